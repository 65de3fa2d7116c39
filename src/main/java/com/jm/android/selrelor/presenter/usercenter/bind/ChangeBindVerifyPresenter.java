/*
 * Sends the SMS code for the phone number already bound to the account to the server, and tells
 * the view once that check passes so the change of binding can go on.
 */
package com.jm.android.selrelor.presenter.usercenter.bind;

import com.jm.android.selrelor.api.BindPhoneApi;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.view.usercenter.bind.ChangeBindVerifyView;

/**
 * 更改手机绑定，短信验证presenter。
 */
public class ChangeBindVerifyPresenter extends UserCenterBasePresenter<ChangeBindVerifyView> {


    /**
     * 验证用户当前已绑定的手机号码
     *
     * @param code 验证码
     */
    public void verifyBound(String code) {
        if (isViewAttached() && checkNetworkConnected(getView().getContext())) {
            getView().showProgressDialog();
            BindPhoneApi.verifyBoundMobile(code, new SimpleListener<Object>() {
                @Override
                protected void onSuccess(Object rsp) {
                    // The reply can arrive after the view has gone, so attachment is checked again
                    // before touching the dialog or the view.
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onVerifySuccess();
                    }
                }
            });
        }
    }
}
