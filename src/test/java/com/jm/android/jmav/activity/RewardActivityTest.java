package com.jm.android.jmav.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmav.entity.GratuitySettingsRsp;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The live room opens the reward page with the room's reward settings: gateway switch "1" offers
 * the payment methods instead of the balance bar; with no settings the page cannot choose and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RewardActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    private RewardActivity open(GratuitySettingsRsp settings) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class)
                .putExtra("roomid", 7)
                .putExtra("payee", "88")
                .putExtra("rewardSetHandler", settings)
                .putExtra("user_balance", "0");
        return Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
    }

    @Test
    public void gatewaySwitchOneOffersThePaymentMethods() {
        GratuitySettingsRsp settings = new GratuitySettingsRsp();
        settings.gatewaySwitch = "1";
        RewardActivity reward = open(settings);
        assertEquals(View.VISIBLE, reward.findViewById(R.id.lin_rewview_pay).getVisibility());
        assertEquals(View.GONE, reward.findViewById(R.id.ll_balance).getVisibility());
    }

    private static GratuitySettingsRsp.RedEnvelopeSettingsEntity envelope(String amount) {
        GratuitySettingsRsp.RedEnvelopeSettingsEntity.ProductListEntity product =
                new GratuitySettingsRsp.RedEnvelopeSettingsEntity.ProductListEntity();
        product.amount = amount;
        product.defaultX = "1";
        GratuitySettingsRsp.RedEnvelopeSettingsEntity entity = new GratuitySettingsRsp.RedEnvelopeSettingsEntity();
        entity.productList = new ArrayList<>();
        entity.productList.add(product);
        return entity;
    }

    @Test
    public void theAmountShownIsTheDefaultOfTheGridShown() {
        GratuitySettingsRsp settings = new GratuitySettingsRsp();
        settings.gatewaySwitch = "1";
        settings.redEnvelopeSettings = new ArrayList<>();
        settings.redEnvelopeSettings.add(envelope("1"));
        settings.redEnvelopeSettings.add(envelope("5"));
        RewardActivity reward = open(settings);
        assertEquals("1", ((TextView) reward.findViewById(R.id.tv_rewview_money)).getText().toString());
    }

    @Test
    public void withoutSettingsThePageCloses() {
        assertTrue(open(null).isFinishing());
    }
}
