/*
 * Wraps an AMap location client set up for a single high-accuracy fix with address, and forwards
 * each result to one listener the caller sets. The constructor builds the options and client, and
 * keeps a fixed internal AMapLocationListener that relays to the caller's listener. If the client
 * cannot be built, it stays null: the stop and destroy methods do nothing, and startLocation
 * reports a failed fix instead. Callers set a listener, call startLocation, then stopLocation or
 * destroyLocation. Two static helpers check the GPS provider and a permission.
 */
package com.jm.android.selrelor.usercenter.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class AMapLocationManager {
    private AMapLocationClient mClient = null;
    private AMapLocationClientOption mClientOption = null;
    private LocationListener mListener = null;
    /**
     * Registered with the client in place of the caller's listener. It reads mListener at callback
     * time, so setLocationListener can change the target after start.
     */
    private AMapLocationListener listener = null;

    public AMapLocationManager(Context context) {
        mClientOption = new AMapLocationClientOption();
        mClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Only one fix is requested, not continuous updates.
        mClientOption.setOnceLocation(true);
        mClientOption.setOnceLocationLatest(true);
        mClientOption.setNeedAddress(true);
        mClientOption.setMockEnable(false);
        // Network timeout in milliseconds.
        mClientOption.setHttpTimeOut(8000);
        try {
            // The application context keeps the client from holding on to a passed Activity.
            mClient = new AMapLocationClient(context.getApplicationContext());
            mClient.setLocationOption(mClientOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener = new AMapLocationListener() {

            public void onLocationChanged(AMapLocation loc) {
                if (null != mListener) {
                    mListener.onLocationChanged(loc);
                }
            }
        };
    }

    public void setLocationListener(LocationListener l) {
        mListener = l;
    }

    public void unRegisterLocationListener() {
        if (null != mClient) {
            mClient.unRegisterLocationListener(listener);
        }
    }

    public void startLocation() {
        // A client that could not be built reports a failed fix, so the caller stops waiting.
        if (null == mClient) {
            if (null != mListener) {
                AMapLocation failed = new AMapLocation("");
                failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_INIT);
                mListener.onLocationChanged(failed);
            }
            return;
        }
        // Removes any earlier registration before adding the listener again on repeated starts.
        mClient.unRegisterLocationListener(listener);
        mClient.setLocationListener(listener);
        mClient.startLocation();
    }

    public void stopLocation() {
        if (null != mClient) {
            mClient.stopLocation();
        }
    }

    public void destroyLocation() {
        if (null != mClient) {
            mClient.onDestroy();
        }
    }

    public static boolean gpsIsOpen(Context mContext) {
        // Only the GPS provider counts, so network-only location reports false.
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }

    public static boolean checkPermission(Context mContext, String permission) {
        boolean result = false;
        // Below API 23 the install-time grant is checked for this process.
        if (Build.VERSION.SDK_INT >= 23) {
            result = mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            result = mContext.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }

    public interface LocationListener {
        void onLocationChanged(AMapLocation aMapLocation);
    }
}
