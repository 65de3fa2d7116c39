package com.jm.android.selrelor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** The downloaded update goes to the installer: from Android 7 a file:// link ends the app, so it is handed on through the FileProvider. */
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
}
