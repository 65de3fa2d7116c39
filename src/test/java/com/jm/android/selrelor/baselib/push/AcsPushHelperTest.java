package com.jm.android.selrelor.baselib.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * The splash starts the push helper on the application context: the push type comes from the
 * config server's ACS event, which the app broadcasts to itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AcsPushHelperTest {

    @Test
    public void theAcsEventReceiverIsKeptToThisApp() {
        Application app = RuntimeEnvironment.getApplication();
        AcsPushHelper.init(app);
        int matched = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            // the manifest's JMConfigServerBroadcastReceiver takes the same action
            if (receiver.getBroadcastReceiver().getClass().getEnclosingClass() == AcsPushHelper.class
                    && receiver.getIntentFilter().hasAction("com.jm.android.jumeisdk.ACS_CENTER")) {
                matched++;
                assertTrue((receiver.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
            }
        }
        assertEquals(1, matched);
    }
}
