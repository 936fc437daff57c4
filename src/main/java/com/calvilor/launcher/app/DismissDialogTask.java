/*
 * Dismisses the launcher's menu popup, reached through the listener's host runnable, and then
 * drops the reference to it.
 */
package com.calvilor.launcher.app;

final class DismissDialogTask
    implements Runnable
{

    final AnimationEndListener parent;

    DismissDialogTask(AnimationEndListener animationEndListener)
    {
        parent = animationEndListener;
    }

    @Override
    public final void run()
    {
        // Because the field is set to null after dismissing, a second run, or a run after the
        // popup is gone, does nothing.
        if(parent.host.launcher.menuPopup != null)
        {
            parent.host.launcher.menuPopup.dismiss();
            parent.host.launcher.menuPopup = null;
        }
    }
}
