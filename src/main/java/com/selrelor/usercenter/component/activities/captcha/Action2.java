/*
 * Callback contract that receives two values, typed T1 and T2, returning nothing.
 */
package com.selrelor.usercenter.component.activities.captcha;

public interface Action2<T1, T2> {
    void call(T1 t1, T2 t2);
}
