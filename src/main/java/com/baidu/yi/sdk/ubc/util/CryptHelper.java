/*
 * Encryption helpers for upload data. It provides RSA encryption with a public key and RSA
 * decryption with a private key, both decoded from AppConfig constants. It also declares two
 * native cipher routines and repeats the Base64-plus-swapped-hex text encoding of the sysmetric
 * CryptHelper. The RSA methods split their input into fixed-size blocks and concatenate the output
 * of each block; on null input or any failure they log and return null.
 */
package com.baidu.yi.sdk.ubc.util;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.yi.sdk.ubc.bean.AppConfig;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 数据加密解密工具类
 */
public class CryptHelper {
    private static final String logTag = CryptHelper.class.getSimpleName();

    /**
     * @attention 公钥加密
     * @param plainText
     *            明文
     * @return 密文
     */
    public static byte[] encrypt(byte[] plainText) {
        byte[] result = null;
        if (plainText == null) {
            Logger.e(logTag, "plainText is null");
        } else {
            try {
                // The constant must be Base64 of a DER-encoded X.509 public key, the form
                // X509EncodedKeySpec parses.
                byte[] keyBytes = Base64.decode(AppConfig.PUBLIC_KEY, Base64.DEFAULT);
                X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
                // The cipher is requested by the key factory's algorithm name, so the provider's
                // defaults decide the mode and padding.
                Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int offSet = 0;
                byte[] cache;
                while (offSet < plainText.length) {
                    // Plaintext is encrypted at most 117 bytes per doFinal call. For example, 300
                    // bytes are sent as 117, 117 and 66, and the three ciphertext blocks are
                    // appended in order.
                    if ((plainText.length - offSet) > 117) {
                        cache = cipher.doFinal(plainText, offSet, 117);
                    } else {
                        cache = cipher.doFinal(plainText, offSet, plainText.length - offSet);
                    }
                    out.write(cache);
                    // The offset advances by 117 even after the short final block; it then passes
                    // the array length, which ends the loop.
                    offSet = offSet + 117;
                }
                out.close();
                result = out.toByteArray();
            } catch (Exception ex) {
                Logger.e(logTag, ex.getMessage());
            }
        }
        return result;
    }

    /**
     * @attention 私钥解密
     * @param encData
     *            密文
     * @return 明文
     */
    public static byte[] decrypt(byte[] encData) {
        byte[] result = null;
        if (encData == null) {
            Logger.e(logTag, "encData is null");
        } else {
            try {
                // The constant must be Base64 of a PKCS#8-encoded private key, the form
                // PKCS8EncodedKeySpec parses.
                byte[] keyBytes = Base64.decode(AppConfig.PRIVATE_KEY, Base64.DEFAULT);
                PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
                Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
                cipher.init(Cipher.DECRYPT_MODE, privateKey);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int offSet = 0;
                byte[] cache;
                while (offSet < encData.length) {
                    // Ciphertext is read in 128-byte blocks; each block is decrypted on its own
                    // and the plaintexts are concatenated, e.g. 384 bytes give three blocks.
                    if ((encData.length - offSet) > 128) {
                        cache = cipher.doFinal(encData, offSet, 128);
                    } else {
                        cache = cipher.doFinal(encData, offSet, encData.length - offSet);
                    }
                    out.write(cache);
                    offSet = offSet + 128;
                }
                out.close();
                result = out.toByteArray();
            } catch (Exception e) {
                Logger.e(logTag, e.getMessage());
            }
        }
        return result;
    }

    /**
     * @attention jni实现的解密算法
     */
    public static native byte[] nativeDec(byte[] data);

    /**
     * @attention jni实现的加密算法
     */
    public static native byte[] nativeEnc(byte[] data);

    public static String getDecId(String encId) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < encId.length(); i += 2) {
            // Reverses getEncId by reading each hex pair with its digits swapped back, e.g. "14"
            // gives 'A'. Odd-length input makes charAt(i + 1) throw.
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
            // Base64.DEFAULT decoding tolerates the line breaks that getEncText inserts. The
            // decoded bytes become a String in the platform default charset.
            result = new String(Base64.decode(decText, Base64.DEFAULT));
        }
        return result;
    }

    public static String getEncId(String id) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < id.length(); i++) {
            // For example, 'A' (0x41) is formatted as "41" and written as "14". Input from
            // getEncText is Base64 ASCII, so every character fits in two hex digits.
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
            // Null or empty input skips encoding, and the method returns null.
            result = Base64.encodeToString(plainText.getBytes(), Base64.DEFAULT);
            result = getEncId(result);
        }
        return result;
    }
}
