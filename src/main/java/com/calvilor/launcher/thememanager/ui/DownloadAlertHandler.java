/*
 * Handler that maps message codes onto a DownloadAlert: code 0 updates the shown percentage from
 * arg1 and arg2, code 1 finishes the alert, and other codes are ignored.
 */
package com.calvilor.launcher.thememanager.ui;

import android.os.Handler;
import android.os.Message;

final class DownloadAlertHandler extends Handler
{
    final DownloadAlert alert;

    DownloadAlertHandler(DownloadAlert downloadalert)
    {
        super();
        alert = downloadalert;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0:
            long l = message.arg1;
            long l1 = message.arg2;
            int i;
            // Percent is arg2*100/arg1 only when arg1 is positive and larger than arg2, otherwise
            // 0; e.g. arg1 200 and arg2 50 give 5000/200 = 25.
            if(l > 0L && l > l1)
                i = (int)(l1 * 100L / l);
            else
                i = 0;
            alert.updateProgress(i);
            break;

        case 1:
            int j = message.arg1;
            alert.finish();
            break;

        default:
            break;
        }
    }
}
