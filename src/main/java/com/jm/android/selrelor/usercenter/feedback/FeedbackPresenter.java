/*
 * Sends the user's feedback to the server and fetches the online customer-service link, reporting
 * each outcome to the attached FeedbackView. Each method builds a CommonRspHandler and hands it to
 * an ApiBuilder POST as both the response object and the listener, then executes the request.
 * Callbacks do nothing once the view is detached.
 */
package com.jm.android.selrelor.usercenter.feedback;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.OnlineResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class FeedbackPresenter extends UserCenterBasePresenter<FeedbackView> {

    /**
     * 提交
     *
     * @param detail   具体问题
     * @param contact  联系方式
     * @param type     问题分类
     * @param imageUrl 图片
     */
    public void sendFeedback(String detail, String contact, String type,
                             List<String> imageUrl) {
        CommonRspHandler<BaseRsp> handler = new CommonRspHandler<BaseRsp>() {
            @Override
            public void onFail(BaseJsonData failure) {
                // Failure and error both show the same retry text with finishActivity false, while
                // success passes true.
                if (isViewAttached()) {
                    getView().showDialogWithFinish("反馈失败，请稍后重试", false);
                }
            }

            @Override
            public void onError(ApiRequest.JMError e) {
                if (isViewAttached()) {
                    getView().showDialogWithFinish("反馈失败，请稍后重试", false);
                }
            }

            @Override
            public void onResponse(BaseRsp data) {
                if (isViewAttached()) {
                    getView().showDialogWithFinish("反馈成功！感谢您帮助我们做的更好！", true);
                }
            }
        };

        // IdentityHashMap 允许多个同名的 "arrUrl[]" 键
        Map<String, String> map = new IdentityHashMap<>();
        map.put("detail", detail);
        map.put("contact", contact);
        map.put("type", type);
        // imageUrl must not be null. An empty list sends only the three text fields.
        for (String imgUrl : imageUrl) {
            // new String makes each key a distinct object. A shared literal would be the same
            // object every time, so each put would overwrite the previous URL. For example, two
            // URLs give five entries in the map.
            map.put(new String("arrUrl[]"), imgUrl);
        }

        new ApiBuilder(ApiConfig2.apiHost, "/" + "FeedBack/SubmitAdd")
                .setParams(map)
                .setNetResponse((BaseJsonData) handler)
                .setCache(false)
                .setMethod(ApiTool.MethodType.POST)
                .setListener((ApiRequest.ApiWithParamListener) handler)
                .build()
                .execute();
    }

    /**
     * 获取在线客服链接
     */
    public void getOnlineUrl() {
        // Failures and errors are ignored, so the view hears back only on success.
        CommonRspHandler<OnlineResp> handler = new CommonRspHandler<OnlineResp>() {
            @Override
            public void onFail(BaseJsonData failure) {

            }

            @Override
            public void onError(ApiRequest.JMError e) {

            }

            @Override
            public void onResponse(OnlineResp data) {
                if (isViewAttached()) {
                    // Passes the customer_service_center_url field straight to the view.
                    getView().getOnlineUrl(data.customer_service_center_url);
                }
            }
        };

        // The request carries no parameters.
        HashMap<String, String> map = new HashMap<>();
        new ApiBuilder(ApiConfig2.apiHost, "/" + "Customer/Url")
                .setParams(map)
                .setNetResponse((BaseJsonData) handler)
                .setMethod(ApiTool.MethodType.POST)
                .setListener((ApiRequest.ApiWithParamListener) handler)
                .build()
                .execute();
    }
}
