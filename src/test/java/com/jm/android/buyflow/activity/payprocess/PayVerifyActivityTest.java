package com.jm.android.buyflow.activity.payprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pay verify screen as the cashier opens it with the bound mobile: shows the number, hides
 * the image code row (its field too) unless asked for, and puts the service phone into the hint.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayVerifyActivityTest {

    @Test
    public void showsTheMobileAndTheServicePhone() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayVerifyActivity.class);
        intent.putExtra("mobile", "13800001111");
        intent.putExtra("show_img_code", "0");
        intent.putExtra("cs_phone", "400-000-1234");

        PayVerifyActivity screen = Robolectric.buildActivity(PayVerifyActivity.class, intent).setup().get();

        assertEquals("13800001111", ((TextView) screen.findViewById(R.id.tv_bindmobileshowvalue)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.bind_lay3).getVisibility());
        assertFalse(screen.findViewById(R.id.et_ImgCodeValue).isShown());
        String tip = ((TextView) screen.findViewById(R.id.tv_bindprompt)).getText().toString();
        assertTrue(tip, tip.contains("400-000-1234"));
        assertTrue(screen.findViewById(R.id.tv_getpass).isEnabled());
    }
}
