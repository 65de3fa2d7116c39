/*
 * Wraps an AMap location client to get a single high-accuracy fix with address, and hands the
 * result to one LocationListener. startLocation shows a progress dialog when the context is a
 * UserCenterBaseActivity, then requests fine and coarse location permission. On grant it registers
 * the internal listener and starts the client. The internal listener closes the dialog and
 * forwards the location, and it forwards null on denial or when the client was never built. The
 * static helpers check GPS state and permission grants without needing an instance.
 */
package com.selrelor.usercenter.component.tool;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jm.android.selrelor.baselib.tools.PermissionHelper;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class AMapLocationManager {
    private AMapLocationClient mClient = null;
    private AMapLocationClientOption mClientOption = null;
    /**
     * mListener is the caller's callback, and each setLocationListener call replaces it.
     */
    private LocationListener mListener = null;
    /**
     * listener is the only object ever registered with mClient and is created once in the
     * constructor. startLocation and unRegisterLocationListener pass this same instance, so a
     * removal matches its registration.
     */
    private AMapLocationListener listener = null;
    private Context mContext;

    public AMapLocationManager(Context context) {
        mContext = context;
        mClientOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否单次定位
        mClientOption.setOnceLocation(true);
        // 设置单次精确定位
        mClientOption.setOnceLocationLatest(true);
        //设置定位是否要求返回地址信息
        mClientOption.setNeedAddress(true);
        //设置是否允许模拟位置
        mClientOption.setMockEnable(false);
        //设置定位网络请求超时时间 8秒
        mClientOption.setHttpTimeOut(8000L);
        // If construction throws, mClient stays null: stop, destroy and unregister do nothing, and
        // start reports a null location once permission is granted.
        try {
            // The client is given the application context, while mContext keeps the passed context
            // for the dialog and the permission request.
            mClient = new AMapLocationClient(context.getApplicationContext());
            mClient.setLocationOption(mClientOption);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every result, including the null ones sent on denial, passes through here. That way the
        // dialog opened in startLocation is dismissed on each path.
        listener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (mContext instanceof UserCenterBaseActivity) {
                    ((UserCenterBaseActivity) mContext).dismissProgressDialog();
                }
                if (mListener != null) {
                    mListener.onLocationChanged(aMapLocation);
                }
            }
        };
    }

    /**
     * Only one caller listener is kept. Passing null drops results, but the dialog still closes.
     */
    public void setLocationListener(LocationListener listener) {
        mListener = listener;
    }

    public void unRegisterLocationListener() {
        if(mClient!=null){
            mClient.unRegisterLocationListener(listener);
        }
    }

    public void startLocation() {
        if (mContext instanceof UserCenterBaseActivity) {
            ((UserCenterBaseActivity) mContext).showProgressDialog();
        }

        AndPermission.with(mContext).runtime().permission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                if (mClient != null) {
                    // Removes any earlier registration of the same listener before adding it
                    // again. A repeated startLocation therefore does not rely on the client
                    // ignoring duplicates.
                    mClient.unRegisterLocationListener(listener);
                    mClient.setLocationListener(listener);
                    mClient.startLocation();
                } else {
                    // Same path as a real result: close the dialog, report null.
                    listener.onLocationChanged(null);
                }
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // An always-denied permission gets the PermissionHelper dialog; otherwise only a
                // log line is written.
                if (AndPermission.hasAlwaysDeniedPermission(mContext, data)) {
                    PermissionHelper.INSTANCE.showPermissionDeniedDialog(mContext,data);
                } else {
                    Log.e("###","定位权限被拒绝，请进入权限管理打开定位权限");
                }
                // Same path as a real result: close the dialog, report null. A null location means
                // no location could be obtained, so listeners must handle null.
                listener.onLocationChanged(null);
            }
        }).start();

    }

    /**
     * Stops a running request but keeps the client. After destroyLocation the client is not
     * rebuilt, because mClient is only created in the constructor.
     */
    public void stopLocation() {
        if (mClient != null) {
            mClient.stopLocation();
        }
    }

    public void destroyLocation() {
        if (mClient != null) {
            mClient.onDestroy();
        }
    }

    /**
     * Reports only the GPS provider, so network-based location being enabled does not make this
     * return true.
     */
    public static boolean gpsIsOpen(Context mContext) {
        LocationManager locationManager
                = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isGpsProvider;
    }

    /**
     * Below API 23 the install-time grant is checked for this process.
     */
    public static boolean checkPermission(Context mContext, String permission) {
        boolean result = false;
        // From API 23, checkSelfPermission gives the runtime grant state.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            result = mContext.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }

    /**
     * The single callback type a caller implements and passes to setLocationListener.
     */
    public interface LocationListener {
        void onLocationChanged(AMapLocation location);
    }

}
