/*
 * Holds the server path constants and base URLs used to build request URLs, plus helpers that
 * start and sign request parameters. getApiUrl puts BASE_URL_MC2 in front of a relative path and
 * getStaticUrl puts STATIC_URL in front; the constants that already hold complete http URLs need
 * neither prefix. createParams begins a RequestParams with the platform flag and the stored token,
 * and signParams has to come last, after every other parameter is in, since its hash covers the
 * parameter string as it stands at that moment. Subclasses supply the Context the token lookup
 * needs.
 */
package com.soldelix.core.common;

import android.content.Context;

import com.soldelix.core.async.http.RequestParams;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.utils.AppManager;

/**
 * Subclasses inherit the path constants, the two URL helpers and the parameter helpers, and pass a
 * Context up through the constructor.
 */
public abstract class BaseAction {

    /**
     * Read by createParams to reach SettingsPrefs for the stored token; set once by the
     * constructor.
     */
    protected Context context;
    /**
     * Replaced on every createParams call, so it only refers to the most recently created
     * parameter set.
     */
    private RequestParams requestParams;


    /**
     * Joins by plain concatenation and BASE_URL_MC2 has no trailing slash, so path must begin with
     * one; for example getApiUrl(LOGIN_PATH) gives BASE_URL_MC2 followed by /user/login.do. A null
     * path is appended as the text null.
     */
    public static String getApiUrl(String path) {
		return BASE_URL_MC2 + path;
	}

	/**
	 * Same concatenation as getApiUrl but on STATIC_URL; for example a path of /a.png yields
	 * STATIC_URL followed by /a.png, so the path again needs its leading slash.
	 */
	public static String getStaticUrl(String path) {
		return STATIC_URL + path;
	}

//*********************************车辆管理相关***************************************************************************

    //车辆信息新增
    public static final String VEHICLE_ADD_PATH = "/v/add";
    //车辆信息修改
    public static final String VEHICLE_UPDATE_PATH = "/v/update";
    //车辆信息删除
    public static final String VEHICLE_DELETE_PATH = "/vehicle/deleteVehicleById.do";
    //我的车辆列表
    public static final String VEHICLE_MY_LIST_PATH = "/vehicle/queryMyVehicle.do";
    //车辆品牌列表
    public static final String VEHICLE_BRAND_LIST_PATH = "/vehicle/queryVehicleBrand.do";
    //车辆车系列表
    public static final String VEHICLE_MODEL_LIST_PATH = "/vehicle/queryVehicleModel.do";
    //查询开放策略
    public static final String OPEN_POLICY_QUERY_PATH = "/userbatch/queryOpenPolicy.do";
    //修改开放策略
    public static final String OPEN_POLICY_UPDATE_PATH = "/userbatch/updateOpenPolicy.do";
    //查询黑名名单
    public static final String BLACKLIST_QUERY_PATH = "/userbatch/query/blacklist.do";
    //添加黑名名单
    public static final String BLACKLIST_ADD_PATH = "/userbatch/addBlackUser.do";
    //预警
    public static final String USER_WARN_PATH = "/userbatch/warn/user.do";
    //删除黑名名单
    public static final String BLACKLIST_DELETE_PATH = "/userbatch/deleteBlackUser.do";
    /****************************************车主证管理相关***********************************************************************************************************************/
    public static final String LICENSE_CUD_PATH = "/userbatch/licenseCud.do";
    /****************************************修改密码***********************************************************************************************************************/
    public static final String USER_NAME_UPDATE_PATH = "/userbatch/updateUserName.do";
    /**
     * This path and the next both sit under /userbatch/; like every relative path here it becomes
     * a full URL only once getApiUrl puts BASE_URL_MC2 in front of it.
     */
    public static final String PASSWORD_CHECK_PATH = "/userbatch/checkPwdEqual.do";
    public static final String PASSWORD_UPDATE_PATH = "/userbatch/updatePassword.do";
    /**
     * Sits under /user/ rather than /userbatch/ like the lines around it, so it resolves to a
     * different branch of the server path.
     */
    public static final String SMS_SEND_PATH = "/user/sendSms.do";
    public static final String MOBILE_BIND_PATH = "/userbatch/bindMobilePhone.do";
    //修改个人信息
    public static final String USER_INFO_SAVE_PATH = "/user/info/save";

