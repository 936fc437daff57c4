/*
 * Shows the locally stored wallpapers one at a time and lets the user apply or delete the one on
 * screen. onCreate reads the name of the item to open from the intent and prepares an image
 * fetcher scaled to the detail thumbnail size. It then builds the title bar and buttons and starts
 * LoadWallpapersTask to fill the static localWallpapers list. Page selection feeds
 * updateCurrentIndex, which sets currentPosition, and applyWallpaper and deleteWallpaper act on
 * the item at that position. Both check external storage first and show a centered toast instead
 * of acting when it is unavailable.
 */
package com.calvilor.launcher.thememanager.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.model.WallpaperLocalItem;
import com.calvilor.launcher.thememanager.util.ApplyWallpaperTask;
import com.calvilor.launcher.thememanager.util.ImageFetcher;
import com.calvilor.launcher.thememanager.util.ImageResizer;
import com.calvilor.launcher.thememanager.util.StorageUtil;
import android.app.AlertDialog;

import java.util.ArrayList;

public class WallpaperDetailLocalActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {

    private TextView sizeText;
    private TextView titleText;
    /**
     * Name of the item the detail view was opened on, taken from the "currentItem" extra; it stays
     * null when the intent lacks that extra.
     */
    String currentItemName;
    /**
     * Static, so it is shared by every instance of this activity, and each onCreate replaces it
     * with a new empty list before the load task runs.
     */
    static ArrayList localWallpapers;
    /**
     * Index into localWallpapers of the wallpaper on screen; both actions read the item here, so
     * it must stay below the list size.
     */
    int currentPosition = 0;
    ImageFetcher imageFetcher;
    ViewPager pager;
    WallpaperDetailLocalPagerAdapter adapter;
    Button applyButton;
    private int thumbWidth;
    private int thumbHeight;
    private ImageResizer resizer;

    /**
     * Remembers the selected position and shows the size of that wallpaper.
     */
    final void updateCurrentIndex(int position) {
        // The size is shown with a KB suffix, so an item whose getSize returns 512 reads as
        // "512KB".
        currentPosition = position;
        sizeText.setText("" + ((WallpaperLocalItem) localWallpapers
                .get(currentPosition)).getSize() + "KB");
    }

    public void applyWallpaper() {

        if (!StorageUtil.isSdcardAvailable()) {
            Toast toast = Toast.makeText(WallpaperDetailLocalActivity.this,
                    R.string.sdcard_not_available, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // With an empty list there is nothing to apply, and the tap does nothing.
            if (localWallpapers.size() > 0) {
                // Disabled before the task starts so a second tap cannot start another apply while
                // this one runs.
                applyButton.setEnabled(false);

                ApplyCallbackListener applyListener = new ApplyCallbackListener(
                        this);
                String processedPath = ((WallpaperLocalItem) localWallpapers
                        .get(currentPosition)).getItemPath();
                // The task receives the item's type as well as its path.
                int type = ((WallpaperLocalItem) localWallpapers
                        .get(currentPosition)).getType();
                ApplyWallpaperTask task = new ApplyWallpaperTask(
                        WallpaperDetailLocalActivity.this, type, applyListener);
                task.execute(new String[] { processedPath });
            }
        }
    }

    public void deleteWallpaper() {

        if (localWallpapers.size() > 0) {

            // Items of type 4 are refused with a toast before storage is checked, so they never
            // reach the confirmation dialog.
            if (((WallpaperLocalItem) localWallpapers.get(currentPosition)).getType() == 4) {
                Toast toast = Toast.makeText(WallpaperDetailLocalActivity.this,
                        R.string.delete_default_wallpapwe, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                if (!StorageUtil.isSdcardAvailable()) {
                    Toast toast = Toast.makeText(
                            WallpaperDetailLocalActivity.this,
                            R.string.sdcard_not_available, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // Nothing is removed here; deletion is left to the DeleteConfirmListener on
                    // the positive button.
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.delete_wallpaper_title)
                            .setMessage(R.string.delete_walppaper_content)
                            .setPositiveButton(R.string.confirm_wallpaper_yes,
                                    new DeleteConfirmListener(this))
                            .setNegativeButton(R.string.confirm_wallpaper_no,
                                    new EmptyDialogClickListener(this))
                            .create().show();
                }
            }
        }
    }
    
    /**
     * Inflates the detail layout and wires the back, delete and apply controls; sizeText and
     * applyButton are assigned here and must exist before updateCurrentIndex or applyWallpaper use
     * them.
     */
    public void initLayout() {
        setContentView(R.layout.wallpaper_detail_layout);
        findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.titleBarContent).setVisibility(View.VISIBLE);
        findViewById(R.id.backView).setOnClickListener(
                new BackClickListener(this));

        titleText = ((TextView) findViewById(R.id.titleBarContentText));
        titleText.setText(R.string.local_wallpaper);

        View delbtn = findViewById(R.id.titleBarDel);
        delbtn.setVisibility(View.VISIBLE);

        delbtn.setOnClickListener(new DeleteClickListener(this));
        sizeText = ((TextView) findViewById(R.id.wallpaperSize));
        applyButton = ((Button) findViewById(R.id.setWallpaperBtn));
        applyButton.setText(R.string.apply_wallpaper);
        applyButton.setOnClickListener(new ApplyClickListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes ahead
        // of initLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        thumbWidth = getResources().getDimensionPixelSize(R.dimen.wallpaper_detail_thumb_width);
        thumbHeight = getResources().getDimensionPixelSize(R.dimen.wallpaper_detail_thumb_height);
        if (getIntent() != null) {
            currentItemName = getIntent().getStringExtra("currentItem");
        }
        localWallpapers = new ArrayList();
        imageFetcher = new ImageFetcher(this);
        resizer = new ImageResizer(thumbWidth, thumbHeight);
        imageFetcher.setImageResizer(resizer);
        initLayout();
        // Loading runs in the background after the layout exists, so the list stays empty until
        // the task fills it.
        LoadWallpapersTask loadListener = new LoadWallpapersTask(this, (byte) 0);
        loadListener.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        // Every key other than back is passed on to the default handling.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Only the first back event finishes the activity; repeats of a held key are still
            // reported as consumed, because consumed starts as true.
            if (event.getRepeatCount() == 0) {
                finish();
                overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
                consumed = true;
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
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateCurrentIndex(position);
    }
}
