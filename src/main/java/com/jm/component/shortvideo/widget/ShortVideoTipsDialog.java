/*
 * Builds a themed tip dialog whose message, button labels and button visibility are set through a
 * chained Builder. The Builder inflates the content at construction, and each setter edits those
 * views directly. build wraps the views in a new dialog and links the dialog back to the builder.
 * The Builder also handles button clicks: it calls the registered listener first, then dismisses
 * the dialog. For the commit button, dismissal depends on dismissOnCommit.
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

import com.jm.component.shortvideo.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShortVideoTipsDialog extends Dialog {
    private Builder builder;

    /**
     * Private, so instances come only from Builder.build, which also sets the builder field.
     */
    private ShortVideoTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface CommitListener {
        void onCommit();
    }

    /**
     * The dialog field holds the dialog from the most recent build call, and clicks dismiss only
     * that one.
     */
    @NBSInstrumented
    public static class Builder implements View.OnClickListener {
        Context context;
        ShortVideoTipsDialog dialog;
        View contentView;
        FrameLayout contentLayout;
        TextView titleView;
        TextView messageView;
        Button commitButton;
        Button cancelButton;
        CancelListener cancelListener;
        CommitListener commitListener;
        /**
         * Defaults to true, so the commit button closes the dialog after its listener runs.
         */
        boolean dismissOnCommit = true;

        public Builder(Context context) {
            this.context = context;
            contentView = LayoutInflater.from(context).inflate(R.layout.sv_dialog_tips, null);

            contentLayout = (FrameLayout) contentView.findViewById(R.id.content);
            titleView = (TextView) contentView.findViewById(R.id.title);
            messageView = (TextView) contentView.findViewById(R.id.message);

            cancelButton = (Button) contentView.findViewById(R.id.cancel);
            commitButton = (Button) contentView.findViewById(R.id.commit);
        }

        public Builder setMessage(String message) {
            messageView.setText(message);
            return this;
        }


        /**
         * Null or empty text is ignored, keeping the label from the layout.
         */
        public Builder setCancelText(String text) {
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
         * Registering a listener is what makes its button visible and clickable. A button whose
         * listener is never set keeps the layout's visibility and gets no click handler from this
         * builder.
         */
        public Builder setCancelListener(CancelListener listener) {
            this.cancelListener = listener;
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(this);
            return this;
        }

        public Builder setCommitListener(CommitListener listener) {
            this.commitListener = listener;
            commitButton.setVisibility(View.VISIBLE);
            commitButton.setOnClickListener(this);
            return this;
        }

        /**
         * Setters edit the shared views, so setter calls made after build still change the built
         * dialog's content.
         */
        public ShortVideoTipsDialog build() {
            dialog = new ShortVideoTipsDialog(context, R.style.sv_default_dialog);
            dialog.setContentView(contentView);
            dialog.builder = this;
            return dialog;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // The listener runs before dismissal, so it sees the dialog still showing. The
            // isShowing check skips dismissing a dialog that was never shown or is already closed.
            int id = view.getId();
            if (id == R.id.cancel) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else if (id == R.id.commit) {
                if (commitListener != null) {
                    commitListener.onCommit();
                }
                if (dialog != null && dialog.isShowing() && dismissOnCommit) {
                    dialog.dismiss();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
