/*
 * Applies a theme in the background, either every component, a chosen subset, or a restore of the
 * default theme, while a non-cancelable progress dialog shows. onPreExecute runs first on the UI
 * thread: it builds the dialog, loads ThemeInfo from the id and component type, and sets the bar
 * maximum. doInBackground then hands that ThemeInfo to ThemeApplyHelper together with a relay
 * object that reports steps back through publishStep. onProgressUpdate turns each step into bar
 * position, percent and count text. onPostExecute tells the callback, dismisses the dialog,
 * optionally finishes the activity, broadcasts the theme change, shows a toast and may bring the
 * launcher to front.
 */
package com.calvilor.launcher.thememanager.util;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.thememanager.model.ThemeInfo;
import com.calvilor.launcher.thememanager.model.ThemeLocalItem;
import android.app.AlertDialog;

import java.util.ArrayList;

public class ApplyThemeTask extends AsyncTask<Void, Integer, Void> {
    private FragmentActivity context;
    private ThemeInfo themeInfo;
    private AlertDialog   progressDialog;
    /**
     * Divisor for the percent and the total in the count text; it stays 0 until setBarMax runs
     * while a progress bar exists.
     */
    int           barMax;
    ProgressBar           progressBar;
    TextView              percentText;
    TextView              progressCountText;
    private ArrayList selectedComponents = null;
    private boolean[] selectedFlags = null;
    private boolean finishOnDone = false;
    private boolean restoreDefault = false;
    private boolean applyPartial = false;
    private boolean useDefault = true;
    private boolean returnHome = false;

    private String        themeKey;
    private int           themeId;
    private int           componentType;

    /**
     * Restore mode: no theme item is given, so themeInfo stays null for the whole run.
     */
    public ApplyThemeTask(FragmentActivity ctx){
        this.context = ctx;
        this.restoreDefault = true;
    }

    public ApplyThemeTask(FragmentActivity ctx, ThemeLocalItem item) {
        this.themeKey     = item.mKey;
        this.themeId      = item.mId;
        this.componentType = item.mComponentType;
        this.context      = ctx;
    }

    /**
     * Partial mode: selected and flags go to ThemeApplyHelper.applyPart together, and apply is
     * forwarded as its applyPartial argument.
     */
    public ApplyThemeTask(FragmentActivity ctx, ThemeLocalItem item,
                          ArrayList selected, boolean[] flags, boolean apply) {
        this.themeKey     = item.mKey;
        this.themeId      = item.mId;
        this.componentType = item.mComponentType;
        this.context      = ctx;
        this.selectedComponents = selected;
        this.selectedFlags = flags;
        this.applyPartial = apply;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // restoreDefault is set only by the one-argument constructor; otherwise themeInfo was
        // built in onPreExecute, which runs before this method.
        if( !this.restoreDefault) {
            // A null selection means every component of the theme is applied.
            if(this.selectedComponents == null) {
                ThemeApplyHelper.applyAll(this.context, this.themeInfo, new ApplyProgressRelay(this));
            } else {
                ThemeApplyHelper.applyPart(this.context, this.themeInfo, selectedComponents,
                        selectedFlags, new ApplyProgressForwarder(this), applyPartial,useDefault);
            }
        } else {
            ThemeApplyHelper.restoreDefaultTheme(this.context, new ApplyProgressNotifier(this));
        }
        return null;
    }

    // The progress relays are classes of their own, so they publish through this.
    void publishStep(int step) {
        publishProgress(step);
    }

    public void needFinish(boolean need) {
        this.finishOnDone = need;
    }

    public void needReturnHome(boolean _return) {
        this.returnHome = _return;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        // The result sent is always APPLY_RESULT_OK; the task has no failure path that reports
        // APPLY_RESULT_FAIL.
        if(callback != null) {
            // restoring the default theme has no theme info
            callback.end(ApplyThemeTask.TaskCallback.APPLY_RESULT_OK,
                    themeInfo != null ? themeInfo.getKey() : null);
        }

        // Dismissing is skipped if the activity is already finishing or the dialog is not showing.
        if (context != null && !context.isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Set through needFinish before the task runs.
        if (finishOnDone) {
            context.finish();
        }
        Utils.sendBroadcast(context, "com.calvilor.launcher.theme.changed");
        //success!
        Toast.makeText(context, context.getResources().getString(
                R.string.mtp_success), Toast.LENGTH_SHORT).show();
        // The launcher is started only when returnHome was requested and Utils.isRunningForeground
        // reports true.
        if(returnHome && Utils.isRunningForeground(context)){
            //return home afer set done!
            Intent backHome = new Intent(Intent.ACTION_MAIN);
            backHome.setClass(context, Launcher.class);
            // NEW_TASK lets the launcher start as its own task from this activity context.
            backHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(backHome);
        }
    }

    @Override
    protected void onPreExecute() {
        if(callback != null ){
            callback.start();
        }
        // The widgets are looked up before the bar maximum is set, because setBarMax does nothing
        // while progressBar is null.
        View dialogBody = View.inflate(context, R.layout.loading_pd, null);

        progressBar = (ProgressBar)dialogBody.findViewById(R.id.mPbPrepare);
        percentText = (TextView)dialogBody.findViewById(R.id.progress_percent);
        progressCountText = (TextView)dialogBody.findViewById(R.id.progress_count);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(context.getResources().getString(R.string.mtp_dialog_title_apply));
        alertBuilder.setView(dialogBody);
        alertBuilder.setCancelable(false);
        progressDialog = alertBuilder.create();
        if(!restoreDefault) {
            // ThemeInfo is created and initialised here on the UI thread, and doInBackground
            // relies on it being ready.
            themeInfo = new ThemeInfo(context, themeId, componentType);
            themeInfo.init();

            if(this.selectedComponents == null) { // apply all
                setBarMax(themeInfo.getComponentList().size());
                // For a level 1 theme only the bar maximum becomes 2; barMax keeps the component
                // count, so the percent and count text still use that count.
                if(themeInfo.getThemeLevel() == 1){
                	progressBar.setMax(2);
                }
            } else {
                // The maximum is the number of true flags, for example {true, false, true} gives
                // 2.
                int count = 0;
                for(boolean b : this.selectedFlags){
                    if(b){
                        count ++;
                    }
                }
                setBarMax(count);// apply partial
            }
        } else {
            // Restoring the default theme is shown as two steps.
            setBarMax(2);
        }
        progressDialog.show();
    }

    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

        int cur = progress[0];

        if (progressBar != null) {
            progressBar.setProgress(cur);
        }

        // Integer division: step 3 of 4 gives 75, and step 1 of 3 gives 33.
        int percent = cur * 100 / barMax;
        if (percentText != null) {
            percentText.setText(percent+ "%");
        }
        if (progressCountText != null) {
            progressCountText.setText(cur + "/" + barMax);
        }
    }

    /**
     * barMax is updated only together with the bar, so calls made before onPreExecute have no
     * effect.
     */
    public void setBarMax(int max){
        if(progressBar != null){
            progressBar.setMax(max);
            barMax = max;
        }
    }

    /**
     * Assigned directly by callers before execute; start is called in onPreExecute and end in
     * onPostExecute.
     */
    public ApplyThemeTask.TaskCallback callback = null;

    /**
     * Only used in partial mode, where it is passed to applyPart.
     */
    public void setDefault(boolean needuse){
        this.useDefault = needuse;
    }

    public interface TaskCallback {
      public static final int APPLY_RESULT_FAIL = 1;
      public static final int APPLY_RESULT_OK = 0;

      public abstract void end(int result, String themeKey);
      public abstract void start();
    }
}
