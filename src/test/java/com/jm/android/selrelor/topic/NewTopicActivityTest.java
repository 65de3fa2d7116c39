package com.jm.android.selrelor.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.tiezi.data.Tiezi;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The label topic page, opened with the label_id its link page/label_new_video gives: two sorted tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewTopicActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheHottestAndNewestTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTopicActivity.class)
                .putExtra("label_id", "l1");
        NewTopicActivity activity = Robolectric.buildActivity(NewTopicActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.topic_jm_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("最热", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("最新", pager.getAdapter().getPageTitle(1).toString());
    }

    /** The list asks for a second footer (as a change animation does): it gets a holder of its own, showing the last status. */
    @Test
    public void aSecondFooterIsAHolderOfItsOwnWithTheLastStatus() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTopicActivity.class)
                .putExtra("label_id", "l1");
        NewTopicActivity activity = Robolectric.buildActivity(NewTopicActivity.class, intent).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TopicAdapter adapter = new TopicAdapter(list, new ArrayList<Tiezi>(), null);
        adapter.showFooterStatus(1);

        RecyclerView.ViewHolder first = adapter.createViewHolder(list, 1);
        RecyclerView.ViewHolder second = adapter.createViewHolder(list, 1);
        assertNotSame(first, second);
        adapter.bindViewHolder(second, 0);
        TextView tip = (TextView) second.itemView.findViewById(com.selrelor.storage.R.id.tv_tip);
        assertEquals("没有更多了~", tip.getText().toString());
    }
}
