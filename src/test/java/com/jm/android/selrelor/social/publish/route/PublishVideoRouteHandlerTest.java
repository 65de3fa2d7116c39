package com.jm.android.selrelor.social.publish.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.video.PublishVideoEntity;
import com.jm.android.selrelor.social.publish.service.PublishVideoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * action/publish_video hands the entity it is given to the publish service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishVideoRouteHandlerTest {

    @Test
    public void handsTheEntityToThePublishService() {
        Application app = RuntimeEnvironment.getApplication();
        PublishVideoEntity entity = new PublishVideoEntity();
        entity.videoPath = "/sdcard/v.mp4";
        Bundle data = new Bundle();
        data.putSerializable("videoEntity", entity);

        new PublishVideoRouteHandler().onRouteTrigger(app, data);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PublishVideoService.class.getName(), started.getComponent().getClassName());
        assertSame(entity, started.getSerializableExtra("videoEntity"));
    }
}
