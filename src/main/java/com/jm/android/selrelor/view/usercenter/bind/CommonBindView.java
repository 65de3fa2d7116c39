package com.jm.android.selrelor.view.usercenter.bind;

import com.jm.android.selrelor.view.usercenter.login.CaptchaView;

/**
 * A page that binds a phone with an SMS captcha (common bind, change-bind new phone).
 */
public interface CommonBindView extends CaptchaView {

    void onBindSuccess(String topNotice, String successNotice);
}
