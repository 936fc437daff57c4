package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

public class WrapperConvenientOptimization$MergedItemWrapper
  implements Comparable<WrapperConvenientOptimization$MergedItemWrapper>
{
  final WrapperConvenientOptimization optimization;
  CleanableAppInfo appInfo = null;

  WrapperConvenientOptimization$MergedItemWrapper(WrapperConvenientOptimization paramOptimization, CleanableAppInfo paramCleanableAppInfo)
  {
    this.optimization = paramOptimization;
    this.appInfo = paramCleanableAppInfo;
  }

  // Locked apps first; within the same lock state, larger activeSince first
  @Override
  public int compareTo(WrapperConvenientOptimization$MergedItemWrapper paramMergedItemWrapper)
  {
    int i = -1;
    if ((this.appInfo.isLocked && paramMergedItemWrapper.appInfo.isLocked) || (!this.appInfo.isLocked && !paramMergedItemWrapper.appInfo.isLocked))
    {
      if (this.appInfo.activeSince <= paramMergedItemWrapper.appInfo.activeSince)
        i = this.appInfo.activeSince < paramMergedItemWrapper.appInfo.activeSince ? 1 : 0;
    }
    else if (!this.appInfo.isLocked)
    {
      // The receiver is unlocked here, so a locked argument yields 1 and sorts the argument first.
      i = paramMergedItemWrapper.appInfo.isLocked ? 1 : 0;
    }
    return i;
  }

  public CleanableAppInfo getMergedItem()
  {
    return this.appInfo;
  }
}