    /****************************************用户别名管理相关***********************************************************************************************************************/
    //查询用户别名
    public static final String USER_CODE_QUERY_PATH = "/userbatch/queryUserCodeByKey.do";
    /****************************************签到相关***********************************************************************************************************************/
    //签到
	public static final String SIGN_PATH = "/common/sign.do";
	/****************************************积分相关***********************************************************************************************************************/
    //根据类型查询积分列表
	public static final String POINT_LIST_PATH = "/common/query/point/list.do";
    //根据用户ID查询积分列表
	public static final String POINT_DETAIL_LIST_PATH = "/common/query/pointdetail/list.do";
    //查询邀请类型
	public static final String INVITE_TYPE_LIST_PATH = "/userbatch/inviteTypeList.do";
	/****************************************关注相关***********************************************************************************************************************/
	public static final String FOLLOW_SAVE_PATH = "/follow/save.do";
	/**
	 * The follow paths all begin with /follow/ and end in .do; the suffix is part of each constant
	 * because getApiUrl adds nothing after the path.
	 */
	public static final String FOLLOW_MY_FRIENDS_PATH = "/follow/query/my/friends.do";
	public static final String FOLLOW_ALL_PATH = "/follow/query/follow/all.do";
	public static final String FOLLOW_MY_LIST_PATH = "/follow/query/my/follow.do";
	public static final String FOLLOW_MY_UPDATE_PATH = "/follow/my/update.do";
	/**
	 * The list path uses the single segment msglist, while the save path below splits it into
	 * msg/save; each must be kept exactly as written.
	 */
	public static final String FOLLOW_MSG_LIST_PATH = "/follow/msglist.do";
	public static final String FOLLOW_MSG_SAVE_PATH = "/follow/msg/save.do";
	/****************************************论坛相关***********************************************************************************************************************/
	public static final String FORUM_IMAGE_UPLOAD_PATH = "/forum/upload/image.do";
    /**
     * Forum paths come in two forms, short ones such as /f/add and /topic/add with no suffix and
     * longer ones ending in .do; each is sent exactly as written, since getApiUrl only adds the
     * base in front.
     */
    public static final String FORUM_ADD_PATH = "/f/add";
    /**
     * This path, FORUM_TOPIC_LIST_PATH and FORUM_RECOMMEND_TOPIC_LIST_PATH sit under /open/talk/
     * rather than /f/, so moving a name from one group to the other changes which server path is
     * called.
     */
    public static final String FORUM_DETAIL_PATH = "/open/talk/fdetail";
    public static final String FORUM_TOPIC_LIST_PATH = "/open/talk/ftopicList";
	public static final String FORUM_APPLY_JOIN_PATH = "/f/applyJoin";
	public static final String FORUM_QUIT_PATH = "/f/quit";
    public static final String FORUM_KICK_OUT_PATH = "/f/kickOut";
	public static final String FORUM_UPDATE_PATH = "/f/update";
    public static final String FORUM_USER_LIST_PATH = "/f/forumUserList";
    /**
     * The contact paths sit under /contact/ even though they are listed with the forum group;
     * CONTACT_FI_LIST_PATH further down shares that prefix.
     */
    public static final String CONTACT_FOLLOW_PATH = "/contact/follow";
    public static final String CONTACT_UNFOLLOW_PATH = "/contact/unfollow";
    public static final String FORUM_RECOMMEND_TOPIC_LIST_PATH = "/open/talk/fRecommendTopicList";
    public static final String TOPIC_ADD_PATH = "/topic/add";
	/**
	 * Same value as FORUM_TOPIC_UPDATE_PATH, so both names reach one endpoint; editing only one of
	 * them makes the two diverge.
	 */
	public static final String TOPIC_UPDATE_PATH = "/forum/topic/update.do";
	/**
	 * Same value as FORUM_TOPIC_ID_QUERY_PATH; as with the update pair, changing either constant
	 * alone splits them apart.
	 */
	public static final String TOPIC_DETAIL_PATH = "/forum/query/topicid.do";
	public static final String TOPIC_CTAG_LIST_PATH = "/forum/query/topiclist/ctag.do";
	/**
	 * This path and FORUM_OPEN_LIST_PATH on the next line are distinct, one under /f/ and one
	 * under /open/talk/.
	 */
	public static final String FORUM_LIST_PATH = "/f/list";
	public static final String FORUM_OPEN_LIST_PATH = "/open/talk/flist";
	public static final String FORUM_APPLY_USER_LIST_PATH = "/f/applyJoinUserList";
	public static final String FORUM_PASS_APPLY_PATH = "/f/passAj";
	public static final String CONTACT_FI_LIST_PATH = "/contact/fiList";
	public static final String FORUM_INVITE_PATH = "/f/invite";
	public static final String TOPIC_PASS_PATH = "/topic/pass";
	public static final String TOPIC_REFUSE_PATH = "/topic/refuse";
	/**
	 * Differs from FORUM_TOPIC_DELETE_PATH on the next line, which sits under /forum/topic/ with
	 * .do; the two names reach separate paths.
	 */
	public static final String TOPIC_DELETE_PATH = "/topic/del";
	public static final String FORUM_TOPIC_DELETE_PATH = "/forum/topic/delete.do";
	/**
	 * Under /topic/ with no suffix, whereas TOPIC_REPORT_LIST_PATH sits under /forum/topic/ and
	 * ends in .do.
	 */
	public static final String TOPIC_REPORT_PATH = "/topic/report";
	public static final String TOPIC_MY_LIST_PATH = "/topic/myTopicList";
	public static final String TOPIC_INVOLVED_LIST_PATH = "/topic/involvedTopicList";
	public static final String FORUM_TOPIC_ID_QUERY_PATH = "/forum/query/topicid.do";
	public static final String TOPIC_REPLY_SAVE_PATH = "/forum/topic/reply/save.do";
	public static final String FORUM_TOPIC_UPDATE_PATH = "/forum/topic/update.do";
	/****************************************论坛举报相关***********************************************************************************************************************/
	//举报列表
	public static final String TOPIC_REPORT_LIST_PATH = "/forum/topic/reportList.do";
	/****************************************活动相关***********************************************************************************************************************/
	public static final String EVENT_SAVE_PATH = "/event/save.do";
	/**
	 * Event paths all sit under /event/ and end in .do; the list and detail queries add a /query/
	 * segment that the save and update paths lack.
	 */
	public static final String EVENT_LIST_PATH = "/event/query/eventlist.do";
	public static final String EVENT_UPDATE_PATH = "/event/update.do";
	public static final String EVENT_RELATION_SAVE_PATH = "/event/relation/save.do";
	public static final String EVENT_DETAIL_PATH = "/event/query/eventdetail.do";
	/****************************************收货地址相关***********************************************************************************************************************/
	//查询收货地址列表
	public static final String ADDRESS_LIST_PATH = "/user/address/list";
	//保存收货地址
	public static final String ADDRESS_SAVE_PATH = "/user/address/save";
	//删除收货地址
	public static final String ADDRESS_DELETE_PATH = "/user/address/del";
	/****************************************动态相关***********************************************************************************************************************/
	public static final String MOMENT_LIST_PATH = "/open/talk/mlist";
	/**
	 * Distinct from MOMENT_LIST_PATH: that one is under /open/talk/, while this and most moment
	 * paths below are short paths under /m/ with no suffix.
	 */
	public static final String MOMENT_SHORT_LIST_PATH = "/m/list";
	public static final String MOMENT_USER_LIST_PATH = "/m/ulist";
	public static final String MOMENT_DETAIL_PATH = "/open/talk/mdetail";
	public static final String MOMENT_PUBLISH_PATH = "/m/publish";
	public static final String MOMENT_UPVOTE_PATH = "/m/upvote";
	public static final String MOMENT_DELETE_PATH = "/m/del";
	public static final String MOMENT_COMMENT_PATH = "/m/comment";
	/**
	 * Another /open/talk/ path in among the /m/ ones, like MOMENT_DETAIL_PATH.
	 */
	public static final String MOMENT_LAUD_LIST_PATH = "/open/talk/mLaudList";
	/**
	 * Under /moment/ rather than /m/ and ending in .do, so it follows the longer style, as does
	 * MOMENT_REPORT_PATH.
	 */
	public static final String MOMENT_UPDATE_COUNT_PATH = "/moment/query/updcount.do";
	//获取用户信息
	public static final String FORUM_USER_INFO_PATH = "/forum/query/userinfo.do";
	//动态举报
	public static final String MOMENT_REPORT_PATH = "/moment/report.do";
	/****************************************保险相关***********************************************************************************************************************/
	//获取我的保险
    public static final String INSURANCE_QUERY_PATH = "/insurance/queryInsurance.do";
	/**
	 * Unlike the other paths this one ends with a slash, so getApiUrl on it yields a URL ending in
	 * a slash and anything appended after it needs no leading slash.
	 */
	public static final String INSURANCE_UPLOAD_PATH = "/upload/insurance/";
	/**
	 * The province and region lists sit under different prefixes, /province/ and /common/, though
	 * they are listed together.
	 */
	public static final String PROVINCE_LIST_PATH = "/province/queryAll.do";
	public static final String REGION_LIST_PATH = "/common/regionList.do";
    //获取保险公司图标，客户电话
    public static final String CUSTOMER_GET_PATH = "/customer/getCus";
    //意见反馈
	public static final String ADVICE_PATH = "/advice/pf";
	//车险购买开关
	public static final String INSURANCE_SWITCH_PATH = "/common/chexian/switch.do";
	//基础保费查询
    public static final String ORDER_COVERAGE_QUERY_PATH = "/ciorder/queryCoverage.do";
	//保存基础保费
	public static final String ORDER_COVERAGE_SAVE_PATH = "/ciorder/saveOrderConverage.do";
	//保险公司查询
    public static final String ORDER_COMPANY_QUERY_PATH = "/ciorder/queryCompany.do";
	//城市保险公司查询
	public static final String ORDER_COMPANY_BY_CITY_PATH = "/ciorder/queryCompanyByCityCode.do";
	//投放地查询
	public static final String ORDER_INSURE_CITY_PATH = "/ciorder/queryInsureCity.do";
	//保存保险公司
    public static final String ORDER_SELECT_COMPANY_PATH = "/ciorder/selectCompany.do";
	//快递到付地信息查询
	public static final String ORDER_DERW_QUERY_PATH = "/ciorder/queryDerwOrder.do";
	//用户地址查询
	public static final String USER_ADDRESS_QUERY_PATH = "/userbatch/queryUserAddress.do";
	//保存被保人
	public static final String ORDER_OWNER_SAVE_PATH = "/ciorder/saveOrderOwner.do";
	//查询最新车险订单
	public static final String ORDER_QUERY_PATH = "/ciorder/queryOrder.do";
	//查询车险订单详情
	public static final String ORDER_DETAIL_PATH = "/ciorder/queryOrderDetail.do";
	//查询车险订单列表
	public static final String ORDER_LIST_PATH = "/ciorder/queryOrderList.do";
	//查询车险支付
	public static final String ORDER_PAYMENT_QUERY_PATH = "/ciorder/queryPayMent.do";
	//保存车险支付
	public static final String ORDER_PAYMENT_SAVE_PATH = "/ciorder/saveOrderPayment.do";
	//删除车险订单
	public static final String ORDER_DELETE_PATH = "/ciorder/delCiOrder.do";
	//车险支付验证码上传
    public static final String ORDER_PAY_VERIFY_CODE_PATH = "/ciorder/applyPayVerifyCode.do";
	//获取车主信息
	public static final String ORDER_OWNER_INFO_PATH = "/ciorder/getVehicleOwnerInfo.do";
	/****************************************商户相关***********************************************************************************************************************/
	//获取洗车店列表
	public static final String SHOP_CAR_WASH_QUERY_PATH = "/shop/query/xiCheShop.do";
    //获取商户管理列表
    public static final String SHOP_MANAGEMENT_PATH = "/shop/shopManagement.do";
    //营收报表
	public static final String MERCHANT_INCOME_REPORT_PATH = "/merchantVol/incomeReports.do";
	//商户注册
	public static final String SHOP_REGISTER_PATH = "/shop/register.do";
	//商户注册状态查询
	public static final String SHOP_REGISTER_STATUS_PATH = "/shop/query/regstatus.do";
	//商户添加
	public static final String SHOP_SAVE_PATH = "/shop/save.do";
	//商户更新
	public static final String SHOP_UPDATE_PATH = "/shop/update.do";
	//商户列表
	public static final String SHOP_LIST_PATH = "/shop/query/shoplist.do";
	//商户详情
	public static final String SHOP_DETAIL_PATH = "/shop/query/shopdetail.do";
	//服务类型查询
    public static final String SHOP_SERVICE_TYPE_LIST_PATH = "/shop/shopServiceTypeList.do";
	//服务查询
	public static final String SHOP_SERVICE_LIST_PATH = "/shop/sstList.do";
	//订单详情
	public static final String SHOP_ORDER_DETAIL_PATH = "/shoporder/query/order/detail.do";
	/**
	 * Differs from SHOP_ORDER_DETAIL_PATH only by the extra my segment; the two are separate
	 * endpoints.
	 */
	public static final String SHOP_MY_ORDER_DETAIL_PATH = "/shoporder/query/myorder/detail.do";
	//订单列表
    public static final String SHOP_ORDER_LIST_PATH = "/shoporder/queryorderlist.do";
    //删除订单
	public static final String SHOP_ORDER_DELETE_PATH = "/shoporder/delete.do";
    //评论
	public static final String SHOP_REVIEW_SAVE_PATH = "/shop/review/save.do";
    //我的商户列表
	public static final String SHOP_MY_LIST_PATH = "/shop/query/my/shoplist.do";
	//我的服务
	public static final String SHOP_MY_SERVICE_LIST_PATH = "/shop/query/my/serlist.do";
	//下单
	public static final String SHOP_ORDER_SAVE_PATH = "/shoporder/save.do";
	//更新订单
	public static final String SHOP_ORDER_UPDATE_PATH = "/shoporder/update.do";
	//服务详情
	public static final String SHOP_SERVICE_DETAIL_PATH = "/shop/query/serdetail.do";
	//保存服务
	public static final String SHOP_SERVICE_SAVE_PATH = "/shop/service/save.do";
    //更新服务
	public static final String SHOP_SERVICE_UPDATE_PATH = "/shop/service/update.do";
	//删除服务
	public static final String SHOP_SERVICE_DELETE_PATH = "/shop/service/delete.do";
	/****************************************错误日志相关***********************************************************************************************************************/
	//错误项列表
	public static final String ERROR_ITEM_LIST_PATH = "/common/error/itemlist.do";
	//保存错误日志
	public static final String ERROR_SAVE_PATH = "/common/error/save.do";
	/****************************************商户退款相关***********************************************************************************************************************/
	//退款详情
	public static final String ORDER_REFUND_PATH = "/shoporder/orderRefund.do";
	//申请退款
	public static final String ORDER_REFUND_APPLY_PATH = "/shoporder/applyRefund.do";
	/****************************************钱包相关***********************************************************************************************************************/
	//获取银行信息列表
	public static final String WALLET_BANK_LIST_PATH = "/wallet/bankList.do";
	//钱包初始化
	public static final String WALLET_INIT_PATH = "/wallet/initWallet.do";
	//设置提现密码
	public static final String WALLET_SET_PASSWORD_PATH = "/wallet/setTsPwd.do";
	//添加银行卡
	public static final String WALLET_ADD_CARD_PATH = "/wallet/addBankCard.do";
	//银行卡列表
	public static final String WALLET_CARD_LIST_PATH = "/wallet/bankCardList.do";
	//删除银行卡
	public static final String WALLET_DELETE_CARD_PATH = "/wallet/delBankCard.do";
	//申请提现
	public static final String WALLET_APPLY_PATH = "/wallet/applyFor.do";
	//提现记录
	public static final String WALLET_RECORDS_LIST_PATH = "/wallet/tsRecordsList.do";
	//提现记录详情
	public static final String WALLET_RECORD_DETAIL_PATH = "/wallet/recordsDetail.do";
	//钱包支付
	public static final String WALLET_PAY_PATH = "/wallet/walletPay.do";
	//钱包充值
	public static final String WALLET_RECHARGE_PATH = "/wallet/walletRecharge.do";
	//优惠卷列表
	public static final String WALLET_FAVOURABLE_LIST_PATH = "/wallet/favourableList.do";
	//优惠卷列表--我的优惠卷
	public static final String WALLET_MY_FAVOURABLE_LIST_PATH = "/wallet/myFavourableList.do";
	/****************************************交罚款相关***********************************************************************************************************************/
	public static final String BASE_URL_MC2 = "http://mc2.carservice.example:8080/carservice";
	/**
	 * Alternative service roots with the same /carservice context path as BASE_URL_MC2; getApiUrl
	 * reads only BASE_URL_MC2, so requests built through it reach one of these only if its prefix
	 * is changed.
	 */
	public static final String BASE_URL_DEV = "http://192.168.1.130:18080/carservice";
	public static final String BASE_URL_TEST = "http://192.168.1.57:18080/carservice";
	/**
	 * Prefix used by getStaticUrl; like the API bases it has no trailing slash, so static paths
	 * need a leading one.
	 */
	public static final String STATIC_URL = "http://static2.carservice.example";
	/**
	 * Has no /carservice context path, so a path appended to it lands at the server root rather
	 * than under /carservice.
	 */
	public static final String BASE_URL_DEV_ALT = "http://192.168.1.130:38080";
	public static final String BASE_URL_LAN_8888 = "http://192.168.1.122:8888/carservice";
	public static final String BASE_URL_LAN_8080 = "http://192.168.1.67:8080/carservice";
	/**
	 * Another root that keeps the /carservice context path but names the host by a numeric address
	 * on port 9080.
	 */
	public static final String BASE_URL_PROD_IP = "http://203.0.113.80:9080/carservice";
    //罚金支付
    public static final String ILLEGAL_PAYMENT_PATH = "/illegal/illegalPayment.do";
    //罚金支付方式列表
    public static final String ILLEGAL_PAY_TYPE_PATH = "/illegal/selectPayType.do";
    //违章罚款订单列表
    public static final String ILLEGAL_ORDER_LIST_PATH = "/illegal/illegalOrderList.do";
    //违章罚款订单详情
    public static final String ILLEGAL_ORDER_DETAIL_PATH = "/illegal/illegalOrderDetail.do";
    //删除订单
    public static final String ILLEGAL_DELETE_PATH = "/illegal/delete.do";
    //完成订单
    public static final String ILLEGAL_FINISH_ORDER_PATH = "/illegal/finishOrder.do";
    //取消订单
    public static final String ILLEGAL_CANCEL_ORDER_PATH = "/illegal/cancelOrder.do";
	/****************************************上传相关***********************************************************************************************************************/
	//上传图片
	public static final String IMAGE_UPLOAD_PAGE_PATH = "/FS/ImgUpload.html";
	//上传语音
	public static final String SPEECH_UPLOAD_PAGE_PATH = "/FS/SpeechUpload.html";
	/****************************************活动购买相关***********************************************************************************************************************/
	//活动列表
	public static final String ACTIVITY_LIST_PATH = "/yyb/listAct.do";
	//活动详情
	public static final String ACTIVITY_DETAIL_PATH = "/yyb/actDetail.do";
	//活动内容
	public static final String ACTIVITY_DEAL_COPY_PATH = "/yyb/actDealCopy.do";
	//活动规则
	public static final String ACTIVITY_RULE_PATH = "/yyb/actRule.do";
	//提交购票信息
	public static final String ACTIVITY_TICKET_PATH = "/yyb/pTicket.do";
	//活动历史列表
	public static final String ACTIVITY_HISTORY_LIST_PATH = "/yyb/listHisAct.do";
	//活动历史购买
	public static final String ACTIVITY_HISTORY_BUY_PATH = "/yyb/listHisBuy.do";
	//活动订单列表
	public static final String ACTIVITY_ORDER_LIST_PATH = "/yyb/listActOrder.do";
	//活动订单详情
	public static final String ACTIVITY_MY_ORDER_DETAIL_PATH = "/yyb/listMyActOrderDetail.do";
	//我的抽奖列表
	public static final String ACTIVITY_MY_LOTTERY_PATH = "/yyb/listMyLottery.do";
	//确认中奖地址
	public static final String ACTIVITY_LOTTERY_ADDRESS_PATH = "/yyb/confirmLotteryAddress.do";


