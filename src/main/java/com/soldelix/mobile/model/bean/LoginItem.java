package com.soldelix.mobile.model.bean;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.model.response.BaseResponse;
import com.soldelix.mobile.model.response.CommonResponse;

import java.util.List;

/**
 * 登陆信息
 * 
 */
public class LoginItem extends BaseResponse {

	private static final long serialVersionUID = -3502657469526568325L;

	private List<MvipItem> cvip;
	private String driverDate;

	private String isCvip;

	private String isSupportCvip;

	private List<CommonResponse> licenseList;

	private String loginFlag;

	/**
	 * Counts and amounts in this class are strings, so callers must parse them and handle null.
	 */
	private String moment_count;
	private String reg_ip;
	private String reg_platform;
	private String reg_time;
	private String regionId;
	private String regionName;
	/**
	 * region_id and region_name duplicate regionId and regionName; the getters below prefer the
	 * snake_case value and use the camelCase one only when it is empty.
	 */
	private String region_id;
	private String region_name;
	private String sessionid;

	private String shopRegisterStatus;

	private String uid;

	private String usableAmount;

	private String usableIntegralAmount;

	private String usablePointAmount;

	private String userAvatar;
	private String userBirthday;
	private String userCode;
	private String userEmail;
	private String userGender;
	private String userMobile;
	private String userNickname;

	private String user_avatar;

	private String user_birthday;

	private String user_calendar;

	private String user_code;

	private String user_email;

	private String user_gender;

	private String user_id;

	private String user_mobile;

	private String user_nickname;
	private String username;

	private String vehicle_count;

	/**
	 * @return the cvip
	 */
	public List<MvipItem> getCvip() {
		return cvip;
	}

	/**
	 * @return the driverDate
	 */
	public String getDriverDate() {
		return driverDate;
	}

	/**
	 * @return the isCvip
	 */
	public String getIsCvip() {
		return isCvip;
	}

	/**
	 * @return the isSupportCvip
	 */
	public String getIsSupportCvip() {
		return isSupportCvip;
	}

	/**
	 * @return the licenseList
	 */
	public List<CommonResponse> getLicenseList() {
		return licenseList;
	}

	/**
	 * @return the loginFlag
	 */
	public String getLoginFlag() {
		return loginFlag;
	}

	/**
	 * @return the moment_count
	 */
	public String getMoment_count() {
		return moment_count;
	}

	/**
	 * @return the reg_ip
	 */
	public String getReg_ip() {
		return reg_ip;
	}

	/**
	 * @return the reg_platform
	 */
	public String getReg_platform() {
		return reg_platform;
	}

	/**
	 * @return the reg_time
	 */
	public String getReg_time() {
		return reg_time;
	}

	/**
	 * @return the regionId
	 */
	public String getRegionId() {
		return regionId;
	}

	/**
	 * @return the regionName
	 */
	public String getRegionName() {
		return regionName;
	}

	/**
	 * @return the region_id
	 */
	public String getRegion_id() {
		// Fallback when region_id is empty. The result is written back into the field, so after
		// the first read setRegionId no longer affects region_id. For example, with region_id ""
		// and regionId "310", the call returns "310" and keeps "310" from then on.
		if (StringUtils.isEmpty(region_id)) {
			region_id = getRegionId();
		}
		return region_id;
	}

	/**
	 * @return the region_name
	 */
	public String getRegion_name() {
		// Same fallback and write-back as getRegion_id, using regionName.
		if (StringUtils.isEmpty(region_name)) {
			region_name = getRegionName();
		}
		return region_name;
	}

	/**
	 * @return the sessionid
	 */
	public String getSessionid() {
		return sessionid;
	}

	/**
	 * @return the shopRegisterStatus
	 */
	public String getShopRegisterStatus() {
		return shopRegisterStatus;
	}

	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * @return the usableAmount
	 */
	public String getUsableAmount() {
		return usableAmount;
	}

	/**
	 * @return the usableIntegralAmount
	 */
	public String getUsableIntegralAmount() {
		return usableIntegralAmount;
	}

