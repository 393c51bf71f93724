/*
 * Stand-in for Play services' ProviderInstaller (see GoogleApiAvailability for why the served
 * com.google.android.gms:play-services-basement is not taken): brings the device's security
 * provider up to date through Play services before TLS connections are made. There are no Play
 * services here; the platform's own provider is used as it is, so there is nothing to install.
 */
package com.google.android.gms.security;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class ProviderInstaller {

    private ProviderInstaller() {
    }

    public static void installIfNeeded(Context context)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
    }
}
