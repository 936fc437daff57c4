/*
 * Home-screen search widget with a text field, a search icon and a horizontal strip of keyword
 * links. Keywords come from OperationGetKeywordsListManager, which is started in onFinishInflate.
 * rebuildKeywords turns the list into TextViews with ids 0 to size-1. appendLoopKeywords then
 * appends copies of the first visible ones with ids continuing past size, and onClick maps any id
 * back by modulo. A query or a keyword of type 4 opens SearchActivity through openLink with a
 * "link" extra. Type 3 starts an external ACTION_VIEW, and type 1 opens RecommandDialogActivity.
 */
package com.calvilor.launcher.ui.widget.baidu.searchbar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.RecommandDialogActivity;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.tools.OperationGetKeywordsListManager;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;
import com.calvilor.launcher.ui.widget.baidu.IBaiduWidget;

import java.util.ArrayList;

public class SearchBar extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener,
		IBaiduWidget {

	private EditText searchInput;
	private ImageView searchButton;

	/**
	 * Set by markNeedsRebuild and cleared at the start of rebuildKeywords.
	 */
	boolean needsRebuild = false;

	private View paddingView;

	private OperationGetKeywordsListManager keywordsManager;
	private OperationGetKeywordsListManager.OnUpdateSuccessListener updateListener = new KeywordsUpdateListener(this);

	/**
	 * Holds AppDownloadItem entries; addKeywordViews and onClick cast each element to that type.
	 */
	ArrayList keywords;

	/************************* keyword list *************************/
	LinearLayout keywordContainer;

	HorizontalScrollView keywordScroll;

	/**
	 * Width of the keyword strip before loop copies are added; rebuildKeywords resets it to 0, and
	 * appendLoopKeywords measures it again once.
	 */
	int originalWidth;

	protected Context mContext;

	public SearchBar(Context context) {
		super(context);
		mContext = context;
	}

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Picks the tall set of dimensions when there is at least one keyword and the short set when
	 * keywords is null or empty. It assumes paddingView is bound and that the parent gives
	 * FrameLayout.LayoutParams; when the widget has no layout params yet, only the padding view's
	 * margins change.
	 */
	final void adjustLayout() {
		LayoutParams p = (LayoutParams) paddingView.getLayoutParams();

		final android.widget.FrameLayout.LayoutParams pallParams = (android.widget.FrameLayout.LayoutParams) getLayoutParams();
		// adjust top padding/height according to keyword list
		if (keywords != null && keywords.size() > 0) {
			p.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.search_bar_padding_bottom);
			p.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.search_bar_padding_top);
			if (pallParams != null) {
				pallParams.height = mContext.getResources().getDimensionPixelSize(
						R.dimen.search_bar_all_height);
				setLayoutParams(pallParams);
			}

		} else {
			p.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.search_bar_padding_bottom_short);
			p.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.search_bar_padding_top_short);
			if (pallParams != null) {
				pallParams.height = mContext.getResources().getDimensionPixelSize(
						R.dimen.search_bar_all_height_short);
				setLayoutParams(pallParams);
			}
		}
		paddingView.setLayoutParams(p);
	}

	/**
	 * add {count} childern to keyword list, start with id {startNumber}
	 * 
	 * @param count
	 * @param startNumber
	 */
	final void addKeywordViews(int count, int startNumber) {
		LogEx.i("SearchBar","COUNT = "+count);
		// Reads keywords.get(i) from index 0 while the ids start at startNumber. So a call with
		// startNumber = size makes copies of the first count keywords, and count must not exceed
		// keywords.size().
		for (int i = 0; i < count; i++) {
			TextView keyword = new TextView(mContext);
			keyword.setText(((AppDownloadItem) keywords.get(i)).getDec());
			keyword.setSingleLine(true);
			keyword.setTextColor(0xCCFFFFFF);
			keyword.setId(i + startNumber);
			keyword.setOnClickListener(this);
			keywordContainer.addView(keyword);

			// addView already attached LinearLayout params, so these are adjusted in place; the
			// padding and gravity are only applied when params exist.
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) keyword.getLayoutParams();
			if (param != null) {
				param.width = LayoutParams.WRAP_CONTENT;
				param.height = LayoutParams.MATCH_PARENT;
				param.gravity = Gravity.CENTER;
				keyword.setLayoutParams(param);
				keyword.setPadding(20, 0, 20, 0);
				keyword.setGravity(Gravity.CENTER);
			}
		}
	}

	private void openLink(String url) {

		LogEx.i("SearchBar", "request link = " + url);
		// SearchActivity reads the "link" extra in onCreate and falls back to its default URL when
		// the extra is empty.
		Intent searchRequestIntent = new Intent(mContext, SearchActivity.class);
		searchRequestIntent.setAction(Intent.ACTION_VIEW);
		searchRequestIntent.putExtra("link", url);
		mContext.startActivity(searchRequestIntent);
	}

	/**
	 * Always sets needsRebuild to true and returns true, whatever value is passed.
	 */
	static boolean markNeedsRebuild(SearchBar bar, boolean value) {
		bar.needsRebuild = true;
		return true;
	}

	/**
	 * Counts the children up to and including the first one that no longer
	 * fits into the width of the scroll view.
	 * 
	 * @return visible childern count
	 */
	final int countVisibleChildren() {
		int width = 0;
		for (int i = 0; i < keywordContainer.getChildCount(); i++) {
			width += keywordContainer.getChildAt(i).getMeasuredWidth();
			if (width > keywordScroll.getWidth()) {
				return (i < keywordContainer.getChildCount() - 1) ? i + 1 : keywordContainer.getChildCount();
			}
		}
		return keywordContainer.getChildCount();
	}

	private void search() {
		String str = searchInput.getText().toString();
		String url = "http://m.baidu.com";

		// Only the emptiness check trims; the query is URL-encoded untrimmed. A blank field opens
		// the site root and is reported as a no-word search.
		if (!TextUtils.isEmpty(str.trim())) {
			url = "http://m.baidu.com/s?word=" + Uri.encode(str);
			UBC.reportWordSearch(mContext);
		} else {
			UBC.reportNoWordSearch(mContext);
		}

		openLink(url);

	}

	/**
	 * Requires a non-null keywords list. The container is created and attached to keywordScroll
	 * only on the first call; later calls reuse it and remove all its children. The children are
	 * then rebuilt with ids 0 to size-1. The layout pass is requested before handler message 3 is
	 * sent, and adjustLayout runs last so the bar height follows the new keyword count.
	 */
	static void rebuildKeywords(SearchBar bar) {
		bar.needsRebuild = false;
		if (bar.keywordContainer == null) {
			bar.keywordContainer = new LinearLayout(bar.mContext);
			bar.keywordContainer.setOrientation(LinearLayout.HORIZONTAL);
			bar.keywordScroll.addView(bar.keywordContainer);
		}
		synchronized (bar.keywordContainer) {
			if (bar.keywordContainer != null) {
				bar.originalWidth = 0;
				bar.keywordContainer.removeAllViews();
				LogEx.i("SearchBar", "REMOVE ALL");
			}
			bar.addKeywordViews(bar.keywords.size(), 0);
			bar.requestLayout();
			bar.handler.sendEmptyMessage(3);
		}
		bar.adjustLayout();
	}

	// Appends copies of the first visible keywords after the list; their ids
	// continue past keywords.size() and are mapped back by modulo on click
	static void appendLoopKeywords(SearchBar bar) {
		// Measures originalWidth only once per rebuild, before any copies are added. A later call
		// does not overwrite it with the wider width that includes the copies.
		if (bar.originalWidth == 0) {
			bar.originalWidth = bar.keywordContainer.getMeasuredWidth();
			LogEx.i("SearchBar", "mOriginalWidth = " + bar.originalWidth);
		}
		int visibleCount = bar.countVisibleChildren();
		LogEx.i("SearchBar", "ORIGINAL WIDTH = " + bar.originalWidth + " max = " + visibleCount + " "
				+ bar.keywordContainer.getChildCount());
		// Example: 5 keywords with 3 visible adds views with ids 5, 6 and 7, which show keywords
		// 0, 1 and 2.
		if (visibleCount > 0) {
			bar.addKeywordViews(visibleCount, bar.keywords.size());
		}
	}

	@Override
	public void enterEditMode() {
	}

	@Override
	public void exitEidtMode() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_icon) {
			search();
		} else if (v.getId() == R.id.search_text) {
			UBC.reportSearchBarClick(mContext);
		} else if (keywords != null) {
			// Keyword views have ids 0 and up, so they are checked after the two resource ids.
			// Example: with 5 keywords, a copy with id 7 maps to index 2.
			int index = v.getId() % keywords.size();

			LogEx.i("SearchBar", "click " + keywords.get(index));

			AppDownloadItem appItem = (AppDownloadItem) keywords.get(index);
			UBC.reportKeyWordClick(mContext);
			// The URL function selects the action: 3 starts an external ACTION_VIEW on the request
			// URL, 1 opens the download dialog with the item, and 4 loads the URL in
			// SearchActivity. Any other value does nothing after the click is reported.
			switch (Integer.valueOf(appItem.getUrlFunction())) {
			case 3:
				Uri uri = Uri.parse(appItem.getRequestUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				mContext.startActivity(intent);
				break;
			case 1:
				Intent downloadIntent = new Intent(mContext, RecommandDialogActivity.class);
				downloadIntent.putExtra("app_download_item", appItem);
				downloadIntent.putExtra("operation_point", 1);
				downloadIntent.putExtra("show_never", false);
				// NEW_TASK is set because mContext may not be an Activity.
				downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(downloadIntent);
				break;
			case 4:
				String requestUrl = appItem.getRequestUrl();
				openLink(requestUrl);
				break;
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			search();
		}
		// Returning false leaves the editor action unconsumed, so the default handling still runs
		// after the search.
		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The listener is registered and the download started before the views are looked up.
		// adjustLayout must come last because it needs paddingView; keywords is still null at that
		// point, so the short layout applies.
		keywordsManager = OperationGetKeywordsListManager.getInstance(mContext);
		keywordsManager.setOnUpdateSuccessListener(updateListener);
		keywordsManager.downloadList(true);

		searchInput = (EditText) findViewById(R.id.search_text);
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setOnEditorActionListener(this);
		searchInput.setOnClickListener(this);

		keywordScroll = (HorizontalScrollView) findViewById(R.id.search_keywords_panel);

		searchButton = (ImageView) findViewById(R.id.search_icon);
		searchButton.setOnClickListener(this);

		paddingView = findViewById(R.id.search_padding_top);
		adjustLayout();
	}

	public void onPause() {
	}

	public void onScroll(boolean hasScroll) {
	}

	public void onSnapTo(int current) {
	}

	public void onWhichScreen(int whichscreen) {
	}

	@Override
	public void onWidgetAdd(HomeBaiduWidgetInfo info, Intent data) {
		UBC.reportSearchAdd(getContext());
	}

	@Override
	public void onWidgetBind(HomeBaiduWidgetInfo info) {
	}

	@Override
	public void onWidgetDestory() {
		// Removes every message type this widget sends and unregisters the listener, so no keyword
		// update or delayed message reaches the widget after it is destroyed.
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);

		keywordsManager.removeOnUpdateSuccessListener(updateListener);
	}

	@Override
	public void onWidgetRemove(HomeBaiduWidgetInfo info, boolean dragOut) {
		// A drag-out removal is not reported; only a real removal is.
		if (!dragOut) {
			UBC.reportSearchRemove(getContext());

		}
	}

	@Override
	public void onWidgetUpdate(Intent data) {
	}

	Handler handler = new KeywordsHandler(this);
}
