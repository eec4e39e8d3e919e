/*
 * Handles a click in the order payment dialog: it opens the gold recharge screen, saves the
 * activity's details to the file cache and sets a flag in settings, then the dialog closes.
 */
package com.soldelix.mobile.activity.yiyuanbao;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.NumberUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.utils.CacheKeys;

class PayOrderClickListener implements View.OnClickListener {

	final YybPayOrderActivity activity;

	private final CommDialog dialog;

	PayOrderClickListener(YybPayOrderActivity activity,
			CommDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.mContext,
				GoldRechargeActivity.class);
		// The goldNum extra is NumberUtils.subtract of the typed gold amount and the activity's
		// current gold, both read at click time.
		intent.putExtra("goldNum", NumberUtils.subtract(
				activity.buyGoldView.getText().toString(),
				activity.currentGold));
		activity.startActivity(intent);
		CacheFiles.writeObject(activity.actDetails,
				CacheKeys.getInstance().getYybPayCacheKey());
		SettingsPrefs.getInstance(activity.mContext).setString(
				"Yybpay", "1");
		// Android applies a custom transition only when it is called right after startActivity, so
		// this must stay directly after it.
		activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
		dialog.dismiss();
	}
}
