/*
 * Keeps the icons and recommended-app rows of the business table filled in, reading and writing
 * them through the content resolver at Constant.BUSINESS_URI. getAppStoreInfo reads the rows with
 * item_type 4 into AppInfo objects and starts icon downloads for rows that have no stored icon.
 * insertRecommendAppInfo writes a strategy row and its business rows in one batch, then runs
 * downloadIconBitmap for each strategy it must serve. downloadIconBitmap fetches, resizes and
 * stores the PNG bytes of every icon still missing for one strategy.
 */
package com.calvilor.launcher.business.dao.service;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.calvilor.launcher.business.dao.impl.BusinessDAOImpl;
import com.calvilor.launcher.business.domain.AppInfo;
import com.calvilor.launcher.business.domain.ResponseListInfo;
import com.calvilor.launcher.network.http.DownloadImageTask;
import com.calvilor.launcher.utils.Constant;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.PhoneInfoStateManager;
import com.calvilor.launcher.utils.Utilities;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class BusinessDAOService {
    private Context        context;
    private BusinessDAOImpl businessDAOImpl = new BusinessDAOImpl();

    public BusinessDAOService(Context context) {
        this.context = context;
    }

    /**
     * Runs synchronously over every business row of the given strategy; rows that already hold an
     * icon blob, or have no icon_url, are left untouched, and any exception ends the loop for the
     * remaining rows.
     */
    public void downloadIconBitmap(long strategyId) {
        LogEx.enter();

        Cursor c = null;
        try {
            String[] available = { "business._id", "icon", "icon_url", "item_type" };
            c = context.getContentResolver().query(Constant.BUSINESS_URI, available, "strategy_id=" + strategyId, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    byte[] iconBmp = c.getBlob(c.getColumnIndex("icon"));
                    if (iconBmp == null) {
                        String iconUrl = c.getString(c.getColumnIndex("icon_url"));
                        int itemType = c.getInt(c.getColumnIndex("item_type"));
                        // Column 0 is business._id, the first entry of the projection, and it keys
                        // the update below.
                        long id = c.getLong(0);
                        if (iconUrl != null) {

                            // download icon, retrying up to two more times
                            Bitmap bitmap = DownloadImageTask.downloadBitmap(iconUrl);
                            // One first attempt plus up to two retries gives at most three
                            // downloads; if all of them return null the row stays without an icon
                            // and can be retried on a later call.
                            int tryCount = 2;
                            while (bitmap == null && tryCount > 0) {
                                bitmap = DownloadImageTask.downloadBitmap(iconUrl);
                                tryCount -= 1;
                            }
                            if (bitmap != null) {

                                // resize bitmap
                                if (itemType == 5 || itemType == 2
                                        || itemType == 4) {
                                    // Only rows with item_type 5, 2 or 4 are scaled to the
                                    // launcher icon size, and only when either side differs from
                                    // it; other types are stored at their downloaded size.
                                    int iconSieze = Utilities.getAppIconSize();
                                    if (bitmap.getWidth() != iconSieze || bitmap.getHeight() != iconSieze) {
                                        // resize and convert to an icon bitmap
                                        Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, iconSieze, iconSieze, true);
                                        // The source bitmap is recycled once the scaled copy
                                        // exists, and bitmap is then replaced by the icon built
                                        // from the drawable, so the recycle call after the update
                                        // frees that final bitmap.
                                        bitmap.recycle();
                                        BitmapDrawable iconDrawable = new BitmapDrawable(context.getResources(), resizeBitmap);
                                        bitmap = Utilities.createIconBitmap(iconDrawable, context, null);
                                    }
                                }

                                // update database
                                ContentValues values = new ContentValues();
                                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                                // Stored as lossless PNG; getAppStoreInfo decodes these same bytes
                                // with BitmapFactory.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
                                values.put("icon", bao.toByteArray());
                                context.getContentResolver().update(Constant.BUSINESS_URI, values, "_id='" + id + "'", null);
                                bitmap.recycle();
                            }
                        }
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        LogEx.leave();
    }

    /**
     * Returns one AppInfo per package among rows with item_type 4, keeping the row with the
     * highest strategy_id for each package.
     */
    public ArrayList getAppStoreInfo() {
        ArrayList<AppInfo> appInfoList = new ArrayList<AppInfo>();
        String[] available = { "business._id", "icon", "apk_url", "package_name",
                "strategy_id", "title", "strategy.start" };

        Cursor cursor = context.getContentResolver().query(Constant.BUSINESS_URI, available, "item_type=4", null, null);
        Log.i("BusinessDAOService", "cursor size is " + (cursor != null ? cursor.getCount() : 0));
        if (cursor == null || !cursor.moveToFirst()) {
            LogEx.e("BusinessDAOService", "cursor is NULL or can NOT move to first");
        } else {
            try {
                int index_icon = cursor.getColumnIndexOrThrow("icon");
                int index_apk = cursor.getColumnIndexOrThrow("apk_url");
                int index_pk = cursor.getColumnIndexOrThrow("package_name");
                int index_title = cursor.getColumnIndexOrThrow("title");
                int index_strategyId = cursor.getColumnIndexOrThrow("strategy_id");
                do {
                    boolean save = true;
                    String pkg = cursor.getString(index_pk);
                    long strategyId = cursor.getLong(index_strategyId);
                    // A row whose strategy_id is greater than or equal to the one already kept for
                    // its package replaces that entry; a lower strategy_id is dropped. For
                    // example, rows for one package with strategy ids 3, then 7, then 5 leave only
                    // the entry for 7.
                    Iterator it = appInfoList.iterator();
                    while (it.hasNext()) {
                        AppInfo appInfo = (AppInfo) it.next();
                        if (pkg.equals(appInfo.getPackagename())) {
                            if (strategyId > appInfo.getStrategyId() || strategyId >= appInfo.getStrategyId()) {
                                it.remove();
                            }else if(strategyId <= appInfo.getStrategyId()) {
                                save = false;
                            }
                        }
                    }
                    if (save) {
                        AppInfo appInfo = new AppInfo();
                        byte[] iconBytes = cursor.getBlob(index_icon);
                        // With no stored icon the entry is added without a bitmap and the whole
                        // strategy's missing icons are fetched right here on the calling thread,
                        // so this query can block on network I/O; the stored icons appear on a
                        // later call.
                        if (iconBytes == null) {
                            long bid = cursor.getLong(index_strategyId);
                            downloadIconBitmap(bid);
                        } else {
                            Bitmap bmp = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
                            appInfo.setIconbmp(bmp);
                        }
                        appInfo.setApk(cursor.getString(index_apk));
                        appInfo.setPackagename(pkg);
                        appInfo.setName(cursor.getString(index_title));
                        appInfo.setStrategyId(strategyId);
                        appInfoList.add(appInfo);
                    }
                } while (cursor.moveToNext());
            } catch (Exception e) {}
        }

        if (cursor != null) {
            cursor.close();
        }
        Log.i("BusinessDAOService", "" + appInfoList);
        return appInfoList;
    }

    /**
     * Stores the strategy row and its business rows in one batch (the business rows take their
     * strategy_id from the batch's first operation), then fetches the missing icons of the new
     * strategy and of the still active ones.
     */
    public void insertRecommendAppInfo(Context context, ResponseListInfo responseInfo, ArrayList activeTableIds) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentValues values = new ContentValues();
        values.put("strategy_key", responseInfo.getStrategyId());
        values.put("start", responseInfo.getStart());
        values.put("end", responseInfo.getEnd());
        values.put("channel_id", PhoneInfoStateManager.getChannelID(context));
        ops.add(ContentProviderOperation.newInsert(Constant.STRATEGY_URI).withValues(values).build());
        businessDAOImpl.insertRecommendAppInfo(context, responseInfo, ops);
        ArrayList ids = new ArrayList(activeTableIds);
        try {
            // Every business operation added by businessDAOImpl comes after the strategy insert,
            // so results[0] is the new strategy row and its parsed id is queued for icon download.
            // If the batch fails, only the ids passed in as active are processed.
            ContentProviderResult[] results = context.getContentResolver().applyBatch("com.calvilor.launcher", ops);
            ids.add(ContentUris.parseId(results[0].uri));
        } catch (Exception e) {
            LogEx.e("BusinessDAOService", "insertRecommendAppInfo " + e);
        }
        // Each element must be a Long, or the cast throws ClassCastException.
        for (Object id : ids) {
            downloadIconBitmap((Long) id);
        }
    }
    
    public int insertRecommendApp2HomeAndApplist(Context context, long businessTableId) {
        return businessDAOImpl.insertRecommendApp2HomeAndApplist(context, businessTableId);
    }

    public long getBusinessIdbyId(Context context, long id) {
        return businessDAOImpl.queryBusinessIdbyId(context, id);
    }
}
