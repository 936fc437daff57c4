/*
 * Rebuilds a FreeHomeTemplate from a Parcel. It reads id, name, preview, background and item
 * reference in a fixed order, and that order must match the order in which they were written.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.os.Parcel;
import android.os.Parcelable;

final class TemplateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        FreeHomeTemplate template = new FreeHomeTemplate();
        template.templateID = source.readInt();
        template.name = source.readString();
        template.preview = source.readString();
        template.background = source.readString();
        template.items_ref = source.readString();
        return template;
    }

    @Override
    public final Object[] newArray(int size) {
        return null;
    }
}
