package com.calvilor.launcher.ui.widget.baidu.ads;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Presents the page list as 1000 virtual positions that wrap with position % size, which makes the
 * pager appear endless.
 */
public class AdsBanner$ViewPagerAdapter extends PagerAdapter {
	private List mListViews;
	
	public AdsBanner$ViewPagerAdapter(AdsBanner banner, List views) {
		mListViews = views;
	}

	/**
	 * Views are never removed here; instantiateItem detaches a view from its old parent before it
	 * is added again.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
	}

	@Override
	public int getCount() {
		return 1000;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE forces every page to be re-created after notifyDataSetChanged, so a
		// replaced list shows at once.
		return PagerAdapter.POSITION_NONE;
	}

	public List getmListViews() {  
        return mListViews;  
    }  

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (mListViews == null || mListViews.isEmpty()) {
			return null;
		}
        // The same View is used for every position with the same remainder, so it must leave its
        // old parent before it can be added.
        if(((View)mListViews.get(position%mListViews.size())).getParent()!=null) {  
            ((ViewGroup)container).removeView(((View)mListViews.get(position%mListViews.size())));  
        }  
        ((ViewGroup)container).addView(((View)mListViews.get(position % mListViews.size())), 0);  
        return mListViews.get(position % mListViews.size());  
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	public void setmListViews(List list) {
		mListViews = list;
	}
}
