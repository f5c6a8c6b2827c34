// Stand-in for Google Play services' GooglePlayServicesUtil (Play services are not available from the registries here).
package com.google.android.gms.common;

import android.content.Context;

/** Reports Play services as available. */
public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
