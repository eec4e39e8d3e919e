/*
 * Each public method here wraps one server call. It resolves an endpoint path with getApiUrl,
 * builds a RequestParams from createParams, puts its arguments under the field names the server
 * expects, calls signParams and logs. It then hands the URL and parameters to a newly created
 * MyManager or SoldelixManager, whose method both performs the request and decides the response
 * type that is returned. The class declares no fields, so the only state the methods share is the
 * context inherited from BaseAction. The two traffic-violation methods work differently: they post
 * to a fixed external host, skip getApiUrl and signParams, and add a sign value hashed from a
 * constant prefix and the current date.
 */
package com.soldelix.mobile.action;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.soldelix.core.async.http.RequestParams;
import com.soldelix.core.common.BaseAction;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.business.SoldelixManager;
import com.soldelix.mobile.business.MyManager;
import com.soldelix.mobile.model.response.CarModelResponse;
import com.soldelix.mobile.model.response.CarResponse;
import com.soldelix.mobile.model.response.CarViolationResponse;
import com.soldelix.mobile.model.response.CityListResponse;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.GarageResponse;
import com.soldelix.mobile.model.response.GetCityResponse;
import com.soldelix.mobile.model.response.LoginResponse;
import com.soldelix.mobile.model.response.RadioResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.NetworkUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Title: MyAction.java
 * @Description: 个人action
 */
public class MyAction extends BaseAction {

	/**
	 * The context is passed to BaseAction, and every request method below reads it back through
	 * the inherited context field to build its manager, so one MyAction can be reused for any
	 * number of calls.
	 */
	public MyAction(Context context) {
		super(context);
	}

	/**
	 * 金币充值
	 *
	 * @param sessionid
	 * @param rechargeType
	 * @param amount
	 * @return
	 */
	public Object goldRecharge(String sessionid, String rechargeType,
			String amount) {
		// The result goes through postPayment, the same manager path used by saveOrder,
		// updateOrder, payCvip and walletRecharge, and is returned as a plain Object, so its
		// concrete type depends on postPayment. The amount and rechargeType strings are sent
		// exactly as given; nothing here parses, checks or converts them.
		String url = getApiUrl("/gold/goldRecharge.do");
		RequestParams params = createParams();
		params.put("sessionid", sessionid);
		params.put("rechargeType", rechargeType);
		params.put("amount", amount);
		// Every method in this class that calls signParams does so only after its last put. Keep
		// any new parameter above this call, as the other methods do, so it is already in the set
		// when signing runs.
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.postPayment(url, params);
	}

	/**
	 * 获取用户的车辆信息
	 * 
	 * @return
	 */
	public GarageResponse queryMyVehicles() {
		// No arguments are put, so the request carries only what createParams and signParams
		// supply. getGarage parses the reply into the GarageResponse that is returned.
		String url = getApiUrl("/vehicle/queryMyVehicle.do");
		RequestParams params = createParams();
		signParams(params);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		MyManager manager = new MyManager(context);
		return manager.getGarage(url, params);
	}

	/**
	 * 获取用户信息
	 * 
	 * @param token
	 * @return
	 */
	public LoginResponse getUserInfo(String token) {
		// The reply is parsed by postLogin, the parser behind the LoginResponse return type;
		// queryCustomerService also sends its request through postLogin.
		String url = getApiUrl("/user/info/getmy");
		RequestParams nvps = createParams();
		nvps.put("token", token);
		signParams(nvps);
		// Logged with Log.e rather than LogUtils.d, so this line is written through the platform
		// logger directly. Only the URL is logged, so the token stays out of the log.
		Log.e("info", url);
		MyManager manager = new MyManager(context);
		return manager.postLogin(url, nvps);
	}

	/**
	 * 修改用户头像
	 * 
	 * @param token
	 * @param userAvatar
	 * @return
	 */
	public CommonResponse updateUserAvatar(String token, String userAvatar) {
		// userAvatar is put as a plain string value, not added as a file part through putFile as
		// the shop methods do. The reply comes back through postCommon as a CommonResponse.
		String url = getApiUrl("/user/avatar");
		RequestParams nvps = createParams();
		nvps.put("token", token);
		nvps.put("userAvatar", userAvatar);
		signParams(nvps);
		Log.e("info", url);
		MyManager manager = new MyManager(context);
		return manager.postCommon(url, nvps);
	}

	/**
	 * 用户车辆详情信息
	 * 
	 * @param token
	 * @param vehicleId
	 * @return
	 */
	public Object queryCarMvipInfo(String token, String vehicleId) {
		// postCommon is used even though this call reads data. updateUserAvatar shows that
		// postCommon yields a CommonResponse, so this Object carries that shape and no dedicated
		// vehicle type.
		String url = getApiUrl("/mvip/getCarMvipInfo");
		RequestParams params = this.createParams();
		params.put("token", token);
		params.put("vehicleId", vehicleId);
		signParams(params);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		MyManager manager = new MyManager(context);
		return manager.postCommon(url, params);
	}

	/**
	 * 添加用车
	 * 
	 * @param token
	 * @param modelId
	 * @param plateNumber
	 * @param vin
	 * @param engineNo
	 * @param registerDate
	 * @param note
	 * @param licenceImg
	 * @param recommend
	 * @return
	 */
	public Object addVehicle(String token, String modelId,
			String plateNumber, String vin, String engineNo,
			String registerDate, String note, String licenceImg,
			String recommend) {
		// All nine arguments are put unchecked and in a fixed set, so callers that lack a value
		// still pass something for every field. postCommon parses the reply.
		String url = getApiUrl("/v/add");
		RequestParams nvps = createParams();
		nvps.put("token", token);
		nvps.put("modelId", modelId);
		nvps.put("plateNumber", plateNumber);
		nvps.put("vin", vin);
		nvps.put("engineNo", engineNo);
		nvps.put("registerDate", registerDate);
		nvps.put("note", note);
		nvps.put("licenceImg", licenceImg);
		nvps.put("recommend", recommend);
		signParams(nvps);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		MyManager manager = new MyManager(context);
		return manager.postCommon(url, nvps);
	}

