package com.jm.android.router;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.jm.android.selrelor.baselib.push.PushManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The page/push-type route stores the push channel named by its "value"; an empty value keeps
 * the stored one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushRouteActionTest {

    @Test
    public void routeSwitchesThePushChannel() {
        // as AppInitializer does at start
        PushManager2.init(RuntimeEnvironment.getApplication());
        Bundle bundle = new Bundle();
        bundle.putString("value", "MIPush");
        new PushRouteAction().onRouteTrigger(RuntimeEnvironment.getApplication(), bundle);
        assertEquals("MIPush", PushManager2.getInstance().getDefaultPushType());

        bundle.putString("value", "");
        new PushRouteAction().onRouteTrigger(RuntimeEnvironment.getApplication(), bundle);
        assertEquals("MIPush", PushManager2.getInstance().getDefaultPushType());
    }
}
