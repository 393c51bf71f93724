/*
 * Stand-in for the GCM client library's GCMRegistrar (gcm.jar, not served): registers the device
 * for push messages and keeps its registration id, and whether the app's server knows that id, in
 * the app's preferences (as the library does). No GCM server is reached here, so register gets no
 * id by itself and the id stays "" until one is stored under "regId" in the "com.google.android.gcm"
 * preferences (as after a registration).
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";
    private static final String PROPERTY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Checks that the device can take push messages; there is nothing to check here.
     */
    public static void checkDevice(Context context) {
    }

    /**
     * Checks the manifest's push permissions and receiver; there is nothing to check here.
     */
    public static void checkManifest(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    /**
     * Asks GCM for a registration id for the given senders; no GCM server is reached here.
     */
    public static void register(Context context, String... senderIds) {
    }

    public static boolean isRegisteredOnServer(Context context) {
        return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
    }
}
