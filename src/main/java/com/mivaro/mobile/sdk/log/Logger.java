package com.mivaro.mobile.sdk.log;

import android.util.Log;

/**
 * Static wrappers around android.util.Log that do nothing while the public enabled flag is false.
 * Each takes its tag from the calling object. The Throwable variants cut the stack trace down to
 * its top frame before logging.
 */
public class Logger extends Thread {
	public static boolean enabled = true;

	/**
	 * A String owner is used as the tag itself. For other objects the package is stripped, so
	 * "com.a.Foo" gives "Foo". A null owner throws NullPointerException.
	 */
	private static String tagOf(final Object that) {
		String result = that.getClass().getName();

		if ("java.lang.String".equals(result)) {
			return that.toString();
		}

		int i = result.lastIndexOf('.');
		if (i > 0) {
			return result.substring(i + 1);
		}

		return result;
	}

	private static Throwable trimStackTrace(Throwable event) {
		StackTraceElement[] callStack = event.getStackTrace();
		// Changes the passed Throwable in place, so the caller's exception also keeps only its top
		// frame. A Throwable with an empty stack trace throws here.
		event.setStackTrace(new StackTraceElement[] { callStack[0] });
		return event;
	}

	public static void debug(Object owner, String msg) {
		if (enabled)
			Log.d(tagOf(owner), msg);
	}

	public static void info(Object owner, String msg) {
		if (enabled)
			Log.i(tagOf(owner), msg);
	}

	public static void warn(Object owner, String msg) {
		if (enabled)
			Log.w(tagOf(owner), msg);
	}

	public static void warn(Object owner, Throwable t) {
		if (enabled)
			Log.w(tagOf(owner), "", trimStackTrace(t));
	}

	public static void error(Object owner, String msg) {
		if (enabled)
			Log.e(tagOf(owner), msg);
	}

	public static void error(Object owner, Throwable e) {
		if (enabled)
			Log.e(tagOf(owner), "", trimStackTrace(e));
	}

}
