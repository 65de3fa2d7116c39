package com.jm.component.shortvideo.activities.label;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.jm.component.shortvideo.pojo.VideoLocationDetailLabel;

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
 * page/label_location_video: the place page opens under its default title and the first page
 * shows the place, its address and its counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LabelLocationVideoActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        Fresco.initialize(app);
    }

    @Test
    public void firstPageShowsThePlace() {
        Application app = RuntimeEnvironment.getApplication();
        LabelLocationVideoActivity activity = Robolectric.buildActivity(LabelLocationVideoActivity.class,
                new Intent(app, LabelLocationVideoActivity.class).putExtra("location", "3")).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("聚合地址", title.getText().toString());

        VideoLocationDetailLabel place = new VideoLocationDetailLabel();
        place.location = "西湖";
        place.address = "杭州市西湖区";
        place.view_number = "99";
        place.show_number = "5";
        activity.showLocationVideos(place, new ArrayList<>(Collections.singletonList(new VideoDetail())), false, "0");

        assertEquals("西湖", title.getText().toString());
        assertEquals("杭州市西湖区", ((TextView) activity.findViewById(R.id.text_top_address)).getText().toString());
        assertEquals("99", ((TextView) activity.findViewById(R.id.text_top_look)).getText().toString());
        assertEquals("5", ((TextView) activity.findViewById(R.id.text_top_works)).getText().toString());
    }
}
