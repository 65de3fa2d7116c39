package com.android.jm.rn.base.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.jm.rn.base.ReactNative;
import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.startup.AppInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * page/react as ReactRouteInterceptor opens it: after the app's start, with the module chosen and
 * the page's origin url.
 */
@RunWith(RobolectricTestRunner.class)
// The sandbox the start-up tests share: the MQTT manager is a process singleton.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt")
public class ReactMainActivityTest {

    @Test
    public void opensTheModuleTheInterceptorChose() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.local.service");
        AppInitializer.initApp(true);
        ReactNative.getInstance().getAppCache().setMainComponentName("special");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactMainActivity.class)
                .putExtra("origin_schema", "jumeimall://page/web?url=https%3A%2F%2Fm.example%2Fspecial");
        ReactMainActivity activity = Robolectric.buildActivity(ReactMainActivity.class, intent).setup().get();
        // The start's config carries the app's host lifecycle, which installs the app's view factory.
        assertNotNull(activity.getLayoutInflater().getFactory());
    }
}
