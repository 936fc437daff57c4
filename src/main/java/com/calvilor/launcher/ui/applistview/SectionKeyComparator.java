package com.calvilor.launcher.ui.applistview;

import java.util.Comparator;

final class SectionKeyComparator implements Comparator
{
	@Override
	public final int compare(Object obj, Object obj1)
	{
		String s = (String)obj;
		String s1 = (String)obj1;
		// "$" always sorts first, checked before the second key; two "$" keys give -1.
		if(s.equals("$"))
			return -1;
		if(s1.equals("$"))
			return 1;
		else
			return s.compareToIgnoreCase(s1);
	}

	private SectionKeyComparator(HeaderListAdapter headerlistadapter)
	{
		adapter = headerlistadapter;
	}

	final HeaderListAdapter adapter;

	SectionKeyComparator(HeaderListAdapter headerlistadapter, byte byte0)
	{
		this(headerlistadapter);
	}
}
