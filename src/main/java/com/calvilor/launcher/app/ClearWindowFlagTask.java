/*
 * Runnable that clears window flag 512 from the launcher's window each time it runs; the caller
 * decides when by posting or running it.
 */
package com.calvilor.launcher.app;

final class ClearWindowFlagTask
    implements Runnable
{

    final Launcher launcher;

    ClearWindowFlagTask(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        launcher.getWindow().clearFlags(512);
    }
}
