/*
 * Turns socket events from the message service into app actions. what 0 (connected) sends a 1021
 * login carrying the stored token, what -1 only reports the failure, and what 1 carries JSON text
 * whose "command" field picks a branch. Apart from the 1022 check, commands are handled only when
 * LOGIN_STATE is "1". They cover send results, pushed and batched messages (stored, voice fetched,
 * acknowledged), heartbeats, marquee and prize notices, forced logout and reconnect. When set, the
 * service's errorListener receives most events tagged with a numeric code.
 */
package com.soldelix.mobile.activity.message;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.model.bean.MsgLogin;
import com.soldelix.mobile.model.bean.MsgSend;
import com.soldelix.mobile.model.response.MsgLoginResponse;
import com.soldelix.mobile.model.response.MsgReceiveResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MsgServiceHandler extends Handler {
	final MsgService service;

	MsgServiceHandler(MsgService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		MsgSend msgSend = null;
		String state = null;
		switch (msg.what) {
		case 0://连接成功
			// Both the connected and the received cases first pass the raw object to the listener
			// under 10012.
			if(service.errorListener!=null){
				service.errorListener.onStatusWithData(10012, msg.obj);
			}
			String token = SettingsPrefs.getInstance(service).getString(
					"TOKEN");

			MsgLogin login = new MsgLogin();
			login.setCommand("1021");
			login.setToken(token);
			String msgJson = new Gson().toJson(login);
			if (!StringUtils.isEmpty(msgJson)) {
				service.sendToSocket(msgJson);
			}
			break;
		case 1:// 接收消息
			if(service.errorListener!=null){
				service.errorListener.onStatusWithData(10012, msg.obj);
			}
			// msg.obj must be a String here; any other type fails the cast.
			String result = (String) msg.obj;
			state = SettingsPrefs.getInstance(service).getString(
					"LOGIN_STATE");
			if (!StringUtils.isEmpty(result)) {
				try {
					LogUtils.d("info", "result", result);
					JSONObject jsonObject = new JSONObject(result);
					// optString returns an empty string for an absent key, so a text without
					// "command" matches no command branch.
					String commad = jsonObject.optString("command");
					String responseCode = jsonObject.optString("responseCode");
					String noticeType = jsonObject.optString("noticeType");
						// A 1022 with response code 0 closes the channel, shuts down the bootstrap
						// and interrupts the reconnect thread, whatever the login state.
						if (StringUtils.isEqual(commad, "1022")) {
							MsgReceiveResponse response = new Gson().fromJson(result, MsgReceiveResponse.class);
							if (StringUtils.isEqual(response.getResponseCode(), "0")) {
								if (service.isChannelConnected()) {
									service.channel.close();
									service.bootstrap.shutdown();
									service.reconnectThread.interrupt();
								}
								service.isChannelConnected();
							}
						}
					// Every branch below, including the logout and reconnect codes, depends on
					// LOGIN_STATE being "1"; otherwise only the 1022 check above applies.
					if (StringUtils.isEqual(state, "1")) {
						if (StringUtils.isEqual(commad, "1021")) {// 登录回调
							// A 1021 login reply is parsed but triggers no callback.
							MsgLoginResponse loginResponse = new Gson()
									.fromJson(result,
											MsgLoginResponse.class);
						}
						else if(StringUtils.isEqual(commad, "1031")){
							//发消息回调
							msgSend = new Gson().fromJson(result,
									MsgSend.class);
							String responseCode1 = msgSend.getResponseCode();
							// Code 0 reports the message under 1031 and then status 0, code 30
							// reports it under 1030, and any other code gives no callback.
							if (StringUtils.isEqual(responseCode1, "0")) {
								if(service.errorListener!=null){
									service.errorListener.onStatusWithData(1031, msgSend);
									service.errorListener.onStatus(0);
								}
							}else{
								if (StringUtils.isEqual(responseCode1, "30")) {
									LogUtils.d("info", "response====",msgSend);
									if(service.errorListener!=null){
										service.errorListener.onStatusWithData(1030, msgSend);
									}
								}
							}
						}else if (StringUtils.isEqual(commad, "1032") || StringUtils.isEqual(commad, "1051")) {
							// Commands 1032 and 1051 share this path, one pushed message each.
							MsgSend msgSend2 = new Gson().fromJson(result, MsgSend.class);
							if (msgSend2 != null) {
								String msgId = msgSend2.getMsgId(); // msgId
								String myID = SettingsPrefs
										.getInstance(
												service)
										.getString(
												"USER_CODE"); // 本人ID
								String fromUserId = msgSend2
										.getFromUserCode(); // 发消息ID
								String toUid = msgSend2.getFromUid(); // 发消息ID
								String chatType = msgSend2.getChatType();
								String msgType = msgSend2.getMsgType();
								String sendTime = msgSend2.getSendTime();
								String content = msgSend2.getContent();
								String imagePath = msgSend2.getFromAvatar();
								String name = msgSend2.getFromDesc();
								String isRead = msgSend2.getIsRead();
								// Extend is serialized before the null check below, so a missing
								// extend is stored as Gson's "null" text.
								String extend = new Gson().toJson(msgSend2.getExtend());

								// 订单类通知，弹出确认框
								if (msgSend2.getExtend() != null) {
									String stype = msgSend2.getExtend().getStype();
									String orderNo = msgSend2.getExtend().getOrderNo();
									// Only stype "301" raises the dialog, with just a confirm
									// button and the message content. TYPE_SYSTEM_ALERT lets a
									// service, which has no activity window, show it, and that
									// window type requires the system-alert-window permission.
									if (StringUtils.isEqual(stype, "301")) {
										CommDialog dialog = new CommDialog(service);
										dialog.setPositiveText("立即确认");
										dialog.setNegativeVisible(false);
										dialog.setContent(content);
										dialog.setPositiveListener(new OrderDetailClickListener(this, orderNo,
												dialog));
										dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
										dialog.show();
									}
								}
								
								// The path column gets MsgAddActivity.pendingUri as text, which
								// reads "null" when that static is null.
								service.database.insertMessage(msgId, myID, fromUserId, toUid,
										chatType, msgType, sendTime, content,
										imagePath, name, isRead, "receive", "1", ""+MsgAddActivity.pendingUri, "0", "0", extend);
								// Voice messages (type "3") are also fetched through
								// saveVoiceMessage, using the content field.
								if ("3".equals(msgType)) {
									Log.i("chat", "下载语音");
									service.saveVoiceMessage(msgId, myID, content);
								}

								// 回执已收到的消息
								MsgLogin ackLogin = new MsgLogin();
								// The 1034 receipt carries the received message id in the uid
								// field.
								ackLogin.setCommand("1034");
								ackLogin.setUid(msgId);
								String ackJson = new Gson().toJson(ackLogin);
								if (!StringUtils.isEmpty(ackJson)) {
									byte[] ackBytes = ackJson.getBytes();
									byte[] packet = StringUtils.concat(StringUtils.intToBytes(ackBytes.length),
											ackBytes);
									try {
										new String(packet, "UTF-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									service.sendToSocket(ackJson);
								}
							}
							// The player releases itself on completion, so no reference to it is
							// kept.
							MediaPlayer mediaPlayer = MediaPlayer.create(service, R.raw.office);
							mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp.release();
								}
							});
							mediaPlayer.start();
							if(service.errorListener!=null){
								service.errorListener.onStatusWithData(1032, msgSend2);
							}
							// The listener gets the parsed message first, then the new-message
							// broadcast goes out.
							service.sendNewMsgBroadcast();
						}else if (StringUtils.isEqual(commad, "1033")) {
							// 1033 delivers a batch: sender fields are read once from the
							// response, and each entry in datas becomes its own row, with voice
							// entries fetched as for single messages.
							MsgReceiveResponse response = new Gson().fromJson(result, MsgReceiveResponse.class);
							if (response != null) {
								String myID = SettingsPrefs.getInstance(service).getString("USER_CODE");
								String fromUserCode = response.getFromUserCode();
								String fromUid = response.getFromUid();
								String chatType = response.getChatType();
								String fromAvatar = response.getFromAvatar();
								String fromDesc = response.getFromDesc();
								List<MsgSend> datas = response.getDatas();
								// An empty datas list stores nothing but still notifies the
								// listener and broadcasts.
								for (int i = 0; i < datas.size(); i++) {
									MsgSend item = datas.get(i);
									String msgId = item.getMsgId();
									String msgType = item.getMsgType();
									String sendTime = item.getSendTime();
									String content = item.getContent();
									String isRead = item.getIsRead();
									String extend = new Gson().toJson(item.getExtend());
									service.database.insertMessage(msgId, myID, fromUserCode, fromUid,
											chatType, msgType, sendTime, content,
											fromAvatar, fromDesc, isRead, "receive", "1", ""+MsgAddActivity.pendingUri, "0", "0", extend);
									if ("3".equals(msgType)) {
										service.saveVoiceMessage(msgId, myID, content);
									}
								}
								if(service.errorListener!=null){
									service.errorListener.onStatusWithData(1033, response);
								}
								service.sendNewMsgBroadcast();
							}
						}else if(StringUtils.isEqual(commad, "1001")){//心跳
								// A heartbeat is answered by sending the same JSON text back.
								if (!StringUtils.isEmpty(result)) {
									byte[] str = result.getBytes();
									int number = str.length;
									byte[] heartHead = StringUtils.intToBytes(number);
									StringUtils.concat(heartHead, str);
									service.sendToSocket(result);
								}
						}else if (StringUtils.isEqual(commad, "1043")) {// 跑马灯
							MsgReceiveResponse response = new Gson().fromJson(result, MsgReceiveResponse.class);
							// The marquee notice goes to the listener as a parsed response,
							// without further handling.
							LogUtils.d("info", "response====",response);
							if(service.errorListener!=null){
								service.errorListener.onStatusWithData(1043, response);
							}
							
						}else if(StringUtils.isEqual(commad, "1052")){//中奖推送
							// Only noticeType "1" produces the prize dialog; other prize notices
							// are ignored.
							if(StringUtils.isEqual(noticeType, "1")){
								MsgReceiveResponse response = new  Gson().fromJson(result, MsgReceiveResponse.class);
								// YYB_ACTID keeps the notice's value, while YYB_CONTENT is set
								// here and emptied again before the dialog shows.
								SettingsPrefs.getInstance(service).setString("YYB_CONTENT", response.getData().getContent());
								SettingsPrefs.getInstance(service).setString("YYB_ACTID", response.getData().getActId());
								String IsReal=	response.getData().getIsReal();
								final CommDialog dialog = new CommDialog(service);
								dialog.setPositiveText("立即确认");
								dialog.setNegativeText("稍后确认");
								dialog.setContent(response.getData().getContent());
								dialog.setTitle("恭喜您中奖了！！");
								// IsReal goes to the confirm button, which uses it to choose the
								// screen to open.
								dialog.setPositiveListener(new PrizeClickListener(this, IsReal,
										dialog));
								SettingsPrefs.getInstance(service).setString("YYB_CONTENT", "");
								dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
								dialog.show();
							}
						}
						//被迫下线，清除登录信息
						if(StringUtils.isEqual(responseCode, "13")||StringUtils.isEqual(responseCode, "11")){
							// Codes 13 and 11 are checked after any command in the logged-in
							// state. The token, ids, login state, session and saved credentials
							// are emptied, the login screen starts with flag "1" for 13 or "2" for
							// 11, and the connection is torn down.
							SettingsPrefs.getInstance(service).setString("TOKEN", "");
							SettingsPrefs.getInstance(service).setString("user_id", "");
							SettingsPrefs.getInstance(service).setString("LOGIN_STATE","0");
							SettingsPrefs.getInstance(service).setString("SESSIONID","");
							SettingsPrefs.getInstance(service).setString(CacheKeys.getInstance().getUserNameKey(), "");
							SettingsPrefs.getInstance(service).setString(CacheKeys.getInstance().getMobileKey(), "");
							SettingsPrefs.getInstance(service).setString(CacheKeys.getInstance().getPassWordKey(), "");
							// the keys above carry USER_CODE, so it is cleared after them
							SettingsPrefs.getInstance(service).setString("USER_CODE","");
							
							Intent text = new Intent(service, LoginMainActivity.class);
							// FLAG_ACTIVITY_NEW_TASK is required because the start comes from a
							// service context, not an activity.
							text.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if(StringUtils.isEqual(responseCode, "13")){
								text.putExtra("flag", "1");
							}else{
								text.putExtra("flag", "2");
							}
							
							service.startActivity(text);
							
							if (service.isChannelConnected()) {
								service.channel.close();
								service.bootstrap.shutdown();
								service.reconnectThread.interrupt();
							}
							service.isChannelConnected();
						}
						
						if(StringUtils.isEqual(responseCode, "14")){//服务器异常，需重新连接
							if (service.isChannelConnected()) {
								service.channel.close();
								service.bootstrap.shutdown();
								service.reconnectThread.interrupt();
							}
							service.isChannelConnected();
							// The old channel, bootstrap and reconnect thread are stopped first,
							// and only then is runAsync(1) called.
							service.runAsync(1);
						}
					}
				} catch (JSONException e) {
					// A text that is not valid JSON is printed and otherwise ignored.
					e.printStackTrace();
				}
			}
			break;
		case -1://连接失败
			if(service.errorListener!=null){
				// A failed connection is reported as 10011 with the message object.
				service.errorListener.onStatusWithData(10011, msg.obj);
			}
			break;
		default:
			break;
		}

	}

}
