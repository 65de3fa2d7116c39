package com.selrelor.usercenter.component.tool;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** Rules the order and after-sale screens rest on: the server's status colour and the sellType tag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderRequestHelpersTest {

    @Test
    public void statusColourFallsBackToBlack() {
        assertEquals(Color.parseColor("#FE4070"), Colors.parseColor("#FE4070"));
        assertEquals(Color.BLACK, Colors.parseColor("red-ish"));
        assertEquals(Color.BLACK, Colors.parseColor(null));
    }

    @Test
    public void sellTypeIsFilledOnlyWhenMissing() {
        Map<String, String> params = new HashMap<>();
        SellTypeAndLabelPreResolver.resolve(params, OrderRequestHelpersTest.class);
        assertEquals("OrderRequestHelpersTest", params.get("sellType"));

        params.put("sellType", "detail");
        SellTypeAndLabelPreResolver.resolve(params, OrderRequestHelpersTest.class);
        assertEquals("detail", params.get("sellType"));

        Bundle bundle = new Bundle();
        bundle.putString("sellType", "");
        SellTypeAndLabelPreResolver.resolve(bundle, OrderRequestHelpersTest.class);
        assertEquals("OrderRequestHelpersTest", bundle.getString("sellType"));
    }
}
