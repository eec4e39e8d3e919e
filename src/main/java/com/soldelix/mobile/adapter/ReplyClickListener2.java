/*
 * When a reply row is tapped, passes three values to whichever detail screen owns the adapter,
 * preferring the moment screen. These are the reply's uid, the viewer's own user code, and a label
 * made of a fixed prefix followed by the replier's nickname.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.model.bean.ReplyItem;

class ReplyClickListener2 implements android.view.View.OnClickListener
{

    final ReplyAdapter adapter;
    private final ReplyItem replyItem;

    ReplyClickListener2(ReplyAdapter replyadapter, ReplyItem replyitem)
    {
        adapter = replyadapter;
        replyItem = replyitem;
    }

    @Override
    public void onClick(View view)
    {
        // The uid is what becomes the reply target, not the user code that the homepage link uses.
        String reUserCode = replyItem.getUid();
        LogUtils.d("info", "replyUserCode================", reUserCode);
        if (adapter.momentActivity != null)
        {
            String userNickName = replyItem.getReplyNickName();
            String userNickName1 = (new StringBuilder("\u6211")).append(" \u56DE\u590D ").append(userNickName).toString();
            adapter.momentActivity.setReplyTarget(adapter.ownUserCode, reUserCode, userNickName1);
        } else
        {
            String userNickName = replyItem.getReplyNickName();
            String userNickName2 = (new StringBuilder("\u6211")).append(" \u56DE\u590D ").append(userNickName).toString();
            adapter.topicActivity.replyToComment(adapter.ownUserCode, reUserCode, userNickName2);
        }
    }
}
