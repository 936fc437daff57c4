/*
 * Handler that acts on message code 0 alone, by asking the OpenThemeActivity to show its error;
 * every other code is dropped, so failures must be posted as 0.
 */
package com.calvilor.launcher.thememanager.ui;

import android.os.Handler;
import android.os.Message;

final class OpenThemeHandler extends Handler
{
    final OpenThemeActivity activity;

    OpenThemeHandler(OpenThemeActivity openthemeactivity)
    {
        super();
        activity = openthemeactivity;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0:
            activity.showError();
            break;

        default:
            break;
        }
    }
}
