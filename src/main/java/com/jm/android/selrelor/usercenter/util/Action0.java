/*
 * Callback that takes no arguments and returns nothing, run through call().
 */
package com.jm.android.selrelor.usercenter.util;

/**
 * 没有参数的回调抽象
 */
public interface Action0 {
    void call();
}
