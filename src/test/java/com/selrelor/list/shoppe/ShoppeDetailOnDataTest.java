package com.selrelor.list.shoppe;

import static com.jm.android.selrelor.testing.OnScreen.tap;
import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.selrelor.list.shoppe.model.ShoppeDetail;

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

    @Test
    public void aStoreAnswerWithoutItsSearchBlockStillShowsItsTags() throws Exception {
        Application app = OnScreen.start();
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        URLSchemeEngine.openScheme(main, "jumeimall://page/shoppe/detail?shoppe_id=sp01");
        ShoppeDetailActivity shoppe = OnScreen.open(ShoppeDetailActivity.class, shadowOf(app).getNextStartedActivity());
        assertNotNull(waitFor(shoppe, "测试专柜"));

        // the store's answer again, with another tag and no search block
        shoppe.fetchDataSuccess(JSON.parseObject("{\"shoppe_id\":\"sp01\",\"shoppe_info\":{\"shoppe_id\":\"sp01\","
                + "\"name\":\"测试专柜\",\"user_fav_desc\":\"12人关注\",\"user_fav_info\":{\"is_fav\":0}},"
                + "\"shoppe_button_info\":[{\"title\":\"门店介绍\",\"scheme\":\"jumeimall://page/search?search=专柜\"}],"
                + "\"shoppe_product_info\":[{\"type\":\"hot\",\"title\":\"热卖\",\"product_url\":\"shoppe_id=sp01&type=hot\",\"is_selected\":1}]}",
                ShoppeDetail.class));

        assertNotNull(waitFor(shoppe, "门店介绍"));
    }
}
