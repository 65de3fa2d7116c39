/*
 * Base request listener that checks that its caller's Context is still alive before each network
 * callback, shows messages the server asks for, and then hands the result to the subclass's onEx
 * hook. The Context is held only weakly. If it has been collected, or is an Activity that is
 * finishing, the callback returns without reaching the subclass. Success and failure first pass
 * through preHandle, which may raise a dialog or toast and records on the response whether a
 * message was shown. Dialogs use one static dialog slot, and a five-second repeat guard is shared
 * by every listener instance.
 */
package com.jm.android.selrelor.baselib.request.listener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.NewRequestListener;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.selrelor.ui.app.SelreLorAlertDialog;

import java.lang.ref.WeakReference;

public abstract class JMNewDefaultRequestListener implements NewRequestListener {

    public static final String TAG = JMNewDefaultRequestListener.class.getCanonicalName();

    /**
     * Single dialog shared by all listeners; each new alert replaces this reference before show().
     */
    private static SelreLorAlertDialog mJMDialog = null;

    /**
     * Time in ms and code of the last dialog actually shown; only alertStaticCustomeDialog reads
     * them, to drop repeats.
     */
    private static long last_dialog_time = 0;
    private static int last_dialog_code = 0;

    /**
     * Weak so that a pending request does not keep an Activity alive; it stays null when a null
     * Context was passed, and then every callback only logs.
     */
    private WeakReference<Context> mWeakReference;

    public JMNewDefaultRequestListener(Context context) {
        if (context == null) {
            if (ServerUrls.flagCh) {
                Log.e(TAG, "request context is null");
            }
        } else {
            mWeakReference = new WeakReference<Context>(context);
        }
    }

    @Override
    public void onFailed(RequestResult data) {
        // The subclass hook is skipped when the Context is gone or its Activity is finishing, so
        // onExFailed is not guaranteed to run.
        Context context = mWeakReference != null ? mWeakReference.get() : null;
        if (context == null) {
            if (ServerUrls.flagCh) {
                Log.e(TAG, "request context is null");
            }
        } else {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity != null && activity.isFinishing()) {
                    return;
                }
            }
            // preHandle runs first so the response's messageShowed flag is already set when
            // onExFailed reads it.
            preHandle(data);

