/*
 * Logs any uncaught exception at level 6 under the tag "Crash", together with the app info from
 * LogEx, and then flushes the log. After that it hands the same thread and exception to the
 * handler it was built with, if there is one.
 */
package com.calvilor.launcher.utils;

final class CrashHandler
	implements java.lang.Thread.UncaughtExceptionHandler
{

	final java.lang.Thread.UncaughtExceptionHandler previousHandler;

	CrashHandler(java.lang.Thread.UncaughtExceptionHandler uncaughtexceptionhandler)
	{
		previousHandler = uncaughtexceptionhandler;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable throwable)
	{
		com.calvilor.launcher.utils.LogEx.log(6, "Crash", com.calvilor.launcher.utils.LogEx.getAppInfo(), throwable);
		// The flush comes before delegating so the crash record is written out even if the chained
		// handler never returns.
		com.calvilor.launcher.utils.LogEx.flush();
		if(previousHandler != null)
			previousHandler.uncaughtException(thread, throwable);
	}
}
