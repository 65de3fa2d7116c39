package com.selrelor.girls.stay;

import static org.junit.Assert.assertEquals;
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
import com.selrelor.girls.R;

import com.selrelor.girls.stay.data.GirlsStayItem;

import java.util.Arrays;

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
 * page/beautiful_girl/stay: a first page of bought items replaces the empty view with the list, and
 * an empty answer brings the empty view back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GirlsStayListActivityTest {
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

    @Test
    public void listOrEmptyView() {
        GirlsStayListActivity activity = Robolectric.buildActivity(GirlsStayListActivity.class,
                new Intent(app, GirlsStayListActivity.class)).setup().get();
        View list = activity.findViewById(R.id.rl_list);
        View empty = activity.findViewById(R.id.rl_container);

        activity.notifyListData(Arrays.asList(new GirlsStayItem(), new GirlsStayItem()), false);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        activity.noData();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
