/*
 * Starts navigation to the stored coordinates through a google.navigation intent restricted to the
 * Google Maps package and sent from the application context. navigate returns false if building or
 * starting the intent throws, for example when no matching activity exists.
 */
package com.jm.android.selrelor.navigation.map;

import android.content.Intent;
import android.net.Uri;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;

/**
 * 使用谷歌地图导航
 */
public class GoogleNavigation extends NavigationApp {
    public GoogleNavigation(String latitude, String longitude) {
        super(latitude, longitude);
    }

    @Override
    public boolean navigate() {
        boolean result = true;
        try {
            // Latitude 31.2 and longitude 121.5 give google.navigation:q=31.2,121.5&mode=d.
            StringBuffer loc = new StringBuffer(
                    "google.navigation:q=")
                    .append(latitude).append(",")
                    .append(longitude).append("&mode=d");
            Uri uri = Uri.parse(loc.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(getPackageName());
            // NEW_TASK is required when an activity is started from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SelreLorApplication.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public String getAppName() {
        return SelreLorApplication.getAppContext().getString(R.string.nav_google);
    }

    @Override
    public String getPackageName() {

        return "com.google.android.apps.maps";
    }
}