	/******************************金币相关***********************************************************/
	//刷新金币
	public static final String GOLD_REFRESH_PATH = "/gold/refreshGold.do";
	//金币充值
	public static final String GOLD_RECHARGE_PATH = "/gold/goldRecharge.do";
	/*********************************************车主会员相关**********************************************/
	//获取车主会员信息
	public static final String CAR_VIP_INFO_PATH = "/mvip/getCarMvipInfo";
	//会员特权描述
	public static final String VIP_PRIVILEGES_PATH = "/open/static/privileges";
	/**
	 * Both of these sit under /userbatch/ with .do, unlike CAR_VIP_INFO_PATH and
	 * VIP_PRIVILEGES_PATH above, which carry no suffix.
	 */
	public static final String CVIP_PAY_PATH = "/userbatch/payCvip.do";
	public static final String CVIP_INFO_PATH = "/userbatch/queryCvipInfo.do";

	/********************************************加油相关*******************************************************/
	public static final String MACHINE_OIL_LIST_PATH = "/userbatch/getMachineOilList.do";

	//商户充卡 下单操作
	public static final String HYC_ORDER_PATH = "/shoporder/hycOrder.do";
	//商户充卡 取消订单
	public static final String HYC_ORDER_CANCEL_PATH = "/shoporder/hycOrderCancel.do";
	//商户充卡 接单
	public static final String HYC_ORDER_TAKING_PATH = "/shoporder/hycOrderTaking.do";
	//商户充卡 确认完成
	public static final String HYC_ORDER_CONFIRM_PATH = "/shoporder/hycOrderConfirm.do";

