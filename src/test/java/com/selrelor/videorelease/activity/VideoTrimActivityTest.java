package com.selrelor.videorelease.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selrelor.videorelease.cache.VideoReleaseCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The trim screen, opened with extra video_path, writes the cut video into the record folder and
 * returns its path in the same extra.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoTrimActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void returnsTheTrimmedVideo() throws Exception {
        File source = folder.newFile("long.mp4");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(new byte[4096]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTrimActivity.class)
                .putExtra(VideoTrimActivity.EXTRA_VIDEO_PATH, source.getAbsolutePath());

        VideoTrimActivity activity = Robolectric.buildActivity(VideoTrimActivity.class, intent).setup().get();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        File trimmed = new File(shadow.getResultIntent().getStringExtra(VideoTrimActivity.EXTRA_VIDEO_PATH));
        assertEquals(new File(VideoReleaseCache.RECORD_DIR), trimmed.getParentFile());
        assertEquals(4096, trimmed.length());
    }
}
