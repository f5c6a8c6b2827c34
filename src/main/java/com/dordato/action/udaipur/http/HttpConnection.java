/*
 * Answers whether the device currently has a usable network, using the system connectivity
 * service.
 */
package com.dordato.action.udaipur.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check used before every server call.
 */
public class HttpConnection {

	public static boolean isNetConnected(Context p_context) {
		ConnectivityManager m_connectivityManager = (ConnectivityManager) p_context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as offline instead of failing.
		if (m_connectivityManager == null) {
			return false;
		}
		NetworkInfo m_networkInfo = m_connectivityManager.getActiveNetworkInfo();
		// Requires an active network that reports itself connected. A network that is still
		// connecting, or no network at all, gives false.
		return m_networkInfo != null && m_networkInfo.isConnected();
	}
}
