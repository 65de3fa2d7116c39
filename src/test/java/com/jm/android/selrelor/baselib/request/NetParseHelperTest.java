package com.jm.android.selrelor.baselib.request;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Reading numbers out of a response: a present number wins, an absent or unreadable one gives the
 * caller's default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetParseHelperTest {

    @Test
    public void getIntFallsBackToTheGivenDefault() throws Exception {
        JSONObject json = new JSONObject("{\"count\":\"7\",\"page\":\"next\"}");
        assertEquals(7, NetParseHelper.getInt(json, "count", -1));
        assertEquals(-1, NetParseHelper.getInt(json, "missing", -1));
        assertEquals(-1, NetParseHelper.getInt(json, "page", -1));
    }
}
