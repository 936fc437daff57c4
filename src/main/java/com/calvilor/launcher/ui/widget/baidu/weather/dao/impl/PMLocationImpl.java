/*
 * Answers whether a location code has a row in the PMLocationInfo content provider table, and uses
 * that check to choose between a code's parent code and the code itself. Both methods go through
 * the ContentResolver passed to the constructor and treat query errors as a negative answer.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.dao.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.calvilor.launcher.ui.widget.baidu.weather.dao.IPMLocationDao;
import com.calvilor.launcher.ui.widget.baidu.weather.provider.ForecastProvider.PMLocationInfo;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.MyLogger;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.Utils;

public class PMLocationImpl implements IPMLocationDao {
    private MyLogger logger = MyLogger.getLogger(IPMLocationDao.class.getName());
    private final ContentResolver contentResolver;

    public PMLocationImpl(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    @Override
    public boolean isContainInPMLocation(String locationCode) {
        if (locationCode == null || locationCode.equals("")) {
            return false;
        }
        Cursor cursor = null;
        boolean isContain = false;
        String[] condition = new String[1];
        condition[0] = locationCode;
        try {
            // Matches rows by the locationCode column with a bound argument; the row contents are
            // never read, only whether a first row exists.
            cursor = this.contentResolver.query(PMLocationInfo.CONTENT_URI, null, "locationCode=?", condition, null);
            if (cursor != null && cursor.moveToFirst()) {
                isContain = true;
            }
            if (cursor == null) {
                return isContain;
            }
            cursor.close();
            return isContain;
        } catch (Exception e) {
            this.logger.e("Error, reason : " + e.getMessage());
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return false;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    @Override
    public String parentCity(Context context, String locationCode) {
        if (context == null || locationCode == null) {
            return null;
        }
        // The parent code wins only when the PM table has a row for it; otherwise, including when
        // the lookup fails, the original code is returned unchanged.
        String mLocationCode = Utils.toParentLocationCode(locationCode);
        if (isContainInPMLocation(mLocationCode)) {
            return mLocationCode;
        }
        return locationCode;
    }
}
