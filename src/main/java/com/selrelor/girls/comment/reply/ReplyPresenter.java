/*
 * Drives replies for one attached ReplyView. pubReply opens an input dialog, and publishing from
 * it calls request, which posts the text with the view's show, comment and reply ids. On success
 * it builds a CommentItem whose shape depends on which ids were empty and passes it back through
 * addReplySuccess. The two list methods fetch one page of replies for the view's comment and
 * forward it through notifySecondCommentList. attacheView must run first, because pubReply and the
 * list methods read the view with no null check outside isValid.
 */
package com.selrelor.girls.comment.reply;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.dialog.ReplyInputDialog;
import com.selrelor.girls.multcomment.data.CommentItem;
import com.selrelor.girls.multcomment.data.CommentReply;
import com.selrelor.girls.multcomment.data.CommentReplyInfo;
import com.selrelor.girls.multcomment.data.SecondCommentContent;
import com.selrelor.girls.multcomment.data.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReplyPresenter {


    /**
     * Set only by attacheView. Callbacks read this field when the response arrives, so attaching a
     * different view in the meantime sends the result to the new view.
     */
    private ReplyView view;
    /**
     * Last page number passed to a list method. It starts at 0, and an argument of -10 reuses it.
     */
    private int page;

    public void attacheView(ReplyView view) {
        this.view = view;
    }

    public void pubReply() {
        // The default hint is " 回复:" plus the target user's nickname, or just that prefix when
        // there is no target user. A non-empty custom hint from the view replaces it.
        String hint = " 回复:"+(view.getToUser()==null?"":view.getToUser().nickname);
        if (!TextUtils.isEmpty(view.getHint())) {
            hint = view.getHint();
        }
        final ReplyInputDialog dialog = new ReplyInputDialog(view.getContext(), hint);
        // Nothing is sent until the user publishes from the dialog. Each pubReply call creates a
        // new dialog.
        dialog.setPubListener(new ReplyInputDialog.OnPubListener() {
            @Override
            public void onPub() {
                // The dialog closes before the request is sent. Failure and error responses show
                // a toast while the screen is still usable.
                dialog.dismiss();
                request(dialog.getContent());
            }
        }).show();

    }

    /**
     * Ids, users and flags are read from the view once and kept in finals, so the branch chosen in
     * callSucc matches what was sent even if the view changes meanwhile. Product id, show id and
     * show source are still read from the view again inside the callback.
     */
    private void request(final String msg) {
        String baseUrl = ServerUrls.socialDefaultUrl;
        String methodUrl = "/show/api/show/add_comment";
        final String id = view.getCommentId();
        final String sub_id = view.getReplyId();
        final String show_id = view.getShowId();
        final String show_source = view.getShowSource();
        final User atUser = view.getToUser();
        final String product_id = view.getProductId();
        final boolean showPraise = view.getShowPraise();
        final User fromUser = view.getFromUser();
        Map<String, String> params = new HashMap<>();
        params.put("show_source", show_source);
        params.put("show_id", show_id);
        // With no target user, at_uid is sent as an empty string rather than left out.
        params.put("at_uid", atUser == null ? "" : atUser.uid);
        params.put("msg", msg);
        params.put("id", id);
        params.put("sub_id", sub_id);
        params.put("product_id", product_id);

        // The response body is parsed into a new ReplyContent before callSucc receives it.
        NetRequester replyRequest = new NetRequester(baseUrl,methodUrl).setParams(params);
        replyRequest
                .setEntityCallback(new ReplyContent(), new NetCallback<ReplyContent>() {
                    @Override
                    public void callSucc(ReplyContent replyContent) {
                        // Drops the result if the screen is gone, before any view call.
                        if (!isValid()){
                            return ;
                        }
                        CommentItem reply = new CommentItem();
                        reply.commentReplies = new ArrayList<>();
                        // Creates the reply-info holder on the fresh item in case CommentItem
                        // leaves it null.
                        if (reply.commentReplyInfo == null) {
                            reply.commentReplyInfo = new CommentReplyInfo();
                        }

                        // Empty ids pick the shape. No comment id builds a new top-level comment
                        // on the show. A comment id without a reply id builds one reply to that
                        // comment. Both ids set builds one reply to a reply, which also records
                        // atUser as toUser.
                        if (TextUtils.isEmpty(id)) {//直接评论秀
                            reply.show_count = 2;
                            reply.commentAuthor = replyContent.user;
                            if (reply.commentAuthor != null) {
                                // Links the author to a profile page by appending the uid returned
                                // by the server.
                                reply.commentAuthor.user_scheme = "jumeimall://page/socialotheruser?" + replyContent.user.uid;
                            }
                            reply.comment_id = replyContent.id;
                            reply.content = msg;
                            reply.show_id = show_id;
                            reply.showPraise = showPraise;
                            // These two values come from the view at callback time, not from the
                            // values captured when the request was sent.
                            reply.product_id = view.getProductId();
                            reply.show_source = view.getShowSource();
                            // Tags the new comment with the author label and colors when the
                            // logged-in user's uid equals the target user's uid.
                            if (view.getToUser()!=null && ( UserUtil.getUid(ViewUtils.getAppContext()).equals(view.getToUser().uid)) ) {//评论者即作者
                                reply.user_des.des = "作者";
                                reply.user_des.des_color = "#FE4070";
                                reply.user_des.des_bgcolor = "#33FE4070";
                            }
                        } else if (TextUtils.isEmpty(sub_id)) {//一级评论回复
                            // Unlike the other two branches, no profile link is set on the user
                            // here.
                            CommentReply replyMe = new CommentReply();
                            replyMe.fromUser = replyContent.user;
                            replyMe.content = msg;
                            replyMe.commentId = id;
                            replyMe.replyId = replyContent.id;
                            replyMe.date = replyContent.add_date;
                            replyMe.showId = view.getShowId();
                            replyMe.showSource = view.getShowSource();
                            replyMe.productId = view.getProductId();
                            replyMe.showPraise = showPraise;
                            reply.commentReplies.add(replyMe);
                        } else {// 二级回复
                            CommentReply replyMe = new CommentReply();
                            replyMe.fromUser = replyContent.user;
                            // The link is set on the same User object that was parsed from the
                            // response.
                            replyMe.fromUser.user_scheme = "jumeimall://page/socialotheruser?" + replyContent.user.uid;
                            replyMe.content = msg;
                            replyMe.commentId = id;
                            replyMe.replyId = replyContent.id;
                            replyMe.toUser = atUser;
                            replyMe.showPraise = showPraise;
                            replyMe.date = replyContent.add_date;
                            replyMe.showId = view.getShowId();
                            replyMe.showSource = view.getShowSource();
                            replyMe.productId = view.getProductId();
                            reply.commentReplies.add(replyMe);
                        }
                        // Mirrors commentReplies into commentReplyInfo, clearing it first so both
                        // hold the same entries. The result is one reply for either reply branch
                        // and none for a new top-level comment.
                        reply.commentReplyInfo.commentReplies.clear();
                        reply.commentReplyInfo.commentReplies.addAll(reply.commentReplies);

                        view.addReplySuccess(reply);
                    }

                    // Server failure and network error show the same retry toast, and only while
                    // the screen is still valid.
                    @Override
                    public void callFail(BaseJsonData baseJsonData) {
                        if (isValid()) {
                            ViewUtils.showToast(view.getContext(), "回复失败，请重试");
                        }
                    }

                    @Override
                    public void callError(NetError error) {
                        if (isValid()) {
                            ViewUtils.showToast(view.getContext(), "回复失败，请重试");
                        }
                    }
                }).post();


    }

    /**
     * Returns true when a view is attached and its context is usable. An Activity context must not
     * be destroyed on API 17 and up, where isDestroyed exists, or must not be finishing on older
     * versions. Any non-Activity context counts as valid.
     */
    protected boolean isValid() {
        if (view == null){
            return false;
        }
        Context context = view.getContext();
        if (context == null){
            return false;
        }
        if (context instanceof Activity){
            Activity activity = (Activity) context;
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? !activity.isDestroyed() : !activity.isFinishing();
        }
        return true;
    }

    /**
     * Example: calling with 3 stores page 3 and loads it, and a later call with -10 loads page 3
     * again. With no earlier call, -10 loads page 0.
     */
    public void requestSecondCommentList(int targetPage){
        if (targetPage == -10){// -10 表示沿用当前页
            targetPage = page;
        }else{
            page = targetPage;
        }
        // The page was already stored above, so a call throttled here still changes the stored
        // page even though no request is sent.
        if (CommonUtils2.isFastClick()) {
            ViewUtils.showToast(view.getContext(), "正在提交...");
        } else {
            String baseUrl = ServerUrls.socialDefaultUrl;
            String methodUrl = "/show/api/show/post_second_comment_list";
            NetRequester request = new NetRequester(baseUrl, methodUrl);
            // Asks for up to 50 replies per page for the view's comment.
            NetRequester subAdapterRequest = request.addParam("show_source", view.getShowSource())
                    .addParam("show_id", view.getShowId())
                    .addParam("page", targetPage + "")
                    .addParam("size", "50")
                    .addParam("comment_id", view.getCommentId())
                    .addParam("product_id", view.getProductId());
            subAdapterRequest.setEntityCallback(new SecondCommentContent(), new NetCallback<SecondCommentContent>() {
                @Override
                public void callSucc(SecondCommentContent commentContent) {
                    if (!isValid()){
                        return ;
                    }
                    // Passes the parsed page straight to the view. This class does no merging with
                    // earlier pages.
                    view.notifySecondCommentList(commentContent);
                }

                // Failures and errors are ignored, and the view is not notified.
                @Override
                public void callFail(BaseJsonData baseJsonData) {

                }

                @Override
                public void callError(NetError error) {

                }

            }).post();
        }
    }

    /**
     * Sends the same request with the same throttling and callbacks as requestSecondCommentList,
     * and reads and writes the same page field.
     */
    public void requestSecondCommentListNew(int targetPage){
        if (targetPage == -10){// -10 表示沿用当前页
            targetPage = page;
        }else{
            page = targetPage;
        }
        if (CommonUtils2.isFastClick()) {
            ViewUtils.showToast(view.getContext(), "正在提交...");
        } else {
            String baseUrl = ServerUrls.socialDefaultUrl;
            String methodUrl = "/show/api/show/post_second_comment_list";
            NetRequester request = new NetRequester(baseUrl, methodUrl);
            NetRequester subAdapterRequest = request.addParam("show_source", view.getShowSource())
                    .addParam("show_id", view.getShowId())
                    .addParam("page", targetPage + "")
                    .addParam("size", "50")
                    .addParam("comment_id", view.getCommentId())
                    .addParam("product_id", view.getProductId());
            subAdapterRequest.setEntityCallback(new SecondCommentContent(), new NetCallback<SecondCommentContent>() {
                @Override
                public void callSucc(SecondCommentContent commentContent) {
                    if (!isValid()){
                        return ;
                    }
                    view.notifySecondCommentList(commentContent);
                }

                @Override
                public void callFail(BaseJsonData baseJsonData) {

                }

                @Override
                public void callError(NetError error) {

                }

            }).post();
        }
    }
}
