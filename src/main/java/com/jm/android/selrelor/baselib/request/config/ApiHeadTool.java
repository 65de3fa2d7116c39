/*
 * Interprets the action, message and code returned with a response. A LOGOUT action forces the
 * current user out through the login pipe. A non-empty message whose code is not on a short ignore
 * list goes to an optional handler and is then shown as a dialog or a toast, depending on the
 * action. Dialog state is static and shared by all callers, so repeats of the same code above 3000
 * within five seconds are suppressed, and each new dialog dismisses the previous one.
 */
package com.jm.android.selrelor.baselib.request.config;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.WindowManager;

import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.ui.app.SelreLorAlertDialog;

/**
 * 用于请求的头信息处理,比如登录过期等
 */
public class ApiHeadTool {

    // 过滤掉不需要提示的错误码
    private static boolean shouldShowError(int _code) {
        // Example: code 31500 with a message returns false, so no handler call, dialog or toast
        // follows, although LOGOUT handling still runs before this check.
        if (_code == 40000
            || _code == 31500
            || _code == 31624
            || _code == 31625
            || _code == 6000
            || _code == 31400) {
            return false;
        }
        return true;
    }

    public static void handleResponse(Context context, BaseJsonData response) {
        if (response != null) {
            // Passes no handler, so only the built-in logout, dialog and toast handling apply.
            handleMessage(context, response.getAction(), response.getMessage(), response.getCode(), null);
        }
    }

    public static boolean handleMessage(Context context, RequextMessageActions action, String message, int code, IHeadHandle handle) {
        if (null != action) {
            if (action == RequextMessageActions.LOGOUT) { // 直接使用login的退出接口即可.
                // When no LoginPipe is registered, the logout is skipped without notice.
                if (PipeManager.isRegister(LoginPipe.class)) {
                    PipeManager.get(LoginPipe.class).forceLogoutCurrentUser(message);
                }
            } else if (action == RequextMessageActions.LOGIN) {
            }
        }

        if (!TextUtils.isEmpty(message) && shouldShowError(code)) {
            if (handle != null) {
                handle.onHandle(action, message, code);
            }

            // Actions other than FORCE_DIALOG and FORCE_TOAST reach only the handler, with nothing
            // shown.
            if (action == RequextMessageActions.FORCE_DIALOG) {
                showDialog(context, code, AppConstants.tipTitle, message, "确定", null, null, null);
            } else if (action == RequextMessageActions.FORCE_TOAST) {
                ToastUtils.show2(message);
            }
        }

        // The result depends only on the code: true for 0, whatever the action or whether anything
        // was shown.
        return code == 0;
    }

    private static SelreLorAlertDialog dialog = null;
    private static long lastShowTime = 0;
    private static int lastCode = 0;

    public static void showDialog(Context context, int code, String tiele, String message, String left, DialogInterface.OnClickListener leftListener, String right, DialogInterface.OnClickListener rightListener) {
        // Example: code 31000 shown at 0 s and again at 3 s is suppressed, then shown at 6 s.
        // Codes at or below 3000 are never suppressed, and since lastCode starts at 0 the first
        // call always shows.
        if (lastCode > 3000 && lastCode == code && System.currentTimeMillis() - lastShowTime < 5000) { // 5秒之内相同的code，弹窗一次.
            return;
        }
        lastShowTime = System.currentTimeMillis();
        lastCode = code;
        // The dialog is built on each call with the current title, message and buttons, replacing
        // any earlier instance.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new SelreLorAlertDialog.Builder(context).setTitle(tiele)
                .setMessage(message)
                .setNegativeButton(left, leftListener)
                .setPositiveButton(right, rightListener)
                .create();

        // TYPE_SYSTEM_ALERT makes the dialog a system window drawn over other windows, which on
        // Android needs the SYSTEM_ALERT_WINDOW permission.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }


    public interface IHeadHandle {

        void onHandle(RequextMessageActions action, String message, int code);
    }

}
