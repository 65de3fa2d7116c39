package com.selrelor.list.search;

import static com.jm.android.selrelor.testing.OnScreen.tap;
import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static com.jm.android.selrelor.testing.OnScreen.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.jm.android.jmtoken.ShadowDesTool;
import com.selrelor.list.R;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;
import com.jm.android.selrelor.tools.URLSchemeEngine;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * A search whose answer carries sort and filter data (the shipped Search/Data.json): the list shows
 * the sort tabs with the appended 筛选, 价格 asks for the list again sorted by price, and 筛选
 * opens the filter with the answer's options; a brand tapped there is sent with 确定.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class SearchSortOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private final PrintStream out = System.out;

    @After
    public void closeScreens() {
        System.setOut(out);
        OnScreen.closeAll();
    }

    @Test
    public void priceResortsAndABrandPickedInTheFilterIsSent() throws Exception {
        // the backend's stand-in prints each request it answers
        ByteArrayOutputStream requests = new ByteArrayOutputStream();
        System.setOut(new PrintStream(requests, true, "UTF-8"));
        Application app = OnScreen.start();
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        URLSchemeEngine.openScheme(main, "jumeimall://page/search?search=面膜");
        Activity search = OnScreen.open(SearchListActivity.class, shadowOf(app).getNextStartedActivity());

        assertNotNull(waitFor(search, "综合"));
        tap(waitFor(search, "价格"));
        assertTrue(waitUntil(() -> requests.toString().contains("sort=price_asc")));
        // the filter bar takes no tap while a request is out; its end hides the page's progress
        View progress = search.findViewById(R.id.progress);
        assertTrue(waitUntil(() -> progress.getVisibility() == View.GONE));

        tap(waitFor(search, "筛选"));
        PopupWindow filter = shadowOf(app).getLatestPopupWindow();
        assertTrue(filter != null && filter.isShowing());
        tap(waitFor(filter.getContentView(), "测试品牌甲"));
        tap(waitFor(filter.getContentView(), "确定"));
        assertTrue(waitUntil(() -> requests.toString().contains("brand=b1")));
    }
}
