package com.velrivio.bottlestonight.models.GPS;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device location from the LocationManager. Location is available while the GPS or the
 * network provider is enabled, and the last known fix is read, GPS first, without requesting
 * updates.
 */
public class GPSTracker {

    private LocationManager locationManager;

    public GPSTracker(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean canGetLocation() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Returns null when no enabled provider has a last known fix.
     */
    public Location getLocation() {

        Location location = null;

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        if (location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        return location;

    }

}
