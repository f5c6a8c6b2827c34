/*
 * Receives each new position as latitude and longitude decimal strings.
 */
package com.dordato.action.udaipur.common;

/**
 * Listener for user location updates
 * 
 */
public interface LocationListener
{
	void onLocationUpdated(String pLatitude, String pLongitude);
}
