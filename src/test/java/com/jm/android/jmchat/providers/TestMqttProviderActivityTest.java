package com.jm.android.jmchat.providers;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.jm.android.selrelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The MQTT provider test screen (declared, started by nothing): every action button is wired. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestMqttProviderActivityTest {

    @Test
    public void everyActionHasItsButton() {
        Application app = RuntimeEnvironment.getApplication();
        TestMqttProviderActivity activity = Robolectric.buildActivity(TestMqttProviderActivity.class,
                new Intent(app, TestMqttProviderActivity.class)).setup().get();
        assertTrue(activity.findViewById(R.id.btn_add).hasOnClickListeners());
        assertTrue(activity.findViewById(com.selrelor.list.R.id.btn_show).hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.btn_emoji).hasOnClickListeners());
    }
}
