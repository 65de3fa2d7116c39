/*
 * Route handler that, when triggered, asks DevicePropertyCollector to gather device properties. In
 * the callback it formats whichever gyro, Bluetooth MAC and IMEI entries are present into lines
 * and writes them to the info log under the devuser tag.
 */
package com.selrelor.list.flowwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.jm.android.e.DevicePropertyCollector;
import com.jm.android.e.OnPropertiesCollected;
import com.jm.android.jumeisdk.LogManager;
import com.lzh.nonview.router.g.b;

import java.util.Map;

public class PropertyActionSupport extends b {

    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        DevicePropertyCollector collector = new DevicePropertyCollector();
        collector.collect(context, new OnPropertiesCollected() {
            @Override
            @SuppressLint("MissingPermission")
            public void onCollect(Map<String,String> property) {
                StringBuilder builder = new StringBuilder();
                if (property == null) {
                    builder.append("Property Empty");
                } else {
                    // Each key is checked before it is read, so an absent property adds no line;
                    // each present one becomes "key: value" followed by a newline.
                    if (property.containsKey("jr_app_gyro"))
                        builder.append("jr_app_gyro: ").append(property.get("jr_app_gyro")).append("\n");
                    if (property.containsKey("jr_app_blueMac"))
                        builder.append("jr_app_blueMac: ").append(property.get("jr_app_blueMac")).append("\n");
                    if (property.containsKey("jr_app_imei"))
                        builder.append("jr_app_imei: ").append(property.get("jr_app_imei")).append("\n");

                    LogManager.getInstance().logInfo("devuser:" , builder.toString());
                }
            }
        });
    }


}
