/*
 * Sends the account requests: login, SMS code, registration, phone verification and password
 * reset. Each goes to LoginRegistManager, which parses the reply. Passwords are hashed on the
 * device with a fixed suffix before they are put into the parameters, so login, register and reset
 * all send the same derived form. Login also gathers device details so the server receives them
 * along with the credentials.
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
import com.soldelix.mobile.business.LoginRegistManager;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.NetworkUtils;
import com.tencent.android.tpush.XGPushConfig;

/**
 * 登录、注册管理类
 */
public class LoginRegistAction extends BaseAction {
    public LoginRegistAction(Context context) {
        super(context);
    }

    /**
     * 用户登录接口
     *
     * @param username 用戶名
     * @param password 密码
     */
    public Object login(String username, String password) {
        String url = getApiUrl("/user/login.do");

        // The IMEI, the stored city code and the push token are read fresh on each login, so
        // values that change between sessions are sent as they are now.
        String imei = AppManager.getImei(context);
        String phoneCode = SettingsPrefs.getInstance(context).getString("LOCA_CITY_CODE");
        // XGPushConfig.getToken supplies the push registration token that is sent as deviceToken.
        String deviceToken = XGPushConfig.getToken(context);
        RequestParams params = createParams();

        String appVersion = AppManager.getVersionName(context);

        // The plain password is replaced before it is put, so only the hashed value reaches the
        // parameters. The same suffix and hash step appear in register and resetPassword.
        password = AppManager.md5Quietly(password + "soldelix");
        String deviceModel = Build.MODEL;
        String systemVersion = Build.VERSION.RELEASE;

        // NetworkType is only added when a network type is reported. Its value is the type string
        // followed directly by the subtype string.
        if(!StringUtils.isEmpty((NetworkUtils.getNetworkType(context)))){
            params.put("NetworkType", NetworkUtils.getNetworkType(context) + NetworkUtils.getNetworkSubtype(context));
        }

        params.put("username", username);
        params.put("password", password);
        params.put("imei", imei);
        params.put("phoneCode", phoneCode);
        params.put("deviceToken", deviceToken);
        // sysType is always sent as the fixed string 10 from this client.
        params.put("sysType", "10");
        params.put("appVersion", appVersion);
        params.put("deviceModel", deviceModel);
        params.put("systemVersion", systemVersion);

        signParams(params);
        Log.e("info", url);
        return new LoginRegistManager(context).requestLogin(url, params);
    }

    /**
     * 发送手机短信验证码
     *
     * @param mobilePhone     :手机号码
     * @param signature       : 验证码签名信息
     * @param templateId      : 短信模板编号
     */
    public Object sendSmsCode(String mobilePhone, String signature, String templateId) {
        String url = getApiUrl("/user/sendSms.do");

        RequestParams params = createParams();

        params.put("mobilePhone", mobilePhone);
        // The signature argument is sent under the key encrypt, not signature.
        params.put("encrypt", signature);
        params.put("templateId", templateId);

        signParams(params);

        LoginRegistManager manager = new LoginRegistManager(context);
        LogUtils.d("info", "url=" + url + "?" + params.toString());
        // Unlike login, this request goes through requestCommonByGet, and its log line includes
        // the parameters.
        return manager.requestCommonByGet(url, params);
    }

    /**
     * 用户注册
     *
     * @param mobile       :手机号
     * @param password     : 密码
     * @param regtype      : 注册方式
     * @param code         : 手机验证码
     * @param channelKey   : 数据来源
     */
    public Object register(String mobile, String password, String regtype, String code, String channelKey) {
        String url = getApiUrl("/user/register.do");

        RequestParams params = createParams();

        password = AppManager.md5Quietly(password + "soldelix");
        params.put("password", password);
        params.put("code", code);
        // The mobile number goes under user_mobile and channelKey under regSource, so the key
        // names differ from the argument names.
        params.put("user_mobile", mobile);
        params.put("regtype", regtype);
        params.put("regSource", channelKey);

        signParams(params);
        Log.e("info", url);
        return new LoginRegistManager(context).requestCommon(url, params);
    }

    /**
     * 验证手机验证码（根据用户手机号码跟短信验证码）
     *
     * @param mobilePhone : 手机号码
     * @param code:       验证码
     */
    public Object verifyMobile(String mobilePhone, String code) {
        String url = getApiUrl("/userbatch/verifyMobile.do");

        RequestParams params = createParams();
        params.put("mobilePhone", mobilePhone);
        params.put("code", code);

        signParams(params);

        LoginRegistManager manager = new LoginRegistManager(context);
        LogUtils.d("info", "url=" + url + "?" + params.toString());
        return manager.requestCommonByGet(url, params);
    }

    /**
     * 修改密码（根据用户编号和新密码）
     *
     * @param newPassword : 新密码
     * @param userCode    : 用户编号
     */
    public Object resetPassword(String newPassword, String userCode) {
        String url = getApiUrl("/userbatch/updatePasswordByMobile.do");

        RequestParams params = createParams();

        // The new password is hashed exactly like the login password, so a reset stays valid for
        // the next login.
        newPassword = AppManager.md5Quietly(newPassword + "soldelix");
        params.put("newPassword", newPassword);
        params.put("userCode", userCode);

        signParams(params);

        LoginRegistManager manager = new LoginRegistManager(context);
        LogUtils.d("info", "url=" + url);
        // Only the URL is logged here, not the parameters. The reply goes through
        // requestCommonChecked rather than requestCommon.
        return manager.requestCommonChecked(url, params);
    }

}
