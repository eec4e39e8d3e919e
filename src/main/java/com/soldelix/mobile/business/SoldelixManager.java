/*
 * SoldelixManager wraps the app's server calls. Each request method sends a GET or POST through
 * HttpHelper, parses the body with parseJson into a response class, and most of them pass the
 * returned error code to handleErrno. When that code is "10050" or "10051", handleErrno logs in
 * again with the credentials cached in SettingsPrefs and rewrites the cached session values, and
 * the calling method then repeats its request once. If the re-login answers "10010", the caller
 * runs logout, which clears the cached account, opens the login screen and makes the caller return
 * null. The MsgService binding is shared state: handleErrno binds the service when msgService is
 * null and asks it to reconnect after a successful re-login.
 */
package com.soldelix.mobile.business;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.text.TextUtils;

import com.soldelix.core.async.http.HttpHelper;
import com.soldelix.core.async.http.RequestParams;
import com.soldelix.core.common.BaseAction;
import com.soldelix.core.common.BaseManager;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.message.MsgService;
import com.soldelix.mobile.model.bean.BandBankStateModel;
import com.soldelix.mobile.model.bean.IllegalOrderListItem;
import com.soldelix.mobile.model.bean.PersonalHomepageItem;
import com.soldelix.mobile.model.bean.RecordDetailModel;
import com.soldelix.mobile.model.bean.SetOrBackWalletInfoModel;
import com.soldelix.mobile.model.bean.WalletInfoModel;
import com.soldelix.mobile.model.bean.WithdrawalModel;
import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;
import com.soldelix.mobile.model.response.AdvertisResponse;
import com.soldelix.mobile.model.response.BandBankListResponse;
import com.soldelix.mobile.model.response.BankListResponse;
import com.soldelix.mobile.model.response.CheckVersionResponse;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.CompanyResponse;
import com.soldelix.mobile.model.response.DerwOrderResponse;
import com.soldelix.mobile.model.response.ExchangeAddressResponse;
import com.soldelix.mobile.model.response.IllegalResponse;
import com.soldelix.mobile.model.response.InsurancePayResponse;
import com.soldelix.mobile.model.response.InsuranceResponse;
import com.soldelix.mobile.model.response.LaudListInfoResponse;
import com.soldelix.mobile.model.response.LoginResponse;
import com.soldelix.mobile.model.response.OrderconfirmResponse;
import com.soldelix.mobile.model.response.PayMentResponse;
import com.soldelix.mobile.model.response.QueryOrderResponse;
import com.soldelix.mobile.model.response.SerdetailResponse;
import com.soldelix.mobile.model.response.ShopListResponse;
import com.soldelix.mobile.model.response.ShopResponse;
import com.soldelix.mobile.model.response.ShopSerResponse;
import com.soldelix.mobile.model.response.ShopServiceResponse;
import com.soldelix.mobile.model.response.ShopServiceTypeListResponse;
import com.soldelix.mobile.model.response.TimeLineDetailResponse;
import com.soldelix.mobile.model.response.TimeLineResponse;
import com.soldelix.mobile.model.response.TransactionRecordListResponse;
import com.soldelix.mobile.model.response.YiYuanBaoActDetailsResponse;
import com.soldelix.mobile.model.response.YiYuanBaoActListResponse;
import com.soldelix.mobile.model.response.sendMsgResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * Every public request method takes a ready url and RequestParams and returns the parsed object or
 * null. Null means the body was empty, parseJson gave null, or the session ended in a forced
 * logout.
 */
public class SoldelixManager extends BaseManager {
	/**
	 * No method of this class assigns this field. handleErrno only calls it when it is non-null
	 * and otherwise starts a bind using serviceConnection, which was built with this manager.
	 */
	MsgService msgService;

	/**
	 * Both constructors only forward to BaseManager, which supplies the context field and the
	 * parseJson method used throughout this class.
	 */
	public SoldelixManager(Context context, int resId) {
		super(context, resId);
	}

