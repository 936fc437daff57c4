/*
 * Click handler for each font row's action button. It reads the AppDownloadItem stored in the
 * button's tag and acts on the item's state: it starts, pauses or resumes a download, applies a
 * font, installs, or opens an app. When it starts or resumes a download, it also adds an image
 * view to the adapter's container at the button. It then plays a one-second rise-and-fade
 * animation on that view, and AnimationEndListener shows and hides it. It uses the adapter's
 * context, container and download manager, so one instance serves every row of that adapter.
 */
package com.calvilor.launcher.operation.font;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.appdownload.AppDownloadManager;
import com.calvilor.launcher.operation.appdownload.DownloadTask;
import com.calvilor.launcher.operation.utils.DownloadUtils;

final class DownloadButtonListener implements View.OnClickListener
{
    final FontItemAdapter adapter;
    
    private DownloadButtonListener(FontItemAdapter a)
    {
        adapter = a;
    }
    
    DownloadButtonListener(FontItemAdapter a, byte b)
    {
        this(a);
    }
    
    @Override
    public final void onClick(View v)
    {
        // The adapter sets each action button's tag to its row's item before attaching this
        // listener, so the tag tells which row was clicked.
        AppDownloadItem item = (AppDownloadItem)v.getTag();
        ImageView imageView = new ImageView(adapter.context);
        int[] arrayOfInt = new int[2];
        v.getLocationOnScreen(arrayOfInt);
        int dimension = adapter.context.getResources().getDimensionPixelSize(R.dimen.download_screen_start);
        // Places a square of side d just above the button: with d = 60 and the button at (300,
        // 900), left is 300 + 20 = 320 and top is 900 − 120 + 20 = 800.
        int size = arrayOfInt[0] + dimension / 3;
        int y = arrayOfInt[1] - 2 * dimension + dimension / 3;
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(dimension, dimension);
        localLayoutParams.setMargins(size, y, size + dimension, y + dimension);
        imageView.setLayoutParams(localLayoutParams);
        adapter.container.addView(imageView);
        imageView.setVisibility(View.GONE);
        // Moves the image up by the button's screen y, so it ends near the top of the screen,
        // while fading from full to 40% opacity over the same 1000 ms.
        Animation translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -arrayOfInt[1]);
        translateAnimation.setDuration(1000L);
        Animation alphaAnimation = new AlphaAnimation(1.0F, 0.4F);
        alphaAnimation.setDuration(1000L);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setAnimationListener(new AnimationEndListener(this, imageView));
        // States 0 and 1 start a download from zero progress, and state 5 starts one without
        // resetting progress; both disable the button and show the starting label.
        switch (item.getItemState())
        {
            case 0:
            case 1:
                imageView.startAnimation(animationSet);
                item.setProgress(0.0D);
                DownloadUtils.startDownload(adapter.context, item);
                ((Button)v).setEnabled(false);
                ((Button)v).setText(FontItemAdapter.labelStarting);
                break;
            case 2:
                // States 2 and 6 look up the running task and pause it, disabling the button.
                DownloadTask task = adapter.downloadManager.getTaskInTheList(item);
                adapter.downloadManager.pauseDownload(task);
                ((Button)v).setEnabled(false);
                break;
            case 3:
            // States 3 and 11 act only for resource type 3, applying the downloaded font, which
            // restarts the launcher on success.
            case 11:
                if (item.getResourceType() == 3)
                    FontUtil.applyFont(adapter.context, item);
                break;
            case 5:
                ((Button)v).setEnabled(false);
                ((Button)v).setText(FontItemAdapter.labelStarting);
                imageView.startAnimation(animationSet);
                DownloadUtils.startDownload(adapter.context, item);
                break;
            case 6:
                DownloadTask downloadTask = adapter.downloadManager.getTaskInTheList(item);
                adapter.downloadManager.pauseDownload(downloadTask);
                ((Button)v).setEnabled(false);
                break;
            case 8:
                ((Button)v).setEnabled(false);
                ((Button)v).setText(FontItemAdapter.labelStarting);
                // The item is marked state 3 before the install call.
                item.setItemState(3);
                AppDownloadManager.installAPKSync();
                break;
            case 9:
                // State 9 launches the app by its package name; any other state does nothing.
                adapter.downloadManager.runAppByPackageName(item.getPackagename());
                break;
            default:
                break;
        }
    }
}
