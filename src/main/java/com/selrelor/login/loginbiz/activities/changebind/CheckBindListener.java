/*
 * Closes the progress dialog, then opens the change-bind page if a phone is already bound,
 * otherwise the plain bind page.
 */
package com.selrelor.login.loginbiz.activities.changebind;

import com.selrelor.login.loginbiz.pojo.PhoneBindInfo;
import com.selrelor.login.loginbiz.tools.IntBool;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

/**
 * 检查是否已绑定手机号的回调
 */
class CheckBindListener
    extends UserCenterBasePresenter<CommonBindFlowNavigationView>.SimpleListener<PhoneBindInfo> {

  final CommonBindNaviPresenter presenter;

  CheckBindListener(CommonBindNaviPresenter presenter) {
    // SimpleListener is an inner class of the presenter type, so the presenter must be passed as
    // its enclosing instance.
    presenter.super();
    this.presenter = presenter;
  }

  @Override
  protected void onSuccess(PhoneBindInfo checkBindInfo) {
    // If the view has detached, the result is dropped.
    if (presenter.isViewAttached()) {
      presenter.getView().dismissProgressDialog();
      if (IntBool.isTrue(checkBindInfo.getHasBind())) {
        // 跳转到 更换绑定 页面
        presenter.getView().showChangeBindPage(checkBindInfo.getMobile(), checkBindInfo.getHelpNotice(), checkBindInfo.getHelpUrl());
      }
      else {
        // 继续绑定操作
        presenter.getView().showBindPage(checkBindInfo.getTopNotice(), checkBindInfo.getHelpUrl());
      }
    }
  }
}
