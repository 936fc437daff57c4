/*
 * Holds the apps of one app-list folder in three lists kept sorted by index: allItems with every
 * added app, nonPresetItems with non-preset apps and displayItems with visible apps. add places an
 * app into each list it belongs to by binary search, and remove, removeAll and
 * removeAllDisplayItem take apps out of them. get, getAll and getSize read nonPresetItems when
 * AppListMode is 1 or 4 and displayItems otherwise, so callers should use them together.
 * AdjustContetsForDisplay brings displayItems back in line after isVisible flags change.
 */
package com.calvilor.launcher.data.item;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.calvilor.launcher.R;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;

public class ListFolderInfo extends ListItemInfo implements IFolderInfo {

    private ArrayList displayItems = new ArrayList();
    private ArrayList nonPresetItems = new ArrayList();
    private ArrayList allItems = new ArrayList();
    private boolean opened;
    /**
     * Created on the first add, so insertionPoint relies on add having run the null check first.
     */
    private ListAppInfoComparator comparator;

    public ListFolderInfo() {
        itemType = 11;
        container = -1000L;
    }

    private static boolean isSimpleAppListMode(){
        return LauncherPreferenceHelper.AppListMode == 1||LauncherPreferenceHelper.AppListMode == 4;
    }

    /**
     * Walks allItems in index order and counts visible apps in pos. Example: with A visible, B
     * hidden and C newly visible, C is inserted at position 1, right after A; an app that became
     * hidden is removed.
     */
    public void AdjustContetsForDisplay() {
        int sizeOfAll = allItems.size();
        int pos = 0;
        for (int i = 0; i < sizeOfAll; i++) {
            ListAppInfo app = (ListAppInfo) allItems.get(i);
            if (app.isVisible && !displayItems.contains(app)) {
                // Positions in allItems and displayItems differ once some apps are hidden, so the
                // app goes in at pos, the count of visible apps before it. Past the end of
                // displayItems it is appended, since add(pos) would throw.
                if (pos > displayItems.size()) {
                    displayItems.add(app);
                } else {
                    displayItems.add(pos, app);
                }
            } else if (!app.isVisible && displayItems.contains(app)) {
                displayItems.remove(app);
            }
            if (app.isVisible) {
                pos++;
            }

        }
    }

    /**
     * Items that are not ListAppInfo are ignored. allItems always receives the item, and the other
     * two lists receive it only when it is non-preset or visible.
     */
    public void add(BaseItemInfo info) {
        if (info instanceof ListAppInfo) {
            ListAppInfo item = (ListAppInfo) info;
            if (comparator == null) {
                comparator = new ListAppInfoComparator((byte) 0);
            }
            // A missing match gives a negative result, which is turned into the insertion point
            // so allItems stays sorted by index.
            int index = insertionPoint(allItems, item);
            allItems.add(index, item);
            if(!item.isPreset){
                // Each shorter list has its own position for the item. When it is past their end
                // the item is appended, which keeps add(index) from throwing
                // IndexOutOfBoundsException.
                index = insertionPoint(nonPresetItems, item);
                if (index > nonPresetItems.size()) {
                    nonPresetItems.add(item);
                } else {
                    nonPresetItems.add(index, item);
                }
            }
            if (item.isVisible) {
                index = insertionPoint(displayItems, item);
                if (index > displayItems.size()) {
                    displayItems.add(item);
                } else {
                    displayItems.add(index, item);
                }
            }
        }
    }

    private int insertionPoint(ArrayList list, ListAppInfo item) {
        // binarySearch assumes the list is already sorted by this comparator. Example: indexes [2,
        // 5, 9] and a new index 7 give -3, which becomes 2, so 7 goes between 5 and 9; an equal
        // index returns the position of the match.
        int index = Collections.binarySearch(list, item, comparator);
        return index < 0 ? -index - 1 : index;
    }

    public void buildDBValues(ContentValues values, Context context) {
        super.buildDBValues(values, context);
        // getTitle stores an empty string here rather than the fallback folder name.
        values.put("title", getTitle());
    }

    public BaseItemInfo get(int index) {
        if(isSimpleAppListMode()){
            return (BaseItemInfo) nonPresetItems.get(index);
        } else {
            return (BaseItemInfo) displayItems.get(index);
        }
    }

    /**
     * Returns the live list, so changes made by the caller change the folder.
     */
    public ArrayList getAll() {
        if(isSimpleAppListMode()){
            return nonPresetItems;
        } else {
            return displayItems;
        }
    }

    /**
     * Counts every app, hidden and preset ones included, whatever the list mode.
     */
    public int getAllAppSize() {
        return allItems.size();
    }

    public ArrayList getAllItems() {
        return allItems;
    }

    public long getContainer() {
        return container;
    }

    /**
     * A null or empty title returns the folder_name string instead.
     */
    public String getDisplayTitle(Context context) {
        if (TextUtils.isEmpty(title)) {
            return context.getString(R.string.folder_name);
        } else {
            return title.toString();
        }
    }

    public BaseItemInfo getFromAllItems(int index) {
        return (BaseItemInfo) allItems.get(index);
    }

    public long getID() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public int getSize() {
        if(isSimpleAppListMode()){
            return nonPresetItems.size();
        } else {
            return displayItems.size();
        }
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            return "";
        } else {
            return title.toString();
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isPreset() {
        return isPreset;
    }

    public void remove(BaseItemInfo info) {
        displayItems.remove(info);
        nonPresetItems.remove(info);
        allItems.remove(info);
    }

    public void removeAll() {
        displayItems.clear();
        nonPresetItems.clear();
        allItems.clear();
    }

    /**
     * Only visible apps are removed from the other lists; hidden apps stay in allItems, and also
     * in nonPresetItems when they are non-preset.
     */
    public void removeAllDisplayItem(){
        int len=displayItems.size();
        for(int i=0;i<len;i++){
            nonPresetItems.remove(displayItems.get(i));
            allItems.remove(displayItems.get(i));
        }
        displayItems.clear();
    }

    public void setOpen(boolean open) {
        opened = open;
    }

    public void setTitle(String newTitle) {
        title = newTitle;
    }

}
