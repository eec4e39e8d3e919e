/*
 * Closes the registration-information activity's exit dialog, then opens the main screen and
 * finishes the current activity.
 */
package com.soldelix.mobile.activity.login;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.MainActivity;

/**
 * 关闭弹出的对话框并打开主界面
 *
 */
class DismissAndOpenMainListener implements View.OnClickListener{
	final RegistInformationActivity activity;
	DismissAndOpenMainListener(RegistInformationActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.exitDialog.dismiss();
		Intent intent = new Intent(activity, MainActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, if a main activity already sits in the task, every
		// activity above it is closed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		activity.finish();
	}

}
