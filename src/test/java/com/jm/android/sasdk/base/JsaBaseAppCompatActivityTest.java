package com.jm.android.sasdk.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsaBaseAppCompatActivityTest {

    public static class PageActivity extends JsaBaseAppCompatActivity {
        @Override
        public String getScreenUrl() {
            return tracker.getScreenUrl();
        }

        @Override
        public JSONObject getTrackProperties() {
            return null;
        }
    }

    /** A reused page tracks the source scheme of the intent it was just handed. */
    @Test
    public void newIntentTracksItsSourceScheme() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class,
                new Intent(app, PageActivity.class).putExtra("source_scheme", "page/one")).create();

        controller.newIntent(new Intent(app, PageActivity.class).putExtra("source_scheme", "page/two"));

        assertEquals("page/two", controller.get().getScreenUrl());
    }
}
