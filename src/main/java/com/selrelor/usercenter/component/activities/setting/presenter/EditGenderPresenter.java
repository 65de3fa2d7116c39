/*
 * Sends a new gender for the profile. uploadGender shows a progress dialog, posts a single
 * "gender" parameter through UCApis.uploadInfo, and on the reply dismisses the dialog and tells
 * the EditGenderView whether it worked. Failure and network error are handled alike: the view is
 * told it failed and a failure message from resources is shown. Replies that arrive after the view
 * detaches are ignored.
 */
package com.selrelor.usercenter.component.activities.setting.presenter;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.setting.view.EditGenderView;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置性别（个人信息）
 *
 */
public class EditGenderPresenter extends UserCenterBasePresenter<EditGenderView> {
    /**
     * 设置性别
     * @param info 性别
     */
    public void uploadGender(int info) {
        // Every callback path dismisses this dialog, but only while the view is still attached.
        getView().showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        // The int is sent as its decimal string; for example, 1 goes out as "1".
        params.put("gender", info + "");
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
                    getView().onUploadInfoFailed();
                    getView().showMessage(R.string.uc_message_edit_gender_failed);
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onUploadInfoFailed();
                    getView().showMessage(R.string.uc_message_edit_gender_failed);
                }
            }
        });
    }
}
