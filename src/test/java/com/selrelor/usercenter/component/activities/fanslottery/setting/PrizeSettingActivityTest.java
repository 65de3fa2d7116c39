package com.selrelor.usercenter.component.activities.fanslottery.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.usercenter.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A new prize (page/fans_lottery/prize_setting with maxNumber): more winners than the cap are
 * refused; a valid prize goes back to the lottery setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrizeSettingActivityTest {

    @Test
    public void newPrizeIsReturnedOnlyWithinTheCap() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrizeSettingActivity.class)
                .putExtra("maxNumber", 50);
        PrizeSettingActivity page = Robolectric.buildActivity(PrizeSettingActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.edit_name)).setText("口红");
        ((EditText) page.findViewById(R.id.edit_number)).setText("60");
        page.findViewById(R.id.btn_submit).performClick();
        assertFalse(page.isFinishing());

        ((EditText) page.findViewById(R.id.edit_number)).setText("3");
        page.findViewById(R.id.btn_submit).performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        PrizeSettingActivity.PrizeItem prize = shadowOf(page).getResultIntent().getParcelableExtra("prizeItem");
        assertEquals("口红", prize.getName());
        assertEquals(3L, prize.getNum());
    }
}
