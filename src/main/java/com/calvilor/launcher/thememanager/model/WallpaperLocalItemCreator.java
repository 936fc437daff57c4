/*
 * Parcelable creator used as WallpaperLocalItem.CREATOR; it rebuilds items through the parcel
 * constructor and allocates typed arrays.
 */
package com.calvilor.launcher.thememanager.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WallpaperLocalItemCreator implements Parcelable.Creator {
    WallpaperLocalItemCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new WallpaperLocalItem(parcel);
    }

    public final Object[] newArray(int i) {
        return new WallpaperLocalItem[i];
    }
}
