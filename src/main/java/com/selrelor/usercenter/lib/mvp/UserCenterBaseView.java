/*
 * Contract the base fragment fulfils for its presenters: progress dialogs, toasts and messages,
 * three dialog overloads, access to the host activity, and an empty-view area with retry.
 * Presenters reach it through getView, as SimpleListener does when it dismisses the progress
 * dialog.
 */
package com.selrelor.usercenter.lib.mvp;

import android.content.DialogInterface;

import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;

/**
 * <b>UserCenter</b>内的所有View（包括{@link Activity}和{@link android.app.Fragment}
 * 或者其他）都需实现的基础View，它定义了公共方法，
 * <ul>
 * <li>{@link Toast}显示与取消</li>
 * <li>{@link ProgressDialog}显示与取消</li>
 * <li>Dialog显示</li>
 * <li>等待界面显示与取消</li>
 * </ul>
 * <p>
 * 实现该接口后，对其派生子类并无其他统一的约束。
 *
 * @see ToastView
 */
public interface UserCenterBaseView extends ToastView {

    /**
     * 显示进度对话框
     */
    void showProgressDialog();

    /**
     * 取消进度对话框
     */
    void dismissProgressDialog();

    /**
     * 土司提示
     */
    @Override
    void toastMessage(String text);

    /**
     * 返回View所依托的UserCenterActivity
     */
    UserCenterBaseActivity getUserCenterActivity();

    /**
     * The three overloads differ only in parameter types: a String message, a CharSequence message
     * that also accepts non-String text, and int values.
     */
    void showJMDialog(String title, String msg, String ok, DialogInterface.OnClickListener okListener,
                      String cancel, DialogInterface.OnClickListener cancelListener);

    void showJMDialog(String title, CharSequence msg, String ok, DialogInterface.OnClickListener okListener,
                      String cancel, DialogInterface.OnClickListener cancelListener);

    void showJMDialog(int tid, int mid, int ok, DialogInterface.OnClickListener okListener,
                      int cancel, DialogInterface.OnClickListener cancelListener);

    /**
     * 土司提示
     */
    void showMessage(String text);

    /**
     * Int counterpart of showMessage(String); the base fragment forwards the value unchanged to
     * the activity or its module.
     */
    void showMessage(int resId);


    /**
     * 内容区域异常时的显示
     */
    void showEmptyView(EmptyViewType type, INoDataRetryCallback callback);

    /**
     * 取消等待界面
     */
    void dismissEmptyView();
}
