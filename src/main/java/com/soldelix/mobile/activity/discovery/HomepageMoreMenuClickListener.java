/*
 * Handles the two buttons of the personal homepage's more popup: blocking and reporting the shown
 * user. Both first read LOGIN_STATE; only the value "1" goes on, and anything else opens the login
 * screen. Both refuse to act on the user's own page by comparing myUserCode with userCode and
 * showing a toast. The popup is dismissed after every path of both buttons.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.model.bean.MsgSend;
import com.google.gson.Gson;

class HomepageMoreMenuClickListener implements android.view.View.OnClickListener
{
	HomepageMoreMenuClickListener(MomentPersonalHomepageActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// Read once per click and used by both cases.
		String str = SettingsPrefs.getInstance(activity.mContext).getString("LOGIN_STATE");
		switch (v.getId())
		{
		case R.id.choose_cam:
			if (str.equals("1"))
			{
				if (!activity.myUserCode.equals(activity.userCode))
				{
					// Reconnects an existing service, otherwise starts a bind; the send below
					// is skipped while messageService is not yet set.
					if (MomentPersonalHomepageActivity.messageService != null)
						MomentPersonalHomepageActivity.messageService.reconnectSocket();
					else
						activity.bindMessageService();
					String user_id = SettingsPrefs.getInstance(activity.mContext).getString("user_id");
					// The block request is a MsgSend with command 1042 that names sender and
					// target by uid and user code. Gson serialises it to JSON, and the JSON string
					// is what goes to sendToSocket.
					activity.msgSend = new MsgSend();
					activity.msgSend.setCommand("1042");
					activity.msgSend.setFromUid(user_id);
					activity.msgSend.setFromUserCode(activity.myUserCode);
					activity.msgSend.setToUserCode(activity.userCode);
					activity.msgSend.setToUid(activity.userId);
					String msg = (new Gson()).toJson(activity.msgSend);
					if (!StringUtils.isEmpty(msg) && MomentPersonalHomepageActivity.messageService != null)
					{
						byte msgBuf[] = msg.getBytes();
						StringUtils.concat(StringUtils.lengthHeader(msgBuf.length), msgBuf);
						MomentPersonalHomepageActivity.messageService.sendToSocket(msg);
						// The toast and button relabel follow only a send.
						TU.show(activity.mContext, "\u5DF2\u62C9\u9ED1");
						activity.morePopup.getCamButton().setText("\u5DF2\u62C9\u9ED1");
					}
				} else
				{
					TU.show(activity.mContext, "\u4E0D\u80FD\u62C9\u9ED1\u81EA\u5DF1");
				}
			} else
			{
				// When not logged in, the login screen opens with a slide-in from the right, and
				// no block is attempted.
				Intent in = new Intent(activity.mContext, LoginMainActivity.class);
				activity.startActivity(in);
				activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
			activity.morePopup.dismiss();
			break;

		case R.id.choose_album:
			if (str.equals("1"))
			{
				if (!activity.myUserCode.equals(activity.userCode))
					activity.reportUser();
				else
					TU.show(activity.mContext, "\u4E0D\u80FD\u4E3E\u62A5\u81EA\u5DF1");
			} else
			{
				Intent in = new Intent(activity.mContext, LoginMainActivity.class);
				activity.startActivity(in);
				activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
			activity.morePopup.dismiss();
			break;
		}
	}

	final MomentPersonalHomepageActivity activity;
}
