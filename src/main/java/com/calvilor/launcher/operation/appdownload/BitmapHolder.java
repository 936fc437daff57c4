package com.calvilor.launcher.operation.appdownload;

import android.graphics.Bitmap;

/***
 *  data holder carry bitmap information;encapsulate a bitmap object;
 */
final class BitmapHolder {
    /**
     * Set by BitmapLoadTask; mUrl is the key of the pending view list.
     */
    Bitmap mBitmap;
    String mUrl;

    BitmapHolder() {
        super();
    }
}
