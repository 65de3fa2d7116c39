/*
 * Builds a tip dialog with confirm and cancel buttons. A Builder inflates one layout, sets the
 * message and button texts on its views, and handles clicks for both buttons. Calling create wraps
 * that view in a styled dialog and links the two objects, so clicks run the listeners set earlier
 * and then dismiss the dialog.
 */
package com.jm.component.shortvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.component.shortvideo.ShortVideoResources;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class TipDialog extends Dialog {

    /**
     * Back-link to the Builder that made this dialog, assigned in Builder.create.
     */
    private Builder builder;

    /**
     * Private, so instances come only from Builder.create, which supplies the tip_dialog style.
     */
    private TipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    @NBSInstrumented
    public static class Builder implements View.OnClickListener {

        Context context;
        View contentView;
        FrameLayout container;
        TextView titleView;
        TextView messageView;
        Button confirmButton;
        Button cancelButton;
        ConfirmListener confirmListener;
        CancelListener cancelListener;
        TipDialog dialog;
        /**
         * When false, a cancel click still runs the cancel listener but leaves the dialog open;
         * the constructor starts it as true.
         */
        boolean dismissOnCancel;

        /**
         * Inflates the layout at once with no parent, so the setters below work on real views
         * before any dialog exists.
         */
        public Builder(Context context) {
            this.dismissOnCancel = true;
            this.context = context;
            contentView = LayoutInflater.from(context).inflate(ShortVideoResources.LayoutIds.dialog_tip, null);
            container = (FrameLayout) contentView.findViewById(ShortVideoResources.ShortVideoIdResources.tip_container);
            titleView = (TextView) contentView.findViewById(ShortVideoResources.ShortVideoIdResources.tip_title);
            messageView = (TextView) contentView.findViewById(ShortVideoResources.ShortVideoIdResources.tip_message);
            confirmButton = (Button) contentView.findViewById(ShortVideoResources.ShortVideoIdResources.tip_confirm);
            cancelButton = (Button) contentView.findViewById(ShortVideoResources.ShortVideoIdResources.tip_cancel);
        }

        public Builder setMessage(String msg) {
            messageView.setText(msg);
            return this;
        }

        /**
         * Null or empty text is ignored, keeping the label the layout gives the button.
         */
        public Builder setConfirmText(String text) {
            if (!TextUtils.isEmpty(text)) {
                confirmButton.setText(text);
            }
            return this;
        }


        public Builder setCancelText(String text) {
            if (!TextUtils.isEmpty(text)) {
                cancelButton.setText(text);
            }

            return this;
        }


        /**
         * A button is made visible and routed to this Builder's onClick only here, so a button
         * with no listener set gets no click handling from this class.
         */
        public Builder setConfirmListener(ConfirmListener listener) {
            this.confirmListener = listener;
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(this);
            return this;
        }


        public Builder setCancelListener(CancelListener listener) {
            this.cancelListener = listener;
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(this);
            return this;
        }

        /**
         * Call after the setters: each call builds a new dialog and repoints the dialog field, so
         * onClick dismisses only the most recent one.
         */
        public TipDialog create() {
            dialog = new TipDialog(context, ShortVideoResources.StyleIds.tip_dialog);
            dialog.setContentView(contentView);
            dialog.builder = this;
            return dialog;
        }

        /**
         * Dispatches on the view id: the listener runs first, then the dialog is dismissed; if
         * create was never called or the dialog is not showing, only the listener runs.
         */
        @Override
        public void onClick(View v) {
            // The instrumentation hooks bracket the handler body on entry and exit.
            NBSActionInstrumentation.onClickEventEnter(v,this);
            CrashTracker.onClick(v);
            int id = v.getId();
            if (id == ShortVideoResources.ShortVideoIdResources.tip_confirm) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else if (id == ShortVideoResources.ShortVideoIdResources.tip_cancel) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                // Unlike confirm, dismissing on cancel also requires dismissOnCancel.
                if (dialog != null && dialog.isShowing() && dismissOnCancel) {
                    dialog.dismiss();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
