/*
 * Callback that receives a new int index.
 */
package com.jm.android.selrelor.detail.qstanswer.callback;

/**
 * int 值改变的回调
 */
public interface IntCallback {

    void onIndexChanged(int index);
}
