package com.selrelor.login.loginbiz.activities.receivephone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.login.loginbiz.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The receiving-phone list as the identity check opens it (its numbers under "add_phone"): an
 * 11-digit number is added, anything else refused, a tapped number removed, and the list goes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReceivePhoneActivityTest {

    @Test
    public void addsRefusesRemovesAndReturnsThePhones() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        Intent intent = new Intent(app, ReceivePhoneActivity.class)
                .putStringArrayListExtra("add_phone", new ArrayList<>(Arrays.asList("13800000001")));
        ReceivePhoneActivity page = Robolectric.buildActivity(ReceivePhoneActivity.class, intent).setup().get();
        SelreLorCompoundEditText input = page.findViewById(R.id.input_phone);
        ViewGroup phones = page.findViewById(R.id.flex_phones);
        assertEquals(1, phones.getChildCount());

        input.setText("1380000");
        page.findViewById(R.id.add_phone).performClick();
        assertEquals(1, phones.getChildCount());
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debouncer take the next tap

        input.setText("13800000002");
        page.findViewById(R.id.add_phone).performClick();
        assertEquals(2, phones.getChildCount());
        phones.getChildAt(0).performClick();

        page.finish();
        assertEquals(Arrays.asList("13800000002"), shadowOf(page).getResultIntent().getStringArrayListExtra("result_phones"));
    }
}
