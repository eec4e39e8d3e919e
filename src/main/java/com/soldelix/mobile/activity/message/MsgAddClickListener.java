/*
 * Handles the three buttons of the chat screen's "more" popup, acting on the MsgAddActivity it was
 * built with and reading that activity's target user code and id. One button opens the other
 * user's personal homepage for a result. One builds a command-1042 MsgSend and pushes it as JSON
 * through the shared MsgService socket. One asks the activity to send a blacklist request. Each
 * branch dismisses the popup, and the two user-acting branches refuse when the target code equals
 * the logged-in user's code from SettingsPrefs.
 */
package com.soldelix.mobile.activity.message;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.model.bean.MsgSend;
import com.google.gson.Gson;

class MsgAddClickListener implements View.OnClickListener{
	final MsgAddActivity activity;
	MsgAddClickListener(MsgAddActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		Intent intent;
		switch(view.getId()){
		case R.id.choose_cam:
			intent = new Intent(activity,MomentPersonalHomepageActivity.class);
			intent.putExtra("userCode", activity.toUserCode);
			// Request code 5 lets the activity tell this result apart in onActivityResult.
			activity.startActivityForResult(intent, 5);
			activity.morePopup.dismiss();
			break;
		case R.id.choose_album:
			String myUserCode = SettingsPrefs.getInstance(MsgAddActivity.instance).getString("USER_CODE");
			// The comparison is made on the target code, so a null toUserCode throws here rather
			// than being treated as "not me".
			if(!activity.toUserCode.equals(myUserCode)){
				// Reuses the bound static service and only asks it to reconnect; otherwise binding
				// starts, and the service arrives later through MsgServiceConnection, not during
				// this click.
				if(MsgAddActivity.msgService!=null){//如果已经开启服务在重连接一次
   					MsgAddActivity.msgService.reconnectSocket();
   				}else{
   					activity.bindMsgService();
   				}
   				String fromUid= SettingsPrefs.getInstance(MsgAddActivity.instance).getString("user_id");
 	   			// The message is stored on the activity rather than in a local, so it survives
 	   			// this click when no service is bound yet.
 	   			activity.pendingSend = new MsgSend();
 	   			activity.pendingSend.setCommand("1042");
 	   			activity.pendingSend.setFromUid(fromUid);
 	   			activity.pendingSend.setFromUserCode(myUserCode);
 	   			activity.pendingSend.setToUserCode(activity.toUserCode);
 	   			activity.pendingSend.setToUid(activity.toUserId);
 	   			Gson gson = new Gson();
 	   			String transmitString = gson.toJson(activity.pendingSend);
 	   			if(!StringUtils.isEmpty(transmitString)) {
 					byte[] buf = transmitString.getBytes();
 					@SuppressWarnings("unused")
					byte[] headobytes = StringUtils.concatBytes(StringUtils.intToBytes(buf.length), buf);
 					LogUtils.d("info","mService",MsgAddActivity.msgService);
	 				// Right after bindMsgService the static service is usually still null, so
	 				// nothing is sent and no toast or label change happens on that click.
	 				if(MsgAddActivity.msgService!=null){
	 					MsgAddActivity.msgService.sendToSocket(transmitString);
	 					TU.show(MsgAddActivity.instance, "已拉黑");
	 					// Changes the popup button's label to "blacklisted" so the screen shows
	 					// the new state without reopening.
	 					activity.morePopup.getAlbumButton().setText("已拉黑");
	 				}

 	   			}
			}else{
				// Shown instead of sending when the target is the current user ("cannot blacklist
				// yourself").
				TU.show(MsgAddActivity.instance, "不能拉黑自己");
			}
 			// Dismissed after both the send and the refusal path.
 			activity.morePopup.dismiss();
 			break;
		case R.id.choose_btn3:
			String userCode = SettingsPrefs.getInstance(MsgAddActivity.instance).getString("USER_CODE");
 			if(!activity.toUserCode.equals(userCode)){
 				// The self-check mirrors the album branch, with its own "cannot report yourself"
 				// message.
 				activity.requestAddBlackList();
 			}else{
 				TU.show(MsgAddActivity.instance, "不能举报自己");
 			}
 			activity.morePopup.dismiss();
			break;
		}
	}
	
}