	public SoldelixManager(Context context) {
		super(context);
	}

	/**
	 * 根据错误码处理会话超时：1 无需处理，2 重新登录成功，3 重新登录失败，4 处理中，5 需要退出登录，0 无登录响应
	 */
	public int handleErrno(String errno) {
		// 1 comes back untouched for every errno other than the two tested below, so most callers
		// fall through their switch and keep the first response.
		int stateCode = 1;
		// errno must be non-null because equals is called on it directly; callers pass the errno
		// or status read from the parsed response.
		if (errno.equals("10050") || errno.equals("10051")) {
			// 4 is the result whenever the catch below is reached, because each later assignment
			// is the last statement on its path.
			stateCode = 4;
			try {
				// Binding is asynchronous, so when no service is bound yet, the login below runs
				// without waiting for it and the reconnect step further down is skipped while
				// msgService is still null.
				if (null != msgService) {
					msgService.sendLoginRequest();
				} else {
					bindMsgService();
				}
				// login blocks on the calling thread until the server answers; a null response
				// maps to 0.
				LoginResponse response = login();
				if (response != null) {
					String statusCode = response.getErrno();
					LogUtils.d("info", "code===============", statusCode);
					// Only "10000" counts as success. The fields of response.getData() are then
					// copied into SettingsPrefs so later requests carry the new token and session
					// id.
					if (statusCode.equals("10000")) {
						SettingsPrefs.getInstance(context).setString(
								"TOKEN", response.getToken());
						SettingsPrefs.getInstance(context).setString(
								"user_id",
								response.getData().getUid());
						SettingsPrefs.getInstance(context).setString(
								"usable_Amount", response.getData().getUsableAmount());
						SettingsPrefs.getInstance(context).setString(
								"usablePoint_Amount", response.getData().getUsablePointAmount());
						SettingsPrefs.getInstance(context).setString(
								"usable_Integral_Amount", response.getData().getUsableIntegralAmount());
						SettingsPrefs.getInstance(context).setString(
								"SESSIONID",
								response.getData().getSessionid());
						SettingsPrefs.getInstance(context).setString(
								"loginFlag",
								response.getData().getLoginFlag());
						SettingsPrefs.getInstance(context).setString(
								"shop_Status",
								response.getData().getShopRegisterStatus());
						SettingsPrefs.getInstance(context).setString(
								"car_vip",
								response.getData().getIsCvip());
						SettingsPrefs.getInstance(context).setString(
								"car_issupportcvip",
								response.getData().getIsSupportCvip());
						// Only the first license in the list is cached. A null or empty list
						// writes empty strings, so a license stored for an earlier account does
						// not linger.
						if(response.getData().getLicenseList()!=null && response.getData().getLicenseList().size()>0){
							SettingsPrefs.getInstance(context).setString(
									"license_id",
									response.getData().getLicenseList().get(0).getLicenseId());
							SettingsPrefs.getInstance(context).setString(
									"license_path",
									response.getData().getLicenseList().get(0).getLicensePath());
						}
						else{
							SettingsPrefs.getInstance(context).setString(
									"license_id",
									"");
							SettingsPrefs.getInstance(context).setString(
									"license_path",
									"");
						}
						// The push token is registered again with XGPushManager, using the
						// application context, once the session is restored.
						String token = XGPushConfig.getToken(context);
						XGPushManager.registerPush(
								context.getApplicationContext(), token);
						LogUtils.d("info", "服务器超时重新登录成功");
						// reconnectSocket only runs on a service that was already bound before
						// this call; a bind started above in this same call is not yet visible
						// here.
						if (msgService != null) {
							msgService.reconnectSocket();
						}
						// 2 tells the caller to send its request again with the same url and
						// params.
						stateCode = 2;
					} else {
						// "10010" yields 5, which makes callers log out. Any other failed login
						// code yields 3, which callers ignore, so they return the first, failed
						// response.
						if (statusCode.equals("10010")) {
							stateCode = 5;
						} else {
							stateCode = 3;
						}
					}
				} else {
					stateCode = 0;
				}
			} catch (HttpHelper ex) {
			}
		}
		return stateCode;
	}

