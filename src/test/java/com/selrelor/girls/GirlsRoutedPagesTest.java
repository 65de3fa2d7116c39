package com.selrelor.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.startup.AppInitializer;
import com.selrelor.girls.multcomment.MultiPostActivity;
import com.selrelor.girls.multcomment.data.PostDetailContent;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The community pages the girls module's routes open, after the app's start-up; with no server
 * each shows its failed-load state, or is handed its answer as the request delivers it.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager is a process singleton that keeps the first test's context.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt")
public class GirlsRoutedPagesTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's bind hands the MQTT manager no component name: leave the services unbound.
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        AppInitializer.initApp(true);
    }

    private static Activity open(String route) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.create(route).start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Lets the failed request come back to the main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void groupPageCoversTheListWithTheRetryView() throws Exception {
        Activity group = open("jumeimall://page/beautiful_girl/group");
        ViewGroup main = group.findViewById(R.id.fl_main_view);
        await(() -> main.findViewById(R.id.tv_refresh) != null);
        assertEquals(View.GONE, group.findViewById(R.id.rv_comment_list).getVisibility());
        assertEquals(View.GONE, group.findViewById(R.id.fl_filter_tag).getVisibility());
        group.findViewById(R.id.v_back).performClick();
        assertTrue(group.isFinishing());
    }

    @Test
    public void groupPageShowsOneRetryViewAfterAFailedRetry() throws Exception {
        Activity group = open("jumeimall://page/beautiful_girl/group");
        ViewGroup main = group.findViewById(R.id.fl_main_view);
        await(() -> main.findViewById(R.id.tv_refresh) != null);

        View first = main.findViewById(R.id.tv_refresh);
        first.performClick();
        await(() -> main.getChildAt(main.getChildCount() - 1).findViewById(R.id.tv_refresh) != first);
        int retryViews = 0;
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i).findViewById(R.id.tv_refresh) != null) {
                retryViews++;
            }
        }
        assertEquals(1, retryViews);
    }

    @Test
    public void starPostShowsTheEmptyPageWhoseBackCloses() throws Exception {
        Activity post = open("jumeimall://page/starpost_detail?show_id=5");
        View empty = post.findViewById(R.id.v_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.v_back).performClick();
        assertTrue(post.isFinishing());
    }

    @Test
    public void starPostShowsADetailWithNoShareInfoWithoutTheShareButton() throws Exception {
        // No show_id, so no request is sent: the page is handed its detail as the request delivers it.
        MultiPostActivity post = (MultiPostActivity) open("jumeimall://page/starpost_detail");
        PostDetailContent detail = new PostDetailContent();
        detail.parse(new JSONObject("{\"code\":0,\"data\":{\"show_id\":\"5\",\"title\":\"测试种草帖\","
                + "\"description\":\"测试种草帖：两款面膜对比\",\"praise_count\":\"5\",\"is_attention\":\"0\"}}"));
        post.notifyContents(detail);
        assertEquals(View.GONE, post.findViewById(R.id.iv_share).getVisibility());
    }

    @Test
    public void commentListEndsWithNoMore() throws Exception {
        Activity list = open("jumeimall://page/community_list?show_id=5&show_source=1&product_id=7&comment_id=9&is_show_keyboard=0");
        TextView footer = list.findViewById(R.id.tv_tip);
        await(() -> "没有更多了~".contentEquals(footer.getText()));
    }

    @Test
    public void topicCenterShowsOneRetryViewPerFailure() throws Exception {
        Activity topic = open("jumeimall://page/beautiful_girl/topic?topic=防晒");
        ViewGroup noData = topic.findViewById(R.id.fl_nodata_container);
        await(() -> noData.getChildCount() == 1);
        assertEquals(View.GONE, topic.findViewById(R.id.vp_pager).getVisibility());
        assertEquals("小美走丢了，请稍后重试。。。", ((TextView) noData.findViewById(R.id.tv_tip_text)).getText().toString());

        View first = noData.getChildAt(0);
        noData.findViewById(R.id.tv_refresh).performClick();
        await(() -> noData.getChildAt(0) != first);
        assertEquals(1, noData.getChildCount());
    }
}
