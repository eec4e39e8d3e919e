/*
 * Builds and sends the app's server requests, one public method per endpoint, covering wallet and
 * bank cards, the moments feed, follows, car shops, car insurance orders, traffic violation
 * orders, 一元宝 lottery activities, addresses, uploads and configuration. Each method resolves its
 * endpoint with getApiUrl or getStaticUrl from BaseAction and fills a RequestParams map with
 * string values. It then calls signParams on the map and passes path and map to a newly built
 * manager, whose parsing method produces the Object returned. The only state shared across methods
 * is the Context given to the constructor, which every manager is built from, so the methods don't
 * depend on each other and may be called in any order. Most requests write their full query to
 * LogUtils; those that carry a hashed password log only the path.
 */
package com.soldelix.mobile.action;

import android.content.Context;
import android.util.Log;

import com.soldelix.core.async.http.RequestParams;
import com.soldelix.core.common.BaseAction;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.business.SoldelixManager;
import com.soldelix.mobile.business.DiscManager;
import com.soldelix.mobile.business.MyManager;
import com.soldelix.mobile.utils.AppManager;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Adds no fields of its own, so one instance can serve any number of calls. Each method returns a
 * plain Object, and the caller must cast it to whatever the manager method named on the method's
 * last line produces.
 */
public class SoldelixAction extends BaseAction {

	/**
	 * The context is stored by BaseAction and later handed to each manager built here. No request
	 * is made during construction.
	 */
	public SoldelixAction(Context context) {
		super(context);
	}
	
