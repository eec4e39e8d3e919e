/*
 * Dial button of the hotline dialog. ACTION_DIAL opens the dialer with "tel:" plus the activity's
 * officialTel filled in, so the user still places the call and no call permission is needed. The
 * dialog is then dismissed.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soldelix.core.utils.CommDialog;

/**
 * 客服热线对话框"拨打"按钮: opens the dialer with the hotline number, then closes the dialog.
 */
class CallDialogListener implements View.OnClickListener {
	final MyMrechantMainActivity activity;
	private final CommDialog dialog;

	CallDialogListener(MyMrechantMainActivity activity, CommDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.officialTel)));
		dialog.dismiss();
	}
}
