/*
 * Backs a grid of templates in GraphFragment. Each cell shows a preview drawable and a title, both
 * looked up by name in the app's own resources. Tapping a cell returns that template through
 * GraphTemplateClickListener. setTemplates only swaps the list reference and does not call
 * notifyDataSetChanged.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;

import java.util.ArrayList;

final class TemplateAdapter extends BaseAdapter {
    private ArrayList<FreeHomeTemplate> templates;

    final GraphFragment fragment;

    private TemplateAdapter(GraphFragment fragment) {
        this.fragment = fragment;
    }

    TemplateAdapter(GraphFragment fragment, byte b) {
        this(fragment);
    }

    public final void setTemplates(ArrayList<FreeHomeTemplate> templates) {
        this.templates = templates;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the grid can be attached before any templates are set.
        return this.templates == null ? 0 : this.templates.size();
    }

    @Override
    public final Object getItem(int position) {
        // Items are not exposed through getItem or getItemId; getView reads the list directly by
        // position.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GraphItemHolder holder;
        // Child views are inflated and looked up only for new cells. A recycled cell reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.fragment_theme_tab, parent, false);
            holder = new GraphItemHolder((byte) 0);
            holder.container = convertView.findViewById(R.id.grid_item_container_layout);
            holder.preview = (ImageView) convertView.findViewById(R.id.grid_item_preview_image);
            holder.title = (TextView) convertView.findViewById(R.id.grid_item_text);
            convertView.setTag(holder);
        } else {
            holder = (GraphItemHolder) convertView.getTag();
        }
        FreeHomeTemplate template = this.templates.get(position);
        // getIdentifier returns 0 when this package has no drawable whose name equals the
        // template's preview field.
        int previewRes = this.fragment.getActivity().getResources().getIdentifier(template.preview, "drawable", this.fragment.getActivity().getPackageName());
        int titleRes = this.fragment.getActivity().getResources().getIdentifier(template.name, "string", this.fragment.getActivity().getPackageName());
        holder.preview.setImageResource(previewRes);
        // When the template name has no matching string resource, the raw name itself is shown as
        // the title.
        if (titleRes != 0) {
            holder.title.setText(titleRes);
        } else {
            holder.title.setText(template.name);
        }
        // A new listener is attached on every bind because a recycled cell must point at the
        // template now at this position.
        holder.container.setOnClickListener(new GraphTemplateClickListener(this, template));
        return convertView;
    }
}
