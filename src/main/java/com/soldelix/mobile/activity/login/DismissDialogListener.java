/*
 * Click handler that only dismisses the registration-information activity's exit dialog and leaves
 * the activity itself open.
 */
package com.soldelix.mobile.activity.login;

import android.view.View;

/**
 * 关闭弹出的对话框
 *
 */
class DismissDialogListener implements View.OnClickListener {
	final RegistInformationActivity activity;
	DismissDialogListener(RegistInformationActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.exitDialog.dismiss(); 
	}

}
