package com.android.ops.stub.util;

import android.graphics.Bitmap;

/**
 * One recommended app, as BusinessUtil reads it from a row of the business table.
 */
public class CurrentRecommendApp {
    public long id;
    public long strategyId;
    public long containerid;
    public String name;
    public String description;
    public String packagename;
    public String apk;
    public String size;
    public Bitmap iconbmp;
    public boolean autodownload;
    public boolean wifionly;
    public boolean silentinstall;
    public boolean click_download;
    public boolean has_show;
    public long start;
    public long end;
    public int rank;
    public int progress;
    public long download_task_id;
}
