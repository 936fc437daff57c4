/*
 * Shows a vertically paging ad banner and drives it from a downloaded item list.
 * OperationGetBannerListManager reports success or failure through callbacks. Each callback posts
 * a message to AdsBannerHandler, which either builds one page view per item or shows the error
 * placeholder. Pages cycle through 1000 virtual slots by taking the position modulo the view
 * count. Auto-advance is a chain of delayed what=1 messages, each carrying the next position. The
 * handler and both listeners read and write this banner's package-visible fields directly.
 */
package com.calvilor.launcher.ui.widget.baidu.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.appdownload.BitmapManager;
import com.calvilor.launcher.operation.tools.OperationGetBannerListManager;
import com.calvilor.launcher.operation.tools.OperationGetBannerListManager.OnUpdateSuccessListener;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.ui.widget.baidu.IBaiduWidget;
import com.calvilor.launcher.ui.widget.baidu.ads.viewpager.VerticalViewPager;
import com.calvilor.launcher.utils.LogEx;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

/**
 * Acts as the click listener for the retry placeholder, as the list manager's update listener, and
 * as a widget; among the widget hooks only removal does any work.
 */
public class AdsBanner extends RelativeLayout implements View.OnClickListener,
		OnUpdateSuccessListener, IBaiduWidget {
	
	Context context;
	
	AdsBanner.ViewPagerAdapter pagerAdapter;
	VerticalViewPager viewPager;
	
	/**
	 * Page views built by AdsBannerHandler for the latest item list, replaced as a whole on each
	 * update.
	 */
	List views;
	
	View placeHolderView;
	/**
	 * Virtual page index among the adapter's 1000 slots; starting at 500 leaves room to page both
	 * ways.
	 */
	int currentPosition;
	public static final long DELAY_TIME = 3 * 1000;	
	ArrayList items;
	
	/**
	 * Total device memory in MB; banner images are fetched only when this is above 512.
	 */
	long memoryMb;
	
	BitmapManager bitmapManager;
	
	Handler handler = new AdsBannerHandler(this);
	
	private OperationGetBannerListManager bannerListManager;
	
	/**
	 * Registers with the list manager at once, but the first download starts only in
	 * onFinishInflate.
	 */
	public AdsBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		currentPosition = 500;
		this.context = context;
		memoryMb = readTotalMemoryMb();
		LogEx.i("AdsBanner", "SIZE = " + memoryMb);
		bitmapManager = BitmapManager.getInstance(context.getApplicationContext());
		bannerListManager = OperationGetBannerListManager.getInstance(context);
		bannerListManager.setOnUpdateSuccessListener(this);
	}
	
	/**
	 * Converts MemTotal from kB to MB, e.g. 2048000 kB becomes 2097152000 bytes, then 2000 MB; an
	 * IOException leaves 0, which turns off banner image loading.
	 */
	private static long readTotalMemoryMb() {
		long totalMem = 0;
		try {
			FileReader fileReader = new FileReader("/proc/meminfo");
			BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
			// The first line holds the total memory in kB
			String firstLine = bufferedReader.readLine();
			
			final String delimiters = "\\s+";
			// Splitting on runs of whitespace puts the number at index 1 however much padding
			// follows the label.
			String[] tokens = firstLine.split(delimiters);
			String totalStr = tokens[1];
			// Parsed as a long so the multiply by 1024 is done in long arithmetic.
			totalMem = Long.parseLong(totalStr) * 1024;
			bufferedReader.close();
		} catch (IOException e) {
		}
		
		return totalMem / 1024 / 1024;
	}
	 
	/**
	 * The handler moves to nextPosition after 3 seconds and then schedules nextPosition + 1, which
	 * keeps the timer chain going.
	 */
	final void scheduleNextPage(int nextPosition) {
		Message message = handler.obtainMessage();
		message.what = 1;
		message.arg1 = nextPosition;
		handler.sendMessageDelayed(message, DELAY_TIME);
	}
	
	/**
	 * Each page gets a listener bound to its own item, so padded copies of one item all open that
	 * item.
	 */
	final void bindItemClick(View view, final AppDownloadItem item) {
		view.setOnClickListener(new BannerItemClickListener(this, item));
	}
	
	ImageView loadingIcon;
	TextView statusText;
	
	@Override
	public void enterEditMode() {		
	}
	
	@Override
	public void exitEidtMode() {		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.placeholder:
			// Retry loading only after a failed attempt
			if (statusText.getText().toString()
					.equals(context.getString(R.string.load_error))) {
				statusText.setText(R.string.now_loading);
				loadingIcon.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(
						context, R.anim.loading);
				loadingIcon.startAnimation(animation);
				// The result comes back through onListUpdateSuccess or onListUpdateFail.
				bannerListManager.downloadList(true);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		Context context = this.context;
		// These lookups must come before the download below, because the result callbacks use
		// these views.
		viewPager = (VerticalViewPager) findViewById(R.id.banner_viewpager);
		placeHolderView = findViewById(R.id.placeholder);
		loadingIcon = (ImageView) placeHolderView.findViewById(R.id.loading_icon);
		statusText = (TextView) placeHolderView.findViewById(R.id.status_text);
		placeHolderView.setOnClickListener(this);
		bannerListManager.downloadList(true);
	}
	
	@Override
	public void onListUpdateFail() {
		// The error view is posted as message 3, while the animation is stopped here directly.
		handler.sendEmptyMessage(3);
		loadingIcon.clearAnimation();
	}
	
	@Override
	public void onListUpdateSuccess(ArrayList items) {
		this.items = items;
		for (Object item : items) {
			LogEx.d("AdsBanner", "ITEM PATH = " + ((AppDownloadItem) item).getFilePath());
		}
		// Page building is left to the handler as message 2 rather than done inside the callback.
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onWidgetAdd(HomeBaiduWidgetInfo homeBaiduWidgetInfo,
			Intent intent) {
	}
	
	@Override
	public void onWidgetBind(HomeBaiduWidgetInfo homeBaiduWidgetInfo) {
	}

	@Override
	public void onWidgetDestory() {	
	}
	
	@Override
	public void onWidgetRemove(HomeBaiduWidgetInfo homeBaiduWidgetInfo,
			boolean replace) {
		UBC.reportOpertaionAdWidgetRemove(context);
		// Cancels any pending auto-advance and unregisters from the list manager.
		handler.removeMessages(1);
		bannerListManager.removeOnUpdateSuccessListener(this);
	}

	@Override
	public void onWidgetUpdate(Intent intent) {	
	}

    /**
     * Shows 1000 pages backed by a short view list, with page p showing view p modulo the list
     * size; e.g. with 3 views, page 500 shows view 2.
     */
    public static class ViewPagerAdapter extends PagerAdapter {
    	private List mListViews;
	
    	public ViewPagerAdapter(AdsBanner banner, List views) {
    		mListViews = views;
    	}

    	@Override
    	public void destroyItem(ViewGroup container, int position, Object object) {
		
    	}

    	@Override
    	public int getCount() {
    		return 1000;
    	}

    	@Override
    	public int getItemPosition(Object object) {
    		// POSITION_NONE makes the pager recreate every page on notifyDataSetChanged, so a new
    		// view list shows at once.
    		return PagerAdapter.POSITION_NONE;
    	}

    	public List getListViews() {  
            return mListViews;  
        }  

    	@Override
    	public Object instantiateItem(ViewGroup container, int position) {
    		// With no views the modulo below would divide by zero.
    		if (mListViews == null || mListViews.isEmpty()) {
    			return null;
    		}
            // One view serves many virtual pages, and an Android view can have only one parent, so
            // it is detached before being added again.
            if(((View)mListViews.get(position%mListViews.size())).getParent()!=null) {  
                container.removeView(((View)mListViews.get(position%mListViews.size())));  
            }  
            container.addView(((View)mListViews.get(position % mListViews.size())), 0);  
            return mListViews.get(position % mListViews.size());  
    	}

    	@Override
    	public boolean isViewFromObject(View view, Object object) {
    		return view == object;
    	}
	
    	public void setListViews(List list) {
    		mListViews = list;
    	}
    }
}
