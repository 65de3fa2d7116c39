package com.jm.component.shortvideo.activities.label;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.music.MusicEntity;
import com.jm.component.shortvideo.pojo.VideoDetail;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/**
 * page/label_music_video: the first page of videos names the music, joined with its author, and
 * shows how often it was used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LabelMusicActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        Fresco.initialize(app);
    }

    @Test
    public void firstPageNamesTheMusic() {
        Application app = RuntimeEnvironment.getApplication();
        LabelMusicActivity activity = Robolectric.buildActivity(LabelMusicActivity.class,
                new Intent(app, LabelMusicActivity.class).putExtra("musicId", "7")).setup().get();

        MusicEntity music = new MusicEntity();
        music.id = "7";
        music.name = "晴天";
        music.authorName = "小周";
        music.useCount = "120人使用";
        activity.showMusicVideos(music, new ArrayList<>(Collections.singletonList(new VideoDetail())), true, "1");

        assertEquals("晴天", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("晴天-小周", ((TextView) activity.findViewById(R.id.tv_label_name)).getText().toString());
        assertEquals("120人使用", ((TextView) activity.findViewById(R.id.tv_label_desc)).getText().toString());
    }
}
