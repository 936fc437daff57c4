/*
 * Orders section keys with "$" ahead of every other key, and the rest alphabetically, ignoring
 * case.
 */
package com.calvilor.launcher.ui.applistview;

import java.util.Comparator;

final class SectionKeyComparator implements Comparator
{
	@Override
	public final int compare(Object lhs, Object rhs)
	{
		String left = (String)lhs;
		String right = (String)rhs;
		if(left.equals("$"))
			return -1;
		if(right.equals("$"))
			return 1;
		else
			return left.compareToIgnoreCase(right);
	}

	private SectionKeyComparator(HeaderListAdapter headerlistadapter)
	{
		adapter = headerlistadapter;
	}

	final HeaderListAdapter adapter;

	/**
	 * Delegates to the private constructor; the byte argument is ignored.
	 */
	SectionKeyComparator(HeaderListAdapter headerlistadapter, byte byte0)
	{
		this(headerlistadapter);
	}
}
