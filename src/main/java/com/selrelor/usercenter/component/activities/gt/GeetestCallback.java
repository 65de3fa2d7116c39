/*
 * Receives the challenge, validate and seccode values from a finished check, or notice that its
 * window closed.
 */
package com.selrelor.usercenter.component.activities.gt;

public interface GeetestCallback {
    void gtCallBack(String gt_challenge, String gt_validate, String gt_seccode);

    void gtCloseWindow();
}
