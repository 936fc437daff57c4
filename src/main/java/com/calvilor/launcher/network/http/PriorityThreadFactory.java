package com.calvilor.launcher.network.http;

import java.util.concurrent.ThreadFactory;

/**
 * Creates threads with the lowest priority.
 */

final class PriorityThreadFactory implements ThreadFactory {

	/**
	 * The scheduler is stored but not used when threads are made.
	 */
	public PriorityThreadFactory(HttpScheduler scheduler) {	
        this.scheduler = scheduler;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread t = new Thread(runnable);
        // Download threads run at minimum priority so they do not compete with the UI thread.
        t.setPriority(Thread.MIN_PRIORITY);
        return t;
    }

    //----------------------------------------------------------------------------
    //-- Properties and fields.
    //----------------------------------------------------------------------------

    private final HttpScheduler scheduler;
}
