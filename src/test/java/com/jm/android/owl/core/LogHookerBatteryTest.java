package com.jm.android.owl.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The battery broadcast the owl log registers for keeps the level as a percentage of the scale. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogHookerBatteryTest {

    @Test
    public void batteryChangeKeepsPercentage() {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50);

        LogHooker.batteryBroadcastReceiver.onReceive(RuntimeEnvironment.getApplication(), intent);

        assertEquals(90, LogHooker.battery);
    }
}
