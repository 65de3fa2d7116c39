/*
 * Presenter for the set-nickname screen that runs its two server calls and routes the outcomes
 * back to the view. Both calls do nothing unless a view is attached and the network check passes,
 * and both show a progress dialog first. Each callback rechecks attachment, because the response
 * may arrive after the screen is gone. beforeUpdateNickNameToServer preloads the field with the
 * server's nickname. setNickNameToServer submits the typed name and turns the reply into
 * completion, a name conflict with recommendations, or an unexpected-case warning.
 */
package com.selrelor.login.loginbiz.activities.setusername;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.login.loginbiz.pojo.NickNameRsp;
import com.selrelor.usercenter.lib.captcha.UcApiConstants;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.List;

public class SetUserNamePresenter extends UserCenterBasePresenter<SetUserNameView> {

    /**
     * 从服务器端获取昵称
     */
    public void beforeUpdateNickNameToServer(boolean isCheck) {
        if (isViewAttached()) {
            Context context = getView().getContext();
            if (checkNetworkConnected(context)) {
                getView().showProgressDialog();

                // isCheck is passed to the API unchanged; the view passes true for the user-center
                // flow and false for the bind flow.
                LoginApis.beforeUpdateNickName(getView().getContext(), isCheck,
                        new SimpleListener<NickNameRsp>() {
                            @Override
                            protected void onSuccess(NickNameRsp response) {
                                if (isViewAttached()) {
                                    getView().dismissProgressDialog();
                                    // An empty or missing nickname still calls setNickNameView
                                    // with an empty string, so the field is reset and focused
                                    // either way.
                                    if (!TextUtils.isEmpty(response.getNickname())) {
                                        getView().setNickNameView(response.getNickname(), true);
                                    } else {
                                        getView().setNickNameView("", true);
                                    }
                                }
                            }
                        }
                );
            }
        }
    }

    /**
     * 设置用户名到服务器端
     *
     * @param nickName 输入的真实昵称
     */
    public void setNickNameToServer(String nickName) {
        if (isViewAttached()) {
            Context context = getView().getContext();
            if (checkNetworkConnected(context)) {
                // Submit is disabled before the request and re-enabled in each of the three
                // callbacks below.
                getView().changeConfirmBtnState(false);
                getView().showProgressDialog();

                LoginApis.setNickName(getView().getContext(), nickName,
                        new SimpleListener<NickNameRsp>() {

                            @Override
                            protected void onSuccess(NickNameRsp response) {
                                if (isViewAttached()) {
                                    getView().dismissProgressDialog();
                                    getView().changeConfirmBtnState(true);
                                    // A non-empty server message is shown before the view
                                    // finishes.
                                    String message = getMessage();
                                    if (!TextUtils.isEmpty(message)) {
                                        getView().showMessage(message);
                                    }
                                    getView().onSetNameCompleted();
                                    AnalyticsTracker.trackPageView(getView().getContext(), getView().getCurrentStaticName(), "设置成功", true);
                                }
                            }

                            @Override
                            public void onFail(BaseJsonData response) {
                                // The superclass handler runs first, before the view is checked.
                                super.onFail(response);
                                if (isViewAttached()) {
                                    getView().changeConfirmBtnState(true);

                                    int code = response.getCode();

                                    // Code 10021 marks a name already in use; checkUcConstCompat
                                    // decides whether the returned code matches it.
                                    if (UcApiConstants.checkUcConstCompat(code, 10021)) {
                                        //昵称已经被使用
                                        NickNameRsp nickNameResponse = JSON.parseObject(getDataString(), NickNameRsp.class);
                                        // The conflict details come from the response's data
                                        // string parsed as NickNameRsp, which carries the
                                        // explanation and the recommended names.
                                        String desc = nickNameResponse.getDesc();
                                        List<String> recommend = nickNameResponse.getRecommend();
                                        getView().onUsernameConflict(desc, recommend);
                                    } else {
                                        getView().onUnexpectedCase();
                                    }
                                }
                            }

                            @Override
                            public void onError(NetError error) {
                                // Network errors only restore the button; no warning is shown.
                                super.onError(error);
                                if (isViewAttached()) {
                                    getView().changeConfirmBtnState(true);
                                }
                            }
                        }
                );
            }
        }
    }

    /**
     * Only records a page view for a tapped recommendation, using the view's page name.
     */
    public void onRecommendItemClicked() {
        AnalyticsTracker.trackPageView(getView().getContext(), getView().getCurrentStaticName(), "推荐昵称点击量", true);
    }
}
