/*
 * Wraps the app's HTTP calls so that a reply whose errno calls for re-authentication is handled in
 * one place. Each request method fetches a body through HttpHelper, parses it with parseJson and
 * passes its errno to handleResultCode. For two specific codes, that method prods the message
 * service, logs in again with the cached credentials through requestLogin, saves the returned
 * session fields in SettingsPrefs and reports an outcome number. An outcome of 2 makes the caller
 * send the same request once more, while 5 clears the stored session through logout and opens the
 * login screen.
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
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ContactResponse;
import com.soldelix.mobile.model.response.LoginResponse;
import com.soldelix.mobile.model.response.MsgReceiveResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class MessageManager extends BaseManager {
    /**
     * Read only by handleResultCode; while it is null a re-login binds MsgService instead of
     * calling the service directly.
     */
    MsgService msgService;

    public MessageManager(Context context) {
        super(context);
    }

    public MessageManager(Context context, int settingMode) {
        super(context, settingMode);
    }

    /**
     * Built per manager instance with a reference back to this manager, and used as the connection
     * when binding MsgService.
     */
    ServiceConnection serviceConnection = new MessageManagerServiceConnection(
            this);

    /**
     * Binds through the application context rather than the given context, and BIND_AUTO_CREATE
     * makes Android create the service if it is not already running.
     */
    private void bindMsgService() {
        Intent msgIntent = new Intent(context, MsgService.class);
        context.getApplicationContext().bindService(msgIntent,
                serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Blanks the token, user id, session id and the cached user name, mobile and password, and
     * resets the login and shop flags to "0", so a later requestLogin has no stored credentials to
     * use. It then starts LoginMainActivity with extra flag "2", where FLAG_ACTIVITY_NEW_TASK lets
     * the launch work when context is not an Activity.
     */
    private void logout() {
        SettingsPrefs.getInstance(context).setString("TOKEN", "");
        SettingsPrefs.getInstance(context).setString("user_id", "");
        SettingsPrefs.getInstance(context).setString("USER_CODE", "");
        SettingsPrefs.getInstance(context).setString("LOGIN_STATE", "0");
        SettingsPrefs.getInstance(context).setString("SESSIONID", "");
        SettingsPrefs.getInstance(context).setString("shop_Status", "0");
        SettingsPrefs.getInstance(context).setString(CacheKeys.getInstance().getUserNameKey(), "");
        SettingsPrefs.getInstance(context).setString(CacheKeys.getInstance().getMobileKey(), "");
        SettingsPrefs.getInstance(context).setString(CacheKeys.getInstance().getPassWordKey(), "");
        Intent intent = new Intent(context, LoginMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("flag", "2");
        context.startActivity(intent);
    }

    // 返回值: 0 重新登录无结果,
    // 1: 无需处理,
    // 2: 重新登录成功, 需再次请求相应接口,
    // 3: 重新登录失败,
    // 4: 重新登录出错,
    // 5: 需退出登录并跳转登录页
    public int handleResultCode(String code) {
        // Any errno other than 10050 or 10051 skips the whole block and returns 1, so the caller
        // keeps the response as it is.
        int flag = 1;
        if (code.equals("10050") || code.equals("10051")) {
            // Preset to 4 so that when the catch below swallows an HttpHelper error, the method
            // still reports that the re-login failed.
            flag = 4;
            try {
                // 重连长连接并重新登录, 登录成功后将返回的信息放入缓存
                if (msgService != null) {
                    // 请求重连socket
                    msgService.sendLoginRequest();
                } else {
                    // With no service instance at hand, binding is the only reconnect step taken
                    // here; the login below goes ahead without waiting for the binding.
                    bindMsgService();
                }
                LoginResponse loginRightInfoResponse;
                // The login call returns its parsed result directly, so this method waits on that
                // network round trip before deciding the outcome.
                loginRightInfoResponse = requestLogin();
                if (loginRightInfoResponse != null) {
                    String code1 = loginRightInfoResponse.getErrno();
                    LogUtils.d("info", "code===============", code1);
                    // 10000 is treated as a successful login and yields 2; 10010 yields 5 (log
                    // out), any other errno yields 3, and a null login response yields 0.
                    if (code1.equals("10000")) {
                        // 登录成功后成功后将用户用户信息保存
                        SettingsPrefs.getInstance(context).setString(
                                "TOKEN",
                                loginRightInfoResponse.getToken());
                        SettingsPrefs.getInstance(context).setString(
                                "user_id",
                                loginRightInfoResponse.getData().getUid());
                        SettingsPrefs.getInstance(context).setString(
                                "usable_Amount",
                                loginRightInfoResponse.getData().getUsableAmount());
                        SettingsPrefs.getInstance(context).setString(
                                "usablePoint_Amount",
                                loginRightInfoResponse.getData().getUsablePointAmount());
                        SettingsPrefs.getInstance(context).setString(
                                "usable_Integral_Amount",
                                loginRightInfoResponse.getData().getUsableIntegralAmount());
                        SettingsPrefs.getInstance(context).setString(
                                "SESSIONID",
                                loginRightInfoResponse.getData().getSessionid());
                        SettingsPrefs.getInstance(context).setString(
                                "loginFlag",
                                loginRightInfoResponse.getData().getLoginFlag());
                        SettingsPrefs.getInstance(context).setString(
                                "shop_Status",
                                loginRightInfoResponse.getData()
                                        .getShopRegisterStatus());
                        SettingsPrefs.getInstance(context)
                                .setString("car_vip",loginRightInfoResponse.getData().getIsCvip());
                        SettingsPrefs.getInstance(context)
                                .setString("car_issupportcvip",loginRightInfoResponse.getData().getIsSupportCvip());
                        // Only the first license in the list is saved, and a null or empty list
                        // writes empty strings to both keys, so no license id or path from an
                        // earlier session stays in the prefs.
                        if (loginRightInfoResponse.getData().getLicenseList() != null && loginRightInfoResponse.getData().getLicenseList().size() > 0) {
                                SettingsPrefs.getInstance(context)
                                        .setString(
                                                "license_id",
                                                loginRightInfoResponse.getData()
                                                        .getLicenseList().get(0)
                                                        .getLicenseId());
                                SettingsPrefs.getInstance(context).setString(
                                        "license_path",
                                        loginRightInfoResponse.getData()
                                                .getLicenseList().get(0)
                                                .getLicensePath());
                        } else {
                            SettingsPrefs.getInstance(context).setString(
                                    "license_id", "");
                            SettingsPrefs.getInstance(context).setString(
                                    "license_path", "");
                        }
                        // Registers push again with the token the push library currently holds,
                        // after every session field has been saved.
                        String token = XGPushConfig.getToken(context);
                        XGPushManager.registerPush(
                                context.getApplicationContext(), token);
                        LogUtils.d("info","服务器超时重新登录成功");
                        // The socket is reconnected only when the service instance is already
                        // known; otherwise the bind issued earlier is all that happens.
                        if (msgService != null) {
                            msgService.reconnectSocket();
                        }
                        return 2;
                    } else if (code1.equals("10010")) {
                        return 5;
                    } else {
                        return 3;
                    }
                } else {
                    return 0;
                }
            } catch (HttpHelper ex) {
                // 重新登录出错, 返回 4
            }
        }
        return flag;
    }

    /**
     * Posts params to realUrl and returns the parsed CommonResponse. It returns null when the body
     * is empty, when parsing gives null, or after outcome 5 has logged the user out. Outcomes 0, 3
     * and 4 match no case, so the first response comes back unchanged. On outcome 2 the same URL
     * and params are posted once more and that reply replaces the first. If the retry body is
     * empty, the original failed response is returned. The retried reply does not go through
     * handleResultCode again, so one call triggers at most one re-login.
     */
    public CommonResponse postRequest(String realUrl, RequestParams params) {
        CommonResponse commonInfoResponse = null;
        String result = HttpHelper.post(context, realUrl,
                params);
        LogUtils.d("info", "result=" + result);
        if (!TextUtils.isEmpty(result)) {
            commonInfoResponse = parseJson(result,
                    CommonResponse.class);
            if (commonInfoResponse != null) {
                switch (handleResultCode(commonInfoResponse.getErrno())) {
                    case 1:
                        break;
                    case 2:
                        // 须重新请求相应的接口
                        result = HttpHelper.post(context,
                                realUrl,
                                params);
                        if (!TextUtils.isEmpty(result)) {
                            commonInfoResponse = parseJson(result,
                                    CommonResponse.class);
                        }
                        break;
                    case 5:
                        logout();
                        // Nulling the response after logout tells the caller there is nothing to
                        // show, since the login screen has already been started.
                        commonInfoResponse = null;
                        break;
                }
            }
        }
        return commonInfoResponse;
    }

    /**
     * 使用缓存的账号和密码重新登录
     *
     * @return 登录结果
     */
    public LoginResponse requestLogin() {
        // The cached mobile number is preferred as the login name, and the user-name key is the
        // fallback when it is empty.
        String userName = SettingsPrefs.getInstance(context).getString(
                CacheKeys.getInstance().getMobileKey());
        if(StringUtils.isEmpty(userName))
            userName=SettingsPrefs.getInstance(context).getString(CacheKeys.getInstance().getUserNameKey());
        String password = SettingsPrefs.getInstance(context).getString(CacheKeys.getInstance().getPassWordKey());
        if(StringUtils.isEmpty(userName))
            userName=SettingsPrefs.getInstance(context).getString(CacheKeys.getInstance().getUserNameKey());
        String url = BaseAction.getApiUrl("/user/login.do");
        String deviceModel = AppManager.getImei(context);
        String token = XGPushConfig.getToken(context);
        RequestParams params = new RequestParams();
        // The cached password is not sent as it is: a constant string is appended to it and the
        // MD5 of the result goes into the password field.
        password = AppManager.md5Quietly(password + "<password-salt>");
        String cityCode = SettingsPrefs.getInstance(context).getString(
                "LOCA_CITY_CODE");
        String appVersionName = AppManager.getVersionName(context);
        String systemVersion = android.os.Build.VERSION.RELEASE;
        String deviceName = android.os.Build.MODEL;
        // NetworkType is sent only when a network type is known, as the type and subtype joined
        // together, for example a type string followed directly by its subtype string.
        if (!StringUtils.isEmpty(NetworkUtils.getNetworkType(context))) {
            params.put("NetworkType", NetworkUtils.getNetworkType(context)
                    + NetworkUtils.getNetworkSubtype(context));
        }
        params.put("deviceModel", deviceName);
        params.put("platform", "1");
        params.put("username", userName);
        params.put("password", password);
        params.put("imei", deviceModel);
        params.put("phoneCode", cityCode);
        params.put("deviceToken", token);
        params.put("sysType", "10");
        params.put("appVersion", appVersionName);
        params.put("systemVersion", systemVersion);
        // The signature is the MD5 of a constant prefix plus params.getParamString(). It has to be
        // computed after every other parameter is put and before sign itself is added, or the
        // server would see a different parameter string from the one that was signed.
        String sign = AppManager.md5Quietly("<sign-secret>" + params.getParamString());
        if (!StringUtils.isEmpty(sign)) {
            params.put("sign", sign);
        }
        LogUtils.d("info", " url = " + url + params);
        // A new LoginRegistManager sends the request; a null result reaches handleResultCode,
        // which reports it as 0.
        LoginResponse loginRightInfoResponse = new LoginRegistManager(context)
                .requestLogin(url, params);
        return loginRightInfoResponse;
    }

    /**
     * Same flow as postRequest but using HTTP GET: one retry on outcome 2, null after a logout on
     * 5, and the first response kept for 0, 3 and 4.
     */
    public CommonResponse getRequest(String realUrl, RequestParams params) {
        CommonResponse commonInfoResponse = null;
        String result = HttpHelper.get(context, realUrl,
                params);
        LogUtils.d("info", "result=" + result);

        if (!TextUtils.isEmpty(result)) {
            commonInfoResponse =parseJson(result,
                    CommonResponse.class);
            if (commonInfoResponse != null) {
                switch (handleResultCode(commonInfoResponse.getErrno())) {
                    case 1:
                        break;
                    case 2:
                        // 须重新请求相应的接口
                        result = HttpHelper.get(context,
                                realUrl,
                                params);
                        if (!TextUtils.isEmpty(result)) {
                            commonInfoResponse = parseJson(result,
                                    CommonResponse.class);
                        }
                        break;
                    case 5:
                        logout();
                        commonInfoResponse = null;
                        break;
                }

            }
        }
        return commonInfoResponse;
    }

    /**
     * GET variant that parses into MsgReceiveResponse; its errno goes through the same re-login
     * handling, with the same single retry and logout behaviour as getRequest.
     */
    public MsgReceiveResponse receiveMessages(String realUrl, RequestParams params) {
        MsgReceiveResponse receiveResponse = null;
        String result = HttpHelper.get(context, realUrl,
                params);
        if (!TextUtils.isEmpty(result)) {
            receiveResponse =parseJson(result,
                    MsgReceiveResponse.class);
            if (receiveResponse != null) {
                switch (handleResultCode(receiveResponse.getErrno())) {
                    case 1:
                        break;
                    case 2:
                        // 须重新请求相应的接口
                        result = HttpHelper.get(context,
                                realUrl,
                                params);
                        if (!TextUtils.isEmpty(result)) {
                            receiveResponse = parseJson(result,
                                    MsgReceiveResponse.class);
                        }
                        break;
                    case 5:
                        logout();
                        receiveResponse = null;
                        break;
                }
            }
        }
        return receiveResponse;
    }

    /**
     * GET variant that parses into ContactResponse. It returns null for an empty body, for a
     * failed parse or after logout, and it retries once when a re-login succeeds.
     */
    public ContactResponse getContacts(String realUrl, RequestParams params) {
        ContactResponse contactResponse = null;
        String result = HttpHelper.get(context, realUrl,
                params);
        if (!TextUtils.isEmpty(result)) {
            contactResponse = parseJson(result,
                    ContactResponse.class);
            if (contactResponse != null) {
                switch (handleResultCode(contactResponse.getErrno())) {
                    case 1:
                        break;
                    case 2:
                        // 须重新请求相应的接口
                        result = HttpHelper.get(context,
                                realUrl,
                                params);
                        if (!TextUtils.isEmpty(result)) {
                            contactResponse = parseJson(result,
                                    ContactResponse.class);
                        }
                        break;
                    case 5:
                        logout();
                        contactResponse = null;
                        break;
                }
            }
        }
        return contactResponse;
    }

    /**
     * Same steps as getContacts, including the single retry and the logout handling, but the
     * result is declared as Object, so callers must cast it back to ContactResponse to use its
     * fields.
     */
    public Object getContactsAsObject(String realUrl, RequestParams params) {
        ContactResponse contactResponse = null;
        String result = HttpHelper.get(context, realUrl,
                params);
        if (!TextUtils.isEmpty(result)) {
            contactResponse = parseJson(result,
                    ContactResponse.class);
            if (contactResponse != null) {
                switch (handleResultCode(contactResponse.getErrno())) {
                    case 1:
                        break;
                    case 2:
                        // 须重新请求相应的接口
                        result = HttpHelper.get(context,
                                realUrl,
                                params);
                        if (!TextUtils.isEmpty(result)) {
                            contactResponse = parseJson(result,
                                    ContactResponse.class);
                        }
                        break;
                    case 5:
                        logout();
                        contactResponse = null;
                        break;
                }
            }
        }
        return contactResponse;
    }
}
