/*
 * Drives a product's question-and-answer list screen. onCreate reads the launch intent, requests
 * the product header and prepares the question detail scheme intent. The header response supplies
 * the product id that each list page request needs, so pages can only load after it arrives.
 * loadNextPage then fetches pages of ten through fetchPage, advancing pageIndex only on success
 * and merging a just-published question into the first page. The ask-question intent is built
 * once, from the first header response, and backs both the material link and the click report. A
 * published flag set from outside decides whether sendUpdateBroadcast notifies other screens.
 */
package com.jm.android.selrelor.detail.qstanswer.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.detail.qstanswer.bean.PublishedQuestionIntentData;
import com.jm.android.selrelor.detail.qstanswer.broadcast.BroadcastHelper;
import com.jm.android.selrelor.detail.qstanswer.handler.InfoDetailHandler;
import com.jm.android.selrelor.detail.qstanswer.handler.QstAnswerListHandler;
import com.jm.android.selrelor.detail.qstanswer.intents.JmSchemeQstAnswerAskIntent;
import com.jm.android.selrelor.detail.qstanswer.intents.JmSchemeQstAnswerDetailIntent;
import com.jm.android.selrelor.detail.qstanswer.model.QstAnswerRequests;
import com.jm.android.selrelor.detail.qstanswer.util.RequestParamUtils;
import com.jm.android.selrelor.detail.qstanswer.view.QuestionListListener;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;

public class QstAnswerDetailPresenter extends BaseViewPresenter<QuestionListListener> {
    /**
     * Last page loaded; starts at 0, so the first loadNextPage call requests page "1".
     */
    private int pageIndex = 0;
    /**
     * Launch data parsed in onCreate; every request and scheme intent reads the item id and sell
     * fields from it, so onCreate must run before loadDetail or fetchPage.
     */
    private PublishedQuestionIntentData intentBean;
    /**
     * Passed to the product detail request and read back in its success callback; its productId
     * gates fetchPage, and its headerItem gates creation of askIntent.
     */
    private InfoDetailHandler infoHandler;
    /**
     * Set from outside through setPublished and cleared again after one broadcast in
     * sendUpdateBroadcast.
     */
    private boolean published = false;
    /**
     * Null until the first header response that has a headerItem; while it is null,
     * reportMaterialClick does nothing and getMaterialLink returns null.
     */
    private JmSchemeQstAnswerAskIntent askIntent;
    /**
     * Created once in onCreate and reused; buildQuestionUrl and openQuestion each overwrite its
     * question_id extra.
     */
    private JmSchemeQstAnswerDetailIntent detailIntent;
    private Activity activity;

    public QstAnswerDetailPresenter(QuestionListListener view) {
        super(view);
        infoHandler = new InfoDetailHandler();
    }

    @Override
    public void onCreate(Intent intent) {
        intentBean = new PublishedQuestionIntentData(intent);
        // Casts the view's context, so the view must be hosted by an Activity; fetchPage hands
        // this Activity to the parameter helpers.
        activity = (Activity) getView().getContext();
        loadDetail();
        detailIntent = new JmSchemeQstAnswerDetailIntent(getView().getContext());
        detailIntent.putExtra("item_id", intentBean.itemId);
        detailIntent.putExtra("type", intentBean.sourceType);
        detailIntent.putExtra("sell_type", intentBean.sellType);
        detailIntent.putExtra("sell_label", intentBean.sellLabel);
        detailIntent.putExtra("sellparams", intentBean.sellParams);
    }

    private void loadDetail() {
        // Without an item id there is nothing to look up, and the list cannot load either, because
        // fetchPage needs the productId this response provides.
        if (getView() == null || TextUtils.isEmpty(intentBean.itemId)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", intentBean.itemId);
        params.put("type", intentBean.sourceType);
        params.put("selllabel", intentBean.sellLabel);
        params.put("selltype", intentBean.sellType);
        params.put("sellparams", intentBean.sellParams);
        params.put("buried_param", "1");
        getView().showLoading();
        QstAnswerRequests.requestProductQa(params, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData baseJsonData) {
                if (getView() != null) {
                    getView().hideLoading();
                    // Header and label are read from infoHandler after the request has filled it;
                    // showHeader is called even when headerItem is null.
                    getView().showHeader(infoHandler.headerItem, infoHandler.label);

                    // The askIntent == null check builds the ask intent and fires view_material
                    // only once, on the first response with a header; later reloads reuse the same
                    // intent.
                    if (infoHandler.headerItem != null && askIntent == null) {
                        askIntent = new JmSchemeQstAnswerAskIntent(getView().getContext());
                        askIntent.putExtra("from_type", "2000");
                        askIntent.putExtra("item_id", intentBean.itemId);
                        askIntent.putExtra("type", intentBean.sourceType);
                        askIntent.putExtra("product_id", infoHandler.productId);
                        askIntent.putExtra("product_url", infoHandler.headerItem.productIcon);
                        askIntent.putExtra("product_desc", infoHandler.headerItem.productDesc);
                        askIntent.putExtra("sell_type", intentBean.sellType);
                        askIntent.putExtra("sell_label", intentBean.sellLabel);
                        askIntent.putExtra("sellparams", intentBean.sellParams);

                        HashMap<String, String> params = new HashMap<>();
                        params.put("card_type", "answer");
                        params.put("material_name", "我的问答");
                        params.put("material_page", "answer_list");
                        params.put("material_position", "answer");
                        params.put("material_id", "question");
                        params.put("params", "item_id=" + intentBean.itemId);
                        // Computed after askIntent is assigned, so getMaterialLink returns its
                        // scheme string rather than null.
                        params.put("material_link", getMaterialLink());
                        Statistics.trackSensorsEvent("view_material", params, getContext());
                    }
                }
            }

            @Override
            public void onFail(BaseJsonData baseJsonData) {
                // Failure and error only hide the spinner; askIntent stays null, so the ask entry
                // stays inert until a later success.
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(NetError netError) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        }, infoHandler, getView().getContext());
    }

