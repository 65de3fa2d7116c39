/*
 * Declares a one-method listener that is told a selected index.
 */
package com.jm.android.selrelor.detail.qstanswer.callback;

/**
 * 索引回调
 */
public interface IndexCallback {

    void onIndexSelected(int index);
}
