package com.selrelor.usercenter.lib.captcha.gt;

/**
 * Reached through GeetestJSInterface, so these methods run on the WebView's JavaScript bridge
 * thread, not the main thread.
 */
public interface GeetestCallback {

    /**
     * 由页面 JS 调用，返回验证结果。
     *
     * @param status   用户验证成功时为1
     * @param validate 验证结果
     * @param seccode
     */
    void gtCallBack(String status, String validate, String seccode);

    /**
     * 由页面 JS 调用，关闭验证窗口。
     */
    void gtCloseWindow();
}
