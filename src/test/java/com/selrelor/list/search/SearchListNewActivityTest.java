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
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.app.list.RouterRuleCreator;
import com.jm.android.buyflow.BuyFlowPipeImpl;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.nonview.router.b_2;
import com.selrelor.list.R;
import com.selrelor.list.search.fragment.SearchProductFragment;
import com.selrelor.list.search.handler.CoudanSummaryHandler;
import com.selrelor.list.search.handler.SearchListHandler;
import com.selrelor.list.search.model.SearchParams;
import com.selrelor.protocol.pipe.BuyFlowPipe;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * page/search/list_new with the search tabs the dynamic config lists (全部 and 商品): the 商品 tab,
 * handed the search's answer and a coudan summary as their requests deliver them, lays out its
 * products under its sort bar and shows the summary bar with its words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
public class SearchListNewActivityTest {
    private Application app;
    private Activity host;
    private ActivityController<SearchListNewActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        Fresco.initialize(app);
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PipeManager.register(BuyFlowPipe.class, new BuyFlowPipeImpl());
        PushManager2.init(app);
        b_2.f().a(new RouterRuleCreator());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // the tabs as DynamicInitHandler keeps the config's search_main_tab
        app.getSharedPreferences("search_main_tab", Context.MODE_PRIVATE).edit()
                .putInt("tab_bar_size", 2).putString("0", "全部").putString("1", "商品").commit();
        app.getSharedPreferences("全部", Context.MODE_PRIVATE).edit().putString("word", "全部")
                .putString("schema", "jumeimall://page/search/whole?search_source=mSearch").commit();
        app.getSharedPreferences("商品", Context.MODE_PRIVATE).edit().putString("word", "商品")
                .putString("schema", "jumeimall://page/search/normal?search_source=mSearch").commit();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        app.getSharedPreferences("search_main_tab", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** The page the link opens (through the route table), on its 商品 tab. */
    private SearchProductFragment productTab(Bundle extras) {
        extras.putString("search", "面膜");
        extras.putString("search_source", "mSearch");
        Router.create("jumeimall://page/search/list_new?").withExtras(extras).start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchListNewActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(SearchListNewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchProductFragment) {
                return (SearchProductFragment) fragment;
            }
        }
        throw new AssertionError("no 商品 tab");
    }

    @Test
    public void productTabListsTheAnswersProducts() throws Exception {
        SearchProductFragment tab = productTab(new Bundle());
        SearchListHandler answer = new SearchListHandler();
        answer.parse(new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/src/start/data/Search/Data.json")), StandardCharsets.UTF_8)));
        // as SearchListPresenter hands a first page to its view
        tab.notifyDataChange(answer);
        tab.notifyStorageDataChange(answer.storages, false);

        TextView product = waitFor(controller.get(), "测试面膜A");
        assertNotNull(product);
        assertTrue(product.getHeight() > 0);
        assertNotNull(waitFor(controller.get(), "测试面膜B"));
    }

    /** A tip whose colour is the text "null", as the other tips take it, shows in the default colour. */
    @Test
    public void productWithANullRightTipColourIsListed() throws Exception {
        SearchProductFragment tab = productTab(new Bundle());
        JSONObject json = new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/src/start/data/Search/Data.json")), StandardCharsets.UTF_8));
        json.getJSONObject("data").getJSONArray("item_list_component").getJSONObject(0)
                .put("tips", new JSONObject("{single:[{position:'right',desc:'包邮',font_color:'null'}]}"));
        SearchListHandler answer = new SearchListHandler();
        answer.parse(json);
        tab.notifyDataChange(answer);
        tab.notifyStorageDataChange(answer.storages, false);

        assertNotNull(waitFor(controller.get(), "测试面膜A"));
        assertNotNull(waitFor(controller.get(), "包邮"));
    }

    @Test
    public void productTabShowsTheCoudanSummary() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("coudan_summary_type", "cuxiao");
        SearchProductFragment tab = productTab(extras);
        CoudanSummaryHandler summary = new CoudanSummaryHandler();
        summary.parse(new JSONObject("{\"code\":0,\"data\":{\"is_show\":1,\"total_amount\":\"小计：¥148\","
                + "\"hit_rule_desc\":\"已满99减10\",\"can_reach_rule_desc\":\"再凑51元可满199减30\","
                + "\"return_cart_word\":\"回购物车\",\"return_cart_link\":\"jumeimall://page/shopping-cart\"}}"));
        // as SearchListPresenter hands the summary's answer to its view
        tab.updateCoudanSummary(summary);

        assertNotNull(waitFor(controller.get(), "小计：¥148"));
        assertNotNull(waitFor(controller.get(), "已满99减10 再凑51元可满199减30"));
        TextView toCart = waitFor(controller.get(), "回购物车");
        assertNotNull(toCart);
        assertEquals(View.GONE, controller.get().findViewById(R.id.to_giftlist).getVisibility());
    }

    @Test
    public void aWordEnteredInTheTitleBarIsSearchedOnTheProductTab() throws Exception {
        SearchProductFragment tab = productTab(new Bundle());
        EditText input = (EditText) controller.get().findViewById(R.id.title_view).findViewById(R.id.input);
        input.setText("眼霜");
        // the keyboard's Enter on the title bar's field
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        SearchParams params = ReflectionHelpers.getField(tab, "searchParams");
        assertEquals("眼霜", params.getKeyword());
    }
}
