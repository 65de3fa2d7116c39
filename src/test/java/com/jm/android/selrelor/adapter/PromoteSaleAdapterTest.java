package com.jm.android.selrelor.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.pojo.PromoteSaleText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotion rows of the product detail page: an entry without a show name is hidden, and the
 * rows after it still bind their own entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PromoteSaleAdapterTest {

    @Test
    public void aRowWithoutShowNameIsHiddenAndTheNextRowStillShows() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        Fresco.initialize(app);
        List<PromoteSaleText> promos = new ArrayList<PromoteSaleText>();
        promos.add(promo(""));
        promos.add(promo("满199减20"));
        PromoteSaleAdapter adapter = new PromoteSaleAdapter(null, promos, null);
        PromoteSaleAdapter.PromoteViewHolder holder = adapter.new PromoteViewHolder(LayoutInflater.from(app)
                .inflate(R.layout.item_additional_list, null));

        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemLayout.getVisibility());
        assertEquals(2, adapter.getItemCount());

        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemLayout.getVisibility());
        assertEquals("满199减20", holder.titleView.getText().toString());
    }

    private static PromoteSaleText promo(String showName) {
        PromoteSaleText promo = new PromoteSaleText();
        promo.setShow_name(showName);
        return promo;
    }
}
