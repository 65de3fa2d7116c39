package com.jm.android.selrelor.detail.comment.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.girls.group.model.CommentEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The comment list's status receiver: a praise or reply broadcast, as the comment detail screens
 * send it, changes the row at its position only when the comment id there matches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentListAdapterReceiverTest {

    private Application app;
    private CommentListAdapter adapter;
    private CommentEntity first;
    private CommentEntity second;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        adapter = new CommentListAdapter(app);
        first = new CommentEntity();
        first.comment_id = "c1";
        first.like = "3";
        second = new CommentEntity();
        second.comment_id = "c2";
        second.reply_num = "0";
        adapter.appendComments(true, Arrays.asList(first, second), false);
        adapter.registerCastReceiver();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void praiseAndReplyUpdateTheMatchingRow() {
        send(new Intent("praise_status").putExtra("comment_id", "c1").putExtra("position", 0)
                .putExtra("praise_key_status", "1").putExtra("praise_key_count", "4"));
        assertEquals("4", first.like);
        assertTrue(first.likeStatus);

        send(new Intent("reply_status").putExtra("comment_id", "c2").putExtra("position", 1)
                .putExtra("reply_key_count", "5"));
        assertEquals("5", second.reply_num);
    }

    @Test
    public void aStalePositionOrNoPositionChangesNothing() {
        send(new Intent("praise_status").putExtra("comment_id", "c1").putExtra("position", 1)
                .putExtra("praise_key_status", "1").putExtra("praise_key_count", "9"));
        send(new Intent("praise_status").putExtra("comment_id", "c1")
                .putExtra("praise_key_status", "1").putExtra("praise_key_count", "9"));
        assertEquals("3", first.like);
        assertFalse(first.likeStatus);
        assertEquals(null, second.like);

        adapter.unregisterCastReceiver();
        send(new Intent("reply_status").putExtra("comment_id", "c2").putExtra("position", 1)
                .putExtra("reply_key_count", "5"));
        assertEquals("0", second.reply_num);
    }
}
