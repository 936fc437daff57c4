/*
 * Describes one wallpaper stored on the device, with its id, type, size, category, file path and
 * two image URLs, and carries these between components as a Parcelable. WallpaperLocalList uses
 * the item path to detect duplicates and to find positions.
 */
package com.calvilor.launcher.thememanager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WallpaperLocalItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new WallpaperLocalItemCreator();
    private String categoryName;
    private int id;
    private String itemPath;

    private String thumbUrl;
    private String originalUrl;
    private int size;
    private int type;

    public WallpaperLocalItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: three ints (id, type, size), then
     * four strings (category, path, thumbnail URL, original URL). Both methods must change
     * together.
     */
    public WallpaperLocalItem(Parcel parcel) {
        this.id = parcel.readInt();
        this.type = parcel.readInt();
        this.size = parcel.readInt();
        this.categoryName = parcel.readString();
        this.itemPath = parcel.readString();
        this.thumbUrl = parcel.readString();
        this.originalUrl = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String getOriginalUrl() {
        return this.originalUrl;
    }

    /**
     * Drops any query string from the thumbnail URL and requests a fixed size instead, so
     * "img/a.jpg?w=100" becomes "img/a.jpg?h=330&w=350"; a URL without '?' keeps its whole text.
     * thumbUrl must be set first, because a null value fails on split.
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

    public int getId() {
        return this.id;
    }

    public String getItemPath() {
        return this.itemPath;
    }

    public int getSize() {
        return this.size;
    }

    public int getType() {
        return this.type;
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

    public void setId(int i) {
        this.id = i;
    }

    public void setItemPath(String str) {
        this.itemPath = str;
    }

    public void setSize(int i) {
        this.size = i;
    }

    public void setType(int i) {
        this.type = i;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeInt(this.type);
        parcel.writeInt(this.size);
        parcel.writeString(this.categoryName);
        parcel.writeString(this.itemPath);
        parcel.writeString(this.thumbUrl);
        parcel.writeString(this.originalUrl);
    }
}
