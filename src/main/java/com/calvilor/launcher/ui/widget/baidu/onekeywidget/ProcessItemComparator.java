/*
 * Orders AppRunningState.ProcessItem objects: sortFirst items before the rest, then sortLast items
 * after the rest, then higher sortKey first, returning 0 only when all three match.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import java.util.Comparator;

final class ProcessItemComparator
  implements Comparator
{
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    int i = 1;
    int j = -1;
    AppRunningState.ProcessItem localProcessItem1 = (AppRunningState.ProcessItem)paramObject1;
    AppRunningState.ProcessItem localProcessItem2 = (AppRunningState.ProcessItem)paramObject2;
    if (localProcessItem1.sortFirst != localProcessItem2.sortFirst)
    {
      if (!localProcessItem1.sortFirst)
        return i;
    }
    else if (localProcessItem1.sortLast != localProcessItem2.sortLast)
    {
      if (!localProcessItem1.sortLast)
        return -1;
      j = 1;
    }
    else if (localProcessItem1.sortKey != localProcessItem2.sortKey)
    {
      // Keys 5 and 3: the first is larger, so -1 puts the 5 item first; 3 against 5 returns 1.
      if (localProcessItem1.sortKey <= localProcessItem2.sortKey)
        return i;
    }
    else
    {
      j = 0;
    }
    i = j;
    return i;
  }
}
