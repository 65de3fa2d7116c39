package com.jm.android.selrelor.buyflow.activity.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.buyflow.fragment.shopcar.ShopCartFragment;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

/**
 * The legacy cart screen as the live room's cart button opens it: it hosts the module's cart
 * fragment, and the bottom bar's "more" closes it while other tabs leave it open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShopCarActivityTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // SelreLorApplication.onCreate sets this; the app shell's Application is not the test's.
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        // The app's main pipe (app shell) is not in the build yet: one that knows nothing.
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void hostsTheCartAndClosesOnMore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopCarActivity.class);
        intent.putExtra("backToMainOnFinish", false);
        ShopCarActivity screen = Robolectric.buildActivity(ShopCarActivity.class, intent).setup().get();

        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.shopcart_content_fl) instanceof ShopCartFragment);

        View tab = new View(screen);
        tab.setId(R.id.shopcar);
        screen.onClickListener(tab);
        assertFalse(screen.isFinishing());

        View more = new View(screen);
        more.setId(R.id.more);
        screen.onClickListener(more);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRecreatedCartKeepsOneCartFragment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopCarActivity.class);
        intent.putExtra("backToMainOnFinish", false);
        ActivityController<ShopCarActivity> controller = Robolectric.buildActivity(ShopCarActivity.class, intent).setup();

        ShopCarActivity screen = controller.recreate().get();

        int carts = 0;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShopCartFragment) {
                carts++;
            }
        }
        assertEquals(1, carts);
    }
}
