/*
 * Wraps AndPermission runtime requests. The two shorter overloads funnel into
 * requestPermissionsWithDialog, passing a null fail action and enabling the settings dialog
 * respectively. A request shows RationaleDialog when the library asks for a rationale and runs the
 * success action on grant. On denial it shows a toast, then either calls the fail callback
 * directly or, if a permission is always-denied and dialogs are allowed, shows a settings dialog
 * whose buttons lead to that callback. SettingDialogListener carries the dialog's button result
 * back into the denial handler.
 */
package com.jm.android.selrelor.baselib.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 请求权限工具类
 */

public class PermissionUtils {

    /**
     * 请求权限
     *
     * @param context
     * @param permissions   需要获得的权限
     * @param successAction 获得权限后调用参数
     */
    public static void requestPermissions(Context context
            , String[] permissions
            , Action<List<String>> successAction) {
        // With no fail action, a denial only shows the toast and, for always-denied permissions,
        // the settings dialog.
        requestPermissionsWithFailAction(context, permissions, successAction, null);
    }

    /**
     * 请求权限
     *
     * @param context
     * @param permissions   需要获得的权限
     * @param successAction 获得权限后调用
     * @param failAction    被拒绝后调用函数
     */
    public static void requestPermissionsWithFailAction(Context context
            , String[] permissions
            , Action<List<String>> successAction
            , Action<List<String>> failAction) {
        // The settings dialog is always enabled on this path.
        requestPermissionsWithDialog(context, permissions, true, successAction, failAction);
    }

    /**
     * 请求权限
     *
     * @param context
     * @param permissions          需要获得的权限
     * @param isDeniedShowDialog   拒绝后是否显示设置dialog
     * @param successAction        获得权限后调用参数
     * @param failOrCancelCallback 被拒绝后调用或者点击设置dialog取消后调用
     */
    public static void requestPermissionsWithDialog(Context context
            , String[] permissions
            , boolean isDeniedShowDialog
            , Action<List<String>> successAction
            , Action<List<String>> failOrCancelCallback) {
        // start() only begins the request; the granted and denied actions run later, when the
        // library delivers the result.
        AndPermission.with(context).runtime().permission(permissions)
                .rationale(newRationale())
                .onGranted(successAction)
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The toast appears on every denial, before the always-denied check
                        // decides what happens next.
                        JmToast.show("权限被拒绝，无法使用此功能");
                        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                        if (AndPermission.hasAlwaysDeniedPermission(context, data)) {
                            if (isDeniedShowDialog) {
                                // Both buttons forward the same denied list to
                                // failOrCancelCallback; on confirm, showSettingDialog has already
                                // opened the settings page first. If showSettingDialog skips the
                                // dialog because the context is null or finishing, the callback is
                                // not reached.
                                showSettingDialog(context, data, new SettingDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        if (failOrCancelCallback != null) {
                                            failOrCancelCallback.onAction(data);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (failOrCancelCallback != null) {
                                            failOrCancelCallback.onAction(data);
                                        }
                                    }
                                });
                            } else if (failOrCancelCallback != null) {
                                failOrCancelCallback.onAction(data);
                            }
                        } else {

                            // The permission was denied but can still be asked again, so no dialog
                            // is shown and the callback runs immediately.
                            if (failOrCancelCallback != null) {
                                failOrCancelCallback.onAction(data);
                            }
                        }
                    }
                }).start();
    }

    /**
     * 权限使用描述diolog
     *
     * @return 提示弹窗
     */
    public static RationaleDialog newRationale() {
        // A new RationaleDialog is returned on each call; the instance holds no state.
        return new RationaleDialog();
    }

    /**
     * 拒绝权限描述Dialog
     */
    public static final class RationaleDialog implements Rationale<List<String>> {

        @Override
        public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
            // transformText turns permission strings into readable names, which are listed one per
            // line under the header text.
            List<String> permissionNames = com.yanzhenjie.permission.runtime.Permission.transformText(context, permissions);
            String message = String.format("获取以下权限确保程序正常运行:\r\n\r\n%s", TextUtils.join("\n", permissionNames));

            // Continue calls executor.execute() and Cancel calls executor.cancel(). The dialog is built with
            // createCancelable(false).
            new TipsDialog2.Builder(context)
                    .setMessage(message)
                    .setCommitText("继续")
                    .setCommitListener(new TipsDialog2.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            executor.execute();
                        }
                    })
                    .setCancelText("取消")
                    .setCancelListener(new TipsDialog2.CancelListener() {
                        @Override
                        public void onCancel() {
                            executor.cancel();
                        }
                    })
                    .createCancelable(false)
                    .show();
        }
    }


    /**
     * 拒绝后显示设置dialog
     *
     * @param context
     * @param permissions
     */
    public static void showSettingDialog(Context context
            , List<String> permissions
            , final SettingDialogListener settingDialogListener) {
        // The cast requires an Activity context; any other context type throws ClassCastException
        // here. When the context is null or finishing, no dialog is shown and the listener is
        // never called.
        if (context != null && !((Activity) context).isFinishing()) {

            List<String> permissionNames = com.yanzhenjie.permission.runtime.Permission.transformText(context, permissions);
            String message = String.format("请在设置中打开以下权限:\r\n\r\n%s", TextUtils.join("\n", permissionNames));

            new TipsDialog2.Builder(context)
                    .setMessage(message)
                    .setCommitText("去开启")
                    .setCommitListener(new TipsDialog2.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The settings page is launched before the listener's onConfirm, so
                            // the fail callback runs after the user has been sent to settings.
                            openAppSettings(context);
                            if (settingDialogListener != null) {
                                settingDialogListener.onConfirm();
                            }
                        }
                    })
                    .setCancelText("取消")
                    .setCancelListener(new TipsDialog2.CancelListener() {
                        @Override
                        public void onCancel() {
                            if (settingDialogListener != null) {
                                settingDialogListener.onCancel();
                            }
                        }
                    })
                    .createCancelable(false)
                    .show();
        }
    }

    /**
     * For each dialog shown, one of these methods is called, matching the button the user pressed.
     */
    public interface SettingDialogListener {

        void onConfirm();

        void onCancel();
    }

    /**
     * 去设置页
     */
    public static void openAppSettings(Context context) {
        // Opens this app's settings page through AndPermission's setting request, passing 64321 to
        // start.
        AndPermission.with(context).runtime()
                .setting()
                .start(64321);
    }
}
