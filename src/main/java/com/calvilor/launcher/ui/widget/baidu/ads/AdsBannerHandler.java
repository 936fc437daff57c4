/*
 * Applies the banner's view updates for three message codes. Code 1 advances the pager and
 * schedules the next step. Code 2 rebuilds the pages from banner.items and resets the adapter.
 * Code 3 shows the load-error placeholder. Messages come from AdsBanner's list callbacks, from
 * scheduleNextPage and from the page listener.
 */
package com.calvilor.launcher.ui.widget.baidu.ads;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;

final class AdsBannerHandler extends Handler {
	final AdsBanner banner;

	AdsBannerHandler(AdsBanner banner) {
		this.banner = banner;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// Drops other pending advances so only one timer chain runs.
			banner.handler.removeMessages(1);
			banner.viewPager.setCurrentItem(message.arg1, true);
			int position = message.arg1;
			// A position of 1000 or more restarts the stored counter at 500, so the next step
			// targets 501.
			if (position >= 1000) {
				position = 500;
			}
			banner.currentPosition = position;
			banner.scheduleNextPage(position + 1);
			break;
		case 2:
			LayoutInflater inflater = LayoutInflater.from(banner.context);
			banner.views = new ArrayList();

			// Relies on banner.items having been set by onListUpdateSuccess before message 2 was
			// sent.
			for (AppDownloadItem item : (ArrayList<AppDownloadItem>) banner.items) {
				View view = inflater.inflate(R.layout.ads_banner_item, null); 
				ImageView imageView = (ImageView) view.findViewById(R.id.item_icon); 
				// A remote image is loaded only above 512 MB and when the item has a banner URL;
				// otherwise the default drawable is shown.
				if (banner.memoryMb > 512 
						&& !TextUtils.isEmpty(item.getBannerUrl())) {
					banner.bitmapManager.loadBitmap(item.getBannerUrl(), 
							imageView, BitmapFactory.decodeResource(banner.context.getResources(), R.drawable.ads_banner_default));
				} else {
					imageView.setImageResource(R.drawable.ads_banner_default);
				}
				
				banner.bindItemClick(view, item);
				TextView textView = (TextView) view.findViewById(R.id.item_text); 
				LogEx.i("AdsBanner", "DEC = " + item.getDec());
				textView.setText(item.getDec());
				banner.views.add(view);
			}
			
			// Pad with copies of the first item when there are too few pages
			if (banner.views.size() < 3 && !banner.items.isEmpty()) {
				AppDownloadItem item = (AppDownloadItem) banner.items.get(0);
				
				// The bound is rechecked against the growing list, so this tops up to three pages:
				// 1 view gains two copies (i=0,1), 2 views gain one.
				for (int i = 0; i <= 3 - banner.views.size(); i++) {
					View view = inflater.inflate(R.layout.ads_banner_item, null); 
					ImageView imageView = (ImageView) view.findViewById(R.id.item_icon); 
					if (banner.memoryMb > 512 
							&& !TextUtils.isEmpty(item.getBannerUrl())) {
						banner.bitmapManager.loadBitmap(item.getBannerUrl(), 
								imageView, BitmapFactory.decodeResource(banner.context.getResources(), R.drawable.ads_banner_default));
					} else {
						imageView.setImageResource(R.drawable.ads_banner_default);
					}
					
					banner.bindItemClick(view, item);
					TextView textView = (TextView) view.findViewById(R.id.item_text); 
					textView.setText(item.getDec());
					banner.views.add(view);
				}
			}
			
			// The adapter is created once; later updates only swap its view list.
			if (banner.pagerAdapter == null) {
				banner.pagerAdapter = new AdsBanner.ViewPagerAdapter(banner, banner.views);
				banner.viewPager.setAdapter(banner.pagerAdapter);
			} else {
				banner.pagerAdapter.setListViews(banner.views);
			}
			
			banner.pagerAdapter.notifyDataSetChanged();
			// Restores the stored virtual position so a rebuild stays mid-range.
			banner.viewPager.setCurrentItem(banner.currentPosition);
			banner.viewPager.setOnPageChangeListener(new BannerPageChangeListener(banner));
			
			// An empty item list gives no pages, so the placeholder shows the bg_op background
			// without spinner or text, and no timer starts.
			if (banner.views == null || banner.views.isEmpty()) {
				banner.placeHolderView.setVisibility(View.VISIBLE);
				banner.loadingIcon.setVisibility(View.GONE);
				banner.statusText.setVisibility(View.GONE);
				banner.placeHolderView.setBackgroundResource(R.drawable.bg_op);
			} else {
				// The first step targets currentPosition itself; only the steps after it move
				// forward.
				banner.scheduleNextPage(banner.currentPosition);
				banner.placeHolderView.setVisibility(View.GONE);
				banner.viewPager.setVisibility(View.VISIBLE);
			}
			LogEx.i("AdsBanner", "NOTIFI DATA");
			break;
		case 3:
			banner.placeHolderView.setVisibility(View.VISIBLE);
			// The spinner stays visible beside the error text; tapping the placeholder retries
			// through AdsBanner.onClick.
			banner.loadingIcon.setVisibility(View.VISIBLE);
			banner.statusText.setText(R.string.load_error);
			banner.statusText.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
