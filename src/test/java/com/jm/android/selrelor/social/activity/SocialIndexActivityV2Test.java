package com.jm.android.selrelor.social.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.pipe.MainPipeImpl;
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

/** The live pipe opens the community home with a tab code; the home waits for the community entry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocialIndexActivityV2Test {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void liveEntranceOpensTheCommunityHome() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveEntrance.newInstance().openSocialIndex(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SocialIndexActivityV2.class.getName(), started.getComponent().getClassName());
        assertEquals("", started.getStringExtra("default_show_tab_code"));

        SocialIndexActivityV2 home = Robolectric.buildActivity(SocialIndexActivityV2.class, started).setup().get();
        assertFalse(home.isFinishing());
        // the pages wait for the community entry, under the loading overlay
        assertTrue(home.isProgressLoading());
    }
}
