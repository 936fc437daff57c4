/*
 * Click handler that opens DownloadManagerActivity from the held FontActivity with an explicit
 * intent, whichever view was clicked.
 */
package com.calvilor.launcher.operation.font;

import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.operation.DownloadManagerActivity;

final class DownloadManagerClickListener implements View.OnClickListener
{
    final FontActivity activity;
    
    DownloadManagerClickListener (FontActivity a)
    {
        this.activity = a;
    }
    
    @Override
    public final void onClick(View arg0)
    {
        Intent intent = new Intent();
        intent.setClass(this.activity, DownloadManagerActivity.class);
        this.activity.startActivity(intent);
    }
}
