/*
 * Two-button tips dialog assembled through a Builder. The Builder inflates the layout and caches
 * its views at construction, and chainable setters fill in text and listeners. create or
 * createCancelable then wraps the same inflated view in a new dialog and links the two. The
 * Builder also handles clicks on both buttons: it runs the matching listener first and then
 * dismisses the dialog if it is showing.
 */
package com.jm.android.selrelor.baselib.tools;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Constructed only through Builder.create or createCancelable, which also set the builder field.
 */
public class TipsDialog2 extends Dialog {
    private Builder builder;

    private TipsDialog2(Context context, int theme) {
        super(context, theme);
    }

    public interface CancelListener {
        public void onCancel();
    }

    public interface ConfirmListener {
        public void onConfirm();
    }

    @NBSInstrumented
    public static class Builder implements View.OnClickListener {
        Context context;
        View contentView;
        TipsDialog2 dialog;
        CancelListener cancelListener;
        ConfirmListener confirmListener;
        TextView titleView;
        View lineView;
        TextView messageView;
        Button cancelButton;
        Button commitButton;
        FrameLayout contentContainer;
        /**
         * When false, a confirm click leaves the dialog open, while cancel clicks dismiss it
         * regardless.
         */
        boolean dismissOnConfirm = true;


        public Builder(Context context) {
            this.context = context;
            contentView = LayoutInflater.from(context).inflate(R.layout.jmwidget_dialog_tips, null);
            contentContainer = (FrameLayout) contentView.findViewById(R.id.content);
            titleView = (TextView) contentView.findViewById(R.id.title);
            lineView = contentView.findViewById(R.id.view_line);
            messageView = (TextView) contentView.findViewById(R.id.message);
            cancelButton = (Button) contentView.findViewById(R.id.cancel);
            commitButton = (Button) contentView.findViewById(R.id.commit);
            // Only the cancel button is wired here; the commit button gets this listener in
            // setCommitListener, so without that call commit clicks reach no handler.
            cancelButton.setOnClickListener(this);
            // Caps the message height at screen height minus 250dp; if 250dp converts to 750 px on
            // a 1920 px screen, the cap is 1170 px.
            int maxHeight = DisplayUtils.getScreenHeight(context) - DisplayUtils.dip2px(context, 250);
            messageView.setMaxHeight(maxHeight);
        }

        public Builder setTitle(String title) {
            titleView.setText(title);
            return this;
        }

        public Builder setMessage(String msg) {
            messageView.setText(msg);
            return this;
        }

        public Builder setMessageWithAutoLink(CharSequence text, boolean autoLink) {
            messageView.setText(text);
            if (autoLink) {
                messageView.setAutoLinkMask(Linkify.ALL);
            }
            // The movement method is set even when autoLink is false, so links already carried as
            // spans in the text respond to taps.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            messageView.setGravity(gravity);
            return this;
        }

        public Builder setCancelText(String text) {
            // Null or empty text keeps whatever label the layout already shows.
            if (!TextUtils.isEmpty(text)) {
                cancelButton.setText(text);
            }
            return this;
        }

        public Builder setCommitText(String text) {
            if (!TextUtils.isEmpty(text)) {
                commitButton.setText(text);
            }
            return this;
        }

        /**
         * Besides storing the listener, this call is what makes the button visible, so without it
         * the button shows only if the layout does.
         */
        public Builder setCancelListener(CancelListener listener) {
            cancelListener = listener;
            cancelButton.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setCommitListener(ConfirmListener listener) {
            confirmListener = listener;
            commitButton.setVisibility(View.VISIBLE);
            commitButton.setOnClickListener(this);
            return this;
        }

        /**
         * Each call makes a new dialog around the same inflated contentView and replaces the
         * dialog reference that onClick dismisses, so one Builder serves one dialog.
         */
        public TipsDialog2 create() {
            dialog = new TipsDialog2(context, R.style.sr_default_dialog);
            dialog.setContentView(contentView);
            dialog.builder = this;
            return dialog;
        }

        /**
         * The same as create, plus setCancelable; passing false stops the back key and outside
         * touches from closing the dialog.
         */
        public TipsDialog2 createCancelable(boolean isCancelable) {
            dialog = new TipsDialog2(context, R.style.sr_default_dialog);
            dialog.setContentView(contentView);
            dialog.setCancelable(isCancelable);
            dialog.builder = this;
            return dialog;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {   // 埋点数据收集
            // The instrumentation enter and exit calls bracket the handling, and the view tracking
            // call comes after them, so every click is recorded whichever button it came from.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            int id = view.getId();
            if (id == R.id.cancel) {
                // The listener runs before dismissal, so it still sees the dialog showing.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                if ((dialog != null) && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else if (id == R.id.commit) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                if ((dialog != null) && dialog.isShowing() && dismissOnConfirm) {
                    dialog.dismiss();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
