/*
 * Gathers a fixed set of navigation apps for one destination and drives a chooser dialog over
 * them. showNavigationChooser builds a helper and lists the installed apps, or every app when none
 * is installed. It hands that list to a popup whose click listener calls back into the helper.
 * Apps are matched by display name, ignoring case, so the names shown in the dialog must come from
 * getAppName.
 */
package com.jm.android.selrelor.navigation.map;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.dialog.SocialListPopupDialog;

import java.util.ArrayList;
import java.util.List;

public class MapNavigationHelper {

    private List<NavigationApp> navigators;
    /**
     * Null until hasNoInstalledMap first runs; after that it keeps that answer for the life of
     * this helper, so apps installed later are not noticed.
     */
    private Boolean noInstalledCache = null;

    public MapNavigationHelper(String latitude, String longitude){
        navigators = new ArrayList<>();
        // This order sets both the order shown in the chooser and which app wins if two share a
        // display name.
        navigators.add(new BaiduNavigation(latitude,longitude));
        navigators.add(new AmapNavigation(latitude,longitude));
        navigators.add(new GoogleNavigation(latitude,longitude));
    }

    public boolean navigateWithInstalledApp(String appName){

        boolean isUsingMap = false;
        if(!TextUtils.isEmpty(appName)){

            for (NavigationApp navigationApp : navigators) {
                if(navigationApp.isInstalled() && navigationApp.getAppName().equalsIgnoreCase(appName)){
                    navigationApp.navigate();
                    isUsingMap = true;
                    break;
                }
            }
        }
        return isUsingMap;


    }

    /**
     * Counterpart for the no-installed-map case: only a non-installed app with the given name gets
     * its store page opened. An empty or unmatched name returns false.
     */
    public boolean navigateOrInstall(String appName, Context context){
        boolean isUsingMap = false;
        if(!TextUtils.isEmpty(appName)){

            for (NavigationApp navigationApp : navigators) {
                if(!navigationApp.isInstalled() && navigationApp.getAppName().equalsIgnoreCase(appName)){
                    navigationApp.openAppStore(context);
                    isUsingMap = true;
                    break;
                }
            }
        }
        return isUsingMap;
    }

    /**
     * Includes every app, installed or not, unlike getInstalledAppNames.
     */
    public List<String> getAppNames(){
        List<String> installedNameList = new ArrayList<>();
        for (NavigationApp navigationApp : navigators) {
            installedNameList.add(navigationApp.getAppName());
        }
        return installedNameList;
    }

    public boolean hasNoInstalledMap(){
        if(noInstalledCache != null){
            return noInstalledCache;
        } else {
            noInstalledCache = getInstalledAppNames().isEmpty();
            return noInstalledCache;
        }


    }

    public List<String> getInstalledAppNames(){
        List<String> installedNameList = new ArrayList<>();
        for (NavigationApp navigationApp : navigators) {
            if(navigationApp.isInstalled()){
                installedNameList.add(navigationApp.getAppName());
            }
        }
        return installedNameList;
    }

    public static void showNavigationChooser(String latitude, String longitude, final Activity activity){
        // Missing coordinates or a null activity show nothing.
        if(TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || activity == null){
            return ;
        }
        MapNavigationHelper navigationHelper = new MapNavigationHelper(latitude,longitude);
        final List<String> mapNames;
        if (navigationHelper.hasNoInstalledMap()) {
            mapNames = navigationHelper.getAppNames();
        } else {
            mapNames = navigationHelper.getInstalledAppNames();
        }
        final MapNavigationHelper navigationHelper2 = navigationHelper;
        // The second hasNoInstalledMap call reads the cached value, so the title always matches
        // the list chosen above.
        SocialListPopupDialog dialog = new SocialListPopupDialog(activity, mapNames.toArray(new String[0]), SelreLorApplication.getAppContext().getString(navigationHelper.hasNoInstalledMap() ?
                R.string.nav_select_map_to_install : R.string.nav_select_map), new MapItemClickListener(mapNames, navigationHelper2, activity));
        dialog.show();
    }
}
