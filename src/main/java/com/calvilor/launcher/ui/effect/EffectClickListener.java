/*
 * Handles the apply button in an effect row. It reads the row's holder from the view tag, saves
 * that effect id under "scroll_type" in the adapter's preferences, marks it as current so the grid
 * redraws its check marks, then starts the Launcher activity.
 */
package com.calvilor.launcher.ui.effect;

import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.app.Launcher;

final class EffectClickListener implements View.OnClickListener {
    final EffectListAdapter adapter;

    private EffectClickListener(EffectListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument only selects this package-visible constructor; its value is ignored.
     */
    EffectClickListener(EffectListAdapter adapter, byte unused) {
        this(adapter);
    }

    public final void onClick(View paramView) {
        // EffectListAdapter.getView sets this tag to the row's EffectViewHolder, whose effectId
        // was bound for the current position.
        EffectViewHolder localEffectViewHolder = (EffectViewHolder) paramView.getTag();
        this.adapter.preferences.edit().putInt("scroll_type", localEffectViewHolder.effectId).commit();
        this.adapter.setCurrentEffectId(localEffectViewHolder.effectId);
        this.adapter.notifyDataSetChanged();
        Intent localIntent = new Intent(this.adapter.context, Launcher.class);
        // Starting from a plain Context needs FLAG_ACTIVITY_NEW_TASK.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.adapter.context.startActivity(localIntent);
    }
}
