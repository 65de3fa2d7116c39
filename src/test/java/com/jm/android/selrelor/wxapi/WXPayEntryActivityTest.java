package com.jm.android.selrelor.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * WeChat hands the pay result to the pay entry screen; a live-room recharge result is passed on
 * as the "finish_recharge" broadcast with the error code, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WXPayEntryActivityTest {

    @Test
    public void rechargeResultIsBroadcastAndScreenCloses() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.extData = "recharge_20261214";
        resp.errCode = -2;

        activity.onResp(resp);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("finish_recharge", last.getAction());
        assertEquals(-2, last.getIntExtra("pay_code", 0));
        assertTrue(activity.isFinishing());
    }
}
