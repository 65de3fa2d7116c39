/*
 * Loads the paged comment list and an optional single-question preview for one product, then
 * pushes the results to the view. onCreate must run first, because it captures the activity, the
 * product id and the flags from the bundle that every later call reads. loadNextPage advances a
 * page counter and calls loadComments, which builds signed params including the current tag filter
 * and sends them through ProductDetailRequests. reset and setTag change that shared counter and
 * tag without loading anything. A failed page rolls the counter back so the same page is requested
 * again next time.
 */
package com.jm.android.selrelor.detail.comment.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.detail.comment.view.CommentDetailView;
import com.jm.android.selrelor.detail.product.bean.SmallCommentHandler;
import com.jm.android.selrelor.detail.product.model.ProductDetailRequests;
import com.jm.android.selrelor.detail.qstanswer.bean.QuestionItem;
import com.jm.android.selrelor.detail.qstanswer.handler.QstAnswerListHandler;
import com.jm.android.selrelor.detail.qstanswer.model.QstAnswerRequests;
import com.jm.android.selrelor.detail.qstanswer.util.RequestParamUtils;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;

/**
 * 评论管理类
 */
public class CommentListPresenter extends BaseViewPresenter<CommentDetailView> {

    // product id
    private String productId;

    // activity
    private Activity activity;

    /**
     * Sent as is_pop "1" when true and "2" when false.
     */
    private boolean isPop;

    // load more
    private int page = 0;

    // tag
    String tag = "";

    // show qstanswer
    boolean showQstAnswer, showCommentTag;


    public CommentListPresenter(CommentDetailView view) {
        super(view);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The view's context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) getView().getContext();
        // Bundle.getString returns null for a missing key, which makes loadComments and
        // loadQuestion return early, and missing boolean flags read as false.
        productId = bundle.getString("product_id");
        isPop = bundle.getBoolean("is_pop");
        showQstAnswer = bundle.getBoolean("show_qstanswer");
        showCommentTag = bundle.getBoolean("show_comment_tag");
    }

    /**
     * set tag
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * load more
     */
    public void loadNextPage() {
        // The counter is incremented before loading, so the first call after construction or reset
        // requests page "1", the next "2", and so on.
        page++;
        loadComments("" + page);
    }

    /**
     * 重置
     */
    public void reset() {
        // Only clears state, so the caller has to call loadNextPage to fetch page 1 again.
        page = 0;
        tag = "";
    }

    /**
     * 加载评论
     */
    private void loadComments(String page) {

        // productId
        if (isNullView() || TextUtils.isEmpty(productId)) {
            // Returns without touching the counter, so a skipped load still leaves page advanced.
            return;
        }

        HashMap<String, String> params = new HashMap<>();

        // page
        params.put("page", page);

        // page size
        params.put("page_size", "10");

        // tag
        params.put("tag", tag);

        // uid
        String uid = RequestParamUtils.getUserId(activity);
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }

        // order
        params.put("order", "image");

        // is pop
        params.put("is_pop", isPop ? "1" : "2");

        // type
        params.put("type", "all");

        // verify code
        params.put("verify_code", RequestParamUtils.buildVerifyCode(activity, productId));

        // product id
        params.put("product_id", productId);

        // client version
        params.put("client_v", RequestParamUtils.getClientVersion(activity));
        getView().showLoading();
        final SmallCommentHandler commmentHandler = new SmallCommentHandler();
        ProductDetailRequests.requestCommentAndPraise(activity, commmentHandler, params, new ApiListener() {
            @Override
            public void onSuccess() {
                if (getView() != null) {

                    getView().hideLoading();

                    // has next page
                    boolean hasNext = false;
                    // Another page exists while the returned page number is below the page count,
                    // e.g. page 2 of 5 gives true and page 5 of 5 gives false.
                    if (commmentHandler.page_number < commmentHandler.page_count) {
                        hasNext = true;
                    }

                    // is first page
                    boolean firstPage = false;
                    // Tags are refreshed only for page 1, and later pages keep the tags shown
                    // earlier.
                    if (commmentHandler.page_number == 1) {
                        firstPage = true;
                    }

                    // is filter
                    boolean filter = false;
                    // The tag field is read when the callback runs, so a setTag or reset made
                    // while the request was in flight changes this flag.
                    if (!TextUtils.isEmpty(tag)) {
                        filter = true;
                    }

                    // show tags
                    if (firstPage) {
                        getView().showTags(commmentHandler.rate_high, commmentHandler.tagList, showCommentTag);
                    }

                    // show count
                    getView().showCounts(commmentHandler.rows_per_page, commmentHandler.page_count);

                    // show comments
                    getView().showCommentList(firstPage, commmentHandler.comments, hasNext, filter);
                }
            }

            @Override
            public void onFail() {
                // The parameter page shadows the field. The counter is stepped back only if it
                // still equals the page this request asked for: a failed "3" with the counter at 3
                // resets it to 2, so the next loadNextPage retries 3, while a counter already
                // moved on by reset or a later call is left alone.
                if (("" + CommentListPresenter.this.page).equals(page)) {
                    CommentListPresenter.this.page--;
                }
                if (getView() != null) {
                    getView().hideLoading();
                    getView().hideTags();
                }
            }

            @Override
            public void onError() {
                // Applies the same rollback as onFail.
                if (("" + CommentListPresenter.this.page).equals(page)) {
                    CommentListPresenter.this.page--;
                }
                if (getView() != null) {
                    getView().hideLoading();
                    getView().hideTags();
                }
            }
        });
    }

    /**
     * load qstAnswer
     */
    public void loadQuestion() {
        // Skipped entirely unless the bundle enabled show_qstanswer.
        if (!showQstAnswer) {
            return;
        }

        // productId
        if (isNullView() || TextUtils.isEmpty(productId)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();

        // page
        params.put("page", "1");

        // page size
        params.put("page_size", "1");

        // uid
        String uid = RequestParamUtils.getUserId(getView().getContext());
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }

        // verify code
        params.put("verify_code", RequestParamUtils.buildVerifyCode(getView().getContext(), productId));

        // product id
        params.put("product_id", productId);

        // client version
        params.put("client_v", RequestParamUtils.getClientVersion(getView().getContext()));
        getView().showLoading();
        final QstAnswerListHandler listHandler = new QstAnswerListHandler();
        // Asks for only one item on page 1, and listHandler is passed to the request and read back
        // in onSuccess.
        QstAnswerRequests.requestQaList(params, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData response) {

                if (getView() != null) {
                    getView().hideLoading();
                    if (listHandler != null && listHandler.qaItemDataList != null
                            && listHandler.qaItemDataList.size() > 0) {
                        // Only the first question's text is shown, and only when it is non-empty,
                        // so an empty list just hides the loading indicator.
                        QuestionItem item = listHandler.qaItemDataList.get(0);
                        if (item != null && !TextUtils.isEmpty(item.questText)) {
                            getView().showMessage(item.questText);
                        }
                    }

                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(NetError error) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        }, listHandler);
    }
}
