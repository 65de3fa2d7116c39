package com.jm.android.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.ApiTask;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * The live-preview test screen (nothing in the tree starts it, so it opens with a plain intent):
 * the hot-live reply fills its list, and closing it tells the live room that the user left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LivePreviewTestActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void hotLivesFillTheListAndClosingSaysTheUserLeft() throws Exception {
        ActivityController<LivePreviewTestActivity> controller = Robolectric.buildActivity(
                LivePreviewTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LivePreviewTestActivity.class)).setup();
        LivePreviewTestActivity screen = controller.get();

        FastJsonCommonHandler<SocialIndexLiveRsp> data = new FastJsonCommonHandler<>(SocialIndexLiveRsp.class);
        data.parse(new JSONObject("{\"data\":{\"live_item\":["
                + "{\"room_id\":\"11\",\"uid\":\"7\",\"room_title\":\"第一场\"},"
                + "{\"room_id\":\"12\",\"uid\":\"8\",\"room_title\":\"第二场\"}]}}"));
        ApiResponse reply = new ApiResponse();
        reply.setRequestParams(new ApiTask(screen, "", "rest/live/hot", new HashMap<String, String>(), 1)
                .withDefaultJsonData(data));
        new HotLiveCallback(screen).onSuccess(reply);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, screen.mLiveListView.getAdapter().getCount());
        screen.mLiveListView.measure(0, 0);
        screen.mLiveListView.layout(0, 0, 1080, 1920);
        assertEquals("第一场", ((TextView) screen.mLiveListView.getChildAt(0)
                .findViewById(R.id.live_preview_title)).getText().toString());

        controller.pause().stop().destroy();
        boolean closeSent = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            closeSent |= "action.user.close".equals(sent.getAction());
        }
        assertTrue(closeSent);
    }
}
