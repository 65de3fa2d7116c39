package com.selrelor.usercenter.component.activities.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.push.PushManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The module's mine tab page (declared; nothing starts it by name): its title bar is wired. */
@RunWith(RobolectricTestRunner.class)
// The sandbox ProductListActivityTest opens: the shared one's app has, by now, run the SDK start
// (an earlier test agreed to the first-run terms), binding MQTT and installing its crash handler.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service")
public class MineActivityTest {

    @Test
    public void titleBarOpensTheMessageBox() {
        Application app = RuntimeEnvironment.getApplication();
        PushManager2.init(app);
        MineActivity activity = Robolectric.buildActivity(MineActivity.class, new Intent(app, MineActivity.class)).setup().get();
        assertNotNull(activity.findViewById(R.id.message_icon));
        assertTrue(activity.findViewById(R.id.message_red).hasOnClickListeners());
    }
}
