package com.jm.android.selrelor.social.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.social.bean.SocialDetailRsp;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A post in a list opens the detail with its show id; the content stays hidden until the post loads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocialDetailActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void opensOnAShowIdAndShowsThePostOnceLoaded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialDetailActivity.class)
                .putExtra("show_id", "12345").putExtra("sub_type", "12345");
        SocialDetailActivity detail = Robolectric.buildActivity(SocialDetailActivity.class, intent).setup().get();
        assertFalse(detail.isFinishing());
        assertEquals("12345", detail.mShowId);
        assertEquals(View.GONE, detail.findViewById(R.id.social_detail_activity).getVisibility());

        // what the detail request hands the screen for a plain post
        SocialDetailRsp post = JSON.parseObject("{\"id\":\"12345\",\"post_type\":0,\"is_forward\":\"1\","
                + "\"description\":\"Spring look\",\"time_des\":\"2 days ago\",\"comment_count\":\"3\","
                + "\"praise_count\":\"5\",\"forward_count\":\"0\",\"share_count\":\"0\",\"is_praise\":\"0\","
                + "\"user_info\":{\"uid\":\"77\",\"nickname\":\"Lin\"}}", SocialDetailRsp.class);
        detail.setSocialDetailSuccess(post);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.social_detail_activity).getVisibility());
        assertEquals("Spring look", ((TextView) detail.findViewById(R.id.tiezi_txt)).getText().toString());
        assertEquals("2 days ago", ((TextView) detail.findViewById(R.id.tiezi_date)).getText().toString());
    }
}
