package com.android.ops.stub.util;

import java.util.ArrayList;

/**
 * A recommendation folder and its apps. The folder shows one page of at most maxApp apps at a
 * time; getAllApps() returns that page and setNextIndex() turns to the next one.
 */
public class CurrentRecommendFolder {
    public long id;
    public long strategyId;
    public String name;
    public String des;
    public boolean autodownload;
    public boolean wifionly;
    public boolean silentinstall;
    public long start;
    public long end;

    private final ArrayList<CurrentRecommendApp> apps = new ArrayList<CurrentRecommendApp>();
    private int maxApp;
    private int firstIndex;

    public void addApp(CurrentRecommendApp app) {
        apps.add(app);
    }

    public void setMaxApp(int maxApp) {
        this.maxApp = maxApp;
    }

    public void resetFirstIndex() {
        firstIndex = 0;
    }

    /**
     * After the last page the first one comes again.
     */
    public void setNextIndex() {
        firstIndex += maxApp;
        if (firstIndex >= apps.size()) {
            firstIndex = 0;
        }
    }

    public CurrentRecommendApp[] getAllApps() {
        int end = Math.min(firstIndex + maxApp, apps.size());
        if (firstIndex >= end) {
            return new CurrentRecommendApp[0];
        }
        return apps.subList(firstIndex, end).toArray(new CurrentRecommendApp[0]);
    }
}
