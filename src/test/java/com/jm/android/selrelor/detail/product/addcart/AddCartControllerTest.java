package com.jm.android.selrelor.detail.product.addcart;

import static org.junit.Assert.assertEquals;

import com.selrelor.addcart.data.StockHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Adding to cart carries the controller's extra scheme value on the add-cart scheme.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddCartControllerTest {

    @Test
    public void addToCartAppendsExtraSchemeAsAddExtra() {
        StockHandlerWrapper wrapper = new StockHandlerWrapper();
        wrapper.setStockHandler(new StockHandler());
        wrapper.schemeUrl = "jumeimall://page/addcart?item_id=1";
        AddCartController controller = new AddCartController(wrapper).withAction("");
        controller.extraScheme = "x1";

        controller.addToCart();

        assertEquals("jumeimall://page/addcart?item_id=1&add_extra=x1", controller.getSchemeUrl());
    }
}
