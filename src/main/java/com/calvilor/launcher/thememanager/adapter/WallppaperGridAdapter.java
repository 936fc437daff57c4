/*
 * Feeds a two-column GridView with online wallpaper thumbnails plus an optional load-more footer
 * row. Items added through add() fill type-0 cells. When loadMore is on, getCount pads the last
 * row and appends one extra row of type-1 cells. Binding the footer's left cell asks the
 * IPullGridListener for more data once per add() cycle, gated by loadState. Tapping a thumbnail
 * opens the detail screen with allListData, a list set separately from the displayed items, and
 * thumbnails load through the shared ImageFetcher.
 */
package com.calvilor.launcher.thememanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.model.WallpaperOnlineItem;
import com.calvilor.launcher.thememanager.util.ImageFetcher;

import java.util.ArrayList;

public class WallppaperGridAdapter extends BaseAdapter {

    /**
     * All row and index formulas divide by this value, while getView's footer test uses position %
     * 2, so the layout math assumes two columns.
     */
    private static int columnCount = 2;
    private ArrayList items = new ArrayList();
    ArrayList allListData = new ArrayList();
    Context context = null;
    private ImageFetcher imageFetcher;
    private LayoutInflater inflater;
    private boolean loadMore = true;
    /**
     * 1 means a load-more request may be sent; getView sets it to 0 when it calls onLoadMore, and
     * add() or resetState() set it back to 1.
     */
    private int loadState;
    private IPullGridListener listener;
    /**
     * Last footer view bound by getView, read by disableRefreshView.
     */
    private View refreshView = null;

    public WallppaperGridAdapter(Context context, ImageFetcher imageFetcher, IPullGridListener listener) {
        this.context = context;
        this.imageFetcher = imageFetcher;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.loadState = 1;
        this.listener = listener;
    }

    public void add(WallpaperOnlineItem item) {
        this.items.add(item);
        resetState();
    }

    /**
     * Only when the footer is on screen, scrolls the grid by minus the footer's height (top minus
     * bottom) over 1000 ms.
     */
    public void disableRefreshView(GridView mAdapterView) {
        if (this.refreshView != null && this.refreshView.isShown() && mAdapterView != null) {
            mAdapterView.smoothScrollBy(this.refreshView.getTop() - this.refreshView.getBottom(), 1000);
        }
    }

    /**
     * With loadMore on and 5 items: ceil(5/2) = 3 rows, plus 1, times 2 = 8 cells, where position
     * 5 is an empty padding cell and 6–7 are the footer. With it off the count equals the item
     * count, with no padding or footer.
     */
    public int getCount() {
        if (this.loadMore) {
            // One extra row is reserved for the load-more footer.
            return (int) ((Math.ceil((double) this.items.size() / columnCount) + 1.0d) * columnCount);
        }

        return this.items.size();
    }

    public int getDataCount() {
        return this.items.size();
    }

    /**
     * Returns null for padding and footer positions beyond the data.
     */
    public WallpaperOnlineItem getItem(int index) {
        return index < this.items.size() ? (WallpaperOnlineItem) this.items.get(index) : null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Positions before the first footer index (rounded-up item rows times columns) are type 0, the
     * rest type 1; for 5 items the boundary is 6.
     */
    public int getItemViewType(int position) {
        return position < ((int) Math.ceil((double) this.items.size() / columnCount)) * columnCount ? 0 : 1;
    }

    /**
     * First footer position plus half the column count, e.g. 6 + 1 = 7 for 5 items.
     */
    public int getRefreshIndex() {
        return (((int) Math.ceil((double) this.items.size() / columnCount)) * columnCount) + (columnCount / 2);
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (getItemViewType(position) == 0) {
            WallpaperViewHolder holder = null;
            if (convertView == null || convertView.getTag() == null) {
                convertView = this.inflater.inflate(R.layout.list_item_online_gridview, viewGroup, false);
                holder = new WallpaperViewHolder(this);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.preview);
                holder.titleView = (TextView) convertView.findViewById(R.id.loading);
                convertView.setTag(holder);
            } else {
                holder = (WallpaperViewHolder) convertView.getTag();
            }
            // Type-0 positions past the data are padding at the end of the last row, kept
            // INVISIBLE so they still hold their space.
            if (position < this.items.size()) {
                WallpaperOnlineItem item = getItem(position);
                String zipUrl = item.getCategoryName();
                ImageView poster = holder.thumbnail;
                // The listener is rebuilt on every bind because a recycled view may now show a
                // different position.
                poster.setOnClickListener(new WallpaperClickListener(this, position, zipUrl));
                TextView loading = holder.titleView;
                // Shown again before each load, since an earlier HideOnLoadListener may have
                // hidden it in this recycled cell.
                loading.setVisibility(View.VISIBLE);
                this.imageFetcher.loadImageFromServer(item.getThumbUrl(), poster, new HideOnLoadListener(this, loading), true);
                convertView.setVisibility(View.VISIBLE);
            } else {
                convertView.setVisibility(View.INVISIBLE);
            }
        } else if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.list_item_pull_gridview, viewGroup, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.list_item_pullable_label);
            ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.list_item_pullable_progress);
            // Only the even (left) footer cell is drawn, stretched to the full grid width; the odd
            // cell is GONE.
            boolean isLeftSide = position % 2 == 0;
            if (isLeftSide) {
                convertView.setVisibility(View.VISIBLE);
                convertView.setLayoutParams(new AbsListView.LayoutParams(viewGroup.getWidth(), AbsListView.LayoutParams.WRAP_CONTENT));
                if (this.loadMore) {
                    // Repeated binds of the footer send one request until add() resets loadState.
                    if (this.loadState == 1) {
                        this.loadState = 0;
                        if (this.listener != null) {
                            this.listener.onLoadMore(0);
                        }
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    textView.setText(R.string.pullable_list_label_loading_more);
                }
                this.refreshView = convertView;
            } else {
                convertView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public void resetState() {
        this.loadState = 1;
    }

    /**
     * Keeps the given list itself rather than a copy; a click passes this list on, not items.
     */
    public void setAllListData(ArrayList allListData) {
        this.allListData = allListData;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }
}
