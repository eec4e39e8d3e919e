// Stand-in for the WeChat SDK's IWXAPI implementation (behind WXAPIFactory.createWXAPI).
//
// Flow, as with the real wallet: sendReq(PayReq) "pays" the order (unpaid unless a test
// called WXPayStandIn.setPaying(true)) and starts <context package>.wxapi.WXPayEntryActivity
// with the result in extras; that activity calls handleIntent(getIntent(), this), which
// reads them and calls onResp(PayResp) with errCode 0 (paid) or -2 (cancelled, unpaid).
// A payment is first noticed to WeChat Pay's server, the backend the app's "host" setting names
// (POST prepay_id to NOTICE_URL; the unified order that gave the prepay_id names the order).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.soldelix.core.async.http.HttpHelper;
import com.soldelix.core.async.http.RequestParams;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

class WXApiStandIn implements IWXAPI {

    private static final String TAG = "WXApiStandIn";

    static final String EXTRA_TYPE = "_wxapi_command_type";
    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
    /** Where a paid prepay_id is noticed; the app's "host" setting names the server. */
    static final String NOTICE_URL = "http://localhost/carservice/pay/notify.do";

    private final Context context;
    private String appId;

    WXApiStandIn(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Only a PayReq is sent; the WeChat SDK's sendReq also sends other requests, such as login
        // and share.
        if (!(req instanceof PayReq) || context == null) {
            return false;
        }
        PayReq pay = (PayReq) req;
        boolean paid = WXPayStandIn.isPaying();
        Log.i(TAG, "pay appId=" + (pay.appId != null ? pay.appId : appId) + " prepayId=" + pay.prepayId
                + (paid ? " -> paid" : " -> cancelled"));
        if (paid) {
            notice(pay.prepayId);
        }

        String pkg = context.getPackageName();
        Intent intent = new Intent();
        intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_TYPE, pay.getType());
        intent.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
        intent.putExtra(EXTRA_ERR_STR, paid ? "" : "用户取消");
        intent.putExtra(EXTRA_TRANSACTION, pay.transaction);
        intent.putExtra(EXTRA_PREPAY_ID, pay.prepayId);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no " + pkg + ".wxapi.WXPayEntryActivity to report to", e);
            return false;
        }
        return true;
    }

    /** Posts the notice of a paid prepay_id (through the app's HTTP layer); one that cannot be delivered is only logged. */
    private void notice(String prepayId) {
        RequestParams params = new RequestParams();
        params.put("prepay_id", String.valueOf(prepayId));
        try {
            Log.i(TAG, "notice of " + prepayId + ": " + HttpHelper.post(context, NOTICE_URL, params));
        } catch (HttpHelper e) {
            Log.w(TAG, "notice of " + prepayId + " not delivered", e);
        }
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        // Always builds a PayResp, whatever command type the extras name; the WeChat SDK builds
        // the response that matches the type.
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
        handler.onResp(resp);
        return true;
    }
}
