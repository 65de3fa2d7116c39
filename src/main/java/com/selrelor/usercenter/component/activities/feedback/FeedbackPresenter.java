/*
 * Issues three signed requests to the API host for the feedback screen and passes each result to
 * the attached FeedbackView: a POST submitting feedback, a POST for the customer service URL and a
 * GET for the feedback types. Each request joins a relative path onto the host, attaches a handler
 * that parses the response and receives the outcome, and is built and then signed. Every callback
 * checks isViewAttached first, so results arriving after the view detaches are dropped.
 */
package com.selrelor.usercenter.component.activities.feedback;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.SdkLogger;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.activities.feedback.entity.FeedbackTypeHandler;
import com.selrelor.usercenter.component.pojo.OnlineResp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeedbackPresenter extends UserCenterBasePresenter<FeedbackView> {
    /**
     * comments and detailType are sent only when non-empty, while contact and type are always put,
     * even when null. photoUrls must not be null, since it is iterated directly; each URL becomes
     * one more arrUrl[] parameter, so two photos give two entries.
     */
    public void sendFeedback(String comments, String contact, String fbStruct, String detailType, List<String> photoUrls) {
        // Becomes the path "/FeedBack/SubmitAdd" after the slash is prepended.
        String str5 = "FeedBack/SubmitAdd";
        // Failure and error ask to try again; only a server response thanks and passes
        // finish=true.
        CommonRspHandler<BaseRsp> commonRspHandler = new CommonRspHandler<BaseRsp>() {
            @Override
            public void onFail(BaseJsonData baseJsonData) {
                if (FeedbackPresenter.this.isViewAttached()) {
                    FeedbackPresenter.this.getView().showDialogWithFinish("反馈失败，请稍后重试", false);
                }
            }

            @Override
            public void onError(NetError netError) {
                if (FeedbackPresenter.this.isViewAttached()) {
                    FeedbackPresenter.this.getView().showDialogWithFinish("反馈失败，请稍后重试", false);
                }
            }

            @Override
            public void onResponse(BaseRsp baseRsp) {
                if (FeedbackPresenter.this.isViewAttached()) {
                    FeedbackPresenter.this.getView().showDialogWithFinish("反馈成功！感谢您帮助我们做的更好！", true);
                }
            }
        };
        // Keys are compared by reference, not equals, which lets one parameter name appear several
        // times in the request.
        IdentityHashMap<String, String> identityHashMap = new IdentityHashMap<>();
        if (!TextUtils.isEmpty(comments)) {
            identityHashMap.put("detail", comments);
        }
        if (!TextUtils.isEmpty(detailType)) {
            identityHashMap.put("detail_type", detailType);
        }
        identityHashMap.put("contact", contact);
        identityHashMap.put("type", fbStruct);
        Iterator<String> it = photoUrls.iterator();
        while (it.hasNext()) {
            // distinct key instances so IdentityHashMap keeps every photo URL
            identityHashMap.put(new String("arrUrl[]"), it.next());
        }
        // In debug builds the full parameter map, contact included, goes to the log.
        if (SdkConfig.debug) {
            SdkLogger.getInstance().log("FeedbackPresenter", identityHashMap.toString());
        }
        // The same handler is cast to both the response type and the param listener, so
        // CommonRspHandler has to be both. The default error toast is switched off here, while
        // getOnlineUrl leaves it at the builder default.
        ApiRequest request = new ApiBuilder(SdkConfig.apiHost, "/" + str5).setParams(identityHashMap).setNetResponse((BaseJsonData) commonRspHandler).setDefaultErrorToast(false).setMethodType(ApiTool.MethodType.POST).setParamListener((ApiRequest.ApiWithParamListener) commonRspHandler).build();
        // Nothing comes back to the caller; the outcome arrives only through the handler
        // callbacks.
        request.signRequest();
    }

    /**
     * Sends no parameters. Failure and error are ignored, so on those outcomes the view gets no
     * call and waits with no result.
     */
    public void getOnlineUrl() {
        String str = "Customer/Url";
        CommonRspHandler<OnlineResp> commonRspHandler = new CommonRspHandler<OnlineResp>() {
            @Override
            public void onFail(BaseJsonData baseJsonData) {
            }

            @Override
            public void onError(NetError netError) {
            }

            @Override
            public void onResponse(OnlineResp onlineResp) {
                if (FeedbackPresenter.this.isViewAttached()) {
                    // Passes customer_service_center_url as parsed, with no null or empty check.
                    FeedbackPresenter.this.getView().getOnlineUrl(onlineResp.customer_service_center_url);
                }
            }
        };
        Map hashMap = new HashMap<>();
        ApiRequest request = new ApiBuilder(SdkConfig.apiHost, "/" + str).setParams(hashMap).setNetResponse((BaseJsonData) commonRspHandler).setMethodType(ApiTool.MethodType.POST).setParamListener((ApiRequest.ApiWithParamListener) commonRspHandler).build();
        request.signRequest();
    }

    /**
     * All three outcomes call refreshFeedbackTypeData with whatever list the handler holds at that
     * moment, so the view is refreshed on failure too.
     */
    public void getFeedBackDocument() {
        String str = "FeedBack/GetFeedBackDocument";
        // Final so the anonymous listener can read the list that this same instance parsed as the
        // response handler.
        final FeedbackTypeHandler feedbackTypeHandler = new FeedbackTypeHandler();
        Map<String, String> hashMap = new HashMap<>();
        ApiRequest request = new ApiBuilder(SdkConfig.apiHost, "/" + str).setParams(hashMap).setNetResponse(feedbackTypeHandler).setMethodType(ApiTool.MethodType.GET).setParamListener(new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData baseJsonData) {
                if (FeedbackPresenter.this.isViewAttached()) {
                    FeedbackPresenter.this.getView().refreshFeedbackTypeData(feedbackTypeHandler.feedbackTypeList);
                }
            }

            @Override
            public void onFail(BaseJsonData baseJsonData) {
                if (FeedbackPresenter.this.isViewAttached()) {
                    FeedbackPresenter.this.getView().refreshFeedbackTypeData(feedbackTypeHandler.feedbackTypeList);
                }
            }

            @Override
            public void onError(NetError netError) {
                if (FeedbackPresenter.this.isViewAttached()) {
                    FeedbackPresenter.this.getView().refreshFeedbackTypeData(feedbackTypeHandler.feedbackTypeList);
                }
            }
        }).build();
        request.signRequest();
    }
}
