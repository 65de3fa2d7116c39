package com.jm.android.selrelor.presenter.usercenter.setting;

import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.view.usercenter.setting.FragmentSwitchListener;

/**
 * 设置界面的Presenter
 */

public class SettingActivityPresenter extends UserCenterBasePresenter<FragmentSwitchListener> {
}
