/*
 * Stand-in for Play services' GooglePlayServicesNotAvailableException (see GoogleApiAvailability for
 * why the served com.google.android.gms:play-services-base is not taken): Play services are missing.
 * Never thrown here.
 */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {

    private GooglePlayServicesNotAvailableException() {
    }
}
