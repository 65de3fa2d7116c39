package com.selrelor.login.loginbiz.activities.changebind.fragment;

import com.selrelor.usercenter.lib.captcha.CaptchaView;

/**
 * View contract for the bind screen, on top of the captcha callbacks.
 */
public interface CommonBindView extends CaptchaView {

    /**
     * 绑定成功
     *
     * @param topNotice     顶部提示
     * @param successNotice 页面提示
     */
    void onBindSuccess(String topNotice, String successNotice);
    /**
     * Called after a request failure or error.
     */
    void onBindFailed();
}
