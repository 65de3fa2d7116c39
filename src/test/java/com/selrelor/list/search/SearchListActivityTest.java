package com.selrelor.list.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.list.R;

import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * page/search/normal: a plain search shows its word in the header; a list opened with a title
 * shows the title instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchListActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        Fresco.initialize(app);
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(app);
    }

    private String headerText(Intent intent) {
        SearchListActivity activity = Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
        View header = activity.findViewById(R.id.search_header_view);
        return ((TextView) header.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void headerShowsTheWordOrTheTitle() {
        assertEquals("口红", headerText(new Intent(app, SearchListActivity.class).putExtra("search", "口红")));
        assertEquals("美妆专场", headerText(new Intent(app, SearchListActivity.class)
                .putExtra("search", "口红").putExtra("title", "美妆专场")));
    }
}
