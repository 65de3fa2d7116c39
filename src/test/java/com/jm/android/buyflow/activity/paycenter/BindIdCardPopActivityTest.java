package com.jm.android.buyflow.activity.paycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean.IdVerifyInfo;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The customs ID-card sheet as the pay center opens it: shows the stored name and number, asks
 * for a missing name, and unchanged details close it as cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindIdCardPopActivityTest {

    @Test
    public void showsTheStoredDetailsAndClosesWhenNothingChanged() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        IdVerifyInfo info = new IdVerifyInfo();
        info.notice = "海关要求实名";
        info.name = "张三";
        info.id_num = "110101199001011234";
        Activity payCenter = Robolectric.buildActivity(Activity.class).setup().get();
        BindIdCardPopActivity.start(payCenter, 8888, info, "addr1", false);
        Intent started = shadowOf(payCenter).getNextStartedActivity();

        BindIdCardPopActivity sheet = Robolectric.buildActivity(BindIdCardPopActivity.class, started).setup().get();
        EditText name = (EditText) sheet.findViewById(R.id.et_name);
        assertEquals("海关要求实名", ((TextView) sheet.findViewById(R.id.tv_notice)).getText().toString());
        assertEquals("110101199001011234", ((EditText) sheet.findViewById(R.id.et_id_number)).getText().toString());

        name.setText("");
        sheet.findViewById(R.id.tv_submit).performClick();
        assertFalse(sheet.isFinishing());
        // The bound click listener takes one click per frame.
        shadowOf(Looper.getMainLooper()).idle();

        name.setText("张三");
        sheet.findViewById(R.id.tv_submit).performClick();
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
    }
}
