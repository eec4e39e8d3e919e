/*
 * Opens the personal homepage of the participant whose avatar was tapped. It passes that
 * participant's userCode as an extra and starts the activity from the adapter's stored context.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;

class PrizeAvatarClickListener implements View.OnClickListener {
	private final YiYuanBaoActDetailsBean bean;
	final PrizeDetailsAdapter owner;

	PrizeAvatarClickListener(PrizeDetailsAdapter owner,
			YiYuanBaoActDetailsBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.context5,MomentPersonalHomepageActivity.class);
		intent.putExtra("userCode", bean.getUserCode());
		owner.context5.startActivity(intent);
	}
}
