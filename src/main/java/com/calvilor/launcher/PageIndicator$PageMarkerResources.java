package com.calvilor.launcher;

/**
 * Drawable ids for a dot's normal and active images; by default a grey dot and a blue dot.
 */
public class PageIndicator$PageMarkerResources {
    int normalResId;
    int activeResId;

    public PageIndicator$PageMarkerResources () {
        normalResId = R.drawable.ic_page_dot_grey;
        activeResId = R.drawable.ic_page_dot_blue;
    }

    public PageIndicator$PageMarkerResources (int nId, int aId) {
        normalResId = nId;
        activeResId = aId;
    }
}
