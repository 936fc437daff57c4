/*
 * Touch listener for a ButtonGroup's buttons: it finds the touched button from the view's Integer
 * tag, but its switch takes no action for any event.
 */
package com.calvilor.launcher.thememanager.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class ButtonTouchListener implements View.OnTouchListener
{
    final ButtonGroup group;
    
    ButtonTouchListener(ButtonGroup aGroup)
    {
    	group = aGroup;
    }
    
    public final boolean onTouch(View v, MotionEvent event)
    {
        int position = (Integer)(v.getTag());
        TextView button = (TextView)group.mButtons.get(position);
        if (button != null)
        {
            int action = event.getAction();
            switch (action)
            {
                default:
                {
                    break;
                }
            }
        }
        
        // Returning false leaves the event unconsumed, so the view's own touch handling, including
        // clicks, still runs.
        return false;
    }

}
