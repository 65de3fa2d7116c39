package com.selrelor.list.search;

import static com.jm.android.selrelor.testing.OnScreen.tap;
import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static com.jm.android.selrelor.testing.OnScreen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;
import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.list.tools.SearchWordSpUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The search page as the home page's search bar opens it, on the shipped data: both hot words of
 * the hot-word answer show; a search typed there is kept, so the page opened again shows it in its
 * history, and the clear button empties the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class SearchPageOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        OnScreen.closeAll();
        SearchWordSpUtil.removeAllHistory(RuntimeEnvironment.getApplication());
    }

    private Activity openSearchPage(Application app, Activity main) {
        Router.create("jumeimall://page/search/popup_view?from=home_main").start(main);
        return OnScreen.open(SearchViewActivity.class, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void hotWordsAndTheHistoryWhichClearEmpties() throws Exception {
        Application app = OnScreen.start();
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        Activity page = openSearchPage(app, main);

        assertNotNull(waitFor(page, "测试热词面膜"));
        assertNotNull(waitFor(page, "测试热词口红"));
        EditText input = page.findViewById(R.id.search_input);
        input.setText("测试搜索词");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        Activity again = openSearchPage(app, main);
        assertNotNull(waitFor(again, "测试搜索词"));
        tap(again.findViewById(R.id.iv_clear));
        View history = again.findViewById(R.id.fl_history_view);
        assertTrue(waitUntil(() -> !history.isShown()));
        assertEquals(0, SearchWordSpUtil.getHistory(app).keyword.size());
    }
}
