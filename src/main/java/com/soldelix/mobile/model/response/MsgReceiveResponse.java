/*
 * Models a received message payload: a command string, sender details (uid, avatar, user code,
 * description), chat type, counts and a response code, plus one message in data or several in
 * datas. Every value is stored as given; nothing here decides which of data or datas is filled, so
 * readers must check both for null.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.MsgSend;

import java.util.List;

public class MsgReceiveResponse extends BaseResponse {
	private static final long serialVersionUID = 8579694816402342103L;
	private String command;

	private String fromUid;
	private String fromAvatar;
	private String fromUserCode;
	private String fromDesc;
	private String chatType;
	/**
	 * count and total are strings, so numeric use needs parsing and a guard against null or
	 * non-numeric text.
	 */
	private String count;
	private String responseCode;
	private String total;
	private MsgSend data;
	
	private List<MsgSend> datas;

	public String getChatType() {
		return chatType;
	}

	public String getCommand() {
		return command;
	}

	public String getCount() {
		return count;
	}

	public MsgSend getData() {
		return data;
	}
		
	public List<MsgSend> getDatas() {
		return datas;
	}

	public String getFromAvatar() {
		return fromAvatar;
	}

	public String getFromDesc() {
		return fromDesc;
	}

	public String getFromUid() {
		return fromUid;
	}

	public String getFromUserCode() {
		return fromUserCode;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public String getTotal() {
		return total;
	}

	public void setChatType(String chatType) {
		this.chatType = chatType;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setData(MsgSend data) {
		this.data = data;
	}
		
	public void setDatas(List<MsgSend> datas) {
		this.datas = datas;
	}

	public void setFromAvatar(String fromAvatar) {
		this.fromAvatar = fromAvatar;
	}

	public void setFromDesc(String fromDesc) {
		this.fromDesc = fromDesc;
	}

	public void setFromUid(String fromUid) {
		this.fromUid = fromUid;
	}

	public void setFromUserCode(String fromUserCode) {
		this.fromUserCode = fromUserCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	
}
