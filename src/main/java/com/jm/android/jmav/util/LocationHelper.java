/*
 * Finds the device's city: getLastLocation reads the network provider's last known fix and creates
 * the shared geocoder, resolveLocality turns a location into a locality through that geocoder, and
 * getCityName and CityLocationListener keep the last non-empty result in cachedCity.
 * resolveLocality needs getLastLocation to have run first, because the geocoder is only set there.
 */
package com.jm.android.jmav.util;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;

public class LocationHelper {

    private static Geocoder geocoder = null;

    public static String cachedCity;

    /**
     * Result of the latest getCityName lookup, which may be empty; cachedCity keeps the last
     * non-empty one.
     */
    public static String city;

    private static final LocationListener cityListener = new CityLocationListener();

    /**
     * 获取当前城市名称
     */
    public static String getCityName(Context context) {
        city = resolveLocality(getLastLocation(context));
        if (city != null && city.length()!=0){
            cachedCity = city;
        }

        // Returns the cached value, so a failed lookup yields the previous city, or null if none
        // was ever found.
        return cachedCity;
    }

    public static Location getLastLocation(Context context) {
        // A new Geocoder replaces the shared one on every call.
        geocoder = new Geocoder(context);
        // 取到Service
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 实例化设置条件
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // 获得当前位置
        return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    public static String getCoordinates(Context context) {
        String coordinates = "";
        Location location = getLastLocation(context);
        if (location != null) {
            // Longitude comes first: longitude 116.4 and latitude 39.9 give "116.4,39.9"; without
            // a fix the result is empty.
            coordinates = String.format("%s,%s",String.valueOf(location.getLongitude()),String.valueOf(location.getLatitude()));
        }
        return coordinates;
    }

    static String resolveLocality(Location location) {
        double latitude = 0.0D;
        String locality = "";

        double longitude = 0.0D;
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        } else {
            System.out.println("无法获取地理信息");
        }

        List<Address> addressList = null;
        try {
            // At most one address is asked for; an IOException yields the empty string.
            addressList = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return locality;
        }
        if (addressList != null && addressList.size() > 0) {
            for (int i = 0; i < addressList.size(); i++) {
                if (addressList.get(i).getLocality() != null) {
                    locality += addressList.get(i).getLocality();
                }
            }
        }
        return locality;
    }
}
