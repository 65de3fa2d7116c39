/*
 * Builds a general dialog from a builder and guards show and dismiss against a missing or
 * finishing context. The builder's setters only write fields of one params object. create()
 * constructs the dialog with a fixed style, then apply() inflates the common layout and fills the
 * title, close button, custom view and action buttons. After that, the cancel flags and the cancel
 * and dismiss listeners are set on the finished dialog. The click handlers read the params fields
 * when a click happens, not when apply() runs.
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

import butterknife.ButterKnife;

import com.jm.android.buyflow.callback2.Refreshable;
import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自定义对话框基类，集成自定义的BaseDialogParams参数
 **/

public class BaseDialog extends Dialog {

    /**
     * A subclass that overrides getLayoutId gets its layout set here before ButterKnife binds
     * views, so bound fields must be in that layout. The default -1 leaves the content empty for
     * apply() to fill later.
     */
    public BaseDialog(Context context, int theme) {
        super(context, theme);
        if (getLayoutId() != -1){
            setContentView(getLayoutId());
        }
        ButterKnife.bind(this);
    }

    /**
     * -1 means no layout; the builder path relies on this because apply() sets the content
     * afterwards.
     */
    protected int getLayoutId(){
        return -1;
    }

    /**
     * Returns without showing when the context is null or is an Activity that is finishing, since
     * adding a window for a finishing Activity can fail on Android.
     */
    @Override
    public void show() {
        if (this.getContext() == null || (this.getContext() instanceof Activity && ((Activity) this.getContext()).isFinishing())) {
            return;
        }

        super.show();
    }

    @Override
    public void dismiss() {
        // Dismiss is skipped only when there is no context; a finishing Activity still dismisses
        // so the window is released.
        if (this.getContext() == null) {
            return;
        }

        super.dismiss();
    }

    /**
     * Each setter stores into params and returns the builder for chaining; nothing reaches a
     * dialog until create().
     */
    public static class BaseDialogBuilder {
        private BaseDialogParams params;

        public BaseDialogBuilder(Context mContext) {
            params = new BaseDialogParams(mContext);
        }

        public BaseDialogBuilder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public BaseDialogBuilder setShowCloseButton(boolean isShowCloseBtn) {
            params.showCloseButton = isShowCloseBtn;
            return this;
        }

        public BaseDialogBuilder setRightButtonText(CharSequence rightButtonStr) {
            params.rightButtonText = rightButtonStr;
            return this;
        }

        public BaseDialogBuilder setCustomView(View view) {
            this.params.customView = view;
            return this;
        }

        /**
         * apply() must run first because it sets the content view. The touch-outside flag is only
         * turned on when cancelable is true, because on Android enabling cancel on touch outside
         * also makes the dialog cancelable again.
         */
        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(params.context,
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
     * Holds the builder's settings. Unset fields stay null or false, and apply() treats null or
     * empty button texts as hidden buttons.
     */
    public static class BaseDialogParams {
        private Context context;
        private CharSequence title;
        private CharSequence leftButtonText;
        private CharSequence rightButtonText;
        private Refreshable leftClickListener;
        private Refreshable rightClickListener;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private View customView;
        private boolean showCloseButton;
        private boolean cancelable;

        public BaseDialogParams(Context mContext) {
            context = mContext;
        }

        public void apply(final BaseDialog dialog) {
            final View view = View.inflate(context, R.layout.bf_dialog_common, null);
            dialog.setContentView(view);
            ((TextView) view.findViewById(R.id.title)).setText(title);
            ImageView closeBtn = (ImageView) view.findViewById(R.id.close);
            // The listener is attached even when the button is hidden, so making it visible later
            // needs no new wiring.
            closeBtn.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The NBS enter and exit calls bracket the handler body, and the Sensors call
                    // records the click afterwards; new logic belongs between them.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            LinearLayout customViewGroup = (LinearLayout)view.findViewById(R.id.custom_view);
            // The custom view is added at full width with wrapped height. With none set, the group
            // keeps the visibility given by the layout.
            if (customView != null) {
                customViewGroup.setVisibility(View.VISIBLE);
                customViewGroup.addView(customView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Example: with only rightButtonText set, the action row stays, cancel is hidden and
            // only ok shows; with both empty, the whole row is hidden.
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
                            // The callback runs before dismiss, so it sees the dialog still
                            // showing and runs before the dismiss listener.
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
