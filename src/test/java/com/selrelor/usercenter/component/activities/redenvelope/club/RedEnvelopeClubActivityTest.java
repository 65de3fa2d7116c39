package com.selrelor.usercenter.component.activities.redenvelope.club;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.RedEnvelopeClubResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The red-packet club (page/red-packet-club): the watch button and the packet to open show from
 * the club data; with no missions or banner ads, those blocks stay hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RedEnvelopeClubActivityTest {

    @Test
    public void clubDataFillsTheCalendarBlock() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        com.haoge.easyandroid.a_2.a(RuntimeEnvironment.getApplication());
        RedEnvelopeClubActivity page = Robolectric.buildActivity(RedEnvelopeClubActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RedEnvelopeClubActivity.class)).setup().get();
        RedEnvelopeClubResp resp = new RedEnvelopeClubResp();
        resp.setButtonText("去看视频");
        resp.setAmount("5");
        resp.setFinishTime("2026-12-15");
        resp.setAlarmClock("20:30");
        page.onDataLoadSuccess(true, resp);

        assertEquals("去看视频", ((TextView) page.findViewById(R.id.btn_watch_video)).getText().toString());
        assertEquals("连续7天看视频领红包，额外赠送5元红包", ((TextView) page.findViewById(R.id.tv_mission_desc)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_packet_to_open).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.mission_root).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.banner_view).getVisibility());
    }
}
