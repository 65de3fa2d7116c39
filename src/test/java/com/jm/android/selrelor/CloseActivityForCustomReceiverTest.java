package com.jm.android.selrelor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The close broadcast finishes the screen that registered the receiver; other actions leave it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloseActivityForCustomReceiverTest {

    @Test
    public void closeActionFinishesTheRegisteringScreen() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CloseActivityForCustomReceiver receiver = new CloseActivityForCustomReceiver();

        receiver.onReceive(screen, new Intent("com.jm.android.selrelor.action.OTHER"));
        assertFalse(screen.isFinishing());

        receiver.onReceive(screen, new Intent("com.jm.android.selrelor.action.CLOSEACTIVITY"));
        assertTrue(screen.isFinishing());
    }
}
