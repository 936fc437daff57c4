package com.calvilor.launcher.ui.logic;

import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.data.item.IFolderInfo;

/**
 * A top-level launcher view (home, app list, edit view, preview). ViewManager keeps one of them
 * current and forwards switches, back, pause, resume, workspace and menu events to it.
 */
public interface IBaseView {

    /**
     * What a view switch passes along: whether the new view is shown and the old one hidden with
     * animation, and an extra object for each of them.
     */
    public static class SwitchData {
        public boolean showAnim;
        public boolean hideAnim;
        public Object showExtra;
        public Object hideExtra;
    }

    /**
     * The view id under which ViewManager.switchView finds this view.
     */
    int getID();

    void setViewManager(ViewManager viewManager);

    void show(boolean animated, Object extra);

    void hide(boolean animated, Object extra);

    void onBackPressed();

    void onNewIntent(boolean animated);

    void onPause();

    void onResume();

    void onWorkspaceChanged(int screen);

    void completeFillFolder(IFolderInfo folderInfo, Intent data);

    /**
     * Builds the content of the launcher menu for this view, with each entry clicking through
     * listener; null means the view has no menu.
     */
    View onPrepareMenu(View.OnClickListener listener);

    void onMenuClick(View v);
}
