package com.jm.android.selrelor.detail.product.views;

import static org.junit.Assert.assertEquals;

import com.jm.android.selrelor.ProductDetailsParamsActivity;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.ProductPropertie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The product parameter section shows each parameter once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProductDetailPropertiesViewTest {

    @Test
    public void settingTheDataAgainShowsItOnce() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        ProductDetailsParamsActivity activity =
                Robolectric.buildActivity(ProductDetailsParamsActivity.class).setup().get();
        ProductPropertie property = new ProductPropertie();
        property.name = "产地";
        property.value = "法国";
        ProductInfo2 product = new ProductInfo2();
        product.setProductProperties(Collections.singletonList(property));
        ProductDetailPropertiesView view = new ProductDetailPropertiesView(activity);

        view.setData(product, false);
        int shown = view.getChildCount();
        view.setData(product, false);
        assertEquals(shown, view.getChildCount());
    }
}
