// Test-only switch of the WeChat pay stand-in (not part of the WeChat SDK).
//
// The stand-in wallet answers every PayReq with "cancelled, unpaid" (errCode -2) unless a
// test calls WXPayStandIn.setPaying(true), after which it answers "paid" (errCode 0).
// The setting is process-wide: a test that turns it on should turn it off again when done.
package com.tencent.mm.sdk.openapi;

public final class WXPayStandIn {

    private static volatile boolean paying;

    private WXPayStandIn() {
    }

    /** For tests only: true makes the stand-in wallet pay; false (the default) leaves orders unpaid. */
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    static boolean isPaying() {
        return paying;
    }
}