	/**
	 * Builds a login request from cached credentials and device details, signs it, and returns
	 * whatever LoginRegistManager.requestLogin parses from the reply.
	 */
	public LoginResponse login() {
		// The mobile number key is read first, and the user name key is the fallback when that
		// value is empty; the second empty check below applies the same fallback again.
		String userName = SettingsPrefs.getInstance(context).getString(
				CacheKeys.getInstance().getMobileKey());
		String passWord = null;
		if (StringUtils.isEmpty(userName)) {
			userName = SettingsPrefs.getInstance(context).getString(
					CacheKeys.getInstance().getUserNameKey());
		}
		passWord = SettingsPrefs.getInstance(context).getString(
				CacheKeys.getInstance().getPassWordKey());
		if (StringUtils.isEmpty(userName)) {
			userName = SettingsPrefs.getInstance(context).getString(
					CacheKeys.getInstance().getUserNameKey());
		}
		String url = BaseAction.getApiUrl("/user/login.do");
		RequestParams params = new RequestParams();
		String deviceTokenNew = XGPushConfig.getToken(context);
		// The stored password is not sent as it is: a fixed suffix is appended and the result is
		// hashed with AppManager.md5Quietly.
		String pwd = AppManager.md5Quietly(passWord + "soldelix");
		String deviceCode = AppManager.getImei(context);
		String deviceToken = deviceTokenNew;
		String taxiCode = SettingsPrefs.getInstance(context).getString(
				"LOCA_CITY_CODE");
		String appVersion = AppManager.getVersionName(context);
		String model = Build.MODEL;
		String sysVersion = Build.VERSION.RELEASE;
		// NetworkType is only sent when a network type is known, and then as the type and subtype
		// strings joined together.
		if (!StringUtils.isEmpty(NetworkUtils.getNetworkType(context))) {
			params.put("NetworkType", NetworkUtils.getNetworkType(context)
					+ NetworkUtils.getNetworkSubtype(context));
		}
		params.put("deviceModel", model);
		params.put("platform", "1");
		params.put("username", userName);
		params.put("password", pwd);
		params.put("imei", deviceCode);
		params.put("phoneCode", taxiCode);
		params.put("deviceToken", deviceToken);
		params.put("sysType", "10");
		params.put("appVersion", appVersion);
		params.put("systemVersion", sysVersion);
		// The sign is an md5 of a fixed prefix plus params.getParamString(), so any param put
		// after this line would be missing from the signature. sign is only added when the hash is
		// non-empty.
		String sign = AppManager.md5Quietly("CDAPP"
				+ params.getParamString());
		if (!StringUtils.isEmpty(sign)) {
			params.put("sign", sign);
		}
		LogUtils.d("info", " url = " + url);
		// A new LoginRegistManager is created for each login, so no request state is kept between
		// attempts.
		LoginRegistManager manager = new LoginRegistManager(context);
		return manager.requestLogin(url, params);
	}

