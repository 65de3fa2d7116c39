/*
 * Requests the member upgrade data and hands the response to the view, showing a progress dialog
 * while the request is pending. Every outcome checks isViewAttached before touching the view.
 */
package com.selrelor.usercenter.component.activities.setting.presenter;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.activities.setting.view.MemberUpgradedView;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.MemberUpgradeResp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class MemberUpgradedActivityPresenter extends UserCenterBasePresenter<MemberUpgradedView> {

    public void getData() {
        Context context = getView().getContext();
        getView().showProgressDialog();
        UCApis.getMemberUpgraded(context, new CommonRspHandler<MemberUpgradeResp>() {
            @Override
            public void onResponse(MemberUpgradeResp data) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().updateView(data);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                // On failure or error the dialog is only dismissed, and the view gets no data.
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }
        });
    }
}
