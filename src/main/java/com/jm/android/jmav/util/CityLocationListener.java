/*
 * Location callback that turns a fix into a locality name through LocationHelper.resolveLocality
 * and stores non-empty results in LocationHelper.cachedCity; it relies on
 * LocationHelper.getLastLocation having set the geocoder first.
 */
package com.jm.android.jmav.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class CityLocationListener implements LocationListener {
    String locality;

    CityLocationListener() {
    }

    public void onLocationChanged(Location location) {
        this.locality = LocationHelper.resolveLocality(location);
        if(this.locality != null && this.locality.length() != 0) {
            LocationHelper.cachedCity = this.locality;
        }

    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public void onProviderEnabled(String provider) {
    }

    /**
     * With a null location the lookup runs at latitude and longitude 0, and an empty result leaves
     * the cache unchanged.
     */
    public void onProviderDisabled(String provider) {
        this.locality = LocationHelper.resolveLocality((Location)null);
        if(this.locality != null && this.locality.length() != 0) {
            LocationHelper.cachedCity = this.locality;
        }

    }
}
