package com.jm.android.app.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.nonview.router.b_2;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.fanslottery.record.LotteryRecordActivity;
import com.selrelor.usercenter.component.activities.scan.ScanListActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The user-center route table: the lottery-record link opens its screen, which shows its title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouterRuleCreatorTest {

    @Test
    public void lotteryRecordLinkOpensTheRecordScreen() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
        b_2.f().a(new RouterRuleCreator());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        Router.create("jumeimall://page/browse-history").start(host);
        assertEquals(ScanListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Router.create("jumeimall://page/lottery/record").start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LotteryRecordActivity.class.getName(), intent.getComponent().getClassName());

        LotteryRecordActivity page = Robolectric.buildActivity(LotteryRecordActivity.class, intent).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(shown, page.getString(R.string.uc_str_lottery_record), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }
}
