package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

/** One review, opened from the reviews list with the product and the review's id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PraiseDetailsActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    private static Intent intent(String reportId) {
        ProductInfo2 product = new ProductInfo2();
        product.setProductId("123");
        product.setStatus(ProductInfo2.SellStatus.ONSELL);
        product.setSalePrice("99");
        product.setMarketPrice("199");
        product.setTypeEnum(GOODS_TYPE.getJumpTypeByText("selrelor_deal"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PraiseDetailsActivity.class)
                .putExtra("request_code", 1)
                .putExtra("product_info", product)
                .putExtra("subscription", "deal");
        if (reportId != null) {
            intent.putExtra("report_id", reportId);
        }
        return intent;
    }

    @Test
    public void showsTheProductPriceAndSaysSoWithoutAReview() {
        PraiseDetailsActivity activity =
                Robolectric.buildActivity(PraiseDetailsActivity.class, intent("r1")).setup().get();
        assertEquals(SelreLorBaseActivity.formatPriceWithYuan("99"),
                ((TextView) activity.findViewById(R.id.buying_price)).getText().toString());

        Robolectric.buildActivity(PraiseDetailsActivity.class, intent(null)).setup();
        assertEquals("没有口碑详情信息", ShadowToast.getTextOfLatestToast());
    }
}