	/**
	 * @return the usablePointAmount
	 */
	public String getUsablePointAmount() {
		return usablePointAmount;
	}

	/**
	 * @return the userAvatar
	 */
	public String getUserAvatar() {
		return userAvatar;
	}

	/**
	 * @return the userBirthday
	 */
	public String getUserBirthday() {
		return userBirthday;
	}

	/**
	 * @return the userCode
	 */
	public String getUserCode() {
		return userCode;
	}

	/**
	 * @return the userEmail
	 */
	public String getUserEmail() {
		return userEmail;
	}

	/**
	 * @return the userGender
	 */
	public String getUserGender() {
		return userGender;
	}

	/**
	 * @return the userMobile
	 */
	public String getUserMobile() {
		return userMobile;
	}

	/**
	 * @return the userNickname
	 */
	public String getUserNickname() {
		return userNickname;
	}

	/**
	 * @return the user_avatar
	 */
	public String getUser_avatar() {
		// The avatar, birthday, code, email, gender and nickname getters follow the same pattern:
		// an empty snake_case value is replaced by the camelCase one and stored, so later changes
		// to the camelCase field no longer show through.
		if (StringUtils.isEmpty(user_avatar)) {
			user_avatar = getUserAvatar();
		}
		return user_avatar;
	}

	/**
	 * @return the user_birthday
	 */
	public String getUser_birthday() {
		if (StringUtils.isEmpty(user_birthday)) {
			user_birthday = getUserBirthday();
		}
		return user_birthday;
	}

	/**
	 * @return the user_calendar
	 */
	public String getUser_calendar() {
		return user_calendar;
	}

	/**
	 * @return the user_code
	 */
	public String getUser_code() {
		if (StringUtils.isEmpty(user_code)) {
			user_code = getUserCode();
		}
		return user_code;
	}

	/**
	 * @return the user_email
	 */
	public String getUser_email() {
		if (StringUtils.isEmpty(user_email)) {
			user_email = getUserEmail();
		}
		return user_email;
	}

	/**
	 * @return the user_gender
	 */
	public String getUser_gender() {
		if (StringUtils.isEmpty(user_gender)) {
			user_gender = getUserGender();
		}
		return user_gender;
	}

	/**
	 * @return the user_id
	 */
	public String getUser_id() {
		// There is no fallback here, since this class has no camelCase twin for user_id.
		return user_id;
	}

	/**
	 * @return the user_mobile
	 */
	public String getUser_mobile() {
		// The mobile getter has no fallback. Instead, the fallback happens in setUser_mobile at
		// the moment it is called.
		return user_mobile;
	}

