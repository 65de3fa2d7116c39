package com.jm.android.selrelor.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The download service, started as the web view starts it (url, FLAG_DOWNLOAD_NOW), refuses a
 * blank address with a toast instead of downloading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadServiceTest {

    @Test
    public void blankAddressIsRefusedWithAToast() {
        Context app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        Intent intent = new Intent(app, DownloadService.class)
                .putExtra("url", "")
                .putExtra("FLAG_DOWNLOAD_NOW", true);
        DownloadService service = Robolectric.buildIntentService(DownloadService.class, intent).create().get();
        service.onHandleIntent(intent);

        assertEquals("下载地址好像不对哦", ShadowToast.getTextOfLatestToast());
    }
}
