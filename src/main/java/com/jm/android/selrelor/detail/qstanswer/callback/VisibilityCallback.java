/*
 * Declares a listener with separate hooks for showing and hiding.
 */
package com.jm.android.selrelor.detail.qstanswer.callback;

/**
 * 与visibility相关的回调
 */
public interface VisibilityCallback {

    void onShow();

    void onHide();
}
