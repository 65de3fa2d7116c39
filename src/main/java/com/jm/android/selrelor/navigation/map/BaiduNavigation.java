/*
 * Starts navigation to the stored coordinates by sending a baidumap navi URI, restricted to the
 * Baidu Maps package, from the application context. navigate returns false if building or starting
 * the intent throws, for example when no activity in that package can handle it.
 */
package com.jm.android.selrelor.navigation.map;

import android.content.Intent;
import android.net.Uri;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;

/**
 * 使用百度地图导航
 */
public class BaiduNavigation extends NavigationApp {

    public BaiduNavigation(String latitude, String longitude) {
        super(latitude, longitude);
    }

    @Override
    public boolean navigate() {
        boolean result = true;
        try {
            StringBuffer loc = new StringBuffer(
                    "baidumap://map/navi?location=")
                    .append(latitude).append(",")
                    .append(longitude).append("&type=TIME&coord_type=gcj02");

            Uri uri = Uri.parse(loc.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(getPackageName());
            // Required because the activity is started from the application context rather than
            // from an Activity.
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
        return SelreLorApplication.getAppContext().getString(R.string.nav_baidu);
    }

    @Override
    public String getPackageName() {
        return "com.baidu.BaiduMap";
    }
}
