package com.jm.android.selrelor.social.publish.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.social.publish.service.PublishVideoService;
import com.jm.component.shortvideo.activities.entity.PublishVideoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older publish route hands the video it is given to the publishing service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishVideoRouterTest {

    @Test
    public void startsThePublishServiceWithTheVideo() {
        Application app = RuntimeEnvironment.getApplication();
        PublishVideoEntity video = new PublishVideoEntity();
        video.videoUrl = "/sdcard/v.mp4";
        video.description = "新品试用";
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoEntity", video);

        new PublishVideoRouter().onRouteTrigger(app, bundle);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PublishVideoService.class.getName(), started.getComponent().getClassName());
        PublishVideoEntity sent = (PublishVideoEntity) started.getSerializableExtra("videoEntity");
        assertEquals("/sdcard/v.mp4", sent.videoUrl);
        assertEquals("新品试用", sent.description);
    }
}
