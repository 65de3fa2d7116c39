package com.jm.android.selrelor.detail.product;

import static com.jm.android.selrelor.testing.OnScreen.tap;
import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static com.jm.android.selrelor.testing.OnScreen.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.selrelor.addcart.action.AddBroadcastSender;
import com.selrelor.addcart.skudialog.SkuDetailDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * On a product's detail page (its link as the main screen opens it), answered from the shipped
 * data: the add-to-cart button opens the SKU choice, adding sends the cart request (the add-cart
 * module broadcasts its success), and the 购物车 tab then shows the item of the cart answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class AddToCartOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        OnScreen.closeAll();
    }

    @Test
    public void addToCartThenTheCartTabShowsTheItem() throws Exception {
        Application app = OnScreen.start();
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        URLSchemeEngine.openScheme(main, "jumeimall://page/detail?itemid=test0001&type=global_deal");
        Activity detail = OnScreen.open(ProductDetailsActivity.class, shadowOf(app).getNextStartedActivity());

        tap(waitFor(detail, "加入购物车"));
        View sku = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof SkuDetailDialog) {
                sku = shown.getWindow().getDecorView();
            }
        }
        tap(waitFor(sku, "单片"));
        tap(waitFor(sku, "加入购物车"));
        // the add request's answer: the add-cart module tells the app it succeeded
        assertTrue(waitUntil(() -> {
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if (AddBroadcastSender.ACTION_ADD_CART_RESULT.equals(sent.getAction())
                        && "succ".equals(sent.getStringExtra(AddBroadcastSender.ADD_RESULT))) {
                    return true;
                }
            }
            return false;
        }));

        tap(waitFor(main, "购物车"));
        assertNotNull(waitFor(main, "测试面膜A"));
    }
}
