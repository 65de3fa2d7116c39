package com.jm.android.selrelor.loanlib.faceplusplus.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer so the liveness check runs only while the phone is held upright.
 * Y is the last gravity reading along the screen's vertical axis (0 until one arrives).
 */
public class SensorUtil implements SensorEventListener {
    /** Gravity along Y above this (m/s²) counts as upright. */
    private static final float VERTICAL_Y = 8.0f;

    public float Y;
    private SensorManager sensorManager;

    public SensorUtil(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public boolean isVertical() {
        return Y >= VERTICAL_Y;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Y = event.values[1];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void release() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }
}
