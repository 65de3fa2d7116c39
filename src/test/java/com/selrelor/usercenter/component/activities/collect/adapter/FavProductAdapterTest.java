package com.selrelor.usercenter.component.activities.collect.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selrelor.usercenter.component.pojo.FavProductItemGroupV2;
import com.selrelor.usercenter.component.pojo.FavProductItemV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The favourites list's date groups: each row's header id is its group's first row, pages merge
 * into earlier groups, and the recycler header and footer rows have none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FavProductAdapterTest {

    private static FavProductItemGroupV2 group(String text, int items) {
        FavProductItemGroupV2 group = new FavProductItemGroupV2();
        group.text = text;
        group.list = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            group.list.add(new FavProductItemV2());
        }
        return group;
    }

    @Test
    public void groupsRowsUnderTheFirstRowOfTheirGroup() {
        FavProductAdapter adapter = new FavProductAdapter(false, true);
        LinkedHashMap<String, List<FavProductItemV2>> source = new LinkedHashMap<>();
        FavProductItemGroupV2 today = group("今天", 2);
        FavProductItemGroupV2 earlier = group("更早", 3);

        adapter.mergeData(source, Arrays.asList(today, earlier));

        long[] ids = new long[5];
        for (int i = 0; i < 5; i++) {
            ids[i] = adapter.getHeaderId(i);
        }
        assertEquals("[0, 0, 2, 2, 2]", Arrays.toString(ids));
        assertEquals(-1, adapter.getHeaderId(5)); // the footer
        assertTrue(adapter.isHeaderPosition(2));
        assertFalse(adapter.isHeaderPosition(3));
        assertSame(earlier, adapter.getGroupOnPosition(4));
        assertEquals(6, adapter.getItemCount());
    }

    @Test
    public void aNextPageJoinsTheGroupOfTheSameDay() {
        FavProductAdapter adapter = new FavProductAdapter(true, false);
        LinkedHashMap<String, List<FavProductItemV2>> source = new LinkedHashMap<>();
        adapter.mergeData(source, Arrays.asList(group("今天", 2)));
        FavProductItemGroupV2 todayAgain = group("今天", 1);
        FavProductItemGroupV2 earlier = group("更早", 1);

        adapter.mergeData(source, Arrays.asList(todayAgain, earlier));

        assertEquals(-1, adapter.getHeaderId(0)); // the recycler header
        assertEquals(0, adapter.getHeaderId(3));  // third row of "今天"
        assertEquals(3, adapter.getHeaderId(4));  // "更早" starts after it
        assertSame(todayAgain, adapter.getGroupOnPosition(1));
        assertNull(adapter.getGroupOnPosition(0));
    }

    @Test
    public void aGroupWithoutTextGetsNoHeader() {
        FavProductAdapter adapter = new FavProductAdapter(false, true);
        LinkedHashMap<String, List<FavProductItemV2>> source = new LinkedHashMap<>();
        FavProductItemGroupV2 today = group("今天", 2);

        adapter.mergeData(source, Arrays.asList(group(null, 1), today));

        assertEquals(0, adapter.getHeaderId(1));
        assertSame(today, adapter.getGroupOnPosition(1));
        assertEquals(3, adapter.getItemCount());
    }
}
