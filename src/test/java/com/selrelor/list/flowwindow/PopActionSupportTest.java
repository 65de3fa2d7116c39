package com.selrelor.list.flowwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * page/pop-view action: shows the image popup over the current screen and tells a flow host the
 * image url.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PopActionSupportTest {

    public static class Host extends Activity implements IFlowAction {
        String popUrl;

        @Override
        public void welfareCallback(String message) {
        }

        @Override
        public void popCallback(String actionUrl) {
            popUrl = actionUrl;
        }
    }

    @Before
    public void appContext() {
        // Set at start-up by the base application, as the popup sizes itself on the screen.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsThePopupSizedToTheImageAndTellsTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("img_url", "https://img.example/pop.png");
        bundle.putString("width", "750");
        bundle.putString("height", "1000");

        new PopActionSupport().onRouteTrigger(host, bundle);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof ImagePopWindow);
        assertTrue(popup.isShowing());
        assertEquals("https://img.example/pop.png", host.popUrl);
    }

    @Test
    public void noBundleShowsNothing() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        new PopActionSupport().onRouteTrigger(host, null);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertNull(host.popUrl);
    }
}
