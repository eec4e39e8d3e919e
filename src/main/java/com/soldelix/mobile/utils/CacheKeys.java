/*
 * Builds per-user cache and preference keys by appending the current user code, read from
 * SettingsPrefs under "USER_CODE", to a fixed prefix, so each user gets separate entries. The code
 * is read again on every call, so every key follows a change of the stored code at once. Callers
 * reach the getters through a lazily created shared instance.
 */
package com.soldelix.mobile.utils;

import com.soldelix.core.commactivity.BaseApplication;
import com.soldelix.core.common.SettingsPrefs;

/**
 * 缓存宏
 * 
 * 
 */
public class CacheKeys {

	/** 昵称 KEY */
	public String nickNameKey = "nick_name";

	/** 用户ID KEY (the plain "user_id" setting the login writes) */
	public String userIdKey = "user_id";

	/**
	 * Created lazily by getInstance; it is public and not final, so outside code can also reassign
	 * it.
	 */
	public static CacheKeys instance;

	public static CacheKeys getInstance() {
		if (instance == null) {
			// The second null check inside the lock stops two threads that both saw null from each
			// creating an instance.
			synchronized (SettingsPrefs.class) {
				if (instance == null) {
					instance = new CacheKeys();
				}
			}
		}
		return instance;
	}

	/** 用户关注 缓存Key **/
	public String getFollowMeCacheKey() {
		// Example: with user code "u42" this gives "cache_follow_meu42". Every getter below
		// follows the same prefix-plus-code pattern.
		return "cache_follow_me" + getUserCode();
	}

	/** 用户 黑名单 缓存Key **/
	public String getBlackListCacheKey() {
		return "cache_black_list" + getUserCode();
	}

	/**设置 缓存Key **/
	public String getProfileSetCacheKey() {
		return "cache_profile_set" + getUserCode();
	}

	/** 用户积分 缓存Key **/
	public String getIntegralGoldDetailsCacheKey() {
		return "cache_integral_gold_details" + getUserCode();
	}

	/** 用户 yyb 支付 缓存Key **/
	public String getYybPayCacheKey() {
		return "cache_yyb_pay" + getUserCode();
	}

	/** 用户Code **/
	public String getUserCode() {
		// Read from preferences on every call with no caching, using the application-wide
		// BaseApplication.instance as the context.
		return SettingsPrefs.getInstance(BaseApplication.instance)
				.getString("USER_CODE");
	}
	
	/** 登录信息 **/
	public String getLoginCacheKey() {
		return "cache_login" + getUserCode();
	}
	
	/** 用户名 **/
	public String getUserNameKey() {
		// Unlike the fixed nickNameKey and userIdKey fields, this key and the ones below differ
		// per user.
		return "user_name" + getUserCode();
	}
	
	/** 用户密码**/
	public String getPassWordKey() {
		return "pass_word" + getUserCode();
	}
	
	/**手机号**/
	public String getMobileKey(){
		return "mobile" + getUserCode();
	}
	
	/**用户头像 url**/
	public String getHeadUrlKey(){
		return "head_url" + getUserCode();
	}
	
	/** 个人信息 缓存Key **/
	public String getPersonInfoCacheKey() {
		return "cache_person_infor" + getUserCode();
	}
	
	/** 违章历史 缓存Key **/
	public String getWeizhangHistoryCacheKey() {
		return "cache_weizhang_history" + getUserCode();
	}
	
	/** 车库 缓存Key **/
	public String getCarGarageKey() {
		// This prefix has no "cache_" part, like the user name, password, mobile and head URL
		// keys.
		return "car_garage" + getUserCode();
	}
	
	/** 周边时间轴 缓存Key **/
	public String getNearbyListCacheKey() {
		return "cache_timeline_nearby_list" + getUserCode();
	}
	
	/** 我的时间轴 缓存Key **/
	public String getMyTimelineListCacheKey() {
		return "cache_timeline_my_list" + getUserCode();
	}
	
	/** 最新时间轴 缓存Key **/
	public String getNewTimelineListCacheKey() {
		return "cache_timeline_new_list" + getUserCode();
	}
	
	/** 发表话题 缓存Key **/
	public String getCreateMomentCacheKey() {
		return "cache_create_moment" + getUserCode();
	}
	
	/** 时间详细轴 缓存Key **/
	public String getTimelineDetailListCacheKey() {
		return "cache_timeline_detail_list" + getUserCode();
	}
	
	/** 保险公司列表 缓存Key **/
	public String getCompanyListCacheKey() {
		return "cache_company_list" + getUserCode();
	}
	
	/**保存预约保险**/
	public String getSaveOrderInsuranceKey(){
		return "save_order_insurace" + getUserCode();
	}
	
	/** 保存车辆所在城市 **/
	public String getSaveInsuranceCityKey(){
		return "save_insurace_city" + getUserCode();
	}
	
	/** 论坛话题列表 缓存Key **/
	public String getForumTopicListCacheKey() {
		return "cache_forum_topic_list" + getUserCode();
	}
	
	/** 车友会信息 缓存Key **/
	public String getMoldTopicCacheKey() {
		return "cache_mold_topic" + getUserCode();
	}
	
	/** 添加车友会信息 缓存Key **/
	public String getCreateForumCacheKey() {
		return "cache_create_forum" + getUserCode();
	}
	
	/** 加入车友会信息 缓存Key **/
	public String getJoinForumCacheKey() {
		return "cache_join_forum" + getUserCode();
	}
	
	/** 创建话题 缓存Key **/
	public String getCreateTopicCacheKey() {
		return "cache_create_topic" + getUserCode();
	}
	
	/** 加入话题 缓存Key **/
	public String getJoinTopicCacheKey() {
		return "cache_join_topic" + getUserCode();
	}
	
	/** 用户 好友列表 缓存Key **/
	public String getMyFriendsCacheKey() {
		return "cache_my_firends" + getUserCode();
	}
	
	/** 用户 关注列表 缓存Key **/
	public String getMyFollowCacheKey() {
		return "cache_my_follow" + getUserCode();
	}

}
