package com.selrelor.usercenter.component.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The cancel-order dialog lists the reasons by index and sends back the key at that index. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderCancelReasonHandlerTest {

    @Test
    public void reasonsAndKeysStayParallel() throws Exception {
        OrderCancelReasonHandler handler = new OrderCancelReasonHandler();
        handler.parse(new JSONObject("{\"code\":0,\"data\":{\"3\":\"不想买了\",\"7\":\"地址填错\"}}"));

        assertEquals(Arrays.asList("3", "7"), handler.mCancelReasonKeys);
        assertEquals(Arrays.asList("不想买了", "地址填错"), handler.mCancelReasonList);
    }

    @Test
    public void replyWithoutDataLeavesNoReasons() throws Exception {
        OrderCancelReasonHandler handler = new OrderCancelReasonHandler();
        handler.parse(new JSONObject("{\"code\":1,\"message\":\"fail\"}"));

        assertNull(handler.mCancelReasonKeys);
        assertNull(handler.mCancelReasonList);
        assertEquals("fail", handler.getMessage());
    }
}
