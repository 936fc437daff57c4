package com.calvilor.launcher.network.http;

/**
 * Callbacks a caller receives about one HttpTask as it starts, reports progress, and ends in
 * success, failure or cancellation.
 */
public interface IHttpCallback {
	abstract void TaskStart(HttpTask task);
	abstract void TaskProgress(HttpTask task, int progress, int total);
	abstract void TaskSuccessed(HttpTask task);
	abstract void TaskFailed(HttpTask task);
	abstract void TaskCancelled(HttpTask task);
	
}
