package com.jm.android.selrelor.social.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.jmav.entity.GratuityRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The WeChat client payment, as the gratuity payment opens it with the server-signed order: it
 * hands the order to WeChat and closes at once, leaving the caller's result at 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocialWeixinClientPayActivityTest {

    @Test
    public void handsTheSignedOrderToWeChatAndCloses() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        GratuityRsp.PartnerSignEntity sign = new GratuityRsp.PartnerSignEntity();
        sign.appid = "wx0";
        sign.partnerid = "p";
        sign.prepayid = "pre";
        Bundle extras = new Bundle();
        extras.putSerializable("partnerSign", sign);
        extras.putString("phase", "1");
        SocialWeixinClientPayActivity pay = Robolectric.buildActivity(SocialWeixinClientPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SocialWeixinClientPayActivity.class).putExtras(extras)).setup().get();

        assertEquals("微信客户端支付", ((TextView) pay.findViewById(R.id.title)).getText().toString());
        assertTrue(pay.isFinishing());
        assertEquals(0, shadowOf(pay).getResultCode());
    }

    @Test
    public void closesWhenTheAnswerCarriesNoSignedOrder() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Bundle extras = new Bundle();
        extras.putSerializable("partnerSign", null);
        extras.putString("phase", "1");
        SocialWeixinClientPayActivity pay = Robolectric.buildActivity(SocialWeixinClientPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SocialWeixinClientPayActivity.class).putExtras(extras)).setup().get();

        assertTrue(pay.isFinishing());
        assertEquals(0, shadowOf(pay).getResultCode());
    }
}
