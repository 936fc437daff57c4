/*
 * Dialog button listener that finishes the OpenThemeActivity for whichever button index it
 * receives, so dismissing through it always closes the screen.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.DialogInterface;

final class OpenThemeCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    final OpenThemeActivity activity;

    OpenThemeCancelListener(OpenThemeActivity openthemeactivity)
    {
        super();
        activity = openthemeactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finish();
    }
}
