/*
 * Click handler that finishes the held FontActivity when any view it is attached to is clicked.
 */
package com.calvilor.launcher.operation.font;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
    final FontActivity activity;
    
    FinishClickListener(FontActivity a)
    {
        this.activity = a;
    }
    
    @Override
    public final void onClick(View arg0)
    {
        this.activity.finish();
    }
}
