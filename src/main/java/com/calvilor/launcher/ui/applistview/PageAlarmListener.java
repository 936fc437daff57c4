/*
 * When the alarm fires, tells the paged view, through onPageAlarm, which page the alarm was set
 * for.
 */
package com.calvilor.launcher.ui.applistview;

import com.calvilor.launcher.ui.animation.Alarm;

final class PageAlarmListener
    implements Alarm.OnAlarmListener {

    @Override
    public final void onAlarm(Alarm alarm) {
        pagedView.onPageAlarm(page);
    }

    public PageAlarmListener(AppsCustomizePagedView appscustomizepagedview, int i) {
        pagedView = appscustomizepagedview;
        page = i;
    }

    final AppsCustomizePagedView pagedView;
    /**
     * Page number given at construction and passed on unchanged.
     */
    int page;

}
