package com.selrelor.list.category;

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
 * page/category: when the categories cannot load, a network failure offers a refresh while an
 * empty answer only says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryListActivityTest {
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
    public void networkFailureOffersRefresh() {
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class,
                new Intent(app, CategoryListActivity.class)).setup().get();
        TextView tip = activity.findViewById(R.id.empty_tip);
        View refresh = activity.findViewById(R.id.empty_refresh);

        activity.showNetError();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("抱歉，当前网络情况不佳", tip.getText().toString());
        assertEquals(View.VISIBLE, refresh.getVisibility());

        activity.showEmptyView();
        assertEquals("抱歉，出小差儿了~", tip.getText().toString());
        assertEquals(View.GONE, refresh.getVisibility());
    }
}
