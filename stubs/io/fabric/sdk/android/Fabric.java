/*
 * Stand-in for Fabric (io.fabric.sdk.android:fabric is not served), which starts the kits it is
 * given, here the Crashlytics crash reports. The kits report nothing, so there is nothing to start.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static final Fabric sInstance = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Object... kits) {
        return sInstance;
    }
}