	/**
	 * 用车更新
	 * 
	 * @param token
	 * @param vehicleId
	 * @param modelId
	 * @param plateNumber
	 * @param vin
	 * @param engineNo
	 * @param registerDate
	 * @param note
	 * @param licenceImg
	 * @param recommend
	 * @param licenceDel
	 * @return
	 */
	public Object updateVehicle(String token, String vehicleId,
			String modelId, String plateNumber, String vin, String engineNo,
			String registerDate, String note, String licenceImg,
			String recommend, String licenceDel) {
		// The fields match addVehicle with two additions: vehicleId, which names the record, and
		// licenceDel, which is sent next to licenceImg. Any change to the vehicle fields usually
		// has to be made in both methods.
		String url = getApiUrl("/v/update");
		RequestParams nvps = createParams();
		nvps.put("token", token);
		nvps.put("vehicleId", vehicleId);
		nvps.put("modelId", modelId);
		nvps.put("plateNumber", plateNumber);
		nvps.put("vin", vin);
		nvps.put("engineNo", engineNo);
		nvps.put("registerDate", registerDate);
		nvps.put("note", note);
		nvps.put("licenceImg", licenceImg);
		nvps.put("recommend", recommend);
		nvps.put("licenceDel", licenceDel);
		signParams(nvps);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		MyManager manager = new MyManager(context);
		return manager.postCommon(url, nvps);
	}

	/**
	 * 查询已开通的覆盖城市列表
	 * 
	 * @return
	 */
	public GetCityResponse queryRegionList() {
		// queryRegionList and queryProvinces both parse their replies through getCity into a
		// GetCityResponse, so a change to that parser affects both lists.
		String url = getApiUrl("/common/regionList.do");
		RequestParams params = createParams();
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.getCity(url, params);
	}

	/**
	 * 查询车辆信息-根据品牌
	 * 
	 * @return
	 */
	public CarResponse queryVehicleBrands() {
		// Only the base parameters are sent. getCar parses the brand data into a CarResponse,
		// while a single model is fetched separately by queryVehicleModel through getCarModel.
		String url = getApiUrl("/vehicle/queryVehicleBrand.do");
		RequestParams params = createParams();
		signParams(params);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		MyManager manager = new MyManager(context);
		return manager.getCar(url, params);
	}

	/**
	 * 注册商家信息
	 * 
	 * @param shopName
	 * @param contactName
	 * @param contactTel
	 * @param remark
	 * @return
	 */
	public Object registerShop(String shopName, String contactName,
			String contactTel, String remark) {
		// Two arguments go out under different wire keys: contactName becomes "contacts" and
		// contactTel becomes "contractMobile". The keys must stay spelled exactly as written,
		// because they are what the server reads, whatever the argument names say.
		String url = getApiUrl("/shop/register.do");
		RequestParams nvps = createParams();
		nvps.put("shopName", shopName);
		nvps.put("contacts", contactName);
		nvps.put("contractMobile", contactTel);
		nvps.put("remark", remark);
		signParams(nvps);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return manager.postCommon(url, nvps);
	}

	/**
	 * 商家版:查询商家详情
	 * 
	 * @param shopCode
	 * @param currentPage
	 * @param seqFlag
	 * @return
	 */
	public Object queryShopDetail(String shopCode, String currentPage,
			String seqFlag) {
		// currentPage and seqFlag are passed through as strings. Nothing here sets a default or
		// converts them, so the caller decides the starting page and the value of seqFlag.
		String url = getApiUrl("/shop/query/shopdetail.do");
		RequestParams nvps = createParams();
		nvps.put("shopCode", shopCode);
		nvps.put("currentPage", currentPage);
		nvps.put("seqFlag", seqFlag);
		signParams(nvps);
		// Shop queries and edits here go through SoldelixManager, which has its own response parser
		// per call (getShop, getShopService, getShopList).
		SoldelixManager cmanager = new SoldelixManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return cmanager.getShop(url, nvps);
	}

