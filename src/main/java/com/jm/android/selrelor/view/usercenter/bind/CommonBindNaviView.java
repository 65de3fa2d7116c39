package com.jm.android.selrelor.view.usercenter.bind;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;

/**
 * The bind screen's host: the bind page when no phone is bound, the change-bind page when one
 * is, then the success page.
 */
public interface CommonBindNaviView extends UserCenterBaseView {

    void showBindPage(String desc, String helpUrl);

    void showChangeBindPage(String oldPhone, String helpNotice, String helpUrl);

    void showBindSuccessPage(String message);
}
