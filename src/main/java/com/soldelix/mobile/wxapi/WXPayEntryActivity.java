/*
 * Receives the WeChat SDK's answer to a payment, shows the outcome and opens the order screen that
 * matches the stored "pay" type. Intents from onCreate and onNewIntent both go to handleIntent,
 * which calls back onResp on this activity. onResp ignores responses that are not pay commands,
 * picks a message from errCode, calls openOrders and then finishes. The order screen opens whether
 * the payment succeeded or not.
 */
package com.soldelix.mobile.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.my.MyMemberUI1;
import com.soldelix.mobile.activity.my.MyMoneyUI;
import com.soldelix.mobile.activity.my.merchant.ServiceOrderMainActivity;
import com.soldelix.mobile.activity.soldelix.illegal.IllegalOrderMainActivity;
import com.soldelix.mobile.activity.soldelix.insurance.InsuranceMainActivity;
import com.soldelix.mobile.activity.yiyuanbao.YiYuanBaoMainActivity;
import com.soldelix.mobile.activity.yiyuanbao.YybPayOrderActivity;
import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;
import com.soldelix.mobile.utils.CacheKeys;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信客户端支付完成后回到这里（包名 + ".wxapi.WXPayEntryActivity"），
 * 显示结果并按 "pay" 标记（WXinPayActivity 写入）转到对应的订单页面，与支付宝 PayResultHandler 相同
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_soldelix_weixin_pay_result);
        setTitle("支付结果");
        resultText = (TextView) findViewById(R.id.tv_pay_result);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this newest intent when the running activity
        // is reused, and the SDK then parses that intent instead of the first one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d("info", "onPayFinish, errCode = " + resp.errCode);
        // Other response types return early, so the screen stays open and no order screen is
        // started.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        // Only ERR_OK counts as paid. A cancel and any other error code both leave paid false and
        // differ only in the message.
        boolean paid = resp.errCode == BaseResp.ErrCode.ERR_OK;
        String message;
        if (paid) {
            message = "支付成功";
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            message = "支付已取消";
        } else {
            message = "支付失败";
        }
        // The same message appears in the text view and as a toast, because finish() below closes
        // this screen right after.
        resultText.setText(message);
        TU.show(mContext, message);
        openOrders(paid);
        finish();
    }

    /** 0:保险 2:钱包充值 3:违章罚单 4:易元宝 5:开通VIP 其他:服务订单 */
    private void openOrders(boolean paid) {
        SettingsPrefs prefs = SettingsPrefs.getInstance(mContext);
        // A missing or unlisted "pay" value falls through to the last branch, the service orders
        // screen.
        String type = prefs.getString("pay");
        Intent intent;
        if (StringUtils.isEqual(type, "0")) {
            intent = new Intent(mContext, InsuranceMainActivity.class);
        } else if (StringUtils.isEqual(type, "2")) {
            intent = new Intent(mContext, MyMoneyUI.class);
        } else if (StringUtils.isEqual(type, "3")) {
            intent = new Intent(mContext, IllegalOrderMainActivity.class);
        } else if (StringUtils.isEqual(type, "4")) {
            // 有易元宝参与记录时回到易元宝订单
            if (StringUtils.isEqual(prefs.getString("Yybpay"), "1")) {
                // The bean cached under the YiYuanBao pay key is passed on so the order screen can
                // show that activity's details.
                YiYuanBaoActDetailsBean detailsBean = (YiYuanBaoActDetailsBean) CacheFiles
                        .readObject(CacheKeys.getInstance().getYybPayCacheKey());
                intent = new Intent(mContext, YybPayOrderActivity.class);
                intent.putExtra("YiYuanBaoActDetailsBean", detailsBean);
            } else {
                intent = new Intent(mContext, YiYuanBaoMainActivity.class);
            }
        } else if (StringUtils.isEqual(type, "5")) {
            // The VIP flag follows the outcome: "1" after a successful payment, "0" after a cancel
            // or failure.
            prefs.setString("car_vip", paid ? "1" : "0");
            intent = new Intent(mContext, MyMemberUI1.class);
        } else {
            // This state flag is set on every path into the service orders screen, paid or not.
            prefs.setString("MANAGER_ORDER_STATE", "1");
            intent = new Intent(mContext, ServiceOrderMainActivity.class);
        }
        // CLEAR_TOP closes any screens that sit above an existing instance of the target, so the
        // user lands back on that order screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
