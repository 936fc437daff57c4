/*
 * Grid adapter that turns each template into a preview tile for the constellation fragment,
 * reusing inflated rows through a holder. At bind time the preview and title are looked up as
 * drawable and string resources named by the template's fields. A gray layer with a download
 * handler covers tiles whose background resource is unavailable. Tapping the tile itself goes to a
 * per-template click listener.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;

import java.util.ArrayList;

final class TemplateGridAdapter extends BaseAdapter {

    final ConstellationFragment fragment;
    private ArrayList<FreeHomeTemplate> templates;

    private TemplateGridAdapter(ConstellationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    TemplateGridAdapter(ConstellationFragment fragment, byte unused) {
        this(fragment);
    }

    public final void setTemplates(ArrayList<FreeHomeTemplate> templates) {
        this.templates = templates;
    }

    @Override
    public final int getCount() {
        // An unset list counts as empty, so the grid shows nothing until setTemplates is called.
        return templates == null ? 0 : templates.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View retView = convertView;
        ConfigItemHolder tag = null;

        if (retView == null) {
            retView = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.freehome_template_item, parent, false);
            tag = new ConfigItemHolder((byte) 0);

            tag.container = retView.findViewById(R.id.templateItem);
            tag.preview = (ImageView) retView.findViewById(R.id.templatePreview);
            tag.title = (TextView) retView.findViewById(R.id.templateName);
            tag.selector = retView.findViewById(R.id.grayLayer);

            retView.setTag(tag);
        } else {
            tag = (ConfigItemHolder) retView.getTag();
        }
        final Context context = fragment.getActivity();

        final FreeHomeTemplate template = templates.get(position);
        int previewResId = fragment.getActivity().getResources()
                .getIdentifier(template.preview, "drawable",
                        fragment.getActivity().getPackageName());
        // getIdentifier returns 0 when no resource matches, so the title falls back to the raw
        // name; the preview id is used without that check.
        int titleResId = fragment.getActivity().getResources()
                .getIdentifier(template.name, "string",
                        fragment.getActivity().getPackageName());
        tag.preview.setImageResource(previewResId);
        if (titleResId != 0) {
            tag.title.setText(titleResId);
        } else {
            tag.title.setText(template.name);
        }

        if (template.isBgResAvailable(fragment.getActivity())) {
            tag.selector.setVisibility(View.GONE);
        } else {
            tag.selector.setVisibility(View.VISIBLE);
        }
        // Both listeners are created on every bind, because a recycled row must point at its
        // current template.
        tag.selector.setOnClickListener(new DownloadButtonListener(this,
                context));

        tag.container.setOnClickListener(new ConstellationTemplateClickListener(
                this, template, context));

        return retView;
    }
}
