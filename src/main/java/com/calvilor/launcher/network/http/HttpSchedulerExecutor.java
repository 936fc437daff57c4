package com.calvilor.launcher.network.http;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class HttpSchedulerExecutor extends ThreadPoolExecutor {

    public HttpSchedulerExecutor(HttpScheduler scheduler,
			int corePoolSize, int maximumPoolSize, long keepAliveTime,
			TimeUnit unit, BlockingQueue<Runnable> workQueue,
			ThreadFactory threadFactory) {
    	// The pool size and keep-alive values passed in are ignored. Core 5, max 10, keep-alive 30
    	// * 1000 in the given unit are always used.
    	super(5, 10 , 30 * 1000, unit, workQueue, threadFactory);
    	this.scheduler = scheduler;
	}
    
    //----------------------------------------------------------------------------
    //-- Handle the task.
    //----------------------------------------------------------------------------
    
	@Override
	protected void afterExecute(Runnable runnable, Throwable throwable) {
		// Runs on the worker thread after the task ends, normally or by exception, so the task
		// leaves the running list either way.
		scheduler.taskList.remove(HttpScheduler.unwrapTask(runnable));
	}

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
    	// Marks the task as running just before it starts, on the worker thread that will run it.
    	scheduler.taskList.add(HttpScheduler.unwrapTask(r));
    }

    //----------------------------------------------------------------------------
    //-- Schedule the task.
    //----------------------------------------------------------------------------

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable r, T value) {
        // Wraps submissions so a priority queue can order them. The runnable must be a
        // ScheduledRunnable or the cast in the constructor throws.
        return new ComparableFutureTask<T>(r, value);
    }

    //----------------------------------------------------------------------------
    //-- Fields.
    //----------------------------------------------------------------------------

    final HttpScheduler scheduler;
}
