package com.jm.android.e;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Gathers device properties: whether a gyroscope is present (jr_app_gyro, "1" or "0"), the
 * Bluetooth address (jr_app_blueMac) and the IMEI (jr_app_imei). A property that the device
 * does not give, or that needs a permission the app lacks, is left out.
 */
public class DevicePropertyCollector {

    public void collect(Context context, OnPropertiesCollected callback) {
        Map<String, String> property = new HashMap<>();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            property.put("jr_app_gyro", sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null ? "1" : "0");
        }
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && granted(context, Manifest.permission.BLUETOOTH)) {
                property.put("jr_app_blueMac", adapter.getAddress());
            }
        } catch (SecurityException e) {
            // left out
        }
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null && granted(context, Manifest.permission.READ_PHONE_STATE)) {
                property.put("jr_app_imei", telephony.getDeviceId());
            }
        } catch (SecurityException e) {
            // left out
        }
        callback.onCollect(property);
    }

    private static boolean granted(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
