/*
 * Reversibly scrambles text by Base64-encoding it and then writing each character as hex with its
 * two digits swapped; decoding runs the same steps in reverse order. getEncText and getDecText are
 * the entry points and give null for null or empty input. getEncId and getDecId perform only the
 * hex step.
 */
package com.baidu.yi.sdk.ubc.sysmetric.util;

import android.text.TextUtils;
import android.util.Base64;

/**
 * 数据加密解密工具类
 */
public class CryptHelper {
    private static final String logTag = CryptHelper.class.getSimpleName();

    public static String getDecId(String encId) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < encId.length(); i += 2) {
            // Each pair is read with its digits swapped back, e.g. "14" parses as 0x41, which is
            // 'A'. The input must have even length, or charAt(i + 1) throws.
            int value = Integer.parseInt("" + encId.charAt(i + 1) + encId.charAt(i), 16);
            result.append((char) value);
        }
        return result.toString();
    }

    /**
     * @attention 业务上的解密算法
     * @param encText
     *            密文
     * @return 明文
     */
    public static String getDecText(String encText) {
        String result = null;
        if (!TextUtils.isEmpty(encText)) {
            String decText = getDecId(encText);
            result = new String(Base64.decode(decText, Base64.DEFAULT));
        }
        return result;
    }

    public static String getEncId(String id) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < id.length(); i++) {
            // Each character becomes two uppercase hex digits written in swapped order, e.g. 'A'
            // (0x41) becomes "14".
            String tmp = String.format("%02X", (int) id.charAt(i));
            result.append(tmp.charAt(1)).append(tmp.charAt(0));
        }
        return result.toString();
    }

    /**
     * @attention 业务上的加密算法
     * @param plainText
     *            明文
     * @return 密文
     */
    public static String getEncText(String plainText) {
        String result = null;
        if (!TextUtils.isEmpty(plainText)) {
            // Base64.DEFAULT inserts line breaks, and these are hex-encoded along with the rest.
            // getBytes uses the platform default charset, which matches new String in getDecText.
            result = Base64.encodeToString(plainText.getBytes(), Base64.DEFAULT);
            result = getEncId(result);
        }
        return result;
    }
}
