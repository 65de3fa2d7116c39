/*
 * Asks LoginApis whether the phone is already bound, then sends the view to the change-bind page
 * or to the bind page.
 */
package com.selrelor.login.loginbiz.activities.changebind;

import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.login.loginbiz.pojo.PhoneBindInfo;
import com.selrelor.login.loginbiz.tools.IntBool;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

/**
 * <p>【绑定手机号】Presenter
 */
public class CommonBindNaviPresenter extends UserCenterBasePresenter<CommonBindFlowNavigationView> {

    /**
     * <p>向出入参校验绑定的手机号是否已经被绑定
     * <p>如果已经被绑定，跳转到【换绑】，反之，跳转到【绑定】页面
     */
    public void checkWhetherAlreadyBound() {
        // Without an attached view or a network connection, no request is sent and no dialog is
        // shown.
        if (isViewAttached() && checkNetworkConnected(getView().getContext())) {
            getView().showProgressDialog();
            LoginApis.checkMobileBind(new SimpleListener<PhoneBindInfo>() {
                @Override protected void onSuccess(PhoneBindInfo response) {
                    // The response arrives later and the view may have detached meanwhile, so
                    // attachment is checked again.
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        // When the bind flag is true, the bound mobile and help notice are passed
                        // on; otherwise the top notice is used.
                        if (IntBool.isTrue(response.getHasBind())) {
                            getView().showChangeBindPage(response.getMobile(), response.getHelpNotice(), response.getHelpUrl());
                        } else {
                            getView().showBindPage(response.getTopNotice(), response.getHelpUrl());
                        }
                    }
                }
            });
        }
    }
}