            onExFailed(data);
        }
    }

    @Override
    public void onSuccess(RequestResult data) {
        Context context = mWeakReference != null ? mWeakReference.get() : null;
        if (context == null) {
            if (ServerUrls.flagCh) {
                Log.e(TAG, "request context is null");
            }
        } else {
            if (context instanceof Activity) {
                Activity activitys = (Activity) context;
                if (activitys != null && activitys.isFinishing()) {
                    return;
                }
            }
            preHandle(data);
            onExSuccess(data);
        }

    }

    /**
     * Final, unlike the other two callbacks, so subclasses change error handling only through
     * onExError and setErrorSilence.
     */
    @Override
    public final void onError(JMNewError error) {
        Context context = mWeakReference != null ? mWeakReference.get() : null;
        if (context == null) {
            if (ServerUrls.flagCh) {
                Log.e(TAG, "request context is null");
            }
        } else {

            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity != null && activity.isFinishing()) {
                    return;
                }
            }
            if (error != null && context != null) {
                // Unless silenced, an error that reaches a live Activity is marked as having its
                // message shown; with a non-Activity Context the flag is left unset.
                if (!isErrorSilence) {
                    error.getJMErrorCode();
                    if (context != null) {
                        if (context instanceof Activity) {
                            error.setErrorMessageShowed(true);
                        }
                    }
                }
            }
            // Reached even when error is null, so onExError must accept null.
            onExError(error);
        }
    }

    /**
     * 对于比较特殊的服务器错误码进行集中处理
     */
    private boolean preHandle(RequestResult data) {

        // Assumes the request params and their default JSON data are present; the code comes from
        // the parsed response body.
        int code = data.getRequestParams().getDefaultJsonData().getCode();

        // 以下错误码不在此处展示消息
        if (!((code == 40000) || (code == 31500) || (31624 == code) || (31625 == code) || (code == 6000) || (31400 == code))) {
            // Uses the Context stored on the request params, not this listener's weak Context.
            // Example: code 200 with action FORCE_TOAST and a non-empty message shows a toast and
            // sets messageShowed to true, while code 31500 skips this block and leaves the flag
            // untouched.
            boolean hasHandled = handleMessage(data.getRequestParams().getContext(), data.getRequestParams().getDefaultJsonData().getAction(), data.getRequestParams()
                    .getDefaultJsonData().getMessage(), code);

            data.getRequestParams().getDefaultJsonData().setMessageShowed(hasHandled);
        }
        // The result is always false and neither caller reads it.
        return false;

    }

    /**
     * Returns true only when a dialog or toast was requested; a null Context, a null or empty
     * message, or any other action returns false.
     */
    protected boolean handleMessage(Context context, RequextMessageActions action, String errorMsg, int code) {
        boolean shouldShowDefaultError = false;

        if (null != context && errorMsg != null && !errorMsg.equals("")) {

            if (action == RequextMessageActions.FORCE_DIALOG) {
                // One left button and no click listener; the right button text and listener are
                // both null.
                alertStaticCustomeDialog(context, code, AppConstants.tipTitle, errorMsg, "确定", null, null, null);
                shouldShowDefaultError = true;
            } else if (action == RequextMessageActions.FORCE_TOAST) {

                ToastUtils.show2(errorMsg);

                shouldShowDefaultError = true;
            }
        }

        return shouldShowDefaultError;
    }

    public abstract void onExFailed(RequestResult data);

    public abstract void onExSuccess(RequestResult data);

    public abstract void onExError(JMNewError error);

    /**
     * Read only by onError, so it must be set before the request completes.
     */
    private boolean isErrorSilence = false;

    public boolean isErrorSilence() {
        return isErrorSilence;
    }

    /**
     * Returns this so it can be chained onto construction.
     */
    public JMNewDefaultRequestListener setErrorSilence(boolean errorSilence) {
        isErrorSilence = errorSilence;
        return this;
    }

    public static void alertStaticCustomeDialog(Context context, int code, String title, String msg, String leftBtnStr, DialogInterface.OnClickListener leftBtnListener,
            String rightBtnStr, DialogInterface.OnClickListener rightBtnListener) {

        // A code above 3000 equal to the last shown one within 5000 ms is dropped. Example: 31624
        // shown at t=0 is skipped if repeated at t=4s and shown again at t=6s, while codes at or
        // below 3000 always pass. A skipped call leaves the timestamp unchanged, so the window
        // runs from the last dialog shown.
        if (last_dialog_code > 3000 && last_dialog_code == code && System.currentTimeMillis() - last_dialog_time < 5 * 1000) {
            LogManager.getInstance().logWarn("cxtest", "return msg " + code);
            return;
        } else {
            last_dialog_time = System.currentTimeMillis();
            last_dialog_code = code;
        }

        LogManager.getInstance().logInfo(TAG, "Eneter alertStaticCustomeDialog");

        // The previous dialog is not dismissed here; the static field just moves to the newest
        // one.
        if (mJMDialog == null) {
            mJMDialog = new SelreLorAlertDialog.Builder(context).setTitle(title).setMessage(msg).setNegativeButton(leftBtnStr, leftBtnListener)
                    .setPositiveButton(rightBtnStr, rightBtnListener).create();

        } else {
            // Whether or not the context class matches the previous dialog's, a new dialog is
            // built.
            if (mJMDialog.getContext().getClass().getName().equals(context.getClass().getName())) {
                LogManager.getInstance().logInfo(TAG, "new dialog not need new dialog alertStaticCustomeDialog");
                mJMDialog = new SelreLorAlertDialog.Builder(context).setTitle(title).setMessage(msg).setNegativeButton(leftBtnStr, leftBtnListener).setPositiveButton(rightBtnStr, rightBtnListener)
                        .create();

            } else {
                LogManager.getInstance().logInfo(TAG, "new dialog not equals alertStaticCustomeDialog");
                mJMDialog = new SelreLorAlertDialog.Builder(context).setTitle(title).setMessage(msg).setNegativeButton(leftBtnStr, leftBtnListener)
                        .setPositiveButton(rightBtnStr, rightBtnListener).create();
            }
        }
        mJMDialog.show();
    }

}
