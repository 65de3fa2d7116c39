package com.jm.android.selrelor.detail.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.detail.product.model.DetailConpon;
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

/** The product's coupon list, opened with the route's filters: an answer with no coupons shows the empty view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DetailConponActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void noCouponsShowTheTitleAndTheEmptyViewAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailConponActivity.class)
                .putExtra("type", "selrelor_deal")
                .putExtra("item_id", "d170101p123")
                .putExtra("product_id", "123");
        DetailConponActivity activity = Robolectric.buildActivity(DetailConponActivity.class, intent).setup().get();

        DetailConpon data = new DetailConpon();
        data.conpon_title = "领取优惠券";
        data.advertList = new ArrayList<>();
        data.conponList = new DetailConpon.ConponList();
        data.conponList.list = new ArrayList<>();
        activity.showConpon(data, false);

        assertEquals("领取优惠券", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rc_conponlist).getVisibility());

        activity.findViewById(R.id.v_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
