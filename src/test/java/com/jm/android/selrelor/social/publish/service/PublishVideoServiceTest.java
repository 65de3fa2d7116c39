package com.jm.android.selrelor.social.publish.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;

import com.jm.android.selrelor.baselib.video.PublishVideoEntity;
import com.jm.android.selrelor.baselib.video.PublishVideoState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The publish service takes the entity handed to it as the publish in flight; a video that is no
 * longer on disk fails the publish before any upload, and stopping the service clears the state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishVideoServiceTest {

    @After
    public void clearState() {
        PublishVideoState.reset();
    }

    @Test
    public void deletedVideoFailsThePublish() {
        Application app = RuntimeEnvironment.getApplication();
        PublishVideoEntity entity = new PublishVideoEntity();
        // On Q and above the picker hands over a URI string.
        entity.videoPath = "file://" + app.getCacheDir() + "/gone.mp4";
        ServiceController<PublishVideoService> controller = Robolectric.buildService(PublishVideoService.class,
                new Intent(app, PublishVideoService.class).putExtra("videoEntity", entity)).create().startCommand(0, 1);

        assertSame(entity, PublishVideoState.publishEntity);
        assertEquals(-1, PublishVideoState.status);
        assertEquals(0, PublishVideoState.progress);
        assertEquals("发布失败，视频已被删除～", ShadowToast.getTextOfLatestToast());

        controller.destroy();
        assertEquals(1, PublishVideoState.status);
        assertNull(PublishVideoState.publishEntity);
    }
}
