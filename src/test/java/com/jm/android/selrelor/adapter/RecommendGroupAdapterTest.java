package com.jm.android.selrelor.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.entity.RecommendGroupBean;
import com.jm.android.selrelor.widget.countdownview.CountdownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * The recommended groups' list: each row counts down its own group's remaining time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecommendGroupAdapterTest {

    @Test
    public void aRecycledRowWithoutRemainingTimeStopsThePreviousGroupsCountdown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        RecommendGroupBean.RecommendGroupItem running = new RecommendGroupBean.RecommendGroupItem();
        running.setRemain_time("90");
        RecommendGroupBean.RecommendGroupItem untimed = new RecommendGroupBean.RecommendGroupItem();
        untimed.setRemain_time("");
        RecommendGroupAdapter adapter = new RecommendGroupAdapter(app, Arrays.asList(running, untimed));
        FrameLayout parent = new FrameLayout(app);

        View row = adapter.getView(0, null, parent);
        CountdownView countdown = (CountdownView) row.findViewById(R.id.group_countdown_view);
        assertEquals("00:01:30", timeText(countdown));

        adapter.getView(1, row, parent);
        // before, the first group's 1:30 went on counting on this row
        assertEquals("00:00:00", timeText(countdown));
    }

    private static String timeText(CountdownView countdown) throws Exception {
        Method shown = CountdownView.class.getDeclaredMethod("getTimeText");
        shown.setAccessible(true);
        return (String) shown.invoke(countdown);
    }
}
