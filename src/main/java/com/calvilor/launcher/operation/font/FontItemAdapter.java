/*
 * List adapter for font entries. Each row is a store_item layout with a title drawn in the font's
 * own typeface when its TTF is already cached, a summary of size and download count, and an action
 * button. The button's label and enabled flag follow the item's state. The action and secondary
 * buttons carry the row's item as their tag. They share one DownloadButtonListener and one
 * RemoveTaskClickListener, which read this adapter's context, container and download manager.
 * Button labels are loaded from resources into static fields by each constructor, so the last
 * adapter built sets them for all.
 */
package com.calvilor.launcher.operation.font;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.appdownload.AppDownloadManager;
import com.calvilor.launcher.operation.appdownload.BitmapManager;
import com.calvilor.launcher.utils.StorageUtil;

import java.io.File;
import java.util.ArrayList;

final class FontItemAdapter extends BaseAdapter
{
    /**
     * The labels are static and reloaded by every constructor; DownloadButtonListener reads
     * labelStarting directly.
     */
    private static String labelApplied;
    private static String labelApply;
    private static String labelContinue;
    private static String labelDownload;
    private static String labelInstalled;
    static String labelStarting;
    private static String labelOpen;
    private static String labelPause;
    private static String labelPrompt;
    private static String labelUpdate;
    /**
     * Context, download manager and container are package-visible because the click listeners use
     * them; the download listener adds its animated image to container.
     */
    Context context;
    AppDownloadManager downloadManager;
    ViewGroup container;
    private LayoutInflater inflater;
    /**
     * Row data; each element is cast to AppDownloadItem in getView, and a null list counts as
     * empty.
     */
    private ArrayList items;
    private int mode;
    private BitmapManager bitmapManager;
    /**
     * Single listener instances are shared by all rows and find the row's item through the clicked
     * view's tag.
     */
    private DownloadButtonListener downloadClickListener;
    private RemoveTaskClickListener removeClickListener;
    private String ttfCachePath;
    
    public FontItemAdapter(Context context, ArrayList items, ViewGroup container, int mode)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.downloadClickListener = new DownloadButtonListener(this, (byte)0);
        this.removeClickListener = new RemoveTaskClickListener(this, (byte)0);
        this.bitmapManager = BitmapManager.getInstance(context.getApplicationContext());
        this.downloadManager = AppDownloadManager.getInstance(this.context);
        this.items = items;
        this.container = container;
        this.mode = mode;
        
        Resources res = this.context.getResources();
        labelDownload = res.getString(R.string.widget_download);
        labelPause = res.getString(R.string.widget_pause);
        labelContinue = res.getString(R.string.widget_continue);
        labelOpen = res.getString(R.string.widget_open);
        labelStarting = res.getString(R.string.widget_starting);
        labelInstalled = res.getString(R.string.widget_install);
        labelUpdate = res.getString(R.string.widget_update);
        labelPrompt = res.getString(R.string.font_enabled_note);
        labelApply = res.getString(R.string.widget_apply);
        labelApplied = res.getString(R.string.widget_applied);
        
