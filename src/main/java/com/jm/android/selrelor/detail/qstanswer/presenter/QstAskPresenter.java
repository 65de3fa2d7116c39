/*
 * Handles the ask-a-question screen. onCreate parses the launch intent and shows the product image
 * and description, and submitQuestion posts the question. A successful post goes through
 * handleSubmitResult, which uses the USER settings database to choose the flag passed to
 * onQuestionUpdated; failures and errors call onRefresh instead. openAnswerList opens the question
 * list screen with the published question as JSON and a from_type chosen by whether this was the
 * first publication.
 */
package com.jm.android.selrelor.detail.qstanswer.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.detail.qstanswer.bean.ProductQuestionIntentData;
import com.jm.android.selrelor.detail.qstanswer.handler.QstAnswerQustHandler;
import com.jm.android.selrelor.detail.qstanswer.intents.JmSchemeQstAnswerListIntent;
import com.jm.android.selrelor.detail.qstanswer.model.QstAnswerRequests;
import com.jm.android.selrelor.detail.qstanswer.util.RequestParamUtils;
import com.jm.android.selrelor.detail.qstanswer.view.QuestionDetailListener;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.HashMap;

public class QstAskPresenter extends BaseViewPresenter<QuestionDetailListener> {
    private ProductQuestionIntentData intentBean;
    private SettingManager settings;
    /**
     * Field initializers run after super(view), so getView() is already set here; the view must be
     * hosted by an Activity.
     */
    private Activity activity = (Activity) getView().getContext();

    public QstAskPresenter(QuestionDetailListener view) {
        super(view);
    }

    @Override
    public void onCreate(Intent intent) {
        intentBean = new ProductQuestionIntentData(intent);
        if (getView() != null) {
            getView().onReply(intentBean.productUrl, intentBean.productDesc);
        }
    }

    /**
     * Needs onCreate first, since intentBean supplies the product id; does nothing when the view
     * is gone or the product id is empty.
     */
    public void submitQuestion(boolean isAnnonmous, String qustContent) {
        if (isNullView() || TextUtils.isEmpty(intentBean.productId)) {
            return;
        }
        final QstAnswerQustHandler qustHandler = new QstAnswerQustHandler();
        HashMap<String, String> params = new HashMap<>();
        String uid = RequestParamUtils.getUserId(activity);
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        params.put("hidden", isAnnonmous?"1":"0");
        params.put("is_pop", getPopFlag());
        params.put("verify_code", RequestParamUtils.buildVerifyCode(activity, intentBean.productId));
        params.put("product_id", intentBean.productId);
        params.put("content", qustContent);
        params.put("client_v", RequestParamUtils.getClientVersion(activity));

        // Each of the three callbacks calls onShare, pairing it with this onAsk whatever the
        // outcome.
        getView().onAsk();
        QstAnswerRequests.requestAskQuestion(params, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData baseJsonData) {
                if (getView() != null) {
                    getView().onShare();
                    handleSubmitResult(qustHandler);
                }
            }

            @Override
            public void onFail(BaseJsonData baseJsonData) {
                if (getView() != null) {
                    getView().onShare();
                    getView().onRefresh();
                }
            }

            @Override
            public void onError(NetError netError) {
                if (getView() != null) {
                    getView().onShare();
                    getView().onRefresh();
                }
            }
        }, qustHandler);
    }

    /**
     * Does nothing when the response left no itemQust in the handler. The first success per
     * settings store passes true and clears is_first_published, which defaults to 1. After that, a
     * post passes false if qa_no_more_remind is true and true otherwise.
     */
    void handleSubmitResult(QstAnswerQustHandler qustHandler) {
        if (qustHandler == null || qustHandler.itemQust == null) {
            return;
        }
        // Created lazily on the first successful submit and then reused for later ones.
        if (settings == null) {
            settings = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.USER);
        }

        if (settings.getInt("is_first_published", 1) == 1) {
            getView().onQuestionUpdated(true, intentBean.fromType, qustHandler.itemQust);
            settings.putInt("is_first_published", 0);
        } else if (settings.getBoolean("qa_no_more_remind", false)) {
            getView().onQuestionUpdated(false, intentBean.fromType, qustHandler.itemQust);
        } else {
            getView().onQuestionUpdated(true, intentBean.fromType, qustHandler.itemQust);
        }
    }

    private String getPopFlag() {
        // Sends "1" when the source type ends with "pop", for example "xpop", and "0" otherwise;
        // sourceType must be non-null.
        return intentBean.sourceType.endsWith("pop") ? "1" : "0";
    }

    /**
     * from_type is "2002" when isFirstPublished is true and "2003" otherwise; the other extras
     * repeat the launch data so the list screen sees the same item and sell fields.
     */
    public void openAnswerList(boolean isFirstPublished, String qstJsonData) {
        JmSchemeQstAnswerListIntent listIntent = new JmSchemeQstAnswerListIntent(getView().getContext());
        listIntent.putExtra("item_id", intentBean.itemId);
        listIntent.putExtra("type", intentBean.sourceType);
        if (isFirstPublished) {
            listIntent.putExtra("from_type", "2002");
        } else {
            listIntent.putExtra("from_type", "2003");
        }
        listIntent.putExtra("pubed_qst", qstJsonData);
        listIntent.putExtra("sell_type", intentBean.sellType);
        listIntent.putExtra("sell_label", intentBean.sellLabel);
        listIntent.putExtra("sellparams", intentBean.sellParams);
        listIntent.openScheme(getView().getContext());
    }
}
