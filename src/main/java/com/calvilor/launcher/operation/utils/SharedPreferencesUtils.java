/*
 * Keeps launcher operation bookkeeping in several private SharedPreferences files. These hold a
 * package blacklist stamped with insert time, packages installed through the launcher, a
 * comma-joined backup of download item fields keyed by package name, per-id request times, and a
 * never-request id list. A custom font name is kept in the default preferences. Every write uses
 * commit(), so it completes synchronously on the calling thread. Blacklist entries are dropped by
 * cleanTimeOutBlackList once they are older than 30 days.
 */
package com.calvilor.launcher.operation.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SharedPreferencesUtils {

    /**
     * A null or empty string gives an empty list rather than one empty element. For example, "3,7"
     * gives ["3","7"].
     */
    private static List splitToList(String s) {
        List list = new ArrayList();
        if (!TextUtils.isEmpty(s)) {
            String[] ss = s.split(",");
            for (String string : ss) {
                list.add(string);
            }
        }
        return list;
    }

    /**
     * The stored value is the insert time, which cleanTimeOutBlackList uses for expiry. Adding the
     * same package again resets its timer.
     */
    public static final void addBlackListItem(Context context, final String pkgname) {
        final SharedPreferences sp = context.getSharedPreferences(
                "operation_install_black_list", 0);
        sp.edit().putLong(pkgname, System.currentTimeMillis()).commit();
    }

    public static final void addInstallItem(Context context, final String pkgname) {
        final SharedPreferences sp = context.getSharedPreferences(
                "operation_install_from_us", 0);
        sp.edit().putLong(pkgname, System.currentTimeMillis()).commit();
    }

    /**
     * The stored ids are one comma-joined string. For example, "3,7" with id 5 becomes "3,7,5",
     * and adding an id already present leaves the list unchanged.
     */
    public static final void addNeverRequest(Context context, int id) {
        SharedPreferences sp = context.getSharedPreferences(
                "operation_request_enter", 0);
        List list = splitToList(sp.getString("never_request", ""));
        if (list != null) {
            if (!list.contains(Integer.toString(id)))
                list.add(Integer.toString(id));
        }
        Iterator iter = list.iterator();
        StringBuffer sb = new StringBuffer();
        while (iter.hasNext()) {
            sb.append(iter.next()).append(",");
        }
        // This drops the trailing comma. The list always holds at least the given id at this
        // point, so the buffer is never empty.
        String s = sb.toString().substring(0, sb.length() - 1);
        sp.edit().putString("never_request", s).commit();
    }

    public static final void cleanTimeOutBlackList(Context context) {
        final SharedPreferences sp = context.getSharedPreferences(
                "operation_install_black_list", 0);
        Map map = sp.getAll();

        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            // black list entries expire after 30 days
            if ((System.currentTimeMillis() - (Long) map.get(key)) > 30L * 24 * 60 * 60 * 1000) {
                sp.edit().remove(key).commit();
                LogEx.d("SharedPreferencesUtils", "black list remove " + key);
            }
        }
    }

    public static final void deleteBackAppDownloadItemInfo(Context context, final String pkgname) {
        final SharedPreferences sp = context.getSharedPreferences(
                "operation_download_from_us_list", 0);
        sp.edit().remove(pkgname).commit();
    }

    public static final String[] getBackupAppDownloadItemInfo(Context context, final String pkgname) {
        final SharedPreferences sp = context.getSharedPreferences(
                "operation_download_from_us_list", 0);
        String string = sp.getString(pkgname, "");
        // Returns the fields in the order written by setBackupAppDownloadItemInfo: package, app
        // name, doc id, yyid. With no saved entry, it returns a single empty string.
        return string.split(",");
    }

    public static final List getBlackList(Context context) {
        final SharedPreferences sp = context.getSharedPreferences(
                "operation_install_black_list", 0);
        Map map = sp.getAll();

        Iterator iter = map.keySet().iterator();
        List list = new ArrayList();
        while (iter.hasNext()) {
            list.add(iter.next());
        }
        return list;
    }

    public static String getCustomFont(Context context) {
        final SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        // The literal "null" stands for no custom font, so an absent key also returns null.
        String font = sp.getString("fonts", "null");
        return "null".equals(font) ? null : font;
    }

    public static final boolean isItemInBlackList(Context context, String pkgname) {
        final SharedPreferences sp = context.getSharedPreferences(
                "operation_install_black_list", 0);
        return sp.contains(pkgname);
    }

    public static final boolean isItemInstallFromUs(Context context, String pkgname) {
        final SharedPreferences sp = context.getSharedPreferences(
                "operation_install_from_us", 0);
        return sp.contains(pkgname);
    }

    public static final boolean isListRequestTimeOut(Context context, int id) {
        SharedPreferences sp = context.getSharedPreferences(
                "operation_request_time", 0);
        long lastRequestTime = sp.getLong(Integer.toString(id), 0);
        long currentTime = System.currentTimeMillis();
        long t = currentTime - lastRequestTime;
        // 21600000 ms is 6 hours. An id that updateListRequestTime has never stamped reads as time
        // 0, so it always counts as timed out.
        return t > 21600000L;
    }

    /**
     * Returns true unless addNeverRequest has recorded this id.
     */
    public static final boolean isRequest(Context context, int id) {
        SharedPreferences sp = context.getSharedPreferences(
                "operation_request_enter", 0);
        List list = splitToList(sp.getString("never_request", ""));
        return !list.contains(Integer.toString(id));
    }

    public static final void removeBlackListItem(Context context, String pkgname) {
        final SharedPreferences sp = context.getSharedPreferences(
                "operation_install_black_list", 0);
        sp.edit().remove(pkgname).commit();
    }

    public static void removeCustomFont(Context context) {
        final SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        sp.edit().remove("fonts").commit();
    }

    public static final void removeItemInstallFromUs(Context context, String pkgname) {
        final SharedPreferences sp = context.getSharedPreferences(
                "operation_install_from_us", 0);
        sp.edit().remove(pkgname).commit();
    }

    public static final void setBackupAppDownloadItemInfo(Context context,
            final AppDownloadItem item) {
        StringBuffer sb = new StringBuffer();
        // Empty fields are written as a single space so that each of the first three positions
        // holds a value when split on commas. A comma inside a field would still shift the
        // positions.
        if (TextUtils.isEmpty(item.getPackagename()))
            sb.append(" ");
        else
            sb.append(item.getPackagename());
        sb.append(",");
        if (TextUtils.isEmpty(item.getAppName()))
            sb.append(" ");
        else
            sb.append(item.getAppName());
        sb.append(",");
        if (TextUtils.isEmpty(item.getDocId()))
            sb.append(" ");
        else
            sb.append(item.getDocId());
        sb.append(",").append(item.getYyid());

        final SharedPreferences sp = context.getSharedPreferences(
                "operation_download_from_us_list", 0);
        // The key is the raw package name, the same key used by getBackupAppDownloadItemInfo and
        // deleteBackAppDownloadItemInfo.
        sp.edit().putString(item.getPackagename(), sb.toString())
                .commit();
    }

    public static void setCustomFont(Context context, String fontName) {
        final SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        sp.edit().putString("fonts", fontName).commit();
    }

    public static final void updateListRequestTime(Context context, int id) {
        SharedPreferences sp = context.getSharedPreferences(
                "operation_request_time", 0);
        // This stamp is the start time that isListRequestTimeOut measures its 6 hours from.
        sp.edit().putLong(Integer.toString(id), System.currentTimeMillis())
                .commit();
    }
}
