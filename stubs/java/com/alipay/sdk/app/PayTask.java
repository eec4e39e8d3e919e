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

import com.soldelix.core.async.http.HttpClient;
import com.soldelix.core.common.SettingsPrefs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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

    /** Posts the trade's notice; a notice that cannot be delivered is only logged. */
    private void notice(String notifyUrl, String tradeNo) {
        try {
            String url = HttpClient.applyHost(notifyUrl, SettingsPrefs.getInstance(activity).getString("host"));
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(("out_trade_no=" + URLEncoder.encode(tradeNo, "UTF-8") + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
            out.close();
            Log.i("AlipayStandIn", "notice of " + tradeNo + " to " + url + ": " + conn.getResponseCode());
            conn.disconnect();
        } catch (IOException e) {
            Log.w("AlipayStandIn", "notice of " + tradeNo + " not delivered", e);
        }
    }
}
