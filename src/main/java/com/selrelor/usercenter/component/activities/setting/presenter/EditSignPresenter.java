/*
 * Saves the profile signature. uploadSign shows a progress dialog, sends the text as the "comment"
 * parameter through UCApis.uploadInfo, and dismisses the dialog on the reply. Success calls
 * onUploadInfoSuccess on the EditSignView; failure and network error only show the
 * signature-failure message, with no separate failure callback. Every callback skips the view once
 * it has detached.
 */
package com.selrelor.usercenter.component.activities.setting.presenter;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.setting.view.EditSignView;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class EditSignPresenter extends UserCenterBasePresenter<EditSignView> {
    /**
     * 设置签名
     * @param info 签名内容
     */
    public void uploadSign(String info) {
        getView().showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        // The text is put into the map as given; no trimming or length check happens here.
        params.put("comment", info);
        UCApis.uploadInfo(getView().getContext(), params, new CommonRspHandler<BaseRsp>() {

            @Override
            public void onResponse(BaseRsp baseRsp) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onUploadInfoSuccess();
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().showMessage(R.string.uc_message_edit_sign_failed);
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().showMessage(R.string.uc_message_edit_sign_failed);
                }
            }
        });
    }
}
