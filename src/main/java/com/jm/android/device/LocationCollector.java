/*
 * Reports one longitude,latitude pair, chosen from the last known fixes of every location
 * provider, without requesting a new fix. Providers are scanned in list order, and each fix is
 * compared with the best so far by isBetterLocation. A provider that throws SecurityException is
 * logged and skipped. If no fix is found, the value is "N/A".
 */
package com.jm.android.device;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.jm.android.deviceinfo.base.BaseCollector;

import java.util.HashMap;
import java.util.List;

public class LocationCollector extends BaseCollector {



    @Override
    public HashMap<String, String> collect(Context context) {
        HashMap<String, String> values = new HashMap<>();
        Location location = findLastKnownLocation(context);
        // Longitude comes first, for example "116.4,39.9".
        values.put("jr_app_geo", location != null ? location.getLongitude() + "," + location.getLatitude() : "N/A");
        return values;
    }

    private Location findLastKnownLocation(Context context) {
        Location bestResult = null;

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> matchingProviders = lm.getAllProviders();

        if (matchingProviders != null && matchingProviders.size() != 0) {
            for (int i = 0; i < matchingProviders.size(); i++) {

                String provider = matchingProviders.get(i);

                try {
                    Location location = lm.getLastKnownLocation(provider);

                    // While bestResult is null, isBetterLocation returns true even for a null
                    // location. A null fix can therefore be taken, and the next non-null fix
                    // replaces it. Once a non-null best exists, null fixes never replace it.
                    if (isBetterLocation(location, bestResult)) {
                        bestResult = location;
                    }
                } catch (SecurityException e) {
                    Log.e("LocationProperty", "location permission not granted", e);
                }
            }
        }

        return bestResult;
    }

    /**
     * Decides whether location should replace currentBestLocation, with time checked first. A fix
     * more than two minutes newer wins, and one more than two minutes older loses. Inside that
     * window, a more accurate fix wins. A newer fix also wins if it is not less accurate, or if it
     * comes from the same provider and is at most 200 m less accurate. Example: 60 s newer with
     * accuracy 150 against 50 gives a delta of 100, so it wins only when the providers match.
     */
    private boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }
        if (location == null) {
            return false;
        }

        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > 120000L;
        boolean isSignificantlyOlder = timeDelta < -120000L;
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }

        // The float difference is truncated toward zero, so a gap under one metre, such as 0.7,
        // counts as equal accuracy.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        boolean isFromSameProvider = equalProviders(location.getProvider(),
                currentBestLocation.getProvider());

        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }
    /**
     * Compares providers while tolerating null; two null providers count as the same.
     */
    private boolean equalProviders(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }
}
