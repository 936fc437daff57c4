package com.calvilor.launcher.ui.applistview;

import com.calvilor.launcher.data.item.ListItemInfo;

import java.util.Comparator;

final class PinyinTitleComparator implements Comparator
{
	@Override
	public final int compare(Object obj, Object obj1)
	{
		ListItemInfo itemInfo = (ListItemInfo)obj;
		ListItemInfo itemInfo1 = (ListItemInfo)obj1;
		// Preset items always sort before others.
		if(itemInfo.isPreset ^ itemInfo1.isPreset)
		{
			return ((itemInfo.isPreset) ? -1 : 1);
		} else
		{
			String s = itemInfo.titlePinyin;
			String s1 = itemInfo1.titlePinyin;
			// Items with no pinyin title sort after those that have one; two nulls compare as equal.
			if((s != null) && (s1 != null))
				return itemInfo.titlePinyin.compareToIgnoreCase(itemInfo1.titlePinyin);
			if(s == null)
				return (s1 == null) ? 0 : 1;
			else
				return -1;
		}
	}

	private PinyinTitleComparator(HeaderListAdapter headerlistadapter)
	{
		adapter = headerlistadapter;
	}

	final HeaderListAdapter adapter;

	PinyinTitleComparator(HeaderListAdapter headerlistadapter, byte byte0)
	{
		this(headerlistadapter);
	}
}
