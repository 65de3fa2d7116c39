package com.jm.android.selrelor.floatwindow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The debug stats service puts the small stats window up; the menu's close button takes the
 * windows down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FloatWindowServiceTest {

    @Test
    public void serviceShowsTheStatsWindowAndCloseRemovesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ServiceController<FloatWindowService> controller =
                Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);
        for (int i = 0; i < 100 && !FloatWindowManager.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(FloatWindowManager.isShowing());
        controller.destroy();

        FloatWindowManager.showMenuWindow(context);
        FloatWindowManager.hideStaticWindow(context);
        FloatMenuView menu = new FloatMenuView(context);
        new CloseClickListener(menu, context).onClick(menu);
        assertFalse(FloatWindowManager.isShowing());
    }
}
