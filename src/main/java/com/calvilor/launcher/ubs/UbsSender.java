/*
 * Process-wide holder of the Context from the first getInstance call; SendUbsTask reads it to
 * reach the database and the server url.
 */
package com.calvilor.launcher.ubs;

import android.content.Context;

final class UbsSender {

	private static UbsSender instance = null;

	Context context;

	public static synchronized UbsSender getInstance(Context context) {
		if (instance == null) {
			instance = new UbsSender(context);
		}
		return instance;
	}

	private UbsSender(Context context) {
		super();
		this.context = context;
	}

}
