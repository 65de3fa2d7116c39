package com.jm.android.sasdk.track;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPIEmptyImplementation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = MaterialEventTest.ShadowSensorsApi.class,
        instrumentedPackages = "com.sensorsdata.analytics.android.sdk")
public class MaterialEventTest {

    /** Keeps the properties as they are at the moment they are tracked. */
    @Implements(SensorsDataAPIEmptyImplementation.class)
    public static class ShadowSensorsApi {
        static String tracked;

        @Implementation
        protected void track(String eventName, JSONObject properties) {
            tracked = properties.toString();
        }
    }

    /** An empty material name is dropped before the event is tracked. */
    @Test
    public void sendTracksSanitizedProperties() {
        ShadowSensorsApi.tracked = null;

        MaterialEvent.clickMaterial(RuntimeEnvironment.getApplication()).setId("12").setName("").send();

        assertFalse(ShadowSensorsApi.tracked.contains("material_name"));
    }
}
