// Stand-in for Google Play services' GooglePlayServicesUtil (play-services-gcm is not served; play-services-base is, but its check fails on the Robolectric device, which has no Play services app).
package com.google.android.gms.common;

import android.content.Context;

/** Reports Play services as available. */
public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS; Play services checks the device.
        return ConnectionResult.SUCCESS;
    }
}
