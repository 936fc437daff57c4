package com.calvilor.launcher.thememanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.adapter.ImagePagerAdapter;
import com.calvilor.launcher.thememanager.view.Indicator;

import java.util.ArrayList;

/**
 * A local theme's previews full screen, in the same pages as its detail screen (a description page
 * first for a whole theme); PreviewListLoadTask fills them. Tapping a page or going back returns
 * the page shown as "position", with result code 1, so the detail screen shows the same one.
 */
public class ThemeDetailFullScreen extends BaseActivity implements View.OnClickListener {
    ViewPager pager;
    Indicator indicatorView;
    ImagePagerAdapter adapter;
    ArrayList previewList = new ArrayList();
    int componentType;
    int currentIndex;
    int themeId;
    /**
     * 1 when the theme is in the theme table (its previews come from ThemeInfo); otherwise the
     * previews are the pictures in folderPath.
     */
    int sourceType;
    String folderPath;
    /**
     * Set for a single component: only previews whose path contains filterName are shown.
     */
    String filterUrl;
    String filterName;
    String title;
    String version;
    long fileSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_detail_fullscreen);
        Intent intent = getIntent();
        componentType = intent.getIntExtra("component_type", -1);
        currentIndex = intent.getIntExtra("position", 0);
        themeId = intent.getIntExtra("_id", -1);
        sourceType = intent.getIntExtra("theme_local", 1);
        folderPath = intent.getData() != null ? intent.getData().getPath() : "";
        filterUrl = intent.getStringExtra("theme_state");
        filterName = intent.getStringExtra("theme_preview");
        title = intent.getStringExtra("author");
        version = intent.getStringExtra("version");
        fileSize = intent.getLongExtra("themesize", 0L);
        indicatorView = (Indicator) findViewById(R.id.detail_indicators);
        indicatorView.setDetail(this);
        pager = (ViewPager) findViewById(R.id.gallery_pager);
        loadPreviews();
    }

    void loadPreviews() {
        new PreviewListLoadTask(this, (byte) 0).execute();
    }

    @Override
    public void onClick(View v) {
        finishWithPosition();
    }

    @Override
    public void onBackPressed() {
        finishWithPosition();
    }

    private void finishWithPosition() {
        Intent data = new Intent();
        data.putExtra("position", currentIndex);
        setResult(1, data);
        finish();
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.clean();
        }
        super.onDestroy();
    }

    /**
     * Keeps the indicator and currentIndex on the page shown.
     */
    class ImageListOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            indicatorView.setCurrentDetail(position);
            currentIndex = position;
        }
    }
}
