package com.selrelor.list.shoppe.model;

import static org.junit.Assert.assertArrayEquals;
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
 * A shoppe row of the shoppe list as ShoppeListHandler reads it: live, then video, then picture
 * entries; the follow flag; promos without content left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShoppeItemTest {

    private static ShoppeItem parse(String json) throws Exception {
        ShoppeItem item = new ShoppeItem();
        item.parse(new JSONObject(json));
        return item;
    }

    @Test
    public void entriesComeLiveThenVideoThenPicture() throws Exception {
        ShoppeItem item = parse("{\"is_shoppe_fav\":1,"
                + "\"image_info\":[{\"slogan\":\"p\"}],"
                + "\"video_info\":[{\"slogan\":\"v\",\"video_url\":\"u\"},{}],"
                + "\"live_info\":[{\"slogan\":\"l\",\"live_uid\":\"9\"}],"
                + "\"promo\":[{},{\"type\":\"1\",\"desc\":\"off\"}]}");

        assertTrue(item.isFollow);
        assertEquals(3, item.shoppe_list.size());
        assertEquals(ShoppeItem.SHOPPE_TYPE_LIVE, item.shoppe_list.get(0).type);
        assertEquals("9", item.shoppe_list.get(0).live_uid);
        assertEquals(ShoppeItem.SHOPPE_TYPE_VIDEO, item.shoppe_list.get(1).type);
        assertEquals(ShoppeItem.SHOPPE_TYPE_IMAGE, item.shoppe_list.get(2).type);
        assertEquals(1, item.promo.size());
        assertArrayEquals(new String[]{"1", "off"}, item.promo.get(0));
    }

    @Test
    public void onlyAnExactOneIsFollowedAndMissingListsStayEmpty() throws Exception {
        ShoppeItem item = parse("{\"is_shoppe_fav\":2}");

        assertFalse(item.isFollow);
        assertTrue(item.shoppe_list.isEmpty());
        assertTrue(item.textTags.isEmpty());
        assertNull(item.promo);
        assertNull(item.tags);
    }
}
