/*
 * Grid adapter for the share screen that shows each thumbnail with a checked or unchecked mark. It
 * keeps a boolean per position and a running count of checked ones, which ShareImageRenderer and
 * the click listener read. setBitmaps must be called before toggle or getView, since both index
 * the checked array it creates.
 */
package com.calvilor.launcher.ui.homeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calvilor.launcher.R;

import java.util.ArrayList;

final class ShareThumbAdapter extends BaseAdapter {
    final ShareHomeViewManager manager;

    private LayoutInflater inflater;
    private ArrayList bitmaps = null;
    private boolean[] checkedStates;
    private ThumbViewHolder holder;
    /**
     * Kept in step by toggle rather than counted from the array; setBitmaps does not change it.
     */
    private int checkedCount = 0;

    public ShareThumbAdapter(ShareHomeViewManager shvm, Context context) {
        super();
        manager = shvm;
        inflater = LayoutInflater.from(context);
    }

    public final void toggle(int position) {
        checkedStates[position] = !checkedStates[position];
        if (checkedStates[position]) {
            checkedCount++;
        } else {
            checkedCount--;
        }
    }

    public final void setBitmaps(ArrayList thumbs) {
        bitmaps = thumbs;
        // A new array starts all unchecked and is sized to the list, so positions line up one to
        // one.
        checkedStates = new boolean[bitmaps.size()];
    }

    public final boolean[] getCheckedStates() {
        // Returns the live array, not a copy, so callers see later toggles.
        return checkedStates;
    }

    public final int getCheckedCount() {
        return checkedCount;
    }

    @Override
    public final int getCount() {
        return bitmaps == null ? 0 : bitmaps.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows carry their holder as the tag, avoiding repeat findViewById calls.
        if (convertView != null) {
            holder = (ThumbViewHolder) convertView.getTag();
        } else {
            holder = new ThumbViewHolder();
            convertView = inflater.inflate(R.layout.share_thumb_grid_item, null);
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.thumb_image);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.check_image);
            convertView.setTag(holder);
        }
        holder.thumbImage.setImageBitmap((Bitmap) bitmaps.get(position));
        if (checkedStates[position]) {
            holder.checkImage.setImageResource(R.drawable.share_item_checked);
        } else {
            holder.checkImage.setImageResource(R.drawable.share_item_unchecked);
        }
        return convertView;
    }
}
