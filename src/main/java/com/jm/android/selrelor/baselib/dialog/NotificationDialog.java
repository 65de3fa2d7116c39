/*
 * Provides a two-button dialog set up through a builder. The builder inflates the layout once,
 * fills in button texts and listeners, and in create builds a new dialog around that view without
 * showing it. The builder is also the click listener: it runs the matching callback, then
 * dismisses the dialog if it is showing, with analytics hooks around each click.
 */
package com.jm.android.selrelor.baselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jm.android.selrelor.baselib.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NotificationDialog extends Dialog {

    private Builder builder;

    private NotificationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @NBSInstrumented
    public static class Builder implements View.OnClickListener {

        Context context;
        View view;
        Button cancelButton;
        Button commitButton;

        NotificationDialog dialog;
        /**
         * This class has no setter for it, so a commit click always dismisses a showing dialog.
         */
        boolean dismissOnCommit = true;

        CancelListener cancelListener;
        ConfirmListener confirmListener;

        public Builder(Context context) {
            this.context = context;
            init();
        }

        private void init() {
            view = LayoutInflater.from(context).inflate(R.layout.open_notification_dialog, null);
            cancelButton = view.findViewById(R.id.cancel);
            commitButton = view.findViewById(R.id.commit);
            // Only cancel is wired here, so cancel dismisses the dialog even without a listener.
            // Commit clicks do nothing until setConfirmListener attaches the builder to that
            // button.
            cancelButton.setOnClickListener(this);
        }

        /**
         * 指定取消按钮的文字
         *
         * @param text
         */
        public Builder setCancelText(String text) {
            // Null or empty text keeps the label from the layout.
            if (!TextUtils.isEmpty(text)) {
                cancelButton.setText(text);
            }
            return this;
        }

        /**
         * 指定确认按钮的文字
         *
         * @param text
         */
        public Builder setCommitText(String text) {
            if (!TextUtils.isEmpty(text)) {
                commitButton.setText(text);
            }
            return this;
        }

        /**
         * 指定取消按钮的操作
         *
         * @param listener
         */
        public Builder setCancelListener(CancelListener listener) {
            cancelListener = listener;
            // Setting a listener also makes the button visible, even when the listener is null.
            cancelButton.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * 指定确定按钮的操作
         *
         * @param listener
         */
        public Builder setConfirmListener(ConfirmListener listener) {
            confirmListener = listener;
            commitButton.setVisibility(View.VISIBLE);
            commitButton.setOnClickListener(this);
            return this;
        }

        /**
         * 生成dialog，此操作不会显示dialog，需自行操作
         * eg:
         * Dialog dialog = new Builder(context).create(true);
         * dialog.show();
         *
         * @return 自定义的dialog
         */
        public NotificationDialog create(boolean isCancelable) {
            dialog = new NotificationDialog(context, R.style.sr_default_dialog);
            // A view can have only one parent, so calling create again first detaches the view
            // from the earlier dialog. The builder then tracks only the newest dialog, and clicks
            // dismiss that one.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            dialog.setContentView(view);
            dialog.setCancelable(isCancelable);
            //把builder对象保存到dialog中，方便dialog对其时行监听
            dialog.builder = this;
            return dialog;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The enter and exit calls bracket the click handling, and view tracking runs after
            // both.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            // The listener runs before dismissal, and dismissal is skipped when the dialog was
            // never created or is not showing.
            if (id == R.id.cancel) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else if (id == R.id.commit) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                if (dialog != null && dialog.isShowing() && dismissOnCommit) {
                    dialog.dismiss();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    public interface CancelListener {
        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
