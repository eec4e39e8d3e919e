/*
 * Sends POST or GET requests and parses the JSON reply into CommonResponse or LoginResponse,
 * returning null when the body is empty. No method here checks errno or retries, which lets
 * DiscManager.login use it without triggering another re-login.
 */
package com.soldelix.mobile.business;

import android.content.Context;
import android.text.TextUtils;

import com.soldelix.core.async.http.HttpHelper;
import com.soldelix.core.async.http.RequestParams;
import com.soldelix.core.common.BaseManager;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.LoginResponse;

public class LoginRegistManager extends BaseManager
{

    public LoginRegistManager(Context context)
    {
        super(context);
    }

    public LoginRegistManager(Context context, int timeout)
    {
        super(context, timeout);
    }



    /**
     * Posts and parses a CommonResponse. As shown, its body matches requestCommonChecked.
     */
    public CommonResponse requestCommon(String url, RequestParams params)
    {
        CommonResponse commonResponse = null;

        String jsonString = HttpHelper.post(context, url, params);

        if (!TextUtils.isEmpty(jsonString))
        {
            commonResponse = parseJson(jsonString, com.soldelix.mobile.model.response.CommonResponse.class);
        }
        return commonResponse;
    }
    
    
    /**
     * Used by DiscManager.login, which reads getErrno and getData from the result. A null return
     * means the reply body was empty.
     */
    public LoginResponse requestLogin(String url, RequestParams params)
    {
        LoginResponse loginResponse = null;

        String jsonString = HttpHelper.post(context, url, params);

        if (!TextUtils.isEmpty(jsonString))
        {
            loginResponse = parseJson(jsonString, com.soldelix.mobile.model.response.LoginResponse.class);
        }
        return loginResponse;
    }


    public CommonResponse requestCommonChecked(String url, RequestParams params)
    {
        CommonResponse commonResponse = null;
        String jsonString = HttpHelper.post(context, url, params);

        if (!TextUtils.isEmpty(jsonString))
            commonResponse = parseJson(jsonString, com.soldelix.mobile.model.response.CommonResponse.class);
        return commonResponse;
    }



    /**
     * GET form of requestCommon; the params are sent with HttpHelper.get instead of post.
     */
    public CommonResponse requestCommonByGet(String url, RequestParams params)
    {
        CommonResponse commonResponse = null;

        String jsonString = HttpHelper.get(context, url, params);

        if (!TextUtils.isEmpty(jsonString))
            commonResponse = parseJson(jsonString, com.soldelix.mobile.model.response.CommonResponse.class);
        return commonResponse;
    }
}
