/*
 * Implements the user-center view contract on one Context. A single progress dialog and a single
 * toast are created up front and reused for every call, while each message dialog is built new.
 * Toast updates are posted to the main handler, so callers may report messages from any thread.
 * The progress dialog is shown and dismissed through the SafeDialogOper helpers.
 * getUserCenterActivity works only when the Context passed in is itself a UserCenterBaseActivity.
 */
package com.jm.android.selrelor.usercenter.module;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.jm.android.selrelor.presenter.usercenter.business.SingleContainer;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;
import com.selrelor.usercenter.lib.tools.SafeDialogOper;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.ui.app.SelreLorProgressDialog;
import com.selrelor.ui.widget.SelreLorToast;

/**
 * 提供和UI操作相关的抽象实现
 */
public class UserInterfaceModule implements UserCenterBaseView {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 进度条
     */
    private SelreLorProgressDialog mProgressDialog;
    /**
     * toast
     */
    private SelreLorToast mToast;
    /**
     * 显示提示信息的弹框
     */
    private Dialog mJMMsgDialog;

    /**
     * 构造函数
     * @param context 上下文
     */
    public UserInterfaceModule(Context context) {
        this.mContext = context;
        // The progress dialog and toast are built once here, so repeated show and dismiss calls
        // act on the same instances, and a new message replaces the text of the shared toast.
        mProgressDialog = new SelreLorProgressDialog(context);
        mToast = SelreLorToast.makeText(context, "", Toast.LENGTH_LONG);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showProgressDialog() {
        SafeDialogOper.safeShowDialog(mProgressDialog);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dismissProgressDialog() {
        SafeDialogOper.safeDismissDialog(mProgressDialog);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showMessage(final String message) {
        // Posting to the main handler lets this be called off the UI thread. The text is set
        // inside the Runnable, so messages posted in a row run in posting order on the same toast.
        SingleContainer.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.setText(message);
                    mToast.show();
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showMessage(final int message) {
        // Same as the String overload, but message is a string resource id passed to setText(int).
        SingleContainer.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.setText(message);
                    mToast.show();
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UserCenterBaseActivity getUserCenterActivity() {
        // Fails fast with IllegalStateException when the module was built with, for example, an
        // application Context instead of an activity.
        if (mContext instanceof UserCenterBaseActivity) {
            return (UserCenterBaseActivity) mContext;
        } else {
            throw new IllegalStateException(mContext.getClass().toString() +
                    "无法转换为" + UserCenterBaseActivity.class.getName());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void toastMessage(String message) {
        // toastMessage only forwards to showMessage(String), so it also goes through the
        // main-thread post.
        showMessage(message);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showJMDialog(String title, String msg, String okBtnStr, DialogInterface.OnClickListener okBtnListener,
                             String cancelBtnStr, DialogInterface.OnClickListener cancelBtnListener) {
        // A new dialog is built on each call from the module's Context and shown at once. The two
        // listeners go straight to the positive and negative buttons.
        final SelreLorAlertDialog jmMsgDialog = new SelreLorAlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okBtnStr, okBtnListener)
                .setNegativeButton(cancelBtnStr, cancelBtnListener)
                .create();
        jmMsgDialog.show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showJMDialog(int title, int msg, int okBtnStr, DialogInterface.OnClickListener okBtnListener,
                             int cancelBtnStr, DialogInterface.OnClickListener cancelBtnListener) {
        // Resource-id overload: title, message and button labels are int ids handed to the
        // builder's int setters.
        final SelreLorAlertDialog jmMsgDialog = new SelreLorAlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okBtnStr, okBtnListener)
                .setNegativeButton(cancelBtnStr, cancelBtnListener)
                .create();
        jmMsgDialog.show();
    }
}
