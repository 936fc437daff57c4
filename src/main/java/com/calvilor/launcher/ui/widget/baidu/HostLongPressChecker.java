/*
 * Delayed runnable that performs the host's long click only if the view still has a parent and
 * window focus, was not reattached since the press, and has no long press yet. It sets longPressed
 * only when the click is handled.
 */
package com.calvilor.launcher.ui.widget.baidu;

final class HostLongPressChecker implements Runnable
{
    final BaiduWidgetHostView hostView;
    private int attachCount;

    HostLongPressChecker(BaiduWidgetHostView view)
    {
        hostView = view;
    }

    public final void recordAttachCount()
    {
        attachCount = hostView.getWindowAttachCount();
    }

    @Override
    public final void run()
    {
        if ((hostView.getParent() != null) && hostView.hasWindowFocus()
                && attachCount == hostView.getWindowAttachCount()
                && !hostView.longPressed)
        {
            if (hostView.performLongClick())
            {
                hostView.longPressed = true;
            }
        }
    }
}
