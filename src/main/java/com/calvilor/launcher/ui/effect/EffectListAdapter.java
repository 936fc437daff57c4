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

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of scroll effects; the item whose effectId equals currentEffectId shows a check mark.
 */
public class EffectListAdapter extends BaseAdapter 
{
  Context context;
  SharedPreferences preferences;
  private LayoutInflater inflater;
  private List items;
  private EffectClickListener clickListener;
  private int currentEffectId;

  public EffectListAdapter(Context argContext) 
  {
    this.context = argContext;
    this.clickListener = new EffectClickListener(this, (byte) 0);
    this.inflater = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

    this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);

    this.items = new ArrayList();
    // Display order differs from effect ids: id 6 is listed first, then 0 through 5; positions and
    // ids must not be treated as equal.
    this.items.add(new EffectItem(this, this.context.getResources().getString(2131558926), 2130837563, 6));
    this.items.add(new EffectItem(this, this.context.getResources().getString(2131558920), 2130837557, 0));
    this.items.add(new EffectItem(this, this.context.getResources().getString(2131558921), 2130837558, 1));
    this.items.add(new EffectItem(this, this.context.getResources().getString(2131558922), 2130837559, 2));
    this.items.add(new EffectItem(this, this.context.getResources().getString(2131558923), 2130837560, 3));
    this.items.add(new EffectItem(this, this.context.getResources().getString(2131558924), 2130837561, 4));
    this.items.add(new EffectItem(this, this.context.getResources().getString(2131558925), 2130837562, 5));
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
    return argPosition;
  }

  public View getView(int argPosition, View argConvertView, ViewGroup argParent)
  {
    EffectViewHolder holder;
    // A recycled row reuses the holder stored in its tag; every bound field is overwritten below,
    // so no state leaks between positions.
    if (argConvertView == null) 
    {
      argConvertView = this.inflater.inflate(2130903064, null);
      holder = new EffectViewHolder(this, (byte) 0);
    
      holder.thumbnail = ((ImageView) argConvertView.findViewById(2131230814));
      holder.thumbnail.setTag(holder);

      holder.titleView = ((TextView) argConvertView.findViewById(2131230816));
      holder.titleView.setTag(holder);

      holder.checkIcon = ((ImageView) argConvertView.findViewById(2131230817));
      holder.checkIcon.setTag(holder);

      holder.subtitleView = ((TextView) argConvertView.findViewById(2131230815));

      Button button = (Button) argConvertView.findViewById(2131230818);
      button.setOnClickListener(this.clickListener);

      argConvertView.setTag(holder);
      // The button carries the holder so the click listener can read the row's effectId from it.
      button.setTag(holder);
    } 
    else 
    {
      holder = (EffectViewHolder) argConvertView.getTag();
    }

    EffectItem effectItem = (EffectItem) this.items.get(argPosition);
    if (effectItem != null) 
    {
      holder.titleView.setText(effectItem.title);
      holder.thumbnail.setImageResource(effectItem.iconResId);
      holder.effectId = effectItem.effectId;
    }

    // Compared on every bind, so rows that scroll into view reflect the current effect.
    if (holder.effectId == this.currentEffectId) 
    {
      holder.checkIcon.setVisibility(View.VISIBLE);
    } 
    else 
    {
      holder.checkIcon.setVisibility(View.GONE);
    }
    holder.subtitleView.setVisibility(View.GONE);
    return argConvertView;
  }

  public void setCurrentEffectId(int argEffectId) 
  {
    this.currentEffectId = argEffectId; 
  }
}
