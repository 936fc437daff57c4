package com.calvilor.launcher.data;

import java.util.ArrayList;

/**
 * Operation codes match the op values that onReceive passes to PackageChangeTask: 0 added, 1
 * removed, 2 changed, 3 and 4 external storage available and unavailable.
 */
public interface AppsDataManager$AppChangeListener {
    public final static int TYPE_NONE = -1;
    public final static int TYPE_ADD = 0;
    public final static int TYPE_REMOVE = 1;
    public final static int TYPE_UPDATE = 2;
    public final static int TYPE_AVAILABLE = 3;
    public final static int TYPE_UNAVAILABLE = 4;
    public final static int TYPE_ENABLE_APP = 5;
    public final static int TYPE_DISABLE_APP = 6;

    public void onAppChanged(ArrayList apps, int changeTye);

    public void onAppListDataChanged(ArrayList apps, int operation);

    public void onFolderChanged(ArrayList folders, int operation);
}
