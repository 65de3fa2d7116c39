/*
 * Base for a map app that navigates to a stored latitude and longitude. Subclasses give the
 * package name, display name and launch logic. This class detects whether the app is installed and
 * opens a store page for apps that are absent.
 */
package com.jm.android.selrelor.navigation.map;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jm.android.jmav.util.CommonBase;

import java.io.File;

public abstract class NavigationApp {
    protected String latitude;
    protected String longitude;

    public NavigationApp(String lat, String lng){
        this.latitude = lat;
        this.longitude = lng;
    }


    public abstract boolean navigate();
    public abstract String getPackageName();
    public abstract String getAppName();


    // An installed app has a data directory under /data/data
    protected boolean isPackageInstalled(String packageName) {
        if(TextUtils.isEmpty(packageName)){
            return false;
        }
        // For example, package com.example.maps counts as installed only if
        // /data/data/com.example.maps exists.
        return new File("/data/data/" + packageName).exists();
    }

    public boolean isInstalled(){
        return isPackageInstalled(getPackageName());
    }

    public void openAppStore(Context context){
        if(CommonBase.isSamsung){
            openSamsungAppDetail(context,getPackageName());
        } else{
            openMarketDetail(context,getPackageName());
        }
    }

    private static void openMarketDetail(Context context, String packageName){
        Uri uri = Uri.parse("market://details?id=" + packageName);
        // The intent has no new-task flag, so the context passed in should be an Activity, as the
        // chooser's listener supplies.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try
        {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    private static void openSamsungAppDetail(Context context, String packageName){
        Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId="+packageName);
        Intent intent= new Intent();
        intent.setClassName("com.sec.android.app.samsungapps","com.sec.android.app.samsungapps.Main");
        intent.setData(uri);
        try
        {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException anfe)
        {
            anfe.printStackTrace();
        }
    }
}
