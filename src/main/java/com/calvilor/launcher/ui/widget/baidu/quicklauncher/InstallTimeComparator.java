/*
 * Orders ListAppInfo items by when their packages were first installed, newest first, using titles
 * compared by Collator to break ties; each comparison asks the PackageManager for both packages.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calvilor.launcher.data.item.ListAppInfo;

import java.text.Collator;
import java.util.Comparator;

final class InstallTimeComparator implements Comparator {
	private final QuickLauncherMananger manager;

	InstallTimeComparator(QuickLauncherMananger manager) {
		this.manager = manager;
	}

	private int compareInstallTime(ListAppInfo listApp1,
			ListAppInfo listApp2) {
		int i;
		PackageManager pm = manager.context.getPackageManager();
		try {
			PackageInfo pi1 = pm.getPackageInfo(
					listApp1.componentName.getPackageName(), 0);
			PackageInfo pi2 = pm.getPackageInfo(
					listApp2.componentName.getPackageName(), 0);
			// A later install sorts earlier: install times 1000 and 500 give -1, so the first app
			// comes first.
			if (pi1.firstInstallTime > pi2.firstInstallTime) {
				i = -1;
			} else if (pi1.firstInstallTime < pi2.firstInstallTime) {
				i = 1;
			} else {
				i = Collator.getInstance().compare(
						listApp1.title.toString(), listApp2.title.toString());
			}
		} catch (Exception e) {
			// Any lookup failure, such as a package that is no longer installed, makes the pair
			// compare as equal.
			i = 0;
		}
		return i;
	}

	public final int compare(Object object1, Object object2) {
		return compareInstallTime((ListAppInfo) object1, (ListAppInfo) object2);
	}
}
