/*
 * On a tap of a reply's bottom area, builds a label such as "我 回复 " followed by the nickname and
 * logs the comment id and uid. It then passes id, uid and label to the activity's setReplyTarget.
 * A null reply does nothing.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.model.bean.ReplyItem;

class ReplyClickListener implements View.OnClickListener {
	final MomentReplyAdapter adapter;
	private final ReplyItem reply;

	ReplyClickListener(MomentReplyAdapter adapter, ReplyItem reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {

		if (reply != null) {
			String userName = reply.getReplyNickName();     //回复
			String targetName = "我" + " 回复 " + userName;
			String replyId = reply.getCommentId();
			String replyUserCode = reply.getUid();
			LogUtils.d("info", "replyId==================", replyId);
			LogUtils.d("info", "replyUserCode================", replyUserCode);

			adapter.activity.setReplyTarget(replyId, replyUserCode, targetName);
		}

	}

}
