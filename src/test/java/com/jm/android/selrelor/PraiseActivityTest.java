package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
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

/** The reviews list, opened from the detail page with its product: it shows the product's prices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PraiseActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    private static PraiseActivity open(String salePrice) {
        ProductInfo2 product = new ProductInfo2();
        product.setProductId("123");
        product.setStatus(ProductInfo2.SellStatus.ONSELL);
        product.setSalePrice(salePrice);
        product.setMarketPrice("199");
        product.setTypeEnum(GOODS_TYPE.getJumpTypeByText("selrelor_deal"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PraiseActivity.class)
                .putExtra("request_code", 0)
                .putExtra("product_info", product)
                .putExtra("subscription", "deal");
        return Robolectric.buildActivity(PraiseActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheProductPricesAndHidesThemForAMinusOnePrice() {
        PraiseActivity activity = open("99");
        TextView buying = (TextView) activity.findViewById(R.id.buying_price);
        TextView market = (TextView) activity.findViewById(R.id.market_price);
        assertEquals(SelreLorBaseActivity.formatPriceWithYuan("99"), buying.getText().toString());
        assertEquals(SelreLorBaseActivity.formatPriceWithYuan("199"), market.getText().toString());
        assertEquals(View.VISIBLE, buying.getVisibility());

        PraiseActivity unpriced = open("-1");
        assertEquals(View.GONE, unpriced.findViewById(R.id.buying_price).getVisibility());
        assertEquals(View.GONE, unpriced.findViewById(R.id.market_price).getVisibility());

        activity.findViewById(R.id.left_bt).performClick();
        assertTrue(activity.isFinishing());
    }
}
