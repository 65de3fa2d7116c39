package com.jm.android.jmconfigserver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * An owl log upload while the config-server link is down is answered at once with status 6003,
 * so the uploader can fall back to HTTP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OwlUploaderTest {

    @Test
    public void uploadWithoutLinkReportsNoConnection() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Intent> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter("OWLUPLOAD_ACTION_CODE"));

        OwlUploader.getInstance().init(app);
        OwlUploader.getInstance().upload("log-1", "{\"a\":1}");
        ShadowLooper.idleMainLooper();

        assertEquals(1, got.size());
        assertEquals(6003, got.get(0).getIntExtra("status", 0));
        assertEquals("log-1", got.get(0).getStringExtra("id"));
    }
}
