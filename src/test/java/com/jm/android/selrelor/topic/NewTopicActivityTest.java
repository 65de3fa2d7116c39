package com.jm.android.selrelor.topic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The label topic page, opened with the label_id its link page/label_new_video gives: two sorted tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewTopicActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheHottestAndNewestTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTopicActivity.class)
                .putExtra("label_id", "l1");
        NewTopicActivity activity = Robolectric.buildActivity(NewTopicActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.topic_jm_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("最热", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("最新", pager.getAdapter().getPageTitle(1).toString());
    }
}