	/**
	 * Under /open/static/ like VIP_PRIVILEGES_PATH, with no .do suffix.
	 */
	public static final String REGION_CODE_PATH = "/open/static/getRegionCode";


    //广告列表
	public static final String AD_LIST_PATH = "/common/query/adlist.do";
	//初始化配置信息
	public static final String CONFIG_INIT_PATH = "/common/initConfigInfo.do";
	//删除图片
	public static final String IMAGE_DELETE_PATH = "/common/image/delete.do";

	/****************************************登录注册相关***********************************************************************************************************************/
    //新用户注册
    public final static String USER_REGISTER_PATH = "/user/register.do";
    //登录
	public final static String LOGIN_PATH = "/user/login.do";
    //退出登录
	public final static String LOGOUT_PATH = "/userbatch/logout.do";
    //手机验证(修改密码前验证)
	public final static String MOBILE_VERIFY_PATH = "/userbatch/verifyMobile.do";
    //重置密码(忘记密码)
	public final static String PASSWORD_RESET_PATH = "/userbatch/updatePasswordByMobile.do";

	/**
	 * Complete URL whose query already starts with action=topic_detail, so further parameters must
	 * be joined with an ampersand, not a question mark; the same holds for CLUB_URL.
	 */
	public static final String CLUB_TOPIC_DETAIL_URL = "http://m.carservice.example/club/club.php?action=topic_detail";
	public static final String CLUB_URL = "http://m.carservice.example/club/club.php?action=club";
	/**
	 * Ends with shopCode=, so the code is appended directly; for example a code of S1 gives
	 * MERCHANT_SHARE_URL followed by S1.
	 */
	public static final String MERCHANT_SHARE_URL = "http://m.carservice.example/share/share.php?action=merchant_detail&shopCode=";
	/**
	 * Ends with city_code=, so the city code is appended straight after it to complete the query.
	 */
	public static final String WZ_VERIFY_URL = "http://wz.carservice.example/query.php?do=verify&city_code=";
	/**
	 * Complete URLs with no query yet; a query added to either must begin with a question mark.
	 */
	public static final String WZ_CITY_URL = "http://wz.carservice.example/city.php";
	public static final String WZ_QUERY_URL = "http://wz.carservice.example/query.php";

