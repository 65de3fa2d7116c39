package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.pojo.HistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The past-deals history, opened as the time-sale page's history button opens it (a plain
 * Intent), and its keyword search, opened as the history opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class)
public class HistoryActivityTest {

    private static HistoryBean deal(String hashId, String productId, String name) {
        HistoryBean bean = new HistoryBean();
        bean.hash_id = hashId;
        bean.product_id = productId;
        bean.product_name = name;
        bean.discounted_price = "99";
        bean.discount = "8.5";
        return bean;
    }

    @Test
    public void aLoadedPageListsItsDealsAndOpensThemByHashOrProductId() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The loader's answer: one page of rows, then message 222.
        activity.newHistoryList = new ArrayList<HistoryBean>(Arrays.asList(
                deal("h1", "p1", "面膜"), deal("", "p2", "口红")));
        activity.handler.sendEmptyMessage(222);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.pullDownView.getListView();
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("口红", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
        assertEquals("8.5折", ((TextView) row.findViewById(R.id.discount_text)).getText().toString());

        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Arrays.asList("h1", "p2"), detail.getStringArrayListExtra("idList"));
        assertEquals(Arrays.asList("hash_id", "product_id"), detail.getStringArrayListExtra("typeList"));
        assertEquals("1", detail.getStringExtra("point"));

        // Searching the history opens the search with the typed keyword.
        ((EditText) activity.findViewById(R.id.history_search_input)).setText("面膜");
        activity.findViewById(R.id.history_search_bt).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistorySearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("面膜", search.getStringExtra("search"));

        HistorySearchActivity results = Robolectric.buildActivity(HistorySearchActivity.class, search).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("面膜", ((TextView) results.findViewById(R.id.historyTitle)).getText().toString());
    }
}
