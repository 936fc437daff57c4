/*
 * Holds the container, preview image and title views of one template grid cell. TemplateAdapter
 * stores it as the cell's tag.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class GraphItemHolder {
    View container;
    ImageView preview;
    TextView title;

    private GraphItemHolder() {}

    GraphItemHolder(byte b) {
        this();
    }
}
