/*
 * Builds a modal dialog from a shared layout. BindableBuilder gathers settings into one
 * BindableParams, and create() makes the dialog with the common dialog style. It then lets applyTo
 * inflate and wire the layout, and afterwards applies the cancel behaviour and the cancel and
 * dismiss listeners. Close and button clicks go to the Bindable listener classes, which keep the
 * same params object and read its callbacks when clicked. show and dismiss do nothing while the
 * host activity is finishing.
 */
package com.jm.android.buyflow.dialog;

import android.app.Activity;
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

import butterknife.ButterKnife;

public class BindableDialog extends Dialog {

    public BindableDialog(Context context, int theme) {
        super(context, theme);
        // Subclasses that override getLayoutId get their layout set here, before ButterKnife.bind,
        // so the bound views exist; with the default -1 nothing is set and applyTo supplies the
        // content later.
        if(getLayoutId() != -1) {
            setContentView(getLayoutId());
        }
        ButterKnife.bind(this);
    }

    protected int getLayoutId() {
        return -1;
    }

    @Override
    public void show() {
        // Showing a dialog over a finishing activity can fail on its dying window, so the call is
        // dropped; contexts that are not activities pass straight through.
        if(getContext() == null || (getContext() instanceof Activity && ((Activity) getContext()).isFinishing())) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Same guard as show: while the activity finishes, the dialog is left alone, so the
        // dismiss listener does not run from this call.
        if(getContext() == null || (getContext() instanceof Activity && ((Activity) getContext()).isFinishing())) {
            return;
        }
        super.dismiss();
    }

    // 定制Dialog样式 AlertDialog
    public static class BindableBuilder {
        /**
         * Holds every setting until create and is then shared with the click listeners; a view can
         * have only one parent, so a builder with a custom view yields one dialog.
         */
        private BindableParams params;

        public BindableBuilder(Context context) {
            params = new BindableParams(context);
        }

        public BindableBuilder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public BindableBuilder setShowCloseButton(boolean show) {
            params.showCloseButton = show;
            return this;
        }

        public BindableBuilder setNegativeText(CharSequence text) {
            params.negativeText = text;
            return this;
        }

        public BindableBuilder setCustomView(View customView) {
            params.customView = customView;
            return this;
        }

        public BindableDialog create() {
            final BindableDialog dialog = new BindableDialog(params.context, AppResources.DialogStyles.commonDialog);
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

    public static class BindableParams {
        private Context context;

        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        /**
         * Package-private, unlike the other fields, because the button click listeners read these
         * directly when a button is tapped.
         */
        PageActionCallback positiveListener;
        PageActionCallback negativeListener;

        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;

        private View customView;
        private boolean cancelable;
        private boolean showCloseButton;

        public BindableParams(Context context) {
            this.context = context;
        }

        public void applyTo(BindableDialog dialog) {
            // Inflates a fresh view tree and sets it as content, replacing anything the
            // constructor set from getLayoutId.
            View view = View.inflate(context, AppResources.LayoutRes.bindableDialog, null);
            dialog.setContentView(view);
            TextView messageTextView = view.findViewById(AppResources.IdRes.titleText);
            messageTextView.setText(message);
            // 关闭按钮
            ImageView closeImageView = view.findViewById(AppResources.IdRes.closeButton);
            closeImageView.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
            closeImageView.setOnClickListener(new BindableDismissListener(this, dialog));

            LinearLayout container = view.findViewById(AppResources.IdRes.customContainer);
            if(customView != null) {
                container.setVisibility(View.VISIBLE);
                container.addView(customView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // 是否有底部文字
            if(TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText)) {
                // The bar hides only when both labels are null or empty; e.g. positive null and
                // negative "Cancel" keeps the bar with only the negative button, whose listener is
                // attached.
                view.findViewById(AppResources.IdRes.bottomBar).setVisibility(View.GONE);
            } else {
                // 确认按钮
                TextView positiveButton = view.findViewById(AppResources.IdRes.positiveButton);
                if(TextUtils.isEmpty(positiveText)) {
                    positiveButton.setVisibility(View.GONE);
                } else {
                    positiveButton.setText(positiveText);
                    positiveButton.setOnClickListener(new BindablePositiveListener(this, dialog));
                }

                TextView negativeButton = view.findViewById(AppResources.IdRes.negativeButton);
                if(TextUtils.isEmpty(negativeText)) {
                    negativeButton.setVisibility(View.GONE);
                } else {
                    negativeButton.setText(negativeText);
                    // 取消按钮
                    negativeButton.setOnClickListener(new BindableNegativeListener(this, dialog));
                }
            }
        }
    }
}
