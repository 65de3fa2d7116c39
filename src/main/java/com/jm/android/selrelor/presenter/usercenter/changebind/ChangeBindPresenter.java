package com.jm.android.selrelor.presenter.usercenter.changebind;

import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.view.usercenter.changebind.ChangeBindView;

/**
 * 更改手机绑定，首页presenter。
 */
public class ChangeBindPresenter extends UserCenterBasePresenter<ChangeBindView> {

}
