package com.jm.android.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The web page's device-info request: one map with the synchronous values and, once the sensor and
 * battery collectors have reported, the asynchronous ones, delivered once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceInfoCollectorTest {

    @Test
    public void listenerGetsOneMergedMap() {
        Application app = RuntimeEnvironment.getApplication();
        // the phone's last battery state, as the system keeps it
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        final List<Map<String, String>> got = new ArrayList<>();
        new DeviceInfoCollector().start(app, new DeviceInfoListener() {
            @Override
            public void onCollect(Map<String, String> data) {
                got.add(data);
            }
        });
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(1, got.size());
        Map<String, String> data = got.get(0);
        assertNotNull(data.get("jr_app_osVersion"));
        assertNotNull(data.get("jr_app_networkType"));
        assertTrue(data.containsKey("jr_app_remainBattery"));
    }

    @Test
    public void cpuTypeIsThePhonesAbiList() {
        Map<String, String> data = DeviceInfoCollector.collectAll(RuntimeEnvironment.getApplication());

        assertEquals(TextUtils.join(",", Build.SUPPORTED_ABIS), data.get("jr_app_cpuType"));
    }
}
