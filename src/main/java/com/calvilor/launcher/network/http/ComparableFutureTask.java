package com.calvilor.launcher.network.http;

import java.util.concurrent.FutureTask;

/**
 * FutureTask that a priority work queue can order by the comparison of its wrapped
 * ScheduledRunnable.
 */
final class ComparableFutureTask<T> extends FutureTask<T> implements Comparable<ComparableFutureTask<T>> {
    
    /***
     * Wraps a scheduler runnable so that queued tasks can be ordered by it.
     */
    public ComparableFutureTask(Runnable runnable, T result) {
        super(runnable, result);
        this.request = (ScheduledRunnable) runnable;
    }

    //----------------------------------------------------------------------------
    //-- Handle the task.
    //----------------------------------------------------------------------------

    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(ComparableFutureTask<T> another) {
        // Ordering rule: null sorts after everything. Requests are compared only when both have
        // the same class and that class is Comparable; any other pair counts as equal.
        if (this == another) {
            return 0;
        }

        if (another == null) {
            return -1;
        }

        if (request != null
                && another.request != null
                && request.getClass().equals(another.request.getClass())
                && request instanceof Comparable<?>) {
            return ((Comparable<ScheduledRunnable>)request).compareTo(another.request);
        } else {
            return 0;
        }
    }

    //----------------------------------------------------------------------------
    //-- Fields.
    //----------------------------------------------------------------------------

    ScheduledRunnable request;
}
