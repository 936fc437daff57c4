/*
 * Holds a bitmap and a label as public mutable fields; construction sets neither.
 */
package com.calvilor.launcher.data;

import android.graphics.Bitmap;

final class PreviewHolder {
    public Bitmap bitmap;
    public String label;

    private PreviewHolder() {
    }

    PreviewHolder(byte dummy) {
        this();
    }
}
