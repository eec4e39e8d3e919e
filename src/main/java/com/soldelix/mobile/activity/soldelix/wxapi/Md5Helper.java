/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters, encoding the
 * text with a named charset or with the platform default.
 */
package com.soldelix.mobile.activity.soldelix.wxapi;

import java.security.MessageDigest;

public class Md5Helper {
    private static final String[] hexDigits = {"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Turns one byte into two hex digits. Java bytes are signed, so a negative value is first
     * moved into 0..255: -1 becomes 255, which gives d1 15 and d2 15, so the result is "ff".
     */
    private static String byteToHex(byte b) {
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String md5(String origin, String charsetname) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset name falls back to the platform default encoding, so
            // non-ASCII text can produce different digests on devices with different defaults.
            if (charsetname == null || "".equals(charsetname)) {
                resultString = bytesToHex(md.digest(resultString.getBytes()));
            } else {
                resultString = bytesToHex(md.digest(resultString.getBytes(charsetname)));
            }
        } catch (Exception exception) {
        }
        return resultString;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(byteToHex(bytes[i]));
        }
        return buffer.toString();
    }


}
