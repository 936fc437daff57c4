/*
 * Looks up strategy rows of the current channel through the content resolver at
 * Constant.STRATEGY_URI, picking which strategy is in force now, which are still valid, and which
 * one the launcher is showing. Both direct queries sort by strategy_key and then _id, highest
 * first, so the newest strategy is preferred. The remaining methods pass through to
 * StrategyDAOImpl.
 */
package com.calvilor.launcher.business.dao.service;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import com.calvilor.launcher.business.dao.impl.StrategyDAOImpl;
import com.calvilor.launcher.utils.Constant;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

import java.util.ArrayList;

public class StrategyDAOService {
    private Context           context;
    private StrategyDAOImpl   strategyDAOImpl = new StrategyDAOImpl();

    public StrategyDAOService(Context context) {
        this.context = context;
    }

    /**
     * Returns the _id of the first row, in key order, whose window strictly contains the current
     * time, or -1 if none does or the query fails. For example, at time 100 a row with start 50
     * and end 200 qualifies, but one with start 100 does not.
     */
    public long getServicingStrategyTableId() {
        long id = -1;
        String channelId = PhoneInfoStateManager.getChannelID(context);
        Cursor c = null;
        try {
            String[] available = { "_id", "start", "end" };
            c = context.getContentResolver().query(Constant.STRATEGY_URI, available,
                    "channel_id =?", new String[] { String.valueOf(channelId) }, "strategy_key DESC, _id DESC");
            long currentTime = System.currentTimeMillis();
            if (c != null && c.moveToFirst()) {
                do {
                    long start = c.getLong(c.getColumnIndex("start"));
                    long end = c.getLong(c.getColumnIndex("end"));
                    if (currentTime > start && currentTime < end) {
                        id = c.getLong(c.getColumnIndex("_id"));
                        break;
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            LogEx.d("StrategyDAOService", e.getStackTrace().toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return id;
    }
    
    /**
     * Looks up the strategy served by the app list and by the home screen and returns the table id
     * of whichever has the higher strategy id; a tie returns the app list's.
     */
    public long getLauncherShowingStragetyTableId(Context context) {
        long applistStragetyTableId = strategyDAOImpl.getStrategyTableIdofAppListServing(context);
        LogEx.i("StrategyDAOService", "applistStragetyTableId "+applistStragetyTableId);
        long homeStragetyTableId = strategyDAOImpl.getStrategyTableIdofHomeServing(context);
        LogEx.i("StrategyDAOService", "homeStragetyTableId "+homeStragetyTableId);
        long applistStragetyId = strategyDAOImpl.getStrategyIdbyTableId(context,applistStragetyTableId);
        LogEx.i("StrategyDAOService", "applistStragetyId "+applistStragetyId);
        long homeStragetyId = strategyDAOImpl.getStrategyIdbyTableId(context,homeStragetyTableId);
        LogEx.i("StrategyDAOService", "homeStragetyId "+homeStragetyId);
        if (homeStragetyId > applistStragetyId)
            return homeStragetyTableId;
        return applistStragetyTableId;
    }

    /**
     * Checks only end, so strategies that have not started yet are included as well as the current
     * one; ids come back in the query's newest-first order, and an empty list results when nothing
     * matches or the query fails.
     */
    public ArrayList getValidStrategyTableId(Context context) {
        ArrayList<Long> strategyTableIds = new ArrayList<Long>();
        String channelId = PhoneInfoStateManager.getChannelID(context);
        Cursor c = null;
        try {
            String[] available = { "_id", "end" };
            c = context.getContentResolver().query(Constant.STRATEGY_URI, available,
                    "channel_id =?", new String[] { String.valueOf(channelId) }, "strategy_key DESC, _id DESC");
            long currentTime = System.currentTimeMillis();
            if (c != null && c.moveToFirst()) {
                do {
                    int i = c.getInt(0);
                    LogEx.e("StrategyDAOService", "id : " + i);
                    long end = c.getLong(c.getColumnIndex("end"));
                    if (currentTime < end) {
                        strategyTableIds.add(c.getLong(c.getColumnIndex("_id")));
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            LogEx.d("StrategyDAOService", e.getStackTrace().toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return strategyTableIds;
    }

    public ArrayList getInvalidStrategyTableId(Context context, long applistTableId, long homeTableId) {
        return strategyDAOImpl.getInvalidStrategyTableId(context, applistTableId, homeTableId);
    }

    public void deleteStrategyById(Context context,long invalidateId) {
        strategyDAOImpl.removeStrategyById(context,invalidateId);
    }

    public SparseArray getStrategyIds(Context context) {
        return strategyDAOImpl.queryStrategyId(context);
    }
}
