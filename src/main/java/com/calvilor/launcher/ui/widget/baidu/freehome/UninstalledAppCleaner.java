/*
 * Walks the widget's child views and clears every item whose launch component appears in the given
 * app list. A cleared slot shows the empty-slot image and is saved to the database. Every child is
 * cast to ImageView before its tag is checked.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.ComponentName;
import android.widget.ImageView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.item.ListAppInfo;

import java.util.ArrayList;
import java.util.Iterator;

final class UninstalledAppCleaner implements Runnable {
    final ArrayList<ListAppInfo> apps;

    final FreeHomeWidget widget;

    UninstalledAppCleaner(FreeHomeWidget widget, ArrayList<ListAppInfo> apps) {
        this.widget = widget;
        this.apps = apps;
    }

    @Override
    public final void run() {
        int i = 0;
        while (true) {
            // The scan ends after the last child; a widget with no children returns at once.
            if (i >= this.widget.getChildCount()) {
                return;
            }
            ImageView view = (ImageView) this.widget.getChildAt(i);
            Object tag = view.getTag();
            // Children without a FreeHomeTemplateItem tag, and items with no intent or no explicit
            // component, are left unchanged.
            if (tag instanceof FreeHomeTemplateItem) {
                FreeHomeTemplateItem item = (FreeHomeTemplateItem) tag;
                if (item.intent != null) {
                    ComponentName name = item.intent.getComponent();
                    if (name != null) {
                        Iterator<ListAppInfo> iterator = this.apps.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            ListAppInfo app = iterator.next();
                            // ComponentName.equals compares both package and class name, so only
                            // an exact component match clears the slot.
                            if (name.equals(app.componentName)) {
                                item.intent = null;
                                view.setImageResource(R.drawable.widget_free_icon_no_pictures);
                                FreeHomeDataHelper.getInstance(this.widget.getContext()).updateTemplateItemToDatabase(this.widget.getContext(), item);
                                // Stops at the first match, since one item needs only one clear
                                // and one database update.
                                break;
                            }
                        }
                    }
                }
            }
            ++i;
        }
    }
}
