/*
 * Plain holder for one online wallpaper category: its name, an item count and a thumbnail URL, set
 * and read through setters and getters that check nothing.
 */
package com.calvilor.launcher.thememanager.model;

public class WalppaperOnlineCategory {
    private int count;
    private String name;
    private String thumbUrl;

    public int getCount() {
        return this.count;
    }

    public String getName() {
        return this.name;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setThumbUrl(String str) {
        this.thumbUrl = str;
    }
}
