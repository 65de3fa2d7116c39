package com.jm.android.selrelor.usercenter.util;

/**
 * 带两个参数回调抽象
 * @param <T1> 第一个参数的类型
 * @param <T2> 第二个参数的类型
 */
public interface Action2<T1, T2> {
    /**
     * Takes two arguments, T1 then T2, and returns nothing.
     */
    void call(T1 t1, T2 t2);
}
