package com.jm.android.buyflow.fragment.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

/**
 * The cart screen as its route opens it: the cart fragment is in place, edit and checkout stay
 * hidden until the cart has loaded, and an empty cart has nothing selected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShopCartActivityTest {

    @Test
    public void showsTheCartWithCheckoutHiddenBeforeItLoads() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The app's main pipe (app shell) is not in the build yet: one that knows nothing.
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        Fresco.initialize(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopCartActivity.class);

        ShopCartActivity screen = Robolectric.buildActivity(ShopCartActivity.class, intent).setup().get();

        ShopCartFragment cart = (ShopCartFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_shopcart_content);
        assertNotNull(cart);
        assertEquals(View.GONE, screen.findViewById(R.id.edit).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.submit_layout).getVisibility());
        assertEquals(0, cart.getPresenter().getSelectedCount(true));
        assertFalse(cart.isAllChosen());
    }

    @Test
    public void aRecreatedCartKeepsOneCartFragment() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        Fresco.initialize(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopCartActivity.class);
        ActivityController<ShopCartActivity> controller = Robolectric.buildActivity(ShopCartActivity.class, intent).setup();

        ShopCartActivity screen = controller.recreate().get();

        int carts = 0;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShopCartFragment) {
                carts++;
            }
        }
        assertEquals(1, carts);
    }
}
