/*
 * Handles a tap on a graph template. It returns the template to the activity that hosts the
 * adapter's fragment and then finishes that activity, with no check that the template's resources
 * are available.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.utils.LogEx;

final class GraphTemplateClickListener implements View.OnClickListener {
    final FreeHomeTemplate template;

    final TemplateAdapter adapter;

    GraphTemplateClickListener(TemplateAdapter adapter, FreeHomeTemplate template) {
        this.adapter = adapter;
        this.template = template;
    }

    @Override
    public final void onClick(View view) {
        LogEx.d("GraphFragment", "selected template:" + this.template.name + ",ref=" + this.template.items_ref);
        Intent localIntent = new Intent();
        localIntent.putExtra("freehome_template", this.template);
        localIntent.putExtra("baidu_widget_id", 9);
        // setResult with RESULT_OK (-1) has to come before finish so that the caller receives the
        // template and widget id 9.
        this.adapter.fragment.getActivity().setResult(-1, localIntent);
        this.adapter.fragment.getActivity().finish();
    }
}
