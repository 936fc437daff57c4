/*
 * Pairs a grid position with a URL string, both public and mutable.
 */
package com.calvilor.launcher.thememanager.model;

public class ThemeOnlineItem {
    public String url;
    public int position;

    public ThemeOnlineItem(int position, String url) {
        this.url = url;
        this.position = position;
    }
}
