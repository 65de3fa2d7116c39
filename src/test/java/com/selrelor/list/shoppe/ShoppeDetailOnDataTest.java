package com.selrelor.list.shoppe;

import static com.jm.android.selrelor.testing.OnScreen.tap;
import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jm.android.jmtoken.ShadowDesTool;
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
 * The brand store (shoppe) page from its link, on the shipped data: the store's name, follower
 * count and promotion from the store answer, its tabs, and the first tab's products, which its page
 * asks for on its own; a product opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class ShoppeDetailOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        OnScreen.closeAll();
    }

    @Test
    public void theStoreShowsItsTabsAndProductsAndAProductOpensItsDetail() throws Exception {
        Application app = OnScreen.start();
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        URLSchemeEngine.openScheme(main, "jumeimall://page/shoppe/detail?shoppe_id=sp01");
        Activity shoppe = OnScreen.open(ShoppeDetailActivity.class, shadowOf(app).getNextStartedActivity());

        assertNotNull(waitFor(shoppe, "测试专柜"));
        assertNotNull(waitFor(shoppe, "12人关注"));
        assertNotNull(waitFor(shoppe, "新品"));
        tap(waitFor(shoppe, "测试专柜面霜"));

        assertEquals("com.jm.android.selrelor.ProductDetailsActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
