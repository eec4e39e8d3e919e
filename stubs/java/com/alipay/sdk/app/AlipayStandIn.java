// Test-only switch of the Alipay stand-in (not part of the Alipay SDK).
//
// PayTask.pay answers "cancelled, unpaid" (resultStatus 6001) unless a test calls
// AlipayStandIn.setPaying(true), after which it answers "paid" (resultStatus 9000).
// The setting is process-wide: a test that turns it on should turn it off again when done.
package com.alipay.sdk.app;

public final class AlipayStandIn {

    private static volatile boolean paying;

    private AlipayStandIn() {
    }

    /** For tests only: true makes PayTask.pay succeed; false (the default) leaves orders unpaid. */
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    static boolean isPaying() {
        return paying;
    }
}
