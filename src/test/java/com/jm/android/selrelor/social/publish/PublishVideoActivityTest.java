package com.jm.android.selrelor.social.publish;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.video.PublishVideoEntity;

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

/**
 * page/newvideo/publish_video, opened by the video editor with the edited video, its cover and a
 * topic: the text shows in the input, and the entity handed to the publish carries the files, the
 * typed text and the topic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishVideoActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        Fresco.initialize(app);
    }

    @Test
    public void publishCarriesWhatTheEditorHandedOver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PublishVideoActivity.class)
                .putExtra("video_url_path", "/sdcard/v.mp4")
                .putExtra("video_image_path", "/sdcard/c.jpg")
                .putExtra("publish_text", "第一条")
                .putExtra("label_id", "9")
                .putExtra("label_origin_name", "夏日");
        PublishVideoActivity activity = Robolectric.buildActivity(PublishVideoActivity.class, intent).setup().get();

        EditText input = activity.findViewById(R.id.social_input_txt);
        assertEquals("第一条", input.getText().toString());
        input.setText("改过的");

        PublishVideoEntity entity = activity.buildVideoEntity();
        assertEquals("/sdcard/v.mp4", entity.videoPath);
        assertEquals("/sdcard/c.jpg", entity.imagePath);
        assertEquals("改过的", entity.description);
        assertEquals("[\"夏日\"]", entity.labels);
    }
}
