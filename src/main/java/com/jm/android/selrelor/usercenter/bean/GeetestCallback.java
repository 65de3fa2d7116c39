/*
 * Callback contract: gtCallBack delivers the challenge, validate and seccode strings, and
 * gtCloseWindow signals that the window closed.
 */
package com.jm.android.selrelor.usercenter.bean;

public interface GeetestCallback {
    void gtCallBack(String challenge, String validate, String seccode);

    void gtCloseWindow();
}
