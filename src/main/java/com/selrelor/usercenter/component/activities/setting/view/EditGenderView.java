/*
 * Receives the success or failure outcome of uploading the edited gender.
 */
package com.selrelor.usercenter.component.activities.setting.view;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface EditGenderView extends UserCenterBaseView {
    void onUploadInfoSuccess();
    void onUploadInfoFailed();
}
