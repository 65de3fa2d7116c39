package com.selrelor.list.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.list.R;
import com.selrelor.list.handler.SeckillActiveHandler;
import android.support.v4.app.Fragment;
import java.util.List;

import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * page/seckill-active: the tab named by "type" is the one shown; the other is added but hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SeckillActiveActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        Fresco.initialize(app);
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(app);
    }

    @Test
    public void showsTheTabItWasOpenedOn() {
        SeckillActiveActivity activity = Robolectric.buildActivity(SeckillActiveActivity.class,
                new Intent(app, SeckillActiveActivity.class).putExtra("type", "today")).setup().get();

        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        assertFalse(tabs.get(0).isHidden());
        assertTrue(tabs.get(1).isHidden());
    }

    @Test
    public void aResponseReachesThePageOpenedWithoutAType() {
        SeckillActiveActivity activity = Robolectric.buildActivity(SeckillActiveActivity.class,
                new Intent(app, SeckillActiveActivity.class)).setup().get();
        SeckillActiveHandler response = new SeckillActiveHandler();
        response.title = "测试秒杀";

        activity.refreshData(response);

        assertEquals("测试秒杀", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
