/*
 * Drives the comment detail screen: it reads the comment and product ids from the launching
 * intent, loads the comment info, loads, posts and deletes replies, and sends likes. Every request
 * goes through requestWithParams, which adds uid, verify_code, product_id and comment_id to any
 * call-specific params and sends a signed GET through ApiBuilder. Each call supplies its own
 * BaseJsonData handler for the response, and listeners update the view. The ids set in onCreate
 * are shared state, and until both are non-empty every request is silently dropped, so onCreate
 * must run first.
 */
package com.jm.android.selrelor.detail.comment.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.detail.comment.callback.CommentDetailCallback;
import com.jm.android.selrelor.detail.comment.callback.ReplyListCallback;
import com.jm.android.selrelor.detail.comment.handler.CommentHandler;
import com.jm.android.selrelor.detail.comment.handler.DeleteReplyHandler;
import com.jm.android.selrelor.detail.comment.handler.PraiseHandler;
import com.jm.android.selrelor.detail.comment.handler.PublishCommentHandler;
import com.jm.android.selrelor.detail.comment.handler.ReplyContentHandler;
import com.jm.android.selrelor.detail.comment.view.CommentListView;
import com.jm.android.selrelor.login.LoginAccountManager;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.tools.FileMd5Util;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;

/**
 * 评论详情页面
 */
public class CommentDetailPresenter extends BaseViewPresenter<CommentListView> {

    // api server
    private final String apiBase = ServerUrls.koubeiNormalHttpDefaultUrl;

    // id
    private String productId, commentId;

    // 签名salt
    private final String signSalt = "YOUR_SIGN_SALT";

    public CommentDetailPresenter(CommentListView view) {
        super(view);
    }

    @Override
    public void onCreate(Intent intent) {
        // getStringExtra gives null for a missing extra, which hasRequiredIds treats as empty, so
        // a launch without both ids turns every later request into a no-op.
        commentId = intent.getStringExtra("comment_id");
        productId = intent.getStringExtra("product_id");

        // 获取评论详情
        loadCommentInfo();
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * 是否具有以下参数
     */
    private boolean hasRequiredIds() {
        return !TextUtils.isEmpty(commentId) && !TextUtils.isEmpty(productId);
    }

    /**
     * 评论的信息
     */
    private void loadCommentInfo() {
        // request
        BaseJsonData handler = new CommentHandler();
        ApiRequest.ApiWithParamListener listener = new CommentDetailCallback(getView());
        // No extra params are added, so the request carries only the shared ids, uid and
        // verify_code.
        requestWithoutParams("api/v1/getProductCommentInfo.html", handler, listener);
    }

    /**
     * 刷新当前页评论
     */
    public void loadCurrentPage() {
        // Page 1 is the fallback when no view is attached to report its current page index.
        int pageIndex = 1;
        if (getView() != null) {
            pageIndex = getView().getPageIndex();
        }

        loadReplies(pageIndex);
    }

    /**
     * 加载指定页的回复
     */
    private void loadReplies(int pageIndex) {
        // request
        BaseJsonData handler = new ReplyContentHandler();
        ApiRequest.ApiWithParamListener listener = new ReplyListCallback(getView());
        HashMap<String, String> newParams = new HashMap<>();
        // The index is sent as a string, e.g. page 2 becomes "2", and requestWithParams merges it
        // over the shared params.
        newParams.put("page", "" + pageIndex);
        requestWithParams(newParams, "api/v1/getProductScoreComments.html", handler, listener);
    }

    /**
     * 点赞
     */
    public void praise() {

        // request
        BaseJsonData handler = new PraiseHandler();
        // Each outcome refreshes the comment list only if the view is still attached, because the
        // view can be gone by the time the callback fires.
        requestWithoutParams("api/v1/saveProductScoreLike.html", handler, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData response) {
                if (!isNullView()) {
                    getView().refreshComments();
                    getView().showLoading();
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (!isNullView()) {
                    getView().refreshComments();
                }
            }

            @Override
            public void onError(NetError error) {
                if (!isNullView()) {
                    getView().refreshComments();
                }
            }
        });
    }