	/**
	 * @return the user_nickname
	 */
	public String getUser_nickname() {
		if (StringUtils.isEmpty(user_nickname)) {
			user_nickname = getUserNickname();
		}
		return user_nickname;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @return the vehicle_count
	 */
	public String getVehicle_count() {
		return vehicle_count;
	}

	/**
	 * @param cvip
	 *            the cvip to set
	 */
	public void setCvip(List<MvipItem> cvip) {
		this.cvip = cvip;
	}

	/**
	 * @param driverDate
	 *            the driverDate to set
	 */
	public void setDriverDate(String driverDate) {
		this.driverDate = driverDate;
	}

	/**
	 * @param isCvip
	 *            the isCvip to set
	 */
	public void setIsCvip(String isCvip) {
		this.isCvip = isCvip;
	}

	/**
	 * @param isSupportCvip
	 *            the isSupportCvip to set
	 */
	public void setIsSupportCvip(String isSupportCvip) {
		this.isSupportCvip = isSupportCvip;
	}

	/**
	 * @param licenseList
	 *            the licenseList to set
	 */
	public void setLicenseList(List<CommonResponse> licenseList) {
		this.licenseList = licenseList;
	}

	/**
	 * @param loginFlag
	 *            the loginFlag to set
	 */
	public void setLoginFlag(String loginFlag) {
		this.loginFlag = loginFlag;
	}

	/**
	 * @param moment_count
	 *            the moment_count to set
	 */
	public void setMoment_count(String moment_count) {
		this.moment_count = moment_count;
	}

	/**
	 * @param reg_ip
	 *            the reg_ip to set
	 */
	public void setReg_ip(String reg_ip) {
		this.reg_ip = reg_ip;
	}

	/**
	 * @param reg_platform
	 *            the reg_platform to set
	 */
	public void setReg_platform(String reg_platform) {
		this.reg_platform = reg_platform;
	}

	/**
	 * @param reg_time
	 *            the reg_time to set
	 */
	public void setReg_time(String reg_time) {
		this.reg_time = reg_time;
	}

	/**
	 * @param regionId
	 *            the regionId to set
	 */
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	/**
	 * @param regionName
	 *            the regionName to set
	 */
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	/**
	 * @param region_id
	 *            the region_id to set
	 */
	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	/**
	 * @param region_name
	 *            the region_name to set
	 */
	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	/**
	 * @param sessionid
	 *            the sessionid to set
	 */
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	/**
	 * @param shopRegisterStatus
	 *            the shopRegisterStatus to set
	 */
	public void setShopRegisterStatus(String shopRegisterStatus) {
		this.shopRegisterStatus = shopRegisterStatus;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * @param usableAmount
	 *            the usableAmount to set
	 */
	public void setUsableAmount(String usableAmount) {
		this.usableAmount = usableAmount;
	}

	/**
	 * @param usableIntegralAmount
	 *            the usableIntegralAmount to set
	 */
	public void setUsableIntegralAmount(String usableIntegralAmount) {
		this.usableIntegralAmount = usableIntegralAmount;
	}

	/**
	 * @param usablePointAmount
	 *            the usablePointAmount to set
	 */
	public void setUsablePointAmount(String usablePointAmount) {
		this.usablePointAmount = usablePointAmount;
	}

	/**
	 * @param userAvatar
	 *            the userAvatar to set
	 */
	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	/**
	 * @param userBirthday
	 *            the userBirthday to set
	 */
	public void setUserBirthday(String userBirthday) {
		this.userBirthday = userBirthday;
	}

	/**
	 * @param userCode
	 *            the userCode to set
	 */
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	/**
	 * @param userEmail
	 *            the userEmail to set
	 */
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	/**
	 * @param userGender
	 *            the userGender to set
	 */
	public void setUserGender(String userGender) {
		this.userGender = userGender;
	}

	/**
	 * @param userMobile
	 *            the userMobile to set
	 */
	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	/**
	 * @param userNickname
	 *            the userNickname to set
	 */
	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

	/**
	 * @param user_avatar
	 *            the user_avatar to set
	 */
	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	/**
	 * @param user_birthday
	 *            the user_birthday to set
	 */
	public void setUser_birthday(String user_birthday) {
		this.user_birthday = user_birthday;
	}

	/**
	 * @param user_calendar
	 *            the user_calendar to set
	 */
	public void setUser_calendar(String user_calendar) {
		this.user_calendar = user_calendar;
	}

	/**
	 * @param user_code
	 *            the user_code to set
	 */
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	/**
	 * @param user_email
	 *            the user_email to set
	 */
	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}

	/**
	 * @param user_gender
	 *            the user_gender to set
	 */
	public void setUser_gender(String user_gender) {
		this.user_gender = user_gender;
	}

	/**
	 * @param user_id
	 *            the user_id to set
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * @param user_mobile
	 *            the user_mobile to set
	 */
	public void setUser_mobile(String user_mobile) {
		// An empty value takes userMobile as it stands at this call. If userMobile is set later,
		// user_mobile does not change, so the order of the two setters decides the result.
		if(StringUtils.isEmpty(user_mobile))
		{
			this.user_mobile = getUserMobile();
		}else{
			this.user_mobile = user_mobile;
		}
		
	}

	/**
	 * @param user_nickname
	 *            the user_nickname to set
	 */
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}

	/**
	 * @param username
	 *            the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @param vehicle_count
	 *            the vehicle_count to set
	 */
	public void setVehicle_count(String vehicle_count) {
		this.vehicle_count = vehicle_count;
	}

}
