package com.selrelor.girls.publish;

import static org.junit.Assert.assertEquals;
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
import com.selrelor.girls.R;
import static org.robolectric.Shadows.shadowOf;

import com.lzh.nonview.router.module.ActionRouteRule;
import com.lzh.nonview.router.module.ActivityRouteRule;
import com.lzh.nonview.router.module.RouteCreator;
import java.util.HashMap;
import java.util.Map;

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
 * page/beautiful_girl/example: "go publish" opens the publish page with the product it was opened
 * for, and the example page closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentExampleActivityTest {

    static {
        // The girls route table's rule for the publish page.
        com.lzh.nonview.router.b_2.f().a(new RouteCreator() {
            @Override
            public Map<String, ActivityRouteRule> createActivityRouteRules() {
                Map<String, ActivityRouteRule> rules = new HashMap<>();
                rules.put("jumeimall://page/beautiful_girl/publish", new ActivityRouteRule(PublishCommentActivity.class));
                return rules;
            }

            @Override
            public Map<String, ActionRouteRule> createActionRouteRules() {
                return new HashMap<>();
            }
        });
    }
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
    public void goPublishCarriesTheProduct() {
        CommentExampleActivity activity = Robolectric.buildActivity(CommentExampleActivity.class,
                new Intent(app, CommentExampleActivity.class).putExtra("product_id", "p9")).setup().get();

        activity.findViewById(R.id.btn_go_publish).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishCommentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p9", started.getStringExtra("product_id"));
        assertTrue(activity.isFinishing());
    }
}
