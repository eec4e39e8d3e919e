// Stand-in for the Alipay SDK class com.alipay.sdk.app.PayTask (old one-argument pay API).
//
// pay(orderInfo) answers in the SDK's result format
//   resultStatus={9000};memo={...};result={<orderInfo>&success="true"}   paid
//   resultStatus={6001};memo={...};result={}                            cancelled, unpaid
//   resultStatus={4000};memo={...};result={}                            no order to pay
// It is unpaid by default; a test makes it pay with AlipayStandIn.setPaying(true). A payment is
// first noticed to the order string's notify_url, as Alipay does (out_trade_no, trade_status
// TRADE_SUCCESS), at the server the app's "host" setting names.
// Called on a worker thread, as the real one must be.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import com.soldelix.core.async.http.HttpHelper;
import com.soldelix.core.async.http.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {

    private final Activity activity;

    /** The activity the real SDK shows its cashier over; nothing is shown here. */
    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays the signed order string; returns the result string described above. */
    public String pay(String orderInfo) {
        if (orderInfo == null || orderInfo.trim().length() == 0) {
            return result("4000", "订单支付失败", "");
        }
        if (AlipayStandIn.isPaying()) {
            notice(field(orderInfo, "notify_url"), field(orderInfo, "out_trade_no"));
            return result("9000", "处理成功", orderInfo + "&success=\"true\"");
        }
        return result("6001", "用户中途取消", "");
    }

    /** Whether an Alipay account is signed in on the device; the stand-in wallet always has one. */
    public boolean checkAccountIfExist() {
        return true;
    }

    private static String result(String status, String memo, String result) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }

    /** A field="value" of the order string, or "". */
    private static String field(String orderInfo, String name) {
        Matcher m = Pattern.compile("(?:^|&)" + name + "=\"([^\"]*)\"").matcher(orderInfo);
        return m.find() ? m.group(1) : "";
    }

    /** Posts the trade's notice (through the app's HTTP layer); one that cannot be delivered is only logged. */
    private void notice(String notifyUrl, String tradeNo) {
        RequestParams params = new RequestParams();
        params.put("out_trade_no", tradeNo);
        params.put("trade_status", "TRADE_SUCCESS");
        try {
            Log.i("AlipayStandIn", "notice of " + tradeNo + ": " + HttpHelper.post(activity, notifyUrl, params));
        } catch (HttpHelper e) {
            Log.w("AlipayStandIn", "notice of " + tradeNo + " not delivered", e);
        }
    }
}
