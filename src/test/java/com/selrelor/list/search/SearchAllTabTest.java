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

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.app.list.RouterRuleCreator;
import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.router.Router;
import com.lzh.nonview.router.b_2;
import com.selrelor.list.search.handler.SearchMixListHandler;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * page/search/list_new on its first tab, 全部 (the dynamic config's search_main_tab lists 全部 and
 * 商品): handed its search's answer (Search/PostDealMixed) as the request delivers it, the tab shows
 * the answer's products under its header.
 */
@RunWith(RobolectricTestRunner.class)
// The sandbox ProductListActivityTest opens (the MQTT manager keeps the first test's context).
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service", qualifiers = "w360dp-h640dp-xhdpi")
public class SearchAllTabTest {
    private ActivityController<SearchListNewActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("search_main_tab", Context.MODE_PRIVATE).edit().clear().commit();
    }

    private static String product(String id, String title, String price) {
        return "{\"type\":\"product\",\"scheme\":\"jumeimall://page/detail?itemid=" + id + "&type=global_deal\","
                + "\"info\":{\"item_id\":\"" + id + "\",\"type\":\"global_deal\"},\"title\":[{\"type\":\"main\",\"desc\":\"" + title + "\"}],"
                + "\"price\":{\"selrelor_price\":{\"unit\":{\"desc\":\"¥\"},\"price\":{\"desc\":\"" + price + "\"}}}}";
    }

    @Test
    public void allTabShowsTheAnswersProducts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        Fresco.initialize(app);
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(app);
        b_2.f().a(new RouterRuleCreator());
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
        controller = Robolectric.buildActivity(SearchListNewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        SearchMixListHandler answer = new SearchMixListHandler();
        answer.parse(new JSONObject("{\"code\":0,\"data\":{\"search_main_tab_ab\":\"a\",\"item_count\":\"3\",\"page\":\"1\","
                + "\"item_list\":[" + product("rose0001", "玫瑰精华水", "128") + "," + product("rose0002", "玫瑰面霜", "199")
                + "," + product("rose0003", "玫瑰唇膏", "45") + "]}}"));
        // as SearchListPresenter hands a first page of the mixed search to its view
        controller.get().mSearchAllFragment.notifyDataChange(answer);
        controller.get().mSearchAllFragment.showEmpty(false);
        controller.get().mSearchAllFragment.notifyMixedDataChange(answer, false);

        for (String title : new String[]{"玫瑰精华水", "玫瑰面霜", "玫瑰唇膏"}) {
            TextView product = waitFor(controller.get(), title);
            assertNotNull(title, product);
            assertTrue(title, product.getHeight() > 0);
        }
    }
}
