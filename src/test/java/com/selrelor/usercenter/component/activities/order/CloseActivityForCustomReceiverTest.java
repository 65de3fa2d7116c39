package com.selrelor.usercenter.component.activities.order;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An order screen registers the receiver on itself and closes when CLOSE_ACTIVITY arrives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloseActivityForCustomReceiverTest {

    @Test
    public void closeActionFinishesTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new CloseActivityForCustomReceiver().onReceive(activity, new Intent(CloseActivityForCustomReceiver.CLOSE_ACTIVITY));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherActionsAndNonActivityContextsAreIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CloseActivityForCustomReceiver receiver = new CloseActivityForCustomReceiver();
        receiver.onReceive(activity, new Intent("com.jm.android.selrelor.action.OTHER"));
        assertFalse(activity.isFinishing());
        // The application context is not an Activity: nothing to finish, and no crash.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(CloseActivityForCustomReceiver.CLOSE_ACTIVITY));
    }
}
