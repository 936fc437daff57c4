/*
 * Builds one package's cleanable entry from its first MergedItem, then grows it with merge as more
 * items for the same package arrive. The label, packageInfo and lock flag come only from that
 * first item.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.content.pm.ApplicationInfo;

import com.calvilor.launcher.ui.widget.baidu.onekeywidget.AppRunningState.MergedItem;

import java.util.ArrayList;

public class CleanableAppInfo {
    
    public final ApplicationInfo packageInfo;
    public String packageName;
    public final String label;
    public long activeSince;
    public long size;
    public boolean isLocked;
    
    /**
     * Every merged item is kept so that cleanApp can kill each one.
     */
    ArrayList<MergedItem> mergedItems = new ArrayList<MergedItem>();
    
    CleanableAppInfo(MergedItem mi) {
        packageInfo = mi.mPackageInfo;
        packageName = mi.mPackageInfo.packageName;
        label = mi.mLabel;
        activeSince = mi.mActiveSince;
        size = mi.mSize;
        isLocked = mi.mIsLocked;
        mergedItems.add(mi);
    }
    
    /**
     * activeSince keeps the smallest positive value, and a negative current value is replaced by
     * any positive one. For example, 300 merged with 120 becomes 120, while 0 is ignored. Only
     * positive sizes are added.
     */
    final void merge(MergedItem other) {
        if (other.mActiveSince > 0 && (other.mActiveSince < activeSince
                || activeSince < 0)) {
            activeSince = other.mActiveSince;
        }
        if (other.mSize > 0) {
            size += other.mSize;
        }
                
        mergedItems.add(other);
    }

}
