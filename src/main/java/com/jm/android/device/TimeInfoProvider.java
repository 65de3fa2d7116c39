package com.jm.android.device;

import android.content.Context;
import android.os.SystemClock;

import com.jm.android.deviceinfo.base.BaseCollector;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * The device's time zone and how long it has been up, in milliseconds.
 */
public class TimeInfoProvider extends BaseCollector {

    @Override
    public HashMap<String, String> collect(Context context) {
        HashMap<String, String> values = new HashMap<>();
        values.put("jr_app_timeZone", TimeZone.getDefault().getID());
        values.put("jr_app_upTime", String.valueOf(SystemClock.elapsedRealtime()));
        return values;
    }
}
