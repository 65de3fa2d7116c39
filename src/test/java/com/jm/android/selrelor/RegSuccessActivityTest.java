package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * After registering (LoginPresenter opens it) the success page leads to the new member's cash
 * coupons: the promo card page in its cash-coupon mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegSuccessActivityTest {

    @Test
    public void leadsToTheCashCoupons() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(app);
        RegSuccessActivity activity = Robolectric.buildActivity(RegSuccessActivity.class,
                new Intent(app, RegSuccessActivity.class)).setup().get();

        activity.findViewById(R.id.look_promocard).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromoCardActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("INTENT_IS_PROMOCARD", false));
        assertEquals("cashcoupon", started.getStringExtra("fromMyPage"));
    }
}
