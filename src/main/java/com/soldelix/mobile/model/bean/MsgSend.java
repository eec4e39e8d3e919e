package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

/**
 * 消息发送bean
 */

public class MsgSend extends BaseModel {

	/**
	 * This value must stay the same for stored or sent MsgSend objects to keep deserializing.
	 */
	private static final long serialVersionUID = 7390709282294310537L;

	/**
	 * msgId string yes------------------消息id 对方确认消息时返回确认code
	 * 
	 */
	private String msgId;

	/**
	 * fromUid long yes------------------发送方uid
	 * 
	 */
	private String fromUid;

	/**
	 * fromDesc yes------------------发送方描述
	 * 
	 */
	private String fromDesc;

	/**
	 * fromUserCode yes------------------发送方邮编
	 * 
	 */
	private String fromUserCode;

	/**
	 * fromAvatar yes------------------发送方头像
	 * 
	 */
	private String fromAvatar;

	/**
	 * toCode long yes------------------接受方群id/接受方邮编
	 * 
	 */
	private String toCode;

	/**
	 * toUid long no------------------接受方uid
	 * 
	 */
	private String toUid;

	/**
	 * chatType string yes------------------消息类型 0x02点对点消息 0x03 群消息
	 * 
	 */
	private String chatType;
	/**
	 * msgType string yes------------------消息格式 0x01 文本
	 * 
	 */
	private String msgType;

	/**
	 * sendTime yes------------------时间戳
	 */
	private String sendTime;

	/**
	 * content string yes------------------消息内容
	 * 
	 */
	private String content;

	/**
	 * isRead boolean yes------------------是否已读 0 未读 1 已读
	 * 
	 */
	private String isRead;

	/**
	 * responseCode string yes------------------响应代码
	 * 
	 */
	private String responseCode;

	/**
	 * command string yes------------------消息指令 “msg”表示聊天消息
	 * 
	 */
	private String command;

	/**
	 * msgCome string yes------------------表明他人发来的消息 "others"表示他人发来的消息
	 * "self"表示自己发来的消息
	 * 
	 */
	private String msgCome;

	/**
	 * msgState string yes------------------消息状态 1.表示该消息发送成功但是还没接收到服务器确认的消息 2.表示接收
	 * 到了服务器确认消息
	 * 
	 */
	private String msgState;

	/**
	 * msgUri String yes------------------消息格式是图片需要 需要保存图片路径
	 * 
	 */
	private String msgUri;

	/**
	 * voiceIsRead String yes------------------语音格式消息是否下载 请将其默认为
	 * "0",下载完后再继续设置
	 * 
	 */
	private String voiceIsRead;

	/**
	 * voiceDuration String yes------------------语言时长
	 * 
	 */
	private String voiceDuration;

	/**
	 * isShowDate boolean yes------------------是否显示时间
	 * 
	 */
	private boolean isShowDate = true;

	/**
	 * toUserCode yes------------------接受方邮编
	 * 
	 */
	private String toUserCode;

	/**
	 * tips yes------------------接受方描述
	 * 
	 */
	private String tips;

	/**
	 * 活动 actid
	 */
	private String actId;

	/**
	 * 是否真实用户 1 --- 是 0 --- 否
	 */
	private String isReal;

	/**
	 * 扩展内容
	 */
	private MsgContent extend;

	/**
	 * 消息格式说明 extend key value stype 保存消息内容写自定义key getImgPath() 图片路径
	 * getSpeechPath() 语音路径 getLat() 纬度 getLng() 经度 getDesc() 位置 getVoiceDuration()
	 * 音频时长 orderNo 业务订单
	 */
	/**
	 * 扩展信息
	 */
	private String msg_extend;

	/**
	 * @return actId
	 */
	public String getActId() {
		// The notes on the fields list long and boolean types, but every value except isShowDate
		// is a String, so callers must compare against text such as "0" or "1".
		return actId;
	}

	/**
	 * @return chatType
	 */
	public String getChatType() {
		return chatType;
	}

	/**
	 * @return command
	 */
	public String getCommand() {
		return command;
	}

	/**
	 * @return content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @return extend
	 */
	public MsgContent getExtend() {
		return extend;
	}

	/**
	 * @return fromAvatar
	 */
	public String getFromAvatar() {
		return fromAvatar;
	}

	/**
	 * @return fromDesc
	 */
	public String getFromDesc() {
		return fromDesc;
	}

	/**
	 * @return fromUid
	 */
	public String getFromUid() {
		return fromUid;
	}

	/**
	 * @return fromUserCode
	 */
	public String getFromUserCode() {
		return fromUserCode;
	}

	/**
	 * @return isRead
	 */
	public String getIsRead() {
		return isRead;
	}

	/**
	 * @return isReal
	 */
	public String getIsReal() {
		return isReal;
	}

	/**
	 * @return msgCome
	 */
	public String getMsgCome() {
		return msgCome;
	}

	/**
	 * @return msgId
	 */
	public String getMsgId() {
		return msgId;
	}

	/**
	 * @return msgState
	 */
	public String getMsgState() {
		return msgState;
	}

	/**
	 * @return msgType
	 */
	public String getMsgType() {
		return msgType;
	}

	/**
	 * @return msgUri
	 */
	public String getMsgUri() {
		return msgUri;
	}

	/**
	 * @return msg_extend
	 */
	public String getMsg_extend() {
		// msg_extend is a separate string from extend; neither accessor keeps the two in step, so
		// setting one leaves the other as it was.
		return msg_extend;
	}

	/**
	 * @return responseCode
	 */
	public String getResponseCode() {
		return responseCode;
	}

	/**
	 * @return sendTime
	 */
	public String getSendTime() {
		return sendTime;
	}