        this.ttfCachePath = StorageUtil.getTTFCachePath();
    }
    
    @Override
    public final int getCount()
    {
        // Returns 0 for a null or empty list, otherwise its size.
        if ((this.items == null) || (this.items.size() == 0))
            return 0;
        else
            return this.items.size();
    }
    
    @Override
    public final Object getItem(int arg0)
    {
        // Positions at or beyond the count give null instead of throwing.
        if ((this.items != null) && (arg0 < getCount()))
            return this.items.get(arg0);
        else
            return null;
    }
    
    @Override
    public final long getItemId(int arg0)
    {
        // The row position doubles as its id.
        return arg0;
    }
    
    @Override
    public final View getView(int arg0, View converView, ViewGroup arg2)
    {
        View v;
        ItemViewHolder holder;
        // Inflates the row and caches its four child views in a holder only for a new row;
        // recycled rows reuse the holder from their tag.
        if (converView == null)
        {
            v = this.inflater.inflate(R.layout.store_item, null);
            holder = new ItemViewHolder(this, (byte)0);
            holder.titleView = ((TextView)v.findViewById(R.id.store_item_title));
            holder.summaryView = ((TextView)v.findViewById(R.id.store_item_summary));
            holder.actionButton = ((Button)v.findViewById(R.id.store_btn_action));
            holder.secondaryButton = ((Button)v.findViewById(R.id.store_btn_secondary));
            v.setTag(holder);
        }
        else
        {
            v = converView;
            holder = (ItemViewHolder)v.getTag();
        }
        AppDownloadItem item = (AppDownloadItem)getItem(arg0);
        holder.titleView.setText(item.getAppName());
        // The typeface is reset first because a recycled row may still carry another item's font.
        holder.titleView.setTypeface(null);
        // The item's extra names the font source; getTTFFile maps it to a file in the TTF cache,
        // and only an existing non-empty file is loaded.
        if (!TextUtils.isEmpty(item.getExtra()))
        {
            File ttfFile = FontUtil.getTTFFile(item.getExtra());
            if (ttfFile.exists() && (ttfFile.length() > 0))
            {
            	Typeface localTypeface = null;
                // If loading fails, the typeface stays null, and setTypeface(null) leaves the
                // default font.
                try
                {
                    localTypeface = Typeface.createFromFile(ttfFile);
                }
                catch (Exception localException1)
                {
                    localException1.printStackTrace();
                }
                holder.titleView.setTypeface(localTypeface);
            }
            
        }
        
        String summary;
        // With a download count, the summary joins size and count with two spaces; otherwise it
        // shows the size alone.
        if (!TextUtils.isEmpty(item.getDownloadTimes()))
            summary = this.context.getString(R.string.widget_size, item.getAppSize()) + "  " + 
                      this.context.getString(R.string.widget_download_times, item.getDownloadTimes());
        else
            summary = this.context.getString(R.string.widget_size, item.getAppSize());
        
        holder.summaryView.setText(summary);
        // Each state sets the action label and enabled flag and usually hides the secondary
        // button; states 2, 5 and 6 replace the summary with whole-number progress, so 42.7 shows
        // as 42%.
        switch (item.getItemState())
        {
            case 0:
            case 1:
                // Operation 1 means a start is already under way, so the button shows the starting
                // label disabled instead of offering download again.
                if (item.getItemOperation() == 1)
                {
                    holder.actionButton.setText(labelStarting);
                    holder.actionButton.setEnabled(false);
                }
                else
                {
                    holder.actionButton.setEnabled(true);
                    holder.actionButton.setText(labelDownload);
                }
                holder.secondaryButton.setVisibility(View.GONE);
                break;
            case 2:
                // Both branches show the pause label; operation 3 also disables it.
                if (item.getItemOperation() == 3)
                {
                    holder.actionButton.setText(labelPause);
                    holder.actionButton.setEnabled(false);
                    holder.secondaryButton.setVisibility(View.GONE);
                }
                else
                {
                    holder.actionButton.setEnabled(true);
                    holder.actionButton.setText(labelPause);
                    holder.secondaryButton.setVisibility(View.GONE);
                }
                holder.summaryView.setText((int)item.getProgress() + "%");
                break;
            case 3:
            case 11:
                // Resource type 1 shows as installed and disabled, and type 3 offers apply; other
                // types leave the button and secondary view as this recycled row last had them.
                if (item.getResourceType() == 1)
                {
                    holder.actionButton.setText(labelInstalled);
                    holder.actionButton.setEnabled(false);
                    holder.secondaryButton.setVisibility(View.GONE);
                }
                else if(item.getResourceType() == 3)
                {
                    holder.actionButton.setText(labelApply);
                    holder.actionButton.setEnabled(true);
                    holder.secondaryButton.setVisibility(View.GONE);
                }
                break;
            case 5:
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText(labelContinue);
                holder.secondaryButton.setVisibility(View.GONE);
                holder.summaryView.setText((int)item.getProgress() + "%");
                break;
            case 6:
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText(labelPause);
                holder.secondaryButton.setVisibility(View.GONE);
                holder.summaryView.setText((int)item.getProgress() + "%");
                break;
            case 7:
                holder.actionButton.setText(labelInstalled);
                holder.actionButton.setEnabled(false);
                holder.secondaryButton.setVisibility(View.GONE);
                holder.summaryView.setText(labelInstalled);
                break;
            case 8:
                // State 8 is the only one that shows the secondary button, whose click removes the
                // task, and it forces the summary visible with the prompt text.
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText(labelUpdate);
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.summaryView.setText(labelPrompt);
                holder.secondaryButton.setVisibility(View.VISIBLE);
                break;
            case 9:
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText(labelOpen);
                holder.secondaryButton.setVisibility(View.GONE);
                break;
            case 10:
                holder.actionButton.setText(labelStarting);
                holder.actionButton.setEnabled(false);
                holder.secondaryButton.setVisibility(View.GONE);
                break;
            case 12:
                // State 12 is set by FontUtil.applyFont on the font in use, so the button shows
                // the applied label disabled.
                holder.actionButton.setEnabled(false);
                holder.actionButton.setText(labelApplied);
                holder.secondaryButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Tags are set after the state switch on every call, so recycled buttons always point at
        // the current row's item.
        holder.actionButton.setTag(item);
        holder.actionButton.setOnClickListener(this.downloadClickListener);
        holder.secondaryButton.setTag(item);
        holder.secondaryButton.setOnClickListener(this.removeClickListener);
        return v;
    }
}
