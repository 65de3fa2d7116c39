package com.selrelor.videorelease.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.selrelor.videorelease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * page/select_video_cover with extra video_path: the video's first frame is the preview; with no
 * video the page tells so and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoCoverActivityTest {

    private static Intent open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCoverActivity.class);
        if (path != null) {
            intent.putExtra(VideoCoverActivity.EXTRA_VIDEO_PATH, path);
        }
        return intent;
    }

    @Test
    public void showsTheFirstFrameAsPreview() {
        String path = "/sdcard/clip.mp4";
        Bitmap first = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        first.eraseColor(Color.RED);
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addFrame(source, 0, first);

        VideoCoverActivity activity = Robolectric.buildActivity(VideoCoverActivity.class, open(path)).setup().get();

        assertEquals(8000, activity.durationMs);
        ImageView preview = (ImageView) activity.findViewById(R.id.iv_preview_image);
        assertEquals(Color.RED, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(4, 4));
    }

    @Test
    public void withoutVideoTheScreenCloses() {
        VideoCoverActivity activity = Robolectric.buildActivity(VideoCoverActivity.class, open(null)).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals("视频文件不存在", ShadowToast.getTextOfLatestToast());
    }
}
