package com.jm.component.shortvideo.address;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.jm.component.shortvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * page/select_video_address: the place list is ready for results, and cancel leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchAddressActivityTest {

    @Test
    public void cancelLeavesThePage() {
        SearchAddressActivity activity = Robolectric.buildActivity(SearchAddressActivity.class).setup().get();

        assertTrue(((RecyclerView) activity.findViewById(R.id.rv_address_data)).getAdapter() != null);
        activity.findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchingBeforeTheLocationArrivesKeepsThePage() {
        SearchAddressActivity activity = Robolectric.buildActivity(SearchAddressActivity.class).setup().get();

        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("咖啡", true);
        assertFalse(activity.isFinishing());
    }
}
