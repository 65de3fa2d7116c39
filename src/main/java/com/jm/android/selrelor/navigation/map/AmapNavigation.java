/*
 * Starts navigation in one map app by sending a VIEW intent with that app's URI scheme, limited to
 * its package; navigate reports whether the launch went through.
 */
package com.jm.android.selrelor.navigation.map;

import android.content.Intent;
import android.net.Uri;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;

public class AmapNavigation extends NavigationApp{

    public AmapNavigation(String lat, String lng) {
        super(lat, lng);
    }

    @Override
    public boolean navigate() {
        boolean isNaviSuc = false;
        try {
            StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=");
            stringBuffer.append("yitu8_driver");
            // For latitude 31.2 and longitude 121.5, the URI ends in
            // &lat=31.2&lon=121.5&dev=0&style=0; the coordinates are appended as given, with no
            // encoding.
            stringBuffer.append("&lat=").append(latitude).append("&lon=").append(longitude)
                    .append("&dev=").append(0)
                    .append("&style=").append(0);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage(getPackageName());
            // The application context is not an Activity, so the launch needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            SelreLorApplication.getAppContext().startActivity(intent);
            // Reached only if startActivity did not throw; any exception, such as the app being
            // absent, leaves the result false.
            isNaviSuc = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNaviSuc;
    }

    @Override
    public String getPackageName() {
        return "com.autonavi.minimap";
    }

    @Override
    public String getAppName() {
        return SelreLorApplication.getAppContext().getString(R.string.nav_gaode);
    }
}
