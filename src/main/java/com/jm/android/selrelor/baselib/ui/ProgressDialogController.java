/*
 * Lets callers show and dismiss a progress indicator without knowing the view.
 */
package com.jm.android.selrelor.baselib.ui;

/**
 * 显示菊花状态的接口
 */
public interface ProgressDialogController {

    void showProgressDialog();

    void dismissProgressDialog();
}
