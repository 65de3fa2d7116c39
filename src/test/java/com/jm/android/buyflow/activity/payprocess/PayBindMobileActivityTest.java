package com.jm.android.buyflow.activity.payprocess;

import static org.junit.Assert.assertEquals;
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
 * Binding a mobile before paying, as the cashier opens it when an image code is asked for: the
 * image code row shows and the service phone goes into the prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayBindMobileActivityTest {

    @Test
    public void showsTheImageCodeRowWhenAskedAndTheServicePhone() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayBindMobileActivity.class);
        intent.putExtra("show_img_code", "1");
        intent.putExtra("cs_phone", "400-000-5678");

        PayBindMobileActivity screen = Robolectric.buildActivity(PayBindMobileActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.bind_lay3).getVisibility());
        String tip = ((TextView) screen.findViewById(R.id.tv_bindprompt)).getText().toString();
        assertTrue(tip, tip.contains("400-000-5678"));
    }
}
