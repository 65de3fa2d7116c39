package com.jm.android.selrelor.detail.qstanswer.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Local broadcasts reach the callback through its receiver; registering again replaces the actions. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the local broadcast manager is a process singleton that keeps earlier tests' screens registered.
@Config(application = Application.class, instrumentedPackages = "com.jm.android.selrelor.detail.qstanswer.broadcast")
public class BroadcastRegistryTest {

    @Test
    public void deliversRegisteredActionsToTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> received = new ArrayList<>();
        BroadcastRegistry.ReceiverCallback callback = new BroadcastRegistry.ReceiverCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction() + ":" + intent.getStringExtra("id"));
            }
        };
        BroadcastRegistry registry = BroadcastRegistry.getInstance();

        registry.register(app, callback, "act_update_prodetail");
        registry.sendBroadcast(app, new Intent("act_update_prodetail").putExtra("id", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        registry.register(app, callback, "act_other");
        registry.sendBroadcast(app, new Intent("act_update_prodetail").putExtra("id", "2"),
                new Intent("act_other").putExtra("id", "3"));
        shadowOf(Looper.getMainLooper()).idle();
        registry.unregister(app, callback);
        registry.sendBroadcast(app, new Intent("act_other").putExtra("id", "4"));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        expected.add("act_update_prodetail:1");
        expected.add("act_other:3");
        assertEquals(expected, received);
    }
}