	/**
	 * 删除银行卡信息
	 * @param sessionid
	 * @param bankCardId
	 * @return
	 */
	public Object deleteBankCard(String sessionid,int bankCardId){
		// Creates the request path and an empty parameter map for this delete. The map comes from
		// createParams() and is not empty, so it starts with whatever createParams() places in it.
		// The other wallet requests start the same way.
		String path = getApiUrl("/wallet/delBankCard.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		// The int id becomes text by concatenating it with an empty string; for example, 57 is
		// stored as "57".
		map.put("bankCardId", bankCardId+"");
		// signParams is called only after every text field is in place, an order that each method
		// here keeps.
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// The reply goes through getBandBankList, the same parser getBankCardList uses, so a
		// delete returns the same result type as a card list request.
		return cm.getBandBankList(path, map);
	}
	
	/**
	 * 添加银行卡信息
	 * @param sessionid
	 * @param bankId
	 * @param account
	 * @param bankCard
	 * @param isDefault
	 * @return
	 */
	public Object addBankCard(String sessionid,int bankId,String account,String bankCard,String isDefault){
		// Only bankId is numeric and is stringified the same way (3 becomes "3"). account,
		// bankCard and isDefault are passed through unchanged, so the caller must supply isDefault
		// already as text.
		String path = getApiUrl("/wallet/addBankCard.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		map.put("bankId", bankId+"");
		map.put("account", account);
		map.put("bankCard", bankCard);
		map.put("isDefault", isDefault);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getBandBankState parses this reply. It is a different parser from getBandBankList, which
		// deleteBankCard and getBankCardList use.
		return cm.getBandBankState(path, map);
	}
	
	/**
	 * 设置/找回/修改交易密码
	 * @param sessionid
	 * @param step
	 * @param oldPassword
	 * @param newPassword
	 * @param rePassword
	 * @param validateCode
	 * @return
	 */
	public Object setTradePassword(String sessionid,int step,String oldPassword,String newPassword,
			String rePassword,String validateCode){
		String path = getApiUrl("/wallet/setTsPwd.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		// step is sent as text (step 2 becomes "2"). The validation code further down is sent as
		// typed, without hashing.
		map.put("step", step+"");
		// All three password fields pass through the MD5 hash (AppManager.md5Quietly) before they enter the map,
		// so the raw text is never stored in the parameters. The step value decides which of them
		// the server reads; the client always sends all three.
		map.put("oldPassword", AppManager.md5Quietly(oldPassword));
		map.put("newPassword", AppManager.md5Quietly(newPassword));
		map.put("rePassword", AppManager.md5Quietly(rePassword));
		map.put("validateCode", validateCode);
		// signParams runs on the map after hashing, so its input holds the hashed password values,
		// not the typed ones.
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		// 参数中含有密码，只记录地址
		LogUtils.d("info", "url=" + path);
		// getSetOrBackWalletInfo parses the reply for every step. This method itself never
		// branches on step.
		return cm.getSetOrBackWalletInfo(path, map);
	}
	
	/**
	 * 删除朋友圈动态
	 * @param token
	 * @param mid
	 * @return
	 */
	public Object deleteMoment(String  token,String mid){
		// Moment requests start from a bare new RequestParams() instead of createParams(), so
		// before signing this map holds only token and mid.
		String path = getApiUrl("/m/del");
		RequestParams map = new RequestParams();
		map.put("token", token);
		map.put("mid", mid);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getCommon is also the parser for getChexianSwitch, addBlackUser and updateMomentCount.
		return cm.getCommon(path, map);
	}
	
	/**
	 * 点赞用户列表
	 * @param token
	 * @param mid
	 * @return
	 */
	public Object getMomentLikeList(String token,String mid,int pageNum,int pageSize){
		String path = getApiUrl("/open/talk/mLaudList");
		RequestParams map = new RequestParams();
		map.put("token", token);
		map.put("mid", mid);
		// The paging ints are stringified; page 1 of size 20 goes out as "1" and "20". No range
		// check is made, so zero or negative values are sent unchanged.
		map.put("pageNum", pageNum+"");
		map.put("pageSize", pageSize+"");
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getLaudList is called only here among these methods.
		return cm.getLaudList(path, map);
	}
	
	/**
	 * 上传语音文件
	 * @param speechType
	 * @param version  版本号
	 * @param file 文件
	 * @return
	 */
	public Object uploadSpeech(String speechType,String version,File file){
		// Uploads resolve their path with getStaticUrl rather than getApiUrl, the same base
		// uploadImage uses.
		String path = getStaticUrl("/FS/SpeechUpload.html");
		RequestParams map = createParams();
		map.put("speechType", speechType);
		map.put("version", version);
		// Signing happens before the file is attached. So signParams sees only speechType, version
		// and whatever createParams() put in the map.
		signParams(map);
		try {
			// A null file skips the files part, and the request is still sent with only the text
			// fields.
			if (file!=null) {
				map.put("files", file);
			}
		} catch (FileNotFoundException e) {
			// If RequestParams cannot open the file, the stack trace is printed and execution goes
			// on to sendMsg without a file part. The caller gets no exception.
			e.printStackTrace();
		}
		SoldelixManager cm = new SoldelixManager(context);
		// No request log is written here. sendMsg is the parser shared with uploadImage.
		return cm.sendMsg(path, map);
	}
	
	/**
	 * 获取朋友圈动态列表
	 * @param token
	 * @param pageSize
	 * @param pageNum
	 * @return
	 */
	public Object getMomentList(String token,String pageSize,String pageNum){
		// pageSize comes before pageNum in this signature, the reverse of getMomentLikeList, so
		// callers must match by position. Both are sent exactly as given.
		String path = getApiUrl("/m/list");
		RequestParams map = new RequestParams();
		map.put("token", token);
		map.put("pageSize", pageSize);
		map.put("pageNum", pageNum);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getTimeLine also parses getUserMomentList and getMomentListByType, so all three return
		// the same result type.
		return cm.getTimeLine(path, map);
	}
	
	/**
	 * 上传图片
	 * @param imgType 文件上传类型
	 * @param version 未使用，实际上传当前应用版本号
	 * @param cps 是否开启文件压缩
	 * @param cpsWidth 文件压缩宽度
	 * @param cpsHeight 文件压缩高度
	 * @param file 文件
	 * @return
	 */
	public Object uploadImage(String imgType,String version,String cps,int cpsWidth,int cpsHeight,File file){
		// Image uploads share the static base and multipart handling with uploadSpeech.
		String path = getStaticUrl("/FS/ImgUpload.html");
		RequestParams map = createParams();
		map.put("imgType", imgType);
		map.put("version", AppManager.getVersionName(context));
		map.put("cps", cps);
		// cps is sent as given, while the compression size is stringified; 640 by 480 goes out as
		// "640" and "480".
		map.put("cpsWidth", cpsWidth+"");
		map.put("cpsHeight", cpsHeight+"");
		// As in uploadSpeech, signing comes before the file is added, so the file part is not in
		// the map when signParams runs.
		signParams(map);
		try {
			if (file!=null) {
				// The file goes under the part name files. A null file sends only the text fields.
				map.put("files", file);
			}
		} catch (FileNotFoundException e) {
			// A file that cannot be opened is only printed, and sendMsg still runs with the text
			// fields.
			e.printStackTrace();
		}
		SoldelixManager cm = new SoldelixManager(context);
		return cm.sendMsg(path, map);
	}
	
	/**
	 * 用户个人动态列表
	 * @param token
	 * @param uflag
	 * @param forUid
	 * @param pageNum
	 * @return
	 */
	public Object getUserMomentList(String token,String uflag,String forUid,String pageNum){
		// forUid and uflag are passed through unchanged. No pageSize field is sent, only pageNum.
		String path = getApiUrl("/m/ulist");
		RequestParams map = new RequestParams();
		map.put("token", token);
		map.put("uflag", uflag);
		map.put("forUid", forUid);
		map.put("pageNum", pageNum);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// The reply is parsed by getTimeLine, like the other moment list calls.
		return cm.getTimeLine(path, map);
	}
	
	/**
	 * 搜索车行信息
	 * @param shopName 车行名称
	 * @param seqFlag
	 * @param lngGaode 
	 * @param latGaode
	 * @param currentPage
	 * @param pageSize
	 * @return
	 */
	public Object searchShop(String shopName,String seqFlag,String lngGaode,String latGaode,int currentPage,int pageSize){
		// Coordinates come in as strings, longitude first, under lngGaode and latGaode.
		// currentPage and pageSize are ints stringified the same way as the other paging fields (2
		// becomes "2").
		String path = getApiUrl("/shop/query/xiCheShop.do");
		RequestParams map = createParams();
		map.put("shopName", shopName);
		map.put("seqFlag", seqFlag);
		map.put("lngGaode", lngGaode);
		map.put("latGaode", latGaode);
		map.put("currentPage", currentPage+"");
		map.put("pageSize", pageSize+"");
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getShopList parses both this search and searchShopList, so both return one result type.
		return cm.getShopList(path, map);
	}
	
	/**
	 * 朋友圈详情数据
	 * @param token
	 * @param mid
	 * @param needContent
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public Object getMomentDetail(String token,String mid,String needContent,String pageNum,String pageSize){
		// needContent, pageNum and pageSize are forwarded as strings without checks.
		String path = getApiUrl("/open/talk/mdetail");
		RequestParams map = new RequestParams();
		map.put("token", token);
		map.put("mid", mid);
		map.put("needContent", needContent);
		map.put("pageNum", pageNum);
		map.put("pageSize", pageSize);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getTimeLineDetail is used only here, unlike the getTimeLine list parser.
		return cm.getTimeLineDetail(path, map);
	}
	
	/**
	 * 朋友圈动态列表 
	 * @param token
	 * @param mtype 动态类型
	 * @param latGaode
	 * @param lngGaode
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public Object getMomentListByType(String token,String mtype,String latGaode,
			String lngGaode,String pageNum,String pageSize){
		// Latitude comes before longitude in this signature, the reverse of searchShop and
		// searchShopList, so arguments must be matched by position.
		String path = getApiUrl("/open/talk/mlist");
		RequestParams map = new RequestParams();
		map.put("token", token);
		map.put("mtype", mtype);
		map.put("latGaode", latGaode);
		map.put("lngGaode", lngGaode);
		map.put("pageNum", pageNum);
		map.put("pageSize", pageSize);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// Parsed by getTimeLine, the same parser as getMomentList.
		return cm.getTimeLine(path, map);
	}
	/**
	 * 发布朋友圈动态
	 * @param token
	 * @param latGaode
	 * @param lngGaode
	 * @param momentContent
	 * @param gaodeAddress
	 * @param momentTag
	 * @param images
	 * @return
	 */
	public Object publishMoment(String token,String latGaode,String lngGaode,
			String momentContent,String gaodeAddress,String momentTag,String images){
		// images and momentTag are single strings, so several image references must already be
		// combined into one string by the caller.
		String path = getApiUrl("/m/publish");
		RequestParams map = new RequestParams();
		map.put("token", token);
		map.put("latGaode", latGaode);
		map.put("lngGaode", lngGaode);
		map.put("momentContent", momentContent);
		map.put("gaodeAddress", gaodeAddress);
		map.put("momentTag", momentTag);
		map.put("images", images);
		signParams(map);
		// Only the URL is written at error level through Log, so the token stays out of it; the
		// whole request goes through LogUtils.
		Log.e("info", path);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// postCommon is the general parser that most write requests in this class share.
		return cm.postCommon(path, map);
	}
	
	/**
	 * 搜索车行列表
	 * @param serviceType 服务类型
	 * @param shopRegion
	 * @param shopName 车行名称
	 * @param seqFlag
	 * @param currentPage
	 * @param pageSize
	 * @param latGaode
	 * @param lngGaode
	 * @return
	 */
	public Object searchShopList(String serviceType,String shopRegion,String shopName,String seqFlag,
			String currentPage,String pageSize,String latGaode,String lngGaode){
		// Every argument is already a string and is forwarded unchanged. serviceType and
		// shopRegion are sent only by this shop search, and not by searchShop.
		String path = getApiUrl("/shop/query/shoplist.do");
		RequestParams map = createParams();
		map.put("serviceType", serviceType);
		map.put("shopRegion", shopRegion);
		map.put("shopName", shopName);
		map.put("seqFlag", seqFlag);
		map.put("currentPage", currentPage);
		map.put("pageSize", pageSize);
		map.put("latGaode", latGaode);
		map.put("lngGaode", lngGaode);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// The same getShopList parser as searchShop.
		return cm.getShopList(path, map);
	}
	
	/**
	 * 保存地址
	 * @param token
	 * @param addressId
	 * @param contactName
	 * @param contactMobile
	 * @param contactProvinceCode
	 * @param contactCityCode
	 * @param contactAddress
	 * @param isDefault
	 * @param zip
	 * @return
	 */
	public Object saveAddress(String token,String addressId,String contactName,
			String contactMobile,String contactProvinceCode,String contactCityCode,
			String contactAddress,String isDefault,String zip){
		// saveAddress keys its fields as addressId and isDefault. confirmLotteryAddress uses addId
		// and is_default instead, so keys must match what each endpoint reads.
		String path = getApiUrl("/user/address/save");
		RequestParams map = createParams();
		map.put("token", token);
		map.put("addressId", addressId);
		map.put("contactName", contactName);
		map.put("contactMobile", contactMobile);
		map.put("contactProvinceCode", contactProvinceCode);
		map.put("contactCityCode", contactCityCode);
		map.put("contactAddress", contactAddress);
		map.put("zip", zip);
		map.put("isDefault", isDefault);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// postExchangeAddress also parses deleteAddress. getAddressList uses getExchangeAddress
		// instead.
		return cm.postExchangeAddress(path, map);
	}
	
	/**
	 * 保存车主信息
	 * @param vehicleId
	 * @param orderCode
	 * @param insuredName
	 * @param insuredIdType
	 * @param insuredIdNumber
	 * @param insuredMobile
	 * @param ownerName
	 * @param ownerIdType
	 * @param ownerIdNumber
	 * @param ownerMobile
	 * @param contactName
	 * @param contactMobile
	 * @param contactProvinceCode
	 * @param contactCityCode
	 * @param contactAddress
	 * @return
	 */
	public Object saveOrderOwner(String vehicleId,String orderCode,String insuredName,
			String insuredIdType,String insuredIdNumber,String insuredMobile,
			String ownerName,String ownerIdType,String ownerIdNumber,String ownerMobile,
			String contactName,String contactMobile,String contactProvinceCode,
			String contactCityCode,String contactAddress){
		// Fifteen strings are forwarded one to one under their own names, in insured, owner and
		// contact groups. None is checked here for null or format.
		String path = getApiUrl("/ciorder/saveOrderOwner.do");
		RequestParams map = createParams();
		map.put("vehicleId", vehicleId);
		map.put("orderCode", orderCode);
		map.put("insuredName", insuredName);
		map.put("insuredIdType", insuredIdType);
		map.put("insuredIdNumber", insuredIdNumber);
		map.put("insuredMobile", insuredMobile);
		map.put("ownerName", ownerName);
		map.put("ownerIdType", ownerIdType);
		map.put("ownerIdNumber", ownerIdNumber);
		map.put("ownerMobile", ownerMobile);
		map.put("contactName", contactName);
		map.put("contactMobile", contactMobile);
		map.put("contactProvinceCode", contactProvinceCode);
		map.put("contactCityCode", contactCityCode);
		map.put("contactAddress", contactAddress);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// The owner save is parsed by the general postCommon.
		return cm.postCommon(path, map);
	}
	
	/**
	 * 版本升级检查
	 * @return
	 */
	public Object checkUpdate(){
		// Uses a full fixed address instead of getApiUrl, so this request does not follow whatever
		// base getApiUrl applies.
		String path = "https://get.carupdate.example/update/update.php";
		RequestParams map = createParams();
		// Only what createParams() placed in the map is signed; no fields are added.
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getCheckVersion also parses initConfig and getRegionCode, so all three return the same
		// type.
		return cm.getCheckVersion(path, map);
	}
	
	/**
	 * 论坛的用户详细信息
	 * @param userCode
	 * @param myCode
	 * @return
	 */
	public Object getForumUserInfo(String userCode,String myCode){
		// Sends two user codes on a bare RequestParams, with no session or token field.
		String path = getApiUrl("/forum/query/userinfo.do");
		RequestParams map = new RequestParams();
		map.put("userCode", userCode);
		map.put("myCode", myCode);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getPersonalHomepage parses this reply and no other method here uses it.
		return cm.getPersonalHomepage(path, map);
	}
	
	/**
	 * 举报动态
	 * @param sessionid
	 * @param momentId
	 * @param reasonId
	 * @return
	 */
	public Object reportMoment(String sessionid,String momentId,String reasonId){
		// This moment request identifies the user with sessionid rather than the token that the /m
		// endpoints take.
		String path = getApiUrl("/moment/report.do");
		RequestParams map = new RequestParams();
		map.put("sessionid", sessionid);
		map.put("momentId", momentId);
		map.put("reasonId", reasonId);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// The report result is read by the general postCommon.
		return cm.postCommon(path, map);
	}
	
	/**
	 * 生成支付码
	 * @param orderCode
	 * @param payPlatform
	 * @param fid
	 * @param issueCode
	 * @return
	 */
	public Object queryPayment(String orderCode,String payPlatform,String fid,String issueCode){
		// payPlatform, fid and issueCode go out unchanged with the order code.
		String path = getApiUrl("/ciorder/queryPayMent.do");
		RequestParams map = createParams();
		map.put("orderCode", orderCode);
		map.put("payPlatform", payPlatform);
		map.put("fid", fid);
		map.put("issueCode", issueCode);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getPayment is used only here. selectPayType reaches a different parser through
		// MyManager.
		return cm.getPayment(path, map);
	}
	
	/**
	 * 评论动态
	 * @param token
	 * @param mid
	 * @param commentContent
	 * @param parentId
	 * @param recipientUid
	 * @return
	 */
	public Object addMomentComment(String token,String mid,String commentContent,
			String parentId,String recipientUid){
		// parentId and recipientUid are what set this call apart from addMomentCommentSimple,
		// which posts to the same /m/comment path without them.
		String path = getApiUrl("/m/comment");
		RequestParams map = new RequestParams();
		map.put("token", token);
		map.put("mid", mid);
		map.put("commentContent", commentContent);
		map.put("parentId", parentId);
		map.put("recipientUid", recipientUid);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.postCommon(path, map);
	}
	
	/**
	 * 保存报价信息
	 * @param orderCode
	 * @param vehicleId
	 * @param commercialStartDate
	 * @param compulsoryStartDate
	 * @param datas
	 * @param cityCode
	 * @return
	 */
	public Object saveOrderCoverage(String orderCode,String vehicleId,
			String commercialStartDate,String compulsoryStartDate,String datas,
			String cityCode){
		// datas is one string, so any structured coverage choice must be serialized by the caller.
		// The two start dates go out as given text.
		String path = getApiUrl("/ciorder/saveOrderConverage.do");
		RequestParams map = createParams();
		map.put("orderCode", orderCode);
		map.put("vehicleId", vehicleId);
		map.put("commercialStartDate", commercialStartDate);
		map.put("compulsoryStartDate", compulsoryStartDate);
		map.put("datas", datas);
		map.put("cityCode", cityCode);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// The coverage save is parsed by postCommon.
		return cm.postCommon(path, map);
	}
	
	/**
	 * 确认中奖地址
	 * @param sessionid
	 * @param actId
	 * @param addId
	 * @param contactName
	 * @param contactMobile
	 * @param contactAddress
	 * @param isDefault
	 * @param zip
	 * @return
	 */
	public Object confirmLotteryAddress(String sessionid,String actId,
			String addId,String contactName,String contactMobile,
			String contactAddress,String isDefault,String zip){
		// A lottery address confirmation, sent with the session and activity id.
		String path = getApiUrl("/yyb/confirmLotteryAddress.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		map.put("actId", actId);
		// The address id goes under addId, not addressId as in saveAddress and deleteAddress.
		map.put("addId", addId);
		map.put("contactName", contactName);
		map.put("contactMobile", contactMobile);
		map.put("contactAddress", contactAddress);
		// The key here is is_default with an underscore, not isDefault as in saveAddress.
		map.put("is_default", isDefault);
		map.put("zip", zip);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.postCommon(path, map);
	}
	
	/**
	 * 加载系统配置信息接口
	 * @return
	 */
	public Object initConfig(){
		// Adds no fields beyond createParams(). The reply goes through getCheckVersion, like
		// checkUpdate.
		String path = getApiUrl("/common/initConfigInfo.do");
		RequestParams map = createParams();
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.getCheckVersion(path, map);
	}
	
	/**
	 * 根据手机号，获取此号码的归属地
	 * @param phoneCode
	 * @return
	 */
	public Object getRegionCode(String phoneCode){ 
		// phoneCode is the only field added.
		String path = getApiUrl("/open/static/getRegionCode");
		RequestParams map = createParams();
		map.put("phoneCode", phoneCode);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// Parsed by getCheckVersion, so the caller casts the result to the same type as
		// checkUpdate's result.
		return cm.getCheckVersion(path, map);
	}
	
	/**
	 * 点赞动态
	 * @param token
	 * @param mid
	 * @return
	 */
	public Object upvoteMoment(String token,String mid){
		// Sends the same two fields as deleteMoment, but is parsed by postCommon rather than
		// getCommon.
		String path = getApiUrl("/m/upvote");
		RequestParams map = new RequestParams();
		map.put("token", token);
		map.put("mid", mid);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.postCommon(path, map);
	}
	
	/**
	 * 修改关系（根据ID）
	 * @param actionFlag
	 * @param followFlag
	 * @param followId
	 * @return
	 */
	public Object updateFollow(String actionFlag,String followFlag,String followId){
		// Adds no session or token. The two flags and followId are the whole map before signing.
		String path = getApiUrl("/follow/my/update.do");
		RequestParams map = new RequestParams();
		map.put("actionFlag", actionFlag);
		map.put("followFlag", followFlag);
		map.put("followId", followId);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.postCommon(path, map);
	}
	
	/**
	 * 钱包账户支付
	 * @param sessionid
	 * @param payPassword
	 * @param orderType
	 * @param orderNo
	 * @return
	 */
	public Object walletPay(String sessionid,String payPassword,String orderType,
			String orderNo){
		// Like applyCash, only payPassword is hashed through AppManager.md5Quietly; orderType and
		// orderNo are sent as given.
		String path = getApiUrl("/wallet/walletPay.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		map.put("payPassword", AppManager.md5Quietly(payPassword));
		map.put("orderType", orderType);
		map.put("orderNo", orderNo);
		// Signing covers the hashed password, never the typed one.
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		// 参数中含有支付密码，只记录地址
		LogUtils.d("info", "url=" + path);
		// getWithdrawal parses this payment and applyCash alike.
		return cm.getWithdrawal(path, map);
	}
	
	/**
	 * 生成保险选择公司信息
	 * @param companyCode
	 * @param orderCode
	 * @param plateNumber
	 * @param ownerName
	 * @param ownerIdNumber
	 * @return
	 */
	public Object selectCompany(String companyCode,String orderCode,
			String plateNumber,String ownerName,String ownerIdNumber){
		// The chosen companyCode is sent along with plateNumber and the owner's name and id
		// number, all unchanged.
		String path = getApiUrl("/ciorder/selectCompany.do");
		RequestParams map = createParams();
		map.put("companyCode", companyCode);
		map.put("orderCode", orderCode);
		map.put("plateNumber", plateNumber);
		map.put("ownerName", ownerName);
		map.put("ownerIdNumber", ownerIdNumber);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.postCommon(path, map);
	}
	
	/**
	 * 维修详细
	 * @param serviceCode
	 * @param currentPage
	 * @param pageSize
	 * @param latGaode
	 * @param lngGaode
	 * @param shopCode
	 * @return
	 */
	public Object getServiceShopDetail(String serviceCode,String currentPage,
			String pageSize,String latGaode,String lngGaode,String shopCode){
		// The put order differs from the argument order. Each value is still stored under its own
		// key.
		String path = getApiUrl("/shop/query/serdetail.do");
		RequestParams map = createParams();
		map.put("currentPage", currentPage);
		map.put("pageSize", pageSize);
		map.put("shopCode", shopCode);
		map.put("serviceCode", serviceCode);
		map.put("latGaode", latGaode);
		map.put("lngGaode", lngGaode);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.getShopSer(path, map); // ServiceDetailsActivity reads a ShopSerResponse
	}
	
	/**
	 * 获取车险开关状态
	 * @return
	 */
	public Object getChexianSwitch(){
		// Adds nothing beyond createParams() and signParams. getCommon parses the reply.
		String path = getApiUrl("/common/chexian/switch.do");
		RequestParams map = createParams();
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.getCommon(path, map);
	}
	
	/**
	 * 官方黑名单批量添加用户
	 * @param blackUserCode
	 * @return
	 */
	public Object addBlackUser(String blackUserCode){
		// blackUserCode is a single string, so several users must already be combined into it by
		// the caller.
		String path = getApiUrl("/userbatch/addBlackUser.do");
		RequestParams map = new RequestParams();
		map.put("blackUserCode", blackUserCode);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.getCommon(path, map);
	}
	
	/**
	 * 增加关系
	 * @param follow
	 * @param follower
	 * @return
	 */
	public Object saveFollow(String follow,String follower){
		// follow and follower are sent as given on a bare RequestParams. Unlike updateFollow, no
		// flag fields are sent.
		String path = getApiUrl("/follow/save.do");
		RequestParams map = new RequestParams();
		map.put("follow", follow);
		map.put("follower", follower);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.postCommon(path, map);
	}
	
	/**
	 * 评论动态
	 * @param token
	 * @param mid
	 * @param commentContent
	 * @return
	 */
	public Object addMomentCommentSimple(String token,String mid,String commentContent){
		// Sends the same fields as addMomentComment's first three, with no parentId or
		// recipientUid.
		String path = getApiUrl("/m/comment");
		RequestParams map = new RequestParams();
		map.put("token", token);
		map.put("mid", mid);
		map.put("commentContent", commentContent);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.postCommon(path, map);
	}
	
	/**
	 * 申请提现
	 * @param sessionid
	 * @param payPassword
	 * @param bankCardId
	 * @param cash
	 * @return
	 */
	public Object applyCash(String sessionid,String payPassword,String bankCardId,
			String cash){
		// cash is forwarded as the caller's string, for example "100.00", with no parsing or range
		// check here.
		String path = getApiUrl("/wallet/applyFor.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		map.put("payPassword", AppManager.md5Quietly(payPassword));
		map.put("bankCardId", bankCardId);
		map.put("cash", cash);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		// 参数中含有支付密码，只记录地址
		LogUtils.d("info", "url=" + path);
		// getWithdrawal parses the reply, as it does for walletPay.
		return cm.getWithdrawal(path, map);
	}
	
	/**
	 * 支付方式选择
	 * @param payType
	 * @param orderNo
	 * @param fid
	 * @param licenseId
	 * @return
	 */
	public Object selectPayType(String sessionid,String payType,String orderNo,
			String fid,String licenseId){
		// sessionid, payType, orderNo, fid and licenseId are forwarded unchanged.
		String path = getApiUrl("/illegal/selectPayType.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		map.put("payType", payType);
		map.put("orderNo", orderNo);
		map.put("fid", fid);
		map.put("licenseId", licenseId);
		signParams(map);
		// This is the one request here that is handed to MyManager instead of SoldelixManager.
		MyManager mm = new MyManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// postPayment belongs to MyManager, so the result type follows that class rather than
		// SoldelixManager.
		return mm.postPayment(path, map);
	}
	
	/**
	 * 交易记录列表
	 * @param sessionid
	 * @param tsType
	 * @param startDate
	 * @param endDate
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public Object getTsRecordsList(String sessionid,String tsType,String startDate,
			String endDate,String pageNum,String pageSize){
		// startDate and endDate are sent as the caller's strings, so any date format the server
		// reads must be produced before the call.
		String path = getApiUrl("/wallet/tsRecordsList.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		map.put("tsType", tsType);
		map.put("startDate", startDate);
		map.put("endDate", endDate);
		map.put("pageNum", pageNum);
		map.put("pageSize", pageSize);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getTransactionRecordList parses only this list. getTsRecordDetail uses getRecordDetail.
		return cm.getTransactionRecordList(path, map);
	}
	
	/**
	 * 更新动态统计数据
	 * @return
	 */
	public Object updateMomentCount(){
		// Sends no session, token or moment id, only what createParams() provides.
		String path = getApiUrl("/moment/query/updcount.do");
		RequestParams map = createParams();
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.getCommon(path, map);
	}
	
	/**
	 * 根据ID删除图片
	 * @param id
	 * @return
	 */
	public Object deleteImage(String id){
		// id is the only field added to the createParams() map.
		String path = getApiUrl("/common/image/delete.do");
		RequestParams map = createParams();
		map.put("id", id);
		signParams(map);
		// Only the URL is logged at error level through Log, and the reply is parsed by DiscManager
		// rather than SoldelixManager.
		Log.e("info", path);
		DiscManager dm = new DiscManager(context);
		// DiscManager.postCommon is a separate method from SoldelixManager.postCommon, which is
		// used elsewhere.
		return dm.postCommon(path, map);
	}
	
	/**
	 * 警告用户
	 * @param warnCount
	 * @param userCode
	 * @return
	 */
	public Object warnUser(String warnCount,String userCode){
		String path = getApiUrl("/userbatch/warn/user.do");
		RequestParams map = new RequestParams();
		map.put("warnCount", warnCount);
		// The user code goes under user_code with an underscore, unlike userCode in
		// getForumUserInfo. warnCount is sent as given text.
		map.put("user_code", userCode);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.postCommon(path, map);
	}
	
	/**
	 * 修改保险支付状态
	 * @param orderCode
	 * @param paymentType
	 * @param paymentStatus
	 * @return
	 */
	public Object saveOrderPayment(String orderCode,String paymentType,String paymentStatus){
		// paymentType and paymentStatus are forwarded as text with the order code.
		String path = getApiUrl("/ciorder/saveOrderPayment.do");
		RequestParams map = createParams();
		map.put("orderCode", orderCode);
		map.put("paymentType", paymentType);
		map.put("paymentStatus", paymentStatus);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.postCommon(path, map);
	}
	
	/**
	 * 违章订单列表
	 * @param sessionid
	 * @param orderStatus
	 * @param pageSize
	 * @param pageNum
	 * @return
	 */
	public Object getIllegalOrderList(String sessionid,String orderStatus,
			String pageSize,String pageNum){
		// pageSize is put before pageNum, and both are sent unchanged.
		String path = getApiUrl("/illegal/illegalOrderList.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		map.put("orderStatus", orderStatus);
		map.put("pageSize", pageSize);
		map.put("pageNum", pageNum);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getIllegal parses the list. getIllegalOrderDetail uses getIllegalOrderItem.
		return cm.getIllegal(path, map);
	}
	
	/**
	 * 一元宝规则
	 * @return
	 */
	public Object getActRules(){
		// Adds no fields beyond createParams(). The reply is read by the general postCommon.
		String path = getApiUrl("/yyb/actRule.do");
		RequestParams map = createParams();
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.postCommon(path, map);
	}
	
	/**
	 * 查询保险选择信息
	 * @param sessionid
	 * @return
	 */
	public Object queryCoverage(String sessionid){
		// Keyed by sessionid alone, unlike the /ciorder calls that send orderCode.
		String path = getApiUrl("/ciorder/queryCoverage.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getInsurance parses only this call.
		return cm.getInsurance(path, map);
	}
	
	/**
	 * 获取广告列表
	 * @param slotId 广告位ID
	 * @param phoneCode 地区代码
	 * @return
	 */
	public Object getAdList(String slotId,String phoneCode){
		// slotId and phoneCode are both forwarded as given.
		String path = getApiUrl("/common/query/adlist.do");
		RequestParams map = createParams();
		map.put("slotId", slotId);
		map.put("phoneCode", phoneCode);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getAdvertisement parses only this call.
		return cm.getAdvertisement(path, map);
	}
	
	/**
	 * 获取托管车行详细信息
	 * @param shopCode
	 * @param currentPage
	 * @param seqFlag
	 * @return
	 */
	public Object getShopDetail(String shopCode,String currentPage,String seqFlag){
		// Only currentPage is sent, with no pageSize.
		String path = getApiUrl("/shop/query/shopdetail.do");
		RequestParams map = createParams();
		map.put("shopCode", shopCode);
		map.put("currentPage", currentPage);
		map.put("seqFlag", seqFlag);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getShop parses the reply, separate from the getShopList parser used by the two shop
		// searches.
		return cm.getShop(path, map);
	}
	
	/**
	 * 历史一元宝详情-抽奖用户
	 * @param actId
	 * @param goodsId
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public Object getHistoryActs(String actId,String goodsId,String pageNum,String pageSize){
		// Paging strings are forwarded unchanged together with the activity and goods ids.
		String path = getApiUrl("/yyb/listHisAct.do");
		RequestParams map = createParams();
		map.put("actId", actId);
		map.put("goodsId", goodsId);
		map.put("pageNum", pageNum);
		map.put("pageSize", pageSize);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getYiYuanBaoActDetails is shared by getHistoryActs, getActOrders, getHistoryBuys,
		// getMyLotteries and getMyActOrderDetail, so all five return the same type.
		return cm.getYiYuanBaoActDetails(path, map);
	}
	
	/**
	 * 根据车牌号查询可承保保险公司
	 * @param plateNumber
	 * @return
	 */
	public Object queryCompanyByPlate(String plateNumber){
		// plateNumber is the only field added.
		String path = getApiUrl("/ciorder/queryCompany.do");
		RequestParams map = createParams();
		map.put("plateNumber", plateNumber);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getCompany parses this call, queryCompanyByCity and queryInsureCity, so the three share
		// one result type.
		return cm.getCompany(path, map);
	}
	
	/**
	 * 删除车险订单
	 * @param sessionid
	 * @param orderCode
	 * @return
	 */
	public Object deleteCiOrder(String sessionid,String orderCode){
		// Sends both sessionid and orderCode, unlike the /ciorder queries that send orderCode
		// alone.
		String path = getApiUrl("/ciorder/delCiOrder.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		map.put("orderCode", orderCode);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.postCommon(path, map);
	}
	
	/**
	 * 钱包_交易记录详情信息接口
	 * @param sessionid
	 * @param tsType
	 * @param tsRid
	 * @return
	 */
	public Object getTsRecordDetail(String sessionid,String tsType,String tsRid){
		// Both tsType and tsRid are sent as given with the session.
		String path = getApiUrl("/wallet/recordsDetail.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		map.put("tsType", tsType);
		map.put("tsRid", tsRid);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getRecordDetail parses only this call.
		return cm.getRecordDetail(path, map);
	}
	
	/**
	 * 车辆所在城市可承保车险公司
	 * @param cityCode
	 * @return
	 */
	public Object queryCompanyByCity(String cityCode){
		// cityCode is the only field added. The reply goes through getCompany.
		String path = getApiUrl("/ciorder/queryCompanyByCityCode.do");
		RequestParams map = createParams();
		map.put("cityCode", cityCode);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.getCompany(path, map);
	}
	
	/**
	 * 删除地址
	 * @param token
	 * @param addressId
	 * @return
	 */
	public Object deleteAddress(String token,String addressId){
		// Sends token and addressId on a createParams() map, while the moment calls that also take
		// a token start from a bare map.
		String path = getApiUrl("/user/address/del");
		RequestParams map = createParams();
		map.put("token", token);
		map.put("addressId", addressId);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.postExchangeAddress(path, map);
	}
	
	/**
	 * 购买一元宝参与
	 * @param sessionid
	 * @param actId
	 * @param buyCopy
	 * @return
	 */
	public Object buyTicket(String sessionid,String actId,String buyCopy){
		// buyCopy is forwarded as the caller's string without parsing.
		String path = getApiUrl("/yyb/pTicket.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		map.put("actId", actId);
		map.put("buyCopy", buyCopy);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// Parsed by getYiYuanBaoActDetail, the singular parser also used by getActDetail, not the
		// getYiYuanBaoActDetails list parser.
		return cm.getYiYuanBaoActDetail(path, map);
	}
	
	/**
	 * 查询保险城市信息
	 * @param orderCode
	 * @return
	 */
	public Object queryInsureCity(String orderCode){
		// Only orderCode is sent, and getCompany parses the reply.
		String path = getApiUrl("/ciorder/queryInsureCity.do");
		RequestParams map = createParams();
		map.put("orderCode", orderCode);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.getCompany(path, map);
	}
	
	/**
	 * 获取违章详情数据
	 * @param sessionid
	 * @param orderNo
	 * @return
	 */
	public Object getIllegalOrderDetail(String sessionid,String orderNo){
		// Sends sessionid and orderNo.
		String path = getApiUrl("/illegal/illegalOrderDetail.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		map.put("orderNo", orderNo);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getIllegalOrderItem parses only this call.
		return cm.getIllegalOrderItem(path, map);
	}
	
	/**
	 * 一元宝活动详情-所有参与记录
	 * @param actId
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public Object getActOrders(String actId,String pageNum,String pageSize){
		// Paging strings are forwarded unchanged with actId, and the reply goes through
		// getYiYuanBaoActDetails.
		String path = getApiUrl("/yyb/listActOrder.do");
		RequestParams map = createParams();
		map.put("actId", actId);
		map.put("pageNum", pageNum);
		map.put("pageSize", pageSize);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.getYiYuanBaoActDetails(path, map);
	}
	
	/**
	 * 查询订单信息
	 * @param orderCode
	 * @return
	 */
	public Object queryDerwOrder(String orderCode){
		// orderCode is the only field added.
		String path = getApiUrl("/ciorder/queryDerwOrder.do");
		RequestParams map = createParams();
		map.put("orderCode", orderCode);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getDerwOrder parses only this call.
		return cm.getDerwOrder(path, map);
	}
	
	/**
	 * 删除违章订单
	 * @param sessionid
	 * @param orderNo
	 * @return
	 */
	public Object deleteIllegalOrder(String sessionid,String orderNo){
		// Same fields as getIllegalOrderDetail. The reply is read by postCommon.
		String path = getApiUrl("/illegal/delete.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		map.put("orderNo", orderNo);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.postCommon(path, map);
	}
	
	/**
	 * 我购买的一元宝数据
	 * @param sessionid
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public Object getHistoryBuys(String sessionid,String pageNum,String pageSize){
		// Session plus paging strings, sent unchanged.
		String path = getApiUrl("/yyb/listHisBuy.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		map.put("pageNum", pageNum);
		map.put("pageSize", pageSize);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.getYiYuanBaoActDetails(path, map);
	}
	
	/**
	 * 车险订单查询
	 * @param orderCode
	 * @return
	 */
	public Object queryOrder(String orderCode){
		// orderCode is the only field added.
		String path = getApiUrl("/ciorder/queryOrder.do");
		RequestParams map = createParams();
		map.put("orderCode", orderCode);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getQueryOrder is shared by queryOrder, applyPayVerifyCode, queryOrderDetail and
		// getVehicleOwnerInfo, so the four return the same type.
		return cm.getQueryOrder(path, map);
	}
	
	/**
	 * 获取一元宝活动列表
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public Object getActList(String pageNum,String pageSize){
		// Sends only paging strings, with no session.
		String path = getApiUrl("/yyb/listAct.do");
		RequestParams map = createParams();
		map.put("pageNum", pageNum);
		map.put("pageSize", pageSize);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getYiYuanBaoActList parses only this call.
		return cm.getYiYuanBaoActList(path, map);
	}
	
	/**
	 * 我中奖的一元宝数据
	 * @param sessionid
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public Object getMyLotteries(String sessionid,String pageNum,String pageSize){
		// Session plus paging strings, parsed by getYiYuanBaoActDetails.
		String path = getApiUrl("/yyb/listMyLottery.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		map.put("pageNum", pageNum);
		map.put("pageSize", pageSize);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.getYiYuanBaoActDetails(path, map);
	}
	
	/**
	 * 申请支付车险校验码接口
	 * @param orderCode
	 * @return
	 */
	public Object applyPayVerifyCode(String orderCode){
		// Sends only orderCode. The reply goes through getQueryOrder.
		String path = getApiUrl("/ciorder/applyPayVerifyCode.do");
		RequestParams map = createParams();
		map.put("orderCode", orderCode);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" +path + "?" + map.toString());
		return cm.getQueryOrder(path, map);
	}
	
	/**
	 * 一元宝活动用户处理副本
	 * @param sessionid
	 * @param actId
	 * @return
	 */
	public Object dealActCopy(String sessionid,String actId){
		// Session and activity id, with the result read by postCommon.
		String path = getApiUrl("/yyb/actDealCopy.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		map.put("actId", actId);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.postCommon(path, map);
	}
	
	/**
	 * 车险详情接口
	 * @param orderCode
	 * @return
	 */
	public Object queryOrderDetail(String orderCode){
		// Sends only orderCode and is parsed by getQueryOrder.
		String path = getApiUrl("/ciorder/queryOrderDetail.do");
		RequestParams map = createParams();
		map.put("orderCode", orderCode);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.getQueryOrder(path, map);
	}
	
	/**
	 * 获取一元宝抽奖详情数据
	 * @param sessionid
	 * @param actId
	 * @return
	 */
	public Object getMyActOrderDetail(String sessionid,String actId){
		// Session and activity id, parsed by getYiYuanBaoActDetails.
		String path = getApiUrl("/yyb/listMyActOrderDetail.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		map.put("actId", actId);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.getYiYuanBaoActDetails(path, map);
	}
	
	/**
	 * 车险车主信息查询
	 * @param orderCode
	 * @return
	 */
	public Object getVehicleOwnerInfo(String orderCode){
		// Sends only orderCode and is parsed by getQueryOrder.
		String path = getApiUrl("/ciorder/getVehicleOwnerInfo.do");
		RequestParams map = createParams();
		map.put("orderCode", orderCode);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.getQueryOrder(path, map);
	}
	
	/**
	 * 车险订单列表
	 * @param orderStatus
	 * @return
	 */
	public Object queryOrderList(String orderStatus){
		// Only orderStatus is sent, with no paging fields.
		String path = getApiUrl("/ciorder/queryOrderList.do");
		RequestParams map = createParams();
		map.put("orderStatus", orderStatus);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getInsurancePay parses only this call.
		return cm.getInsurancePay(path, map);
	}
	
	/**
	 * 获取车行服务类型数据
	 * @param sessionid
	 * @return
	 */
	public Object getShopServiceTypes(String sessionid){
		// sessionid is the only field added.
		String path = getApiUrl("/shop/shopServiceTypeList.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getShopServiceTypeList parses both this call and getSstList, so they return one type.
		return cm.getShopServiceTypeList(path, map);
	}
	
	/**
	 * 获取服务分类
	 * @param sessionid
	 * @return
	 */
	public Object getSstList(String sessionid){
		// Same single sessionid field and parser as getShopServiceTypes, but a different path.
		String path = getApiUrl("/shop/sstList.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.getShopServiceTypeList(path, map);
	}
	
	/**
	 * 地址列表
	 * @param token
	 * @return
	 */
	public Object getAddressList(String token){
		// token is the only field added.
		String path = getApiUrl("/user/address/list");
		RequestParams map = createParams();
		map.put("token", token);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getExchangeAddress parses this list, unlike the postExchangeAddress parser used by
		// saveAddress and deleteAddress.
		return cm.getExchangeAddress(path, map);
	}
	
	/**
	 * 初始化钱包
	 * @param sessionid
	 * @return
	 */
	public Object initWallet(String sessionid){
		// sessionid is the only field added.
		String path = getApiUrl("/wallet/initWallet.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getWalletInfo parses only this call.
		return cm.getWalletInfo(path, map);
	}
	
	/**
	 * 获取银行列表
	 * @param sessionid
	 * @return
	 */
	public Object getBankList(String sessionid){
		// sessionid is the only field added.
		String path = getApiUrl("/wallet/bankList.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// getBankList parses the reply, separate from the getBandBankList parser used for the
		// user's own cards.
		return cm.getBankList(path, map);
	}
	
	/**
	 * 获取钱包银行卡信息列表
	 * @param sessionid
	 * @return
	 */
	public Object getBankCardList(String sessionid){
		// sessionid is the only field added.
		String path = getApiUrl("/wallet/bankCardList.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// Parsed by getBandBankList, the same parser deleteBankCard uses.
		return cm.getBandBankList(path, map);
	}
	
	/**
	 * 获取一元宝详细内容信息
	 * @param actId
	 * @return
	 */
	public Object getActDetail(String actId){
		// actId is the only field added, and the reply goes through getYiYuanBaoActDetail.
		String path = getApiUrl("/yyb/actDetail.do");
		RequestParams map = createParams();
		map.put("actId", actId);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		return cm.getYiYuanBaoActDetail(path, map);
	}
	
	/**
	 * 刷新金币
	 * @param sessionid
	 * @return
	 */
	public Object refreshGold(String sessionid){
		// sessionid is the only field added.
		String path = getApiUrl("/gold/refreshGold.do");
		RequestParams map = createParams();
		map.put("sessionid", sessionid);
		signParams(map);
		SoldelixManager cm = new SoldelixManager(context);
		LogUtils.d("info", "url=" + path + "?" + map.toString());
		// The reply is read by the general postCommon.
		return cm.postCommon(path, map);
	}
}
