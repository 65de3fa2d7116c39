package com.selrelor.list.handler;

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
 * The seckill screen's page data: the tomorrow tab, the countdown header and the items in order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SeckillActiveHandlerTest {

    @Test
    public void readsTabsCountdownAndItemsInOrder() throws Exception {
        SeckillActiveHandler handler = new SeckillActiveHandler();
        handler.parse(new JSONObject("{\"data\":{\"show_tomorrow\":1,\"today_title\":\"today\","
                + "\"tomorrow_sec\":3600,\"tomorrow_pre\":\"starts in\",\"page\":2,\"page_count\":5,"
                + "\"item_list\":[{\"type\":\"single\",\"scheme\":\"a\"},"
                + "{\"type\":\"shopping_guide\"},{\"type\":\"single\",\"scheme\":\"b\","
                + "\"info\":{\"item_id\":\"77\"}}]}}"));

        assertTrue(handler.isShowTomorrow);
        assertEquals("today", handler.today_title);
        assertEquals(2, handler.page);
        assertEquals(5, handler.page_count);
        assertEquals(0, handler.seckillHeaderContent.today_sec);
        assertEquals(3600, handler.seckillHeaderContent.tomorrow_sec);
        assertEquals("starts in", handler.seckillHeaderContent.tomorrow_pre);
        assertEquals(3, handler.dataList.size());
        assertEquals("a", handler.dataList.get(0).scheme);
        assertEquals("shopping_guide", handler.dataList.get(1).type);
        assertEquals("77", handler.dataList.get(2).info.itemId);
        assertTrue(handler.shareList.isEmpty());
    }

    @Test
    public void noTomorrowTabOrHeaderWithoutTheirKeys() throws Exception {
        SeckillActiveHandler handler = new SeckillActiveHandler();
        handler.parse(new JSONObject("{\"data\":{\"show_tomorrow\":2}}"));

        assertFalse(handler.isShowTomorrow);
        assertNull(handler.seckillHeaderContent);
        assertTrue(handler.dataList.isEmpty());
    }
}
