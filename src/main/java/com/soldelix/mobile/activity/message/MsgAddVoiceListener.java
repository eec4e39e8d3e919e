/*
 * Reacts to the voice recorder on the compose screen. At record start it releases the adapter's
 * file helper if there is one. At finish it fills the activity's shared pendingSend with a voice
 * message (msgType "3") and requests the upload. It then writes a local row marked "send" into the
 * message database and refreshes the list.
 */
package com.soldelix.mobile.activity.message;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.customView.nickming.AudioFinishListener;
import com.soldelix.mobile.model.bean.MsgSend;

import java.io.File;

/**
 * 录音结束，发送语音
 */
class MsgAddVoiceListener implements AudioFinishListener {
	final MsgAddActivity activity;

	MsgAddVoiceListener(MsgAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRecordStart() {
		if (activity.messageAdapter.fileHelper != null) {
			activity.messageAdapter.fileHelper.release(); // 停止正在播放的语音
		}
	}

	@Override
	public void onRecordFinish(float recordTime, String filePath) {
		// The duration is rounded up to whole seconds, so 2.1 s is stored as 3.
		activity.voiceSeconds = (int) Math.ceil(recordTime);
		activity.voiceFile = new File(filePath);

		activity.pendingSend = new MsgSend();
		activity.pendingSend.setVoiceDuration("" + activity.voiceSeconds);
		activity.pendingSend.setMsgId(activity.createMsgId());
		activity.pendingSend.setFromUid(activity.fromUid);// 发送消息人ID
		activity.pendingSend.setToUid(activity.toUserId); // 接收消息人ID
		activity.pendingSend.setChatType("1");
		activity.pendingSend.setMsgType("3");
		activity.pendingSend.setIsRead("0");
		// pendingSend is fully filled before this call, and its values are read back below to
		// build the database row.
		activity.requestUploadVoice();

		String userCode = SettingsPrefs.getInstance(MsgAddActivity.instance).getString(
				"USER_CODE");
		String toUserCode = activity.toUserCode;
		String username = activity.toNickName;
		String toUserImg = activity.toUserImg;
		// The send time is in seconds since the epoch, not milliseconds.
		String time_send = "" + (int) (System.currentTimeMillis() / 1000);
		String msgId = activity.pendingSend.getMsgId();
		String toUserId = activity.pendingSend.getToUid();
		String chatType = activity.pendingSend.getChatType();
		String msgType = activity.pendingSend.getMsgType();
		String msg = activity.pendingSend.getContent();
		String isNameJobImg;
		if (activity.connected) {
			isNameJobImg = "-1";
		} else {
			isNameJobImg = "1";
		}

		// The row stores the local recording path and the rounded duration next to the message
		// fields.
		activity.msgDb.insertMessage(msgId, userCode,toUserCode, toUserId, chatType,
				msgType, time_send, msg, toUserImg, username, "1", "send",
				isNameJobImg, filePath, "0", "" + activity.voiceSeconds, "");
		activity.refreshMessages();
	}
}
