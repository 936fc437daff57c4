package com.calvilor.launcher.network.http;

import java.util.concurrent.atomic.AtomicLong;

/**
 * What HttpScheduler puts into its pool: runs one ScheduledTask. The pool's queue orders these
 * in the order they were sent.
 */
final class ScheduledRunnable implements Runnable, Comparable<ScheduledRunnable> {

    private static final AtomicLong sequence = new AtomicLong();

    final HttpScheduler scheduler;

    final ScheduledTask scheduledTask;

    private final long order = sequence.getAndIncrement();

    ScheduledRunnable(HttpScheduler scheduler, HttpTask task) {
        this.scheduler = scheduler;
        this.scheduledTask = new ScheduledTask(task);
    }

    @Override
    public void run() {
        scheduledTask.run();
    }

    @Override
    public int compareTo(ScheduledRunnable another) {
        return order < another.order ? -1 : (order == another.order ? 0 : 1);
    }
}
