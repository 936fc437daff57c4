package com.calvilor.launcher.thememanager.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.ui.BaiduThemeActivity;
import com.calvilor.launcher.thememanager.util.Logger;

/**
 * Back-click handler for ExActionBar. For returnFragmentIndex 0 or 1 it starts BaiduThemeActivity
 * with that index in the fragment_index extra. For every value it then finishes the clicked view's
 * activity and applies the right-in, left-out transition.
 */
final class ExActionBarClickListener implements View.OnClickListener
{

	final ExActionBar actionBar;

	ExActionBarClickListener(ExActionBar actionBar) {
		this.actionBar = actionBar;
	}

	public final void onClick(View v) {
		
		Logger.i("return", "OnClickListener: ");
		
		// The view's context must be an Activity, or this cast throws ClassCastException.
		Activity context = (Activity) v.getContext();
		
		int fragment_index = -1;
		
		switch (actionBar.returnFragmentIndex) {
		case 0:
			{
			Logger.i("return", "returntoParent: " + 0);
			
			fragment_index = 0;
			
			Intent intent = new Intent(context, BaiduThemeActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses an existing BaiduThemeActivity in the task and
			// delivers the intent to it, rather than stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("fragment_index", fragment_index);		
	        context.startActivity(intent);
		}
			break;
		case 1:
			{
			Logger.i("return", "returntoParent: " + 1);
			
			fragment_index = 1;
			
			Intent intent = new Intent(context, BaiduThemeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("fragment_index", fragment_index);		
	        context.startActivity(intent);
		}
			break;

		default:
			break;
		}
		
		
        
        context.finish();
        context.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

}
