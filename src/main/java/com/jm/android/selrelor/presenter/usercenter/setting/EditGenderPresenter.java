/*
 * Presenter that uploads the user's gender through the generic user-info API and reports the
 * outcome to an EditGenderView. The gender code goes into a one-entry parameter map under the
 * "gender" key. A progress dialog is shown before the call and dismissed in each callback. Once
 * the view is confirmed attached, the callback reports success or failure to it.
 */
package com.jm.android.selrelor.presenter.usercenter.setting;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import com.jm.android.selrelor.R;
import com.selrelor.usercenter.component.api.UCApis;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.view.usercenter.setting.EditGenderView;
import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * The type Edit gender presenter.
 */
public class EditGenderPresenter extends UserCenterBasePresenter<EditGenderView> {

    /**
     * Upload gender.
     *
     * @param gender the gender
     */
    public void uploadGender(int gender) {
        // The view is used here without an attachment check, so uploadGender must be called while
        // the view is attached; its context is also needed for the request.
        getView().showProgressDialog();
        java.util.Map<String, String> params = new java.util.HashMap<String, String>();
        // The int becomes text through string concatenation, so gender 2 is sent as "2".
        params.put("gender", gender + "");
        UCApis.uploadInfo(getView().getContext(), params, new CommonRspHandler<BaseRsp>() {
            @Override
            public void onFail(BaseJsonData error) {
                // The failure and error paths are identical: notify the view with onUploadInfoFailed,
                // then show the failure message.
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onUploadInfoFailed();
                    getView().showMessage(R.string.message_edit_gender_failed);
                }
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                if (isViewAttached()) {

                    getView().dismissProgressDialog();
                    getView().onUploadInfoFailed();
                    getView().showMessage(R.string.message_edit_gender_failed);
                }

            }

            @Override
            public void onResponse(BaseRsp baseRsp) {
                // Success shows no message of its own and leaves any follow-up to
                // onUploadInfoSuccess.
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onUploadInfoSuccess();
                }
            }
        });
    }
}
