/*
 * Wraps the app's HTTP calls: each public request method fetches a URL through HttpHelper, parses
 * the JSON into one response type with parseJson, and most of them pass the response's error code
 * to relogin. When relogin reports a successful re-login (2), the same request is sent once more
 * with the same params and reparsed; when it reports 5, logout clears the stored session and null
 * is returned. relogin rebuilds credentials from SettingsPrefs through login, writes the new token
 * and account fields back to SettingsPrefs, and prompts the message service, binding to it through
 * MyManagerServiceConnection if messageService is still null. The plain getters skip the relogin
 * step and only parse.
 */
package com.soldelix.mobile.business;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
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
import com.soldelix.mobile.model.bean.AddErrorCorrectionItem;
import com.soldelix.mobile.model.bean.ErrorCorrectionBean;
import com.soldelix.mobile.model.bean.LoginItem;
import com.soldelix.mobile.model.bean.ManagementShopItem;
import com.soldelix.mobile.model.bean.PayMent;
import com.soldelix.mobile.model.bean.ShopSerItem;
import com.soldelix.mobile.model.response.BlackListResponse;
import com.soldelix.mobile.model.response.CarModelResponse;
import com.soldelix.mobile.model.response.CarResponse;
import com.soldelix.mobile.model.response.CarViolationResponse;
import com.soldelix.mobile.model.response.CityListResponse;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.FavourableListResponse;
import com.soldelix.mobile.model.response.GarageResponse;
import com.soldelix.mobile.model.response.GetCityResponse;
import com.soldelix.mobile.model.response.InviteListResponse;
import com.soldelix.mobile.model.response.LoginResponse;
import com.soldelix.mobile.model.response.PointDetailResponse;
import com.soldelix.mobile.model.response.PointResponse;
import com.soldelix.mobile.model.response.RadioResponse;
import com.soldelix.mobile.model.response.ServiceOrderResponse;
import com.soldelix.mobile.model.response.ShopResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class MyManager extends BaseManager{
	/**
	 * Set only by MyManagerServiceConnection.onServiceConnected; null until the asynchronous bind
	 * completes, which is why relogin checks it before each use.
	 */
	MsgService messageService;
 	public MyManager(Context context) {
		super(context);
	}

	public MyManager(Context context, int responseContentType) {
		super(context, responseContentType);
	}

	 
	 /**
	  * Created per manager with this as owner, so a bind started here fills in this instance's
	  * messageService.
	  */
	 ServiceConnection serviceConnection = new MyManagerServiceConnection(this);
	 
	 
	
	 /**
	  * Clears the token, user id, user code and session, resets login and shop state to "0", and
	  * blanks the cached username, mobile and password, then opens the login screen with extra
	  * flag "2"; called when relogin returns 5.
	  */
	 private void logout() {
			SettingsPrefs.getInstance(context).setString("TOKEN", "");
			SettingsPrefs.getInstance(context).setString("user_id", "");
			SettingsPrefs.getInstance(context).setString("USER_CODE",
					"");
			SettingsPrefs.getInstance(context).setString(
					"LOGIN_STATE", "0");
			SettingsPrefs.getInstance(context).setString("SESSIONID", "");
			SettingsPrefs.getInstance(context).setString("shop_Status",
					"0");

			// 清空用户名缓存
			SettingsPrefs.getInstance(context).setString(
					CacheKeys.getInstance().getUserNameKey(), "");
			SettingsPrefs.getInstance(context).setString(
					CacheKeys.getInstance().getMobileKey(), "");
			SettingsPrefs.getInstance(context).setString(
					CacheKeys.getInstance().getPassWordKey(), "");

			Intent intent = new Intent(context, LoginMainActivity.class);
			 // The stored context need not be an Activity, and Android throws when an activity is
			 // started from a non-Activity context without this flag.
			 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("flag", "2");
			context.startActivity(intent);
		}
	    
	    /**
	     * Binding is asynchronous: this returns at once, and only later does onServiceConnected
	     * set messageService and send the login request; BIND_AUTO_CREATE starts the service if it
	     * is not running.
	     */
	    private void bindMessageService() {
			Intent serviceIntent = new Intent(context,
					MsgService.class);
			context.getApplicationContext().bindService(serviceIntent,
					serviceConnection, Context.BIND_AUTO_CREATE);
		}
/**
 * 
 * @return 0 没登录 ,1未知，2重新登录成功, 3 重新登录失败, 4 正在重新登录,5 重新登录失败,只需要提示输入用户名和密码
 */
	 public int relogin(String code) {
			// Stays 1 for any code other than the two token-expiry codes, so no login is tried;
			// for example "10000" returns 1 and callers keep their first response. code must be
			// non-null.
			int relogin = 1;
			if (code.equals("10050")
					|| code.equals("10051")) {
				try {
					relogin = 4;
					// The message service is told to log in, or is bound so that its connect
					// callback does so, before the HTTP login below runs.
					if(messageService!=null){
						messageService.sendLoginRequest();
					}else {
						bindMessageService();
					}
					// Synchronous login with the cached credentials; its errno picks the result:
					// "10000" gives 2, "10010" gives 5, anything else gives 3.
					LoginResponse response = login();
					if (response != null) { 
						String reloginCode = response.getErrno(); 
						LogUtils.d("info", "code===============",
								reloginCode);
						// Worked trace: a call returns "10051", login answers "10000", the new
						// token and account data are stored, relogin returns 2, and the caller
						// repeats its request once.
						if (reloginCode.equals("10000")) {
							relogin = 2; 
							SettingsPrefs.getInstance(context).setString(
									"TOKEN", response.getToken());
							// On success getData() is dereferenced without a check, so the success
							// response must carry data.
							SettingsPrefs.getInstance(context).setString("user_id", response.getData().getUid());
									SettingsPrefs.getInstance(context).setString("usable_Amount",response.getData().getUsableAmount());
									SettingsPrefs.getInstance(context).setString("usablePoint_Amount",response.getData().getUsablePointAmount());
									SettingsPrefs.getInstance(context).setString("usable_Integral_Amount",response.getData().getUsableIntegralAmount());
							SettingsPrefs.getInstance(context).setString(
									"SESSIONID",response.getData().getSessionid());
							SettingsPrefs.getInstance(context).setString(
									"loginFlag",response.getData().getLoginFlag());
							SettingsPrefs.getInstance(context).setString(
									"shop_Status",response.getData().getShopRegisterStatus());
							SettingsPrefs.getInstance(context).setString(
									"car_vip",response.getData().getIsCvip()); 
							SettingsPrefs.getInstance(context).setString(
									"car_issupportcvip",response.getData().getIsSupportCvip()); 
							
							 // Only the first license is kept; an empty or missing list blanks
							 // both license keys so stale values from an earlier account do not
							 // remain.
							 if (response.getData().getLicenseList()!=null&&response.getData().getLicenseList().size()>0) {
								 SettingsPrefs.getInstance(context).setString(
										 "license_id",response.getData().getLicenseList().get(0).getLicenseId()); 

								 SettingsPrefs.getInstance(context).setString(
										 "license_path",response.getData().getLicenseList().get(0).getLicensePath());
							}else {
								SettingsPrefs.getInstance(context).setString(
										"license_id","");
								SettingsPrefs.getInstance(context).setString(
										"license_path","");
							}
							String deviceToken = "";
							// Push is registered again with the current device token after each
							// successful re-login.
							deviceToken = XGPushConfig.getToken(context);
							XGPushManager.registerPush(
									context.getApplicationContext(),
									deviceToken);
							LogUtils.d("info", "服务器超时重新登录成功");
							// 服务绑定是异步的，此时可能尚未连接
							if (messageService != null) {
								messageService.reconnectSocket();
							}
						} else if (reloginCode
								.equals("10010")) {
							// Callers treat 5 by calling logout and returning null, so the user
							// must enter credentials again.
							relogin = 5;
						}else {
							relogin = 3;
						}
					}else {
						// A null login response ends with 0, which callers handle like the default
						// case and return their first response unchanged.
						return 0;
					}
				} catch (HttpHelper e) {
				}
			} 
			return relogin;
		}
	 
	    
	/*
	 * token失效后返回错误码10050或10051，需要识别错误码重新登录
	 */
		public CommonResponse requestCommon(String postUrl,RequestParams params){
			// Sends the request with GET despite the name; null is returned for an empty body or
			// after a forced logout.
			CommonResponse response = null;
			
			String result = HttpHelper.get(context, postUrl, params);
			if (TextUtils.isEmpty(result)) {
				return null;
			}else {
				response = parseJson(result, CommonResponse.class);	
				if (response!=null) { 
					int relogin=relogin(response.getErrno());
					switch (relogin) {
					// The retry happens once only; if its body is empty the first, pre-login
					// response is returned.
					case 2:
						result = HttpHelper.get(context, postUrl, params);
						if (!TextUtils.isEmpty(result)) {
							response = parseJson(result, CommonResponse.class);
						}
						break;
					case 5:
						logout();
						return null;
					default:
						break;
					}
				}
				return response;
			}
			
		}
		
	public LoginResponse login() {// 用户登录
		// The cached mobile number is preferred as account, falling back to the cached username
		// when it is empty.
		String account = SettingsPrefs.getInstance(context).getString(
				CacheKeys.getInstance().getMobileKey());

		if (StringUtils.isEmpty(account)) {
			account = SettingsPrefs.getInstance(context).getString(
					CacheKeys.getInstance().getUserNameKey());
		}
		String password = SettingsPrefs.getInstance(context).getString(
				CacheKeys.getInstance().getPassWordKey());

		if (StringUtils.isEmpty(account)) {
			account = SettingsPrefs.getInstance(context).getString(
					CacheKeys.getInstance().getUserNameKey());
		}
		String userKey = "";
		String url = BaseAction.getApiUrl("/user/login.do");
		String deviceToken = "";
		String imei = AppManager.getImei(context);
		deviceToken = XGPushConfig.getToken(context);
		RequestParams params = new RequestParams();
		// The password is never sent as stored: a fixed suffix is appended and the result is
		// MD5-hashed.
		userKey = password + "soldelix";
		userKey = AppManager.md5Quietly(userKey);
		String localCityCode = SettingsPrefs.getInstance(context).getString(
				"LOCA_CITY_CODE");

		String version = AppManager.getVersionName(context);
		String model = android.os.Build.MODEL;
		String Sdk = android.os.Build.VERSION.RELEASE;

		String netType = NetworkUtils.getNetworkType(context);
		// NetworkType is sent only when a type is known, joined directly with its subtype.
		if (!StringUtils.isEmpty(netType)) {
			String lineNetType = NetworkUtils.getNetworkSubtype(context);
			netType = netType + lineNetType;
			params.put("NetworkType", netType);
		}

		params.put("deviceModel", model);// 手机型号
		params.put("platform", "1");
		params.put("username", account);
		params.put("password", userKey);
		params.put("imei", imei);// 手机识别码

		params.put("phoneCode", localCityCode);// 城市代码
		params.put("deviceToken", deviceToken);
		params.put("sysType", "10");
		params.put("appVersion", version);// 应用版本号
		params.put("systemVersion", Sdk);
		// ========== 生成签名 ===========
		// md5(appid+参数串)

		String MD5 = "CDAPP" + params.getParamString();
		MD5 = AppManager.md5Quietly(MD5);
		// An empty hash leaves the sign parameter out rather than sending it blank.
		if (!StringUtils.isEmpty(MD5)) {
			params.put("sign", MD5); // 检验签名随参数传入
		}

		LogUtils.d("info", " url = " + url);
		// The request itself is delegated to LoginRegistManager, which returns the parsed
		// LoginResponse or null.
		return new LoginRegistManager(context).requestLogin(url, params);
	}
	
	public CommonResponse postCommon(String postUrl,RequestParams params){
		// POST form of requestCommon: same relogin handling, one retry on 2, logout and null on 5.
		CommonResponse response = null;
		
		String result = HttpHelper.post(context, postUrl, params);
		if (TextUtils.isEmpty(result)) {
			return null;
		}else {
			response = parseJson(result, CommonResponse.class);	
			if (response!=null) { 
				int relogin=relogin(response.getErrno());
				switch (relogin) {
				case 2:
					result = HttpHelper.post(context, postUrl, params);
					if (!TextUtils.isEmpty(result)) {
						response = parseJson(result, CommonResponse.class);
					}
					break;
				case 5:
					logout();
					return null;
				default:
					break;
				}
			}
			return response;
		}
		
	}
	
	public LoginResponse postLogin(String postUrl, RequestParams params) {
		// Parses into LoginResponse and applies the relogin retry, so a token-expiry reply is
		// retried once after a fresh login.
		LoginResponse response = null;
		String result = HttpHelper.post(context, postUrl, params);
		
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, LoginResponse.class);

			if (response != null) { 
				int relogin=relogin(response.getErrno());
				switch (relogin) {
				case 2:
					result = HttpHelper.post(context, postUrl, params);
					if (!TextUtils.isEmpty(result)) {
						response = parseJson(result, LoginResponse.class);
					}
					break;
				case 5:
					logout();
				 
					return null;
				default:
					break;
				}
			}
			return response;
		} else {
			return null;
		}

	}
 
	
	public CarResponse getCar(String postUrl, RequestParams params) {
		// No relogin check here: a token-expiry reply is returned as parsed, and only an empty
		// body yields null.
		CarResponse response = null;
		String result = HttpHelper.get(context, postUrl, params);
		if (TextUtils.isEmpty(result)) {
			return null;
		} else {
 			response = parseJson(result, CarResponse.class); 		 
			return response;
		}

	}
	
 
	
	public CarModelResponse getCarModel(String postUrl, RequestParams params) {
		// Parse-only like getCar; error codes reach the caller untouched.
		CarModelResponse response = null;
		String result = HttpHelper.get(context, postUrl, params);
		if (TextUtils.isEmpty(result)) {
			return null;
		} else {
 			response = parseJson(result, CarModelResponse.class); 		 
			return response;
		}

	}
	

	
	public GarageResponse getGarage(String postUrl, RequestParams params) {
		// Uses the shared pattern: parse, relogin on the error code, one GET retry on 2, logout
		// and null on 5.
		GarageResponse response = null;
		String result = HttpHelper.get(context, postUrl, params);
		
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, GarageResponse.class);

			if (response != null) { 
				int relogin=relogin(response.getErrno());
				switch (relogin) {
				case 2:
					result = HttpHelper.get(context, postUrl, params);
					if (!TextUtils.isEmpty(result)) {
						response = parseJson(result, GarageResponse.class);
					}
					break;
				case 5:
					logout();
				 
					return null;
				default:
					break;
				}
			}
			return response;
		} else {
			return null;
		}

	}
	
	public CommonResponse getCommonResult(String postUrl, RequestParams params) {
	// Parse-only GET; unlike requestCommon it never triggers a re-login.
	CommonResponse	 response  = null;
	String result = HttpHelper.get(context, postUrl, params);
	
	if (!TextUtils.isEmpty(result)) {
		response = parseJson(result, CommonResponse.class);

		return response;
	} else {
		return null;
	}

	}
	
	public CityListResponse getCityList(String postUrl, RequestParams params) {
		// Parse-only; an empty body yields null.
		CityListResponse response = null;
		String result = HttpHelper.get(context, postUrl, params); 
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, CityListResponse.class); 
			return response;
		} else {
			return null;
		}

	}
	
	public CarViolationResponse getCarViolation(String postUrl, RequestParams params) {
		// Parse-only; the raw body is logged before parsing.
		CarViolationResponse response = null;
		String result = HttpHelper.get(context, postUrl, params); 
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, CarViolationResponse.class); 
	  		return response;
		} else {
			return null;
		}

	}
	
	public GetCityResponse getCity(String postUrl, RequestParams params) {
		// Parse-only; an empty body yields null.
		GetCityResponse response = null;
		String result = HttpHelper.get(context, postUrl, params);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, GetCityResponse.class);
			return response;
		} else {
			return null;
		}

	}
	
	public RadioResponse getRadio(String postUrl, RequestParams params) {
		 // Parse-only; an empty body yields null.
		 RadioResponse response = null;
		String result = HttpHelper.get(context, postUrl, params);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, RadioResponse.class);
			return response;
		} else {
			return null;
		}

	}
	
	public BlackListResponse getBlackList(String postUrl, RequestParams params) {
		// Shared relogin pattern with a single GET retry.
		BlackListResponse response = null;
		String result = HttpHelper.get(context, postUrl, params);
	
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, BlackListResponse.class);

			if (response != null) { 
				int relogin=relogin(response.getErrno());
				switch (relogin) {
				case 2:
					result = HttpHelper.get(context, postUrl, params);
					if (!TextUtils.isEmpty(result)) {
						response = parseJson(result, BlackListResponse.class);
					}
					break;
				case 5:
					logout();
				 
					return null;
				default:
					break;
				}
			}
			return response;
		} else {
			return null;
		}

	}
	
	public PointResponse getPoint(String postUrl, RequestParams params) {
		// Shared relogin pattern with a single GET retry.
		PointResponse response = null;
		String result = HttpHelper.get(context, postUrl, params);
	 
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, PointResponse.class);

			if (response != null) { 
				int relogin=relogin(response.getErrno());
				switch (relogin) {
				case 2:
					result = HttpHelper.get(context, postUrl, params);
					if (!TextUtils.isEmpty(result)) {
						response = parseJson(result, PointResponse.class);
					}
					break;
				case 5:
					logout();
				 
					return null;
				default:
					break;
				}
			}
			return response;
		} else {
			return null;
		}

	}
	
	public PointDetailResponse getPointDetail(String postUrl, RequestParams params) {
		// Shared relogin pattern with a single GET retry.
		PointDetailResponse response = null;
		String result = HttpHelper.get(context, postUrl, params);
	 
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, PointDetailResponse.class);

			if (response != null) { 
				int relogin=relogin(response.getErrno());
				switch (relogin) {
				case 2:
					result = HttpHelper.get(context, postUrl, params);
					if (!TextUtils.isEmpty(result)) {
						response = parseJson(result, PointDetailResponse.class);
					}
					break;
				case 5:
					logout();
				 
					return null;
				default:
					break;
				}
			}
			return response;
		} else {
			return null;
		}

	}
	
	public Object getShop(String postUrl, RequestParams params) {
		// The declared return type is Object, so callers cast the result to ShopResponse.
		ShopResponse response = null;
		String result = HttpHelper.get(context, postUrl, params);
		
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, ShopResponse.class);
 			if (response != null) { 
				int relogin=relogin(response.getErrno());
				switch (relogin) {
				case 2:
					result = HttpHelper.get(context, postUrl, params);
					if (!TextUtils.isEmpty(result)) {
						response = parseJson(result, ShopResponse.class);
					}
					break;
				case 5:			
					logout();
					return null;
				default:
					break;
				}
			}
			return response;
		} else {
			return null;
		}

	}
	
	public ShopSerItem getShopSer(String postUrl, RequestParams params) {
		// ShopSerItem supplies getErrno, so the same relogin pattern applies to it.
		ShopSerItem response = null;
		String result = HttpHelper.get(context, postUrl, params);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, ShopSerItem.class);
 			if (response != null) { 
				int relogin=relogin(response.getErrno());
				switch (relogin) {
				case 2:
					result = HttpHelper.get(context, postUrl, params);
					if (!TextUtils.isEmpty(result)) {
						response = parseJson(result, ShopSerItem.class);
					}
					break;
				case 5:
					logout();
					return null;
				default:
					break;
				}
			}
			return response;
		} else {
			return null;
		}

	}
	
	public Object getServiceOrder(String postUrl, RequestParams params) {
		// Returns a ServiceOrderResponse typed as Object, with the shared GET relogin pattern.
		ServiceOrderResponse response = null;
		String result = HttpHelper.get(context, postUrl, params);
		
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, ServiceOrderResponse.class);
 			if (response != null) { 
				int relogin=relogin(response.getErrno());
				switch (relogin) {
				case 2:
					result = HttpHelper.get(context, postUrl, params);
					if (!TextUtils.isEmpty(result)) {
						response = parseJson(result, ServiceOrderResponse.class);
					}
					break;
				case 5:
					logout();
					return null;
				default:
					break;
				}
			}
			return response;
		} else {
			return null;
		}

	}
	
	public Object postPayment(String postUrl, RequestParams params) {
		// Sent by POST; a retry after re-login posts the same params again.
		PayMent response = null;
		String result = HttpHelper.post(context, postUrl, params);
		
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, PayMent.class);
 			if (response != null) { 
				int relogin=relogin(response.getErrno());
				switch (relogin) {
				case 2:
					result = HttpHelper.post(context, postUrl, params);
					if (!TextUtils.isEmpty(result)) {
						response = parseJson(result, PayMent.class);
					}
					break;
				case 5:
					logout();
					return null;
				default:
					break;
				}
			}
			return response;
		} else {
			return null;
		}

	}
	
	public Object postFavourableList(String postUrl, RequestParams params) {
		// POST with the shared relogin pattern; the result is typed as Object.
		FavourableListResponse response = null;
		String result = HttpHelper.post(context, postUrl, params);
		
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, FavourableListResponse.class);
 			if (response != null) { 
				int relogin=relogin(response.getErrno());
				switch (relogin) {
				case 2:
					result = HttpHelper.post(context, postUrl, params);
					if (!TextUtils.isEmpty(result)) {
						response = parseJson(result, FavourableListResponse.class);
					}
					break;
				case 5:
					logout();
					return null;
				default:
					break;
				}
			}
			return response;
		} else {
			return null;
		}

	}
	
	public LoginItem postLoginItem(String postUrl, RequestParams params) {
		// POST with the shared relogin pattern, parsed into LoginItem.
		LoginItem response = null;
		String result = HttpHelper.post(context, postUrl, params);
		
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, LoginItem.class);
 			if (response != null) { 
				int relogin=relogin(response.getErrno());
				switch (relogin) {
				case 2:
					result = HttpHelper.post(context, postUrl, params);
					if (!TextUtils.isEmpty(result)) {
						response = parseJson(result, LoginItem.class);
					}
					break;
				case 5:
					logout();
					return null;
				default:
					break;
				}
			}
			return response;
		} else {
			return null;
		}

	}
	
	public Object getErrorCorrection(String postUrl, RequestParams params) {
		// GET with the shared relogin pattern; the result is typed as Object.
		ErrorCorrectionBean response = null;
		String result = HttpHelper.get(context, postUrl, params);
		
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, ErrorCorrectionBean.class);
 			if (response != null) { 
				int relogin=relogin(response.getErrno());
				switch (relogin) {
				case 2:
					result = HttpHelper.get(context, postUrl, params);
					if (!TextUtils.isEmpty(result)) {
						response = parseJson(result, ErrorCorrectionBean.class);
					}
					break;
				case 5:
					logout();
					return null;
				default:
					break;
				}
			}
			return response;
		} else {
			return null;
		}

	}
	
	public Object postAddErrorCorrection(String postUrl, RequestParams params) {
		// POST with the shared relogin pattern, parsed into AddErrorCorrectionItem.
		AddErrorCorrectionItem response = null;
		String result = HttpHelper.post(context, postUrl, params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, AddErrorCorrectionItem.class);
 			if (response != null) { 
				int relogin=relogin(response.getErrno());
				switch (relogin) {
				case 2:
					result = HttpHelper.post(context, postUrl, params);
					if (!TextUtils.isEmpty(result)) {
						response = parseJson(result, AddErrorCorrectionItem.class);
					}
					break;
				case 5:
					logout();
					return null;
				default:
					break;
				}
			}
			return response;
		} else {
			return null;
		}

	}
	
	public Object postManagementShop(String postUrl, RequestParams params) {
		// POST with the shared relogin pattern, parsed into ManagementShopItem.
		ManagementShopItem response = null;
		String result = HttpHelper.post(context, postUrl, params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, ManagementShopItem.class);
 			if (response != null) { 
				int relogin=relogin(response.getErrno());
				switch (relogin) {
				case 2:
					result = HttpHelper.post(context, postUrl, params);
					if (!TextUtils.isEmpty(result)) {
						response = parseJson(result, ManagementShopItem.class);
					}
					break;
				case 5:
					logout();
					return null;
				default:
					break;
				}
			}
			return response;
		} else {
			return null;
		}

	}
	
	
	public Object postInviteList(String postUrl, RequestParams params) {
		// POST with the shared relogin pattern, parsed into InviteListResponse.
		InviteListResponse response = null;
		String result = HttpHelper.post(context, postUrl, params);
		LogUtils.d("info", "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			response = parseJson(result, InviteListResponse.class);
 			if (response != null) { 
				int relogin=relogin(response.getErrno());
				switch (relogin) {
				case 2:
					result = HttpHelper.post(context, postUrl, params);
					if (!TextUtils.isEmpty(result)) {
						response = parseJson(result, InviteListResponse.class);
					}
					break;
				case 5:
					logout();
					return null;
				default:
					break;
				}
			}
			return response;
		} else {
			return null;
		}

	}
	
}
