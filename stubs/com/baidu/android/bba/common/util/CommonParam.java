// Stand-in for the outside device-id SDK (Baidu common params); no registry serves it.
// The CUID is computed from the device's Settings.Secure.ANDROID_ID, so it stays the same for
// a device and differs between devices.
package com.baidu.android.bba.common.util;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonParam {

    /**
     * Returns the upper-case hex MD5 of the ANDROID_ID (an empty id when the device gives none).
     */
    public static String getCUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(androidId.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
