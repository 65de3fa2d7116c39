package com.jm.android.selrelor.usercenter.util;

/**
 * 带一个参数的回调抽象
 * @param <T> 第一个参数的类型
 */
public interface Action1<T> {
    /**
     * Takes one argument of type T and returns nothing to the caller.
     */
    void call(T t);
}
