/*
 * Handles a tap on a constellation template. If the template's background resource is available,
 * it sends the template back to the calling activity as its result and closes that activity.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.utils.LogEx;

final class ConstellationTemplateClickListener implements View.OnClickListener {
    final Context context;

    final TemplateGridAdapter fragment;

    final FreeHomeTemplate template;

    ConstellationTemplateClickListener(TemplateGridAdapter fragment, FreeHomeTemplate template, Context context) {
        this.fragment = fragment;
        this.template = template;
        this.context = context;
    }

    @Override
    public final void onClick(View paramView) {
        LogEx.d("ConstellationFragment", "selected template:" + this.template.name + ",ref=" + this.template.items_ref);
        // If the background is not available, the tap does nothing beyond the log line: no result
        // is set and the activity stays open.
        if (this.template.isBgResAvailable(this.context)) {
            Intent localIntent = new Intent();
            localIntent.putExtra("freehome_template", this.template);
            localIntent.putExtra("baidu_widget_id", 9);
            // -1 is Activity.RESULT_OK. The intent carries the template under "freehome_template"
            // and the fixed widget id 9.
            this.fragment.fragment.getActivity().setResult(-1, localIntent);
            this.fragment.fragment.getActivity().finish();
        }
    }
}
