package com.jm.android.selrelor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The update's download: kept in the app's files when there is no card (from Android 7 a world-readable
 * file is refused), then handed to the installer through the FileProvider (a file:// link ends the app).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AutoUpdateAPKTest {
    @Test
    public void theDownloadedApkGoesToTheInstallerThroughTheFileProvider() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AutoUpdateAPK(activity, null, null, "http://127.0.0.1/selrelor.apk")
                .openFile(new File(activity.getFilesDir(), "selrelor.apk"));

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("content://com.jm.android.selrelor.fileprovider/files/selrelor.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void withoutACardTheApkIsKeptInTheAppsFiles() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/selrelor.apk", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(new byte[]{1, 2, 3});
            }
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AutoUpdateAPK update = new AutoUpdateAPK(activity, new ProgressBar(activity), new TextView(activity), null);
            update.sFileName = "selrelor.apk";
            update.doDownloadTheFileToROM("http://127.0.0.1:" + server.getAddress().getPort() + "/selrelor.apk");
            assertEquals(3, activity.getFileStreamPath("selrelor.apk").length());
        } finally {
            server.stop(0);
        }
    }
}
