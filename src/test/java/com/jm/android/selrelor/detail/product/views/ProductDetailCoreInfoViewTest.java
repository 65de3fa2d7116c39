package com.jm.android.selrelor.detail.product.views;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.ProductDetailsParamsActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.detail.product.bean.ProductDetailCoreInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The core info block of the product detail page shows a product's special tags. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProductDetailCoreInfoViewTest {

    @Test
    public void showsSpecialTagsWithoutADescription() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        ProductDetailsParamsActivity activity =
                Robolectric.buildActivity(ProductDetailsParamsActivity.class).setup().get();
        ProductDetailCoreInfoView view = new ProductDetailCoreInfoView(activity);
        ProductDetailCoreInfo info = new ProductDetailCoreInfo();
        info.templateType = "mall";
        info.name_position = "bottom";
        info.specialTags = Arrays.asList("包邮");
        info.productDesc = "";
        view.setCoreInfo(info);

        assertEquals(" 包邮  ", ((TextView) view.findViewById(R.id.mixtag_product_desc_bottom)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.mixtag_product_desc_top).getVisibility());
    }
}
