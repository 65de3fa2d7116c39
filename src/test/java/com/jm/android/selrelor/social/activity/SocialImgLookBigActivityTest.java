package com.jm.android.selrelor.social.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/**
 * A user's page opens the large avatar with the extras of the route
 * "jumeimall://page/social_img_look_big_activity"; with SHOULD_FINISH_WHEN_CLICK a tap closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocialImgLookBigActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aTapOnTheAvatarClosesTheViewer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialImgLookBigActivity.class)
                .putExtra("img_path", "")  // a user with no large avatar: nothing is fetched
                .putExtra("is_url", true)
                .putExtra(SocialImgLookBigActivity.SHOULD_FINISH_WHEN_CLICK, true);
        SocialImgLookBigActivity viewer = Robolectric.buildActivity(SocialImgLookBigActivity.class, intent).setup().get();
        assertFalse(viewer.isFinishing());

        viewer.findViewById(R.id.social_img_look).performClick();
        assertTrue(viewer.isFinishing());
    }
}
