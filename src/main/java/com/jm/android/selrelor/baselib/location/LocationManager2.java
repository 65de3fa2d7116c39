/*
 * Requests a single high-accuracy location fix with address and caches the result as JSON in the
 * SELRELOR settings store. A successful fix is saved under both locationInfoJson and
 * locationRealInfoJson. A failed one clears only locationRealInfoJson, so getLastLocation keeps
 * the last good fix while getRealLocation returns null. The raw result then goes to the callback
 * given to requestLocation, and the client is torn down after its first result. locate builds a
 * manager and starts it in one call.
 */
package com.jm.android.selrelor.baselib.location;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

public class LocationManager2 {
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption clientOption = null;
    private SettingManager settings;
    private AMapLocationListener locationListener = null;
    private AMapLocationListener callback = null;

    /**
     * Builds options for one fresh fix with address, mock locations disallowed and an 8000 ms
     * network timeout, then creates the client and the shared result listener.
     */
    public LocationManager2(Context context) {
        settings = new SettingManager(context);
        settings.useDb(JmSettingConfig.DB_NAME.SELRELOR);
        //初始化定位
        clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.setOnceLocation(true);
        clientOption.setOnceLocationLatest(true);
        clientOption.setNeedAddress(true);
        clientOption.setMockEnable(false);
        clientOption.setHttpTimeOut(8000L);
        //初始化定位
        try {
            // If construction throws, locationClient stays null. Stopping then does nothing and
            // starting handles a failed fix.
            locationClient = new AMapLocationClient(context.getApplicationContext());
            //设置定位参数
            locationClient.setLocationOption(clientOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // 这里只保存作为用户位置信息缩减数据
                if (aMapLocation.getErrorCode() == 0) {
                    LocationInfo info = new LocationInfo();
                    info.isHaveData = true;
                    info.latitude = aMapLocation.getLatitude();//获取纬度
                    info.longitude = aMapLocation.getLongitude();//获取经度
                    info.province = aMapLocation.getProvince();
                    info.city = aMapLocation.getCity();
                    info.district = aMapLocation.getDistrict();
                    info.street = aMapLocation.getStreet();
                    info.streetNum = aMapLocation.getStreetNum();
                    info.cityCode = aMapLocation.getCityCode();
                    info.aoiName = aMapLocation.getAoiName();
                    String jsonString = JSON.toJSONString(info);
                    settings.putString("locationInfoJson", jsonString);
                    settings.putString("locationRealInfoJson", jsonString);
                } else {
                    settings.putString("locationRealInfoJson", "");
                }

                // Runs after the settings are written, so the callback can already read this
                // result through getRealLocation or getLastLocation.
                if(callback!=null) {
                    callback.onLocationChanged(aMapLocation);
                }

                // Stops, detaches and destroys the client after every result, so a manager
                // delivers at most one fix.
                stopLocating();
            }
        };
    }

    /**
     * Stops and destroys the client, then nulls it. Later calls do nothing, and a later
     * startLocating reports an init failure instead of locating.
     */
    public void stopLocating() {
        if(locationClient!=null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    public void startLocating() {
        boolean sign = settings.getBoolean("locationSign", true);
        LogManager.getInstance().logInfo("AMapLocationManager","开始定位,定位开关:"+sign);
        // With the switch off and flagCh set, it clears the real location, reports a synthetic
        // error code 8 to the callback and returns without touching the client, so getLastLocation
        // still returns the earlier fix.
        if (!sign && ServerUrls.flagCh) {
            settings.putString("locationRealInfoJson", "");
            // 定位开关关闭时, 主动回调错误
            if (callback != null) {
                AMapLocation location = new AMapLocation("");
                location.setErrorCode(8);
                callback.onLocationChanged(location);
            }

            return;
        }
        if(locationClient!=null) {
            // Removes any earlier registration of the listener before adding it again.
            locationClient.unRegisterLocationListener(locationListener);
            //设置定位回调监听
            locationClient.setLocationListener(locationListener);
            //启动定位
            locationClient.startLocation();
        } else {
            // There is no client because construction failed or a result already arrived. A
            // synthetic init failure goes through the listener, which clears the real location and
            // notifies the callback.
            AMapLocation location = new AMapLocation("");
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_INIT);
            locationListener.onLocationChanged(location);
        }
    }



    /**
     * Replaces any earlier callback; only the latest one is notified.
     */
    public void requestLocation(AMapLocationListener l) {
        this.callback = l;
        startLocating();
    }

    //获得单次定位结果
    public static LocationManager2 locate(Context context, AMapLocationListener l) {
        // Returns the manager so the caller can stop it before a result arrives.
        LocationManager2 manager = new LocationManager2(context);
        manager.requestLocation(l);
        return manager;
    }

    //获得真实定位结果
    public static LocationInfo getRealLocation(Context context) {
        LocationInfo info = null;
        SettingManager settings = new SettingManager(context);
        settings.useDb(JmSettingConfig.DB_NAME.SELRELOR);
        // Returns null when no fix has been saved, or when the last attempt failed or was switched
        // off.
        String jsonString = settings.getString("locationRealInfoJson", "");
        if (!TextUtils.isEmpty(jsonString)) {
            info = JSON.parseObject(jsonString, LocationInfo.class);
        }
        return info;
    }

    //获得缓存的定位结果
    public static LocationInfo getLastLocation(Context context) {
        LocationInfo info = null;
        SettingManager settings = new SettingManager(context);
        settings.useDb(JmSettingConfig.DB_NAME.SELRELOR);
        // Failed attempts leave this key unchanged, so it returns the last successful fix, or null
        // if there has never been one.
        String jsonString = settings.getString("locationInfoJson", "");
        if (!TextUtils.isEmpty(jsonString)) {
            info = JSON.parseObject(jsonString, LocationInfo.class);
        }
        return info;
    }



}
