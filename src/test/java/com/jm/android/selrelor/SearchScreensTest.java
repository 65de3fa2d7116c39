package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.pojo.SearchWordHistory;
import com.jm.android.selrelor.tools.SearchHistoryStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The old search screens, which nothing in the app starts: opened with a plain Intent and the
 * extras their code reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class)
public class SearchScreensTest {

    @After
    public void clearHistory() {
        RuntimeEnvironment.getApplication().getSharedPreferences("search_info", 0).edit().clear().commit();
    }

    @Test
    public void allSearchListsTheStoredWordsAndSearchesAChosenOneFirst() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("search_info", 0).edit().putString("history", "#面膜#口红").commit();
        AllSearchActivity activity = Robolectric.buildActivity(AllSearchActivity.class,
                new Intent(app, AllSearchActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView history = activity.findViewById(R.id.history_list);
        assertEquals(2, history.getAdapter().getCount());
        android.view.View row = history.getAdapter().getView(1, null, history);
        assertEquals("口红", ((TextView) row.findViewById(R.id.text)).getText().toString());

        row.findViewById(R.id.view).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("口红", search.getStringExtra("search"));
        assertEquals("#口红#面膜", app.getSharedPreferences("search_info", 0).getString("history", ""));
    }

    @Test
    public void resultSearchListsTheStoredWordsAndSearchesAChosenOne() {
        Application app = RuntimeEnvironment.getApplication();
        SearchHistoryStore.saveHistory(app, new SearchWordHistory("面膜__120#口红__"));
        ResultAllSearchActivity activity = Robolectric.buildActivity(ResultAllSearchActivity.class,
                new Intent(app, ResultAllSearchActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView history = activity.findViewById(R.id.history_list);
        assertEquals(2, history.getAdapter().getCount());
        android.view.View row = history.getAdapter().getView(1, null, history);
        row.findViewById(R.id.view).performClick();

        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("口红", search.getStringExtra("search"));
        assertEquals("口红", SearchHistoryStore.loadHistory(app).keyword.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultSearchStoresAWordWithoutACountUnderItsOwnMark() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("search_info", 0).edit().putString("history", "面膜__120#口红__").commit();
        ResultAllSearchActivity activity = Robolectric.buildActivity(ResultAllSearchActivity.class,
                new Intent(app, ResultAllSearchActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView history = activity.findViewById(R.id.history_list);
        history.getAdapter().getView(0, null, history).findViewById(R.id.view).performClick();

        assertEquals("面膜__120#口红__@口红#", app.getSharedPreferences("search_info", 0).getString("history", ""));
    }

    @Test
    public void noResultShowsItsTitleAndGoesBack() {
        SearchNoResultActivity activity = Robolectric.buildActivity(SearchNoResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchNoResultActivity.class)).setup().get();
        assertEquals("搜索", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
