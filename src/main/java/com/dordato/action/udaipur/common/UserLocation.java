/*
 * Wraps the system LocationManager to track the device position. The constructor only looks up the
 * service. init registers this object for updates from each enabled provider and seeds m_location
 * with the last known fix. Each later fix replaces m_location and is forwarded to the listener as
 * strings, while the getters read whatever fix is stored. disableLocationListeners ends all
 * updates, and the two dialog helpers tell the user when location is off or could not be found.
 */
package com.dordato.action.udaipur.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.log.CustomLogHandler;

/**
 * This class is used to fetch user current location.
 * 
 * 
 */
public class UserLocation implements android.location.LocationListener
{

	private Context				m_context;
	private LocationManager		m_locationManager	= null;
	/**
	 * The latest fix, either the last known location from init or the newest one delivered. It is
	 * null until one of these arrives.
	 */
	private Location			m_location;
	private String				m_provideName;
	private LocationListener	m_listener		= null;

	// Minimum distance in meter to detect location change (used while over long
	// distances)
	private static final float	MIN_DISTANCE		= 0f;

	// Minimum time in millisecond to detect location change (used while in small
	// time interval)
	private static final long	MIN_TIME			= 1000l;

	/**
	 * Starts no updates. p_listener may be null, and then fixes are only stored.
	 */
	public UserLocation(Context p_context, LocationListener p_listener)
	{
		m_context = p_context;
		m_listener = p_listener;
		m_locationManager = (LocationManager) m_context.getSystemService(Context.LOCATION_SERVICE);
	}

	// Location updates are started here rather than in the constructor, so
	// that creating the object does not start them right away
	public void init()
	{
		// If any call here throws, the remaining steps are skipped and only a log entry remains.
		// One example is the SecurityException that location requests raise without permission.
		try
		{
			// Each enabled provider is registered separately, so with both on, fixes from network
			// and GPS arrive interleaved. MIN_TIME of 1000 ms and MIN_DISTANCE of 0 let any
			// movement through about once a second.
			if (m_locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			{
				m_locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
			}
			if (m_locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
			{
				m_locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
			}

			Criteria criteria = new Criteria();

			// An empty Criteria with enabledOnly true picks any enabled provider. If none is
			// enabled, the name is null and the following lookup throws, which the catch logs,
			// leaving m_location unset.
			m_provideName = m_locationManager.getBestProvider(criteria, true);
			// The last known fix may be old, or null when the provider has none.
			m_location = m_locationManager.getLastKnownLocation(m_provideName);

		}
		catch (Exception p_e)
		{
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	public void disableLocationListeners()
	{
		// A single call removes both provider registrations, since both were made with this same
		// listener. It must be called when updates are no longer wanted, or fixes keep arriving.
		m_locationManager.removeUpdates(this);
	}

	/**
	 * Despite its name, this returns true when either GPS or the network provider is enabled.
	 */
	public static boolean isGPSEnabled(final Context p_context)
	{
		LocationManager locationManager = (LocationManager) p_context.getSystemService(Context.LOCATION_SERVICE);

		boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		return isGPSEnabled || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	@Override
	public void onLocationChanged(Location p_location)
	{
		// The fix is stored before the listener is told, so getters called inside the callback
		// already see it.
		m_location = p_location;
		if (m_listener != null)
			m_listener.onLocationUpdated(String.valueOf(p_location.getLatitude()), String.valueOf(p_location.getLongitude()));
	}

	/**
	 * Provider state changes are ignored, and a disabled provider simply stops delivering fixes.
	 */
	@Override
	public void onProviderDisabled(String p_provider)
	{
	}

	@Override
	public void onProviderEnabled(String p_provider)
	{
	}

	@Override
	public void onStatusChanged(String p_provider, int p_status, Bundle p_extras)
	{
	}

	// WARNING: Always call init() method before calling getLatitude() method.
	// Make sure that you are having latest location details while getting
	// latitude.
	public double getLatitude()
	{
		// Returns 0.0 when no fix exists, which callers cannot tell apart from a real latitude of
		// zero.
		double latitude = 0.0d;
		if (m_location != null)
			latitude = m_location.getLatitude();
		return latitude;
	}

	// WARNING: Always call init() method before calling getLongitude() method.
	// Make sure that you are having latest location details while getting
	// longitude.
	public double getLongitude()
	{
		double longitude = 0.0d;
		if (m_location != null)
			longitude = m_location.getLongitude();
		return longitude;
	}


	/**
	 * m_context must be an Activity, because Yes casts it to start the location settings screen.
	 * No only closes the dialog, and neither choice reports back, so callers must check
	 * isGPSEnabled again later.
	 */
	public void showLocationDisabledDialog()
    {
        AlertDialog.Builder m_alertDialog = new AlertDialog.Builder(m_context);
        m_alertDialog.setTitle(m_context.getString(R.string.app_name));
        m_alertDialog.setMessage(m_context.getString(R.string.location_disabled));
        m_alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface p_dialog, int p_which)
            {
                Intent m_intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                ((Activity) m_context).startActivity(m_intent);
            }
        });
        m_alertDialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface p_dialog, int p_which)
            {

            }
        });
        m_alertDialog.show();
    }
	
	/**
	 * Informational only: OK closes the dialog and triggers nothing else.
	 */
	public void showUnableToFetchCurrentLocationDialog()
    {
        AlertDialog.Builder m_alertDialog = new AlertDialog.Builder(m_context);
        m_alertDialog.setTitle(m_context.getString(R.string.app_name));
        m_alertDialog.setMessage(m_context.getString(R.string.unable_to_fetch_location));
        m_alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface p_dialog, int p_which)
            {
            }
        });
        m_alertDialog.show();
    }
}
