/*
 * Holds one item of a template placed in a widget, as read from template XML or a freehome table
 * row.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.Intent;

public class FreeHomeTemplateItem {
    public static final int NO_ID = -1;

    public long widgetID = NO_ID;

    public Intent intent;

    public String title;

    public int index;

    public int size;

    public float proportionX;

    public float proportionY;

    public String templateBg;
}
