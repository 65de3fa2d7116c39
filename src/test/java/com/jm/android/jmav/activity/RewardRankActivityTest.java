package com.jm.android.jmav.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
 * The live room's total-reward button opens the ranking (room id, anchor id); with no live config
 * the room gets its two default tabs, this show's first, while the personal center gets one tab
 * and no tab bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RewardRankActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    private Activity open(int fromPage) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardRankActivity.class)
                .putExtra("roomId", "12").putExtra("identifier", "88").putExtra("from_page", fromPage);
        return Robolectric.buildActivity(RewardRankActivity.class, intent).setup().get();
    }

    @Test
    public void liveRoomShowsThisShowAndTotalTabs() {
        Activity rank = open(0);
        assertEquals(View.VISIBLE, rank.findViewById(R.id.layout_tab).getVisibility());
        assertEquals(View.VISIBLE, rank.findViewById(R.id.layout_tab_today).getVisibility());
        assertEquals(View.VISIBLE, rank.findViewById(R.id.layout_tab_total).getVisibility());
        assertEquals(View.VISIBLE, rank.findViewById(R.id.view_line_today).getVisibility());
        assertEquals(View.GONE, rank.findViewById(R.id.view_line_total).getVisibility());
    }

    @Test
    public void personalCenterHasNoTabBar() {
        assertEquals(View.GONE, open(1).findViewById(R.id.layout_tab).getVisibility());
    }
}
