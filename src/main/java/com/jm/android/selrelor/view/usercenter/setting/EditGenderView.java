package com.jm.android.selrelor.view.usercenter.setting;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;

/**
 * The gender screen as EditGenderPresenter drives it: told whether the upload went through.
 */
public interface EditGenderView extends UserCenterBaseView {

    void onUploadInfoSuccess();

    void onUploadInfoFailed();
}
