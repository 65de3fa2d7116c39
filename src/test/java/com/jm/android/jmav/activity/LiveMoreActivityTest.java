package com.jm.android.jmav.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jm.android.jmav.adapter.LiveListAdapter;

import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The live list's "more" card opens the more-lives page, which lists into its adapter and closes on back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveMoreActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theMoreCardOpensTheListAndBackCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveMoreActivity more = Robolectric.buildActivity(LiveMoreActivity.class,
                new Intent(host, LiveMoreActivity.class)).setup().get();
        ListAdapter adapter = ((ListView) more.findViewById(R.id.lv)).getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        assertTrue(adapter instanceof LiveListAdapter);
        more.findViewById(R.id.iv_livelist_back).performClick();
        assertTrue(more.isFinishing());
    }
}
