/*
 * Scrolls the app list and paints a pinned section header over it. setAdapter takes a
 * HeaderListAdapter together with the container and the index bar, and builds the header view once
 * from the adapter. On each scroll, the adapter updates the header's text and offset, and the
 * index bar is moved to the key of the first visible row. dispatchDraw then paints the header
 * after the rows, shifted by getHeaderY, while drop results are forwarded to the container.
 */
package com.calvilor.launcher.ui.applistview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvilor.launcher.R;
import android.app.AlertDialog;
import com.calvilor.launcher.ui.dragdrop.DragSource;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

public class HeaderListView extends ListView implements AbsListView.OnScrollListener, DragSource{
	private View headerView = null;
	private HeaderListAdapter adapter;
	private IndexView indexView = null;
	private IPagedViewContainer container;
	
	public HeaderListView(Context context) {
		this(context, null, android.R.attr.listViewStyle);
	}

	public HeaderListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}
	
	public HeaderListView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		// The view is its own scroll listener, so onScroll drives the pinned header.
		super.setOnScrollListener(this);
		
	}
	
	public void checkForDataChange(boolean userMode) {
		adapter.checkForDataChange(userMode);
	}
	
	@Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is painted after the rows so that it covers them; a negative headerY slides
        // it up as the next section arrives.
        super.dispatchDraw(canvas);
        if (null == headerView) {
            return;
        }
        canvas.save();
        canvas.translate(0, adapter.getHeaderY());
        headerView.draw(canvas);
        canvas.restore();
    }
	
	public AlertDialog getIconSortDialog() {
        // sortTypeList 2 preselects option 0, sortTypeList 0 preselects option 1, and any other
        // value preselects nothing (-1).
        int defItem = -1;
        if (LauncherPreferenceHelper.sortTypeList == 2) {
            defItem = 0;
        } else if (LauncherPreferenceHelper.sortTypeList == 0) {
            defItem = 1;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        String[] items = getResources().getStringArray(R.array.options_list);
        Spanned[] spannedItems = new Spanned[items.length];
        for (int i = 0; i < items.length; i++) {
            // Option strings are parsed as HTML, so any markup in them is shown as styled text.
            spannedItems[i] = Html.fromHtml(items[i]);
        }
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.sorting)
                .setSingleChoiceItems(spannedItems, defItem,
                        new SortDialogClickListener(this, sp))
                .setNegativeButton(R.string.cancel,
                        new EmptyDialogClickListener(this)).create();
    }

	@Override
	public void onDropCompleted(View arg0, boolean arg1) {
		container.onDropCompleted(arg0, arg1);
	}

	@Override
	public void onFlingToDeleteCompleted() {
		return;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Scroll events that arrive before setAdapter do nothing.
		if (null != adapter) {
        	adapter.configureHeaders(firstVisibleItem, this, headerView);
            if (indexView != null) {
                String key = adapter.getKeyFromPos(firstVisibleItem);
                indexView.update(key);
            }
        }
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	public void onSortChange() {
		// The index bar is hidden when sortTypeList is 0 and shown otherwise; indexView must
		// already be set.
		indexView.setVisibility(LauncherPreferenceHelper.sortTypeList == 0 ? View.GONE : View.VISIBLE);
        adapter.notifySortChange(getContext());
	}
	
	public void setAdapter(ListAdapter adapter, IPagedViewContainer container, IndexView indexView) {
		// The adapter must be a HeaderListAdapter; the header view is built on the first call and
		// reused after that.
		this.adapter = (HeaderListAdapter) adapter;
		super.setAdapter(adapter);
		if (null == headerView) {
			headerView = this.adapter.getHeaderView();
		}
		this.container = container;
		this.indexView = indexView;
	}
	
	@Override
	public boolean showOnDropFailureAnimation(Object arg0, int[] arg1) {
		return true;
	}

	@Override
	public boolean supportsFlingToDelete() {
		return false;
	}

    public interface PinnedHeaderAdapter {
        void configureHeaders(int i, HeaderListView view, View headerView);

        View getHeaderView();

        int getHeaderY();
    }
}
