package com.calvilor.launcher.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.view.View;

import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.data.item.IFolderInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.db.LauncherDatabaseHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Unread-event badges. The table event_number holds, per component ("package/class"), a count of
 * new events and, as a marshalled Intent, what to start instead of the app while there are any.
 * checkEventInfo copies that onto an item (a folder gets the sum of its children); the views of
 * items that have events are registered here so that onChange can refresh and redraw them.
 */
public class EventNumberUtil {

    private static EventNumberUtil instance;

    /** Views showing an item that has an event_number row. */
    public final HashSet<View> mEventNumberViews = new HashSet<View>();

    private LauncherDatabaseHelper databaseHelper;

    private EventNumberUtil() {
    }

    public static synchronized EventNumberUtil getInstance() {
        if (instance == null) {
            instance = new EventNumberUtil();
        }
        return instance;
    }

    /**
     * Fills eventCount (and replacedIntent, when the row has one) from the table. Returns whether
     * the item, or for a folder any of its children, has a row.
     */
    public boolean checkEventInfo(BaseItemInfo info) {
        if (info instanceof IFolderInfo) {
            boolean found = false;
            int total = 0;
            for (Object child : new ArrayList<Object>(((IFolderInfo) info).getAll())) {
                if (child instanceof BaseItemInfo && checkEventInfo((BaseItemInfo) child)) {
                    found = true;
                    total += ((BaseItemInfo) child).eventCount;
                }
            }
            info.eventCount = total;
            return found;
        }
        ComponentName component = componentOf(info);
        if (component == null) {
            return false;
        }
        Cursor c = database().query("event_number", new String[] {"eventCount", "pendingIntent"},
                "componentName=?", new String[] {component.flattenToString()}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                info.eventCount = 0;
                return false;
            }
            info.eventCount = c.getInt(0);
            byte[] intent = c.getBlob(1);
            if (intent != null) {
                info.replacedIntent = unmarshallIntent(intent);
            }
            return true;
        } finally {
            c.close();
        }
    }

    public void registerView(View view) {
        mEventNumberViews.add(view);
    }

    public void unregisterView(View view) {
        mEventNumberViews.remove(view);
    }

    /**
     * Drops the views of items that live in a folder (container is a folder id), as when the
     * open folder closes.
     */
    public void unregisterFolderViews() {
        Iterator<View> it = mEventNumberViews.iterator();
        while (it.hasNext()) {
            Object tag = it.next().getTag();
            if (tag instanceof BaseItemInfo && ((BaseItemInfo) tag).container >= 0) {
                it.remove();
            }
        }
    }

    public Collection<View> getEventNumberViews() {
        return mEventNumberViews;
    }

    /**
     * The table changed: every registered view's item is read again and the view redrawn.
     */
    public void onChange(boolean selfChange) {
        for (View view : new ArrayList<View>(mEventNumberViews)) {
            Object tag = view.getTag();
            if (tag instanceof BaseItemInfo) {
                checkEventInfo((BaseItemInfo) tag);
            }
            view.postInvalidate();
        }
    }

    private static ComponentName componentOf(BaseItemInfo info) {
        if (info instanceof HomeShortcutInfo) {
            Intent intent = ((HomeShortcutInfo) info).intent;
            return intent == null ? null : intent.getComponent();
        }
        if (info instanceof ListAppInfo) {
            return ((ListAppInfo) info).componentName;
        }
        return null;
    }

    private static Intent unmarshallIntent(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private synchronized SQLiteDatabase database() {
        if (databaseHelper == null) {
            Context context = LauncherApplication.getInstance();
            databaseHelper = new LauncherDatabaseHelper(context);
        }
        return databaseHelper.getReadableDatabase();
    }
}
