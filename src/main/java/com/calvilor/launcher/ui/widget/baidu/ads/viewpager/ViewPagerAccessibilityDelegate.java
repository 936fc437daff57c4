/*
 * Reports the vertical pager to accessibility services under the ViewPager class name. It marks
 * the pager scrollable only when its adapter has more than one page. It maps the forward and
 * backward scroll actions to moving the current item by one page. Every check reads the pager's
 * adapter, currentItem and internalCanScrollVertically directly, so the results follow the pager's
 * live state.
 */
package com.calvilor.launcher.ui.widget.baidu.ads.viewpager;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

final class ViewPagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final VerticalViewPager pager;

    ViewPagerAccessibilityDelegate(VerticalViewPager verticalViewPager) {
        this.pager = verticalViewPager;
    }

    /**
     * False when there is no adapter, so a pager with zero or one page is never reported
     * scrollable.
     */
    private boolean hasMultiplePages() {
        return this.pager.adapter != null && this.pager.adapter.getCount() > 1;
    }

    @Override // android.support.v4.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        accessibilityEvent.setClassName(ViewPager.class.getName());
        AccessibilityRecordCompat obtain = AccessibilityRecordCompat.obtain();
        obtain.setScrollable(hasMultiplePages());
        // Event type 4096 is AccessibilityEvent.TYPE_VIEW_SCROLLED. Only for that event are the
        // item count and the from and to indexes filled, and both indexes are set to the current
        // item.
        if (accessibilityEvent.getEventType() == 4096 && this.pager.adapter != null) {
            obtain.setItemCount(this.pager.adapter.getCount());
            obtain.setFromIndex(this.pager.currentItem);
            obtain.setToIndex(this.pager.currentItem);
        }
    }

    @Override // android.support.v4.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        accessibilityNodeInfoCompat.setClassName(ViewPager.class.getName());
        accessibilityNodeInfoCompat.setScrollable(hasMultiplePages());
        // Direction 1 (further down the page list) pairs with ACTION_SCROLL_FORWARD, 4096.
        // Direction -1 pairs with ACTION_SCROLL_BACKWARD, 8192.
        if (this.pager.internalCanScrollVertically(1)) {
            accessibilityNodeInfoCompat.addAction(4096);
        }
        if (this.pager.internalCanScrollVertically(-1)) {
            accessibilityNodeInfoCompat.addAction(8192);
        }
    }

    /**
     * Returns true only when the pager can move in the requested direction; the page then changes
     * by exactly one, for example from item 2 to 3 on 4096. Any other action returns false.
     */
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        switch (i) {
            case 4096:
                if (!this.pager.internalCanScrollVertically(1)) {
                    return false;
                }
                this.pager.setCurrentItem(this.pager.currentItem + 1);
                return true;
            case 8192:
                if (!this.pager.internalCanScrollVertically(-1)) {
                    return false;
                }
                this.pager.setCurrentItem(this.pager.currentItem - 1);
                return true;
            default:
                return false;
        }
    }
}
