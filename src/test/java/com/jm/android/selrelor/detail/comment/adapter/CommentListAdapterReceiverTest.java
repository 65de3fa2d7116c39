package com.jm.android.selrelor.detail.comment.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.girls.R;
import com.selrelor.girls.group.model.CommentEntity;
import com.selrelor.girls.group.viewholder.GroupCommentHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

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

    @Test
    public void aFailedLikeShowsTheCountAndStateOfBeforeTheTap() {
        Fresco.initialize(app);
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(app);
        SettingManager setting = new SettingManager(app).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        setting.putString("account", "u1");
        setting.putString("tk", "t1");
        try {
            GroupCommentHolder row = (GroupCommentHolder) adapter.onCreateViewHolder(new FrameLayout(app), 3002);
            adapter.onBindViewHolder(row, 0);
            row.itemView.findViewById(R.id.ll_fav).performClick();
            assertEquals("4", first.like);

            // the like request fails, as PraisePresenter hands its failure to the row
            row.praiseFail();
            assertEquals("3", first.like);
            assertFalse(first.likeStatus);
            assertEquals("3", ((TextView) row.itemView.findViewById(R.id.tv_mark_count)).getText().toString());
        } finally {
            setting.putString("account", "");
            setting.putString("tk", "");
        }
    }
}
