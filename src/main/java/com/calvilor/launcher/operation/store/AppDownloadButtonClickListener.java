/*
 * Turns a tap on the download detail screen's action button into an action chosen by the item's
 * state: start or resume a download, pause the running task, install, or launch the app. Each tap
 * adds a small ImageView to activity.containerView and builds a one-second fly-out animation, but
 * only states 0 and 1 start it. AppDownloadAnimationListener toggles the view's visibility around
 * the run.
 */
package com.calvilor.launcher.operation.store;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.appdownload.AppDownloadManager;
import com.calvilor.launcher.operation.appdownload.DownloadTask;

final class AppDownloadButtonClickListener implements View.OnClickListener {
    
    final AppDownloadSpecActivity activity;
    
    AppDownloadButtonClickListener(AppDownloadSpecActivity appDownloadSpecActivity) {
        this.activity = appDownloadSpecActivity;
    }

    @Override
    public final void onClick(final View v) {
        final ImageView mImageView=new ImageView(activity);
        
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int addSize = activity.getResources().getDimensionPixelSize(R.dimen.app_specific_add_size);// 图标大小
        // 添加的小图标Layout的位置参数
        int left = location[0] + addSize / 3;
        // With addSize 30 and the button at (100, 400), left = 100 + 10 = 110 and top = 400 - 60 +
        // 15 = 355, so the icon starts up and to the right of the button's corner.
        int top = location[1] - addSize * (2) + addSize / 2;
        int right = left + addSize;
        int bottom = top + addSize;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                addSize, addSize);
        params.setMargins(left, top, right, bottom);
        mImageView.setLayoutParams(params);
        
        // 添加小图标：动画从点击的位置飞出
        activity.containerView.addView(mImageView);
        
        // The view stays hidden until the listener's onAnimationStart shows it; branches that
        // start no animation leave it hidden.
        mImageView.setVisibility(View.GONE);
        // 平移动画：横坐标起始，终了，纵坐标起始，终了
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0, left * 2, 0, -location[1]);
        // Offsets are relative to the view's laid-out spot. In the example it moves 220 px right
        // and 400 px up (the button's screen y) while fading from full to 0.4 opacity.
        translateAnimation.setDuration(1000);
        // Alpha动画变化：起始，终了
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.4f);
        alphaAnimation.setDuration(1000);
        // 建立动画SET
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new AppDownloadAnimationListener(this, mImageView));

        int state = activity.item.getItemState();
        switch (state) {
            // 开始下载
            case 0:
            case 1:
                mImageView.startAnimation(animationSet);
                activity.downloadManager.startDownload(activity.item, true, true);
                // Disabling the button after the request keeps repeat taps from starting the
                // download again while it stays disabled.
                v.setEnabled(false);
                break;
            // 安装
            case 3:
            case 7:
                // State is set to 3 before installing, so cases 3 and 7 leave the item in the same
                // state.
                activity.item.setItemState(3);
                activity.item.setItemOperation(2);
                AppDownloadManager.installAPKSync();
                activity.actionButton.setText(R.string.installing);
                v.setEnabled(false);
                break;
            // 暂停下载
            case 6:
                DownloadTask task = activity.downloadManager.getTaskByUrl(
                        activity.item.getRequestUrl());
                // With no task for the URL, nothing is paused and no button is disabled.
                if (task != null) {
                    activity.downloadManager.pauseDownload(task);
                    activity.actionButton.setEnabled(false);
                }
                break;
            // 继续下载
            case 5:
                activity.downloadManager.startDownload(activity.item, true, true);
                v.setEnabled(false);
                break;
            // 重新安装
            case 8:
                activity.item.setItemState(3);
                AppDownloadManager.installAPKSync();
                activity.actionButton.setText(R.string.installing);
                v.setEnabled(false);
                break;
            // 打开应用
            case 9:
                activity.downloadManager.runAppByPackageName(activity.item.getPackagename());
                break;
            default:
                break;
        }
    }
    
}
