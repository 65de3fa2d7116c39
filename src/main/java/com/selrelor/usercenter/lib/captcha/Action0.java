package com.selrelor.usercenter.lib.captcha;

/**
 * An action with no argument, run later (e.g. to send a request again).
 */
public interface Action0 {
    void call();
}
