package com.calvilor.launcher.ubs;

import org.apache.http.HttpEntity;

/**
 * Posts one report off the calling thread; the observer gets the response (null on failure) on
 * this thread.
 */
final class HttpPostThread extends Thread {

	private final String url;

	private final HttpEntity httpEntity;

	private final Uploader.PostStateObserver postStateObserver;

	HttpPostThread(String url, HttpEntity httpEntity,
			Uploader.PostStateObserver postStateObserver) {
		this.url = url;
		this.httpEntity = httpEntity;
		this.postStateObserver = postStateObserver;
	}

	@Override
	public void run() {
		Uploader.httpPostSync(url, httpEntity, postStateObserver);
	}
}
