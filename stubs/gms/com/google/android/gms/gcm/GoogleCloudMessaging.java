// Stand-in for Google Play services' GoogleCloudMessaging (play-services-gcm is not served; play-services-base is, but its check fails on the Robolectric device, which has no Play services app).
package com.google.android.gms.gcm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.UUID;

/**
 * Issues a new registration id locally instead of registering with Google Cloud Messaging; with no
 * connected network it fails as the service does.
 */
public class GoogleCloudMessaging {

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    /**
     * senderIds are ignored here, unlike GCM, whose registration id is tied to the sender ids.
     */
    public String register(String... senderIds) throws IOException {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        return "stub-gcm-" + UUID.randomUUID();
    }
}
