package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.tools.URLSchemeEngine;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The lottery entry page, opened by its link through the scheme engine with the values the caller
 * hands the router (the add-to-cart step's hashid): the address it will send the prize to and the
 * phone to verify.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class)
public class LotteryActivityTest {

    @Test
    public void showsTheLinksAddressAndAsksToVerifyThePhone() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLSchemeEngine.openUrl(host, "jumeimall://page/lottery?address_id=a1&receiver_name=张三"
                + "&address=北京市朝阳区&mobile=13800000000", Collections.singletonMap("hashid", "h1"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();

        assertEquals("h1", activity.hashId);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottery_address_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lottery_noaddress).getVisibility());
        assertEquals("张三", ((TextView) activity.findViewById(R.id.lottery_address_name)).getText().toString());
        assertEquals("北京市朝阳区", ((TextView) activity.findViewById(R.id.lottery_address_info)).getText().toString());
        // No verified phone came with the lottery: the phone entry shows, filled with the address's phone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottery_phone_layout).getVisibility());
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.lottery_phone)).getText().toString());
        // its send button is on the screen with its word
        TextView send = activity.findViewById(R.id.lottery_send_btn);
        assertEquals("确认参与", send.getText().toString());
        assertTrue(send.getGlobalVisibleRect(new android.graphics.Rect()));
    }
}
