/*
 * Holds one effect entry: its display title, its icon resource id and the effect id saved when the
 * entry is applied.
 */
package com.calvilor.launcher.ui.effect;

final class EffectItem
{
	String title;
	int iconResId;
	int effectId;
	final EffectListAdapter adapter;

	EffectItem(EffectListAdapter paramEffectListAdapter, String paramString, int paramInt1, int paramInt2)
	{
		this.adapter = paramEffectListAdapter;
		this.iconResId = paramInt1;
		this.title = paramString;
		this.effectId = paramInt2;
	}
}
