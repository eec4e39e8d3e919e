/*
 * On a tap of the avatar, starts MomentPersonalHomepageActivity with the reply's user code as the
 * "userCode" extra. It then applies the slide_right_in and slide_left_out transition animations on
 * the adapter's activity.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.model.bean.ReplyItem;

class ReplyAvatarClickListener implements View.OnClickListener {
	final MomentReplyAdapter adapter;
	private final ReplyItem reply;

	ReplyAvatarClickListener(MomentReplyAdapter adapter, ReplyItem reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		String userName = reply.getUserCode();
		Intent intent = new Intent(adapter.activity, MomentPersonalHomepageActivity.class);
		intent.putExtra("userCode", userName);
		adapter.activity.startActivity(intent);
		adapter.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
