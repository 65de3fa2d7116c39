/*
 * Handles the reply to the birth date update. On failure or error it closes the progress dialog
 * and toasts the same edit-failed text. On success it closes the dialog and calls
 * requestMemberInfo. Each branch does nothing once the activity is finishing.
 */
package com.selrelor.usercenter.component.activities.setting;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

class BirthUploadCallback extends CommonRspHandler<BaseRsp> {

    final PersonalCenterActivity activity;

    BirthUploadCallback(PersonalCenterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFail(ApiResponse2 rsp) {
        // Once the activity is finishing, no dialog or toast is touched.
        if (!activity.isFinishing()) {
            activity.dismissProgressDialog();
            activity.toastMessage(activity.getString(R.string.uc_message_edit_birth_failed));
        }
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        if (!activity.isFinishing()) {
            activity.dismissProgressDialog();
            activity.toastMessage(activity.getString(R.string.uc_message_edit_birth_failed));
        }
    }

    @Override
    public void onResponse(BaseRsp rsp) {
        if (!activity.isFinishing()) {
            activity.dismissProgressDialog();
            activity.requestMemberInfo();
        }
    }
}
