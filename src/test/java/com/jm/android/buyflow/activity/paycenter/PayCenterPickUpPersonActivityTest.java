package com.jm.android.buyflow.activity.paycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean.PickUpInfo;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/**
 * The pick-up person page as the pay center starts it: shows the current person, refuses a bad
 * phone number and hands the edited person back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayCenterPickUpPersonActivityTest {

    @Test
    public void editsThePickUpPersonForThePayCenter() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PickUpInfo info = new PickUpInfo();
        info.buyerInfo = new PickUpInfo.BuyerInfo();
        info.buyerInfo.buyerName = "张三";
        info.buyerInfo.buyerPhone = "13800000000";
        Activity payCenter = Robolectric.buildActivity(Activity.class).setup().get();
        PayCenterPickUpPersonActivity.start(payCenter, info, 7);
        Intent started = shadowOf(payCenter).getNextStartedActivity();

        PayCenterPickUpPersonActivity page = Robolectric.buildActivity(PayCenterPickUpPersonActivity.class, started).setup().get();
        EditText phone = (EditText) page.findViewById(R.id.phone);
        assertEquals("张三", ((EditText) page.findViewById(R.id.name)).getText().toString());
        assertEquals("13800000000", phone.getText().toString());

        phone.setText("1391111");
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        assertFalse(page.isFinishing());

        phone.setText("13911112222");
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        assertTrue(page.isFinishing());
        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        PickUpInfo returned = (PickUpInfo) shadow.getResultIntent().getSerializableExtra("KEY_PICK_UP");
        assertEquals("13911112222", returned.buyerInfo.buyerPhone);
    }
}
