/*
 * Callback that receives a text value.
 */
package com.jm.android.selrelor.detail.qstanswer.callback;

/**
 * String 改变的回调
 */
public interface StringCallback {

    void onText(String text);
}
