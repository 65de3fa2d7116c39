package com.selrelor.list.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.list.R;
import com.selrelor.list.handler.ShopHandler;
import com.selrelor.list.listhome.adapter.ShopListAdapter;
import com.selrelor.list.view.LoadMoreRecyclerView;

import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/**
 * page/search/shop: the shop results are headed by the searched word, with the scheme's {seize}
 * standing for "&".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopListActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        Fresco.initialize(app);
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(app);
    }

    @Test
    public void headedByTheSearchedWord() {
        ShopListActivity activity = Robolectric.buildActivity(ShopListActivity.class,
                new Intent(app, ShopListActivity.class).putExtra("search_word", "A{seize}B")).setup().get();

        assertEquals("A&B", ((TextView) activity.findViewById(R.id.tv_search_word)).getText().toString());
    }

    @Test
    public void aRetryAfterAFailedLoadShowsTheFirstPageAgain() {
        ShopListActivity activity = Robolectric.buildActivity(ShopListActivity.class,
                new Intent(app, ShopListActivity.class).putExtra("search_word", "面膜")).setup().get();
        ShopHandler.ShopItem shop = new ShopHandler().new ShopItem();
        shop.store_name = "兰蔻旗舰店";
        activity.refreshListData(new ArrayList<>(Collections.singletonList(shop)), true);

        activity.onError();
        activity.findViewById(R.id.ll_no_content).performClick();
        activity.refreshListData(new ArrayList<>(Collections.singletonList(shop)), false);

        LoadMoreRecyclerView list = activity.findViewById(R.id.lv_shop_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_content).getVisibility());
        ShopListAdapter shops = (ShopListAdapter) list.getAdapter();
        assertEquals(shop, shops.getNormalItem(0));
        assertEquals(null, shops.getNormalItem(1));
    }
}
