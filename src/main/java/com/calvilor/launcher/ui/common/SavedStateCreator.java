/*
 * Parcelable creator that rebuilds the pager's SavedState from a parcel and makes SavedState
 * arrays of the requested length.
 */
package com.calvilor.launcher.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    SavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BaiduViewPagger.SavedState(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int n) {
        return new BaiduViewPagger.SavedState[n];
    }
}
