package com.jm.android.selrelor.view.usercenter.setting;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;

/**
 * The settings host and its pages: switches the shown settings page and reports a failed request.
 */
public interface FragmentSwitchListener extends UserCenterBaseView {

    void switchFragment(int index);

    void onRequestError();
}
