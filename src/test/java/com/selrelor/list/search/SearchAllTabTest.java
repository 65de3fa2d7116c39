package com.selrelor.list.search;

import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.testing.OnScreen;
import com.selrelor.list.search.handler.SearchMixListHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * page/search/list_new on its first tab, 全部 (the dynamic config's search_main_tab lists 全部 and
 * 商品): handed its search's answer (Search/PostDealMixed) as the request delivers it, the tab shows
 * the answer's products under its header.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager keeps the context of the first test of its sandbox.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "sandbox.searchall", qualifiers = "w360dp-h640dp-xhdpi")
public class SearchAllTabTest {
    @After
    public void closeScreens() {
        OnScreen.closeAll();
    }

    private static String product(String id, String title, String price) {
        return "{\"type\":\"product\",\"scheme\":\"jumeimall://page/detail?itemid=" + id + "&type=global_deal\","
                + "\"info\":{\"item_id\":\"" + id + "\",\"type\":\"global_deal\"},\"title\":[{\"type\":\"main\",\"desc\":\"" + title + "\"}],"
                + "\"price\":{\"selrelor_price\":{\"unit\":{\"desc\":\"¥\"},\"price\":{\"desc\":\"" + price + "\"}}}}";
    }

    @Test
    public void allTabShowsTheAnswersProducts() throws Exception {
        Application app = OnScreen.start();
        // the tabs as DynamicInitHandler keeps the config's search_main_tab
        app.getSharedPreferences("search_main_tab", Context.MODE_PRIVATE).edit()
                .putInt("tab_bar_size", 2).putString("0", "全部").putString("1", "商品").commit();
        app.getSharedPreferences("全部", Context.MODE_PRIVATE).edit().putString("word", "全部")
                .putString("schema", "jumeimall://page/search/whole?search_source=mSearch").commit();
        app.getSharedPreferences("商品", Context.MODE_PRIVATE).edit().putString("word", "商品")
                .putString("schema", "jumeimall://page/search/normal?search_source=mSearch").commit();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.create("jumeimall://page/search/list_new?search=玫瑰").start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchListNewActivity.class.getName(), intent.getComponent().getClassName());
        SearchListNewActivity page = OnScreen.open(SearchListNewActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();

        SearchMixListHandler answer = new SearchMixListHandler();
        answer.parse(new JSONObject("{\"code\":0,\"data\":{\"search_main_tab_ab\":\"a\",\"item_count\":\"3\",\"page\":\"1\","
                + "\"item_list\":[" + product("rose0001", "玫瑰精华水", "128") + "," + product("rose0002", "玫瑰面霜", "199")
                + "," + product("rose0003", "玫瑰唇膏", "45") + "]}}"));
        // as SearchListPresenter hands a first page of the mixed search to its view
        page.mSearchAllFragment.notifyDataChange(answer);
        page.mSearchAllFragment.showEmpty(false);
        page.mSearchAllFragment.notifyMixedDataChange(answer, false);

        for (String title : new String[]{"玫瑰精华水", "玫瑰面霜", "玫瑰唇膏"}) {
            TextView product = waitFor(page, title);
            assertNotNull(title, product);
            assertTrue(title, product.getHeight() > 0);
        }
    }
}
