/*
 * Retry handler that shows only the loading layout and then sends message 101, which
 * FontListHandler turns into a new list load.
 */
package com.calvilor.launcher.operation.font;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener
{
    final FontListFragment fragment;
    
    
    ReloadClickListener(FontListFragment f)
    {
        this.fragment = f;
    }
    
    @Override
    public final void onClick(View v)
    {
        this.fragment.showOnlyView(this.fragment.loadingLayout);
        this.fragment.handler.sendEmptyMessage(101);
    }
}
