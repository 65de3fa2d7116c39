package com.jm.android.selrelor.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import unnamed.ProductInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A mall product answer without a favInfo object still stores its product, not favourited.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProductMallHandlerTest {

    @Test
    public void productWithoutFavInfoIsStored() throws Exception {
        ProductMallHandler handler = new ProductMallHandler();
        handler.parse(new JSONObject("{\"result\":1,\"data\":{\"product_id\":\"7\"}}"));

        ProductInfo product = handler.getResponseData().getProduct();
        assertEquals("7", product.getCount());
        assertFalse(product.isFavorite());
    }
}
