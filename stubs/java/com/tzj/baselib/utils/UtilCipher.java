// Stand-in for the maker's unpublished base library (com.tzj.baselib.utils.UtilCipher), replaced
// from its callers.
package com.tzj.baselib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UtilCipher {

    /**
     * 小写十六进制 MD5（UTF-8）
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 手机号、身份证号中间用 * 遮住，保留前 3 位和后 4 位
     */
    public static String transformation(String text) {
        if (text == null || text.length() <= 7) return text;
        StringBuilder sb = new StringBuilder(text.substring(0, 3));
        for (int i = 7; i < text.length(); i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - 4)).toString();
    }
}
