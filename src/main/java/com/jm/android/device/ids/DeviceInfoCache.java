package com.jm.android.device.ids;

import android.content.Context;

/**
 * The device's IMEI, read once and kept until refresh reads it again.
 */
public class DeviceInfoCache {
    private static DeviceInfoCache instance;
    private final Context context;
    private String deviceImei;

    private DeviceInfoCache(Context context) {
        this.context = context;
    }

    public static synchronized DeviceInfoCache getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoCache(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void refresh() {
        deviceImei = DeviceIdUtil.getImei(context);
    }

    public synchronized String getDeviceImei() {
        if (deviceImei == null) {
            refresh();
        }
        return deviceImei;
    }
}
