package com.jm.android.selrelor.detail.qstanswer.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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

/**
 * The Q&A broadcast registry: each local broadcast of a registered action reaches the callback
 * unchanged through its receiver; registering again replaces the action set, and unregistering
 * stops delivery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.jm.android.selrelor.detail.qstanswer.broadcast")
public class BroadcastRegistryTest {

    @Test
    public void deliversRegisteredActionsUntilReplacedOrUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        BroadcastRegistry registry = BroadcastRegistry.getInstance();
        final List<Intent> received = new ArrayList<>();
        BroadcastRegistry.ReceiverCallback callback = new BroadcastRegistry.ReceiverCallback() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        };

        registry.register(context, callback, "qa_test_first");
        Intent answer = new Intent("qa_test_first").putExtra("question_id", "q1");
        registry.sendBroadcast(context, answer, new Intent("qa_test_second"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertSame(answer, received.get(0));

        registry.register(context, callback, "qa_test_second");
        registry.sendBroadcast(context, new Intent("qa_test_first"), new Intent("qa_test_second"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
        assertEquals("qa_test_second", received.get(1).getAction());

        registry.unregister(context, callback);
        registry.sendBroadcast(context, new Intent("qa_test_second"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
    }
}
