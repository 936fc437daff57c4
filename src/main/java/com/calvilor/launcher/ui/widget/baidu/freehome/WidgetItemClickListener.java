/*
 * Decides what a tap on a widget slot does, based on the widget's editMode. In mode 0, a slot with
 * an intent launches it. In mode 1, a slot with an intent is emptied and saved, while an empty
 * slot first exits edit mode. An empty slot in either mode then goes to
 * FreeHomeWidget.handleItemClick. Other modes ignore the tap, and views without an item tag only
 * exit edit mode.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.view.View;
import android.widget.ImageView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;

final class WidgetItemClickListener implements View.OnClickListener {
    final FreeHomeWidget widget;

    WidgetItemClickListener(FreeHomeWidget freeHomeWidget, byte b) {
        this(freeHomeWidget);
    }

    private WidgetItemClickListener(FreeHomeWidget freeHomeWidget) {
        this.widget = freeHomeWidget;
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof FreeHomeTemplateItem) {
            FreeHomeTemplateItem item = (FreeHomeTemplateItem) tag;
            switch (this.widget.editMode) {
                case 0:
                    if (item.intent == null) {
                        break;
                    }
                    ((Launcher) this.widget.getContext()).startActivitySafely(item.intent, item);
                    return;
                case 1:
                    if (item.intent != null) {
                        item.intent = null;
                        ((ImageView) view).setImageResource(R.drawable.widget_free_icon_no_pictures);
                        FreeHomeDataHelper.getInstance(this.widget.getContext()).updateTemplateItemToDatabase(this.widget.getContext(), item);
                        return;
                    } else {
                        // Leaves edit mode and then falls through to handleItemClick below.
                        this.widget.exitEidtMode();
                        break;
                    }
                default:
                    return;
            }
            FreeHomeWidget.handleItemClick(this.widget, view);
            return;
        }
        this.widget.exitEidtMode();
    }
}
