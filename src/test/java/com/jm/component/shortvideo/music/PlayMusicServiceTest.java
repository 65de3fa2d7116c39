package com.jm.component.shortvideo.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The short-video music service caches a downloaded track under the hash of its url and serves
 * the cached file on the next request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayMusicServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlayMusicService.PlayBinder binder;
    /** What the service hands the caller's handler, in order. */
    private final List<Message> messages = new ArrayList<>();
    private Handler handler;

    @Before
    public void bindService() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        binder = (PlayMusicService.PlayBinder) Robolectric.setupService(PlayMusicService.class).onBind(null);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
    }

    @Test
    public void downloadedTrackIsServedFromTheCache() throws Exception {
        File source = folder.newFile("bgm.mp3");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(new byte[2048]);
        }
        String url = source.toURI().toURL().toString();

        binder.download(url, handler);
        shadowOf(Looper.getMainLooper()).idle();
        Message done = messages.get(messages.size() - 1);
        assertEquals(100, done.what);
        File cached = new File((String) done.obj);
        assertEquals(url.hashCode() + ".mp3", cached.getName());
        assertEquals(2048, cached.length());

        messages.clear();
        assertTrue(source.delete());
        binder.download(url, handler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        assertEquals(100, messages.get(0).what);
        assertEquals(cached.getAbsolutePath(), messages.get(0).obj);
    }

    @Test
    public void trackWithoutExtensionUnderADottedFolderIsCached() throws Exception {
        File source = new File(folder.newFolder("music.store"), "bgm");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(new byte[2048]);
        }

        binder.download(source.toURI().toURL().toString(), handler);
        shadowOf(Looper.getMainLooper()).idle();
        Message done = messages.get(messages.size() - 1);
        assertEquals(100, done.what);
        assertEquals(2048, new File((String) done.obj).length());
    }
}
