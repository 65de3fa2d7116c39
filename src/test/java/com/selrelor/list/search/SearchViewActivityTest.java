package com.selrelor.list.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.list.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * page/search/popup_view opened with a word: the word stands in the title's search box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchViewActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        Fresco.initialize(app);
    }

    @Test
    public void showsTheWordItWasOpenedWith() {
        SearchViewActivity activity = Robolectric.buildActivity(SearchViewActivity.class,
                new Intent(app, SearchViewActivity.class).putExtra("search_word", "面霜")).setup().get();

        View title = activity.findViewById(R.id.title_view);
        assertEquals("面霜", ((TextView) title.findViewById(R.id.search_input)).getText().toString());
    }
}
