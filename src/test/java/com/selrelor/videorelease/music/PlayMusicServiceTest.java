package com.selrelor.videorelease.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrelor.videorelease.cache.VideoReleaseCache;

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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The release screens' music service downloads a track into the music cache once and hands back
 * its path; a track it can't size fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayMusicServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };
    private PlayMusicService.MusicBinder binder;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PlayMusicService service = Robolectric.setupService(PlayMusicService.class);
        binder = (PlayMusicService.MusicBinder) service.onBind(null);
    }

    private String track(String name, int bytes) throws IOException {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file.toURI().toURL().toString();
    }

    private Message last() {
        shadowOf(Looper.getMainLooper()).idle();
        return messages.get(messages.size() - 1);
    }

    @Test
    public void downloadsOnceIntoTheMusicCache() throws IOException {
        String url = track("song.mp3", 3000);
        binder.downloadMusicFile(url, handler);

        Message done = last();
        File cached = new File(VideoReleaseCache.MUSIC_CACHE_DIR + "song.mp3");
        assertEquals(PlayMusicService.DOWNLOAD_SUCCESS, done.what);
        assertEquals(cached.getAbsolutePath(), done.obj);
        assertEquals(3000, cached.length());
        assertEquals(PlayMusicService.DOWNLOAD_PROGRESS, messages.get(0).what);

        messages.clear();
        binder.downloadMusicFile(url, handler);
        assertEquals(cached.getAbsolutePath(), last().obj);
        assertEquals(1, messages.size());
    }

    @Test
    public void emptyTrackFails() throws IOException {
        binder.downloadMusicFile(track("empty.mp3", 0), handler);

        assertEquals(PlayMusicService.DOWNLOAD_FAIL, last().what);
        assertTrue(!new File(VideoReleaseCache.MUSIC_CACHE_DIR + "empty.mp3").exists());
    }
}
