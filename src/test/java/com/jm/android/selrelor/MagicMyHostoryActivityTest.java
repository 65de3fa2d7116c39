package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.handler.MagicHostoryListHandler;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The magic-box prize history, opened as the login flow's redirect opens it, and the product
 * list a used promo card of it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class)
public class MagicMyHostoryActivityTest {

    private static ActiveDealsEntity row(String type, String hashId, String productId) {
        ActiveDealsEntity deal = new ActiveDealsEntity();
        deal.type = type;
        deal.hash_id = hashId;
        deal.product_id = productId;
        deal.name = "面膜";
        return deal;
    }

    @Test
    public void aUsedPromoCardOpensTheProductsItAppliesTo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MagicMyHostoryActivity.class)
                .putExtra("type_magic_sauma", 1).putExtra("fromurl", true);
        MagicMyHostoryActivity activity = Robolectric.buildActivity(MagicMyHostoryActivity.class, intent).setup().get();
        // The screen's own load ends first (offline here), so its answer can't overtake the one below.
        activity.loadThread.join(20000);
        shadowOf(Looper.getMainLooper()).idle();

        // The history loader's answer, then message 111.
        MagicHostoryListHandler history = new MagicHostoryListHandler();
        history.parse(new JSONObject("{\"result\":1,\"message\":\"\",\"data\":[{\"prize_name\":\"现金券\","
                + "\"type\":\"promo_card\",\"status\":\"used\",\"scope_id\":\"77\"}]}"));
        activity.dataHandler = history;
        activity.m_sMessage = "";
        activity.uiHandler.sendEmptyMessage(111);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.listView;
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        android.view.View card = list.getAdapter().getView(0, null, list);
        list.performItemClick(card, 0, 0);
        Intent products = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("77", products.getStringExtra("scope_id"));

        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, products).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The list task's answer, then message 222.
        results.resultHandler.result = "1";
        results.resultHandler.page = "1";
        results.resultHandler.pageCount = "1";
        results.resultHandler.itemCount = "2";
        results.resultHandler.rowsList = new ArrayList<ActiveDealsEntity>(Arrays.asList(
                row("deal", "h1", "p1"), row("product", "h2", "p2")));
        results.uiHandler.sendEmptyMessage(222);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("(2)", ((TextView) results.findViewById(R.id.row_count)).getText().toString());
        ListView goods = results.pullDownView.getListView();
        assertEquals(2, goods.getAdapter().getCount() - goods.getFooterViewsCount());
        goods.performItemClick(goods.getAdapter().getView(1, null, goods), 1, 1);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // A deal row is opened by its hash id, any other row by its product id.
        assertEquals(Arrays.asList("h1", "p2"), detail.getStringArrayListExtra("idList"));
        assertEquals(Arrays.asList("hash_id", "product_id"), detail.getStringArrayListExtra("typeList"));
    }
}
