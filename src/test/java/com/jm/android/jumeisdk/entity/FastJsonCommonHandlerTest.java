package com.jm.android.jumeisdk.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jm.android.jumeisdk.ServerUrls;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FastJsonCommonHandlerTest {

    public static class Item extends BaseRsp {
        public String name;
        public Item tag;
    }

    @After
    public void tearDown() {
        ServerUrls.ignoreBracket = false;
    }

    @Test
    public void dataIsReadAsAnObjectOrAsAList() throws Exception {
        FastJsonCommonHandler<Item> one = new FastJsonCommonHandler<Item>(Item.class);
        one.parse(new JSONObject("{\"code\":0,\"data\":{\"name\":\"a\"}}"));
        assertEquals("a", one.getData().name);

        FastJsonCommonHandler<Item> many = new FastJsonCommonHandler<Item>(Item.class);
        many.parse(new JSONObject("{\"code\":0,\"data\":[{\"name\":\"b\"},{\"name\":\"c\"}]}"));
        assertEquals(2, many.getDatas().size());
        assertEquals("c", many.getDatas().get(1).name);
    }

    @Test
    public void anEmptyBracketForAnObjectFieldIsAcceptedWhenTheServerSwitchIsOn() throws Exception {
        ServerUrls.ignoreBracket = true;
        FastJsonCommonHandler<Item> handler = new FastJsonCommonHandler<Item>(Item.class);
        handler.parse(new JSONObject("{\"code\":0,\"data\":{\"name\":\"d\",\"tag\":[]}}"));
        assertEquals("d", handler.getData().name);
        assertNull(handler.getData().tag);

        handler = new FastJsonCommonHandler<Item>(Item.class);
        handler.parse(new JSONObject("{\"code\":0,\"data\":[{\"name\":\"e\",\"tag\":[]}]}"));
        assertEquals("e", handler.getDatas().get(0).name);
    }
}