    public void loadNextPage() {
        // The counter moves on only when the requested page has loaded.
        fetchPage("" + (pageIndex + 1));
    }

    /**
     * Requests one page of the question list; page is a decimal string so onSuccess can parse it
     * back into pageIndex. Returns at once while infoHandler.productId is still empty, that is,
     * before the detail response has arrived.
     */
    private void fetchPage(final String page) {
        if (isNullView() || TextUtils.isEmpty(infoHandler.productId)) {
            return;
        }
        // A fresh handler per request keeps each page's results apart; the view receives only this
        // page's list.
        final QstAnswerListHandler qstAnswerListHandler = new QstAnswerListHandler();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("page_size", "10");
        String uid = RequestParamUtils.getUserId(activity);
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        // The verify code is hashed from the product id and the same uid sent above, so both must
        // come from the same login state.
        params.put("verify_code", RequestParamUtils.buildVerifyCode(activity, infoHandler.productId));
        params.put("product_id", infoHandler.productId);
        params.put("client_v", RequestParamUtils.getClientVersion(activity));
        getView().showLoading();
        // Unless fromType is "2004", the question the user just published is handed to the handler
        // as filter data before the request runs.
        if (!"2004".equals(intentBean.fromType) && intentBean.publishedQuestion != null) {
            qstAnswerListHandler.setFilterData(intentBean.publishedQuestion);
        }
        QstAnswerRequests.requestQaList(params, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData baseJsonData) {
                // pageIndex advances even if the view is gone. For example, loading page "3" sets
                // pageIndex to 3, and the next loadNextPage requests "4".
                pageIndex = Integer.parseInt(page);
                if (getView() != null) {
                    getView().hideLoading();

                    // More pages remain while the returned page number is below the page count:
                    // page 2 of 3 gives true, page 3 of 3 gives false.
                    boolean hasMore = qstAnswerListHandler.pageNumber < qstAnswerListHandler.pageCount;
                    // The first page is detected from the page number the server returned, not
                    // from the requested page string.
                    boolean isFirstPage = qstAnswerListHandler.pageNumber == 0x01;

                    // On the first page, and unless fromType is "2004", the published question
                    // goes through addPubedQstToFirst and the view receives fromType for its
                    // message.
                    if (isFirstPage && !"2004".equals(intentBean.fromType)) {
                        if (intentBean.publishedQuestion != null) {
                            qstAnswerListHandler.addPubedQstToFirst(intentBean.publishedQuestion);
                        }

                        if (getView() != null) {
                            getView().showMessage(intentBean.fromType);
                        }
                    }

                    getView().showQuestions(isFirstPage, qstAnswerListHandler.qaItemDataList, hasMore);
                }
            }

            @Override
            public void onFail(BaseJsonData baseJsonData) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(NetError netError) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        }, qstAnswerListHandler);
    }

    public void sendUpdateBroadcast() {
        // Sends at most one broadcast per setPublished(true); clearing the flag keeps repeated
        // calls silent until it is set again.
        if (published) {
            Intent intent = new Intent("act_update_prodetail");
            BroadcastHelper.getInstance().sendBroadcast(getView().getContext(), intent);
            published = false;
        }
    }

    public void setPublished(boolean flagPublished) {
        this.published = flagPublished;
    }

    public void reportMaterialClick() {
        // Does nothing until the header response has built askIntent; on click it opens the ask
        // screen and reports click_material with the same fields as the view_material event.
        if (getView() != null && askIntent != null) {
            askIntent.openScheme(getView().getContext());

            HashMap<String, String> params = new HashMap<>();
            params.put("card_type", "answer");
            params.put("material_name", "我的问答");
            params.put("material_page", "answer_list");
            params.put("material_position", "answer");
            params.put("material_id", "question");
            params.put("params", "item_id=" + intentBean.itemId);
            params.put("material_link", getMaterialLink());
            Statistics.trackSensorsEvent("click_material", params, getContext());
        }
    }

    /**
     * Returns the ask screen's scheme string, or null before askIntent exists.
     */
    public String getMaterialLink() {
        String str = null;
        if (askIntent != null) {
            return askIntent.buildSchemeString();
        }
        return str;
    }

    /**
     * Writes qstId into the shared detailIntent before building the string, so that extra stays
     * set for later calls; returns null before onCreate has run.
     */
    public String buildQuestionUrl(String qstId) {
        String str = null;
        if (detailIntent == null) {
            return str;
        } else {
            detailIntent.putExtra("question_id", qstId);
            return detailIntent.buildSchemeString();
        }
    }

    public void openQuestion(String qstId) {
        // Unlike buildQuestionUrl, this does not check detailIntent, so it needs onCreate to have
        // run first.
        if (getView() == null || TextUtils.isEmpty(qstId)) {
            return;
        }
        detailIntent.putExtra("question_id", qstId);
        detailIntent.openScheme(getView().getContext());
    }
}
