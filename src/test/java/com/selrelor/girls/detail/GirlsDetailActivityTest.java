package com.selrelor.girls.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.girls.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * page/beautiful_girl/detail: with no title the page is headed "评价详情", and the share shadow
 * shows only for share_shadow "1".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GirlsDetailActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        Fresco.initialize(app);
    }

    @Test
    public void defaultTitleAndShareShadow() {
        GirlsDetailActivity activity = Robolectric.buildActivity(GirlsDetailActivity.class,
                new Intent(app, GirlsDetailActivity.class).putExtra("comment_id", "5").putExtra("share_shadow", "1"))
                .setup().get();

        assertEquals("评价详情", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_share_shadow).getVisibility());
    }
}
