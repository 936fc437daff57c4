/*
 * Orders list items for sorting. When both items are of type 11, or both are apps, preset items
 * come first. Folders come before apps, and non-preset apps or folders rank by higher click count,
 * then by locale-aware title.
 */
package com.calvilor.launcher.data;

import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.data.item.ListItemInfo;

import java.text.Collator;
import java.util.Comparator;

final class AppItemComparator implements Comparator {
    AppItemComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        ListItemInfo info = (ListItemInfo)first;
        ListItemInfo other = (ListItemInfo)second;
        // When neither item of type 11 is preset, these checks fall through to the class tests
        // below.
        if(info.itemType == 11 && other.itemType == 11) {
            if(info.isPreset && !other.isPreset) {
                return -1;
            }
            if(!info.isPreset && other.isPreset) {
                return 1;
            }
            if(info.isPreset && other.isPreset) {
                return 0;
            }
        }
        if(info instanceof ListAppInfo && other instanceof ListAppInfo) {
            if(info.isPreset && !other.isPreset) {
                return -1;
            }
            if(!info.isPreset && other.isPreset) {
                return 1;
            }
            // Reached only with equal flags, and true only when both are non-preset, so two preset
            // apps end at 0. For example, click counts 5 and 2 return -1, ranking the first item
            // higher.
            if(!info.isPreset || !other.isPreset) {
                return ((ListAppInfo)info).clickCount > ((ListAppInfo)other).clickCount ? -1 : (((ListAppInfo)info).clickCount < ((ListAppInfo)other).clickCount ? 1 : Collator.getInstance().compare(info.title.toString(), other.title.toString()));
            }
        }
        else if(info instanceof ListFolderInfo && other instanceof ListAppInfo) {
            return -1;
        }
        else if(info instanceof ListAppInfo && other instanceof ListFolderInfo) {
            return 1;
        }
        else if(info instanceof ListFolderInfo && other instanceof ListFolderInfo) {
            // Folder titles come from getDisplayTitle with the shared context, not from the title
            // field.
            return ((ListFolderInfo)info).clickCount > ((ListFolderInfo)other).clickCount ? -1 : (((ListFolderInfo)info).clickCount < ((ListFolderInfo)other).clickCount ? 1 : Collator.getInstance().compare(((ListFolderInfo)info).getDisplayTitle(AppsDataManager.context).toString(), ((ListFolderInfo)other).getDisplayTitle(AppsDataManager.context).toString()));
        }
        return 0;
    }
}
