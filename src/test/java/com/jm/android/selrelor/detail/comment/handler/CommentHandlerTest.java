package com.jm.android.selrelor.detail.comment.handler;

import static org.junit.Assert.assertEquals;

import com.jm.android.selrelor.detail.comment.model.CommentDetail;
import com.jm.android.selrelor.detail.comment.model.CommentReply;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The comment detail page shows what its handlers read from the server's keys. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommentHandlerTest {

    @Test
    public void headCommentFieldsComeFromTheServerKeys() throws Exception {
        CommentHandler handler = new CommentHandler();
        handler.parse(new JSONObject("{\"data\":{\"filterList\":{\"comment_id\":\"c1\",\"face\":\"http://a/f.png\","
                + "\"uname\":\"Lin\",\"title\":\"VIP2\",\"comments\":\"Nice\",\"attribute\":\"50ml\",\"paytime\":\"2020-01-02\","
                + "\"reply_num\":3,\"like\":7,\"like_status\":1,\"register_time\":\"2019\",\"img_paths\":[\"p1\",\"p2\"]}}}"));

        CommentDetail detail = handler.commentDetail;
        assertEquals("c1", detail.commentId);
        assertEquals("http://a/f.png", detail.avatar);
        assertEquals("Lin", detail.nickname);
        assertEquals("VIP2", detail.vipLevel);
        assertEquals("Nice", detail.content);
        assertEquals("50ml", detail.productModel);
        assertEquals("2020-01-02", detail.buyDate);
        assertEquals("2019", detail.joinTime);
        assertEquals(3, detail.replyCount);
        assertEquals(7, detail.praiseCount);
        assertEquals(1, detail.praiseStatus);
        assertEquals(2, detail.imagePaths.size());
    }

    @Test
    public void repliesAppendPageAfterPage() throws Exception {
        ReplyContentHandler handler = new ReplyContentHandler();
        handler.parse(new JSONObject("{\"data\":{\"page_count\":2,\"list\":[{\"id\":\"r1\",\"content\":\"Yes\","
                + "\"face\":\"f\",\"uname\":\"Wu\",\"reply_name\":\"Lin\",\"title\":\"VIP1\",\"register_time\":\"2018\"}]}}"));
        handler.parse(new JSONObject("{\"data\":{\"page_count\":2,\"list\":[{\"id\":\"r2\"}]}}"));

        assertEquals(2, handler.page_count);
        assertEquals(2, handler.replyContentList.size());
        CommentReply reply = handler.replyContentList.get(0);
        assertEquals("r1", reply.commentId);
        assertEquals("Yes", reply.content);
        assertEquals("f", reply.avatar);
        assertEquals("Wu", reply.nickname);
        assertEquals("Lin", reply.replyToNickname);
        assertEquals("VIP1", reply.vipLevel);
        assertEquals("2018", reply.joinTime);
        assertEquals("r2", handler.replyContentList.get(1).commentId);
    }
}
