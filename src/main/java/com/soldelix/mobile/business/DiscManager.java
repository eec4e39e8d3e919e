/*
 * Sends the discovery screens' GET and POST requests, parses each JSON reply into its response
 * type, and recovers from expired sessions. Each request method follows one path: call HttpHelper,
 * parse, then pass the errno to handleErrorCode. After a successful silent re-login the method
 * repeats the request once. On code 5 it returns null, and every method except requestForum first
 * clears the stored session. handleErrorCode re-logs in through login(), which signs the stored
 * credentials and posts them via LoginRegistManager. It then saves the new token and session
 * fields and asks the message service to reconnect.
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
import com.soldelix.mobile.model.bean.EventListItem;
import com.soldelix.mobile.model.bean.TopicItem;
import com.soldelix.mobile.model.response.AcceptResponse;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ForumContactFiListResponse;
import com.soldelix.mobile.model.response.ForumItem;
import com.soldelix.mobile.model.response.ForumResponse;
import com.soldelix.mobile.model.response.ForumUserListResponse;
import com.soldelix.mobile.model.response.FoundEventsResponse;
import com.soldelix.mobile.model.response.LoginResponse;
import com.soldelix.mobile.model.response.ReportListResponse;
import com.soldelix.mobile.model.response.TopicResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class DiscManager extends BaseManager
{

    /**
     * Built with a reference to this manager. bindMsgService binds it through the application
     * context so the binding is not tied to one screen.
     */
    ServiceConnection serviceConnection;
    /**
     * No method here assigns it, and handleErrorCode checks it for null before sending a login
     * request and before reconnecting the socket.
     */
    MsgService msgService;

    public DiscManager(Context context)
    {
        super(context);
        serviceConnection = new DiscManagerServiceConnection(this);
    }

    public DiscManager(Context context, int timeout)
    {
        super(context, timeout);
        serviceConnection = new DiscManagerServiceConnection(this);
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed. bindService returns before the connection
     * exists, so msgService can still be null when handleErrorCode reaches its reconnect step.
     */
    private void bindMsgService()
    {
        Intent intent = new Intent(context, com.soldelix.mobile.activity.message.MsgService.class);
        context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Blanks the token, ids, session and saved credentials and resets login and shop state to "0",
     * then opens the login screen with flag "2". Because the mobile, user name and password keys
     * are emptied, a later login() would send empty credentials.
     */
    private void clearSessionAndLogout()
    {
        SettingsPrefs.getInstance(context).setString("TOKEN", "");
        SettingsPrefs.getInstance(context).setString("user_id", "");
        SettingsPrefs.getInstance(context).setString("USER_CODE", "");
        SettingsPrefs.getInstance(context).setString("LOGIN_STATE", "0");
        SettingsPrefs.getInstance(context).setString("SESSIONID", "");
        SettingsPrefs.getInstance(context).setString("shop_Status", "0");
        SettingsPrefs.getInstance(context).setString(CacheKeys.getInstance().getUserNameKey(), "");
        SettingsPrefs.getInstance(context).setString(CacheKeys.getInstance().getMobileKey(), "");
        SettingsPrefs.getInstance(context).setString(CacheKeys.getInstance().getPassWordKey(), "");
        Intent i = new Intent(context, LoginMainActivity.class);
        i.setFlags(0x10000000);
        i.putExtra("flag", "2");
        context.startActivity(i);
    }

    // 返回值: 0 无响应, 1 无需处理, 2 重新登录成功, 3 登录失败, 4 请求异常, 5 需退出登录
    public int handleErrorCode(String errorCode)
    {
        // errorCode must be non-null. Only 10050 and 10051 start a re-login; any other value
        // returns 1 at once, so callers keep their parsed response. With errno 10051, a login
        // reply of 10000 gives 2, a reply of 10010 gives 5, and no reply gives 0.
        if(errorCode.equals("10050") || errorCode.equals("10051")){//重新登录，成功后由调用方重新执行原来的请求
            try
            {
            	// The message service is asked to log in over its own channel, or bound if it is
            	// absent. The HTTP login below runs in both cases.
            	if (msgService != null) {
					msgService.sendLoginRequest();
				}else {
					bindMsgService();
				}
            	
                    LoginResponse res = login();
                    if (res != null)
                    {
                        String code = res.getErrno();
                        LogUtils.d("info", "code===============", code);
                        // On success the session values are replaced before returning 2, so they
                        // are in place when the caller repeats its request.
                        if (code.equals("10000"))
                        {
                         
                            SettingsPrefs.getInstance(context).setString("TOKEN", res.getToken());
                            SettingsPrefs.getInstance(context).setString("user_id", res.getData().getUid());
                            SettingsPrefs.getInstance(context).setString("usable_Amount", res.getData().getUsableAmount());
                            SettingsPrefs.getInstance(context).setString("usablePoint_Amount", res.getData()
                                    .getUsablePointAmount());
                            SettingsPrefs.getInstance(context).setString("usable_Integral_Amount", res.getData()
                                    .getUsableIntegralAmount());
                            SettingsPrefs.getInstance(context).setString("SESSIONID", res.getData().getSessionid());
                            SettingsPrefs.getInstance(context).setString("loginFlag", res.getData().getLoginFlag());
                            SettingsPrefs.getInstance(context).setString("shop_Status", res.getData()
                                    .getShopRegisterStatus());
                            SettingsPrefs.getInstance(context).setString("car_vip", res.getData().getIsCvip());
                            SettingsPrefs.getInstance(context).setString("car_issupportcvip", res.getData()
                                    .getIsSupportCvip());
                            // Only the first licence is stored, cast to CommonResponse. With a
                            // null or empty list both keys are blanked so earlier values do not
                            // remain.
                            if (res.getData().getLicenseList() != null && res.getData().getLicenseList().size() > 0)
                            {
                                SettingsPrefs.getInstance(context).setString("license_id", ((CommonResponse) res.getData()
                                        .getLicenseList().get(0)).getLicenseId());
                                SettingsPrefs.getInstance(context).setString("license_path", ((CommonResponse) res
                                        .getData().getLicenseList().get(0)).getLicensePath());
                            } else
                            {
                                SettingsPrefs.getInstance(context).setString("license_id", "");
                                SettingsPrefs.getInstance(context).setString("license_path", "");
                            }
                            // 信鸽推送
                            String token = XGPushConfig.getToken(context);
                            // The push token is read again and re-registered after each successful
                            // re-login.
                            XGPushManager.registerPush(context.getApplicationContext(), token);
                            LogUtils.d("info", "服务器超时重新登录成功");
                            
                            // Skipped when the bind started above has not connected yet.
                            if (msgService != null) {
                                msgService.reconnectSocket();
                            }
                            return 2;
                        }else{
                            // 10010 is the only login failure that makes callers log the user out.
                            // Any other non-success code returns 3.
                            if (code.equals("10010"))
                                return 5;
                            else
                                return 3;
                        }
                    } else
                    {
                        return 0;
                    }

            }
            catch (HttpHelper e1)
            {
                return 4;
            }
        }
        return 1;
    }

    /**
     * POSTs params and parses the reply as CommonResponse, returning null for an empty body. After
     * a re-login result of 2, the same request is sent once more and its reply replaces the first;
     * if that retry body is empty, the original error response is returned. A retry that again
     * reports 10050 is returned as is, with no second login. Code 5 logs out and returns null, and
     * codes 0, 1, 3 and 4 return the first parsed response unchanged.
     */
    public CommonResponse postCommon(String url, RequestParams params)
    {
        CommonResponse commonResponse = null;
        String jsonString = HttpHelper.post(context, url, params);

        LogUtils.d("info", "result=" + jsonString);
        if (!TextUtils.isEmpty(jsonString))
        {
            commonResponse = parseJson(jsonString, com.soldelix.mobile.model.response.CommonResponse.class);

            // handleErrorCode runs only for a parsed response. If parseJson yields null, the
            // method returns null without any re-login check.
            if (commonResponse != null)
            switch (handleErrorCode(commonResponse.getErrno()))
            {
                case 2:
                    // Reuses the same params object, so the repeated request matches the first one
                    // exactly.
                    jsonString = HttpHelper.post(context, url, params);
                    if (!TextUtils.isEmpty(jsonString))
                        commonResponse = parseJson(jsonString, com.soldelix.mobile.model.response.CommonResponse.class);
                    break;

                case 5:
                    clearSessionAndLogout();
                    commonResponse = null;
                    break;
            }
        }
        return commonResponse;
    }

    /**
     * Builds and posts a login from stored credentials, preferring the mobile key and falling back
     * to the user name key when that is empty. The password gets a fixed suffix before md5Quietly
     * hashes it. Returns null when the server reply is empty.
     */
    public LoginResponse login()
    {
        String username = SettingsPrefs.getInstance(context).getString(CacheKeys.getInstance().getMobileKey());
        if (StringUtils.isEmpty(username))
            username = SettingsPrefs.getInstance(context).getString(CacheKeys.getInstance().getUserNameKey());
        String password = SettingsPrefs.getInstance(context).getString(CacheKeys.getInstance().getPassWordKey());
        String url = BaseAction.getApiUrl("/user/login.do");
        String imei = AppManager.getImei(context);
        String token = XGPushConfig.getToken(context);
        RequestParams params = new RequestParams();
        String newPass = (new StringBuilder(String.valueOf(password))).append("sampleco")
                .toString();
        String paswMD5 = AppManager.md5Quietly(newPass);
        String phoneCode = SettingsPrefs.getInstance(context).getString("LOCA_CITY_CODE");
        String appVersion = AppManager.getVersionName(context);
        String sysVersion = Build.MODEL;
        String anroidVersion = Build.VERSION.RELEASE;
        // NetworkType is sent only when a type is known, as the type text followed directly by the
        // subtype.
        if (!StringUtils.isEmpty(NetworkUtils.getNetworkType(context)))
            params.put("NetworkType", (new StringBuilder(String.valueOf(NetworkUtils.getNetworkType(context)))).append(NetworkUtils.getNetworkSubtype(context))
                    .toString());
        params.put("deviceModel", sysVersion);
        params.put("platform", "1");
        params.put("username", username);
        params.put("password", paswMD5);
        params.put("imei", imei);
        params.put("phoneCode", phoneCode);
        params.put("deviceToken", token);
        params.put("sysType", "10");
        params.put("appVersion", appVersion);
        params.put("systemVersion", anroidVersion);
        // The sign is md5Quietly of a fixed prefix plus the param string built so far. It must
        // therefore come after every other put, and it does not cover itself. A param added after
        // this line would go unsigned. An empty hash means no sign param is sent.
        String allParms = (new StringBuilder("CDAPP")).append(params.getParamString()).toString();
        String sign = AppManager.md5Quietly(allParms);
        if (!StringUtils.isEmpty(sign))
            params.put("sign", sign);
        LogUtils.d("info", " url = " + url);

        // A new LoginRegistManager posts without errno handling, so a login reply carrying 10050
        // cannot start a nested re-login.
        return new LoginRegistManager(context).requestLogin(url, params);
    }
    
    /**
     * GET counterpart of postCommon, with the same once-only retry after re-login and the same
     * logout on code 5.
     */
    public CommonResponse getCommon(String url, RequestParams params)
    {
        CommonResponse commonResponse = null;

        String jsonString = HttpHelper.get(context, url, params);
        LogUtils.d("info", "result=" + jsonString);
        if (!TextUtils.isEmpty(jsonString)){
            commonResponse = parseJson(jsonString, com.soldelix.mobile.model.response.CommonResponse.class);

            if (commonResponse != null){
            	
            
                switch (handleErrorCode(commonResponse.getErrno()))
                {
                    case 2:
                        jsonString = HttpHelper.get(context, url, params);
                        if (!TextUtils.isEmpty(jsonString))
                            commonResponse = parseJson(jsonString, com.soldelix.mobile.model.response.CommonResponse.class);
                        break;

                    case 5:
                        clearSessionAndLogout();
                        commonResponse = null;
                        break;
                }
            }
          
        }
        return commonResponse;
    }
    
    /**
     * Same GET, parse and retry flow, parsing into ForumItem. As shown, it behaves the same as
     * requestForumDetail.
     */
    public ForumItem requestForumItem(String url, RequestParams params)
    {
        ForumItem commonResponse = null;

        String jsonString = HttpHelper.get(context, url, params);
        LogUtils.d("info", "result=" + jsonString);
        if (!TextUtils.isEmpty(jsonString)){
            commonResponse = parseJson(jsonString, com.soldelix.mobile.model.response.ForumItem.class);

            if (commonResponse != null)
            switch (handleErrorCode(commonResponse.getErrno()))
            {
                case 2:
                    jsonString = HttpHelper.get(context, url, params);
                    if (!TextUtils.isEmpty(jsonString))
                        commonResponse = parseJson(jsonString, com.soldelix.mobile.model.response.ForumItem.class);
                    break;

                case 5:
                    clearSessionAndLogout();
                    commonResponse = null;
                    break;
            }
        }
        return commonResponse;
    }
    
    /**
     * Parses a ForumUserListResponse. After a re-login, the retry replaces the result only when
     * the repeated GET returns a non-empty body.
     */
    public ForumUserListResponse requestForumUserList(String url, RequestParams params)
    {
        ForumUserListResponse commonResponse = null;

        String jsonString = HttpHelper.get(context, url, params);
        LogUtils.d("info", "result=" + jsonString);
        if (!TextUtils.isEmpty(jsonString)){
            commonResponse = parseJson(jsonString, com.soldelix.mobile.model.response.ForumUserListResponse.class);

            if (commonResponse != null)
            switch (handleErrorCode(commonResponse.getErrno()))
            {
                case 2:
                    jsonString = HttpHelper.get(context, url, params);
                    if (!TextUtils.isEmpty(jsonString))
                        commonResponse = parseJson(jsonString, com.soldelix.mobile.model.response.ForumUserListResponse.class);
                    break;

                case 5:
                    clearSessionAndLogout();
                    commonResponse = null;
                    break;
            }
        }
        return commonResponse;
    }
    
    /**
     * Parses a ForumContactFiListResponse through the shared GET flow. Returns null on an empty
     * body or after a logout.
     */
    public ForumContactFiListResponse requestForumContactList(String url, RequestParams params)
    {
        ForumContactFiListResponse res = null;

        String jsonString = HttpHelper.get(context, url, params);
        LogUtils.d("info", "result=" + jsonString);
        if (!TextUtils.isEmpty(jsonString)){
            res = parseJson(jsonString, ForumContactFiListResponse.class);

            if (res != null)
            switch (handleErrorCode(res.getErrno()))
            {
                case 2:
                    jsonString = HttpHelper.get(context, url, params);
                    if (!TextUtils.isEmpty(jsonString))
                        res = parseJson(jsonString, ForumContactFiListResponse.class);
                    break;

                case 5:
                    clearSessionAndLogout();
                    res = null;
                    break;
            }
        }
        return res;
    }
    
    /**
     * Same flow as requestForumItem and also returns a ForumItem.
     */
    public ForumItem requestForumDetail(String url, RequestParams params)
    {
        ForumItem res = null;

        String jsonString = HttpHelper.get(context, url, params);
        LogUtils.d("info", "result=" + jsonString);
        if (!TextUtils.isEmpty(jsonString)){
            res = parseJson(jsonString, ForumItem.class);

            if (res != null)
            switch (handleErrorCode(res.getErrno()))
            {
                case 2:
                    jsonString = HttpHelper.get(context, url, params);
                    if (!TextUtils.isEmpty(jsonString))
                        res = parseJson(jsonString, ForumItem.class);
                    break;

                case 5:
                    clearSessionAndLogout();
                    res = null;
                    break;
            }
        }
        return res;
    }
    
    /**
     * Unlike the other request methods, code 5 here only returns null and leaves the stored
     * session and login screen alone. The other cases match requestForumList.
     */
    public ForumResponse requestForum(String url, RequestParams params)
    {
        ForumResponse res = null;

        String jsonString = HttpHelper.get(context, url, params);
        LogUtils.d("info", "result=" + jsonString);
        if (!TextUtils.isEmpty(jsonString)){
            res = parseJson(jsonString, ForumResponse.class);

            if (res != null)
            switch (handleErrorCode(res.getErrno()))
            {
                case 2:
                    jsonString = HttpHelper.get(context, url, params);
                    if (!TextUtils.isEmpty(jsonString))
                        res = parseJson(jsonString, ForumResponse.class);
                    break;

                case 5:
                    res = null;
                    break;
            }
        }
        return res;
    }
    
    /**
     * Parses a TopicResponse. The first reply is parsed and checked before any retry, so a
     * re-login costs two GETs plus the login POST.
     */
    public TopicResponse requestTopic(String url, RequestParams params)
    {
        TopicResponse res = null;

        String jsonString = HttpHelper.get(context, url, params);
        LogUtils.d("info", "result=" + jsonString);
        if (!TextUtils.isEmpty(jsonString)){
            res = parseJson(jsonString, TopicResponse.class);

            if (res != null)
            switch (handleErrorCode(res.getErrno()))
            {
                case 2:
                    jsonString = HttpHelper.get(context, url, params);
                    if (!TextUtils.isEmpty(jsonString))
                        res = parseJson(jsonString, TopicResponse.class);
                    break;

                case 5:
                    clearSessionAndLogout();
                    res = null;
                    break;
            }
        }
        return res;
    }
    
    /**
     * Parses a single TopicItem, with the shared retry and logout handling.
     */
    public TopicItem requestTopicItem(String url, RequestParams params)
    {
        TopicItem res = null;

        String jsonString = HttpHelper.get(context, url, params);
        LogUtils.d("info", "result=" + jsonString);
        if (!TextUtils.isEmpty(jsonString)){
            res = parseJson(jsonString, TopicItem.class);

            if (res != null)
            switch (handleErrorCode(res.getErrno()))
            {
                case 2:
                    jsonString = HttpHelper.get(context, url, params);
                    if (!TextUtils.isEmpty(jsonString))
                        res = parseJson(jsonString, TopicItem.class);
                    break;

                case 5:
                    clearSessionAndLogout();
                    res = null;
                    break;
            }
        }
        return res;
    }
    
    /**
     * Parses a ReportListResponse. On code 5 the session is cleared and null is returned.
     */
    public ReportListResponse requestReportList(String url, RequestParams params)
    {
        ReportListResponse res = null;

        String jsonString = HttpHelper.get(context, url, params);
        LogUtils.d("info", "result=" + jsonString);
        if (!TextUtils.isEmpty(jsonString)){
            res = parseJson(jsonString, ReportListResponse.class);

            if (res != null)
            switch (handleErrorCode(res.getErrno()))
            {
                case 2:
                    jsonString = HttpHelper.get(context, url, params);
                    if (!TextUtils.isEmpty(jsonString))
                        res = parseJson(jsonString, ReportListResponse.class);
                    break;

                case 5:
                    clearSessionAndLogout();
                    res = null;
                    break;
            }
        }
        return res;
    }
    
    /**
     * Returns the same ForumResponse type as requestForum, but code 5 also clears the session and
     * opens the login screen.
     */
    public ForumResponse requestForumList(String url, RequestParams params)
    {
        ForumResponse res = null;
        
        String jsonString = HttpHelper.get(context, url, params);
        LogUtils.d("info", "result=" + jsonString);
        if (!TextUtils.isEmpty(jsonString)){
            res = parseJson(jsonString, ForumResponse.class);

            if (res != null)
            	switch (handleErrorCode(res.getErrno()))
            	{
            	case 2:
            		jsonString = HttpHelper.get(context, url, params);
            		if (!TextUtils.isEmpty(jsonString))
            			res = parseJson(jsonString, ForumResponse.class);
            		break;
            		
            	case 5:
            		clearSessionAndLogout();
            		res = null;
            		break;
            	}
        }
        return res;
    }
    
    /**
     * Parses an AcceptResponse through the shared GET flow.
     */
    public AcceptResponse requestAccept(String url, RequestParams params)
    {
        AcceptResponse res = null;

        String jsonString = HttpHelper.get(context, url, params);
        LogUtils.d("info", "result=" + jsonString);
        if (!TextUtils.isEmpty(jsonString)){
            res = parseJson(jsonString, AcceptResponse.class);

            if (res != null)
            switch (handleErrorCode(res.getErrno()))
            {
                case 2:
                    jsonString = HttpHelper.get(context, url, params);
                    if (!TextUtils.isEmpty(jsonString))
                        res = parseJson(jsonString, AcceptResponse.class);
                    break;

                case 5:
                    clearSessionAndLogout();
                    res = null;
                    break;
            }
        }
        return res;
    }
    
    /**
     * Parses a FoundEventsResponse. A null return may come from an empty body, a null from
     * parseJson, or a forced logout, and the caller cannot tell which.
     */
    public FoundEventsResponse requestFoundEvents(String url, RequestParams params)
    {
        FoundEventsResponse res = null;

        String jsonString = HttpHelper.get(context, url, params);
        LogUtils.d("info", "result=" + jsonString);
        if (!TextUtils.isEmpty(jsonString)){
            res = parseJson(jsonString, FoundEventsResponse.class);

            if (res != null)
            switch (handleErrorCode(res.getErrno()))
            {
                case 2:
                    jsonString = HttpHelper.get(context, url, params);
                    if (!TextUtils.isEmpty(jsonString))
                        res = parseJson(jsonString, FoundEventsResponse.class);
                    break;

                case 5:
                    clearSessionAndLogout();
                    res = null;
                    break;
            }
        }
        return res;
    }
    
    /**
     * Parses one EventListItem, with the same once-only retry after a successful re-login.
     */
    public EventListItem requestEventItem(String url, RequestParams params)
    {
        EventListItem res = null;

        String jsonString = HttpHelper.get(context, url, params);
        LogUtils.d("info", "result=" + jsonString);
        if (!TextUtils.isEmpty(jsonString)){
            res = parseJson(jsonString, EventListItem.class);

            if (res != null)
            switch (handleErrorCode(res.getErrno()))
            {
                case 2:
                    jsonString = HttpHelper.get(context, url, params);
                    if (!TextUtils.isEmpty(jsonString))
                        res = parseJson(jsonString, EventListItem.class);
                    break;

                case 5:
                    clearSessionAndLogout();
                    res = null;
                    break;
            }
        }
        return res;
    }
}
