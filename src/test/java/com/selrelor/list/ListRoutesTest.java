package com.selrelor.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.app.list.RouterRuleCreator;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.nonview.router.b_2;
import com.selrelor.list.active.ActiveListActivity;
import com.selrelor.list.search.SearchListActivity;
import com.selrelor.list.search.SearchListNewActivity;
import com.selrelor.list.search.ShoppeListDialog;
import com.selrelor.list.shop.StoreProSearchActivity;
import com.selrelor.list.shoppe.ShoppeActivity;
import com.selrelor.list.shoppe.ShoppeDetailActivity;
import com.selrelor.list.shoppe.model.CountersCommon;
import com.selrelor.list.shoppe.model.NavTop;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.uiwidget.ProgressView;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The list module's routed screens, opened by their links with no server to answer: each shows
 * what it shows before (or without) a response.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListRoutesTest {
    private Application app;
    private Activity host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        Fresco.initialize(app);
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(app);
        b_2.f().a(new RouterRuleCreator());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clearSearchTabs() {
        app.getSharedPreferences("search_main_tab", 0).edit().clear().commit();
    }

    private <T extends Activity> T open(String url, Bundle extras, Class<T> page) {
        Router.create(url).withExtras(extras).start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(page, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return opened;
    }

    private static boolean loading(Activity page) {
        ViewGroup content = page.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof ProgressView && last.isShown();
    }

    @Test
    public void activityListWithoutNetworkReportsTheFailure() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ActiveListActivity page = open("jumeimall://page/activity/detail?label=spring", new Bundle(), ActiveListActivity.class);

        assertEquals(View.INVISIBLE, page.findViewById(R.id.loadMoreRecyclerView).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("获取数据失败", ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
        dialog.findViewById(R.id.dialog_left_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void newSearchListShowsTheWordAndTheConfiguredTabs() {
        // the tabs as the app's init data saves them: an index file naming one file per tab
        app.getSharedPreferences("search_main_tab", 0).edit().putInt("tab_bar_size", 2)
                .putString("0", "全部").putString("1", "商品").commit();
        app.getSharedPreferences("全部", 0).edit().putString("word", "全部")
                .putString("schema", "jumeimall://page/search/whole").commit();
        app.getSharedPreferences("商品", 0).edit().putString("word", "商品")
                .putString("schema", "jumeimall://page/search/normal").commit();
        Bundle extras = new Bundle();
        extras.putString("search", "口红");
        extras.putString("search_source", "mSearch");
        SearchListNewActivity page = open("jumeimall://page/search/list_new?", extras, SearchListNewActivity.class);

        assertEquals("口红", ((TextView) page.findViewById(R.id.title_view).findViewById(R.id.title)).getText().toString());
        TabLayout tabs = page.findViewById(R.id.top_tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("商品", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void shoppeListLoadsUnderItsProgressAndCloses() {
        ShoppeListDialog page = open("jumeimall://page/shoppelist", new Bundle(), ShoppeListDialog.class);

        assertTrue(loading(page));
        page.findViewById(R.id.img_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void shoppeChannelShowsItsLoadingRow() {
        ShoppeActivity page = open("jumeimall://page/shoppe", new Bundle(), ShoppeActivity.class);

        TextView tip = page.findViewById(R.id.rv_shoppe_list).findViewById(R.id.tv_tip);
        assertTrue(tip.isShown());
        assertTrue(page.findViewById(R.id.refresh_progress).isShown());
    }

    @Test
    public void shoppeChannelTakesANavWithoutColoursAsTheShippedOneReads() {
        ShoppeActivity page = open("jumeimall://page/shoppe", new Bundle(), ShoppeActivity.class);

        // the shipped Nav/Top card: two tabs, no colour keys
        page.updateNavTop(JSON.parseObject("{\"type\":\"set_nav\",\"material\":["
                + "{\"id\":\"c1\",\"name\":\"test-pick\",\"content\":\"jumeimall://page/card/index?pageflag=test_pick\"},"
                + "{\"id\":\"c2\",\"name\":\"test-mask\",\"content\":\"jumeimall://page/card/index?pageflag=test_mask\"}]}", NavTop.class));

        assertEquals(View.VISIBLE, page.findViewById(R.id.flayout_navigation_bar).getVisibility());
    }

    @Test
    public void shoppeChannelShowsItsFloorsAgainOnASecondCommonAnswer() {
        ShoppeActivity page = open("jumeimall://page/shoppe", new Bundle(), ShoppeActivity.class);
        CountersCommon common = new CountersCommon();
        CountersCommon.FloorInfo floor = new CountersCommon.FloorInfo();
        floor.pageLabel = "test_pick";
        common.floorInfos = new ArrayList<>(Collections.singletonList(floor));
        common.floorSelectStyle = new CountersCommon.FloorSelectStyle();
        common.floorSelectStyle.fontColor = "#333333";
        common.floorSelectStyle.bgColor = "#ffffff";
        common.brandInfos = new ArrayList<>();

        page.updateCommon(common);
        // answered again, as after a picked city or a pull to refresh
        page.updateCommon(common);

        assertEquals(1, ((ViewGroup) page.findViewById(R.id.llayout_floor)).getChildCount());
    }

    @Test
    public void shoppeDetailLoadsTheShoppeItNames() {
        ShoppeDetailActivity page = open("jumeimall://page/shoppe/detail?shoppe_id=3", new Bundle(), ShoppeDetailActivity.class);

        assertTrue(loading(page));
    }

    @Test
    public void storeSearchSearchesTheTypedWordInTheStore() {
        // the store page opens its search with the store's id
        Intent intent = new Intent(app, StoreProSearchActivity.class).putExtra("store_id", "77");
        StoreProSearchActivity page = Robolectric.buildActivity(StoreProSearchActivity.class, intent).setup().get();
        TextView button = page.findViewById(R.id.btn_search_cancel);
        assertEquals("取消", button.getText().toString());

        ((EditText) page.findViewById(R.id.et_keyword)).setText("面霜");
        assertEquals("搜索", button.getText().toString());
        button.performClick();

        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("面霜", search.getStringExtra("search"));
        assertEquals("77", search.getStringExtra("store_id"));
        assertEquals("diannei", search.getStringExtra("search_source"));
    }
}
