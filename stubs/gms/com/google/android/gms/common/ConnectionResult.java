// Stand-in for Google Play services' ConnectionResult (Play services are not available from the registries here).
package com.google.android.gms.common;

/** The one result code the availability check returns. */
public class ConnectionResult {

    public static final int SUCCESS = 0;
}
