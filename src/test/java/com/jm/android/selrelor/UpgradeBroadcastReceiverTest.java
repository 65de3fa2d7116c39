package com.jm.android.selrelor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.baselib.push.PushManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The upgrade alarm's broadcast, as the launcher's scheduled alarm sends it: the page in front
 * runs its own upgrade check; a paused page does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class)
public class UpgradeBroadcastReceiverTest {

    @Test
    public void thePageInFrontChecksForAnUpgrade() {
        Application app = RuntimeEnvironment.getApplication();
        // the start's SDK set-up (the upgrade request carries the push id)
        if (PushManager2.getInstance() == null) {
            PushManager2.init(app);
        }
        ActivityController<AllBrandActivity> controller = Robolectric.buildActivity(AllBrandActivity.class,
                new Intent(app, AllBrandActivity.class)).setup();
        AllBrandActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        page.upgradeHandler = null;
        page.isCheckingUpgrade = false;

        app.sendBroadcast(new Intent(SelreLorBaseActivity.ACTION_NEED_UPGRADE));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.upgradeHandler);

        controller.pause();
        page.upgradeHandler = null;
        page.isCheckingUpgrade = false;
        app.sendBroadcast(new Intent(SelreLorBaseActivity.ACTION_NEED_UPGRADE));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.upgradeHandler);
    }
}
