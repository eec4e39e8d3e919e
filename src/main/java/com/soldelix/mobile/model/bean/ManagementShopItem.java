package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

import java.util.List;

/**
 * Summary for shop management: a list of shops plus monthly counts and sums, all as strings with
 * no totals computed here.
 */
public class ManagementShopItem extends BaseResponse {

	private static final long serialVersionUID = 1L;
	/**
	 * The shop list is stored and returned by reference and may be null when the response has
	 * none.
	 */
	private List<ShopItem> datas;
	private String official_tel;
	private String orderVolume;
	/**
	 * The previous-month and this-month values come from the response separately; nothing here
	 * derives one from the other or from the shop list.
	 */
	private String preMonthCount;
	private String preMonthSum;
	private String thisMonthCount;
	private String thisMonthSum;
	/**
	 * The volume fields are strings, so comparing or adding them needs parsing, which must handle
	 * null and non-numeric values.
	 */
	private String tradingVolume;

	/**
	 * @return the datas
	 */
	public List<ShopItem> getDatas() {
		return datas;
	}

	/**
	 * @return the official_tel
	 */
	public String getOfficial_tel() {
		return official_tel;
	}

	/**
	 * @return the orderVolume
	 */
	public String getOrderVolume() {
		return orderVolume;
	}

	/**
	 * @return the preMonthCount
	 */
	public String getPreMonthCount() {
		return preMonthCount;
	}

	/**
	 * @return the preMonthSum
	 */
	public String getPreMonthSum() {
		return preMonthSum;
	}

	/**
	 * @return the thisMonthCount
	 */
	public String getThisMonthCount() {
		return thisMonthCount;
	}

	/**
	 * @return the thisMonthSum
	 */
	public String getThisMonthSum() {
		return thisMonthSum;
	}

	/**
	 * @return the tradingVolume
	 */
	public String getTradingVolume() {
		return tradingVolume;
	}

	/**
	 * @param datas
	 *            the datas to set
	 */
	public void setDatas(List<ShopItem> datas) {
		this.datas = datas;
	}

	/**
	 * @param official_tel
	 *            the official_tel to set
	 */
	public void setOfficial_tel(String official_tel) {
		this.official_tel = official_tel;
	}

	/**
	 * @param orderVolume
	 *            the orderVolume to set
	 */
	public void setOrderVolume(String orderVolume) {
		this.orderVolume = orderVolume;
	}

	/**
	 * @param preMonthCount
	 *            the preMonthCount to set
	 */
	public void setPreMonthCount(String preMonthCount) {
		this.preMonthCount = preMonthCount;
	}

	/**
	 * @param preMonthSum
	 *            the preMonthSum to set
	 */
	public void setPreMonthSum(String preMonthSum) {
		this.preMonthSum = preMonthSum;
	}

	/**
	 * @param thisMonthCount
	 *            the thisMonthCount to set
	 */
	public void setThisMonthCount(String thisMonthCount) {
		this.thisMonthCount = thisMonthCount;
	}

	/**
	 * @param thisMonthSum
	 *            the thisMonthSum to set
	 */
	public void setThisMonthSum(String thisMonthSum) {
		this.thisMonthSum = thisMonthSum;
	}

	/**
	 * @param tradingVolume
	 *            the tradingVolume to set
	 */
	public void setTradingVolume(String tradingVolume) {
		this.tradingVolume = tradingVolume;
	}

}
