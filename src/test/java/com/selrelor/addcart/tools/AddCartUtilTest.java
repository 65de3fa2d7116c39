package com.selrelor.addcart.tools;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddCartUtilTest {

    @Test
    public void cartParametersAreEncodedAndEmptyOnesLeftOut() {
        String query = "items=1" + AddCartUtil.fixEncodeParams("sku", "红色 L&M")
                + AddCartUtil.fixEncodeParams("source", "") + AddCartUtil.fixEncodeParams("", "x");
        assertEquals("items=1&sku=%E7%BA%A2%E8%89%B2+L%26M", query);
        assertEquals("红色 L&M", AddCartUtil.decode("%E7%BA%A2%E8%89%B2+L%26M"));
    }
}
