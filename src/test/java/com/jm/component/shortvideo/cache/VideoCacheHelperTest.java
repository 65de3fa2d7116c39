package com.jm.component.shortvideo.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The proxy URL the short-video pipe hands to players: a cached video plays from its file, any
 * other URL is used as given, and clearing the cache brings the remote URL back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoCacheHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cachedVideoPlaysFromItsFileUntilCleared() throws IOException {
        VideoCacheHelper helper = new VideoCacheHelper(folder.newFolder("cache"));
        String url = "https://video.example/a.mp4";
        assertEquals(url, helper.getProxyUrl(url));

        File cached = helper.fileFor(url);
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(1);
        }
        assertEquals(Uri.fromFile(cached).toString(), helper.getProxyUrl(url));
        assertEquals("https://video.example/b.mp4", helper.getProxyUrl("https://video.example/b.mp4"));

        helper.clear();
        assertFalse(cached.exists());
        assertEquals(url, helper.toProxyUrl(url));
    }

    @Test
    public void localAndEmptyUrlsAreNotProxied() throws IOException {
        File cacheDir = folder.newFolder("cache");
        VideoCacheHelper helper = new VideoCacheHelper(cacheDir);
        assertEquals("/sdcard/v.mp4", helper.getProxyUrl("/sdcard/v.mp4"));
        assertEquals("", helper.getProxyUrl(""));
        helper.cache("/sdcard/v.mp4");
        assertEquals(0, cacheDir.list().length);
    }
}
