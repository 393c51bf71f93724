/*
 * Stand-in for Play services' GooglePlayServicesRepairableException (see GoogleApiAvailability for
 * why the served com.google.android.gms:play-services-base is not taken): Play services are there
 * but must be updated or enabled. Never thrown here.
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {

    private GooglePlayServicesRepairableException() {
    }
}
