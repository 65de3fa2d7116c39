package com.jm.component.shortvideo.activities.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.jm.component.shortvideo.pojo.EventBusBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The comment input the video page opens with its draft: sending hides the keyboard and hands the
 * text back to the video page to post; an empty comment is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoEditInputActivityTest {
    private EventBusBean received;

    @Subscribe
    public void onEvent(EventBusBean bean) {
        received = bean;
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private static VideoEditInputActivity open(String draft) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditInputActivity.class)
                .putExtra("content", draft);
        return Robolectric.buildActivity(VideoEditInputActivity.class, intent).setup().get();
    }

    @Test
    public void sendHandsTheCommentBackButNotAnEmptyOne() throws InterruptedException {
        VideoEditInputActivity activity = open("");
        activity.inputEditText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertFalse(activity.isSend);
        assertEquals("还没输入评论内容哦", ShadowToast.getTextOfLatestToast());

        // Sends within a second of the last one are taken as a double tap and dropped.
        Thread.sleep(1100);
        activity = open("nice ");
        assertEquals("nice ", activity.inputEditText.getText().toString());
        activity.inputEditText.append("clip");
        activity.inputEditText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        activity.keyboardListener.onKeyboardHidden(0);

        assertTrue(received.isSend);
        assertFalse(received.isEmpty);
        assertEquals("nice clip", received.content);
        assertTrue(activity.isFinishing());
    }
}
