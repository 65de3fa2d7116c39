package com.selrelor.list.search;

import static com.jm.android.selrelor.testing.OnScreen.tap;
import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.ProductDetailsActivity;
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

/**
 * The search link as the main screen opens it, answered from the shipped data: it lists the two
 * products, and a tap on one opens its detail page with the name and price of the detail answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class SearchToDetailOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        OnScreen.closeAll();
    }

    @Test
    public void searchListsProductsAndATapOpensTheDetail() throws Exception {
        Application app = OnScreen.start();
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        URLSchemeEngine.openScheme(main, "jumeimall://page/search?search=面膜");
        Activity search = OnScreen.open(SearchListActivity.class, shadowOf(app).getNextStartedActivity());

        assertNotNull(waitFor(search, "测试面膜B"));
        assertNotNull(waitFor(search, "¥89"));
        tap(waitFor(search, "测试面膜A"));
        Activity detail = OnScreen.open(ProductDetailsActivity.class, shadowOf(app).getNextStartedActivity());

        assertNotNull(waitFor(detail, "测试面膜A"));
        assertNotNull(waitFor(detail, "¥59"));
    }
}
