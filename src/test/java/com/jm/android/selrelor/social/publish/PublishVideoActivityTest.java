package com.jm.android.selrelor.social.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.video.PublishVideoEntity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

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

    @After
    public void tearDown() {
        AppConfig.cacheEnabled = true;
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

    /**
     * The settings' smallVideoEnablePostWeibo off (cacheEnabled false) hides the Weibo row with its
     * switch, so the user can't turn the sync on; the place row holds its 添加位置, the spot that
     * opens the place picker.
     */
    @Test
    public void weiboRowFollowsTheSettingsAndThePlaceRowHoldsItsWord() {
        AppConfig.cacheEnabled = false;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PublishVideoActivity.class)
                .putExtra("video_url_path", "/sdcard/v.mp4")
                .putExtra("video_image_path", "/sdcard/c.jpg");
        PublishVideoActivity activity = Robolectric.buildActivity(PublishVideoActivity.class, intent).setup().get();

        assertFalse(activity.findViewById(R.id.iv_weibo_sync_switch).isShown());
        TextView place = activity.findViewById(R.id.tv_location_info);
        assertEquals("添加位置", place.getText().toString());
        assertSame(activity.findViewById(R.id.ll_location_info), place.getParent());
    }

    /**
     * Tapping the cover opens its menu; 删除封面 on the cover the editor handed over keeps that file,
     * and the publish still carries it.
     */
    @Test
    public void deletingTheOriginalCoverKeepsItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cover = new File(app.getCacheDir(), "cover.jpg");
        assertTrue(cover.createNewFile() || cover.exists());
        Intent intent = new Intent(app, PublishVideoActivity.class)
                .putExtra("video_url_path", "/sdcard/v.mp4")
                .putExtra("video_image_path", cover.getPath());
        PublishVideoActivity activity = Robolectric.buildActivity(PublishVideoActivity.class, intent).setup().get();

        activity.findViewById(R.id.social_blog_major_photo).performClick();
        assertTrue(activity.majorImgPopup.isShowing());
        activity.majorImgPopup.getContentView().findViewById(R.id.pop_1).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(cover.exists());
        assertEquals(cover.getPath(), activity.buildVideoEntity().imagePath);
    }
}
