/*
 * Adapter for the effect grid. It builds a fixed list of EffectItems, binds each row's title, icon
 * and effect id through a reusable EffectViewHolder, and shows the check icon only on the row
 * whose effect id equals currentEffectId. One EffectClickListener is shared by every row's apply
 * button; it writes the chosen id to the preferences held here, calls setCurrentEffectId, and then
 * calls notifyDataSetChanged.
 */
package com.calvilor.launcher.ui.effect;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class EffectListAdapter extends BaseAdapter 
{
  /**
   * Package-visible because EffectClickListener uses it to start the Launcher activity.
   */
  Context context;
  /**
   * Default shared preferences, to which EffectClickListener writes the chosen effect id.
   */
  SharedPreferences preferences;
  private LayoutInflater inflater;
  private List items;
  private EffectClickListener clickListener;
  /**
   * Effect id whose row shows the check icon; it is compared with each holder's effectId in
   * getView.
   */
  private int currentEffectId;

  public EffectListAdapter(Context argContext) 
  {
    this.context = argContext;
    // A single listener instance serves all apply buttons; it finds the row through the button's
    // tag.
    this.clickListener = new EffectClickListener(this, (byte) 0);
    this.inflater = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

    this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);

    this.items = new ArrayList();
    // List order sets grid order, so the random effect with id 6 comes first, followed by ids 0 to
    // 5; position and effect id therefore differ.
    this.items.add(new EffectItem(this, this.context.getResources().getString(R.string.effect_random), R.drawable.effect_icon_random, 6));
    this.items.add(new EffectItem(this, this.context.getResources().getString(R.string.effect_classic), R.drawable.effect_icon_classic, 0));
    this.items.add(new EffectItem(this, this.context.getResources().getString(R.string.effect_bounce_back), R.drawable.effect_icon_bounce_back, 1));
    this.items.add(new EffectItem(this, this.context.getResources().getString(R.string.effect_fade), R.drawable.effect_icon_fade, 2));
    this.items.add(new EffectItem(this, this.context.getResources().getString(R.string.effect_in_turn), R.drawable.effect_icon_in_turn, 3));
    this.items.add(new EffectItem(this, this.context.getResources().getString(R.string.effect_out_turn), R.drawable.effect_icon_out_turn, 4));
    this.items.add(new EffectItem(this, this.context.getResources().getString(R.string.effect_windmill), R.drawable.effect_icon_windmill, 5));
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int argPosition)
  {
    return this.items.get(argPosition);
  }

  public long getItemId(int argPosition)
  {
    // The position doubles as the row id, because the list never changes after construction.
    return argPosition;
  }

  public View getView(int argPosition, View argConvertView, ViewGroup argParent)
  {
    EffectViewHolder holder;
    if (argConvertView == null) 
    {
      // A new row is inflated only when there is no view to recycle; a recycled view keeps its
      // holder as its tag.
      argConvertView = this.inflater.inflate(R.layout.effect_list_item, null);
      holder = new EffectViewHolder(this, (byte) 0);
    
      holder.thumbnail = ((ImageView) argConvertView.findViewById(R.id.effect_thumbnail));
      // The thumbnail, title and check icon carry the holder as their tags as well, so any of them
      // can lead back to the row's data.
      holder.thumbnail.setTag(holder);

      holder.titleView = ((TextView) argConvertView.findViewById(R.id.effect_thumbnail_title));
      holder.titleView.setTag(holder);

      holder.checkIcon = ((ImageView) argConvertView.findViewById(R.id.effect_thumbnail_mark));
      holder.checkIcon.setTag(holder);

      holder.subtitleView = ((TextView) argConvertView.findViewById(R.id.new_effect_hint));

      Button button = (Button) argConvertView.findViewById(R.id.btn_apply);
      button.setOnClickListener(this.clickListener);

      argConvertView.setTag(holder);
      // The apply button's tag is the holder itself, which is how EffectClickListener reads
      // effectId on a click.
      button.setTag(holder);
    } 
    else 
    {
      holder = (EffectViewHolder) argConvertView.getTag();
    }

    EffectItem effectItem = (EffectItem) this.items.get(argPosition);
    // effectId is rebound on every call, because a recycled holder still carries the id of the row
    // it showed before.
    if (effectItem != null) 
    {
      holder.titleView.setText(effectItem.title);
      holder.thumbnail.setImageResource(effectItem.iconResId);
      holder.effectId = effectItem.effectId;
    }

    // Exactly the rows matching currentEffectId show the check icon; for example, with
    // currentEffectId 0 only the classic row does.
    if (holder.effectId == this.currentEffectId) 
    {
      holder.checkIcon.setVisibility(View.VISIBLE);
    } 
    else 
    {
      holder.checkIcon.setVisibility(View.GONE);
    }
    // The hint text is hidden on every row.
    holder.subtitleView.setVisibility(View.GONE);
    return argConvertView;
  }

  public void setCurrentEffectId(int argEffectId) 
  {
    this.currentEffectId = argEffectId; 
  }
}
