/*
 * Stores each asynchronous collector's result in the owner's collectedValues. Message 1001 becomes
 * the gyroscope value, and message 1002 becomes the charging state and battery level. Every
 * message, including unknown codes, counts as one finished collector.
 */
package com.jm.android.deviceinfo;

import android.os.Handler;
import android.os.Message;

import com.jm.android.device.BatteryCollector;

class CollectHandlerCallback implements Handler.Callback {
    final DeviceInfoCollector owner;

    CollectHandlerCallback(DeviceInfoCollector owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            //收集到陀螺仪信息
            case 1001:
                String bytes = (String) msg.obj;
                owner.collectedValues.put("jr_app_gyro", bytes);
                break;
            //收集到电池信息
            case 1002:
                BatteryCollector.BatteryInfo info = (BatteryCollector.BatteryInfo) msg.obj;
                owner.collectedValues.put("jr_app_isInCharge", info.chargingState);
                owner.collectedValues.put("jr_app_remainBattery", info.level);
                break;
            default:
                break;
        }

        owner.onCollectorFinished();
        // Returning false lets the Handler go on to its own handleMessage.
        return false;
    }
}
