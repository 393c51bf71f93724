/*
 * Stand-in for Play services' ConnectionResult (see GoogleApiAvailability for why the served
 * com.google.android.gms:play-services-base is not taken): the result codes of an availability
 * check.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
