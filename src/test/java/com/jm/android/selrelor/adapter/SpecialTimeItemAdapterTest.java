package com.jm.android.selrelor.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.handler.SpecialSellingDealHandler;
import com.jm.android.selrelor.handler.SkuInfoHandler;
import com.jm.android.selrelor.listener.CombinationWishCallback;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.CombinationEntity;
import com.jm.android.selrelor.pojo.WishDeals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The time-sale page's deal list: a wish tap on a deal hands its stock answer (as the stock
 * request delivers it) to the adapter, which sends the wish for the deal's own SKU.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service.local")
public class SpecialTimeItemAdapterTest {

    @After
    public void forgetCallback() {
        DealListAdapter.wishCallback = null;
    }

    @Test
    public void aWishOnADealWithNoSkuSendsNothingOfThePreviousDeal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        SpecialTimeSaleActivity activity = Robolectric.buildActivity(SpecialTimeSaleActivity.class,
                new Intent(app, SpecialTimeSaleActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        final List<WishDeals> wishes = new ArrayList<WishDeals>();
        DealListAdapter.wishCallback = new CombinationWishCallback() {
            public void onCombinationSelected(CombinationEntity combinationEntity) {
            }

            public void onWishDealSelected(WishDeals wishDeals) {
                wishes.add(wishDeals);
            }
        };
        ActiveDealsEntity first = wishDeal("d0001");
        ActiveDealsEntity second = wishDeal("d0002");
        SpecialTimeItemAdapter adapter = new SpecialTimeItemAdapter(activity);
        adapter.setData(Arrays.asList(first, second));

        wishTap(adapter, first, 0, "{\"data\":{\"item\":{\"item_id\":\"d0001\",\"type\":\"global_deal\",\"is_sellable\":\"1\","
                + "\"size\":[{\"sku\":\"sku0001\",\"name\":\"单片\",\"stock\":\"1\"}]}}}");
        assertEquals(1, wishes.size());
        assertEquals("sku0001", wishes.get(0).sku);

        wishTap(adapter, second, 1, "{\"data\":{\"item\":{\"item_id\":\"d0002\",\"type\":\"global_deal\",\"is_sellable\":\"1\","
                + "\"size\":[]}}}");
        // no SKU of its own: no wish goes out (before, the first deal's SKU went with it)
        assertEquals(1, wishes.size());
    }

    @Test
    public void anOnSaleDealPastItsEndTimeShowsNoCartButton() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        SpecialTimeSaleActivity activity = Robolectric.buildActivity(SpecialTimeSaleActivity.class,
                new Intent(app, SpecialTimeSaleActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        long serverTime = SpecialSellingDealHandler.currentServerTime;
        SpecialSellingDealHandler.currentServerTime = 1700000000L;
        try {
            ActiveDealsEntity ended = new ActiveDealsEntity();
            ended.item_id = "d0003";
            ended.name = "面膜";
            ended.status = "onsell";
            ended.end_time = "1690000000";
            SpecialTimeItemAdapter adapter = new SpecialTimeItemAdapter(activity);
            adapter.setData(Arrays.asList(ended));

            View row = adapter.getView(0, null, new FrameLayout(activity));

            // before, the ended deal's cart button was shown again
            assertEquals(View.GONE, row.findViewById(R.id.add_shopcar).getVisibility());
        } finally {
            SpecialSellingDealHandler.currentServerTime = serverTime;
        }
    }

    private static ActiveDealsEntity wishDeal(String itemId) {
        ActiveDealsEntity deal = new ActiveDealsEntity();
        deal.item_id = itemId;
        deal.type = "global_deal";
        deal.status = "wish";
        return deal;
    }

    /** What a wish tap on the row does before its stock request, then the request's answer. */
    private static void wishTap(SpecialTimeItemAdapter adapter, ActiveDealsEntity deal, int position, String answer)
            throws Exception {
        adapter.new ItemClickListener(position);
        adapter.selectedDeal = deal;
        adapter.dealEntity = deal;
        SkuInfoHandler stock = new SkuInfoHandler();
        stock.parse(new JSONObject(answer));
        new SkuInfoLoadListener(adapter).onLoadSuccess(stock);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
