/*
 * Per-cell holder that groups a thumbnail, title, subtitle, action button, index and URI, tied to
 * the PullGridAdapter passed at construction.
 */
package com.calvilor.launcher.thememanager.adapter;

import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class PullGridHolder {
    ImageView thumbnail;
    TextView titleView;
    Button actionButton;
    int index;
    Uri uri;
    final PullGridAdapter adapter;
    TextView subtitleView;

    PullGridHolder(PullGridAdapter adapter) {
        this.adapter = adapter;
    }
}
