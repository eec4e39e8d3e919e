package com.soldelix.mobile.utils;

/**
 * String 常量
 * 
 * 
 */
public class StringConstants {

	/** 公里 **/
	public static final String KILOMETER = "\u516c\u91cc";

	/** 米 **/
	public static final String METER = "\u7c73";
	
	/** 步行**/
	public static final String WALK = "\u6b65\u884c";

	/** 去往**/
	public static final String GO_TO = "\u53bb\u5f80";

	/** 车站 **/
	public static final String STATION = "\u8f66\u7ad9";

	/** 目的地 **/
	public static final String DESTINATION = "\u76ee\u7684\u5730";
	
	/** 出发地 **/
	public static final String ORIGIN = "\u51fa\u53d1\u5730";

	/** 大约 **/
	public static final String ABOUT = "\u5927\u7ea6";
	
	/** 方向 **/
	public static final String DIRECTION = "\u65b9\u5411";
	
	/** 上车 **/
	public static final String GET_ON = "\u4e0a\u8f66";
	
	/** 下车 **/
	public static final String GET_OFF = "\u4e0b\u8f66";
	
	/** 站 **/
	public static final String STOP = "\u7ad9";
	
	/** 交叉路口 **/
	public static final String CROSSROAD = "\u4ea4\u53c9\u8def\u53e3";
	
	/** 类别 **/
	public static final String CATEGORY = "\u7c7b\u522b";
	
	/** 地址 **/
	public static final String ADDRESS = "\u5730\u5740";
	
	/** 上一步 **/
	public static final String PREVIOUS_STEP = "\u4e0a\u4e00\u6b65";
	
	/** 下一步 **/
	public static final String NEXT_STEP = "\u4e0b\u4e00\u6b65";
	
	/** 公交 **/
	public static final String BUS = "\u516c\u4ea4";
	
	/** 乘车 **/
	public static final String RIDE = "\u4e58\u8f66";
	
	/** 到达**/
	public static final String ARRIVE = "\u5230\u8fbe";
}
