package com.android.ops.stub.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.ops.stub.constants.LauncherConstant;
import com.android.ops.stub.util.BusinessUtil;
import com.android.ops.stub.util.CurrentRecommendApp;
import com.android.ops.stub.util.CurrentRecommendFolder;
import com.android.ops.stub.util.StringUtil;
import com.calvilor.launcher.R;

import java.io.File;

/**
 * Shows the apps recommended for one folder of the business table, a page at a time. Extras:
 * "folder_id" (long, the folder's business row id), "long_term" (boolean, a long-term folder)
 * and "exit_mode" (int; 0 closes the screen after the download dialog).
 */
public class RecommendActivity extends Activity {

    int exitMode;
    boolean longTerm;
    CurrentRecommendFolder recommendManager;

    private GridView gridView;
    private RecommendAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exitMode = getIntent().getIntExtra("exit_mode", 0);
        longTerm = getIntent().getBooleanExtra("long_term", false);
        long folderId = getIntent().getLongExtra("folder_id", -1);

        CurrentRecommendFolder[] folders = longTerm ? BusinessUtil.getAllRecommentFolderLT(this)
                : BusinessUtil.getAllRecommentFolder(this);
        for (CurrentRecommendFolder folder : folders) {
            if (folder.id == folderId) {
                recommendManager = folder;
            }
        }
        if (recommendManager == null) {
            finish();
            return;
        }

        setContentView(R.layout.ops_recommend);
        ((TextView) findViewById(R.id.ops_recommend_title)).setText(recommendManager.name);
        gridView = (GridView) findViewById(R.id.ops_recommend_grid);
        adapter = new RecommendAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new RecommendItemClickListener(this));
        findViewById(R.id.ops_recommend_change).setOnClickListener(new RecommendChangeClickListener(this));
        findViewById(R.id.ops_recommend_close).setOnClickListener(new CloseClickListener(this));
        updateGridView();

        LauncherConstant.mExecutorService.submit(new FolderReportTask(this, recommendManager,
                getApplicationContext()));
    }

    /**
     * Shows the folder's current page.
     */
    void updateGridView() {
        adapter.apps = recommendManager.getAllApps();
        adapter.notifyDataSetChanged();
    }

    /**
     * Reports the touch and asks whether to download the app.
     */
    void appIconClick(RecommendActivity activity, CurrentRecommendApp app, boolean report) {
        Context context = activity.getApplicationContext();
        LauncherConstant.mExecutorService.submit(new AppTouchReporter(activity, report, app, context));

        StringUtil stringUtil = StringUtil.getInstance(activity);
        String apkPath = new File(Environment.getExternalStorageDirectory(),
                "download/" + app.packagename + ".apk").getPath();
        new AlertDialog.Builder(activity)
                .setTitle(app.name)
                .setMessage(app.description)
                .setPositiveButton(stringUtil.getString(1),
                        new DownloadConfirmListener(activity, stringUtil, context, app.autodownload, app, apkPath))
                .setNegativeButton(android.R.string.cancel, new ExitDialogClickListener(activity))
                .show();
    }

    private final class RecommendAdapter extends BaseAdapter {
        CurrentRecommendApp[] apps = new CurrentRecommendApp[0];

        @Override
        public int getCount() {
            return apps.length;
        }

        @Override
        public Object getItem(int position) {
            return apps[position];
        }

        @Override
        public long getItemId(int position) {
            return apps[position].id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecommendViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(RecommendActivity.this)
                        .inflate(R.layout.ops_recommend_item, parent, false);
                holder = new RecommendViewHolder(RecommendActivity.this, (byte) 0);
                holder.iconView = (ImageView) convertView.findViewById(R.id.ops_item_icon);
                holder.titleView = (TextView) convertView.findViewById(R.id.ops_item_title);
                holder.descriptionView = (TextView) convertView.findViewById(R.id.ops_item_description);
                holder.bannerView = (ImageView) convertView.findViewById(R.id.ops_item_banner);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.ops_item_progress);
                convertView.setTag(holder);
            } else {
                holder = (RecommendViewHolder) convertView.getTag();
            }
            CurrentRecommendApp app = apps[position];
            holder.iconView.setImageBitmap(app.iconbmp);
            holder.titleView.setText(app.name);
            holder.descriptionView.setText(app.description);
            // The banner marks an app whose APK has been downloaded; the bar one being downloaded.
            holder.bannerView.setVisibility(app.progress == 100 ? View.VISIBLE : View.GONE);
            holder.progressBar.setVisibility(app.progress > 0 && app.progress < 100 ? View.VISIBLE : View.GONE);
            holder.progressBar.setProgress(app.progress);
            return convertView;
        }
    }
}
