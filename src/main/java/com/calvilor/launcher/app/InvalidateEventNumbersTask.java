/*
 * Forces a redraw of every view returned by the launcher's eventNumberUtil from
 * getEventNumberViews; when that utility is null, running the task does nothing.
 */
package com.calvilor.launcher.app;

import android.view.View;

import java.util.Iterator;

final class InvalidateEventNumbersTask implements Runnable
{
    final Launcher launcher;

    InvalidateEventNumbersTask(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        if(launcher.eventNumberUtil != null)
        {
            Iterator iterator = launcher.eventNumberUtil.getEventNumberViews().iterator();
            // The loop ends once the iterator is exhausted, so an empty collection invalidates no
            // view.
            do
            {
                if(!iterator.hasNext())
                    break;
                View view = (View)iterator.next();
                view.invalidate();
            } while(true);
        }
    }
}
