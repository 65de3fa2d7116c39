package com.jm.component.shortvideo.activities.videolist;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.pojo.VideoDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedList;
import java.util.List;

/** page/newvideo/videodetails, as the praise list opens it: a one-video list, from-type 7. */
@RunWith(RobolectricTestRunner.class)
// The sandbox ProductListActivityTest opens: the shared one's app has, by now, run the SDK start
// (an earlier test agreed to the first-run terms), binding MQTT and installing its crash handler.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service")
public class VideoListActivityTest {

    @Test
    public void playsTheChosenVideoWithItsRedEnvelopeIcon() {
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        PushManager2.init(app);
        VideoDetail video = new VideoDetail();
        video.id = "v1";
        VideoListBundleBuilder listData = VideoListBundleBuilder.from(null);
        listData.setFromType(7);
        List<VideoDetail> dataList = new LinkedList<>();
        dataList.add(video);
        listData.setDataList(dataList);
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class,
                new Intent(app, VideoListActivity.class).putExtras(listData.build())).setup().get();

        ImageView redEnvelope = (ImageView) activity.findViewById(R.id.iv_red_origin);
        assertNotNull(((BitmapDrawable) redEnvelope.getDrawable()).getBitmap());
    }
}
