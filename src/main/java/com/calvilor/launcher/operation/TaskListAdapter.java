/*
 * Binds each DownloadTask in the shared AppDownloadManager list to a recycled row, choosing
 * labels, enabled state, progress and visibility from the item's state and operation. Count and
 * items are read live from the manager on every call, so row positions are indices into that list.
 * Each row's action and delete buttons share one ItemActionListener and one ItemRemoveListener,
 * which find their item through the button tag set on every bind. Because rows are recycled, each
 * named state branch sets the visibility of the size, progress, percent and delete views again.
 */
package com.calvilor.launcher.operation;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.appdownload.DownloadTask;
import com.calvilor.launcher.operation.font.FontUtil;
import com.calvilor.launcher.utils.Utilities;

import java.io.File;

/*
 * 适配器
 * 
 */

final class TaskListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ItemActionListener actionListener;
    private ItemRemoveListener removeListener;
    final DownloadManagerActivity activity;
    private Context context;
    /**
     * The listeners are built once here and shared by all rows. The context inflates rows and
     * formats strings.
     */
    public TaskListAdapter(DownloadManagerActivity activity2, Context context) {
    	activity = activity2;
        this.context = context;
        inflater  = LayoutInflater.from(this.context);
        actionListener = new ItemActionListener(activity2);
        removeListener = new ItemRemoveListener(activity2);
    }

    @Override
    public final int getCount() {
        // Reads the manager's list on every call, so the count follows additions and removals once
        // notifyDataSetChanged runs.
        return activity.downloadManager.getTaskList().size();
    }

    @Override
    public final Object getItem(int i) {
        return activity.downloadManager.getTaskList().get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id is the position, so ids do not stay stable when the list changes.
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Its ViewHolder is stored as
        // the tag so later binds skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.app_download_item, null);
            holder = new ViewHolder(activity);
            holder.tipView = (TextView)convertView.findViewById(R.id.tip);
            holder.nameView = (TextView)convertView.findViewById(R.id.app_name);
            holder.sizeView = (TextView)convertView.findViewById(R.id.app_size);
            holder.actionButton = (Button)convertView.findViewById(R.id.download_btn);
            holder.iconView = (ImageView)convertView.findViewById(R.id.app_icon);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.progress_bar);
            holder.percentView = (TextView)convertView.findViewById(R.id.progress_percent);
            holder.deleteButton = (Button)convertView.findViewById(R.id.delete_button);
            // Progress runs from 0 to 100, matching the percent text below.
            holder.progressBar.setMax(100);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        DownloadTask task = (DownloadTask) getItem(i);
        AppDownloadItem item = task.getItem();
        holder.nameView.setText(item.getAppName());
        // The default typeface is restored first, because a recycled row may still carry the font
        // of an earlier item.
        holder.nameView.setTypeface(null);
        
        // A non-empty extra names a font file, which is applied to the name only when the file
        // exists and is non-empty.
        if (!TextUtils.isEmpty(item.getExtra())) {
			File file = FontUtil.getTTFFile(item.getExtra());
			if (file.exists() && file.length() > 0) {
				Typeface tf = null;
				try {
					tf = Typeface.createFromFile(file);
				} catch (Exception e) {
					e.printStackTrace();
				}
				holder.nameView.setTypeface(tf);
			}
		}
        
        
        // The tip view is hidden for every row.
        holder.tipView.setVisibility(View.GONE);
        // Only resource type 1 shows an icon, loaded through the shared BitmapManager. Other types
        // hide the icon view.
        if(item.getResourceType() == 1){
        	activity.bitmapManager.loadBitmap(item.getAppIconUrl(), holder.iconView);
        	holder.iconView.setVisibility(View.VISIBLE);
        }else{
        	holder.iconView.setVisibility(View.GONE);
        }
        switch (item.getItemState()) {
            case 2:
            // When the operation is 3, the pause label shows but the button is disabled. Otherwise
            // the button can be pressed to pause.
            if (item.getItemOperation() == 3) {
            	holder.actionButton.setText(DownloadManagerActivity.pauseLabel);
            	holder.actionButton.setEnabled(false);
			}else {
				holder.actionButton.setEnabled(true);
				holder.actionButton.setText(DownloadManagerActivity.pauseLabel);
			}
                holder.sizeView.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.percentView.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.INVISIBLE);
                
                // The cast drops any fraction, so a progress of 42.7 would show as 42 on the bar
                // and as 42%.
                holder.progressBar.setProgress((int)item.getProgress());
                holder.percentView.setText((int)item.getProgress()+"%");
                break;
            case 0:
            case 1:
                // States 0 and 1 show the download layout. The button is disabled while operation
                // 1 is in progress.
                holder.actionButton.setText(DownloadManagerActivity.downloadLabel);
                holder.actionButton.setEnabled(item.getItemOperation() != 1);
                holder.sizeView.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.percentView.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.INVISIBLE);
                holder.progressBar.setProgress((int)item.getProgress());
                holder.percentView.setText((int)item.getProgress()+"%");
                break;
            // State 6 shows an enabled pause button, which ItemActionListener turns into a pause
            // without clearing the wifi flag.
            case 6:
            	holder.actionButton.setText(DownloadManagerActivity.pauseLabel);
            	holder.actionButton.setEnabled(true);
            	holder.sizeView.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.percentView.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.INVISIBLE);
                
                holder.progressBar.setProgress((int)item.getProgress());
                holder.percentView.setText((int)item.getProgress()+"%");
                break;
            // State 5 offers resume, with the bar held at the item's current progress.
            case 5:
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText(DownloadManagerActivity.resumeLabel);
                holder.sizeView.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.percentView.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.INVISIBLE);
                
                holder.progressBar.setProgress((int) item.getProgress());
                holder.percentView.setText((int)item.getProgress()+"%");
                break;
            // State 8 is the only layout that shows the delete button, and it puts an install hint
            // where the size would be.
            case 8:
            	holder.actionButton.setEnabled(true);
            	holder.actionButton.setText(DownloadManagerActivity.installLabel);
            	
            	holder.sizeView.setVisibility(View.VISIBLE);
            	holder.sizeView.setText(DownloadManagerActivity.installHint);
            	
            	holder.progressBar.setVisibility(View.INVISIBLE);
            	holder.percentView.setVisibility(View.INVISIBLE);
            	holder.deleteButton.setVisibility(View.VISIBLE);
            	break;
            case 3:
            case 11:
            	// Font resources get an enabled apply button, which ItemActionListener handles for
            	// states 3 and 11. Size and download count appear in place of progress.
            	if (item.getResourceType() == 3) {
            		holder.actionButton.setText(R.string.apply);
            		holder.actionButton.setEnabled(true);
            		holder.sizeView.setVisibility(View.VISIBLE);
            		holder.deleteButton.setVisibility(View.GONE);
            		holder.progressBar.setVisibility(View.INVISIBLE);
            		holder.percentView.setVisibility(View.INVISIBLE);
            		
            		String info = "";
            		// With download times, the text joins size and count with two spaces.
            		// Otherwise it is the size alone.
            		if (!TextUtils.isEmpty(item.getDownloadTimes())) {
            			info = context.getString(R.string.app_size,item.getAppSize())+"  "+ context.getString(R.string.downloads,item.getDownloadTimes());
            		}else {
            			info = context.getString(R.string.app_size,item.getAppSize());
            		}
            		holder.sizeView.setText(info);
            		break;
            	}
            	// 非字体资源按已安装显示
            case 7:
                holder.actionButton.setText(DownloadManagerActivity.installedLabel);
                holder.actionButton.setEnabled(false);
                holder.sizeView.setVisibility(View.VISIBLE);
                // The item's size string is preferred. Without one, the file's total size is
                // formatted with a unit.
                if (TextUtils.isEmpty(item.getAppSize())) {
                	holder.sizeView.setText(Utilities.getSizeWithUnit(item.getFileTotalSize()));
				}else {
					holder.sizeView.setText(item.getAppSize());
				}
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.percentView.setVisibility(View.INVISIBLE);
                holder.deleteButton.setVisibility(View.INVISIBLE);
                break;
            // State 9 offers open, which ItemActionListener turns into launching the app by
            // package name.
            case 9:
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText(DownloadManagerActivity.openLabel);
                holder.sizeView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.getAppSize())) {
                	holder.sizeView.setText(Utilities.getSizeWithUnit(item.getFileTotalSize()));
				}else {
					holder.sizeView.setText(item.getAppSize());
				}
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.percentView.setVisibility(View.INVISIBLE);
                holder.deleteButton.setVisibility(View.INVISIBLE);
            	break;
            // State 10 shows progress with a disabled downloading button, so no click reaches
            // ItemActionListener, which also has no case for this state.
            case 10:
            	holder.actionButton.setText(DownloadManagerActivity.downloadLabel);
            	holder.actionButton.setEnabled(false);
            	holder.sizeView.setVisibility(View.INVISIBLE);
            	holder.progressBar.setVisibility(View.VISIBLE);
            	holder.percentView.setVisibility(View.VISIBLE);
            	holder.deleteButton.setVisibility(View.INVISIBLE);
            	
            	holder.progressBar.setProgress((int)item.getProgress());
            	holder.percentView.setText((int)item.getProgress()+"%");
            	break;
            // State 12 shows a disabled cancelling-apply button, with the same size and download
            // text as the font layout.
            case 12:
            	holder.actionButton.setEnabled(false);
            	holder.actionButton.setText(R.string.apply_canceling);
            	
            	holder.sizeView.setVisibility(View.VISIBLE);
            	holder.progressBar.setVisibility(View.INVISIBLE);
            	holder.percentView.setVisibility(View.INVISIBLE);
            	holder.deleteButton.setVisibility(View.INVISIBLE);
            	
            	String info = "";
            	if (!TextUtils.isEmpty(item.getDownloadTimes())) {
            		info = context.getString(R.string.app_size,item.getAppSize())+"  "+ context.getString(R.string.downloads,item.getDownloadTimes());
            	}else {
            		info = context.getString(R.string.app_size,item.getAppSize());
            	}
            	holder.sizeView.setText(info);
            	break;
            // Other states change none of these views, so a recycled row keeps whatever the
            // previous item set.
            default:
                break;
        }
        // Tags are set on every bind so the shared listeners act on this row's current item, not
        // the one the view was first built for.
        holder.actionButton.setTag(item);
        holder.actionButton.setOnClickListener(actionListener);
        holder.deleteButton.setTag(item);
        holder.deleteButton.setOnClickListener(removeListener);
        return convertView;
    }
}
