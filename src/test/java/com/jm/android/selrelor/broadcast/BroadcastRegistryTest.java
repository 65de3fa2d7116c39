package com.jm.android.selrelor.broadcast;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A callback registered for actions gets each local broadcast of them once, also after it is
 * registered again for other actions, and none after it is unregistered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BroadcastRegistryTest {

    @Test
    public void callbackFollowsItsRegistration() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> received = new ArrayList<>();
        BroadcastRegistry.ReceiverCallback callback = new BroadcastRegistry.ReceiverCallback() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent.getAction());
            }
        };
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        BroadcastRegistry registry = BroadcastRegistry.getInstance();

        registry.register(context, callback, "a");
        registry.register(context, callback, "b");
        manager.sendBroadcastSync(new Intent("a"));
        manager.sendBroadcastSync(new Intent("b"));
        registry.unregister(context, callback);
        manager.sendBroadcastSync(new Intent("b"));

        assertEquals(1, received.size());
        assertEquals("b", received.get(0));
    }
}
