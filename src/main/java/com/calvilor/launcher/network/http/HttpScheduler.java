/*
 * Runs HttpTask objects on a pool with 5 core and 10 maximum threads, fed by a
 * PriorityBlockingQueue. enqueue wraps each task in a ScheduledRunnable; queue entries may be
 * ComparableFutureTask wrappers, and unwrapTask strips the layers down to the ScheduledTask.
 * Waiting work lives in the executor's queue, while taskList is read as the set of running tasks.
 * The cancel methods search both places: waiting entries are cancelled and removed from the queue,
 * running ones are cancelled but left in the list.
 */
package com.calvilor.launcher.network.http;

import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpScheduler {

    private static final String TAG = HttpScheduler.class.getSimpleName();

    private ThreadFactory threadFactory;

    private ThreadPoolExecutor executor;

    /**
     * Package-private. Cancellation copies it with toArray before looping, so the list can change
     * without disturbing the loop.
     */
    List taskList;

    private static HttpScheduler instance = null;

    private HttpScheduler() {
        taskList = Collections.synchronizedList(new ArrayList());
        threadFactory = new PriorityThreadFactory(this);
        executor = new HttpSchedulerExecutor(this, 5, 10, 30000, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), threadFactory);
    }

    /**
     * Returns null for any queue entry that does not lead to a ScheduledRunnable, and callers skip
     * those entries.
     */
    static ScheduledTask unwrapTask(Runnable r) {
        if (r instanceof ComparableFutureTask) {
            r = ((ComparableFutureTask) r).request;
        }
        if (r instanceof ScheduledRunnable) {
            return ((ScheduledRunnable) r).scheduledTask;
        }
        return null;
    }

    private Iterator queueIterator() {
        BlockingQueue q = executor.getQueue();
        return q.iterator();
    }

    /**
     * Cancels everything and drops the singleton; the next getInstance call builds a fresh
     * scheduler with its own pool.
     */
    public static synchronized void close() {
        if (instance != null) {
            instance.cancelAll();
            instance = null;
        }
    }

    public static synchronized HttpScheduler getInstance() {
        if (instance == null) {
            instance = new HttpScheduler();
        }
        return instance;
    }

    /**
     * Returns how many tasks were cancelled: waiting matches plus running matches. A null
     * connection gives 0.
     */
    final synchronized int cancelByConnection(HttpConnection connection) {
        int size = 0;
        if (connection == null) {
            return size;
        }
        ScheduledTask scheduled;
        for (Iterator iterator = queueIterator(); iterator.hasNext();) {
            scheduled = unwrapTask((Runnable) iterator.next());
            if (scheduled != null && scheduled.getTask().belongsTo(connection)) {
                scheduled.cancel();
                // Removing the entry through the queue's iterator keeps the cancelled task from
                // ever reaching a worker.
                iterator.remove();
                size++;
            }
        }

        Object[] running = taskList.toArray();
        for (int i = 0; i < running.length; i++) {
            scheduled = (ScheduledTask) running[i];
            if (scheduled.getTask().belongsTo(connection)) {
                scheduled.cancel();
                size++;
            }
        }

        return size;
    }

    /**
     * Duplicates are detected by identity, first in the waiting queue and then in the running
     * list. A task whose request has a blank host, or that is already present, is marked Failed
     * and gets onProcessed before false is returned. A null task returns false with no callback.
     */
    final synchronized boolean enqueue(HttpTask task) {
        if (task == null) {
            return false;
        }
        if (task.mRequest.isAvailable()) {
            boolean exist = false;
            if (task != null) {
                Iterator iterator = queueIterator();
                while (iterator.hasNext()) {
                    ScheduledTask scheduled = unwrapTask((Runnable) iterator.next());
                    if (scheduled != null && scheduled.getTask() == task) {
                        exist = true;
                        break;
                    }
                }

                if (!exist) {
                    // Iterating a synchronized list needs its own lock held; taking it also keeps
                    // the list from changing during the scan.
                    synchronized (taskList) {
                        for (iterator = taskList.iterator(); iterator.hasNext();) {
                            ScheduledTask s = (ScheduledTask) iterator.next();
                            if (s.getTask() == task) {
                                exist = true;
                                break;
                            }
                        }
                    }
                }
            }

            if (!exist) {
                executor.submit(new ScheduledRunnable(this, task));
                return true;
            }
            LogEx.e(TAG, "HttpTask exist!");
        }
        task.mProgress.mState = HttpTask.State.Failed;
        task.onProcessed();
        return false;

    }

    /**
     * Returns 1 on the first match and 0 if none is found. The queue is searched before running
     * tasks, and a running match stays in taskList.
     */
    final synchronized int cancelTask(HttpTask task) {
        if (task == null) {
            return 0;
        }

        Iterator iterator = queueIterator();
        while (iterator.hasNext()) {
            ScheduledTask scheduled = unwrapTask((Runnable) iterator.next());
            if (scheduled != null && scheduled.getTask() == task) {
                scheduled.cancel();
                iterator.remove();
                return 1;
            }
        }

        Object[] running = taskList.toArray();
        for (int i = 0; i < running.length; i++) {
            ScheduledTask t = (ScheduledTask) running[i];
            if (t.getTask() == task) {
                t.cancel();
                return 1;
            }
        }

        return 0;
    }

    public synchronized int cancelAll() {
        int cancel_count = 0;
        BlockingQueue queue = executor.getQueue();
        for (Iterator iterator = queue.iterator(); iterator.hasNext();) {
            Runnable r = (Runnable) iterator.next();
            ScheduledTask scheduled = unwrapTask(r);
            if (scheduled != null) {
                scheduled.cancel();
            }
        }
        // The count is taken before clear, so it also includes queue entries that unwrapTask could
        // not resolve and that were therefore not cancelled.
        cancel_count += queue.size();
        queue.clear();

        Object[] running = taskList.toArray();
        for (int i = 0; i < running.length; i++) {
            ScheduledTask t = (ScheduledTask) running[i];
            t.cancel();
            cancel_count++;
        }

        return cancel_count;
    }

}
