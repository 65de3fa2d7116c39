/*
 * Builds a two-button confirmation dialog. The Builder setters record the message, button labels
 * and listeners into a Params holder. create makes the dialog with its theme, lets Params inflate
 * the layout and bind the texts and clicks, then makes the dialog cancelable by back press and by
 * an outside touch. Button clicks only forward to the given listeners and neither button closes
 * the dialog itself, so a listener that should close it must call dismiss.
 */
package com.jm.android.buyflow.dialog.paycenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LeaveDialog extends Dialog {

    /**
     * theme is a style resource id; Builder.create always passes its own style.
     */
    public LeaveDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        /**
         * Params is read only when create runs, so every setter must be called before create;
         * later calls do not change a dialog that already exists.
         */
        Params params;

        public Builder(Context context) {
            params = new Params(context);
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setLeftButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.leftText = text;
            params.leftListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.rightText = text;
            params.rightListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the same Params, so one builder can produce several
         * dialogs that share the same texts and listeners.
         */
        public LeaveDialog create() {
            final LeaveDialog dialog = new LeaveDialog(params.context, R.style.bf_invoice_selrelor_dialog);
            params.apply(dialog);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

    /**
     * Holds what the builder collects. A field left unset stays null, which gives empty text or a
     * button that does nothing beyond tracking.
     */
    private static class Params {
        Context context;
        CharSequence message;
        DialogInterface.OnClickListener leftListener;
        CharSequence leftText;
        DialogInterface.OnClickListener rightListener;
        CharSequence rightText;

        Params(Context context) {
            this.context = context;
        }


        private void apply(final LeaveDialog dialog) {
            // The view is set as content first so that the dialog.findViewById lookups below can
            // find its children.
            View view = View.inflate(context, R.layout.bf_dialog_paycenter_leave, null);
            dialog.setContentView(view);
            TextView content = (TextView) dialog.findViewById(R.id.content);
            content.setText(message);

            TextView left = (TextView) dialog.findViewById(R.id.left_btn);
            left.setText(leftText);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(leftListener != null) {
                        // -1 equals DialogInterface.BUTTON_POSITIVE, so the left button reports
                        // itself as the positive button.
                        leftListener.onClick(dialog, -1);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            TextView right = (TextView) dialog.findViewById(R.id.right_btn);
            right.setText(rightText);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(rightListener != null) {
                        // -2 equals DialogInterface.BUTTON_NEGATIVE for the right button.
                        rightListener.onClick(dialog, -2);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