	/**
	 * 商家版:添加为服务店
	 * 
	 * @param shopName
	 * @param shopAddress
	 * @param lngGaode
	 * @param latGaode
	 * @param remark
	 * @param shopImage
	 * @param shopMobile
	 * @param tradeTime
	 * @param shopRegion
	 * @param shopType
	 * @param shopEnv
	 * @param file
	 * @return
	 */
	public Object saveShop(String shopName, String shopAddress, String lngGaode,
			String latGaode, String remark, String shopImage,
			String shopMobile, String tradeTime, String shopRegion,
			String shopType, String shopEnv, File file) {
		// The text fields are put first and are always present. Only a non-null file adds a part
		// named "file"; with a null file the request carries the text data alone.
		String url = getApiUrl("/shop/save.do");
		RequestParams nvps = createParams();
		nvps.put("shopName", shopName);
		nvps.put("shopAddress", shopAddress);
		nvps.put("lngGaode", lngGaode);
		nvps.put("latGaode", latGaode);
		nvps.put("remark", remark);
		nvps.put("shopImage", shopImage);
		nvps.put("shopMobile", shopMobile);
		nvps.put("tradeTime", tradeTime);
		nvps.put("shopRegion", shopRegion);
		nvps.put("shopType", shopType);
		nvps.put("shopEnv", shopEnv);
		// If putFile throws, the exception is only printed and execution carries on to signParams,
		// so the request is still sent and no exception reaches the caller from this step.
		try {
			if (file != null) {
				nvps.putFile("file", file);
				LogUtils.d("info", " file = " + file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		signParams(nvps);
		SoldelixManager cmanager = new SoldelixManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return cmanager.postCommon(url, nvps);
	}

	/**
	 * 商家修改商家信息
	 * 
	 * @param shopCode
	 * @param shopName
	 * @param shopAddress
	 * @param lngGaode
	 * @param latGaode
	 * @param remark
	 * @param shopImage
	 * @param shopMobile
	 * @param tradeTime
	 * @param shopRegion
	 * @param joinFlag
	 * @param shopType
	 * @param shopEnv
	 * @param file
	 * @return
	 */
	public Object updateShop(String shopCode, String shopName,
			String shopAddress, String lngGaode, String latGaode,
			String remark, String shopImage, String shopMobile,
			String tradeTime, String shopRegion, String joinFlag,
			String shopType, String shopEnv, File file) {
		// This differs from saveShop by shopCode, which selects the shop to change, and by
		// joinFlag. The optional file is handled the same way, including continuing after a failed
		// putFile.
		String url = getApiUrl("/shop/update.do");
		RequestParams nvps = createParams();
		nvps.put("shopCode", shopCode);
		nvps.put("shopName", shopName);
		nvps.put("shopAddress", shopAddress);
		nvps.put("lngGaode", lngGaode);
		nvps.put("latGaode", latGaode);
		nvps.put("remark", remark);
		nvps.put("shopImage", shopImage);
		nvps.put("shopMobile", shopMobile);
		nvps.put("tradeTime", tradeTime);
		nvps.put("shopRegion", shopRegion);
		nvps.put("joinFlag", joinFlag);
		nvps.put("shopType", shopType);
		nvps.put("shopEnv", shopEnv);
		try {
			if (file != null) {
				nvps.putFile("file", file);
				LogUtils.d("info", " file = " + file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		signParams(nvps);
		// Unlike saveShop, this update posts through MyManager instead of SoldelixManager.
		MyManager mmanager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return mmanager.postCommon(url, nvps);
	}

	/**
	 * 商家版:添加商家服务信息
	 * 
	 * @param shopCode
	 * @param serviceType
	 * @param serviceName
	 * @param serviceIntroduct
	 * @param currentPrice
	 * @param formerPrice
	 * @param validDate
	 * @param file
	 * @return
	 */
	public Object saveShopService(String shopCode, String serviceType,
			String serviceName, String serviceIntroduct, String currentPrice,
			String formerPrice, String validDate, File file) {
		// The service image follows the same optional file pattern as saveShop. currentPrice,
		// formerPrice and validDate stay strings, with no parsing or range check in this method.
		String url = getApiUrl("/shop/service/save.do");
		RequestParams nvps = createParams();
		nvps.put("shopCode", shopCode);
		nvps.put("serviceType", serviceType);
		nvps.put("serviceName", serviceName);
		nvps.put("serviceIntroduct", serviceIntroduct);
		nvps.put("currentPrice", currentPrice);
		nvps.put("formerPrice", formerPrice);
		nvps.put("validDate", validDate);
		try {
			if (file != null) {
				nvps.putFile("file", file);
				LogUtils.d("info", " file = " + file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		signParams(nvps);
		SoldelixManager cmanager = new SoldelixManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return cmanager.postCommon(url, nvps);
	}

	/**
	 * 商家修改服务信息
	 * 
	 * @param shopCode
	 * @param serviceCode
	 * @param serviceType
	 * @param serviceName
	 * @param serviceIntroduct
	 * @param currentPrice
	 * @param formerPrice
	 * @param validDate
	 * @param file
	 * @return
	 */
	public Object updateShopService(String shopCode, String serviceCode,
			String serviceType, String serviceName, String serviceIntroduct,
			String currentPrice, String formerPrice, String validDate, File file) {
		// serviceCode selects the service to change, and shopCode is still sent alongside it. The
		// remaining fields and the optional file match saveShopService.
		String url = getApiUrl("/shop/service/update.do");
		RequestParams nvps = createParams();
		nvps.put("shopCode", shopCode);
		nvps.put("serviceCode", serviceCode);
		nvps.put("serviceType", serviceType);
		nvps.put("serviceName", serviceName);
		nvps.put("serviceIntroduct", serviceIntroduct);
		nvps.put("currentPrice", currentPrice);
		nvps.put("formerPrice", formerPrice);
		nvps.put("validDate", validDate);
		try {
			if (file != null) {
				nvps.putFile("file", file);
				LogUtils.d("info", " file = " + file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		signParams(nvps);
		SoldelixManager cmanager = new SoldelixManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return cmanager.postCommon(url, nvps);
	}

	/**
	 * 商家版:查询商家管理信息
	 * 
	 * @param sessionid
	 * @return
	 */
	public Object queryShopManagement(String sessionid) {
		// postManagementShop parses this reply. queryIncomeReport uses the same parser, so both
		// calls share one response shape.
		String url = getApiUrl("/shop/shopManagement.do");
		RequestParams params = createParams();
		params.put("sessionid", sessionid);
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.postManagementShop(url, params);
	}

	/**
	 * 商家版:查询商家入驻情况
	 * 
	 * @return
	 */
	public Object queryRegStatus() {
		// requestCommon is used here rather than postCommon. deleteVehicle declares a
		// CommonResponse and returns requestCommon's result, so this Object has that type as well.
		String url = getApiUrl("/shop/query/regstatus.do");
		RequestParams nvps = createParams();
		signParams(nvps);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return manager.requestCommon(url, nvps);
	}

	/**
	 * 商家版:删除服务
	 * 
	 * @param serviceCode
	 * @return
	 */
	public Object deleteShopService(String serviceCode) {
		// Only serviceCode identifies the service to delete; no shopCode is sent with it.
		String url = getApiUrl("/shop/service/delete.do");
		RequestParams nvps = createParams();
		nvps.put("serviceCode", serviceCode);
		signParams(nvps);
		SoldelixManager cmanager = new SoldelixManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return cmanager.postCommon(url, nvps);
	}

	/**
	 * 商家版:查询当前商家的服务列表
	 * 
	 * @param currentPage
	 * @return
	 */
	public Object queryMyServiceList(String currentPage) {
		// Only currentPage is sent, so the page size is left to the server. getShopService parses
		// the list.
		String url = getApiUrl("/shop/query/my/serlist.do");
		RequestParams nvps = createParams();
		nvps.put("currentPage", currentPage);
		signParams(nvps);
		SoldelixManager cmanager = new SoldelixManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return cmanager.getShopService(url, nvps);
	}

	/**
	 * 查询当前用户的商家列表
	 * 
	 * @param currentPage
	 * @param pageSize
	 * @return
	 */
	public Object queryMyShopList(String currentPage, String pageSize) {
		// Paging here sends both currentPage and pageSize, unlike queryMyServiceList. getShopList
		// parses the reply.
		String url = getApiUrl("/shop/query/my/shoplist.do");
		RequestParams nvps = createParams();
		nvps.put("currentPage", currentPage);
		nvps.put("pageSize", pageSize);
		signParams(nvps);
		SoldelixManager cmanager = new SoldelixManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return cmanager.getShopList(url, nvps);
	}

	/**
	 * 获取我(or)商家的订单
	 * 
	 * @return
	 */
	public Object queryMyOrderList(String whoId, String actionFlag,
			String currentPage) {
		// One endpoint serves both the user's and the shop's orders. whoId and actionFlag are sent
		// as given and are not interpreted here, and getServiceOrder parses the list.
		String url = getApiUrl("/shoporder/queryorderlist.do");
		RequestParams nvps = createParams();
		nvps.put("whoId", whoId);
		nvps.put("actionFlag", actionFlag);
		nvps.put("currentPage", currentPage);
		signParams(nvps);
		MyManager cmanager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return cmanager.getServiceOrder(url, nvps);
	}

	/**
	 * 保存订单
	 * 
	 * @param serviceCode
	 *            服务编号
	 * @param shopCode
	 * @param payMethod
	 *            支付方式
	 * @param fid
	 * @return
	 */
	public Object saveOrder(String serviceCode, String shopCode,
			String payMethod, String fid) {

		// The reply goes through postPayment, so it has the payment shape rather than the common
		// one. fid is passed through untouched, and no sessionid argument is put.
		String url = getApiUrl("/shoporder/save.do");
		RequestParams nvps = createParams();
		nvps.put("serviceCode", serviceCode);
		nvps.put("shopCode", shopCode);
		nvps.put("payMethod", payMethod);
		nvps.put("fid", fid);
		signParams(nvps);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return manager.postPayment(url, nvps);
	}

	/**
	 * 车主违章处理
	 * 
	 * @param sessionid
	 *            用户令牌(登录之后会自动创建)
	 * @param regNo
	 *            车辆号码
	 * @param fine
	 *            罚款
	 * @param proFee
	 *            附加服务费
	 * @param illegalInfo
	 *            违章说明
	 * @param vin
	 * @param engineNo
	 * @return
	 */
	public Object illegalPayment(String sessionid, String regNo, String fine,
			String proFee, String illegalInfo, String vin, String engineNo) {
		// regNo is sent under the key "plateNumber", so the argument name and the wire name
		// differ, while vin and engineNo keep their names.
		String url = getApiUrl("/illegal/illegalPayment.do");
		RequestParams nvps = createParams();
		nvps.put("sessionid", sessionid);
		nvps.put("plateNumber", regNo);
		nvps.put("fine", fine);
		nvps.put("proFee", proFee);
		nvps.put("illegalInfo", illegalInfo);
		nvps.put("vin", vin);
		nvps.put("engineNo", engineNo);
		signParams(nvps);
		SoldelixManager cmanager = new SoldelixManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		// The response is parsed as an illegal-order item by SoldelixManager, not as a common
		// response.
		return cmanager.getIllegalOrderItem(url, nvps);
	}

	/**
	 * 修改订单
	 * 
	 * @param serviceCode
	 *            服务编号
	 * @param payMethod
	 *            支付方式
	 * @param orderCode
	 * @param whoId
	 * @param fid
	 * @return
	 */
	public Object updateOrder(String serviceCode, String payMethod,
			String orderCode, String whoId, String fid) {

		// This carries the same payMethod, serviceCode and fid as saveOrder, plus orderCode and
		// whoId, and drops shopCode. It is also parsed by postPayment.
		String url = getApiUrl("/shoporder/update.do");
		RequestParams nvps = createParams();
		nvps.put("serviceCode", serviceCode);
		nvps.put("payMethod", payMethod);
		nvps.put("orderCode", orderCode);
		nvps.put("whoId", whoId);
		nvps.put("fid", fid);
		signParams(nvps);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return manager.postPayment(url, nvps);
	}

	/**
	 * 删除订单
	 * 
	 * @param orderCode
	 *            订单号
	 * @param shopView
	 * @param ownerView
	 * @return
	 */
	public Object deleteOrder(String orderCode, String shopView,
			String ownerView) {
		// shopView and ownerView are both sent on every call, so the caller must supply both even
		// when only one side's view is being changed.
		String url = getApiUrl("/shoporder/delete.do");
		RequestParams nvps = createParams();
		nvps.put("orderCode", orderCode);
		nvps.put("shopView", shopView);
		nvps.put("ownerView", ownerView);
		signParams(nvps);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return manager.postCommon(url, nvps);
	}

	/**
	 * 查询订单详情
	 * 
	 * @param orderCode
	 *            订单编号
	 * @param source
	 *            查询来源 my-为自己订单查询, 其他为非自己订单查询
	 * @return
	 */
	public Object queryOrderDetail(String orderCode, String source) {
		// url starts as null, but both branches assign it, so it is never null by the time it is
		// used. Only a source that StringUtils.isEqual matches to "my" picks the own-order path.
		// For example, "my" requests /shoporder/query/myorder/detail.do, while "shop" requests
		// /shoporder/query/order/detail.do. The parameters are the same in both cases.
		String url = null;
		if (StringUtils.isEqual("my", source)) {
			url = getApiUrl("/shoporder/query/myorder/detail.do");
		} else {
			url = getApiUrl("/shoporder/query/order/detail.do");
		}

		RequestParams nvps = createParams();
		nvps.put("orderCode", orderCode);
		signParams(nvps);
		MyManager cmanager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return cmanager.getShopSer(url, nvps);
	}

	/**
	 * 查询收入记录
	 * 
	 * @return
	 */
	public Object queryIncomeReport(String sessionid, String startDate,
			String endDate, String pageNum, String pageSize) {
		// startDate and endDate go out in whatever format the caller built. Paging here uses
		// pageNum and pageSize, not the currentPage key of the shop calls.
		String url = getApiUrl("/merchantVol/incomeReports.do");
		RequestParams params = createParams();
		params.put("sessionid", sessionid);
		params.put("startDate", startDate);
		params.put("endDate", endDate);
		params.put("pageNum", pageNum);
		params.put("pageSize", pageSize);
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.postManagementShop(url, params);
	}

	/**
	 * 上传驾驶证信息
	 * 
	 * @param sessionid
	 *            用户令牌
	 * @param flag
	 *            动作标识
	 * @param licenseId
	 *            驾驶证id
	 * @param licensePath
	 *            驾驶证图片地址
	 * @return
	 */
	public Object saveDrivingLicense(String sessionid, String flag,
			String licenseId, String licensePath) {
		// One endpoint handles every licence action. flag chooses the action, and licenseId and
		// licensePath are sent on every call, so unused ones still need a value.
		String url = getApiUrl("/userbatch/licenseCud.do");
		RequestParams params = createParams();
		params.put("sessionid", sessionid);
		params.put("flag", flag);
		params.put("licenseId", licenseId);
		params.put("licensePath", licensePath);
		signParams(params);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		MyManager manager = new MyManager(context);
		return manager.postCommon(url, params);
	}

	/**
	 * 申请退款
	 * 
	 * @param sessionid
	 *            用户令牌(登录之后会自动创建)
	 * @param orderCode
	 *            订单编号
	 * @return
	 */
	public Object applyRefund(String sessionid, String orderCode) {
		// applyRefund and refundOrder send the same two fields to different endpoints, so choosing
		// the method chooses the server step.
		String url = getApiUrl("/shoporder/applyRefund.do");
		RequestParams nvps = createParams();
		nvps.put("sessionid", sessionid);
		nvps.put("orderCode", orderCode);
		signParams(nvps);
		MyManager cmanager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return cmanager.postCommon(url, nvps);
	}

	/**
	 * 订单退款
	 * 
	 * @param sessionid
	 *            用户令牌(登录之后会自动创建)
	 * @param orderCode
	 *            订单编号
	 * @return
	 */
	public Object refundOrder(String sessionid, String orderCode) {
		String url = getApiUrl("/shoporder/orderRefund.do");
		RequestParams nvps = createParams();
		nvps.put("sessionid", sessionid);
		nvps.put("orderCode", orderCode);
		signParams(nvps);
		MyManager cmanager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return cmanager.postCommon(url, nvps);
	}

	/**
	 * 保存车行(or服务)纠错项
	 * 
	 * @param shopCode
	 *            车行(or服务)编号
	 * @param errorType
	 * @param remark
	 *            操作内容
	 * @return
	 */
	public Object saveShopError(String shopCode, String errorType, String remark) {
		// postCommon returns the server's reply, and errorType is sent as given without being
		// checked against any list here.
		String url = getApiUrl("/common/error/save.do");
		RequestParams nvps = createParams();
		nvps.put("shopCode", shopCode);
		nvps.put("errorType", errorType);
		nvps.put("remark", remark);
		signParams(nvps);
		MyManager cmanager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return cmanager.postCommon(url, nvps);
	}

	/**
	 * 保存商家服务评论
	 * 
	 * @param serviceCode
	 *            服务编号
	 * @param content
	 *            评论内容
	 * @param orderCode
	 *            订单编号
	 * @param grade
	 *            评分
	 * @return
	 */
	public Object saveReview(String serviceCode, String content,
			String orderCode, String grade) {
		// grade is sent as a string and is not range-checked here; content, orderCode and
		// serviceCode are also put unchanged.
		String url = getApiUrl("/shop/review/save.do");
		RequestParams nvps = createParams();
		nvps.put("serviceCode", serviceCode);
		nvps.put("content", content);
		nvps.put("orderCode", orderCode);
		nvps.put("grade", grade);
		signParams(nvps);
		MyManager cmanager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return cmanager.postCommon(url, nvps);
	}

	/**
	 * 优惠列表查询
	 * 
	 * @param sessionid
	 *            用户令牌(通过登录获取)
	 * @param csType
	 * @param shopCode
	 * @param serviceCode
	 * @param orderCode
	 * @return
	 */
	public Object queryFavourableList(String sessionid, String csType,
			String shopCode, String serviceCode, String orderCode) {
		// queryFavourableList and queryMyFavourableList both parse their replies through
		// postFavourableList.
		String url = getApiUrl("/wallet/favourableList.do");
		RequestParams nvps = createParams();
		nvps.put("sessionid", sessionid);
		nvps.put("csType", csType);
		nvps.put("shopCode", shopCode);
		nvps.put("serviceCode", serviceCode);
		nvps.put("orderCode", orderCode);
		signParams(nvps);
		MyManager cmanager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return cmanager.postFavourableList(url, nvps);
	}

	/**
	 * 调用公共 sign 接口
	 * 
	 * @return
	 */
	public Object querySign() {
		// Only the base parameters built by createParams and signParams go to the common sign
		// endpoint, and the reply comes back through postCommon.
		String url = getApiUrl("/common/sign.do");
		RequestParams nvps = createParams();
		signParams(nvps);
		MyManager cmanager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return cmanager.postCommon(url, nvps);
	}

	/**
	 * 修改用户昵称
	 * 
	 * @param userName
	 *            昵称
	 * @return
	 */
	public Object updateUserName(String userName) {
		// No token or sessionid argument is put here; the new name is the only field this method
		// adds itself. requestCommon parses the reply.
		String url = getApiUrl("/userbatch/updateUserName.do");
		RequestParams nvps = createParams();
		nvps.put("userName", userName);
		signParams(nvps);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		MyManager myManager = new MyManager(context);
		return myManager.requestCommon(url, nvps);
	}

	/**
	 * 获取用户隐私开关
	 * 
	 * @return
	 */
	public Object queryOpenPolicy() {
		// The read here and updateOpenPolicy below hit sibling endpoints and both parse through
		// requestCommon.
		String url = getApiUrl("/userbatch/queryOpenPolicy.do");
		RequestParams nvps = createParams();
		signParams(nvps);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		MyManager myManager = new MyManager(context);
		return myManager.requestCommon(url, nvps);
	}

	/**
	 * 更新用户隐私开关
	 * 
	 * @param policyType
	 * @return
	 */
	public Object updateOpenPolicy(String policyType) {
		// policyType is put as given; which switch or state it stands for is up to the caller and
		// the server.
		String url = getApiUrl("/userbatch/updateOpenPolicy.do");
		RequestParams nvps = createParams();
		nvps.put("policyType", policyType);
		signParams(nvps);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		MyManager myManager = new MyManager(context);
		return myManager.requestCommon(url, nvps);
	}

	/**
	 * 查询省份列表
	 * 
	 * @return
	 */
	public GetCityResponse queryProvinces() {
		String url = getApiUrl("/province/queryAll.do");
		RequestParams params = createParams();
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.getCity(url, params);
	}

	/**
	 * 查询保险列表
	 * 
	 * @param city
	 *            城市ID(未发送)
	 * @return
	 */
	public RadioResponse queryInsurance(String city) {
		// getRadio parses the insurance list into the RadioResponse that is returned.
		String url = getApiUrl("/insurance/queryInsurance.do");
		RequestParams params = createParams();
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.getRadio(url, params);
	}

	/**
	 * 获取邀请类型列表
	 * 
	 * @param sessionid
	 *            用户令牌(登录之后会自动创建)
	 * @param cityCode
	 *            城市编码
	 * @return
	 */
	public Object queryInviteTypeList(String sessionid, String cityCode) {
		// postInviteList parses the invite types, and cityCode is put unchanged under the same
		// key.
		String url = getApiUrl("/userbatch/inviteTypeList.do");
		RequestParams nvps = createParams();
		nvps.put("sessionid", sessionid);
		nvps.put("cityCode", cityCode);
		signParams(nvps);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return manager.postInviteList(url, nvps);
	}

	/**
	 * 取消违章订单
	 * 
	 * @param sessionid
	 *            用户令牌(登录之后会自动创建)
	 * @param orderCode
	 *            订单编号
	 * @return
	 */
	public Object cancelIllegalOrder(String sessionid, String orderCode) {

		// orderCode is sent under the key "orderNo" here and in finishIllegalOrder. The shop order
		// calls send the same value as "orderCode".
		String url = getApiUrl("/illegal/cancelOrder.do");
		RequestParams nvps = createParams();
		nvps.put("sessionid", sessionid);
		nvps.put("orderNo", orderCode);
		signParams(nvps);
		MyManager cmanager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return cmanager.postCommon(url, nvps);
	}

	/**
	 * 完成违章订单
	 * 
	 * @param sessionid
	 *            用户令牌(登录之后会自动创建)
	 * @param orderCode
	 *            订单编号
	 * @return
	 */
	public Object finishIllegalOrder(String sessionid, String orderCode) {

		// This mirrors cancelIllegalOrder: it sends the same two fields with the same key
		// renaming, only to the finish endpoint.
		String url = getApiUrl("/illegal/finishOrder.do");
		RequestParams nvps = createParams();
		nvps.put("sessionid", sessionid);
		nvps.put("orderNo", orderCode);
		signParams(nvps);
		MyManager cmanager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return cmanager.postCommon(url, nvps);
	}

	/**
	 * 查询特权信息
	 * 
	 * @return
	 */
	public Object queryPrivileges() {
		// The path has no .do suffix, but the request is still built, signed and parsed through
		// postCommon like the others.
		String url = getApiUrl("/open/static/privileges");
		RequestParams nvps = createParams();
		signParams(nvps);
		MyManager cmanager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + nvps.toString());
		return cmanager.postCommon(url, nvps);
	}

	/**
	 * 绑定手机号
	 * 
	 * @param oldMobilePhone
	 * @param mobilePhone
	 * @param code
	 * @param step
	 * @return
	 */
	public Object bindMobilePhone(String oldMobilePhone, String mobilePhone,
			String code, String step) {
		// One method serves every step of binding. step is sent as given, together with both
		// numbers and code, so the caller keeps track of which step it has reached.
		String url = getApiUrl("/userbatch/bindMobilePhone.do");
		RequestParams params = createParams();
		params.put("oldMobilePhone", oldMobilePhone);
		params.put("mobilePhone", mobilePhone);
		params.put("code", code);
		params.put("step", step);
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.postCommon(url, params);
	}

	/**
	 * 违章查询
	 * 
	 * @return
	 */
	public CarViolationResponse queryViolation(String format, String cityCode,
			String plateType, String plateNumber, String vin, String engineNo,
			String ownerName, String regNo, String vCode, String doAction,
			String wzSessionId, String userCode) {
		// Neither getApiUrl nor signParams is used here. The keys use underscores (city_code,
		// plate_type, engine_no) and doAction goes out as "do", unlike the camelCase keys of the
		// app's own endpoints.
		RequestParams params = createParams();
		params.put("format", format);
		params.put("city_code", cityCode);
		params.put("plate_type", plateType);
		params.put("plate_number", plateNumber);
		params.put("vin", vin);
		params.put("engine_no", engineNo);
		params.put("owner_name", ownerName);
		params.put("reg_no", regNo);
		params.put("v_code", vCode);
		params.put("do", doAction);
		params.put("wzsessionid", wzSessionId);
		params.put("user_code", userCode);
		// sign starts empty. If hashing throws, the exception is printed and sign keeps its
		// initial value, which is put into the request anyway.
		String sign = "";
		try {
			// SimpleDateFormat uses the device's default time zone and writes eight digits as
			// year, month and day. The hash input, and so the sign, changes once per local day, so
			// requests built on either side of local midnight carry different signs.
			Date date = new Date();
			// 签名: 前缀 + 当天日期
			sign = AppManager.hash("SIGN_PREFIX_PLACEHOLDER"
					+ new SimpleDateFormat("yyyyMMdd").format(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("sign", sign);
		// The host is a literal, so getApiUrl's base has no effect on this call. getCarViolation
		// parses the reply into a CarViolationResponse.
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=https://violation.example/query.php?" + params.toString());
		return manager.getCarViolation("https://violation.example/query.php", params);
	}

	/**
	 * 违章查询支持的城市列表
	 * 
	 * @return
	 */
	public CityListResponse queryViolationCities() {
		// The sign is built the same date-based way as in queryViolation, and the only other
		// parameters come from createParams. Changing the sign scheme means changing both methods.
		RequestParams params = createParams();
		MyManager manager = new MyManager(context);
		String sign = "";
		try {
			Date date = new Date();
			sign = AppManager.hash("SIGN_PREFIX_PLACEHOLDER"
					+ new SimpleDateFormat("yyyyMMdd").format(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("sign", sign);
		LogUtils.d("info", "url=https://violation.example/city.php?" + params.toString());
		return manager.getCityList("https://violation.example/city.php", params);
	}

	/**
	 * 提交保养订单
	 * 
	 * @param sessionid
	 * @param shopCode
	 * @param serviceCode
	 * @param plateNumber
	 * @param appointment
	 * @param machineOil
	 * @return
	 */
	public Object saveHycOrder(String sessionid, String shopCode,
			String serviceCode, String plateNumber, String appointment,
			String machineOil) {
		String url = getApiUrl("/shoporder/hycOrder.do");
		RequestParams params = createParams();
		params.put("sessionid", sessionid);
		params.put("shopCode", shopCode);
		params.put("serviceCode", serviceCode);
		params.put("plateNumber", plateNumber);
		params.put("appointment", appointment);
		params.put("machineOil", machineOil);
		// regionCode is not an argument. It is read from stored settings under "LOCA_REGION_CODE"
		// each time this runs, so it reflects whatever was last saved there.
		params.put("regionCode", SettingsPrefs.getInstance(context).getString("LOCA_REGION_CODE"));
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.postCommon(url, params);
	}

	/**
	 * 保存用户资料
	 * 
	 * @param token
	 * @param userNickname
	 * @param userGender
	 * @param userBirthday
	 * @param userEmail
	 * @param driverDate
	 * @param regionId
	 * @return
	 */
	public Object saveUserInfo(String token, String userNickname,
			String userGender, String userBirthday, String userEmail,
			String driverDate, String regionId) {
		// All seven fields are put every time, so a partial edit still has to pass the current
		// values of the untouched fields.
		String url = getApiUrl("/user/info/save");
		RequestParams params = createParams();
		params.put("token", token);
		params.put("userNickname", userNickname);
		params.put("userGender", userGender);
		params.put("userBirthday", userBirthday);
		params.put("userEmail", userEmail);
		params.put("driverDate", driverDate);
		params.put("regionId", regionId);
		signParams(params);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		MyManager manager = new MyManager(context);
		return manager.postCommon(url, params);
	}

	/**
	 * 意见反馈
	 * 
	 * @param token
	 * @param mobile
	 * @param content
	 * @param pfImages
	 * @param lng
	 * @param lat
	 * @param addressName
	 * @return
	 */
	public Object saveFeedback(String token, String mobile, String content,
			String pfImages, String lng, String lat, String addressName) {
		String url = getApiUrl("/advice/pf");
		// Device details are collected at call time: the app version name from AppManager, and the
		// Android release and device model from Build. sysType is always "10" for this method.
		String appVersion = AppManager.getVersionName(context);
		String systemVersion = Build.VERSION.RELEASE;
		String deviceModel = Build.MODEL;
		RequestParams params = createParams();
		params.put("token", token);
		params.put("mobile", mobile);
		params.put("content", content);
		params.put("pfImages", pfImages);
		params.put("lng", lng);
		params.put("lat", lat);
		params.put("addressName", addressName);
		params.put("appVersion", appVersion);
		params.put("sysType", "10");
		params.put("systemVersion", systemVersion);
		params.put("deviceModel", deviceModel);
		// NetworkType is added only when getNetworkType returns a non-empty string. Its value is
		// the type and subtype strings joined with nothing between them. getNetworkType is called
		// twice, once for the test and once for the value.
		if (!StringUtils.isEmpty(NetworkUtils.getNetworkType(context))) {
			params.put("NetworkType", NetworkUtils.getNetworkType(context)
					+ NetworkUtils.getNetworkSubtype(context));
		}
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.postCommon(url, params);
	}

	/**
	 * 查询车型
	 * 
	 * @param modelId
	 * @return
	 */
	public CarModelResponse queryVehicleModel(String modelId) {
		// getCarModel parses the single model named by modelId into a CarModelResponse.
		String url = getApiUrl("/vehicle/queryVehicleModel.do");
		RequestParams params = createParams();
		params.put("modelId", modelId);
		signParams(params);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		MyManager manager = new MyManager(context);
		return manager.getCarModel(url, params);
	}

	/**
	 * 退出登录
	 * 
	 * @return
	 */
	public CommonResponse logout() {
		// logout takes no arguments; the request is built and signed like the others and parsed by
		// postCommon into a CommonResponse.
		String url = getApiUrl("/userbatch/logout.do");
		RequestParams params = createParams();
		// Only the URL is logged, so the token that createParams adds stays out of the log.
		Log.e("info", url);
		signParams(params);
		MyManager manager = new MyManager(context);
		return manager.postCommon(url, params);
	}

	/**
	 * 开通会员
	 * 
	 * @param sessionid
	 * @param payType
	 * @param plateNumber
	 * @param vehicleId
	 * @param hycPromotionCode
	 * @return
	 */
	public Object payCvip(String sessionid, String payType,
			String plateNumber, String vehicleId, String hycPromotionCode) {
		// hycPromotionCode, vehicleId and plateNumber are put as given, and the payment reply is
		// parsed by postPayment.
		String url = getApiUrl("/userbatch/payCvip.do");
		RequestParams params = createParams();
		params.put("sessionid", sessionid);
		params.put("payType", payType);
		params.put("plateNumber", plateNumber);
		params.put("vehicleId", vehicleId);
		params.put("hycPromotionCode", hycPromotionCode);
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.postPayment(url, params);
	}

	/**
	 * 删除车辆
	 * 
	 * @param vehicleId
	 * @return
	 */
	public CommonResponse deleteVehicle(String vehicleId) {
		String url = getApiUrl("/vehicle/deleteVehicleById.do");
		RequestParams params = createParams();
		params.put("vehicleId", vehicleId);
		signParams(params);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		MyManager manager = new MyManager(context);
		return manager.requestCommon(url, params);
	}

	/**
	 * 钱包充值
	 * 
	 * @param sessionid
	 * @param rechargeType
	 * @param amount
	 * @return
	 */
	public Object walletRecharge(String sessionid, String rechargeType,
			String amount) {
		// This sends the same three fields as goldRecharge to a different path; both go through
		// postPayment.
		String url = getApiUrl("/wallet/walletRecharge.do");
		RequestParams params = createParams();
		params.put("sessionid", sessionid);
		params.put("rechargeType", rechargeType);
		params.put("amount", amount);
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.postPayment(url, params);
	}

	/**
	 * 我的优惠列表
	 * 
	 * @param sessionid
	 * @param pageSize
	 * @param pageNum
	 * @return
	 */
	public Object queryMyFavourableList(String sessionid, String pageSize,
			String pageNum) {
		// The arguments are pageSize then pageNum, the reverse of queryIncomeReport's pageNum then
		// pageSize, so callers must not swap them.
		String url = getApiUrl("/wallet/myFavourableList.do");
		RequestParams params = createParams();
		params.put("sessionid", sessionid);
		params.put("pageSize", pageSize);
		params.put("pageNum", pageNum);
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.postFavourableList(url, params);
	}

	/**
	 * 接单
	 * 
	 * @param sessionid
	 * @param orderCode
	 * @return
	 */
	public Object takeHycOrder(String sessionid, String orderCode) {
		// takeHycOrder, cancelHycOrder and confirmHycOrder all send sessionid and orderCode
		// through postCommon; only cancelHycOrder adds userType.
		String url = getApiUrl("/shoporder/hycOrderTaking.do");
		RequestParams params = createParams();
		params.put("sessionid", sessionid);
		params.put("orderCode", orderCode);
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.postCommon(url, params);
	}

	/**
	 * 取消订单
	 * 
	 * @param sessionid
	 * @param orderCode
	 * @param userType
	 * @return
	 */
	public Object cancelHycOrder(String sessionid, String orderCode,
			String userType) {
		String url = getApiUrl("/shoporder/hycOrderCancel.do");
		RequestParams params = createParams();
		params.put("sessionid", sessionid);
		params.put("orderCode", orderCode);
		params.put("userType", userType);
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.postCommon(url, params);
	}

	/**
	 * 查询黑名单
	 * 
	 * @return
	 */
	public Object queryBlacklist() {
		// getBlackList parses the list; deleteBlackUser below removes one entry by blackUserCode.
		String url = getApiUrl("/userbatch/query/blacklist.do");
		RequestParams params = createParams();
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.getBlackList(url, params);
	}

	/**
	 * 移出黑名单
	 * 
	 * @param blackUserCode
	 * @return
	 */
	public Object deleteBlackUser(String blackUserCode) {
		// requestCommon parses the reply, the same path as the other user-setting calls.
		String url = getApiUrl("/userbatch/deleteBlackUser.do");
		RequestParams params = createParams();
		params.put("blackUserCode", blackUserCode);
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.requestCommon(url, params);
	}

	/**
	 * 确认订单
	 * 
	 * @param sessionid
	 * @param orderCode
	 * @return
	 */
	public Object confirmHycOrder(String sessionid, String orderCode) {
		String url = getApiUrl("/shoporder/hycOrderConfirm.do");
		RequestParams params = createParams();
		params.put("sessionid", sessionid);
		params.put("orderCode", orderCode);
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.postCommon(url, params);
	}

	/**
	 * 校验密码
	 * 
	 * @param password
	 * @return
	 */
	public Object checkPassword(String password) {
		// The plain password never enters the parameters: a fixed suffix is appended and the whole
		// string is hashed by AppManager.hash, then sent as "pwd". Only the URL is logged here, so
		// the hashed value stays out of the log.
		String url = getApiUrl("/userbatch/checkPwdEqual.do");
		RequestParams params = createParams();
		params.put("pwd", AppManager.hash(password + "PASSWORD_SALT_PLACEHOLDER"));
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url);
		return manager.requestCommon(url, params);
	}

	/**
	 * 修改密码
	 * 
	 * @param newPassword
	 * @return
	 */
	public Object updatePassword(String newPassword) {
		String url = getApiUrl("/userbatch/updatePassword.do");
		RequestParams params = createParams();
		// This uses the same suffix and hash as checkPassword, so both send values derived the
		// same way from a given plain text; keep the two in step when either changes.
		params.put("newPassword", AppManager.hash(newPassword + "PASSWORD_SALT_PLACEHOLDER"));
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url);
		return manager.postCommon(url, params);
	}

	/**
	 * 查询纠错项列表
	 * 
	 * @return
	 */
	public Object queryErrorItemList() {
		String url = getApiUrl("/common/error/itemlist.do");
		RequestParams params = createParams();
		// platform is always "1" for this request, and getErrorCorrection parses the item list.
		params.put("platform", "1");
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.getErrorCorrection(url, params);
	}

	/**
	 * 查询积分列表
	 * 
	 * @param actType
	 * @return
	 */
	public Object queryPointList(String actType) {
		// actType is put as given, and getPoint parses the reply.
		String url = getApiUrl("/common/query/point/list.do");
		RequestParams params = createParams();
		params.put("actType", actType);
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.getPoint(url, params);
	}

	/**
	 * 获取客服信息
	 * 
	 * @param token
	 * @param kfType
	 * @return
	 */
	public Object queryCustomerService(String token, String kfType) {
		// The reply is parsed by postLogin, the same parser as getUserInfo, but it is returned as
		// a plain Object.
		String url = getApiUrl("/customer/getCus");
		RequestParams params = createParams();
		params.put("token", token);
		params.put("kfType", kfType);
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.postLogin(url, params);
	}

	/**
	 * 查询积分明细列表
	 * 
	 * @param currentPage
	 * @return
	 */
	public Object queryPointDetailList(String currentPage) {
		// Only currentPage is sent for paging, and getPointDetail parses each page.
		String url = getApiUrl("/common/query/pointdetail/list.do");
		RequestParams params = createParams();
		params.put("currentPage", currentPage);
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.getPointDetail(url, params);
	}

	/**
	 * 查询机油列表
	 * 
	 * @return
	 */
	public Object queryMachineOilList() {
		// Only the base parameters are sent, and the oil list comes back through postCommon in the
		// common shape.
		String url = getApiUrl("/userbatch/getMachineOilList.do");
		RequestParams params = createParams();
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.postCommon(url, params);
	}

	/**
	 * 查询车辆违章积分
	 * 
	 * @param plateNumber
	 * @return
	 */
	public Object queryViolationPoints(String plateNumber) {
		// plateNumber is the only field added, and the reply comes back through postCommon.
		String url = getApiUrl("/common/query/cwz/point.do");
		RequestParams params = createParams();
		params.put("plateNumber", plateNumber);
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.postCommon(url, params);
	}

	/**
	 * 查询会员信息
	 * 
	 * @param sessionid
	 * @return
	 */
	public Object queryCvipInfo(String sessionid) {
		// postLoginItem parses this reply; it is a different parser from the postLogin used by
		// getUserInfo.
		String url = getApiUrl("/userbatch/queryCvipInfo.do");
		RequestParams params = createParams();
		params.put("sessionid", sessionid);
		signParams(params);
		MyManager manager = new MyManager(context);
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		return manager.postLoginItem(url, params);
	}

}
