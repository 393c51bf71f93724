/*
 * Stand-in for Play services' GoogleApiAvailability. The served com.google.android.gms:play-services-base
 * can never find Play services on this host, so it would show its install dialog on the splash and
 * Home and keep the device-token registration behind checkPlayServices (TalbevelTabActivity,
 * SyncManager) from ever running. This one answers "available" (SUCCESS), as a device with Play
 * services does, so that registration runs; the error answers are therefore never given.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability sInstance = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return sInstance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * No error is ever given here, so none can be resolved by the user.
     */
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    /**
     * No error is ever given here, so there is no dialog for one.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return null;
    }
}
