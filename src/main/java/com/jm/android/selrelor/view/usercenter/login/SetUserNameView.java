package com.jm.android.selrelor.view.usercenter.login;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;

import java.util.List;

/**
 * The nickname screen as SetUserNamePresenter drives it.
 */
public interface SetUserNameView extends UserCenterBaseView {

    void onSetNameCompleted();

    void onUsernameConflict(String hint, List<String> recommends);

    void onUnexpectedCase();

    void changeConfirmBtnState(boolean enabled);

    String getCurrentStaticName();

    void setNickNameView(String nickName, boolean showKeyBoard);
}
