/*
 * Starts a reply to a reply row. It builds the hint "我 回复 <nickname>" and hands the activity's
 * replyToComment the reply id, not a topic id, along with the replier's user code and that hint.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.model.bean.TopicReply;

class TopicReplyReplyListener implements View.OnClickListener {
    private final TopicReply reply;
    final TopicReplyAdapter adapter;

    TopicReplyReplyListener(final TopicReplyAdapter adapter, final TopicReply reply) {    
		this.adapter = adapter;
        this.reply = reply;
    }

    public void onClick(View view) {
		if(reply!=null){
			String nick_name = reply.getReplyNickName();
			String replyHint = "我" + " 回复 " + nick_name;
			String topicId = reply.getReplyId();
			String replyUserCode = reply.getReplyUserCode();
			adapter.activity.replyToComment(topicId, replyUserCode, replyHint);
		}
	}
}
