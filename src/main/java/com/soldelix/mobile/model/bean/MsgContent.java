package com.soldelix.mobile.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息bean model--消息内容部分  延展内容
 */
public class MsgContent {

	// 文件地址
	private String imgPath;
	/**
	 * Both paths are kept as plain strings; nothing here checks that a path matches the format
	 * named in stype.
	 */
	private String speechPath;

	// 位置信息
	private String lat;
	/**
	 * Coordinates travel as strings, so a caller must parse them before use; an unparsable value
	 * only fails there.
	 */
	private String lng;
	private String desc;

	// 语音时长
	private String voiceDuration;

	// 消息格式 text
	// 消息格式 img
	// 消息格式 speech
	private String stype;

	// 系统消息类型
	// "statusChange" 状具态发生改变
	// "new"新订单生成
	// "bounty"悬赏订单
	// "huntConfirm" 悬赏订单确认
	// "isFollowed" 用户邀请被关注提示
	// "paySucc" 支付成功
	private String extendType;
	//业务订单
	private String orderNo;
	//业务订单状态
	private String orderStatus;
	//互聊id，使用userid互看
	private String talkId;
	//发送者id 使用者userid
	private String fid;

	/**
	 * Every field starts null, and toJsonString writes whatever is set at the time of the call.
	 */
	public MsgContent() {

	}

	/**
	 * @return desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @return extendType
	 */
	public String getExtendType() {
		return extendType;
	}

	/**
	 * @return fid
	 */
	public String getFid() {
		return fid;
	}

	/**
	 * @return imgPath
	 */
	public String getImgPath() {
		return imgPath;
	}

	/**
	 * @return lat
	 */
	public String getLat() {
		return lat;
	}

	/**
	 * @return lng
	 */
	public String getLng() {
		return lng;
	}

	/**
	 * @return orderNo
	 */
	public String getOrderNo() {
		return orderNo;
	}

	/**
	 * @return orderStatus
	 */
	public String getOrderStatus() {
		return orderStatus;
	}

	/**
	 * @return speechPath
	 */
	public String getSpeechPath() {
		return speechPath;
	}

	/**
	 * @return stype
	 */
	public String getStype() {
		return stype;
	}

	/**
	 * @return talkId
	 */
	public String getTalkId() {
		return talkId;
	}

	/**
	 * @return voiceDuration
	 */
	public String getVoiceDuration() {
		return voiceDuration;
	}

	/**
	 * @param desc
	 *            要设置的 desc
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * @param extendType
	 *            要设置的 extendType
	 */
	public void setExtendType(String extendType) {
		this.extendType = extendType;
	}

	/**
	 * @param fid
	 *            要设置的 fid
	 */
	public void setFid(String fid) {
		this.fid = fid;
	}

	/**
	 * @param imgPath
	 *            要设置的 imgPath
	 */
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	/**
	 * @param lat
	 *            要设置的 lat
	 */
	public void setLat(String lat) {
		this.lat = lat;
	}

	/**
	 * @param lng
	 *            要设置的 lng
	 */
	public void setLng(String lng) {
		this.lng = lng;
	}

	/**
	 * @param orderNo
	 *            要设置的 orderNo
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * @param orderStatus
	 *            要设置的 orderStatus
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * @param speechPath
	 *            要设置的 speechPath
	 */
	public void setSpeechPath(String speechPath) {
		this.speechPath = speechPath;
	}

	/**
	 * @param stype
	 *            要设置的 stype
	 */
	public void setStype(String stype) {
		this.stype = stype;
	}

	/**
	 * @param talkId
	 *            要设置的 talkId
	 */
	public void setTalkId(String talkId) {
		this.talkId = talkId;
	}

	/**
	 * @param voiceDuration
	 *            要设置的 voiceDuration
	 */
	public void setVoiceDuration(String voiceDuration) {
		this.voiceDuration = voiceDuration;
	}


	/**
	 * Builds the JSON form of this extension under the same keys as the field names, so a renamed
	 * field needs its key changed here too to stay readable on the other side.
	 */
	public String toJsonString() {

		// The object is created before the try block, so a failed put still returns the keys
		// written up to that point.
		JSONObject obj = new JSONObject();

		try {
			// A null value passed to put removes the key instead of storing JSON null, so unset
			// fields are simply absent from the output.
			obj.put("imgPath", this.imgPath);

			obj.put("speechPath", this.speechPath);

			obj.put("lat", this.lat);
			obj.put("lng", this.lng);
			obj.put("desc", this.desc);
			obj.put("voiceDuration", this.voiceDuration);
			obj.put("stype", this.stype);
			obj.put("orderNo", this.orderNo);
			obj.put("extendType", this.extendType);
			obj.put("orderStatus", this.orderStatus);
			obj.put("talkId", this.talkId);
			obj.put("fid", this.fid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}


	@Override
	public String toString() {
		// The text has no class name or brackets because MsgSend.toString embeds it as its extend
		// value.
		return " imgPath=" + imgPath + ", speechPath=" + speechPath + ", lat="
				+ lat + ", lng=" + lng + ", desc=" + desc + ", voiceDuration="
				+ voiceDuration + ", stype=" + stype + ", orderNo=" + orderNo
				+ ", extendType=" + extendType + ", orderStatus=" + orderStatus
				+ ",talkId=" + talkId + ",fid=" + fid;
	}


}
