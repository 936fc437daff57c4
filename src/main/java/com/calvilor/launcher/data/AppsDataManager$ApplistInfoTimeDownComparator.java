package com.calvilor.launcher.data;

import android.content.pm.PackageManager;

import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListItemInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders folders before apps and presets before user items. User folders come in ascending id
 * order and user apps oldest install first, with ties broken by title. Two presets compare equal,
 * so a stable sort keeps their current order.
 */
public class AppsDataManager$ApplistInfoTimeDownComparator implements Comparator<ListItemInfo> {
    private final Collator collator = Collator.getInstance();
    private PackageManager packageManager;

    public AppsDataManager$ApplistInfoTimeDownComparator(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public final int compare(ListItemInfo a, ListItemInfo b) {
        if (a.itemType == 11 && b.itemType == 11) {
            if (a.isPreset && !b.isPreset) {
                return -1;
            }
            if (!a.isPreset && b.isPreset) {
                return 1;
            }
            if (a.isPreset && b.isPreset) {
                return 0;
            }
            if (a.id < b.id) {
                return -1;
            }
            if (a.id > b.id) {
                return 1;
            }
            return 0;
        } else if (a.itemType == 11 && b.itemType == 10) {
            return -1;
        } else {
            if (a.itemType == 10 && b.itemType == 11) {
                return 1;
            }
            // Any other item type compares equal to everything, which can break the comparator's
            // contract for mixed lists.
            if (a.itemType != 10 || b.itemType != 10) {
                return 0;
            }
            try {
                if (a.isPreset && !b.isPreset) {
                    return -1;
                }
                if (!a.isPreset && b.isPreset) {
                    return 1;
                }
                if (a.isPreset && b.isPreset) {
                    return 0;
                }
                if (((ListAppInfo) a).firstInstallTime < ((ListAppInfo) b).firstInstallTime) {
                    return -1;
                }
                if (((ListAppInfo) a).firstInstallTime > ((ListAppInfo) b).firstInstallTime) {
                    return 1;
                }
            } catch (Exception e) {
            }
            return this.collator.compare(a.title.toString(), b.title.toString());
        }
    }
}
