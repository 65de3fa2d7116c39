package com.jm.android.selrelor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A tapped push notification opens JMPushActivity, which records the open, hands the pushed web
 * address to the web page and closes without showing anything.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JMPushActivityTest {

    @Test
    public void opensThePushedPageAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        Intent intent = new Intent(app, JMPushActivity.class)
                .putExtra("jumeipushkey", "http://h5.example/sale/1")
                .putExtra("pushType", "GTPush")
                .putExtra("uniqueStr", "u-1")
                .putExtra("des", "today's sale");
        JMPushActivity activity = Robolectric.buildActivity(JMPushActivity.class, intent).create().get();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ImgURLActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://h5.example/sale/1", started.getStringExtra(ImgURLActivity.urlExtraKey));
        assertTrue(activity.isFinishing());
    }
}
