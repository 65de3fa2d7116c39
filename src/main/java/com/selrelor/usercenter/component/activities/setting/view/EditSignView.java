/*
 * Receives only the success outcome of uploading the edited signature.
 */
package com.selrelor.usercenter.component.activities.setting.view;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface EditSignView extends UserCenterBaseView {
    void onUploadInfoSuccess();
}
