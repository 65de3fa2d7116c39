/*
 * Converts a battery broadcast's level and scale extras into a whole percentage and stores it in
 * the static LogHooker.battery field.
 */
package com.jm.android.owl.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            int rawlevel = intent.getIntExtra("level", -1);
            // Float division keeps the fraction: level 45 of scale 50 gives 0.9, times 100 is 90.
            int scale = intent.getIntExtra("scale", -1);
            // 电量百分比
            LogHooker.battery = (int) ((float) rawlevel / scale * 100.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
