package com.calvilor.launcher.ui.effect;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.calvilor.launcher.thememanager.view.ExActionBar;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

public class EffectListActivity extends Activity
{
  private GridView gridView;
  private EffectListAdapter adapter;

  public void onBackPressed()
  {
    super.onBackPressed();
    overridePendingTransition(2130968585, 2130968586);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Window features must be requested before setContentView, otherwise the platform throws.
    requestWindowFeature(1);
    setContentView(2130903063);

    ExActionBar actionBar = (ExActionBar) this.findViewById(2131230777);

    actionBar.setActionBarIcon(this.getResources().getDrawable(2130837640));
    actionBar.setOperationBar(4);
    actionBar.setBackIcon(this.getResources().getDrawable(2130837800));
    actionBar.setTextValue(this.getResources().getString(2131558919));
    actionBar.setTextColor(this.getResources().getColor(2131296271));

    RelativeLayout layout = (RelativeLayout) this.findViewById(2131230976);
    layout.setBackgroundResource(2130838170);

    this.gridView = ((GridView) this.findViewById(2131230811));
    this.adapter = new EffectListAdapter(this);
    // The grid is bound only after the adapter knows the current effect, so the first draw already
    // shows the right check mark.
    this.adapter.setCurrentEffectId(LauncherPreferenceHelper.scrollType);
    this.gridView.setAdapter(this.adapter);
  }

  public void onResume()
  {
    super.onResume();
    // The effect may have changed while this screen was hidden, so the check mark is refreshed on
    // every return.
    this.adapter.setCurrentEffectId(LauncherPreferenceHelper.scrollType);
    this.adapter.notifyDataSetChanged();
    overridePendingTransition(2130968584, 2130968583);
  }
}
