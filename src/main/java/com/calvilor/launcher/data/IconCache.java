package com.calvilor.launcher.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.thememanager.util.Utils;
import com.calvilor.launcher.utils.IconChange;
import com.calvilor.launcher.utils.Utilities;

import java.util.HashMap;

/**
 * Process-wide cache of activity titles and icons, keyed by component. An icon comes from the
 * applied theme, else from the bundled replacement icons, else from the activity itself.
 */
public class IconCache {
    private static IconCache instance;
    private final Context context;
    private final PackageManager packageManager;
    private final HashMap<ComponentName, CacheEntry> cache = new HashMap<ComponentName, CacheEntry>(50);
    private Bitmap defaultIcon;

    private IconCache(Context context) {
        this.context = context.getApplicationContext();
        packageManager = this.context.getPackageManager();
    }

    public static synchronized IconCache getInstance(Context context) {
        if (instance == null) {
            instance = new IconCache(context);
        }
        return instance;
    }

    private Bitmap getDefaultIcon() {
        if (defaultIcon == null) {
            defaultIcon = Utilities.createIconBitmap(packageManager.getDefaultActivityIcon(), context, null);
        }
        return defaultIcon;
    }

    private CacheEntry cacheLocked(ComponentName componentName, ResolveInfo info) {
        CacheEntry entry = cache.get(componentName);
        if (entry == null) {
            entry = new CacheEntry();
            CharSequence label = info.loadLabel(packageManager);
            entry.title = label == null ? info.activityInfo.name : label.toString();
            entry.icon = Utils.IconDrawableInterceptor(context, componentName);
            if (entry.icon == null) {
                entry.icon = IconChange.getInstance(context).iconDrawableInterceptor(componentName);
            }
            if (entry.icon == null) {
                entry.icon = Utilities.createIconBitmap(info.loadIcon(packageManager), context, null);
            }
            cache.put(componentName, entry);
        }
        return entry;
    }

    public void getTitleAndIcon(ListAppInfo application, ResolveInfo info) {
        synchronized (cache) {
            CacheEntry entry = cacheLocked(application.componentName, info);
            application.title = entry.title;
            application.iconBitmap = entry.icon;
        }
    }

    /**
     * The icon of the intent's activity, or the default icon when it resolves to none.
     */
    public Bitmap getIcon(Intent intent) {
        if (intent == null || intent.getComponent() == null) {
            return getDefaultIcon();
        }
        synchronized (cache) {
            ResolveInfo info = packageManager.resolveActivity(intent, 0);
            if (info == null) {
                return getDefaultIcon();
            }
            return cacheLocked(intent.getComponent(), info).icon;
        }
    }

    /**
     * The cached icon of the component, loading it on a miss; null when no such activity is
     * installed.
     */
    public Bitmap getFastIcon(ComponentName componentName) {
        synchronized (cache) {
            CacheEntry entry = cache.get(componentName);
            if (entry != null) {
                return entry.icon;
            }
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(componentName);
            ResolveInfo info = packageManager.resolveActivity(intent, 0);
            if (info == null) {
                return null;
            }
            return cacheLocked(componentName, info).icon;
        }
    }

    public void remove(ComponentName componentName) {
        synchronized (cache) {
            cache.remove(componentName);
        }
    }

    /**
     * Drops every entry, so titles and icons are read again, e.g. after a theme or locale change.
     */
    public void flush() {
        synchronized (cache) {
            cache.clear();
        }
    }

    private static class CacheEntry {
        public Bitmap icon;
        public String title;
    }
}
