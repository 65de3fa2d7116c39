/*
 * Shows one shared confirmation dialog that asks whether to keep playing on a non-Wifi connection,
 * with play and pause buttons forwarding to the caller's listeners. The instance is a lazily
 * created singleton guarded by double-checked locking. The dialog is built once and reused while
 * the field is non-null; either button, or any dismissal, resets it to null so the next show
 * builds a fresh one.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.jm.component.shortvideo.widget.ShortVideoTipsDialog;
import com.selrelor.usercenter.lib.tools.SafeDialogOper;

/**
 * Wifi警告dialog封装类，全局只有一个
 */

public class WifiWarningDialogManager {
    /**
     * volatile lets a thread see a fully constructed instance after the unsynchronized null check.
     */
    private volatile static WifiWarningDialogManager instance;
    private ShortVideoTipsDialog dialog;

    private String warningMessage = "当前使用的是非Wifi环境\n确定要继续吗？";

    public static WifiWarningDialogManager getInstance() {
        if (instance == null) {
            synchronized (WifiWarningDialogManager.class) {
                if (instance == null) {
                    instance = new WifiWarningDialogManager();
                }
            }
        }
        return instance;
    }

    public void show(Context context, View.OnClickListener pauseClick, View.OnClickListener playClick) {
        // Only a live Activity can host the dialog, so a null or finishing context returns without
        // building or showing anything.
        if (context == null) return;
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        // The listeners captured here belong to the call that builds the dialog; later calls made
        // while it exists reuse them and ignore their own.
        if (dialog == null) {
            ShortVideoTipsDialog.Builder builder = new ShortVideoTipsDialog.Builder(context);
            dialog = builder.setMessage(warningMessage)
                    .setCommitText("继续播放")
                    .setCommitListener(new ShortVideoTipsDialog.CommitListener() {
                        @Override
                        public void onCommit() {
                            if (playClick != null) {//回调方法可能为null
                                // onClick receives null as the view, so these listeners must not
                                // rely on their argument.
                                playClick.onClick(null);
                            }
                            SafeDialogOper.safeDismissDialog(dialog);
                            dialog = null;
                        }
                    })
                    .setCancelText("暂停播放")
                    .setCancelListener(new ShortVideoTipsDialog.CancelListener() {
                        @Override
                        public void onCancel() {
                            if (pauseClick != null) {
                                pauseClick.onClick(null);
                            }
                            SafeDialogOper.safeDismissDialog(dialog);
                            dialog = null;
                        }
                    })
                    .build();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Qualified with the outer class because the parameter named dialog shadows
                    // the field; this resets it on any dismissal, not only the two buttons.
                    WifiWarningDialogManager.this.dialog = null;
                }
            });
        }
        // A non-Activity context returns above, so no dialog is built for it.
        if (!dialog.isShowing() && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }
}
