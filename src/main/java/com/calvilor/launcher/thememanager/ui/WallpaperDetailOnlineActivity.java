/*
 * Shows the online wallpapers of one category in a pager and downloads or applies the one on
 * screen. onCreate takes the list, start index and category from the intent and sizes
 * downloadProgress to match the list. It then registers a receiver for download progress
 * broadcasts and a content observer on the wallpaper URI, and builds the layout, which selects the
 * start page. The receiver writes percentages into downloadProgress; updateCurrentIndex and
 * onResume read it to set the button through Utils.changeWallpaperButtonState. setWallpaper
 * applies a wallpaper that is already stored and otherwise starts a download.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.model.WallpaperOnlineItem;
import com.calvilor.launcher.thememanager.network.DownloadUtil;
import com.calvilor.launcher.thememanager.util.ApplyWallpaperTask;
import com.calvilor.launcher.thememanager.util.ImageFetcher;
import com.calvilor.launcher.thememanager.util.ImageResizer;
import com.calvilor.launcher.thememanager.util.StorageUtil;
import com.calvilor.launcher.thememanager.util.ThemeConstants;
import com.calvilor.launcher.thememanager.util.ThemeUtils;
import com.calvilor.launcher.thememanager.util.Utils;
import com.calvilor.launcher.ubc.UBC;

import java.net.MalformedURLException;
import java.util.ArrayList;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.calvilor.launcher.thememanager.util.Logger;

public class WallpaperDetailOnlineActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {

    /**
     * Position of the wallpaper on screen; clamped in onCreate and afterwards moved only by page
     * selection.
     */
    int currentIndex = 0;
    ArrayList wallpapers;
    private String currentCategory;
    private TextView sizeText;
    /**
     * Created during construction on the main thread and passed to the content observer, which
     * takes it as its handler.
     */
    private Handler handler = new Handler();
    private WallpaperDetailOnlineWallpaperObserver contentObserver;
    private WallpaperDetailOnlinePagerAdapter pagerAdapter;
    private ViewPager pager;
    ImageFetcher imageFetcher;
    Button applyButton;
    private int thumbWidth;
    private int thumbHeight;
    private ImageResizer resizer;
    private WallpaperDetailOnlineActivity.DownloadReceiver downloadReceiver;
    /**
     * One percentage per wallpaper, with the same length and order as wallpapers, so an index
     * found by URL in the receiver addresses the same item here.
     */
    int[] downloadProgress;
    /**
     * Set once the last page is reached so the end-of-list toast appears at most once per activity
     * instance.
     */
    private boolean hasShownEndToast = false;


    /**
     * Builds the title bar, button and pager; the adapter is set before setCurrentItem so the
     * pager can move to currentIndex, and updateCurrentIndex then fills size and button state for
     * that start item.
     */
    public void initLayout() {
        setContentView(R.layout.wallpaper_detail_layout);
        findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.titleBarContentText))
                .setText(currentCategory);
        findViewById(R.id.titleBarContent).setVisibility(View.VISIBLE);
        findViewById(R.id.backView).setOnClickListener(
                new WallpaperDetailOnlineCloseListener(this));
        applyButton = ((Button) findViewById(R.id.setWallpaperBtn));
        applyButton.setText(R.string.download_wallpaper);
        applyButton.setOnClickListener(new WallpaperDetailOnlineApplyListener(
                this));
        sizeText = ((TextView) findViewById(R.id.wallpaperSize));
        pagerAdapter = new WallpaperDetailOnlinePagerAdapter(this);
        pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setOnPageChangeListener(this);
        pager.setAdapter(pagerAdapter);
        pager.setPageMargin(2);
        pager.setCurrentItem(currentIndex, true);
        updateCurrentIndex(currentIndex);
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        thumbWidth = getResources().getDimensionPixelSize(R.dimen.wallpaper_detail_thumb_width);
        thumbHeight = getResources().getDimensionPixelSize(R.dimen.wallpaper_detail_thumb_height);
        if (getIntent() != null) {
            currentIndex = getIntent().getIntExtra("currentIndex", 0);
            currentCategory = getIntent().getStringExtra("currentCategory");
            // The list extra must be present, since its size is used right away to allocate
            // downloadProgress.
            wallpapers = getIntent().getParcelableArrayListExtra(
                    "currentWallpaperList");
            downloadProgress = new int[wallpapers.size()];
            // Out-of-range indexes are clamped: with five wallpapers an index of 7 becomes 4 and
            // -3 becomes 0.
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            if (currentIndex >= wallpapers.size()) {
                currentIndex = wallpapers.size() - 1;
            }
        }
        imageFetcher = new ImageFetcher(this);
        resizer = new ImageResizer(thumbWidth, thumbHeight);
        imageFetcher.setImageResizer(resizer);
        contentObserver = new WallpaperDetailOnlineWallpaperObserver(this,
                handler);
        // The receiver and the observer stay registered until onDestroy, so progress keeps being
        // recorded while the activity is paused.
        downloadReceiver = new WallpaperDetailOnlineActivity.DownloadReceiver(WallpaperDetailOnlineActivity.this);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.calvilor.launcher.independent.download_progress");
        if (downloadReceiver != null) {
            registerReceiver(downloadReceiver, localIntentFilter);
        }
        getContentResolver().registerContentObserver(
                ThemeConstants.WALLPAPER_URI, true, contentObserver);
        initLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imageFetcher.setExitTasksEarly(true);
        // Each registration made in onCreate is released here under the same null check used when
        // registering.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        if (contentObserver != null) {
            getContentResolver().unregisterContentObserver(contentObserver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Only the first back event finishes, and that path returns false; held-key repeats
            // fall through with consumed still true.
            if (event.getRepeatCount() == 0) {
                finish();
                overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
                consumed = false;
            }
            break;
        default:
            consumed = super.onKeyDown(keyCode, event);
            break;
        }
        return consumed;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Image work is paused while the pager is dragged or settling and resumed once it returns
        // to idle.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            imageFetcher.setPauseWork(false);
        } else {
            imageFetcher.setPauseWork(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (wallpapers != null) {
            // Fires when the pager reports the last index, for example position 9 of a 10-item
            // list; the flag limits it to one toast.
            if (position == wallpapers.size() - 1 && !hasShownEndToast) {
                hasShownEndToast = true;
                Toast.makeText(this, R.string.pull_wallpaper_gridview_loading_end, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        updateCurrentIndex(position);
    }

    /**
     * Selects the wallpaper at the given position and refreshes its size and
     * the button state.
     */
    public void updateCurrentIndex(int position) {
        // position must be a valid index into both wallpapers and downloadProgress, which share
        // one length.
        currentIndex = position;
        sizeText.setText(""
                + ((WallpaperOnlineItem) wallpapers.get(currentIndex))
                        .getSize() + "KB");
        // The button reflects the stored progress of this item, so switching pages shows each
        // wallpaper's own download state.
        Utils.changeWallpaperButtonState(this, applyButton,
                (WallpaperOnlineItem) wallpapers.get(currentIndex),
                downloadProgress[currentIndex]);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UBC.onPause(this);
        imageFetcher.flushCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UBC.onResume(this);
        // Re-applies the button state for the shown item when the activity returns to the
        // foreground.
        Utils.changeWallpaperButtonState(this, applyButton,
                (WallpaperOnlineItem) wallpapers.get(currentIndex),
                downloadProgress[currentIndex]);
    }

    /**
     * Checks run in order: storage present, free space, wallpaper already saved, network. A saved
     * wallpaper is applied from its local path; otherwise, with a network, a download of the
     * current item starts and the button is disabled and relabelled.
     */
    public void setWallpaper() {
        if (!StorageUtil.isSdcardAvailable()) {
            Toast toast = Toast.makeText(WallpaperDetailOnlineActivity.this,
                    R.string.sdcard_not_available, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (!StorageUtil.isExternalSpaceAvailable()) {
            Toast toast = Toast.makeText(WallpaperDetailOnlineActivity.this,
                    R.string.toast_download_fail_storage, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        else if (ThemeUtils.isWallpaperExist(WallpaperDetailOnlineActivity.this,
                ((WallpaperOnlineItem) wallpapers.get(currentIndex))
                        .getOriginalUrl())) {
            // Disabled before the apply task starts so another tap cannot launch a second one.
            applyButton.setEnabled(false);
            WallpaperDetailOnlineApplyCallback listener = new WallpaperDetailOnlineApplyCallback(
                    WallpaperDetailOnlineActivity.this);
            // The local path is derived from the original URL, the same key that isWallpaperExist
            // was checked with.
            String processedPath = StorageUtil
                    .getWallpaperPath(((WallpaperOnlineItem) wallpapers
                            .get(currentIndex)).getOriginalUrl());
            ApplyWallpaperTask task = new ApplyWallpaperTask(
                    WallpaperDetailOnlineActivity.this, listener);
            task.execute(new String[] { processedPath });
        } else {
            if (!Utils.checkNetwork(WallpaperDetailOnlineActivity.this)) {
                Toast toast = Toast.makeText(
                        WallpaperDetailOnlineActivity.this,
                        R.string.network_exception, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                try {
                    UBC.reporWallpaperDownload(getApplicationContext());
                    applyButton.setEnabled(false);
                    applyButton
                            .setText(getString(R.string.downloading_wallpaper));
                    // The current index is passed along with the item.
                    DownloadUtil.startDownloadWallpaper(
                            WallpaperDetailOnlineActivity.this,
                            (WallpaperOnlineItem) wallpapers.get(currentIndex),
                            currentIndex);
                } catch (MalformedURLException e) {
                    // Failures are only printed; the button keeps the disabled state and
                    // downloading label set above.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Broadcast Receiver to track download progress.
     * 
     */
    static class DownloadReceiver extends BroadcastReceiver {

        /**
         * Reference to the activity whose wallpapers, downloadProgress, currentIndex and button
         * this receiver reads and updates.
         */
        final WallpaperDetailOnlineActivity activity;

        DownloadReceiver(WallpaperDetailOnlineActivity activity1) {
            activity = activity1;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action, with a different action, or with a mimetype other than
            // "wallpaper" are ignored.
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                Logger.i("wallpaper", "getAction: " + action);
                if (action
                        .equalsIgnoreCase("com.calvilor.launcher.independent.download_progress")) {
                    String mimeType = intent
                            .getStringExtra("extra_mimetype");
                    if ("wallpaper".equalsIgnoreCase(mimeType)) {
                        intent.getLongExtra("extra_id", -1);
                        long downloadTotal = intent.getLongExtra(
                                "extra_total", 0);
                        long downloadCurrent = intent.getLongExtra(
                                "extra_current", 0);
                        String url = intent.getStringExtra("extra_url");
                        // Progress is stored at the index of the item whose URL matches, and the
                        // button is refreshed only when that item is shown. The URL extra must be
                        // present.
                        int index = -1;
                        for (int i = 0; i < activity.wallpapers.size(); i++) {
                            if (url.equalsIgnoreCase(((WallpaperOnlineItem) activity.wallpapers
                                    .get(i)).getOriginalUrl())) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0) {
                            // A percentage is stored only when the total is positive. With 30 of
                            // 120 bytes, 30*100/120 gives 25, and the multiplication is done in
                            // long before the cast. When current equals total the entry becomes
                            // 100; a current above the total leaves the entry unchanged.
                            if (downloadTotal > 0) {
                                if (downloadTotal > downloadCurrent) {
                                    activity.downloadProgress[index] = (int) (downloadCurrent * 100 / downloadTotal);
                                } else if (downloadTotal == downloadCurrent) {
                                    activity.downloadProgress[index] = 100;
                                }
                            }
                            // Progress for other items is only stored; it appears when the user
                            // pages to them and updateCurrentIndex reads it.
                            if (index == activity.currentIndex) {
                                Utils.changeWallpaperButtonState(
                                        activity,
                                        activity.applyButton,
                                        (WallpaperOnlineItem) activity.wallpapers
                                                .get(activity.currentIndex),
                                        activity.downloadProgress[activity.currentIndex]);
                            }
                        }
                    }
                }
            }
        }
    }
}
