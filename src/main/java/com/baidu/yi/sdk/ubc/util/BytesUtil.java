/*
 * Byte-level helpers for building upload payloads: little-endian int encoding, an 8-byte upload
 * header, gzip compression and decompression, reversed slicing, hex formatting and MD5 digests.
 * getUploadMetaInfo depends on getUploadId, and toMD5 depends on toHexString. gunzip, gzip,
 * toHexString and toMD5 log a null argument and return null; reverse expects a non-null array.
 */
package com.baidu.yi.sdk.ubc.util;

import com.baidu.yi.sdk.ubc.bean.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 字节操作工具
 */
public class BytesUtil {
    private static final String logTag = BytesUtil.class.getSimpleName();

    /**
     * @attention 以小端方式将整型转换成字节数组
     * @param num
     *            整形数
     * @return
     */
    public static byte[] getIntLE(int num) {
        // Writes the lowest byte first, e.g. 0x12345678 gives {0x78, 0x56, 0x34, 0x12}. The shifts
        // are arithmetic, but each 0xff mask keeps exactly one byte.
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (num & 0xff);
        bytes[1] = (byte) (num >> 8 & 0xff);
        bytes[2] = (byte) (num >> 16 & 0xff);
        bytes[3] = (byte) (num >> 24 & 0xff);
        return bytes;
    }

    /**
     * @attention 根据appid生成上传数据id
     * @param appid
     *            应用ID
     * @param lastseqno
     *            上一个上传数据序列号
     * @return 返回此次上传数据的id
     */
    public static int getUploadId(int appid, int lastseqno) {
        // For appid 4096 the sequence number is returned unchanged. For any other appid, bit 30
        // and the appid bits are ORed into it, e.g. appid 5 and lastseqno 2 give 0x40000007.
        if (appid != 4096) {
            lastseqno =
                    (appid | 1 << 30) | lastseqno;
        }
        return lastseqno;
    }

    /**
     * @attention 生成上传数据的meta信息
     * @param lastSeqno
     *            上一个上传数据的序列号
     * @param encrypt
     *            本次传输的加密等信息
     * @return 生成的上传数据meta信息
     */
    public static byte[] getUploadMetaInfo(long lastSeqno, int encrypt) {
        // The header is eight bytes: the upload id, then the encrypt value, in the device's native
        // byte order rather than a fixed one. The long sequence number is cast to int, so only its
        // low 32 bits are kept.
        ByteBuffer meta_info = ByteBuffer.allocate(8);
        meta_info.order(ByteOrder.nativeOrder());
        meta_info.putInt(getUploadId(AppConfig.APP_ID, (int) lastSeqno));
        meta_info.putInt(encrypt);
        return meta_info.array();
    }

    /**
     * @attention 解压缩
     * @param in
     *            需要解压缩数据
     * @return 解压缩数据
     */
    public static byte[] gunzip(InputStream in) {
        byte[] data = null;
        if (in == null) {
            Logger.e(logTag, "parameter is null");
        } else {
            try {
                GZIPInputStream gin = new GZIPInputStream(in);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buff = new byte[1024];
                int n = 0;
                // Reads in 1 KB chunks until the end of the stream. A corrupt or non-gzip stream
                // throws IOException, which is logged and leaves null as the result.
                while ((n = gin.read(buff)) != -1) {
                    out.write(buff, 0, n);
                }
                data = out.toByteArray();
                // Closing the GZIPInputStream also closes the caller's stream.
                gin.close();
                out.close();
            } catch (IOException e) {
                Logger.d(logTag, "IOException:" + e.getMessage());
            }
        }
        return data;
    }

    /**
     * @attention 压缩
     * @param in
     *            需要压缩数据
     * @return 压缩后的数据
     */
    public static byte[] gzip(byte[] in) {
        byte[] result = null;
        if (in == null) {
            Logger.e(logTag, "parameter is null");
        } else {
            try {

                ByteArrayOutputStream ops = new ByteArrayOutputStream();
                GZIPOutputStream gos = new GZIPOutputStream(ops);
                gos.write(in);
                // finish writes the gzip trailer. The buffer is read only after this, so the
                // output is a complete gzip stream.
                gos.finish();
                gos.close();
                result = ops.toByteArray();
                ops.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * @attention 返回从src依次且逆序取length长度的数据
     * @param src
     *            元数据
     * @param offset
     *            偏移量
     * @param length
     *            长度
     * @return 返回取出的数据
     */
    public static byte[] reverse(byte src[], int offset, int length) {
        byte[] dst = new byte[length];

        // Copies src[offset .. offset+length-1] in reverse, e.g. src {1,2,3,4} with offset 1 and
        // length 2 gives {3,2}. The range must lie inside src.
        int begin = offset + length - 1;
        for (int i = 0; i < length; i++) {
            dst[i] = src[begin - i];
        }
        return dst;
    }

    /**
     * @attention 字节码转换成16进制字符串
     * @param data
     *            需要转化数据
     * @param prefix
     *            每个字节的分割符
     * @return
     */
    public static String toHexString(byte[] data, String prefix) {
        String result = null;
        if (data != null) {
            StringBuilder str = new StringBuilder();
            int len = data.length;
            for (int i = 0; i < len; i++) {
                // The separator follows every byte, including the last, e.g. {0x0a, 0xff} with ":"
                // gives "0a:ff:". Negative bytes still print as two digits because Formatter adds
                // 256 to them.
                str.append(String.format("%02x", data[i])).append(prefix);
            }
            result = str.toString();
        } else {
            Logger.e(logTag, "parameter is null");
        }
        return result;
    }

    /**
     * @attention 对给定数据取MD5
     * @param buffer
     *            需要取MD5的数据
     * @return
     */
    public static String toMD5(byte[] buffer) {
        String ret = null;
        if (buffer == null) {
            Logger.e(logTag, "parameter is null");
        } else {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.reset();
                digest.update(buffer);
                byte[] md5sum = digest.digest();
                // The digest is 16 bytes, so the result is 32 lowercase hex characters with no
                // separators.
                ret = toHexString(md5sum, "");
            } catch (NoSuchAlgorithmException e) {
                Logger.w(logTag, "toMD5(): " + e);
                // A missing MD5 provider becomes an unchecked exception rather than a null result.
                throw new RuntimeException(e);
            }
        }
        return ret;
    }
}
