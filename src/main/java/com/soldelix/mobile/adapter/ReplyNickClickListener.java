/*
 * For a tap on the nickname, does the same as a tap on the avatar. It starts
 * MomentPersonalHomepageActivity with the reply's user code under "userCode" and applies the
 * slide_right_in and slide_left_out transition.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.model.bean.ReplyItem;

class ReplyNickClickListener implements View.OnClickListener {
	final MomentReplyAdapter adapter;
	private final ReplyItem reply;

	ReplyNickClickListener(MomentReplyAdapter adapter, ReplyItem reply) {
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
