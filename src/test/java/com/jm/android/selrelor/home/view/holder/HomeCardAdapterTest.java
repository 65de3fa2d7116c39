package com.jm.android.selrelor.home.view.holder;

import static org.junit.Assert.assertArrayEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.home.bean.HomeCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeCardAdapterTest {

    @Test
    public void appendedCardsAreReportedAsInsertedAfterTheShownOnes() {
        HomeCardAdapter adapter = new HomeCardAdapter() {
            @Override
            public View createItemView(ViewGroup group, int typeInt, HomeCard homecard) {
                return null;
            }

            @Override
            public AbstractCardHolder createHolder(View v, int typeInt, HomeCard homecard) {
                return null;
            }
        };
        adapter.cards.addAll(Arrays.asList(new HomeCard(), new HomeCard()));
        final int[] inserted = {-1, -1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });

        adapter.appendCards(Arrays.asList(new HomeCard(), new HomeCard(), new HomeCard()));

        assertArrayEquals(new int[]{2, 3}, inserted);
    }
}
