/*
 * Starts an asynchronous gyroscope check whose result is posted to the Handler as message 1001. If
 * a gyroscope exists, a listener is registered, and SensorEventCallback later sends the reading
 * and unregisters. Otherwise the result is sent at once: "-1" when there is no gyroscope, "0" when
 * no SensorManager is available. The fields are package-visible because the callback reads and
 * updates them.
 */
package com.jm.android.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

import com.jm.android.deviceinfo.base.HandlerCollector;

public class SensorCollector extends HandlerCollector {

    Handler handler;
    SensorManager sensorManager;
    /**
     * Counts gyroscope events the callback has already examined; it is reset on each start.
     */
    int sampleCount = 0;

    SensorEventListener listener = new SensorEventCallback(SensorCollector.this);

    @Override
    public void startCollect(Context context, Handler handler) {
        this.handler = handler;
        sampleCount = 0;

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        String resultValue = "0";
        if (sensorManager != null) {
            Sensor gyro = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (gyro != null) {
                //注册陀螺仪监听者，事件间隔为SENSOR_DELAY_NORMAL
                sensorManager.registerListener(listener, gyro, SensorManager.SENSOR_DELAY_NORMAL);
                //异步执行,方法结束
                return;
            } else {
                //陀螺仪没有
                resultValue = "-1";
            }
        } else {
            //当获取不到SensorManager，则认为没有陀螺仪，容错
            resultValue = "0";
        }

        //仅在无陀螺仪才会执行到此处
        Message msg = new Message();
        msg.what = 1001;
        msg.obj = resultValue;
        handler.sendMessage(msg);
        // Cleared after sending so this instance does not use the handler again.
        this.handler = null;
    }
}
