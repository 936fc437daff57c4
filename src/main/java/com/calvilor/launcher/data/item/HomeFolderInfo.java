package com.calvilor.launcher.data.item;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.calvilor.launcher.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A folder on the home screen or in the dock (itemType 2). Its shortcuts are kept in folder
 * order, which is their cellX.
 */
public class HomeFolderInfo extends HomeItemInfo implements IFolderInfo {
    private ArrayList contents = new ArrayList();
    private boolean opened;
    private HomeShortcutComparator comparator;

    public HomeFolderInfo() {
        itemType = 2;
    }

    /**
     * A new home folder copied from a folder of the app list, with a new shortcut for each of its
     * apps.
     */
    public HomeFolderInfo(ListFolderInfo info) {
        super(info);
        id = -1L;
        container = -1L;
        itemType = 2;
        ArrayList apps = info.getAll();
        for (int i = 0; i < apps.size(); i++) {
            HomeShortcutInfo shortcut = new HomeShortcutInfo((ListAppInfo) apps.get(i));
            shortcut.cellX = i;
            add(shortcut);
        }
    }

    public void add(BaseItemInfo info) {
        if (comparator == null) {
            comparator = new HomeShortcutComparator((byte) 0);
        }
        contents.add(info);
        Collections.sort(contents, comparator);
    }

    public void remove(BaseItemInfo info) {
        contents.remove(info);
    }

    @Override
    public void buildDBValues(ContentValues values, Context context) {
        super.buildDBValues(values, context);
        values.put("title", getTitle());
    }

    public ArrayList getAll() {
        return contents;
    }

    public long getContainer() {
        return container;
    }

    public String getDisplayTitle(Context context) {
        if (TextUtils.isEmpty(title)) {
            return context.getString(R.string.folder_name);
        } else {
            return title;
        }
    }

    public long getID() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public int getSize() {
        return contents.size();
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            return "";
        } else {
            return title;
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void removeAll() {
        contents.clear();
    }

    public void setOpen(boolean open) {
        opened = open;
    }

    public void setTitle(String newTitle) {
        title = newTitle;
    }
}
