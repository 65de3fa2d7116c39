package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.adapter.CoutuanCommentAdapter;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.girls.group.model.CommentEntity;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The group-buy comment list, opened as the coutuan comment route opens it: a praise or reply
 * broadcast from a comment's detail page updates that comment's row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoutuanCommentActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void commentStatusBroadcastsUpdateTheMatchingRow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoutuanCommentActivity.class)
                .putExtra("PRODUCT_ID", "123");
        CoutuanCommentActivity activity = Robolectric.buildActivity(CoutuanCommentActivity.class, intent).setup().get();
        CoutuanCommentAdapter adapter =
                (CoutuanCommentAdapter) ((RecyclerView) activity.findViewById(R.id.comment_recycle_view)).getAdapter();
        CommentEntity first = new CommentEntity();
        first.comment_id = "c1";
        first.like = "3";
        CommentEntity second = new CommentEntity();
        second.comment_id = "c2";
        second.reply_num = "0";
        adapter.setData(Arrays.asList(first, second), "", null, false);

        activity.sendBroadcast(new Intent("praise_status").putExtra("comment_id", "c1").putExtra("position", 0)
                .putExtra("praise_key_status", "1").putExtra("praise_key_count", "4"));
        activity.sendBroadcast(new Intent("reply_status").putExtra("comment_id", "c1").putExtra("position", 1)
                .putExtra("reply_key_count", "9"));
        activity.sendBroadcast(new Intent("reply_status").putExtra("comment_id", "c2").putExtra("position", 1)
                .putExtra("reply_key_count", "5"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("4", first.like);
        assertTrue(first.likeStatus);
        assertEquals("5", second.reply_num);
        assertFalse(second.likeStatus);
    }

    @Test
    public void aBroadcastForARowPastARefreshedListIsIgnored() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoutuanCommentActivity.class)
                .putExtra("PRODUCT_ID", "123");
        CoutuanCommentActivity activity = Robolectric.buildActivity(CoutuanCommentActivity.class, intent).setup().get();
        CoutuanCommentAdapter adapter =
                (CoutuanCommentAdapter) ((RecyclerView) activity.findViewById(R.id.comment_recycle_view)).getAdapter();
        CommentEntity only = new CommentEntity();
        only.comment_id = "c1";
        only.reply_num = "0";
        adapter.setData(Arrays.asList(only), "", null, false);

        // The comment's detail page was opened from the third row of the list before it was
        // refreshed to one comment.
        activity.sendBroadcast(new Intent("praise_status").putExtra("comment_id", "c3").putExtra("position", 2)
                .putExtra("praise_key_status", "1").putExtra("praise_key_count", "4"));
        activity.sendBroadcast(new Intent("reply_status").putExtra("comment_id", "c3").putExtra("position", 2)
                .putExtra("reply_key_count", "9"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("0", only.reply_num);
        assertFalse(activity.isFinishing());
    }
}
