package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.detail.views.bannerview.BannerPicture;
import com.jm.android.selrelor.detail.views.bannerview.ProminentPrice;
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

/** The product detail screen, opened with the extras the product lists give it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProductDetailsActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    private static Intent detailIntent(ArrayList<String> ids) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
        intent.putExtra("from_where_to_deal_detail", "商品列表");
        ArrayList<String> types = new ArrayList<>();
        types.add("selrelor_deal");
        intent.putExtra("idList", ids);
        intent.putExtra("type", types);
        return intent;
    }

    @Test
    public void opensTheListedProductAndClosesWithoutOne() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add("d170101p123");
        ProductDetailsActivity activity =
                Robolectric.buildActivity(ProductDetailsActivity.class, detailIntent(ids)).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("抱歉，商品详情暂未找到",
                ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());

        ProductDetailsActivity empty =
                Robolectric.buildActivity(ProductDetailsActivity.class, detailIntent(new ArrayList<String>())).setup().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void aProductWithoutPicturesShowsItsPriceTagAndSaleLabel() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add("d170101p123");
        ProductDetailsActivity activity =
                Robolectric.buildActivity(ProductDetailsActivity.class, detailIntent(ids)).setup().get();
        activity.showBanners(new ArrayList<BannerPicture>(), new Bundle());
        ProminentPrice price = new ProminentPrice();
        price.type = "circle";
        price.bgImg = "http://127.0.0.1/tag.png";
        price.middle = "99";
        activity.bannerView.showProminentPrice(price);
        activity.bannerView.showSaleShortName("限时特卖");

        assertEquals("限时特卖", ((TextView) activity.findViewById(R.id.sale_short_name)).getText().toString());
    }
}
