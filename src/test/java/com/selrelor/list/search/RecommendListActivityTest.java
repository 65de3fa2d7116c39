package com.selrelor.list.search;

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
 * page/recommend/list: the list is titled with the title its scheme gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecommendListActivityTest {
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
    public void showsTheSchemeTitle() {
        RecommendListActivity activity = Robolectric.buildActivity(RecommendListActivity.class,
                new Intent(app, RecommendListActivity.class).putExtra("title", "今日推荐")).setup().get();

        assertEquals("今日推荐", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
