package com.jm.android.selrelor.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The cart add answer the add-to-cart flows read: a success carries the cart counts and confirm
 * id, a refusal with data "verify_code" asks for the image code, and a cleared answer never reads
 * as a success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddCartResponseTest {

    @Test
    public void successCountsVerifyCodeRefusalAndClear() throws Exception {
        AddCartResponse response = new AddCartResponse();
        response.parse(new JSONObject("{\"result\":1,\"message\":\"ok\",\"data\":{\"result\":\"added\","
                + "\"cart_total_quantity\":3,\"cart_total_all_quantity\":5,\"confirm_id\":\"c9\"}}"));
        assertEquals(1, response.result);
        assertEquals(3, response.cart_total_quantity);
        assertEquals(5, response.cart_total_all_quantity);
        assertEquals("c9", response.confirm_id);
        assertFalse(response.isVerifyCodeError);

        response.parse(new JSONObject("{\"result\":0,\"message\":\"need code\",\"data\":\"verify_code\"}"));
        assertTrue(response.isVerifyCodeError);
        assertEquals("need code", response.message_display);
        response.parse(new JSONObject("{\"result\":0,\"data\":\"sold_out\"}"));
        assertFalse(response.isVerifyCodeError);

        response.clearData();
        assertEquals(-1, response.result);
        assertEquals(0, response.cart_total_all_quantity);
        assertNull(response.confirm_id);
    }
}
