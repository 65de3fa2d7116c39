package com.selrelor.list.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.list.R;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.shop.adapter.AllProductRecyclerAdapter;
import com.selrelor.list.shop.adapter.ViewPagerAdapter;
import com.selrelor.list.shop.fragment.WebViewFragment;
import com.selrelor.list.shop.model.TabInfo;

import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import com.selrelor.list.handler.StoreDetailHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * page/storedetail: the shop's details, once they arrive, name the shop and show its favourite
 * count when the shop allows it; its product tabs show each product in a two-column card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopActivityTest {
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
    public void detailsNameTheShop() {
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class,
                new Intent(app, ShopActivity.class).putExtra("store_id", "88")).setup().get();

        StoreDetailHandler detail = new StoreDetailHandler();
        detail.store_title = "兰蔻旗舰店";
        detail.is_show = "1";
        detail.count = "120";
        activity.updateStoreDetail(detail);

        assertEquals("兰蔻旗舰店", ((TextView) activity.findViewById(R.id.tv_shop_name)).getText().toString());
        TextView favourites = activity.findViewById(R.id.tv_collect_number);
        assertEquals(View.VISIBLE, favourites.getVisibility());
        assertEquals(activity.getString(R.string.ls_shop_collection_count, "120"), favourites.getText().toString());
    }

    @Test
    public void theProductTabsCardShowsTheProduct() {
        AllProductRecyclerAdapter products = new AllProductRecyclerAdapter(app);
        ModuleItemData product = new ModuleItemData();
        product.mainTitle.description = "兰蔻精华";
        product.jmPrice.unit.desc = "¥";
        product.jmPrice.price.desc = "59";
        products.addData(Collections.singletonList(product));

        RecyclerView.ViewHolder card = products.onCreateViewHolder(new RecyclerView(app), products.getItemViewType(0));
        products.onBindViewHolder(card, 0);

        assertTrue(((TextView) card.itemView.findViewById(R.id.goods_title)).getText().toString().contains("兰蔻精华"));
        assertEquals("¥59", ((TextView) card.itemView.findViewById(R.id.selrelor_price)).getText().toString());
    }

    @Test
    public void aWebTabWithAnHttpsLinkLoadsThatLink() {
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class,
                new Intent(app, ShopActivity.class).putExtra("store_id", "88")).setup().get();
        TabInfo tab = new TabInfo();
        tab.setName("品牌故事");
        tab.setTabName("web_story");
        tab.setUrl("https://h5.jumei.com/store/88/story");
        ViewPagerAdapter pages = new ViewPagerAdapter(null, activity.getSupportFragmentManager());
        pages.addData(Collections.singletonList(tab));

        Fragment page = pages.getItem(0);

        assertTrue(page instanceof WebViewFragment);
        assertEquals("https://h5.jumei.com/store/88/story", page.getArguments().getString("web_url"));
    }
}
