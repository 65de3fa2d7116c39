package com.jm.android.selrelor.detail.product.views;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.detail.product.bean.ProductDetailPriceBean;
import com.jm.android.selrelor.pojo.ProductInfo2;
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
import java.util.Arrays;

/**
 * The product detail page's deal price block: its view holders are bound through their
 * ButterKnife bindings, a wish item with hidden prices says the price is coming, and a per-unit
 * price containing "null" is hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DetailDealPriceViewTest {

    private ProductDetailsActivity activity;

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
        // the product detail page hosts the price block
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                .putExtra("idList", new ArrayList<>(Arrays.asList("d170101p123")))
                .putExtra("type", new ArrayList<>(Arrays.asList("selrelor_deal")));
        activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
    }

    private static ProductDetailPriceBean bean(ProductInfo2.SellStatus status, String displayPrice) {
        ProductDetailPriceBean bean = new ProductDetailPriceBean();
        bean.sellStatus = status;
        bean.sellForm = ProductInfo2.SellForm.NORMAL;
        bean.displayPrice = displayPrice;
        bean.salePrice = "99";
        bean.marketPrice = "199";
        bean.buyerNum = "1200人已购买";
        return bean;
    }

    @Test
    public void showsTheSalePriceAndBuyers() {
        DetailDealPriceView view = new DetailDealPriceView(activity);
        view.setPriceData(bean(ProductInfo2.SellStatus.ONSELL, "1"));
        assertEquals("¥99", ((TextView) view.findViewById(R.id.tv_sale_deal_price)).getText().toString());
        TextView buyers = (TextView) view.findViewById(R.id.tv_buyernum);
        assertEquals("1200人已购买", buyers.getText().toString());

        view.setProminentPrice("¥5/10ml");
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_per_price).getVisibility());
        view.setProminentPrice("¥null/10ml");
        assertEquals(View.GONE, view.findViewById(R.id.tv_per_price).getVisibility());
    }

    @Test
    public void aWishWithHiddenPricesSaysItIsComing() {
        DetailDealPriceView view = new DetailDealPriceView(activity);
        view.setPriceData(bean(ProductInfo2.SellStatus.WISH, "0"));
        assertEquals("即将揭晓", ((TextView) view.findViewById(R.id.tv_sale_deal_price)).getText().toString());
    }

    @Test
    public void aWishWithHiddenPricesHidesItsBuyers() {
        DetailDealPriceView view = new DetailDealPriceView(activity);
        view.setPriceData(bean(ProductInfo2.SellStatus.WISH, "0"));
        assertEquals(View.GONE, view.findViewById(R.id.tv_buyernum).getVisibility());
    }
}
