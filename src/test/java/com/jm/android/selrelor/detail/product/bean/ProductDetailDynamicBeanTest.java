package com.jm.android.selrelor.detail.product.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How the product detail page reads its dynamic answer (name, price, buttons, instalments). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProductDetailDynamicBeanTest {

    private static ProductDetailDynamicBean parse(String extra) throws Exception {
        ProductDetailDynamicBean bean = new ProductDetailDynamicBean();
        bean.parse(new JSONObject("{\"code\":0,\"data\":{\"type\":\"global_deal\",\"item_id\":\"test0001\","
                + "\"name\":\"测试面膜A\",\"selrelor_price\":\"59\",\"status\":\"onsell\"" + extra + "}}"));
        return bean;
    }

    @Test
    public void anItemWithoutABottomButtonIsStillRead() throws Exception {
        ProductDetailDynamicBean bean = parse("");
        assertEquals("测试面膜A", bean.getName());
        assertEquals("59", bean.getSelrelorPrice());
    }

    @Test
    public void instalmentsWithoutPeriodsGiveNoPeriods() throws Exception {
        ProductDetailDynamicBean bean = parse(",\"fen_qi\":{\"quota_msg\":\"可分期\"}");
        assertEquals("可分期", bean.getFenqiQuotaMsg());
        assertTrue(bean.getFenqiInfos().isEmpty());
    }
}
