package com.jm.android.selrelor.detail.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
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

/**
 * The counter's video list, opened with the extras its link jumeimall://page/video_list gives
 * (the route table, app-shell's RouterRuleCreator, is not built yet): it names the counter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BrandVideoListActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theVideoListNamesTheCounterOfItsLink() {
        Intent started = new Intent(RuntimeEnvironment.getApplication(), BrandVideoListActivity.class)
                .putExtra("counters_name", "Counter A")
                .putExtra("size", "10");

        BrandVideoListActivity activity = Robolectric.buildActivity(BrandVideoListActivity.class, started).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.counters_name);
        assertEquals("Counter A", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.counters_icon).getVisibility());
    }
}
