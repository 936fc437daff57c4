/*
 * Parcelable creator used as WallpaperOnlineItem.CREATOR; it rebuilds items through the parcel
 * constructor and allocates typed arrays.
 */
package com.calvilor.launcher.thememanager.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WallpaperOnlineItemCreator implements Parcelable.Creator {
    WallpaperOnlineItemCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new WallpaperOnlineItem(parcel);
    }

    public final Object[] newArray(int i) {
        return new WallpaperOnlineItem[i];
    }
}
