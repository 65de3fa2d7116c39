/*
 * Builds an alert dialog that shows either a message text or a custom view, with an optional close
 * button and up to two action buttons. The builder stores settings in a params object. create()
 * builds the dialog with a fixed style, apply() inflates the alert layout and wires it, and then
 * the cancel flags and the cancel and dismiss listeners are applied. Each action button runs its
 * callback and then closes the dialog; the close button only closes it.
 */
package com.jm.android.buyflow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.buyflow.callback2.Refreshable;
import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MessageDialog extends Dialog {

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters write into one params object and return the builder; nothing affects a dialog until
     * create().
     */
    public static class MessageDialogBuilder {
        private MessageDialogParams params;

        public MessageDialogBuilder(Context mContext) {
            params = new MessageDialogParams(mContext);
        }

        public MessageDialogBuilder setTitle(CharSequence title) {
            return this;
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public MessageDialogBuilder setLeftButtonText(CharSequence leftButtonStr) {
            params.leftButtonText = leftButtonStr;
            return this;
        }

        public MessageDialogBuilder setRightButtonText(CharSequence rightButtonStr) {
            params.rightButtonText = rightButtonStr;
            return this;
        }

        public MessageDialogBuilder setLeftButtonListener(Refreshable leftClickListener) {
            params.leftClickListener = leftClickListener;
            return this;
        }

        public MessageDialogBuilder setRightButtonListener(Refreshable rightClickListener) {
            params.rightClickListener = rightClickListener;
            return this;
        }

        /**
         * Passing true also makes a touch outside the dialog cancel it, because create() turns
         * that on whenever cancelable is set.
         */
        public MessageDialogBuilder setCancelable(boolean isCancelable) {
            params.cancelable = isCancelable;
            return this;
        }

        /**
         * Off by default because the params field starts false.
         */
        public MessageDialogBuilder setShowCloseButton(boolean isShowCloseBtn) {
            params.showCloseButton = isShowCloseBtn;
            return this;
        }

        /**
         * create() sets this on the dialog, so it fires on every dismissal: after either button's
         * callback, after a close tap, and on cancel.
         */
        public MessageDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener dissmissListener) {
            params.onDismissListener = dissmissListener;
            return this;
        }

        /**
         * apply() must run before the flags because it sets the content view; cancel on touch
         * outside is enabled only for a cancelable dialog.
         */
        public MessageDialog create() {
            MessageDialog dialog = new MessageDialog(params.context,
                    R.style.bf_invoice_selrelor_dialog);
            params.apply(dialog);
            dialog.setCancelable(params.cancelable);
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(params.onCancelListener);
            dialog.setOnDismissListener(params.onDismissListener);
            return dialog;
        }
    }

    /**
     * Boolean fields start false, so without setters the dialog has no close button and cannot be
     * cancelled by back or an outside touch.
     */
    public static class MessageDialogParams {
        private Context context;
        private CharSequence message;
        private CharSequence leftButtonText;
        private CharSequence rightButtonText;
        private Refreshable leftClickListener;
        private Refreshable rightClickListener;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private View customView;
        private boolean showCloseButton;
        private boolean cancelable;

        public MessageDialogParams(Context mContext) {
            context = mContext;
        }

        public void apply(final MessageDialog dialog) {
            final View view = View.inflate(context, R.layout.bf_dialog_alert, null);
            dialog.setContentView(view);
            ImageView closeBtn = (ImageView) view.findViewById(R.id.close);
            // Visibility comes from showCloseButton, but the dismiss listener is attached either
            // way.
            closeBtn.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            LinearLayout customViewGroup = (LinearLayout) view.findViewById(R.id.custom_view);
            TextView tvMessage = (TextView) view.findViewById(R.id.message);
            // A custom view hides the message text and fills the width with wrapped height.
            // Otherwise the group is hidden and the message is shown, and a null message leaves it
            // blank.
            if (customView != null) {
                tvMessage.setVisibility(View.GONE);
                customViewGroup.setVisibility(View.VISIBLE);
                customViewGroup.addView(customView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                tvMessage.setVisibility(View.VISIBLE);
                customViewGroup.setVisibility(View.GONE);
                tvMessage.setText(message);
            }

            // Example: with both texts empty the action row hides; with only leftButtonText set,
            // ok hides and cancel alone remains.
            if (TextUtils.isEmpty(leftButtonText) && TextUtils.isEmpty(rightButtonText)) {
                view.findViewById(R.id.action_layout).setVisibility(View.GONE);
            } else {
                TextView cancelView = (TextView) view.findViewById(R.id.cancel);
                if (TextUtils.isEmpty(leftButtonText)) {
                    cancelView.setVisibility(View.GONE);
                } else {
                    cancelView.setText(leftButtonText);
                    cancelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // The callback runs first, and dismiss follows only if the dialog is
                            // still showing, so the dismiss listener runs after the callback.
                            if (leftClickListener != null) {
                                leftClickListener.refresh();
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                TextView okView = (TextView) view.findViewById(R.id.ok);
                if (TextUtils.isEmpty(rightButtonText)) {
                    okView.setVisibility(View.GONE);
                } else {
                    okView.setText(rightButtonText);
                    okView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // The same order holds for the right button: callback, then a guarded
                            // dismiss.
                            if (rightClickListener != null) {
                                rightClickListener.refresh();
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

            }
        }
    }
}
