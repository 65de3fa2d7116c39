package com.jm.android.jmpicchoicer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.nonview.router.b_2;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.test.main.RouterRuleCreator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The picture chooser as the comment publisher opens it (page/pic/choice with its back link and
 * the slots left): on a device with no pictures it offers only the camera tile, and "继续" with
 * nothing chosen goes nowhere.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowDesTool.class)
public class PicChooserTest {
    private Application app;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        Fresco.initialize(app);
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(app);
        b_2.f().a(new RouterRuleCreator());
    }

    @Test
    public void chooserOnAnEmptyDeviceOffersOnlyTheCamera() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("key_back_scheme", "jumeimall://page/beautiful_girl/publish");
        bundle.putInt("max_select", 3);
        Router.create("jumeimall://page/pic/choice").withExtras(bundle).start(host);
        PicChoiceActivity chooser = Robolectric.buildActivity(PicChoiceActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        GridView grid = chooser.findViewById(R.id.gv_choice);
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, grid.getAdapter().getCount());
        TextView next = chooser.findViewById(R.id.tv_next);
        assertEquals("继续", next.getText().toString());
        next.performClick();
        assertNull(shadowOf(chooser).getNextStartedActivity());
        assertFalse(chooser.isFinishing());
    }
}
