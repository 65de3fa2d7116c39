/*
 * Receives gyroscope events for a SensorCollector and sends one result to its handler. Up to three
 * events with malformed or all-zero values are skipped. The first valid event is sent as "x,y,z".
 * If all three tries are used without a valid reading, the fourth event sends "1". After sending,
 * it clears the collector's handler and unregisters the listener. The null-handler check drops any
 * events still arriving.
 */
package com.jm.android.device;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;

import java.util.Locale;

class SensorEventCallback implements SensorEventListener {

    final SensorCollector sensorCollector;


    SensorEventCallback(SensorCollector pSensorCollector) {
        this.sensorCollector = pSensorCollector;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        if (sensor.getType() == Sensor.TYPE_GYROSCOPE && this.sensorCollector.handler != null) {

            float[] values = event.values;
            String resultValue = "1";
            if (this.sensorCollector.sampleCount < 3) {
                ++this.sensorCollector.sampleCount;
                if (values == null || values.length != 3 || values[0] == 0 && values[1] == 0 && values[2] == 0) {
                    // 当陀螺仪异常时数据为0，等待下一次采样
                    return;
                }
                // %s formats each float with Float.toString, so the decimal point does not depend
                // on the locale, for example "0.012,-0.003,0.0".
                resultValue = String.format(Locale.getDefault(), "%s,%s,%s", values[0], values[1], values[2]);
            }

            //采样成功或采样次数用完时发送结果并停止监听
            Message msg = new Message();
            msg.what = 1001;
            msg.obj = resultValue;
            this.sensorCollector.handler.sendMessage(msg);
            this.sensorCollector.handler = null;
            if (this.sensorCollector.sensorManager != null) {
                this.sensorCollector.sensorManager.unregisterListener(this.sensorCollector.listener);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
