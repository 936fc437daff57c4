/*
 * Wraps a CleanableAppInfo for display and keeps its own lock flag, copied from the info when the
 * item is built. Sorting puts locked items before unlocked ones, and within each group the larger
 * activeSince comes first.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

//包装一个可清理应用, 锁定的排在前面, 其余按启动时间排序
public class AppItem implements Comparable {

	private CleanableAppInfo info = null;
	private PackageManager packageManager = null;
	/**
	 * setLocked changes only this copy, never info.isLocked.
	 */
	private Boolean locked = false;
	public AppItem(CleanableAppInfo info, Context context) {

		this.info = info;
		this.packageManager = context.getPackageManager();
		this.locked=info.isLocked;
	}

	/**
	 * Two unlocked items with activeSince 500 and 200 compare as -1 from the first, so the 500
	 * item sorts first. A locked item facing an unlocked one always returns -1.
	 */
	public int compareTo(AppItem item) {
		if ((locked && item.locked) || (!locked && !item.locked)) {
			return (info.activeSince > item.info.activeSince ? -1
					: (info.activeSince < item.info.activeSince) ? 1 : 0);
		} else {
			if (!locked) {
				return item.locked ? 1 : -1;
			}else{
				return -1;
			}
		}
	}

	public int compareTo(Object arg0) {
		return compareTo((AppItem) arg0);
	}

	public String getAppName() {
		return info != null ? info.label : null;
	}

	/**
	 * The icon is loaded from the PackageManager on every call and is not cached.
	 */
	public Drawable getApppIcon() {
		return info != null ? info.packageInfo.loadIcon(packageManager) : null;
	}

	public CleanableAppInfo getMergedItem() {
		return info;
	}

	public Boolean isLocked() {
		return locked;
	}

	public void setLocked(Boolean locked) {
		this.locked = locked;
	}

}
