/*
 * Orders list items with preset items first, then by pinyin title, ignoring case.
 */
package com.calvilor.launcher.ui.applistview;

import com.calvilor.launcher.data.item.ListItemInfo;

import java.util.Comparator;

final class PinyinTitleComparator implements Comparator
{
	@Override
	public final int compare(Object lhs, Object rhs)
	{
		ListItemInfo left = (ListItemInfo)lhs;
		ListItemInfo right = (ListItemInfo)rhs;
		// When exactly one side is preset, that side sorts first; for example, a preset item
		// against a non-preset one gives -1.
		if(left.isPreset ^ right.isPreset)
		{
			return ((left.isPreset) ? -1 : 1);
		} else
		{
			String leftPinyin = left.titlePinyin;
			String rightPinyin = right.titlePinyin;
			// Items with no pinyin title sort after those that have one; two nulls compare as equal.
			if((leftPinyin != null) && (rightPinyin != null))
				return left.titlePinyin.compareToIgnoreCase(right.titlePinyin);
			if(leftPinyin == null)
				return (rightPinyin == null) ? 0 : 1;
			else
				return -1;
		}
	}

	private PinyinTitleComparator(HeaderListAdapter headerlistadapter)
	{
		adapter = headerlistadapter;
	}

	final HeaderListAdapter adapter;

	/**
	 * Package-visible constructor that delegates to the private one; the byte argument is ignored.
	 */
	PinyinTitleComparator(HeaderListAdapter headerlistadapter, byte byte0)
	{
		this(headerlistadapter);
	}
}
