/*
 * Reads and writes the default SharedPreferences. The preferences object is fetched again on every
 * call and stored in a Constants field, and so is the editor created for each write. Setters
 * commit synchronously, so a value is on disk when the setter returns.
 */
package com.dordato.action.udaipur.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dordato.action.udaipur.common.Constants;

/**
 * Typed access to the app's default shared preferences; the handles are kept in Constants.
 */
public class AppSetting {

	private static synchronized SharedPreferences getPreferences(Context p_context) {
		// Refreshed on every call, so the Constants field always holds the handle from the most
		// recent call here.
		Constants.m_sharedPreference = PreferenceManager.getDefaultSharedPreferences(p_context);
		return Constants.m_sharedPreference;
	}

	private static synchronized SharedPreferences.Editor getEditor(Context p_context) {
		// Each write gets a new editor. The setters are synchronized, so one write's editor is not
		// swapped for another's before commit.
		Constants.m_sharedPrefEditor = getPreferences(p_context).edit();
		return Constants.m_sharedPrefEditor;
	}

	public static String getStringSharedPref(Context p_context, String p_key, String p_defaultValue) {
		return getPreferences(p_context).getString(p_key, p_defaultValue);
	}

	public static synchronized void setStringSharedPref(Context p_context, String p_key, String p_value) {
		// Null removes the key instead of storing it, so a later getStringSharedPref returns its
		// default.
		if (p_value == null) {
			getEditor(p_context).remove(p_key).commit();
		} else {
			getEditor(p_context).putString(p_key, p_value).commit();
		}
	}

	public static boolean getBooleanSharedPref(Context p_context, String p_key, boolean p_defaultValue) {
		return getPreferences(p_context).getBoolean(p_key, p_defaultValue);
	}

	public static synchronized void setBooleanSharedPref(Context p_context, String p_key, boolean p_value) {
		// commit writes before returning, and its success flag is not checked.
		getEditor(p_context).putBoolean(p_key, p_value).commit();
	}

	public static int getIntSharedPref(Context p_context, String p_key, int p_defaultValue) {
		return getPreferences(p_context).getInt(p_key, p_defaultValue);
	}

	public static synchronized void setIntSharedPref(Context p_context, String p_key, int p_value) {
		getEditor(p_context).putInt(p_key, p_value).commit();
	}
}
