/*
 * Groups the container, preview image, selector and title views of one list or grid item.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ConfigItemHolder {
    View container;
    ImageView preview;
    View selector;
    TextView title;

    private ConfigItemHolder() {}

    ConfigItemHolder(byte b) {
        this();
    }
}
