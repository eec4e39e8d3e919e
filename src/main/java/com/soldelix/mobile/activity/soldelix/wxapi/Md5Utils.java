/*
 * Static MD5 helper that hashes a byte array and returns the digest as a lowercase hex string; the
 * private constructor prevents instances.
 */
package com.soldelix.mobile.activity.soldelix.wxapi;

import java.security.MessageDigest;

public class Md5Utils {
    private Md5Utils() {
    }

    public static final String md5Hex(byte[] vByteInput) {

        // 用来将字节转换成16进制表示的字符
        char vCharOutputs[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
                'd', 'e', 'f' };

        String vStrOutput = null;
        int vLen = 0;
        int vStrLen = 0;

        try {
            MessageDigest vCryptoInstance = MessageDigest.getInstance("MD5"); // 获取CryptoInstance
            vCryptoInstance.update(vByteInput); // 添加需要计算摘要的数据
            byte[] vMD5Digest = vCryptoInstance.digest(); // 执行摘要计算
            vLen = vMD5Digest.length; // 摘要长度
            vStrLen = 2 * vLen; // 摘要字符串的字符数组长度
            char vCharOutput[] = new char[vStrLen]; // 用来将字节转换成16进制字符的字符
            int vPosition = 0; // 指示应该放置字符的位置

            // 将摘要结果的各byte转换成16进制字符
            for (int iIndex = 0; iIndex < vLen; iIndex++) {
                byte byte0 = vMD5Digest[iIndex];
                // byte0 is sign-extended when it becomes an int, so the unsigned shift is masked
                // with 0xf to keep only the high nibble. For byte -1, 0xffffffff >>> 4 is
                // 0x0fffffff, and masking that with 0xf gives 15, which is 'f'.
                vCharOutput[vPosition++] = vCharOutputs[byte0 >>> 4 & 0xf];
                vCharOutput[vPosition++] = vCharOutputs[byte0 & 0xf];
            }
            // 转换结果存储在结果字符串里面
            vStrOutput = new String(vCharOutput);
        } catch (Exception exception) {
        } // ignore

        // Stays null only when a step in the try block throws, for example on null input. An MD5
        // digest is 16 bytes, so a normal result is 32 characters long.
        return vStrOutput; // 返回MD5摘要字符串
    }

}
