/*
 * Lets the user pick apps from a paged grid, up to a limit, and returns the intents of the picked
 * apps. The limit comes from the max_count extra. If the extra is absent, the limit is set to the
 * number of loaded items once loading finishes. Item taps arrive through onItemClick and go
 * through onClick, which toggles the item and keeps selectedCount in step. OK returns the intents
 * under select_items with RESULT_OK; cancel returns RESULT_CANCELED.
 */
package com.calvilor.launcher.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.ui.common.SelectAppPagedView;
import com.calvilor.launcher.ui.common.SelectAppPagedView.SelectAppContainer;
import com.calvilor.launcher.ui.common.SelectAppPagedView.SelectItem;
import com.calvilor.launcher.ui.common.SelectAppTextView;
import com.calvilor.launcher.ui.homeview.Indicator;

import java.util.ArrayList;

public class SelectAppMultiChoise extends Activity implements
        View.OnClickListener, SelectAppPagedView.SelectAppContainer {
    public static final String KEY_MAX_COUNT = "max_count";
    public static final String KEY_SELECT_ITEMS = "select_items";
    private SelectAppPagedView appPagedView;
    private TextView countText;
    private String title;
    /**
     * -1 means no limit was passed; onAppsLoaded then replaces it with the total item count.
     */
    private int maxCount = -1;
    private int selectedCount = 0;
    private Toast toast;

    /**
     * With title "Apps", 2 selected and a limit of 5, this shows "Apps(2/5)".
     */
    private void updateCountText() {
        countText.setText(title + "(" + selectedCount + "/" + maxCount + ")");
    }

    @Override
    public void onAppsLoaded() {
        if(maxCount == -1) {
            maxCount = appPagedView.getAllItems().size();
        }
        updateCountText();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.menu_ok) {
            ArrayList<Intent> removedPackages = new ArrayList<Intent>();
            // The cast assumes getAllItems returns an ArrayList.
            ArrayList<SelectAppPagedView.SelectItem> items =
                    (ArrayList<SelectAppPagedView.SelectItem>) appPagedView.getAllItems();

            for (SelectAppPagedView.SelectItem item : items) {
                ListAppInfo info = (ListAppInfo) item.app;
                if (item.selected) {
                    removedPackages.add(info.intent);
                }
            }
            Intent data = new Intent();
            data.putParcelableArrayListExtra(KEY_SELECT_ITEMS,
                    removedPackages);
            setResult(RESULT_OK, data);
            finish();
        } else if (id == R.id.menu_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v instanceof SelectAppTextView) {
            SelectAppPagedView.SelectItem item = (SelectAppPagedView.SelectItem) v.getTag();
            // Only adding beyond the limit is blocked; deselecting is always allowed. With a limit
            // of 3 and 3 selected, tapping an unselected item shows the toast, while tapping a
            // selected one drops the count to 2.
            if(!item.selected && selectedCount >= maxCount) {
                // One Toast is reused, so repeated taps update its text instead of queuing new
                // toasts.
                if(toast == null) {
                    toast = Toast.makeText(this,
                            String.format(getString(R.string.select_apps_max_count_message), maxCount),
                            Toast.LENGTH_SHORT);
                } else {
                    toast.setText(String.format(getString(R.string.select_apps_max_count_message), maxCount));
                }
                toast.show();
                return;
            }
            item.selected = !item.selected;
            ((SelectAppTextView) v).setItemSelected(item.selected);
            if(item.selected) {
                selectedCount++;
            } else {
                selectedCount--;
            }
            updateCountText();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_app_multi_choise);
        Indicator indicator = (Indicator) findViewById(R.id.indicator);
        appPagedView = (SelectAppPagedView) findViewById(R.id.main_view);
        appPagedView.setIndicator(indicator);
        appPagedView.setContainer(this);
        countText = (TextView) findViewById(R.id.title);
        title = getResources().getString(R.string.sel_desktop_title);
        findViewById(R.id.menu_ok).setOnClickListener(this);
        findViewById(R.id.menu_cancel).setOnClickListener(this);
        // Read before loading starts, so onAppsLoaded sees the passed limit rather than the field
        // default.
        maxCount = getIntent().getIntExtra(KEY_MAX_COUNT, -1);
        appPagedView.updateApps(null, -1, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released and nulled once, so a second onDestroy path skips it.
        if(appPagedView != null) {
            appPagedView.release();
            appPagedView = null;
        }
        if(toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    @Override
    public void onItemClick(View v) {
        onClick(v);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the exit animation whenever this screen is paused.
        overridePendingTransition(0, R.anim.top_out);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Sets the enter animation when the screen returns from being stopped.
        overridePendingTransition(R.anim.top_in, 0);
    }
}
