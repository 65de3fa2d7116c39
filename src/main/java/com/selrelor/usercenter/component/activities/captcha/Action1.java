/*
 * Callback contract that receives one value of type T and returns nothing.
 */
package com.selrelor.usercenter.component.activities.captcha;

public interface Action1<T> {
    void call(T t);
}
