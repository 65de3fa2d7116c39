package com.selrelor.videorelease.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.video.PublishVideoEntity;
import com.jm.android.selrelor.baselib.video.PublishVideoState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The publish route is let through only when no earlier video is pending: one still uploading
 * blocks it with a toast, a failed one blocks it with the retry dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishVideoInterceptorTest {
    private final Uri uri = Uri.parse("jumeimall://page/newvideo/record");
    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContextHolder.init(context);
        context.setTheme(android.R.style.Theme_DeviceDefault_Light);
    }

    @After
    public void tearDown() {
        PublishVideoState.reset();
    }

    @Test
    public void nothingPendingLetsTheRouteThrough() {
        assertFalse(new PublishVideoInterceptor().intercept(uri, null, context));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void uploadInProgressBlocksWithToast() {
        PublishVideoState.status = 0;
        PublishVideoState.publishEntity = new PublishVideoEntity();

        assertTrue(new PublishVideoInterceptor().intercept(uri, null, context));
        assertEquals("请等待上一条视频发布完成～", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedUploadBlocksWithRetryDialog() {
        PublishVideoState.status = -1;

        assertTrue(new PublishVideoInterceptor().intercept(uri, null, context));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
