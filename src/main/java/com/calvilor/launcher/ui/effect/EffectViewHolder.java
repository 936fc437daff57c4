/*
 * Caches a grid row's views together with the effect id last bound to it.
 * EffectListAdapter.getView stores it as the tag of the row, its child views and its apply button,
 * so EffectClickListener can recover the effect id from the button it was given.
 */
package com.calvilor.launcher.ui.effect;

import android.widget.ImageView;
import android.widget.TextView;

final class EffectViewHolder {
    TextView titleView;
    TextView subtitleView;
    ImageView thumbnail;
    ImageView checkIcon;

    int effectId;
    final EffectListAdapter adapter;

    private EffectViewHolder(EffectListAdapter paramEffectListAdapter) {
        this.adapter = paramEffectListAdapter;
    }

    EffectViewHolder(EffectListAdapter paramEffectListAdapter, byte unused) {
        this(paramEffectListAdapter);
    }
}
