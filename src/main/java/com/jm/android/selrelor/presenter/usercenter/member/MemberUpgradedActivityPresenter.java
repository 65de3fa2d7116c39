/*
 * Loads the member upgrade data for the upgrade screen. A progress dialog stays up while the
 * request runs. It is dismissed on any outcome if the view is still attached, and only a
 * successful response is handed to the view.
 */
package com.jm.android.selrelor.presenter.usercenter.member;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.content.Context;

import com.jm.android.selrelor.api.MemberApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.MemberUpgradeResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.view.usercenter.member.MemberUpgradedView;

public class MemberUpgradedActivityPresenter extends UserCenterBasePresenter<MemberUpgradedView> {
    public void getData() {
        // The context is read when the call starts, so getData needs an attached view.
        Context context = getView().getContext();
        getView().showProgressDialog();
        MemberApi.getMemberUpgrade(context, new CommonRspHandler<MemberUpgradeResp>() {
            @Override
            public void onFail(BaseJsonData error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(ApiRequest.JMError e) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onResponse(MemberUpgradeResp memberUpgradeResp) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onUpgradeDataLoaded(memberUpgradeResp);
                }
            }
        });
    }
}
