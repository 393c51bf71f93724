/*
 * getLocation() checks which providers are on and asks both for updates with this object as
 * listener. It takes each provider's last known fix, network first and then GPS, so a GPS fix wins
 * when both exist. Later updates from either provider overwrite the stored location, and a later
 * getLocation() can return them. stopListener() ends the updates.
 */
package com.talbevel.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Reads the device location from the network and GPS providers. getLocation() starts updates and
 * returns the latest known location; the caller must hold the location permission first.
 */
public class LocationTrack implements LocationListener {

    // updates at most once a minute or every 10 metres
    private static final long MIN_TIME_BW_UPDATES = 60 * 1000;
    /**
     * Metres of movement needed before a new update.
     */
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context mContext;
    private LocationManager locationManager;
    private Location location;
    private boolean canGetLocation = false;

    public LocationTrack(Context context) {
        this.mContext = context;
    }

    @SuppressLint("MissingPermission")
    public Location getLocation() {
        try {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            boolean checkGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean checkNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // True when at least one of the two providers is enabled, even if no fix is known yet.
            canGetLocation = checkGPS || checkNetwork;

            // The network fix is read first so that a GPS fix, read next, replaces it.
            if (checkNetwork) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                // A null last-known fix leaves the earlier stored location, which may still be
                // null.
                if (networkLocation != null) {
                    location = networkLocation;
                }
            }
            if (checkGPS) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (gpsLocation != null) {
                    location = gpsLocation;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing permission or provider, is logged and the stored
            // location is returned as it is.
            ApplicationUtil.loggerInfo(e);
        }
        return location;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public void stopListener() {
        // locationManager is set only by getLocation(), so before that call there are no updates
        // to remove.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Whichever provider reports last decides the stored location.
        this.location = location;
    }
}
