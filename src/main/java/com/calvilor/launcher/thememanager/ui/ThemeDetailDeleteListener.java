/*
 * Click handler that forwards a delete request from a DetailFragment to its host only when the
 * host is a ThemeDetailActivity; with any other host, or none, instanceof fails and the click does
 * nothing.
 */
package com.calvilor.launcher.thememanager.ui;

import android.view.View;

final class ThemeDetailDeleteListener
    implements android.view.View.OnClickListener
{
    final DetailFragment fragment;

    ThemeDetailDeleteListener(DetailFragment detailfragment)
    {
        super();
        fragment = detailfragment;
    }

    public final void onClick(View view)
    {
        if(fragment.getActivity() instanceof ThemeDetailActivity)
            ((ThemeDetailActivity)fragment.getActivity()).deleteFromFragment();
    }
}
