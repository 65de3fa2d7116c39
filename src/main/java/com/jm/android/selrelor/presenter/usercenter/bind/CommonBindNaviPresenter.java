/*
 * Asks the server whether the account already has a phone bound, then sends the view to one of two
 * pages based on the answer, passing along the notice and help link from the reply.
 */
package com.jm.android.selrelor.presenter.usercenter.bind;

import com.jm.android.jmav.entity.PhoneBindInfo;
import com.jm.android.selrelor.api.BindPhoneApi;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.util.IntBool;
import com.jm.android.selrelor.view.usercenter.bind.CommonBindNaviView;

/**
 * 绑定导航Presenter。
 */
public class CommonBindNaviPresenter extends UserCenterBasePresenter<CommonBindNaviView> {

    /**
     * 判断当前是否已绑定手机
     */
    public void checkWhetherAlreadyBound() {
        if (isViewAttached() && checkNetworkConnected(getView().getContext())) {
            getView().showProgressDialog();
            BindPhoneApi.checkBindStatus(new SimpleListener<PhoneBindInfo>() {
                @Override
                protected void onSuccess(PhoneBindInfo rsp) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        // The bind flag is read through IntBool.isTrue; when true the view gets
                        // the bound number and help notice for the change page, otherwise the top
                        // notice for the first-time bind page.
                        if (IntBool.isTrue(rsp.getHasBind())) {
                            getView().showChangeBindPage(rsp.getMobile(),
                                    rsp.getHelpNotice(), rsp.getHelpUrl());
                        } else {
                            getView().showBindPage(rsp.getTopNotice(),
                                    rsp.getHelpUrl());
                        }
                    }
                }
            });
        }
    }
}
