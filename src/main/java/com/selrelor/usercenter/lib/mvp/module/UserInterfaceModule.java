/*
 * Implements the user-center view contract without owning any View, building its UI from the
 * Context passed in. One progress dialog and one toast are created up front and reused. Messages
 * are posted to the main thread before touching the toast. Alert dialogs are built fresh on each
 * call. Empty-state overlays are placed into a caller-supplied FrameLayout, because the
 * two-argument empty-view methods are unsupported here.
 */
package com.selrelor.usercenter.lib.mvp.module;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.log.JmLog;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.ui.app.SelreLorProgressDialog;
import com.selrelor.ui.widget.SelreLorUCToast;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;
import com.selrelor.usercenter.lib.tools.SafeDialogOper;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;
import com.selrelor.usercenter.lib.widget.UcEmptyViewFactory;

/**
 * <p>公用的视图包装类，不需要传递{@link View}引用，靠内部的{@link Context}对象来创建
 *
 */
public class UserInterfaceModule implements UserCenterBaseView {

    private SelreLorProgressDialog mProgressDialog;
    private SelreLorUCToast mToast;
    private Context mContext;
    private Dialog mJMMsgDialog;

    /**
     * Both the progress dialog and the toast are bound to this context. The toast starts with
     * empty text and a long duration, and showMessage only swaps its text.
     */
    public UserInterfaceModule(Context context) {
        mContext = context;
        mProgressDialog = new SelreLorProgressDialog(context);
        mToast = SelreLorUCToast.makeText(context, "", Toast.LENGTH_LONG);
    }

    @Override
    public void showProgressDialog() {
        // Always the same dialog instance, shown through the SafeDialogOper helper rather than
        // directly.
        SafeDialogOper.safeShowDialog(mProgressDialog);
    }

    @Override
    public void dismissProgressDialog() {
        SafeDialogOper.safeDismissDialog(mProgressDialog);
    }

