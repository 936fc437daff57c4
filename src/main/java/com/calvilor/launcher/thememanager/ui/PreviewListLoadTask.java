/*
 * Gathers preview image paths for the full-screen theme viewer off the UI thread, then binds them
 * to the pager on the UI thread. doInBackground either lists image files in folderPath or asks
 * ThemeInfo for its previews, and filters the result into the screen's shared previewList.
 * onPostExecute then builds an ImagePagerAdapter over that same list, sizes the page indicator and
 * jumps to currentIndex. The screen's componentType, sourceType, folderPath, themeId and filter
 * fields must be set before execute().
 */
package com.calvilor.launcher.thememanager.ui;

import android.os.AsyncTask;

import com.calvilor.launcher.thememanager.adapter.ImagePagerAdapter;
import com.calvilor.launcher.thememanager.model.ThemeInfo;
import com.calvilor.launcher.thememanager.util.Logger;
import com.calvilor.launcher.thememanager.util.ThemeConstants;

import java.io.File;
import java.util.ArrayList;

final class PreviewListLoadTask extends AsyncTask {

    final ThemeDetailFullScreen themeDetailFullScreen;

    private PreviewListLoadTask(ThemeDetailFullScreen themeDetailFullScreen) {
        this.themeDetailFullScreen = themeDetailFullScreen;
    }

    PreviewListLoadTask(ThemeDetailFullScreen themeDetailFullScreen, byte ignored) {
        this(themeDetailFullScreen);
    }

    /**
     * Runs on the UI thread once the list is filled. The indicator adds one extra slot for a whole
     * theme (componentType -1), so 4 previews give 5 slots, while a component with 4 previews
     * gives 4.
     */
    @Override
    protected final void onPostExecute(final Object result) {
        Void void1 = (Void) result;
        int detailNum = this.themeDetailFullScreen.componentType != -1 ? 0 : 1;
        int numberDetail = this.themeDetailFullScreen.previewList.size() + detailNum;
        this.themeDetailFullScreen.indicatorView.setIndicator(numberDetail);
        this.themeDetailFullScreen.indicatorView.setCurrentDetail(this.themeDetailFullScreen.currentIndex);
        this.themeDetailFullScreen.adapter = new ImagePagerAdapter(themeDetailFullScreen,
                this.themeDetailFullScreen.componentType,
                this.themeDetailFullScreen.previewList, this.themeDetailFullScreen);
        this.themeDetailFullScreen.adapter.setLocal(true);
        this.themeDetailFullScreen.adapter.setFullScreen(true);
        this.themeDetailFullScreen.adapter.setDetail(this.themeDetailFullScreen.title,
                themeDetailFullScreen.version,
                "", "", 0L, this.themeDetailFullScreen.fileSize);
        // The page listener is attached before the adapter is set and before the jump to
        // currentIndex. Passing false makes the pager jump without a scroll animation.
        this.themeDetailFullScreen.pager.setOnPageChangeListener(
                this.themeDetailFullScreen.new ImageListOnPageChangeListener());
        this.themeDetailFullScreen.pager.setAdapter(this.themeDetailFullScreen.adapter);
        this.themeDetailFullScreen.pager.setCurrentItem(this.themeDetailFullScreen.currentIndex, false);
        super.onPostExecute(void1);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        ArrayList previewList = new ArrayList();
        // sourceType 1 takes the previews from the ThemeInfo record for themeId. Any other value
        // scans folderPath.
        if (this.themeDetailFullScreen.sourceType != 1) {
            File file = new File(this.themeDetailFullScreen.folderPath);
            // File.list() returns null when folderPath is not a readable directory, and the loop
            // then adds nothing.
            String[] files = file.list();
            for (int i = 0; files != null && i < files.length; i++) {
                // Matches the suffix only in all-lowercase or all-uppercase form, so cover.png and
                // COVER.PNG are kept but cover.Png is not. Each match is stored as folderPath +
                // "/" + name.
                if (files[i].endsWith("jpeg") || files[i].endsWith("jpg")
                        || files[i].endsWith("png") || files[i].endsWith("JPEG")
                        || files[i].endsWith("JPG") || files[i].endsWith("PNG")) {
                    Logger.d("ThemeDetailFullScreen",
                            "updateThemeList: " + files[i]);
                    previewList.add(new StringBuilder().append(this.themeDetailFullScreen.folderPath)
                            .append("/").append(files[i]).toString());
                }
            }
        } else {
            ThemeInfo themeInfo = new ThemeInfo(this.themeDetailFullScreen, this.themeDetailFullScreen.themeId,
                    this.themeDetailFullScreen.componentType);
            themeInfo.init();
            previewList = themeInfo.getPreviewList();
        }
        // The shared list is cleared and refilled in place, so the adapter built in onPostExecute
        // sees only the filtered result.
        this.themeDetailFullScreen.previewList.clear();
        for (String current : (ArrayList<String>) previewList) {
            // When filterUrl is set, only paths containing filterName survive. Otherwise a
            // folderPath ending in btp (any case) keeps every preview, and any other source drops
            // paths containing sComponentPreview entries 9 or 10.
            if (this.themeDetailFullScreen.filterUrl != null) {
                if (current.contains(this.themeDetailFullScreen.filterName)) {
                    this.themeDetailFullScreen.previewList.add(current);
                }
            } else if (this.themeDetailFullScreen.folderPath.toLowerCase().endsWith("btp")) {
                Logger.d("ThemeDetailFullScreen",
                        "updateThemeList btp *** " + current);
                this.themeDetailFullScreen.previewList.add(current);
            } else if (!current.contains(ThemeConstants.sComponentPreview[9])
                    && !current.contains(ThemeConstants.sComponentPreview[10])) {
                Logger.d("ThemeDetailFullScreen", "adapter add " + current);
                this.themeDetailFullScreen.previewList.add(current);
            } else {
                Logger.d("ThemeDetailFullScreen", "ignore " + current);
            }
        }
        // The result is not read; onPostExecute takes everything from the screen's fields.
        return null;
    }

}
