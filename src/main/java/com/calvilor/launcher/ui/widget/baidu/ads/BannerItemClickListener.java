/*
 * Opens the target of one banner item when its page is tapped, choosing by the item's URL function
 * code. For every code, including unknown ones, it then reports the click through UBC.
 */
package com.calvilor.launcher.ui.widget.baidu.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvilor.launcher.operation.RecommandDialogActivity;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.store.AppSpecificActivity;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.utils.LogEx;

import java.io.Serializable;

final class BannerItemClickListener implements View.OnClickListener {
	final AppDownloadItem item;
	final AdsBanner banner;

	BannerItemClickListener(AdsBanner banner, AppDownloadItem item) {
		this.banner = banner;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		LogEx.i("AdsBanner", "FUNCTION = " + item.getUrlFunction() + " " + item.getRequestUrl());
		LogEx.i("AdsBanner", "path = " + item.getFilePath());
		
		// Code 1 opens RecommandDialogActivity and code 2 opens AppSpecificActivity, both given
		// the item as a Serializable extra; code 3 opens the request URL with an ACTION_VIEW
		// handler.
		switch (item.getUrlFunction()) {
		case 1:			
			Intent intentPC = new Intent(banner.context,
					RecommandDialogActivity.class);
			intentPC.putExtra("app_download_item", (Serializable) item);
			intentPC.putExtra("operation_point", 21);
			intentPC.putExtra("show_never", false);
			// NEW_TASK lets the start work even when banner.context is not an activity.
			intentPC.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			banner.context.startActivity(intentPC);
			break;
		case 2:
			Intent intentCS = new Intent(banner.context,
					AppSpecificActivity.class);
			intentCS.putExtra("app_download_item", (Serializable) item);
			intentCS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			banner.context.startActivity(intentCS);
			break;
		case 3:
			Uri uri = Uri.parse(item.getRequestUrl());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The URI may have no handling app, so that case is caught and logged instead of
			// failing the click.
			try {
				banner.context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		UBC.reportOpertaionAdWidgetClick(banner.context, item);
	}
}