    /** 使用共享的{@link #mToast}来显示Toast，底层会复用{@link #mToast}，不需要频繁创建 */
    @Override
    public void showMessage(final String message) {
        // Posting to the main handler lets callers on any thread request a toast; the text is
        // applied only when the runnable runs, so the last posted message is the one left showing.
        AppContextHolder.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.setText(message);
                    mToast.show();
                }
            }
        });
    }

    @Override
    public void showMessage(final int message) {
        // The int is passed to the toast's int setText overload, not converted to a string here.
        AppContextHolder.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.setText(message);
                    mToast.show();
                }
            }
        });
    }

    @Override
    public UserCenterBaseActivity getUserCenterActivity() {
        // Fails when the module was built with any other context, for example an application
        // context; the message names the actual context class.
        if(!(mContext instanceof UserCenterBaseActivity)) {
            throw new IllegalStateException(mContext.getClass().toString() + "无法转换为" + UserCenterBaseActivity.class.getName());
        }
        return (UserCenterBaseActivity) mContext;
    }

    @Override
    public void toastMessage(String message) {
        // Alias for showMessage(String), so it is also posted to the main thread.
        showMessage(message);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Show a {@link SelreLorAlertDialog}
     *
     * @param title             The title of the dialog
     * @param msg               The content of the dialog
     * @param okBtnStr          OK button string
     * @param okBtnListener     OK button listener
     * @param cancelBtnStr      Cancel button string
     * @param cancelBtnListener Cancel button listener
     */
    @Override
    public void showJMDialog(String title, String msg,
                             String okBtnStr, DialogInterface.OnClickListener okBtnListener,
                             String cancelBtnStr, DialogInterface.OnClickListener cancelBtnListener) {
        // Each call builds and shows a new dialog; this method keeps no reference to it.
        SelreLorAlertDialog jmMsgDialog = new SelreLorAlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okBtnStr, okBtnListener)
                .setNegativeButton(cancelBtnStr, cancelBtnListener)
                .create();
        jmMsgDialog.show();
    }

    /**
     * Show a {@link SelreLorAlertDialog}
     *
     * @param title             The title of the dialog
     * @param msg               The content of the dialog
     * @param okBtnStr          OK button string
     * @param okBtnListener     OK button listener
     * @param cancelBtnStr      Cancel button string
     * @param cancelBtnListener Cancel button listener
     */
    @Override
    public void showJMDialog(String title, CharSequence msg,
                             String okBtnStr, DialogInterface.OnClickListener okBtnListener,
                             String cancelBtnStr, DialogInterface.OnClickListener cancelBtnListener) {
        // The CharSequence message allows styled text, which the String overload cannot carry.
        SelreLorAlertDialog jmMsgDialog = new SelreLorAlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okBtnStr, okBtnListener)
                .setNegativeButton(cancelBtnStr, cancelBtnListener)
                .create();

        jmMsgDialog.show();
    }

    /**
     * Show a {@link SelreLorAlertDialog}
     *
     * @param title             The title of the dialog
     * @param msg               The content of the dialog
     * @param okBtnStr          OK button string
     * @param okBtnListener     OK button listener
     * @param cancelBtnStr      Cancel button string
     * @param cancelBtnListener Cancel button listener
     */
    @Override
    public void showJMDialog(int title, int msg,
                             int okBtnStr, DialogInterface.OnClickListener okBtnListener,
                             int cancelBtnStr, DialogInterface.OnClickListener cancelBtnListener) {
        // All four texts are ints handed to the builder's int setters.
        SelreLorAlertDialog jmMsgDialog = new SelreLorAlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okBtnStr, okBtnListener)
                .setNegativeButton(cancelBtnStr, cancelBtnListener)
                .create();
        jmMsgDialog.show();
    }

    @Override
    public void showEmptyView(EmptyViewType type, INoDataRetryCallback callback) {
        // This module has no container of its own to hold an overlay, so callers must use the
        // overloads that take a FrameLayout.
        throw new UnsupportedOperationException("Use 3 param method instead.");
    }

    @Override
    public void dismissEmptyView() {
        // Unsupported for the same reason: use dismissEmptyView(FrameLayout).
        throw new UnsupportedOperationException("Use 3 param method instead.");
    }

    /**
     * 此方法用来显示空白层，如果需要显示空白层，需要传递一个FrameLayout进来，每次显示该空白层时，会清空上次显示的数据，因此尽量在Activity或者Fragment中内部
     * 维护一个这样的对象，不要直接使用一个临时的FrameLayout。
     */
    public void showEmptyView(FrameLayout emptyFrameStub, EmptyViewType type, INoDataRetryCallback callback) {
        // A null container is logged at verbose level and nothing is shown.
        if (emptyFrameStub == null) {
            JmLog.verbose("Calling showEmptyView() using a null empty frame, please check it!");
            return;
        }

        // Removing any earlier overlay first keeps repeated calls from stacking empty views in the
        // same frame.
        dismissEmptyView(emptyFrameStub);

        View view = UcEmptyViewFactory.INSTANCE.createEmptyView(type, callback);
        emptyFrameStub.addView(view);
        // Returning true consumes every touch, so taps on the overlay do not reach the frame's
        // other children beneath it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * 显示空白层，放置在emptyStub中
     */
    public void showEmptyView(FrameLayout emptyFrameStub, int viewType, int descText) {
        if (emptyFrameStub == null) {
            JmLog.verbose("Calling showEmptyView() using a null empty frame, please check it!");
            return;
        }

        // Same clear-then-add order as the callback variant.
        dismissEmptyView(emptyFrameStub);

        // This variant takes an int view type and description text instead of an EmptyViewType and
        // retry callback.
        View view = UcEmptyViewFactory.INSTANCE.createEmptyView(viewType, descText);
        emptyFrameStub.addView(view);
        // Consumes all touches so nothing under the overlay reacts.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * dismiss掉emptyStub中已经显示的空白层
     */
    public void dismissEmptyView(FrameLayout emptyFrameStub) {
        // A null container is a no-op.
        if (emptyFrameStub != null) {
            // Walking from the last index down means a removal never shifts children not yet
            // visited: with three children, removing index 2 leaves 0 and 1 in place.
            for (int i = emptyFrameStub.getChildCount() - 1; i >= 0; i--) {
                View child = emptyFrameStub.getChildAt(i);
                // id of the empty views added above
                if (child.getId() == 1224762982) {
                    emptyFrameStub.removeView(child);
                }
            }
        }
    }
}
