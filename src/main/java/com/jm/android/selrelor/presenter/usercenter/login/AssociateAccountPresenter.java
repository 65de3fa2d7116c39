package com.jm.android.selrelor.presenter.usercenter.login;

import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;

/**
 * 关联账户页面presenter
 */
public class AssociateAccountPresenter extends UserCenterBasePresenter<UserCenterBaseView> {

    /**
     * 关联账号
     * @param username
     * @param password
     */
    public void submitAssociation(String username, String password) {
    }

}
