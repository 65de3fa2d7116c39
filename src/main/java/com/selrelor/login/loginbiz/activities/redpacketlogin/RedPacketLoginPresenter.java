/*
 * Fetches the red-packet login configuration for a RedPacketLoginView. A progress dialog is shown
 * before the request. On response the handler dismisses the dialog and passes a non-null config to
 * the view. Failure and error both only dismiss the dialog.
 */
package com.selrelor.login.loginbiz.activities.redpacketlogin;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.login.loginbiz.pojo.RedPacketLogin;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public final class RedPacketLoginPresenter extends UserCenterBasePresenter<RedPacketLoginView> {


    public final void requestConfig() {
        // No attachment check is made here, so the view must be attached when requestConfig is
        // called.
        getView().showProgressDialog();
        CommonRspHandler<RedPacketLogin> commonRspHandler = new CommonRspHandler<RedPacketLogin>() {

            @Override
            public void onFail(BaseJsonData response) {
                // A failed response is routed through onError with null, so both failure paths
                // behave the same.
                onError(null);
            }

            @Override
            public void onResponse(RedPacketLogin config) {
                // The view may detach before the reply arrives; if it has, nothing is touched.
                if (RedPacketLoginPresenter.this.isViewAttached()) {
                    RedPacketLoginPresenter.this.getView().dismissProgressDialog();
                    if (config != null) {
                        RedPacketLogin it = config;
                        RedPacketLoginPresenter.this.getView().onGetConfigSuccess(it);
                    }
                }

            }

            @Override
            public void onError(NetError error) {
                if (RedPacketLoginPresenter.this.isViewAttached()) {
                    RedPacketLoginPresenter.this.getView().dismissProgressDialog();
                }
            }
        };
        LoginApis.requestRedPacketLoginConfig(commonRspHandler);
    }
}
