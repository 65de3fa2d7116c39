package com.selrelor.usercenter.component.activities.fanslottery.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jm.android.app.usercenter.RouterRuleCreator;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.nonview.router.b_2;
import com.selrelor.usercenter.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The lottery setting (page/fans_lottery/lottery_setting?top_id=..): adding a prize opens the
 * prize setting screen, capped at the winner limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LotterySettingActivityTest {

    @Test
    public void addPrizeOpensThePrizeSetting() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        b_2.f().a(new RouterRuleCreator());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotterySettingActivity.class)
                .putExtra("top_id", "t1");
        LotterySettingActivity page = Robolectric.buildActivity(LotterySettingActivity.class, intent).setup().get();
        page.setMaxNumberLimit(50);

        page.findViewById(R.id.btn_add_prize).performClick();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PrizeSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(50, next.getIntExtra("maxNumber", 0));
    }
}
