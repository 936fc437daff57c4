/*
 * Click handler for a ButtonGroup's buttons: it marks the clicked button checked in the group,
 * then tells the group's listener, if one is set, which index was checked.
 */
package com.calvilor.launcher.thememanager.view;

import android.view.View;
import android.widget.TextView;

final class ButtonClickListener implements View.OnClickListener
{
    final ButtonGroup group;
    
    ButtonClickListener(ButtonGroup aGroup)
    {
    	group = aGroup;
    }
    
    public final void onClick(View v)
    {
        // The tag must be the button's Integer index in mButtons; a null or non-Integer tag throws
        // here.
        int position = (Integer)(v.getTag());
        TextView button = (TextView)group.mButtons.get(position);
        
        if (button != null)
        {
        	group.setCheckedButton(position);
            if (group.mOnButtonCheckedListener != null)
            {
            	group.mOnButtonCheckedListener.onButtonChecked(position);
            }
        }
    }
}
