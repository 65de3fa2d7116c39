package com.selrelor.videorelease.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.selrelor.videorelease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * page/shoot_video: the music cut button shows only when a background music was picked; the
 * filter button opens the filter panel in place of the side tools, and the music cut's panel
 * gives them back when it is done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoRecordActivityTest {

    private static VideoRecordActivity open(String musicPath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoRecordActivity.class);
        if (musicPath != null) {
            intent.putExtra(VideoRecordActivity.EXTRA_MUSIC_PATH, musicPath);
        }
        return Robolectric.buildActivity(VideoRecordActivity.class, intent).setup().get();
    }

    @Test
    public void musicCutOnlyWithMusic() {
        assertEquals(View.GONE, open(null).findViewById(R.id.iv_cut_music).getVisibility());
        assertEquals(View.VISIBLE, open("/sdcard/bgm.mp3").findViewById(R.id.iv_cut_music).getVisibility());
    }

    @Test
    public void filterButtonOpensThePanel() {
        VideoRecordActivity activity = open(null);
        activity.findViewById(R.id.iv_filter).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_bottom_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_right_layout).getVisibility());
    }

    @Test
    public void theMusicCutsDoneGivesBackTheSideTools() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/bgm.mp3"), new ShadowMediaPlayer.MediaInfo(30000, 0));
        VideoRecordActivity activity = open("/sdcard/bgm.mp3");
        activity.findViewById(R.id.iv_cut_music).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_right_layout).getVisibility());

        activity.findViewById(R.id.fl_done_select).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_right_layout).getVisibility());
    }
}
