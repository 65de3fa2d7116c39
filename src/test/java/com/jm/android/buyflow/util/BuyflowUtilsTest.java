package com.jm.android.buyflow.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuyflowUtilsTest {

    @Test
    public void pricesShowWithoutTrailingZerosAndBadValuesShowNothing() {
        assertEquals("¥12.5", BuyflowUtils.formatPrice("12.50"));
        assertEquals("¥100", BuyflowUtils.formatPrice("100.00"));
        assertEquals("¥0", BuyflowUtils.formatPrice("0.00"));
        assertEquals("12.5¥", BuyflowUtils.formatPrice("12.50", false));
        assertEquals("", BuyflowUtils.formatPrice("12,50"));
        assertEquals("", BuyflowUtils.formatPrice(null));
    }

    @Test
    public void quantitiesAndAmountsAddUpInDecimal() {
        assertEquals("2", BuyflowUtils.floatToString(2.0f));
        assertEquals("1.5", BuyflowUtils.floatToString(1.50f));
        assertEquals(0.3, BuyflowUtils.add(0.1, 0.2), 0);
        assertEquals(59.7, BuyflowUtils.multiply(3, 19.9), 0);
    }

    @Test
    public void aQueryWithABareFlagKeepsItsOtherParameters() {
        HashMap<String, String> query = BuyflowUtils.parseQuery("store_id=12&new&type=1");
        assertEquals("12", query.get("store_id"));
        assertEquals("1", query.get("type"));
    }
}
