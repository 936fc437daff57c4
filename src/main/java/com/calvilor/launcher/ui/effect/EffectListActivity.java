/*
 * Shows a grid of scroll effects under an action bar that is configured in code, with the grid
 * backed by EffectListAdapter. The adapter's current effect is read from
 * LauncherPreferenceHelper.scrollType when the activity is created and again on every resume, so
 * the check mark follows the stored setting. Going back and resuming each play slide transitions.
 */
package com.calvilor.launcher.ui.effect;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.view.ExActionBar;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

public class EffectListActivity extends Activity
{
  private GridView gridView;
  private EffectListAdapter adapter;

  public void onBackPressed()
  {
    super.onBackPressed();
    // The exit transition is overridden after super.onBackPressed has finished the activity, so it
    // replaces the default close animation.
    overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Window features must be requested before setContentView, otherwise the request throws.
    requestWindowFeature(1);
    setContentView(R.layout.effect_list);

    ExActionBar actionBar = (ExActionBar) this.findViewById(R.id.actionbar);

    actionBar.setActionBarIcon(this.getResources().getDrawable(R.drawable.effect_actionbar_icon));
    actionBar.setOperationBar(4);
    actionBar.setBackIcon(this.getResources().getDrawable(R.drawable.actionbar_back_icon));
    actionBar.setTextValue(this.getResources().getString(R.string.effect_title));
    actionBar.setTextColor(this.getResources().getColor(R.color.white));

    RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.actionbar_group);
    layout.setBackgroundResource(R.drawable.settings_background);

    this.gridView = ((GridView) this.findViewById(R.id.effect_grid_view));
    this.adapter = new EffectListAdapter(this);
    // Set before the adapter is attached, so the first layout already marks the stored effect.
    this.adapter.setCurrentEffectId(LauncherPreferenceHelper.scrollType);
    this.gridView.setAdapter(this.adapter);
  }

  public void onResume()
  {
    super.onResume();
    // Re-reading the value on resume picks up a change made elsewhere, and notifyDataSetChanged
    // redraws the check icons.
    this.adapter.setCurrentEffectId(LauncherPreferenceHelper.scrollType);
    this.adapter.notifyDataSetChanged();
    overridePendingTransition(R.anim.enter_right_in, R.anim.enter_left_out);
  }
}
