/*
 * Drives a product comment detail screen: it reads the comment and product ids from the launching
 * Intent, fetches the comment info at once, and then on demand loads reply pages, praises,
 * publishes replies and deletes replies. Every request goes through one sendRequest helper. That
 * helper drops the call when the view is gone or either id is empty; otherwise it adds signed
 * common params, shows loading and starts a GET with a request-specific response handler and
 * result listener. The listeners hide loading and, after a publish or delete, reload page 1.
 */
package com.jm.android.selrelor.detail.comment.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.account.LoginAccountManager;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.detail.comment.handler.CommentHandler;
import com.jm.android.selrelor.detail.comment.handler.DeleteReplyHandler;
import com.jm.android.selrelor.detail.comment.handler.PraiseHandler;
import com.jm.android.selrelor.detail.comment.handler.PublishCommentHandler;
import com.jm.android.selrelor.detail.comment.handler.ReplyContentHandler;
import com.jm.android.selrelor.detail.comment.request.listener.CommentDetailCallback;
import com.jm.android.selrelor.detail.comment.request.listener.ReplyListCallback;
import com.jm.android.selrelor.detail.comment.view.CommentListView;
import com.jm.android.selrelor.presenter.base.BasePresenter;
import com.jm.android.selrelor.tools.Md5Util;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.http.ApiResponse2;

import java.util.HashMap;

public class ProductCommentPresenter extends BasePresenter<CommentListView> {
    /**
     * Host that every endpoint path below is resolved against.
     */
    private final String baseUrl = AppConfig.COMMENT_API_HOST;
    private String productId;
    private String commentId;
    /**
     * Salt appended to the product id before hashing into verify_code.
     */
    private final String signSalt = "YOUR_VERIFY_CODE_SALT";

    public ProductCommentPresenter(CommentListView view) {
        super(view);
    }

    @Override
    public void onCreate(Intent intent) {
        // Both ids must be set here before any request can go out, so onCreate must run first.
        commentId = intent.getStringExtra("comment_id");
        productId = intent.getStringExtra("product_id");
        requestCommentInfo();
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * Both ids are required, and a null or empty one makes sendRequest skip every call silently.
     */
    private boolean hasRequiredIds() {
        return !TextUtils.isEmpty(commentId) && !TextUtils.isEmpty(productId);
    }

    private void requestCommentInfo() {
        String commentInfoUrl = "api/v1/getProductCommentInfo.html";
        sendRequest(commentInfoUrl, new CommentHandler(), new CommentDetailCallback(getView()));
    }

    public void loadComments() {
        // Falls back to page 1 when there is no view, though sendRequest then drops the call
        // anyway.
        int pageIndex = (getView() != null) ? getView().getPageIndex() : 1;
        loadScoreCommentPage(pageIndex);
    }

    void loadScoreCommentPage(int pageIndex) {
        String commentListUrl = "api/v1/getProductScoreComments.html";
        ReplyContentHandler handler = new ReplyContentHandler();
        ReplyListCallback callback = new ReplyListCallback(getView());
        HashMap<String, String> params = new HashMap<>();
        // The page number travels as a string, so 2 becomes "2".
        params.put("page", pageIndex + "");
        sendRequest(params, commentListUrl, handler, callback);
    }

    public void praiseComment() {
        String commentPraiseUrl = "api/v1/saveProductScoreLike.html";
        sendRequest(commentPraiseUrl, new PraiseHandler(), new PraiseResultListener(this));
    }

    public void publishReply() {
        String content = "";
        if (getView() != null) {
            content = getView().getReplyContent();
        }
        String replyUid = "";
        if (TextUtils.isEmpty(content)) {
            getView().toastMessage("请输入回复内容");
        } else {//发表
            replyUid = getView().getReplyUid();
            String publishItemUrl = "api/v1/saveProductScoreComments.html";
            PublishCommentHandler handler = new PublishCommentHandler();
            HashMap<String, String> params = new HashMap<>();
            // Only non-empty values are added, so a missing reply uid simply leaves reply_uid out.
            if (!TextUtils.isEmpty(content)) {
                params.put("content", content);
            }
            if (!TextUtils.isEmpty(replyUid)) {
                params.put("reply_uid", replyUid);
            }
            sendRequest(params, publishItemUrl, handler, new PublishResultListener(this));
        }
    }

    public void deleteReply() {
        String replyId = getView().getDeleteReplyId();
        // A null or empty id means nothing is selected, and no request is sent.
        if (!TextUtils.isEmpty(replyId)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", replyId);
            String deleteCommentUrl = "api/v1/updateProductScoreComments.html";
            sendRequest(params, deleteCommentUrl, new DeleteReplyHandler(), new DeleteResultListener(this));
        }
    }

    // Adds the common uid / verify_code / product_id / comment_id params and sends a GET request
    private void sendRequest(HashMap<String, String> params, String url, ApiResponse2 errorInfo, ApiRequest.ApiWithParamListener listener) {
        if (isNullView() || !this.hasRequiredIds()) {
            return;
        }

        HashMap<String, String> allParams = new HashMap<>();
        String uid = LoginAccountManager.getUserId(getView().getContext());
        // Signature input is productId + salt, plus the uid when logged in: product p1 with uid u9
        // hashes p1+salt+u9, while a guest hashes only p1+salt.
        String md5Param = productId + signSalt;
        if (!TextUtils.isEmpty(uid)) {
            md5Param += uid;
            allParams.put("uid", uid);
        }
        String verifyCode = Md5Util.md5(md5Param);
        allParams.put("verify_code", verifyCode);
        allParams.put("product_id", productId);
        allParams.put("comment_id", commentId);
        // Caller params are merged last, so a caller key with the same name overrides a common
        // one.
        if (params != null) {
            allParams.putAll(params);
        }
        getView().showLoading();
        // The endpoint path doubles as the cache key, so requests to one endpoint share a key
        // whatever their params.
        new ApiBuilder(baseUrl, url)
                .setMethod(ApiTool.MethodType.GET)
                .setParams(allParams)
                .setCacheKey(url)
                .setParamListener(listener)
                .setErrorInfo(errorInfo)
                .build().start3();
    }

    private void sendRequest(String url, ApiResponse2 errorInfo, ApiRequest.ApiWithParamListener listener) {
        sendRequest(null, url, errorInfo, listener);
    }
}