	/**
	 * Clears the cached token, ids, session and stored credentials, so a later login() has no
	 * stored user name to send, then opens LoginMainActivity.
	 */
	private void logout() {
		SettingsPrefs.getInstance(context)
				.setString("TOKEN", "");
		SettingsPrefs.getInstance(context).setString(
				"user_id", "");
		SettingsPrefs.getInstance(context).setString(
				"USER_CODE", "");
		// LOGIN_STATE and shop_Status are reset to "0" rather than to an empty string, unlike the
		// other keys.
		SettingsPrefs.getInstance(context)
				.setString("LOGIN_STATE", "0");
		SettingsPrefs.getInstance(context).setString(
				"SESSIONID", "");
		SettingsPrefs.getInstance(context)
				.setString("shop_Status", "0");
		SettingsPrefs.getInstance(context).setString(
				CacheKeys.getInstance().getUserNameKey(), "");
		SettingsPrefs.getInstance(context).setString(
				CacheKeys.getInstance().getMobileKey(), "");
		SettingsPrefs.getInstance(context).setString(
				CacheKeys.getInstance().getPassWordKey(), "");
		Intent intent = new Intent(context, LoginMainActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity, and Android
		// rejects startActivity from a non-Activity context without it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("flag", "2");
		context.startActivity(intent);
	}

	/**
	 * This field is initialized when the object is constructed, before any method can run, so
	 * bindMsgService always passes a non-null connection even though the field is declared below
	 * the methods.
	 */
	ServiceConnection serviceConnection = new SoldelixManagerServiceConnection(
			this);

	/**
	 * Binds through the application context so the binding does not depend on a short-lived
	 * Activity. BIND_AUTO_CREATE creates MsgService if it is not already running.
	 */
	private void bindMsgService() {
		Intent intent = new Intent(context, MsgService.class);
		context.getApplicationContext().bindService(intent,
				serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 时间轴列表
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public TimeLineResponse getTimeLine(String url, RequestParams params) {
		// Most request methods follow this flow: one request, a parse, then an action chosen from
		// the handleErrno result. An empty first body returns null without any errno check.
		TimeLineResponse response = null;
		String result = HttpHelper.get(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, TimeLineResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				// For example, if the first body has errno "10050" and the re-login returns
				// "10000", handleErrno gives 2 and the same GET is sent again. If that second body
				// is empty, the first, expired response is returned.
				switch (handleErrno(statusCode)) {
				case 2:
					// The retry happens only once, and its errno is not checked again.
					String result2 = HttpHelper
							.get(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								TimeLineResponse.class);
					}
					break;
				// 5 means the re-login was refused. The stored credentials are wiped and null is
				// returned even though a body was parsed.
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 时间轴列表详情
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public TimeLineDetailResponse getTimeLineDetail(String url,
			RequestParams params) {
		TimeLineDetailResponse response = null;
		String result = HttpHelper.get(context, url,
				params);
		// The raw body is logged before parsing, error replies included.
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, TimeLineDetailResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				// A retry replaces the detail object only when the second body is non-empty; codes
				// 1, 3, 4 and 0 leave the first object in place.
				case 2:
					String result2 = HttpHelper
							.get(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								TimeLineDetailResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 个人主页信息
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public PersonalHomepageItem getPersonalHomepage(String url,
			RequestParams params) {
		// Has no errno check: a reply from an expired session comes back as a parsed object
		// without a re-login, and the body is not logged.
		PersonalHomepageItem response = null;
		String result = HttpHelper.get(context, url,
				params);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result,
					PersonalHomepageItem.class);
		}
		return response;
	}

	/**
	 * 获取保险公司列表
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public CompanyResponse getCompany(String url, RequestParams params) {
		// Uses POST for both the first request and the retry, and the retry sends the same params
		// object again. This is one of the few POST methods that does not log the body.
		CompanyResponse response = null;
		String result = HttpHelper.post(context, url,
				params);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, CompanyResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.post(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								CompanyResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 保险信息
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public InsuranceResponse getInsurance(String url, RequestParams params) {
		// POST with no errno handling, so callers must read the error code themselves and no
		// re-login is attempted.
		InsuranceResponse response = null;
		String result = HttpHelper.post(context, url,
				params);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, InsuranceResponse.class);
		}
		return response;
	}

	/**
	 * 获取订单确认信息
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public OrderconfirmResponse getOrderConfirm(String url, RequestParams params) {
		// GET with no session handling and no logging; any parsed reply is returned as it is.
		OrderconfirmResponse response = null;
		String result = HttpHelper.get(context, url,
				params);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, OrderconfirmResponse.class);
		}
		return response;
	}
	
	/**
	 * 获取公共接口Get
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public CommonResponse getCommon(String url, RequestParams params) {
	    // A general GET for endpoints whose reply fits CommonResponse, with the same re-login and
	    // logout handling as getTimeLine.
	    CommonResponse response = null;
		String result = HttpHelper.get(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, CommonResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.get(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								CommonResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}
	
	/**
	 * 获取公共接口Post
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public CommonResponse postCommon(String url, RequestParams params) {
	    // POST counterpart of getCommon; the retry after a re-login is also a POST with the same
	    // params.
	    CommonResponse response = null;
		String result = HttpHelper.post(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, CommonResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.post(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								CommonResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 获取用户点赞列表
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public LaudListInfoResponse getLaudList(String url, RequestParams params) {
		// A GET whose parsed list is returned as it is unless handleErrno returns 2 or 5.
		LaudListInfoResponse response = null;
		String result = HttpHelper.get(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, LaudListInfoResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.get(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								LaudListInfoResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 获取最新版本
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public CheckVersionResponse getCheckVersion(String url, RequestParams params) {
		// Has no errno check, so the parsed reply is returned whatever its code and a version
		// check never starts a re-login or a logout.
		CheckVersionResponse response = null;
		String result = HttpHelper.get(context, url,
				params);
		LogUtils.d("info", " result = " + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, CheckVersionResponse.class);
		}
		return response;
	}

	/**
	 * 获取广告
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public AdvertisResponse getAdvertisement(String url, RequestParams params) {
		// GET with no logging and no session handling; an empty body gives null.
		AdvertisResponse response = null;
		String result = HttpHelper.get(context, url,
				params);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, AdvertisResponse.class);
		}
		return response;
	}

	/**
	 * 订单列表
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public DerwOrderResponse getDerwOrder(String url, RequestParams params) {
		// Re-login and retry follow getTimeLine; a refused re-login returns null, so callers
		// cannot tell it apart from an empty body.
		DerwOrderResponse response = null;
		String result = HttpHelper.get(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, DerwOrderResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.get(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								DerwOrderResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 保险购买
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public InsurancePayResponse getInsurancePay(String url, RequestParams params) {
		// A re-login leads to a second identical GET with the same params, so the server receives
		// this request twice.
		InsurancePayResponse response = null;
		String result = HttpHelper.get(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, InsurancePayResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.get(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								InsurancePayResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 订单查询
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public QueryOrderResponse getQueryOrder(String url, RequestParams params) {
		// GET with the shared session flow; the body is logged before the errno is examined.
		QueryOrderResponse response = null;
		String result = HttpHelper.get(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, QueryOrderResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.get(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								QueryOrderResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 获取提现信息
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public Object getWithdrawalInfo(String url, RequestParams params) {
		// Declared to return Object although it only produces a WithdrawalModel or null, so
		// callers must cast. getWithdrawal below makes the same POST with a typed result.
		WithdrawalModel response = null;
		String result = HttpHelper.post(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, WithdrawalModel.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.post(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								WithdrawalModel.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 获取支付信息
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public Object getPayment(String url, RequestParams params) {
		// Returns Object, but the value is a PayMentResponse or null, so callers must cast before
		// use. The retry is a GET like the first request.
		PayMentResponse response = null;
		String result = HttpHelper.get(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, PayMentResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.get(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								PayMentResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 商店列表
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public ShopListResponse getShopList(String url, RequestParams params) {
		// GET with the shared session flow; a logout triggered here also starts LoginMainActivity
		// before null returns.
		ShopListResponse response = null;
		String result = HttpHelper.get(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, ShopListResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.get(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								ShopListResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 商店详情
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public ShopResponse getShop(String url, RequestParams params) {
		// Each call can trigger a blocking re-login through handleErrno before the retry, so
		// callers should not expect one request's delay.
		ShopResponse response = null;
		String result = HttpHelper.get(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, ShopResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.get(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								ShopResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 商店服务
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public ShopSerResponse getShopSer(String url, RequestParams params) {
		// GET; a refused re-login clears the stored credentials, so every later request is also
		// without a session.
		ShopSerResponse response = null;
		String result = HttpHelper.get(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, ShopSerResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.get(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								ShopSerResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 服务项目列表
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public ShopServiceResponse getShopService(String url, RequestParams params) {
		// GET with the shared flow; codes 3 and 4 from handleErrno leave the first, failed reply
		// as the result.
		ShopServiceResponse response = null;
		String result = HttpHelper.get(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, ShopServiceResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.get(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								ShopServiceResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 服务项目详情
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public SerdetailResponse getSerDetail(String url, RequestParams params) {
		// GET; a second request is sent only for result 2 and replaces the first object only if
		// its body is non-empty.
		SerdetailResponse response = null;
		String result = HttpHelper.get(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, SerdetailResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.get(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								SerdetailResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 获取兑换地址信息
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public ExchangeAddressResponse getExchangeAddress(String url,
			RequestParams params) {
		// Reads with GET; postExchangeAddress below sends to the same response type with POST.
		ExchangeAddressResponse response = null;
		String result = HttpHelper.get(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, ExchangeAddressResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.get(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								ExchangeAddressResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 提交兑换地址信息
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public ExchangeAddressResponse postExchangeAddress(String url,
			RequestParams params) {
		// POST; on result 2 the same params are posted again, so one submission can reach the
		// server twice.
		ExchangeAddressResponse response = null;
		String result = HttpHelper.post(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, ExchangeAddressResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.post(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								ExchangeAddressResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 短信验证码
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public sendMsgResponse sendMsg(String url, RequestParams params) {
		// Uses POST and, unlike the other methods, reads its code with getStatus rather than
		// getErrno.
		sendMsgResponse response = null;
		String result = HttpHelper.post(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, sendMsgResponse.class);
			if (response != null) {
				// The value that decides re-login is the status field, so a re-login only happens
				// when status holds "10050" or "10051".
				String statusCode = response.getStatus();
				LogUtils.d("info", "err=" + statusCode);
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.post(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								sendMsgResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 一元宝活动列表
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public YiYuanBaoActListResponse getYiYuanBaoActList(String url,RequestParams params) {
		// POST; the error code is logged on its own before handleErrno is called.
		YiYuanBaoActListResponse response = null;
		String result = HttpHelper.post(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, YiYuanBaoActListResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				// This log shows the first errno only; the retry's errno is not logged.
				LogUtils.d("info", "err=" + statusCode);
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper.post(
							context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								YiYuanBaoActListResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}
	
	/**
	 * 一元宝活动详情
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public YiYuanBaoActDetailsBean getYiYuanBaoActDetail(String url,RequestParams params) {
		// Parses into a bean type instead of a response type, but handles the session the same way
		// as the list call above.
		YiYuanBaoActDetailsBean response = null;
		String result = HttpHelper.post(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, YiYuanBaoActDetailsBean.class);
			if (response != null) {
				String statusCode = response.getErrno();
				LogUtils.d("info", "err=" + statusCode);
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper.post(
							context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								YiYuanBaoActDetailsBean.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}
	
	/**
	 * 一元宝活动详情列表
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public YiYuanBaoActDetailsResponse getYiYuanBaoActDetails(String url,RequestParams params) {
		// POST with a separate response class from getYiYuanBaoActDetail, though both share the
		// same re-login and logout steps.
		YiYuanBaoActDetailsResponse response = null;
		String result = HttpHelper.post(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, YiYuanBaoActDetailsResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				LogUtils.d("info", "err=" + statusCode);
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper.post(
							context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								YiYuanBaoActDetailsResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 商店服务类型列表
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public ShopServiceTypeListResponse getShopServiceTypeList(String url, RequestParams params) {
		// POST; both the first reply and its errno are logged before the session check.
		ShopServiceTypeListResponse response = null;
		String result = HttpHelper.post(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, ShopServiceTypeListResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				LogUtils.d("info", "err=" + statusCode);
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.post(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								ShopServiceTypeListResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 违章列表
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public IllegalResponse getIllegal(String url, RequestParams params) {
		// POST with errno logging; result 5 logs out and discards the parsed list.
		IllegalResponse response = null;
		String result = HttpHelper.post(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, IllegalResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				LogUtils.d("info", "err=" + statusCode);
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.post(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								IllegalResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}
	
	/**
	 * 违章订单
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public IllegalOrderListItem getIllegalOrderItem(String url, RequestParams params) {
		// Parses into a list item type directly; on result 2 the whole POST is repeated.
		IllegalOrderListItem response = null;
		String result = HttpHelper.post(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, IllegalOrderListItem.class);
			if (response != null) {
				String statusCode = response.getErrno();
				LogUtils.d("info", "err=" + statusCode);
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.post(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								IllegalOrderListItem.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 获取交易记录列表
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public TransactionRecordListResponse getTransactionRecordList(String url,
			RequestParams params) {
		// POST with the shared session flow and no separate errno log.
		TransactionRecordListResponse response = null;
		String result = HttpHelper.post(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, TransactionRecordListResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.post(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								TransactionRecordListResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 获取交易记录详情
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public RecordDetailModel getRecordDetail(String url, RequestParams params) {
		// POST; codes other than 2 and 5 return the first reply as it is.
		RecordDetailModel response = null;
		String result = HttpHelper.post(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, RecordDetailModel.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.post(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								RecordDetailModel.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 获取钱包信息
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public WalletInfoModel getWalletInfo(String url, RequestParams params) {
		// POST; a refused re-login wipes the stored credentials and opens the login screen before
		// null returns.
		WalletInfoModel response = null;
		String result = HttpHelper.post(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, WalletInfoModel.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.post(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								WalletInfoModel.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 设置或返回钱包信息
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public SetOrBackWalletInfoModel getSetOrBackWalletInfo(String url,
			RequestParams params) {
		// Only parses the reply. On result 2 the same params are posted again, so whatever they
		// carry reaches the server a second time.
		SetOrBackWalletInfoModel response = null;
		String result = HttpHelper.post(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, SetOrBackWalletInfoModel.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.post(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								SetOrBackWalletInfoModel.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 获取银行列表
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public BankListResponse getBankList(String url, RequestParams params) {
		// Uses GET, unlike the other bank and wallet calls here, and the retry is also a GET.
		BankListResponse response = null;
		String result = HttpHelper.get(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, BankListResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.get(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								BankListResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 获取银行绑定状态
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public BandBankStateModel getBandBankState(String url, RequestParams params) {
		// POST with the shared re-login, retry and logout steps.
		BandBankStateModel response = null;
		String result = HttpHelper.post(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, BandBankStateModel.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.post(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								BandBankStateModel.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * 获取提现信息
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public WithdrawalModel getWithdrawal(String url, RequestParams params) {
		// Sends the same POST and parses it the same way as getWithdrawalInfo, but returns
		// WithdrawalModel, so no cast is needed.
		WithdrawalModel response = null;
		String result = HttpHelper.post(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, WithdrawalModel.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.post(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								WithdrawalModel.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/*
	 * 获取已绑定的银行列表
	 */
	public BandBankListResponse getBandBankList(String url, RequestParams params) {
		// POST; the body is logged and the errno goes through handleErrno like the other bank
		// calls.
		BandBankListResponse response = null;
		String result = HttpHelper.post(context, url,
				params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, BandBankListResponse.class);
			if (response != null) {
				String statusCode = response.getErrno();
				switch (handleErrno(statusCode)) {
				case 2:
					String result2 = HttpHelper
							.post(context, url, params);
					if (!TextUtils.isEmpty(result2)) {
						response = parseJson(result2,
								BandBankListResponse.class);
					}
					break;
				case 5:
					logout();
					response = null;
					break;
				}
			}
		}
		return response;
	}
}
