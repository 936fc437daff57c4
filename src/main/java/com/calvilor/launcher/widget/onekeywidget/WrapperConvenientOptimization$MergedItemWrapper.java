package com.calvilor.launcher.widget.onekeywidget;

/**
 * Couples an app with its owner so a list can be sorted by lock state and recent activity.
 */
public class WrapperConvenientOptimization$MergedItemWrapper implements Comparable {
	final WrapperConvenientOptimization that;
	CleanableAppInfo appInfo = null;

	WrapperConvenientOptimization$MergedItemWrapper(WrapperConvenientOptimization converClean, CleanableAppInfo item) {
		that = converClean;
		appInfo = item;
	}

	/**
	 * Unlocked apps sort before locked ones. Within the same lock state, a larger activeSince
	 * sorts first, e.g. 900 before 100; equal values keep their relative order because
	 * Collections.sort is stable.
	 */
	public int compareTo(WrapperConvenientOptimization$MergedItemWrapper another) {
		if (appInfo.isLocked && another.appInfo.isLocked || !appInfo.isLocked
				&& !another.appInfo.isLocked) {
			if (appInfo.activeSince < another.appInfo.activeSince)
				return 1;
			else if (appInfo.activeSince > another.appInfo.activeSince)
				return -1;
			else
				return 0;
		} else {
			if (!appInfo.isLocked)
				return 1;
			else if (!another.appInfo.isLocked)
				return -1;
		}
		// Unreachable: the two branches above cover every combination of lock states.
		return 0;
	}

	@Override
	public int compareTo(Object o) {
		return compareTo((WrapperConvenientOptimization$MergedItemWrapper) o);
	}

	public CleanableAppInfo getMergedItem() {
		return appInfo;
	}
}
