package com.calvilor.launcher.thememanager.ui;

import android.content.Intent;

import com.calvilor.launcher.thememanager.adapter.ImagePagerAdapter;

import java.util.ArrayList;

/**
 * An online theme's previews full screen: the preview URLs come with the intent ("preview_url_list")
 * and are downloaded, and the description page shows the download count.
 */
public class ThemeDetailFullScreenOnline extends ThemeDetailFullScreen {

    @Override
    void loadPreviews() {
        Intent intent = getIntent();
        ArrayList<String> urls = intent.getStringArrayListExtra("preview_url_list");
        if (urls != null) {
            previewList.addAll(urls);
        }
        indicatorView.setIndicator(previewList.size() + (componentType != -1 ? 0 : 1));
        indicatorView.setCurrentDetail(currentIndex);
        adapter = new ImagePagerAdapter(this, componentType, previewList, this);
        adapter.setLocal(false);
        adapter.setFullScreen(true);
        adapter.setDetail(title, version, "", "", intent.getIntExtra("download_num", 0), fileSize);
        pager.setOnPageChangeListener(new ImageListOnPageChangeListener());
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentIndex, false);
    }
}