	/**
	 * Also a complete URL on its own host, outside both BASE_URL_MC2 and STATIC_URL, so it is used
	 * without getApiUrl.
	 */
	public static final String UPDATE_CHECK_URL = "http://get.carservice.example/update/update.php";

	/******************************积分相关**********************************************/
	public static final String WZ_POINT_PATH = "/common/query/cwz/point.do";
	/**
	 * This and USER_INFO_PATH have no .do suffix, matching USER_INFO_SAVE_PATH rather than the .do
	 * paths under /user/ such as LOGIN_PATH.
	 */
	public final static String USER_AVATAR_PATH = "/user/avatar";
	public static final String USER_INFO_PATH = "/user/info/getmy";

	/**
	 * The context is kept as given; createParams later uses it for the SettingsPrefs lookup, so it
	 * must still be usable whenever parameters are built.
	 */
	public BaseAction(Context context) {
		this.context = context;
	}

	/**
	 * Starts a fresh RequestParams for one request and also stores it in requestParams. For
	 * example, with abc stored under TOKEN the result holds platform=1 and token=abc; with nothing
	 * stored it holds only platform=1.
	 */
	public RequestParams createParams() {
		requestParams = new RequestParams();
		// The platform flag is sent as the string 1 on every request begun here.
		requestParams.put("platform", "1");
		String token = SettingsPrefs.getInstance(context).getString("TOKEN");
		// A token that StringUtils.isEmpty reports empty is left out rather than sent blank, so
		// such requests carry no token parameter at all.
		if (!StringUtils.isEmpty(token)) {
			requestParams.put("token", token);
		}
		return requestParams;
	}


	/**
	 * Adds a sign parameter computed from a fixed prefix joined to the string
	 * params.getParamString() returns. The hash covers the parameters as they stand at this call,
	 * so every other parameter must be put first; one added afterwards is not covered.
	 */
	public void signParams(RequestParams params) {
		// The prefix is placed before the parameter string, so changing it changes every sign
		// produced.
		String sign = AppManager.md5Quietly("SIGN_SALT_PLACEHOLDER" + params.getParamString());
		// When md5Quietly gives back an empty result, no sign parameter is added and the params go
		// out without one.
		if (!StringUtils.isEmpty(sign)) {
			params.put("sign",
					sign);
		}
	}

}
