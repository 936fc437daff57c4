/*
 * Parcelable creator that rebuilds a ThemeOnlineInfo from a parcel through its parcel constructor
 * and allocates typed arrays of it.
 */
package com.calvilor.launcher.thememanager.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeOnlineInfoCreator implements Parcelable.Creator {
    ThemeOnlineInfoCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new ThemeOnlineInfo(parcel, (byte) 0);
    }

    public final Object[] newArray(int i) {
        return new ThemeOnlineInfo[i];
    }
}
