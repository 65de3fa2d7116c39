package com.jm.android.selrelor.home.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The home screen's screen-state receiver: the current state at once, then off and unlock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenStateMonitorTest {

    @Test
    public void reportsCurrentStateThenScreenOffAndUserPresent() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> calls = new ArrayList<>();
        ScreenStateMonitor monitor = new ScreenStateMonitor(app);
        monitor.setListener(new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                calls.add("on");
            }

            @Override
            public void onScreenOff() {
                calls.add("off");
            }

            @Override
            public void onUserPresent() {
                calls.add("present");
            }
        });

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        monitor.unregister();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        expected.add("on");
        expected.add("off");
        expected.add("present");
        assertEquals(expected, calls);
    }
}
