package com.jm.component.shortvideo.activities.label;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.jm.component.shortvideo.pojo.VideoDetailLabel;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/**
 * page/label_video: the topic page opens under its default title, and the first page of videos
 * names the topic in the title and header, hiding the lines the label leaves empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LabelVideoActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        Fresco.initialize(app);
    }

    @Test
    public void firstPageFillsTheHeader() {
        Application app = RuntimeEnvironment.getApplication();
        LabelVideoActivity activity = Robolectric.buildActivity(LabelVideoActivity.class,
                new Intent(app, LabelVideoActivity.class).putExtra("label_id", "12")).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("话题挑战", title.getText().toString());

        VideoDetailLabel label = new VideoDetailLabel();
        label.name = "夏日穿搭";
        label.participation = "3人参与";
        activity.showLabelVideos(label, new ArrayList<>(Collections.singletonList(new VideoDetail())), false, "0");

        assertEquals("夏日穿搭", title.getText().toString());
        assertEquals("夏日穿搭", ((TextView) activity.findViewById(R.id.tv_label_name)).getText().toString());
        assertEquals("3人参与", ((TextView) activity.findViewById(R.id.tv_label_desc)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_label_content).getVisibility());
    }

    @Test
    public void firstPageWithoutLabelInfoKeepsTheDefaultTitle() {
        Application app = RuntimeEnvironment.getApplication();
        LabelVideoActivity activity = Robolectric.buildActivity(LabelVideoActivity.class,
                new Intent(app, LabelVideoActivity.class).putExtra("label_id", "12")).setup().get();

        activity.showLabelVideos(null, new ArrayList<>(Collections.singletonList(new VideoDetail())), false, "0");

        assertEquals("话题挑战", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aCardWithoutAuthorShowsNoName() {
        Application app = RuntimeEnvironment.getApplication();
        LabelVideoActivity activity = Robolectric.buildActivity(LabelVideoActivity.class,
                new Intent(app, LabelVideoActivity.class).putExtra("label_id", "12")).setup().get();

        VideoDetail video = new VideoDetail();
        video.description = "海边的日落";
        video.praise_count = "5";
        activity.showLabelVideos(new VideoDetailLabel(), new ArrayList<>(Collections.singletonList(video)), false, "0");
        shadowOf(Looper.getMainLooper()).idle();

        View card = ((RecyclerView) activity.findViewById(R.id.rv_video_list)).getChildAt(0);
        assertEquals("海边的日落", ((TextView) card.findViewById(R.id.video_content)).getText().toString());
        assertEquals("", ((TextView) card.findViewById(R.id.author_name)).getText().toString());
    }
}
