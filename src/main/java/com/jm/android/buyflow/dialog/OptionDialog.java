/*
 * Builds a confirm-style dialog from a shared option layout. OptionBuilder fills one OptionParams,
 * and create() constructs an OptionDialog with the common dialog style. applyTo then inflates and
 * wires the layout, after which the cancel behaviour and the listeners are set. The body shows
 * either the custom view or the message text, and the bottom bar shows a button for each non-empty
 * label. Positive, negative and close clicks go to the Option listener classes, which read their
 * callbacks from the same params object when clicked.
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

import com.jm.android.buyflow.listener.PageActionCallback;
import com.jm.android.resources.AppResources;

public class OptionDialog extends Dialog {

    /**
     * Sets no content; OptionParams.applyTo supplies the layout when the builder creates the
     * dialog.
     */
    public OptionDialog(Context context, int theme) {
        super(context, theme);
    }

    // 定制Dialog样式 AlertDialog
    public static class OptionBuilder {
        private OptionParams params;

        public OptionBuilder(Context context) {
            params = new OptionParams(context);
        }

        public OptionBuilder setTitle(CharSequence title) {
            return this;
        }

        public OptionBuilder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public OptionBuilder setPositiveText(CharSequence text) {
            params.positiveText = text;
            return this;
        }

        public OptionBuilder setNegativeText(CharSequence text) {
            params.negativeText = text;
            return this;
        }

        public OptionBuilder setPositiveListener(
                PageActionCallback listener) {
            params.positiveListener = listener;
            return this;
        }

        public OptionBuilder setNegativeListener(
                PageActionCallback listener) {
            params.negativeListener = listener;
            return this;
        }

        /**
         * When true, create also lets a touch outside the dialog cancel it; when false, the back
         * key cannot cancel it either.
         */
        public OptionBuilder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public OptionBuilder setShowCloseButton(boolean show) {
            params.showCloseButton = show;
            return this;
        }

        /**
         * Runs after any dismissal, including those made by the button and close listeners.
         */
        public OptionBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            params.dismissListener = listener;
            return this;
        }

        public OptionDialog create() {
            final OptionDialog dialog = new OptionDialog(params.context, AppResources.DialogStyles.commonDialog);
            params.applyTo(dialog);
            dialog.setCancelable(params.cancelable);
            // Guarded because setCanceledOnTouchOutside(true) also makes a dialog cancelable;
            // calling it unconditionally would undo setCancelable(false).
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(params.cancelListener);
            dialog.setOnDismissListener(params.dismissListener);
            return dialog;
        }
    }

    public static class OptionParams {
        private Context context;

        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        /**
         * Package-private so that OptionPositiveListener and OptionNegativeListener can read the
         * callbacks when a button is tapped.
         */
        PageActionCallback positiveListener;
        PageActionCallback negativeListener;

        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private View customView;

        private boolean cancelable;
        private boolean showCloseButton;

        public OptionParams(Context context) {
            this.context = context;
        }

        public void applyTo(OptionDialog dialog) {
            View view = View.inflate(context, AppResources.LayoutRes.optionDialog, null);
            dialog.setContentView(view);

            // 关闭按钮
            ImageView closeImageView = view.findViewById(AppResources.IdRes.closeButton);
            closeImageView.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
            // The listener is attached even when the icon is hidden; it then receives no clicks.
            closeImageView.setOnClickListener(new OptionDismissListener(this, dialog));

            // Exactly one of custom view and message is shown: with a custom view the message text
            // is hidden and the container shown, otherwise the reverse, and the message text is
            // set.
            if(customView != null) {
                LinearLayout container = view.findViewById(AppResources.IdRes.customContainer);
                TextView messageText = view.findViewById(AppResources.IdRes.messageText);
                messageText.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                container.addView(customView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                LinearLayout container = view.findViewById(AppResources.IdRes.customContainer);
                TextView messageText = view.findViewById(AppResources.IdRes.messageText);
                messageText.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
                messageText.setText(message);
            }

            // 是否有底部文字
            if(TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText)) {
                // Hidden only when both labels are null or empty; e.g. positive "OK" and negative
                // "" keeps the bar and hides just the negative button.
                view.findViewById(AppResources.IdRes.bottomBar).setVisibility(View.GONE);
            } else {
                // 确认按钮
                TextView positiveButton = view.findViewById(AppResources.IdRes.positiveButton);
                if(TextUtils.isEmpty(positiveText)) {
                    positiveButton.setVisibility(View.GONE);
                } else {
                    positiveButton.setText(positiveText);
                    // The listener runs the positive callback first, then dismisses the dialog.
                    positiveButton.setOnClickListener(new OptionPositiveListener(this, dialog));
                }

                TextView negativeButton = view.findViewById(AppResources.IdRes.negativeButton);
                if(TextUtils.isEmpty(negativeText)) {
                    negativeButton.setVisibility(View.GONE);
                } else {
                    negativeButton.setText(negativeText);
                    // 取消按钮
                    negativeButton.setOnClickListener(new OptionNegativeListener(this, dialog));
                }
            }
        }
    }
}
