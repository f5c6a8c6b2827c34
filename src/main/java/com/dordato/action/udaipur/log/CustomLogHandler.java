/*
 * Central logging: debug messages go under the caller's tag, and errors with their stack trace go
 * under one fixed app tag.
 */
package com.dordato.action.udaipur.log;

import android.util.Log;

import com.dordato.action.udaipur.BuildConfig;

/**
 * Logging through android.util.Log; debug lines are written only when BuildConfig.DEBUG is set.
 */
public class CustomLogHandler {

	private static final String TAG = "ActionUdaipur";

	public static synchronized void printDebuglog(String p_tag, String p_message) {
		if (BuildConfig.DEBUG) {
			// String.valueOf turns a null message into the text null instead of failing.
			Log.d(p_tag, String.valueOf(p_message));
		}
	}

	public static synchronized void printErrorlog(Throwable p_throwable) {
		// A null throwable, or one with no message, is logged as the text null.
		Log.e(TAG, String.valueOf(p_throwable == null ? null : p_throwable.getMessage()), p_throwable);
	}
}
