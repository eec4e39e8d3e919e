// Stand-in for the Alipay SDK class com.alipay.sdk.app.PayTask (old one-argument pay API).
//
// pay(orderInfo) answers in the SDK's result format
//   resultStatus={9000};memo={...};result={<orderInfo>&success="true"}   paid
//   resultStatus={6001};memo={...};result={}                            cancelled, unpaid
//   resultStatus={4000};memo={...};result={}                            no order to pay
// It is unpaid by default; a test makes it pay with AlipayStandIn.setPaying(true).
// Called on a worker thread, as the real one must be.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** The activity the real SDK shows its cashier over; nothing is shown here. */
    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; returns the result string described above. */
    public String pay(String orderInfo) {
        if (orderInfo == null || orderInfo.trim().length() == 0) {
            return result("4000", "订单支付失败", "");
        }
        if (AlipayStandIn.isPaying()) {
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
}
