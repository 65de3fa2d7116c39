package com.selrelor.storage.datas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageParserTest {

    private static StorageData parse(String json) throws Exception {
        StorageParser parser = new StorageParser();
        parser.setActIconMap(Collections.singletonMap("cart", "http://img/cart.png"));
        return parser.parseStorageData(new JSONObject(json));
    }

    /** Capsules split in two, cycles stay whole, and the search short desc replaces the promo tag. */
    @Test
    public void promosOfAProductCard() throws Exception {
        StorageData data = parse("{type:'product',"
                + "promo:[{type:'capsule',desc:'满199|减20'},{type:'tag',desc:'直降'},{type:'capsule',desc:'only'}],"
                + "promo_center:[{type:'cycle',desc:'第二件半价',font_color:'#fe4070'}],"
                + "short_desc_search:{type:'tag',desc:'爆款'}}");

        assertEquals(3, data.promos.size());
        assertEquals("left", data.promos.get(0).type);
        assertEquals("满199", data.promos.get(0).description);
        assertEquals("right", data.promos.get(1).type);
        assertEquals("减20", data.promos.get(1).description);
        assertEquals("normal", data.promos.get(2).type);
        assertEquals("第二件半价", data.promos.get(2).description);
        assertEquals("爆款", data.singlePromo.description);
    }

    /** An explicit icon wins; without one the icon comes from the act icon map by type. */
    @Test
    public void cartIconByUrlOrByType() throws Exception {
        StorageData byUrl = parse("{type:'product',add_icon:{icon:'http://img/own.png',type:'cart'}}");
        assertEquals("http://img/own.png", byUrl.actionIcon.icon);
        assertNull(byUrl.actionIcon.type);

        StorageData byType = parse("{type:'product',add_icon:{type:'cart',scheme:'jumeimall://page/cart'}}");
        assertEquals("http://img/cart.png", byType.actionIcon.icon);
        assertEquals("jumeimall://page/cart", byType.actionIcon.scheme);
    }

    /** Guide words read name/scheme and take the plain title; related words read word/schema. */
    @Test
    public void searchWordCards() throws Exception {
        StorageData guide = parse("{type:'shopping_guide',title:'大家都在搜',"
                + "guide_words:[{name:'面膜',scheme:'s1'}]}");
        assertEquals("大家都在搜", guide.mainTitle.description);
        assertEquals("面膜", guide.keys.get(0).name);
        assertEquals("s1", guide.keys.get(0).scheme);

        StorageData relate = parse("{type:'extended_searchword',words:[{word:'口红',schema:'s2'}]}");
        assertEquals("口红", relate.words.get(0).name);
        assertEquals("s2", relate.words.get(0).scheme);
    }
}
