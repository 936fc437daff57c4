/*
 * Base for the list filters. It reads a JSON config file from the app's files directory and turns
 * each entry of its "apps" array into an AppDownloadItem. Only entries whose resource type and url
 * function pass shared checks go on. A subclass's nextStep then decides for each item whether to
 * add it and continue, add it and stop, or skip it. The method is synchronized on the instance,
 * and it catches and prints every exception, so callers get a list that may be empty or hold the
 * items gathered before an error.
 */
package com.calvilor.launcher.operation.tools;

import android.content.Context;
import android.content.res.Resources;

import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.appdownload.AppDownloadManager;
import com.calvilor.launcher.operation.constants.Constants;
import com.calvilor.launcher.operation.utils.Utils;
import com.calvilor.launcher.utils.StorageUtil;
import com.calvilor.launcher.utils.Utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class UpdateAppDownloadList {
    /**
     * nextStep results: 1 adds the item and continues, 2 adds it and ends the scan, and 3 skips
     * it; any other value also skips.
     */
    protected static final int STEP_ADD_TO_LIST = 1;
    protected static final int STEP_RETURN_SINGLE_ITEM_LIST = 2;
    protected static final int STEP_SEE_NEXT_ITEM = 3;

    /**
     * Called only for items that already passed the resource-type and url-function checks, in the
     * order they appear in the file.
     */
    protected abstract int nextStep(AppDownloadItem item);

    /**
     * yyid is stamped on every parsed item. fileName is relative to context.getFilesDir(); a
     * missing file raises FileNotFoundException, which is caught and yields an empty list.
     */
    public synchronized ArrayList updateListFromConfig(Context context, String fileName, int yyid) {
        StringBuffer stringBuffer = new StringBuffer();
        ArrayList list = new ArrayList();
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            File configFile = new File(context.getFilesDir(), fileName);
            inputStream = new FileInputStream(configFile);
            reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            char[] buf = new char[1024];
            while (true) {
                // read returns -1 at end of file, which ends the loop; 1024 is only the chunk
                // size.
                int cnt = reader.read(buf);
                if (cnt <= 0) {
                    break;
                }
                stringBuffer.append(new String(buf, 0, cnt));
            }
            String jsonConfig = stringBuffer.toString();
            if (!(jsonConfig == null || jsonConfig.length() == 0)) {
                // Drop a leading byte order mark
                if (jsonConfig.startsWith("\ufeff")) {
                    jsonConfig = jsonConfig.substring(1);
                }
                JSONObject data = new JSONObject(jsonConfig);
                // A config without an "apps" array gives null here, and the resulting
                // NullPointerException is caught below, returning the empty list.
                JSONArray jsonArray = data.optJSONArray("apps");
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject json = jsonArray.optJSONObject(i);
                    AppDownloadItem item = new AppDownloadItem();
                    item.setYyid(yyid);
                    // When a key is missing, optLong and optInt default to 0 and optString to an
                    // empty string, so absent fields never throw. A missing url_f gives function
                    // 0, which no filter in this package accepts.
                    item.setAppSize(Utilities.getSizeWithUnit(json.optLong("packagesize")));
                    item.setDocId(json.optString("docid"));
                    item.setAppName(json.optString("sname"));
                    item.setPackagename(json.optString("packagename"));
                    item.setDec(json.optString("description"));
                    item.setRequestUrl(json.optString("downloadurl"));
                    item.setAppIconUrl(json.optString("icon"));
                    item.setUrlFunction(json.optInt("url_f"));
                    item.setLongdesc(json.optString("longdesc"));
                    item.setItemType(2);
                    item.setExtra(json.optString("extra"));
                    item.setFilePath(StorageUtil.getApkDir(context));
                    String banners = json.optString("screenshots");
                    // Screenshots arrive as one semicolon-separated string, so "a.png;b.png" gives
                    // two banners. An empty value, or the literal "null" that optString returns
                    // for JSON null, leaves banners null.
                    if (Utils.isStringEmpty(banners) || banners.equals("null")) {
                        item.setBanners(null);
                    } else {
                        item.setBanners(banners.split(";"));
                    }
                    item.setBannerUrl(json.optString("ban_img"));
                    item.setDownloadTimes(json.optString("d_times"));
                    item.setIsApp(json.optInt("is_yy"));
                    item.setResourceType(json.optInt("r_type"));
                    item.setExtraIntent(json.optString("url_p"));
                    // Items whose package isAppInstallAlready reports as installed get state 9
                    // before filtering; they are not dropped here.
                    if (AppDownloadManager.getInstance(context.getApplicationContext()).isAppInstallAlready(item.getPackagename()) != null) {
                        item.setItemState(9);
                    }
                    // Arrays.binarySearch needs RESOURCE and SHOW sorted in ascending order; on an
                    // unsorted array the membership test is unreliable.
                    if (Arrays.binarySearch(Constants.Ability.RESOURCE, item.getResourceType()) >= 0) {
                        if (Arrays.binarySearch(Constants.Ability.SHOW, item.getUrlFunction()) >= 0) {
                            // Each resource type only accepts certain url functions
                            boolean isValidAbility = true;
                            // Example: r_type 2 with url_f 2 is rejected, and r_type 4 with url_f
                            // 4 passes. A resource type outside 1–4 that is in RESOURCE accepts
                            // any function in SHOW.
                            int functionID = item.getUrlFunction();
                            switch (item.getResourceType()) {
                                case 1:
                                    if (!(functionID == 1 || functionID == 2 || functionID == 3)) {
                                        isValidAbility = false;
                                    }
                                    break;
                                case 2:
                                    if (functionID != 3) {
                                        isValidAbility = false;
                                    }
                                    break;
                                case 3:
                                    if (functionID != 2) {
                                        isValidAbility = false;
                                    }
                                    break;
                                case 4:
                                    if (!(functionID == 3 || functionID == 4)) {
                                        isValidAbility = false;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            if (isValidAbility) {
                                int STEP = nextStep(item);
                                if (STEP == STEP_ADD_TO_LIST) {
                                    list.add(item);
                                } else if (STEP == STEP_RETURN_SINGLE_ITEM_LIST) {
                                    list.add(item);
                                    // This break leaves the for loop, not a switch, so later
                                    // entries in the file are never parsed.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A failure while closing is printed, and the list built so far is still returned.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
