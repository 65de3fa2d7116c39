/*
 * Interprets the action, message and code of an API response. A LOGOUT action forces the current
 * user out through LoginPipe when it is registered. A non-empty message whose code is outside an
 * excluded set goes first to the caller's handler, then appears as a dialog or toast depending on
 * the action. showDialog keeps one static dialog plus the last code and time, to hold back
 * repeats. handleResult reports success only for code 0.
 */
package com.jm.android.selrelor.baselib.request;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.jm.android.jumeisdk.data.ApiData;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.ui.app.SelreLorAlertDialog;

public class ApiHeadTool {

    /**
     * Extends the config package's handler type, so one instance can serve either package's
     * callers.
     */
    public interface IHeadHandle extends com.jm.android.selrelor.baselib.request.config.ApiHeadTool.IHeadHandle {
        void onHandle(RequextMessageActions actionType, String message, int code);
    }

    public static void showError(Context context, ApiData data){
        if(data != null){
            // No handler is passed, so only the built-in dialog or toast display can happen.
            handleResult(context, data.getAction(), data.getMessage(), data.getCode(), null);
        }
    }

    public static boolean handleResult(Context context, RequextMessageActions actionType, String message, int code, IHeadHandle handle){
        if(actionType == RequextMessageActions.LOGOUT){
            // The registration check keeps PipeManager.get from being asked for a pipe that was
            // never registered.
            if(PipeManager.isRegister(LoginPipe.class)){
                PipeManager.get(LoginPipe.class).forceLogoutCurrentUser(message);
            }
        }else if(actionType == RequextMessageActions.LOGIN){
        }

        // The handler is called for any action type here, LOGOUT included, and before the built-in
        // display.
        if(!TextUtils.isEmpty(message) && shouldShowDialog(code)) {
            if(handle != null){
                handle.onHandle(actionType,message,code);
            }
            if(actionType == RequextMessageActions.FORCE_DIALOG){
                // "确定" becomes the negative button with no click listener, and the positive button
                // gets no text.
                showDialog(context,code,SdkConfig.dialogTitle,message,"确定",null,null,null);
            }else if(actionType == RequextMessageActions.FORCE_TOAST){
                ToastUtils.makeText(context,message, Toast.LENGTH_SHORT).show();
            }
        }
        // The result depends only on the code, not on whether anything was shown.
        return code == 0;
    }

    /**
     * Six codes never produce a handler call, dialog or toast, even with a message.
     */
    private static boolean shouldShowDialog(int code) {
        return (code != 40000)
                && (code != 31500)
                && (31624 != code) && (31625 != code)
                && (code != 6000)
                && (31400 != code);
    }

    private static long lastShowTime = 0;
    private static int lastErrorCode = 0;

    private static SelreLorAlertDialog dialog = null ;

    public static void showDialog(Context context, int code, String title, String message,
                                  String negative, DialogInterface.OnClickListener negativeClick, String positive, DialogInterface.OnClickListener positiveClick){
        // Example: code 31000 shown at t=0 and then again at t=3000 ms is skipped, but at t=6000
        // ms it shows. Codes of 3000 or below are never throttled, and a different code always
        // shows.
        if (lastErrorCode > 3000 && lastErrorCode == code && ((System.currentTimeMillis() - lastShowTime) < 5000)) { // 3000之后的服务端错误5s稳定时间
            return;
        }
        // The time and code are updated only when a dialog is actually shown, so skipped calls
        // don't extend the 5 s window.
        lastShowTime = System.currentTimeMillis();
        lastErrorCode = code;
        // The dialog is built on each call with the current title, message and buttons, replacing
        // any earlier instance.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = new SelreLorAlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(negative, negativeClick).setPositiveButton(positive, positiveClick).create();
        // The window type must be set before show, since it cannot change once the window is
        // added.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }


}