    /**
     * 回复
     */
    public void publishReply() {
        String content = "";
        if (getView() != null) {
            content = getView().getProductId();
        }

        // An empty reply stops here with a toast and sends no request.
        if (TextUtils.isEmpty(content)) {
            if (getView() != null) {
                getView().toastMessage("请输入回复内容");
            }
            return;
        }

        String reply_uid = getView().getCommentId();

        // request
        BaseJsonData handler = new PublishCommentHandler();
        HashMap<String, String> newParams = new HashMap<>();
        // content is known to be non-empty at this point, while reply_uid is sent only when the
        // view supplies one, so a missing value leaves the key out instead of sending an empty
        // string.
        if (!TextUtils.isEmpty(content)) {
            newParams.put("content", content);
        }
        if (!TextUtils.isEmpty(reply_uid)) {
            newParams.put("reply_uid", reply_uid);
        }
        requestWithParams(newParams, "api/v1/saveProductScoreComments.html", handler, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData response) {
                if (!isNullView()) {
                    getView().refreshComments();
                    getView().hideLoading();
                    // After a successful post, replies are reloaded from page 1 rather than from
                    // the view's current page.
                    loadReplies(1);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (!isNullView()) {
                    getView().refreshComments();
                }
            }

            @Override
            public void onError(NetError error) {
                if (!isNullView()) {
                    getView().refreshComments();
                }
            }
        });
    }

    /**
     * 删除回复
     */
    public void deleteReply() {

        String replyContentId = getView().getUserId2();
        // Nothing is sent when the view gives no reply id to delete.
        if (TextUtils.isEmpty(replyContentId)) {
            return;
        }

        HashMap<String, String> newParams = new HashMap<>();
        newParams.put("id", replyContentId);

        BaseJsonData handler = new DeleteReplyHandler();
        requestWithParams(newParams, "api/v1/updateProductScoreComments.html", handler, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData response) {
                if (!isNullView()) {
                    getView().refreshComments();
                    getView().loadMore();
                    // On success the first page of replies is fetched again, as in publishReply.
                    loadReplies(1);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (!isNullView()) {
                    getView().refreshComments();
                }
            }

            @Override
            public void onError(NetError error) {
                if (!isNullView()) {
                    getView().refreshComments();
                }
            }
        });
    }


    /**
     * 请求网络
     */
    private void requestWithParams(HashMap<String, String> newParams,
                                   String path,
                                   BaseJsonData handler,
                                   ApiRequest.ApiWithParamListener listener) {
        // 是否为空
        if (isNullView() || !hasRequiredIds()) {
            // A dropped request never reaches its listener, so the caller gets no success, fail or
            // error callback when the view is gone or either id is missing.
            return;
        }

        HashMap<String, String> params = new HashMap<>();

        // uid
        String uid = LoginAccountManager.getUserId(getView().getContext());
        // The signature source is productId, then the salt, then the uid when logged in, e.g.
        // product "p1" with uid "u9" hashes "p1"+salt+"u9", while an anonymous user hashes just
        // "p1"+salt. The server must rebuild the same string, so this order matters.
        String signSource = productId + signSalt;
        if (!TextUtils.isEmpty(uid)) { // has user
            signSource += uid;
            params.put("uid", uid);
        }

        // verify code
        String verify_code = FileMd5Util.md5(signSource);
        params.put("verify_code", verify_code);

        // product id
        params.put("product_id", productId);

        // comment id
        params.put("comment_id", commentId);

        // new params
        if (newParams != null) {
            // These are added last, so call-specific entries override the shared ones when keys
            // clash, e.g. a "product_id" in newParams would replace the intent's value.
            params.putAll(newParams);
        }

        // request
        getView().showEmptyView();
        // The request path also serves as the request tag, and the view is switched to its empty
        // state before the request is built and sent.
        new ApiBuilder(apiBase, path)
                .setMethodType(ApiTool.MethodType.GET)
                .setParams(params)
                .setTag(path)
                .setParamListener(listener)
                .setNetResponse(handler)
                .build()
                .signRequest();
    }


    /**
     * 请求网络
     */
    private void requestWithoutParams(String path,
                                      BaseJsonData handler,
                                      ApiRequest.ApiWithParamListener listener) {

        // Passes null, which requestWithParams skips when merging.
        requestWithParams(null, path, handler, listener);
    }
}
