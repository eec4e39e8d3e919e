// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushConfig.
// Only getToken(Context) is used by the app: it returns this process's device token,
// a random 40-digit hex string made on first use and kept until the process ends.
package com.tencent.android.tpush;

import android.content.Context;

import java.security.SecureRandom;

public class XGPushConfig {

    private static String token;

    private XGPushConfig() {
    }

    /** The device token of this install (same value for the whole process). */
    public static synchronized String getToken(Context context) {
        // The XG SDK keeps its token across restarts; this stub makes a new one in each process.
        if (token == null) {
            byte[] bytes = new byte[20];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder(40);
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            token = sb.toString();
        }
        return token;
    }
}
