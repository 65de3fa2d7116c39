package com.jm.android.selrelor.social.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The system's download-complete broadcast: the update package's own download (its id saved with
 * the update answer) opens the update page, another download does not; the page, finding no
 * downloaded package to install, closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownLoadBroadcastReceiverTest {

    @Test
    public void theUpdatesOwnDownloadOpensTheUpdatePage() {
        Application app = RuntimeEnvironment.getApplication();
        SelreLorApplication.appContext = app;
        AppContextHolder.init(app);
        app.getSharedPreferences(DownLoadBroadcastReceiver.SOCIAL_UPDATE_SP, 0).edit().putString(DownLoadBroadcastReceiver.SOCIAL_UPDATE_RSP,
                "{\"mDownloadId\":42,\"updateToken\":\"t1\",\"updateUrl\":\"https://d.example/a.apk\"}").commit();
        DownLoadBroadcastReceiver receiver = new DownLoadBroadcastReceiver();

        receiver.onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        assertNull(shadowOf(app).getNextStartedActivity());

        receiver.onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 42L));
        Intent update = shadowOf(app).getNextStartedActivity();
        assertEquals(HuiduUpdateActivity.class.getName(), update.getComponent().getClassName());

        HuiduUpdateActivity page = Robolectric.buildActivity(HuiduUpdateActivity.class, update).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theUpdatesDownloadOpensItsPageThoughAnotherDownloadsIdEndsInIt() {
        Application app = RuntimeEnvironment.getApplication();
        SelreLorApplication.appContext = app;
        AppContextHolder.init(app);
        app.getSharedPreferences(DownLoadBroadcastReceiver.SOCIAL_UPDATE_SP, 0).edit().putString(DownLoadBroadcastReceiver.SOCIAL_UPDATE_RSP,
                "{\"mDownloadId\":5,\"updateToken\":\"t1\",\"updateUrl\":\"https://d.example/a.apk\"}").commit();
        PrefsChangeDispatcher.getInstance(app).getPrefs().edit().putString("other_download_id", "15,").commit();
        try {
            new DownLoadBroadcastReceiver().onReceive(app,
                    new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 5L));

            Intent update = shadowOf(app).getNextStartedActivity();
            assertEquals(HuiduUpdateActivity.class.getName(), update.getComponent().getClassName());
        } finally {
            PrefsChangeDispatcher.getInstance(app).getPrefs().edit().remove("other_download_id").commit();
        }
    }
}
