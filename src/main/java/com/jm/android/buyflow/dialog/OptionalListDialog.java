/*
 * Builds a single-choice list dialog: tapping a row reports its position to a callback and closes
 * the dialog at once. The builder writes a params object. create() builds the dialog with a fixed
 * style, apply() inflates the layout and sets the title, an optional button and the caller's
 * adapter, and then the cancel flags and listeners are set. The action row is always made visible,
 * while its single button shows only when it has text.
 */
package com.jm.android.buyflow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.buyflow.callback2.IndexListener;
import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OptionalListDialog extends Dialog {

    public OptionalListDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 单选列表对话框
     **/
    public static class OptionalListDialogBuilder {
        private OptionalListDialogParams params;

        public OptionalListDialogBuilder(Context mContext) {
            params = new OptionalListDialogParams(mContext);
        }

        public OptionalListDialogBuilder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        /**
         * Null or empty text hides the only button, leaving row taps and, if cancelable, back or
         * an outside touch as the ways to close.
         */
        public OptionalListDialogBuilder setButtonText(CharSequence buttonStr) {
            params.buttonText = buttonStr;
            return this;
        }

        public OptionalListDialogBuilder setItemCheckedListener(IndexListener itemCheckedListener) {
            params.itemCheckedListener = itemCheckedListener;
            return this;
        }

        public OptionalListDialogBuilder setAdapter(ListAdapter adapter) {
            params.adapter = adapter;
            return this;
        }

        /**
         * When true, create() also enables cancel on touch outside.
         */
        public OptionalListDialogBuilder setCancelable(boolean isCancelable) {
            params.cancelable = isCancelable;
            return this;
        }

        /**
         * apply() sets the content view first; the cancel flags and listeners then go onto the
         * finished dialog.
         */
        public OptionalListDialog create() {
            OptionalListDialog dialog = new OptionalListDialog(params.context,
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
     * cancelable starts false, so by default back and outside touches do not close the dialog.
     */
    public static class OptionalListDialogParams {
        private Context context;
        private CharSequence title;
        private CharSequence buttonText;
        private ListAdapter adapter;
        private IndexListener itemCheckedListener;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private boolean cancelable;

        public OptionalListDialogParams(Context mContext) {
            context = mContext;
        }

        public void apply(final OptionalListDialog dialog) {
            final View view = View.inflate(context, R.layout.bf_dialog_optional_list, null);
            dialog.setContentView(view);
            ((TextView) view.findViewById(R.id.title)).setText(title);
            // The row is forced visible whatever the button text is; only the button inside it
            // gets hidden.
            view.findViewById(R.id.action_layout).setVisibility(View.VISIBLE);
            Button btnCancel = (Button) view.findViewById(R.id.cancel);
            if(TextUtils.isEmpty(buttonText)){
                btnCancel.setVisibility(View.GONE);
            }else{
                btnCancel.setVisibility(View.VISIBLE);
                btnCancel.setText(buttonText);
                btnCancel.setOnClickListener(new View.OnClickListener() {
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
            }

            ListView listView = (ListView) view.findViewById(R.id.list);
            // The adapter is used as given; no choice mode is set on the list, so any checked look
            // comes from the adapter's own views.
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    // The position reaches the callback before dismiss, so the callback runs while
                    // the dialog is still showing and before the dismiss listener.
                    if (itemCheckedListener != null) {
                        itemCheckedListener.onIndexChanged(position);
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }
    }
}
