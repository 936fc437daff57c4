/*
 * Gathers one or more MergedItem records of one application. The constructor copies the package,
 * label, start time, size and lock flag from the first item, and mergeItem folds in each later
 * item.
 */
package com.calvilor.launcher.widget.onekeywidget;

import android.content.pm.ApplicationInfo;

import com.calvilor.launcher.widget.onekeywidget.AppRunningState.MergedItem;

import java.util.ArrayList;

public class CleanableAppInfo {
    ArrayList mergedItems = new ArrayList();
    public final ApplicationInfo packageInfo;
    public final String label;
    public String packageName;
    public long activeSince;
    public long size;
    public boolean isLocked;

    CleanableAppInfo(MergedItem mi) {
    	packageInfo = mi.mPackageInfo;
    	packageName = mi.mPackageInfo.packageName;
    	label = mi.mLabel;
    	activeSince = mi.mActiveSince;
    	size = mi.mSize;
    	isLocked = mi.mIsLocked;

        mergedItems.add(mi);
    }

    final void mergeItem(MergedItem mi) {
        // Keeps the earliest positive start time and treats a negative current value as unset: a
        // current value of 500 and an item value of 300 give 300.
        if (mi.mActiveSince > 0 && (mi.mActiveSince < activeSince || activeSince < 0)) {
            activeSince = mi.mActiveSince;
        }
        // Only positive sizes are added.
        if (mi.mSize > 0) {
            size += mi.mSize;
        }
        mergedItems.add(mi);
    }
};
