package com.jm.android.buyflow.activity.paycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.CancelUseTicketBean;
import com.jm.android.buyflow.bean.paycenter.PayCenterTicketBean;
import com.jm.android.buyflow.bean.paycenter.PayCenterTicketsBean;
import com.jm.android.buyflow.bean.paycenter.UseTicketBean;
import com.jm.android.buyflow.network.ResultListener;
import com.jm.android.buyflowbiz.R;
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

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pay center's card list, opened as the pay center opens it (start with the confirm id and
 * order key): the loaded cards fill the usable and unusable tabs, a cancelled card is no longer in
 * use, a failed load offers retry, and a used card closes the screen with RESULT_OK so the pay
 * center reloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayCenterTicketActivityTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The app's main pipe (app shell) is not in the build yet: one that knows nothing.
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    private static PayCenterTicketActivity open() {
        Activity payCenter = Robolectric.buildActivity(Activity.class).setup().get();
        PayCenterTicketActivity.start(payCenter, "c1", "k1", false, 5555);
        Intent intent = shadowOf(payCenter).getNextStartedActivity();
        return Robolectric.buildActivity(PayCenterTicketActivity.class, intent).setup().get();
    }

    @Test
    public void loadedCardsFillTheTabsAndTheUnsupportedNote() {
        PayCenterTicketActivity screen = open();
        PayCenterTicketsBean tickets = new PayCenterTicketsBean();
        tickets.useableCards = new ArrayList<>(Arrays.asList(new PayCenterTicketBean(), new PayCenterTicketBean()));
        tickets.disableCards = new ArrayList<>(Arrays.asList(new PayCenterTicketBean()));
        tickets.forbiddenProducts = new PayCenterTicketsBean.ForbiddenProducts();
        tickets.forbiddenProducts.title = "部分商品不可用红包";
        tickets.forbiddenProducts.itemView = new PayCenterTicketsBean.ForbiddenProducts.ItemView();
        tickets.forbiddenProducts.itemView.items = Arrays.asList(new PayCenterTicketsBean.ForbiddenProducts.ItemView.Items());
        ApiResponseData<PayCenterTicketsBean> response = new ApiResponseData<>(PayCenterTicketsBean.class);
        response.data = tickets;
        new TicketsCallback(screen).onSuccess(response);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("可用红包 (2)", screen.viewPager.getAdapter().getPageTitle(0).toString());
        assertEquals("不可用红包(1)", screen.viewPager.getAdapter().getPageTitle(1).toString());
        assertEquals(View.VISIBLE, screen.tvNotSupportCashCoupon.getVisibility());
        assertEquals("部分商品不可用红包", screen.tvNotSupportCashCoupon.getText().toString());
    }

    @Test
    public void cancelledCardIsNoLongerInUseAndAFailedLoadOffersRetry() {
        PayCenterTicketActivity screen = open();
        PayCenterTicketBean inUse = new PayCenterTicketBean();
        inUse.is_used = 1;
        screen.ticketData = new PayCenterTicketsBean();
        screen.ticketData.useableCards = new ArrayList<>(Arrays.asList(new PayCenterTicketBean(), inUse));
        new TicketCancelCallback(screen, 1).onSuccess(new ApiResponseData<>(CancelUseTicketBean.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, inUse.is_used);

        new TicketsCallback(screen).onError(new ResultListener.ApiError(50004, "网络不给力"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_error_retry).getVisibility());
    }

    @Test
    public void usedCardClosesWithOk() {
        PayCenterTicketActivity screen = open();
        new TicketUseCallback(screen).onSuccess(new ApiResponseData<>(UseTicketBean.class));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
