package com.calvilor.launcher.ui.widget.baidu.ads.viewpager;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Parcel creator for VerticalViewPager.SavedState; the class loader it receives is passed on to
 * the state constructor.
 */
final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<VerticalViewPager.SavedState> {
    SavedStateCreator() {
    }

    @Override // android.support.v4.os.ParcelableCompatCreatorCallbacks
    public final VerticalViewPager.SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new VerticalViewPager.SavedState(parcel, classLoader);
    }

    @Override // android.support.v4.os.ParcelableCompatCreatorCallbacks
    public final VerticalViewPager.SavedState[] newArray(int i) {
        // Returns an array of i null entries.
        return new VerticalViewPager.SavedState[i];
    }
}
