package com.selrelor.usercenter.component.activities.fanslottery.logistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.jumeisdk.SdkContext;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.usercenter.component.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Filling in a prize's logistics (page/fans_lottery/edit_logistics): submit is enabled only with
 * both a courier picked from the list and a tracking number; the page closes when opened without
 * its lottery, address and user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FillLogisticActivityTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SdkContext.init(RuntimeEnvironment.getApplication());
        com.haoge.easyandroid.a_2.a(RuntimeEnvironment.getApplication());
    }

    @Test
    public void enablesSubmitWithACourierAndATrackingNumber() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillLogisticActivity.class);
        intent.putExtra("lottery_id", "42");
        intent.putExtra("address_id", "9");
        intent.putExtra("user_id", "7");
        FillLogisticActivity page = Robolectric.buildActivity(FillLogisticActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        TextView submit = (TextView) page.findViewById(R.id.bt_submit);
        ((EditText) page.findViewById(R.id.et_no)).setText("SF100");
        assertFalse(submit.isEnabled());

        page.setSelectedCompany(new LogisticCompanyFragment.Company("S", "顺丰", "12"));

        assertEquals("顺丰", ((TextView) page.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("12", page.findViewById(R.id.tv_company).getTag());
        assertTrue(submit.isEnabled());
    }

    @Test
    public void closesWithoutItsArguments() {
        FillLogisticActivity page = Robolectric.buildActivity(FillLogisticActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FillLogisticActivity.class)).setup().get();

        assertTrue(page.isFinishing());
    }
}
