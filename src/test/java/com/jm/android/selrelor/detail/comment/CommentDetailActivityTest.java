package com.jm.android.selrelor.detail.comment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.detail.comment.model.CommentDetail;
import com.jm.android.selrelor.detail.comment.model.CommentReply;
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

/** The comment detail page shows the comment's counts, then the comment above its replies and a footer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommentDetailActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheCommentAboveItsReplies() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("comment_id", "c1")
                .putExtra("product_id", "123");
        CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();

        CommentDetail detail = new CommentDetail();
        detail.commentId = "c1";
        detail.content = "很好用";
        detail.replyCount = 2;
        detail.praiseCount = 7;
        activity.showSortOptions(detail);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_praise_layout).getVisibility());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_show_publish)).getText().toString());
        assertEquals("7", ((TextView) activity.findViewById(R.id.tv_praise)).getText().toString());

        CommentReply first = new CommentReply();
        first.content = "同感";
        CommentReply second = new CommentReply();
        second.content = "谢谢";
        activity.showComments(true, Arrays.asList(first, second), false);
        RecyclerView.Adapter<?> adapter =
                ((RecyclerView) activity.findViewById(R.id.load_more_recycler_view)).getAdapter();
        // the comment, two replies and the footer
        assertEquals(4, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        assertEquals(3, adapter.getItemViewType(3));
    }
}
