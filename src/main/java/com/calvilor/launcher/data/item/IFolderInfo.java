package com.calvilor.launcher.data.item;

import android.content.Context;

import java.util.ArrayList;

/**
 * A folder of the home screen or of the app list.
 */
public interface IFolderInfo {
    void add(BaseItemInfo info);

    ArrayList getAll();

    long getContainer();

    String getDisplayTitle(Context context);

    long getID();

    int getItemType();

    int getSize();

    String getTitle();

    boolean isOpened();

    void remove(BaseItemInfo info);

    void removeAll();

    void setOpen(boolean open);

    void setTitle(String title);
}
