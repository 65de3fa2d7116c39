/*
 * Single-method callback through which callers pass a text message to display.
 */
package com.jm.android.selrelor.buy.listener;

/**
 * 回调的Message接口
 */
public interface MessageCallback {

    public void showMessage(String msg);

}
