package com.jm.android.jmav.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The live pipe opens the live list, which builds its list and closes on its back button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveListActivityTest {

    /** What SelreLorApplication hands the screens at start (its own onCreate needs native code). */
    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void liveEntranceOpensTheListAndBackCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveEntrance.newInstance().openLiveList(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveListActivity.class.getName(), started.getComponent().getClassName());

        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class, started).setup().get();
        list.findViewById(R.id.iv_livelist_back).performClick();
        assertTrue(list.isFinishing());
    }
}
