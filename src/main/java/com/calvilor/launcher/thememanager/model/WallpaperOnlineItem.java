/*
 * Describes one wallpaper offered online, with its category, size, thumbnail URL and full-size
 * URL, passed between components as a Parcelable.
 */
package com.calvilor.launcher.thememanager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WallpaperOnlineItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new WallpaperOnlineItemCreator();
    private String categoryName;
    private int size;
    private String thumbUrl;
    private String originalUrl;

    public WallpaperOnlineItem() {
    }

    /**
     * The order here is category, thumbnail, original URL, then size, matching writeToParcel; it
     * differs from WallpaperLocalItem's order, so the two parcel formats cannot be swapped.
     */
    public WallpaperOnlineItem(Parcel parcel) {
        this.categoryName = parcel.readString();
        this.thumbUrl = parcel.readString();
        this.originalUrl = parcel.readString();
        this.size = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public String getOriginalUrl() {
        return this.originalUrl;
    }

    /**
     * Same rule as in WallpaperLocalItem: the text before the first '?' plus the fixed height and
     * width query.
     */
    public String getThumbHighUrl() {
        return this.thumbUrl.split("[?]")[0] + "?h=330&w=350";
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public int getSize() {
        return this.size;
    }

    public void setOriginalUrl(String str) {
        this.originalUrl = str;
    }

    public void setThumbUrl(String str) {
        this.thumbUrl = str;
    }

    public void setCategoryName(String str) {
        this.categoryName = str;
    }

    /**
     * Stores the value divided by 1000 with integer truncation, so 2500 becomes 2 and getSize does
     * not return the value passed in; a null argument throws on intValue.
     */
    public void setSize(Integer integer) {
        this.size = integer.intValue() / 1000;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.categoryName);
        parcel.writeString(this.thumbUrl);
        parcel.writeString(this.originalUrl);
        parcel.writeInt(this.size);
    }
}
