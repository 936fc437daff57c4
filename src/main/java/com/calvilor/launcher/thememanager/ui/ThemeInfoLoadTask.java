/*
 * Loads a theme's details for ThemeDetailActivity in three steps. onPreExecute puts up the detail
 * layout and action bar. doInBackground builds and initialises a ThemeInfo for the activity's
 * themeId and componentType off the UI thread. onPostExecute stores it, filters its previews into
 * the activity's themeList and shows the detail fragment. The activity's title, fragmentIndex,
 * cannotBack, componentType and componentPreview must be set before execute().
 */
package com.calvilor.launcher.thememanager.ui;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.thememanager.model.ThemeInfo;
import com.calvilor.launcher.thememanager.util.Logger;
import com.calvilor.launcher.thememanager.util.ThemeConstants;
import com.calvilor.launcher.thememanager.view.ExActionBar;

import java.util.ArrayList;

final class ThemeInfoLoadTask extends AsyncTask {

    final ThemeDetailActivity themeDetailActivity;

    private ThemeInfoLoadTask(
            ThemeDetailActivity themeDetailActivity) {
        this.themeDetailActivity = themeDetailActivity;
    }

    ThemeInfoLoadTask(ThemeDetailActivity themeDetailActivity, byte ignored) {
        this(themeDetailActivity);
    }

    @Override
    public final void onPostExecute(Object result) {
        // A null result leaves the activity unchanged and shows no fragment.
        ThemeInfo themeInfo = (ThemeInfo) result;
        if (themeInfo != null) {
            this.themeDetailActivity.themeInfo = themeInfo;
            // A path already set on the activity is kept; only a missing path is taken from
            // ThemeInfo.
            if (this.themeDetailActivity.path == null) {
                this.themeDetailActivity.path = this.themeDetailActivity.themeInfo.getPath();
            }
            // Reads the applied key. A component uses PREFERENCE_KEYS indexed by componentType,
            // and a whole theme (-1) uses theme_default. The literal second argument is returned
            // when nothing is stored.
            String str =
                    PreferenceManager.getDefaultSharedPreferences(this.themeDetailActivity).getString(
                            this.themeDetailActivity.componentType != -1 ? ThemeConstants.PREFERENCE_KEYS[this.themeDetailActivity.componentType]
                                    : "theme_default", "\u9ed8\u8ba4V1");
            boolean current = false;
            try {
                // The match is exact and case-sensitive. A null theme key throws inside compareTo
                // and is caught, leaving current false.
                current = str.compareTo(this.themeDetailActivity.themeInfo.getKey()) == 0;
            } catch (NullPointerException e) {
                Logger.e("ThemeDetailActivity", "Todo: need fix");
            }
            ArrayList list = this.themeDetailActivity.themeInfo.getPreviewList();
            this.themeDetailActivity.themeList.clear();
            for (String previewPath : (ArrayList<String>) list) {
                // Components keep only previews containing componentPreview. Whole themes with a
                // btp path keep all previews, and other whole themes drop those containing
                // sComponentPreview entries 9 or 10.
                if (this.themeDetailActivity.componentType != -1) {
                    if (previewPath.contains(this.themeDetailActivity.componentPreview)) {
                        this.themeDetailActivity.themeList.add(previewPath);
                    }
                } else if (this.themeDetailActivity.themeInfo.getPath().toLowerCase().endsWith("btp")) {
                    this.themeDetailActivity.themeList.add(previewPath);

                } else if (!previewPath.contains(ThemeConstants.sComponentPreview[9])
                        && !previewPath.contains(ThemeConstants.sComponentPreview[10])) {
                    Logger.d("ThemeDetailActivity", "adapter add " + previewPath);
                    this.themeDetailActivity.themeList.add(previewPath);
                } else {
                    Logger.d("ThemeDetailActivity", "ignore " + previewPath);
                }
            }
            // 1 when a whole theme has previews to show, else 0
            int haveDetail =
                    this.themeDetailActivity.componentType == -1 && this.themeDetailActivity.themeList.size() > 0
                            ? 1 : 0;
            // Nothing is shown if the activity is finishing or the theme key is null or empty.
            if (!this.themeDetailActivity.isFinishing()
                    && this.themeDetailActivity.themeInfo.getKey() != null
                    && !"".equalsIgnoreCase(this.themeDetailActivity.themeInfo.getKey())) {
                // Net effect: the fragment is shown on releases before ICS, and on later ones only
                // when the activity is not being recreated for a configuration change. For
                // example, componentType -1 with 3 kept previews calls showDetailFragment with
                // haveDetail 1.
                if (!LauncherApplication.isAboveICS()
                        || this.themeDetailActivity.isChangingConfigurations()) {
                    if (!LauncherApplication.isAboveICS()) {
                        ThemeDetailActivity.showDetailFragment(this.themeDetailActivity, haveDetail, current);
                    }
                } else {
                    ThemeDetailActivity.showDetailFragment(this.themeDetailActivity, haveDetail, current);
                }
            }
        }
    }


    @Override
    public final void onPreExecute() {
        // Runs on the UI thread before loading, so the layout and action bar are in place while
        // the ThemeInfo is being read.
        this.themeDetailActivity.setContentView(R.layout.theme_detail_view);
        ExActionBar actionBar = (ExActionBar) this.themeDetailActivity.findViewById(R.id.actionbar);
        actionBar.setTextValue(this.themeDetailActivity.title);
        actionBar.setReturnFragmentIndex(this.themeDetailActivity.fragmentIndex);
        actionBar.setActionBarIcon(this.themeDetailActivity.getResources().getDrawable(
                R.drawable.ic_overflow_normal));
        actionBar.setActionBarOperVisible(View.GONE);
        // The back navigator is hidden when cannotBack is set.
        actionBar.setActionBarNavigatorVisible(!this.themeDetailActivity.cannotBack);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // init() runs here, off the UI thread; the returned ThemeInfo is handed to onPostExecute.
        ThemeInfo themeInfo = new ThemeInfo(
                this.themeDetailActivity, this.themeDetailActivity.themeId, this.themeDetailActivity.componentType);
        themeInfo.init();
        return themeInfo;
    }

}