	/**
	 * @return isShowDate
	 */
	public boolean getShowDate() {
		// The field starts true, so a message shows its time unless setShowDate(false) is called.
		return isShowDate;
	}

	/**
	 * @return tips
	 */
	public String getTips() {
		return tips;
	}

	/**
	 * @return toCode
	 */
	public String getToCode() {
		return toCode;
	}

	/**
	 * @return toUid
	 */
	public String getToUid() {
		return toUid;
	}

	/**
	 * @return toUserCode
	 */
	public String getToUserCode() {
		return toUserCode;
	}

	/**
	 * @return voiceDuration
	 */
	public String getVoiceDuration() {
		return voiceDuration;
	}

	/**
	 * @return voiceIsRead
	 */
	public String getVoiceIsRead() {
		return voiceIsRead;
	}

	/**
	 * @param actId
	 *            要设置的 actId
	 */
	public void setActId(String actId) {
		this.actId = actId;
	}


	/**
	 * @param chatType
	 *            要设置的 chatType
	 */
	public void setChatType(String chatType) {
		this.chatType = chatType;
	}

	/**
	 * @param command
	 *            要设置的 command
	 */
	public void setCommand(String command) {
		this.command = command;
	}

	/**
	 * @param content
	 *            要设置的 content
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @param extend
	 *            要设置的 extend
	 */
	public void setExtend(MsgContent extend) {
		this.extend = extend;
	}

	/**
	 * @param fromAvatar
	 *            要设置的 fromAvatar
	 */
	public void setFromAvatar(String fromAvatar) {
		this.fromAvatar = fromAvatar;
	}


	/**
	 * @param fromDesc
	 *            要设置的 fromDesc
	 */
	public void setFromDesc(String fromDesc) {
		this.fromDesc = fromDesc;
	}

	/**
	 * @param fromUid
	 *            要设置的 fromUid
	 */
	public void setFromUid(String fromUid) {
		this.fromUid = fromUid;
	}

	/**
	 * @param fromUserCode
	 *            要设置的 fromUserCode
	 */
	public void setFromUserCode(String fromUserCode) {
		this.fromUserCode = fromUserCode;
	}

	/**
	 * @param isRead
	 *            要设置的 isRead
	 */
	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	/**
	 * @param isReal
	 *            要设置的 isReal
	 */
	public void setIsReal(String isReal) {
		this.isReal = isReal;
	}

	/**
	 * @param msgCome
	 *            要设置的 msgCome
	 */
	public void setMsgCome(String msgCome) {
		this.msgCome = msgCome;
	}

	/**
	 * @param msgId
	 *            要设置的 msgId
	 */
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	/**
	 * @param msgState
	 *            要设置的 msgState
	 */
	public void setMsgState(String msgState) {
		this.msgState = msgState;
	}

	/**
	 * @param msgType
	 *            要设置的 msgType
	 */
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	/**
	 * @param msgUri
	 *            要设置的 msgUri
	 */
	public void setMsgUri(String msgUri) {
		this.msgUri = msgUri;
	}

	/**
	 * @param msg_extend
	 *            要设置的 msg_extend
	 */
	public void setMsg_extend(String msg_extend) {
		this.msg_extend = msg_extend;
	}

	/**
	 * @param responseCode
	 *            要设置的 responseCode
	 */
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * @param sendTime
	 *            要设置的 sendTime
	 */
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	/**
	 * @param isShowDate
	 *            要设置的 isShowDate
	 */
	public void setShowDate(boolean isShowDate) {
		// This is the only primitive field; it is never null and defaults to true.
		this.isShowDate = isShowDate;
	}

	/**
	 * @param tips
	 *            要设置的 tips
	 */
	public void setTips(String tips) {
		this.tips = tips;
	}

	/**
	 * @param toCode
	 *            要设置的 toCode
	 */
	public void setToCode(String toCode) {
		this.toCode = toCode;
	}

	/**
	 * @param toUid
	 *            要设置的 toUid
	 */
	public void setToUid(String toUid) {
		this.toUid = toUid;
	}

	/**
	 * @param toUserCode
	 *            要设置的 toUserCode
	 */
	public void setToUserCode(String toUserCode) {
		this.toUserCode = toUserCode;
	}

	/**
	 * @param voiceDuration
	 *            要设置的 voiceDuration
	 */
	public void setVoiceDuration(String voiceDuration) {
		this.voiceDuration = voiceDuration;
	}

	/**
	 * @param voiceIsRead
	 *            要设置的 voiceIsRead
	 */
	public void setVoiceIsRead(String voiceIsRead) {
		this.voiceIsRead = voiceIsRead;
	}

	/**
	 * extend is printed through MsgContent.toString, which has no class prefix, so its fields
	 * appear inline after "extend=".
	 */
	@Override
	public String toString() {
		// isShowDate prints as true or false, while the other flags print their raw strings or
		// null.
		return "MsgSend [msgId=" + msgId + ", fromUid=" + fromUid
				+ ", fromDesc=" + fromDesc + ", fromUserCode=" + fromUserCode
				+ ", fromAvatar=" + fromAvatar + ", toCode=" + toCode
				+ ", toUid=" + toUid + ", chatType=" + chatType + ", msgType="
				+ msgType + ", sendTime=" + sendTime + ", content=" + content
				+ ", isRead=" + isRead + ", responseCode=" + responseCode
				+ ", command=" + command + ", msgCome=" + msgCome
				+ ", msgState=" + msgState + ", msgUri=" + msgUri
				+ ", voiceIsRead=" + voiceIsRead + ", voiceDuration="
				+ voiceDuration + ", isShowDate=" + isShowDate
				+ ", toUserCode=" + toUserCode + ", tips=" + tips + ", actId="
				+ actId + ", isReal=" + isReal + ", extend=" + extend + "]";
	}

}
