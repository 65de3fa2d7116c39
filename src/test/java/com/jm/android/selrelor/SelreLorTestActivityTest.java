package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.jumeisdk.ServerUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The crash-test screen as the developer options open it: its crash button crashes only a debug
 * build, and its sub-process button opens the screen that runs in the test process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelreLorTestActivityTest {
    private final boolean debug = ServerUrls.flagCh;

    @After
    public void restoreDebugFlag() {
        ServerUrls.flagCh = debug;
    }

    @Test
    public void crashesOnlyInDebugAndOpensTheSubProcessScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        SelreLorTestActivity page = Robolectric.buildActivity(SelreLorTestActivity.class,
                new Intent(app, SelreLorTestActivity.class)).setup().get();

        ServerUrls.flagCh = false;
        page.findViewById(R.id.btn_testCrash).performClick();
        ServerUrls.flagCh = true;
        try {
            page.findViewById(R.id.btn_testCrash).performClick();
            fail("a debug build crashes on purpose");
        } catch (NullPointerException expected) {
        }

        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        Intent sub = shadowOf(page).getNextStartedActivity();
        assertEquals(SelreLorTestProcessActivity.class.getName(), sub.getComponent().getClassName());
        Robolectric.buildActivity(SelreLorTestProcessActivity.class, sub).setup();
    }
}
