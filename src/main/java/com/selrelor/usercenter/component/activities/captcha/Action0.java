/*
 * Callback contract with no arguments or result; implementations run their work inside call.
 */
package com.selrelor.usercenter.component.activities.captcha;

public interface Action0 {
    void call();
}
