/*
 * Base for settings fragments that passes fragment-switch requests to the hosting user-center
 * activity and shows a network-error toast when a request fails.
 */
package com.jm.android.selrelor.usercenter.fragment.setting;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.view.usercenter.setting.FragmentSwitchListener;

public abstract class BaseSetFragment<P extends UserCenterBasePresenter> extends UserCenterBaseFragment<P> implements FragmentSwitchListener {
    @Override
    public void switchFragment(int index) {
        // The request is dropped silently when there is no activity or it does not handle
        // switching.
        if (getUserCenterActivity() != null && getUserCenterActivity() instanceof FragmentSwitchListener) {
            ((FragmentSwitchListener) getUserCenterActivity()).switchFragment(index);
        }
    }

    @Override
    public void onRequestError() {
        toastMessage(getString(R.string.user_center_network_error));
    }
}
