package com.jm.android.selrelor.social.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A user's labels, as the expert profile opens it with "uid": the page is titled "labels" and its
 * pull-down list carries the load-more footer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocialOwnerLabelsActivityTest {

    @Test
    public void showsTheLabelList() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialOwnerLabelsActivity.class)
                .putExtra("uid", "501");
        SocialOwnerLabelsActivity screen = Robolectric.buildActivity(SocialOwnerLabelsActivity.class, intent).setup().get();

        assertEquals("标签", ((TextView) screen.findViewById(R.id.tv_title_bar_content)).getText().toString());
        ListView list = ((PullDownView) screen.findViewById(R.id.inc_owner_list_feeds)).getListView();
        assertEquals(1, list.getFooterViewsCount());
    }
}
