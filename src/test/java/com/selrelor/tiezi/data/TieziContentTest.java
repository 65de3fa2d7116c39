package com.selrelor.tiezi.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A page of the post feed: paging, the place of the recommended users and each post's id and
 * state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TieziContentTest {

    private static TieziContent parse(String data) throws Exception {
        TieziContent content = new TieziContent();
        content.parse(new JSONObject("{\"code\":0,\"data\":" + data + "}"));
        return content;
    }

    @Test
    public void readsPagingAndPosts() throws Exception {
        TieziContent content = parse("{\"has_next\":\"1\",\"last_score\":\"s9\",\"rec_att_user_list_pos\":3,"
                + "\"item_list\":[{\"show_id\":\"\",\"item_id\":\"i1\",\"is_attention\":\"1\","
                + "\"content\":\"hello\",\"title_label\":{}},{\"show_id\":\"s2\",\"item_id\":\"i2\"}]}");

        assertTrue(content.hasMore);
        assertEquals("s9", content.lastScore);
        assertEquals(3, content.middleAttentionPosition);
        assertEquals(2, content.tiezis.size());
        Tiezi first = content.tiezis.get(0);
        assertEquals("i1", first.showId);
        assertEquals("hello", first.content);
        assertEquals("1", first.tieziStatus.follow_status);
        assertEquals("s2", content.tiezis.get(1).showId);
    }

    @Test
    public void lastPageWithoutPosts() throws Exception {
        TieziContent content = parse("{\"has_next\":\"0\"}");

        assertFalse(content.hasMore);
        assertFalse(content.hasData());
    }
}
