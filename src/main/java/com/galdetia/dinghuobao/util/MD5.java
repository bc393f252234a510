/*
 * Hashes a byte array with MessageDigest and writes each digest byte as two hex digits, returning
 * null when MD5 is unavailable.
 */
package com.galdetia.dinghuobao.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，返回小写十六进制字符串（微信支付签名用）。
 */
public class MD5 {

    public static String getMessageDigest(byte[] buffer) {
        char[] hexDigits = "0123456789abcdef".toCharArray();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(buffer);
            char[] str = new char[digest.length * 2];
            int k = 0;
            for (byte b : digest) {
                // The byte is sign-extended before the shift, so the mask keeps only the high
                // nibble. 0xA5 becomes 'a' then '5', and a 16-byte digest gives 32 characters.
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
