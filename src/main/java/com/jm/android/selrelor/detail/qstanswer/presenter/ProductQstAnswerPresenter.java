/*
 * Drives a product question-and-answer screen. onCreate parses the launch intent into intentData,
 * keeps the view's context as the activity and requests product detail, passing the shared
 * infoHandler. Page loads read productId from that same handler and do nothing while it is empty.
 * Each page request gets its own QstAnswerListHandler and QstAnswerListCallback, and that callback
 * writes the loaded page number back into page. openAskPage and openQuestionDetail launch further
 * screens carrying intentData's item and sell parameters. notifyProductUpdated broadcasts only
 * after setShouldRefresh(true).
 */
package com.jm.android.selrelor.detail.qstanswer.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.detail.qstanswer.broadcast.BroadcastRegistry;
import com.jm.android.selrelor.detail.qstanswer.handler.InfoDetailHandler;
import com.jm.android.selrelor.detail.qstanswer.handler.QstAnswerListHandler;
import com.jm.android.selrelor.detail.qstanswer.intents.JmSchemeQstAnswerAskIntent;
import com.jm.android.selrelor.detail.qstanswer.intents.JmSchemeQstAnswerDetailIntent;
import com.jm.android.selrelor.detail.qstanswer.model.PublishedQuestionParams;
import com.jm.android.selrelor.detail.qstanswer.request.QstAnswerApi;
import com.jm.android.selrelor.detail.qstanswer.util.RequestUtils;
import com.jm.android.selrelor.detail.qstanswer.view.QstAskView;
import com.jm.android.selrelor.presenter.base.BasePresenter;

import java.util.HashMap;

public class ProductQstAnswerPresenter extends BasePresenter<QstAskView> {
    /**
     * Last page loaded; starts at 0 so the first loadNextPage sends page "1".
     */
    int page = 0;
    /**
     * Set from outside; notifyProductUpdated sends its broadcast only when this is true and then
     * clears it, so one set yields at most one broadcast.
     */
    private boolean shouldRefresh = false;

    private Activity activity;
    /**
     * Built in onCreate and read without null checks elsewhere, so every other public method
     * assumes onCreate has already run.
     */
    PublishedQuestionParams intentData;

    /**
     * Shared with the callbacks: ProductInfoCallback reads headerItem and label from it, while
     * loadPage and openAskPage read productId and headerItem.
     */
    InfoDetailHandler infoHandler = new InfoDetailHandler();

    public ProductQstAnswerPresenter(QstAskView deal) {
        super(deal);
    }

    @Override
    public void onCreate(Intent intent) {
        intentData = new PublishedQuestionParams(intent);
        // The cast assumes the view's context is an Activity; any other Context type throws
        // ClassCastException here. The activity is later handed to RequestUtils.
        activity = (Activity) getView().getContext();
        loadDetail();
    }

    private void loadDetail() {
        // With no view or an empty itemId, nothing is requested and no loading indicator is shown.
        if (null != getView() && !TextUtils.isEmpty(intentData.itemId)) {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("item_id", intentData.itemId);
            paramMap.put("type", intentData.type);
            paramMap.put("selllabel", intentData.sourceId);
            paramMap.put("selltype", intentData.sourceName);
            paramMap.put("sellparams", intentData.sourceType);
            getView().showLoading();
            QstAnswerApi.requestProductQa(paramMap, new ProductInfoCallback(this), infoHandler, getView().getContext());
        }

    }

    public void loadNextPage() {
        // Example: page 0 sends "1"; if the callback then stores pageNumber 3, the next call sends
        // "4". page changes only on success, so a failed request is retried with the same number.
        loadPage((page + 1) + "");
    }

    private void loadPage(String page) {
        if (isNullView() || TextUtils.isEmpty(infoHandler.productId)) {
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("page", page);
        paramMap.put("page_size", "10");
        // uid is sent only when logged in, which is the same condition under which signVerifyCode
        // appends it, so the signature matches the parameters sent.
        String uid = RequestUtils.getUserId(activity);
        if (!TextUtils.isEmpty(uid)) {
            paramMap.put("uid", uid);
        }
        // The verify code signs the same productId that is sent as product_id below.
        paramMap.put("verify_code", RequestUtils.signVerifyCode(activity, infoHandler.productId));
        paramMap.put("product_id", infoHandler.productId);
        paramMap.put("client_v", RequestUtils.getClientVersion(activity));
        getView().showLoading();
        // A fresh handler per request lets each callback read only its own request's results.
        QstAnswerListHandler requestHandler = new QstAnswerListHandler();
        // For any fromType other than "2004", the published question from the intent goes to
        // setFilterData. The list callback checks the same condition before putting that question
        // first on page 1.
        if (!"2004".equals(intentData.fromType) && null != intentData.publishedQuestion) {
            requestHandler.setFilterData(intentData.publishedQuestion);
        }
        QstAnswerApi.requestQaList(paramMap, new QstAnswerListCallback(this, requestHandler), requestHandler);
    }

    public void notifyProductUpdated() {
        if (shouldRefresh) {
            Intent localIntent = new Intent("act_update_prodetail");
            // getView() is not null-checked here, so this relies on a view being attached.
            BroadcastRegistry.getInstance().sendBroadcast(getView().getContext(), localIntent);
            shouldRefresh = false;
        }
    }

    public void setShouldRefresh(boolean shouldRefresh) {
        this.shouldRefresh = shouldRefresh;
    }

    public void openAskPage() {
        // Needs headerItem, so the ask page opens only after the detail request has filled it.
        if (null != getView() && null != infoHandler.headerItem) {
            JmSchemeQstAnswerAskIntent askIntent = new JmSchemeQstAnswerAskIntent(getView().getContext());
            askIntent.putExtra("from_type", "2000");
            askIntent.putExtra("item_id", intentData.itemId);
            askIntent.putExtra("type", intentData.type);
            askIntent.putExtra("product_id", infoHandler.productId);
            askIntent.putExtra("product_url", infoHandler.headerItem.productUrl);
            askIntent.putExtra("product_desc", infoHandler.headerItem.productDesc);
            askIntent.putExtra("sell_type", intentData.sourceName);
            askIntent.putExtra("sell_label", intentData.sourceId);
            askIntent.putExtra("sellparams", intentData.sourceType);
            askIntent.launch(getView().getContext());
        }
    }

    public void openQuestionDetail(String questionId) {
        // An empty or null questionId is ignored.
        if (null != getView() && !TextUtils.isEmpty(questionId)) {
            JmSchemeQstAnswerDetailIntent detailIntent = new JmSchemeQstAnswerDetailIntent(getView().getContext());
            detailIntent.putExtra("item_id", intentData.itemId);
            detailIntent.putExtra("type", intentData.type);
            detailIntent.putExtra("question_id", questionId);
            detailIntent.putExtra("sell_type", intentData.sourceName);
            detailIntent.putExtra("sell_label", intentData.sourceId);
            detailIntent.putExtra("sellparams", intentData.sourceType);
            detailIntent.launch(getView().getContext());
        }
    }

}
