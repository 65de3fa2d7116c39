/*
 * View contract shared by user-center activities and fragments. It adds progress dialog, dialog
 * and message methods to MvpContractView. UserCenterBaseActivity and UserCenterBaseFragment both
 * implement it.
 */
package com.jm.android.selrelor.usercenter.base;

import android.content.DialogInterface;

import com.jm.android.selrelor.contract.mvp.MvpContractView;

/**
 * 抽象的用户中心View层，集合通用的View层方法
 */
public interface UserCenterBaseView extends MvpContractView {

    void showProgressDialog();

    void dismissProgressDialog();

    @Override
    void toastMessage(String message);

    /**
     * The activity returns itself; the fragment throws a RuntimeException when its host is not a
     * UserCenterBaseActivity.
     */
    UserCenterBaseActivity getUserCenterActivity();

    //显示信息
    void showJMDialog(String title, String msg, String okBtnStr, DialogInterface.OnClickListener okBtnListener, String cancelBtnStr, DialogInterface.OnClickListener cancelBtnListener);

    void showJMDialog(int title, int msg, int okBtnStr, DialogInterface.OnClickListener okBtnListener, int cancelBtnStr, DialogInterface.OnClickListener cancelBtnListener);

    /**
     * 显示信息提示
     *
     * @param message 展示信息
     */
    void showMessage(String message);

    /**
     * 显示信息提示
     *
     * @param message 展示信息
     */
    void showMessage(int message);
}
