/*
 * Builds and shows a two-button yes/no confirmation dialog when the view with id choose_cam is
 * clicked, wiring its positive button to BankCardDeleteConfirmListener, which performs the unbind.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.R;

class BankCardDeleteListener implements View.OnClickListener {
	final MyBankCardDetails details;

	BankCardDeleteListener(MyBankCardDetails context) {
		this.details = context;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Any other view id matches no case and the click does nothing.
		case R.id.choose_cam:
			CommDialog deleteCardDialog = new CommDialog( details.mContext);
			deleteCardDialog.setPositiveText("是");
			deleteCardDialog.setNegativeText("否");
			deleteCardDialog.setSingleButton(false);
			deleteCardDialog.setTitle("是否删除该张银行卡？");
			deleteCardDialog.setPositiveListener(new BankCardDeleteConfirmListener(this, deleteCardDialog));
			deleteCardDialog.show();
			break;
		}
	}
}
