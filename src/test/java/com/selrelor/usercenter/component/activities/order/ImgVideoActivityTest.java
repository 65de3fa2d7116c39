package com.selrelor.usercenter.component.activities.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.usercenter.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An order track's picture or video, opened as the track list's "see in advance" opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImgVideoActivityTest {

    private static ImgVideoActivity open(int urlType, String url) {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgVideoActivity.class)
                .putExtra("UrlType", urlType).putExtra("Url", url);
        return Robolectric.buildActivity(ImgVideoActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePictureOrTheVideoItsRowNames() {
        ImgVideoActivity picture = open(1, "https://img.example/track.jpg");
        assertEquals(View.VISIBLE, picture.findViewById(R.id.img).getVisibility());
        assertEquals(View.GONE, picture.findViewById(R.id.layout_video).getVisibility());
        picture.findViewById(R.id.back).performClick();
        assertTrue(picture.isFinishing());

        ImgVideoActivity video = open(2, "https://video.example/track.mp4");
        assertEquals(View.GONE, video.findViewById(R.id.img).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.layout_video).getVisibility());
    }
}
