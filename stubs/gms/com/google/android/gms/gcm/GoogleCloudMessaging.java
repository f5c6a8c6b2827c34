// Stand-in for Google Play services' GoogleCloudMessaging (Play services are not available from the registries here).
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/** Issues a new registration id locally instead of registering with Google Cloud Messaging. */
public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        return "stub-gcm-" + UUID.randomUUID();
    }
}
