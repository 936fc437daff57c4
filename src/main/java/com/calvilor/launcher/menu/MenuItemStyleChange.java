/*
 * Menu entry that toggles the launcher between two layout styles, saves the choice, updates the
 * hotseat, and reloads the model so the workspace is rebuilt in the new style.
 */
package com.calvilor.launcher.menu;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvilor.launcher.utils.EventNumberUtil;
import com.calvilor.launcher.LauncherAppState;
import com.calvilor.launcher.LauncherModel;
import com.calvilor.launcher.LauncherProvider;
import com.calvilor.launcher.StageTypeConfig;
import com.calvilor.launcher.ubc.UBC;

public class MenuItemStyleChange extends MenuItem {

    private SharedPreferences preferences;
    private LauncherModel model;

    public MenuItemStyleChange(Context context, boolean isDrag, int iconId, int titleId, Menu parent, int type, int tag) {
        super(context, isDrag, iconId, titleId, parent, type, tag);
        model = LauncherAppState.getInstance().getModel();
    }

    @Override
    public void business() {
        // Preferences are fetched on each click rather than in the constructor. The saved value is
        // read with the current in-memory type as its default.
        preferences = mContext.getSharedPreferences(
                LauncherAppState.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        int allAppsValue = preferences.getInt("launcher_noallapps", StageTypeConfig.type);

        // Toggles the style: a saved 0 becomes 1, and any other value, 1 included, becomes 0.
        if (allAppsValue == 0) {
            StageTypeConfig.type = 1;
        } else {
            StageTypeConfig.type = 0;
        }

        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("launcher_noallapps", StageTypeConfig.type);
        // commit writes synchronously, so the new value is on disk before the loader below runs.
        edit.commit();

        LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile()
                .updateHotSeatNum(StageTypeConfig.type);

        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        // Pushes the current highest screen id to the provider only when it is positive. A value
        // of 0 or less is skipped.
        long max = LauncherModel.getMaxScreenId(mContext);
        if (max > 0) {
            provider.updateMaxScreenId(max);
        }
        // Cached count views are dropped before the reload so that views bound to the old layout
        // are not reused.
        EventNumberUtil.getInstance().mEventNumberViews.clear();
        model.startLoader(true, -1001);

        UBC.reportFunctionClick(mContext, "style_change");
    }

}
