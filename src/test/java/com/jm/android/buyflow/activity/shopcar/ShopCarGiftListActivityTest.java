package com.jm.android.buyflow.activity.shopcar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

/** The exchange-gift list as the cart opens it for a rule: titled, and waiting for the gifts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShopCarGiftListActivityTest {

    @Test
    public void showsTheGiftListTitleForTheRule() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The app's main pipe (app shell) is not in the build yet: one that knows nothing.
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopCarGiftListActivity.class);
        intent.putExtra("ruleid", "r1");

        ShopCarGiftListActivity screen = Robolectric.buildActivity(ShopCarGiftListActivity.class, intent).setup().get();

        assertEquals(screen.getString(R.string.bf_gift_activity_title),
                ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
