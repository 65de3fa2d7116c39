/*
 * Callback for a view being shown or hidden.
 */
package com.jm.android.selrelor.detail.qstanswer.callback;

/**
 * View 状态改变的回调
 */
public interface ViewCallback {

    void onShow();

    void onHide();
}
