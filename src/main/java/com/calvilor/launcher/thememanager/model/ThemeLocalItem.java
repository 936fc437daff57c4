/*
 * Public-field record for one locally stored theme. The constructor takes componentType first and
 * id second, so callers must keep that order because both are int.
 */
package com.calvilor.launcher.thememanager.model;

public class ThemeLocalItem {

    public int mId;
    public int mComponentType;
    public String mPath;
    public int mThemeType;
    public String mTitle;
    public String mPreview_path;
    public String mKey;
    public int mThemeLevel;

    public ThemeLocalItem(int componentType, int id, String key, String path, String title, String preview_path, int theme_level, int theme_type) {
        this.mId = id;
        this.mTitle = title;
        this.mKey = key;
        this.mPath = path;
        this.mComponentType = componentType;
        this.mPreview_path = preview_path;
        this.mThemeLevel = theme_level;
        this.mThemeType = theme_type;
    }
}
