/*
 * Process-wide list of local wallpapers, reached through getInstance and kept unique by file path.
 * add, clear and both remove methods change the static list under the shared lock, so every caller
 * sees the same contents.
 */
package com.calvilor.launcher.thememanager.model;

import com.calvilor.launcher.thememanager.util.Utils;

import java.util.ArrayList;

public class WallpaperLocalList {
    private static ArrayList items = new ArrayList();
    private static final Object lock = new Object();
    private static WallpaperLocalList instance;

    /**
     * Creates the single instance lazily under the lock, so concurrent first calls still receive
     * one object.
     */
    public static WallpaperLocalList getInstance() {
        synchronized (lock) {
            if (instance != null) {
                return instance;
            } else
                instance = new WallpaperLocalList();
        }

        return instance;
    }


    public void add(WallpaperLocalItem wallpaperLocalItem) {
        synchronized (lock) {
            // An item whose path the list already holds, according to Utils.constains, is ignored
            // instead of added twice.
            if (!Utils.constains(items, wallpaperLocalItem.getItemPath())) {
                items.add(wallpaperLocalItem);
            }
        }

    }

    public void clear() {
        synchronized (lock) {
            items.clear();
        }
    }

    public WallpaperLocalItem get(int position) {
        return (WallpaperLocalItem) items.get(position);
    }

    public int indexof(WallpaperLocalItem wallpaperLocalItem) {
        return Utils.indexof(items, wallpaperLocalItem.getItemPath());
    }

    public void remove(int position) {
        synchronized (lock) {
            items.remove(position);
        }
    }

    /**
     * Finds the item by path, so a different object with the same path removes the stored entry.
     */
    public void remove(WallpaperLocalItem wallpaperLocalItem) {
        synchronized (lock) {
            items.remove(indexof(wallpaperLocalItem));
        }
    }

    public int size() {
        return items.size();
    }
}
