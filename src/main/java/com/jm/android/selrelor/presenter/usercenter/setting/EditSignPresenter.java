/*
 * Presenter that saves the user's signature text by sending it through MemberApi as the "comment"
 * member field, with a progress dialog shown meanwhile. A server failure and a transport error
 * both dismiss the dialog and show the same edit-failed message. Success dismisses the dialog and
 * calls onUpdateSuccess on the view.
 */
package com.jm.android.selrelor.presenter.usercenter.setting;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.MemberApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.view.usercenter.setting.EditSignView;
import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * The type Edit sign presenter.
 */
public class EditSignPresenter extends UserCenterBasePresenter<EditSignView> {

    /**
     * Upload sign.
     *
     * @param comment the comment
     */
    public void uploadSign(String comment) {
        // There is no attachment check before these calls, so the view must be attached when
        // uploadSign is invoked.
        getView().showProgressDialog();
        MemberApi.updateMemberInfo(getView().getContext(), "comment", comment, new CommonRspHandler<BaseRsp>() {
            @Override
            public void onFail(BaseJsonData error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().showMessage(R.string.message_edit_sign_failed);
                }
            }

            @Override
            public void onError(ApiRequest.JMError error) {

                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().showMessage(R.string.message_edit_sign_failed);
                }
            }

            @Override
            public void onResponse(BaseRsp baseRsp) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onUpdateSuccess();
                }
            }
        });

    }
}
