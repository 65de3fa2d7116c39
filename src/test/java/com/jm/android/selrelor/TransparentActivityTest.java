package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The lottery guide over a video: a tap closes it and hands the video address back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransparentActivityTest {

    @Test
    public void tapReturnsTheVideoAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransparentActivity.class)
                .putExtra("video_address_url", "https://v.example/1.mp4");
        TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class, intent).setup().get();
        activity.findViewById(R.id.iv_lottery_guide).performClick();
        assertEquals(1012, shadowOf(activity).getResultCode());
        assertEquals("https://v.example/1.mp4", shadowOf(activity).getResultIntent().getStringExtra("video_address_url"));
        assertTrue(activity.isFinishing());
    }
}
