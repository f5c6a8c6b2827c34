// Stand-in for Google Play services' ConnectionResult (play-services-gcm is not served; play-services-base is, but its check fails on the Robolectric device, which has no Play services app).
package com.google.android.gms.common;

/** The one result code the availability check returns. */
public class ConnectionResult {

    /**
     * The real ConnectionResult defines more codes.
     */
    public static final int SUCCESS = 0;
}
