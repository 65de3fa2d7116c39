/*
 * Builds a dialog with a title, an optional description and subtitle, a list fed by the caller's
 * adapter, a close button and up to two action buttons. The builder writes settings into a params
 * object. create() builds the dialog with a fixed style, apply() inflates the list layout and
 * wires every part, and then the cancel flags and listeners are set. The list height comes from
 * the first row so that two rows fit. Item taps report their position without closing the dialog,
 * and the description shows only when neither action button has text.
 */
package com.jm.android.buyflow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.buyflow.callback2.CountListener;
import com.jm.android.buyflow.callback2.Refreshable;
import com.jm.android.buyflowbiz.R;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Holds no state of its own; all of its content comes from ListDialogParams.apply through the
 * builder.
 */
public class ListDialog extends Dialog {

    public ListDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Every setter only stores into params and returns the builder, so the order of setter calls
     * does not matter; only the state at create() counts.
     */
    public static class ListDialogBuilder {
        private ListDialogParams params;

        public ListDialogBuilder(Context mContext) {
            params = new ListDialogParams(mContext);
        }

        public ListDialogBuilder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public ListDialogBuilder setDescription(CharSequence desc) {
            params.description = desc;
            return this;
        }

        public ListDialogBuilder setSubTitle(CharSequence subTitle) {
            params.subTitle = subTitle;
            return this;
        }

        public ListDialogBuilder setSubTitleDrawable(Drawable drawable) {
            params.subTitleDrawable = drawable;
            return this;
        }

        public ListDialogBuilder setItemClickListener(CountListener itemClickListener) {
            params.itemClickListener = itemClickListener;
            return this;
        }

        public ListDialogBuilder setAdapter(ListAdapter adapter) {
            params.adapter = adapter;
            return this;
        }

        public ListDialogBuilder setSubTitleClickListener(Refreshable subTitleClickListener) {
            params.subTitleClickListener = subTitleClickListener;
            return this;
        }

        public ListDialogBuilder setDescriptionClickListener(Refreshable descClickListener) {
            params.descriptionClickListener = descClickListener;
            return this;
        }

        public ListDialogBuilder setLeftButtonText(CharSequence leftButtonStr) {
            params.leftButtonText = leftButtonStr;
            return this;
        }

        public ListDialogBuilder setRightButtonText(CharSequence rightButtonStr) {
            params.rightButtonText = rightButtonStr;
            return this;
        }

        public ListDialogBuilder setLeftButtonListener(Refreshable leftClickListener) {
            params.leftClickListener = leftClickListener;
            return this;
        }

        public ListDialogBuilder setRightButtonListener(Refreshable rightClickListener) {
            params.rightClickListener = rightClickListener;
            return this;
        }

        public ListDialogBuilder setShowCloseButton(boolean showClose) {
            params.showCloseButton = showClose;
            return this;
        }

        /**
         * apply() runs before the flags because it sets the content view. Because cancelable
         * starts true in the params, this path turns on cancel on touch outside by default.
         */
        public ListDialog create() {
            ListDialog dialog = new ListDialog(params.context,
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
     * Defaults: the close button shows and the dialog is cancelable; all texts, listeners and the
     * adapter start null.
     */
    public static class ListDialogParams {
        private Context context;
        private CharSequence title;
        private CharSequence description;
        private CharSequence leftButtonText;
        private CharSequence rightButtonText;
        private CharSequence subTitle;
        private Drawable subTitleDrawable;
        private ListAdapter adapter;
        private Refreshable leftClickListener;
        private Refreshable rightClickListener;
        private CountListener itemClickListener;
        private Refreshable subTitleClickListener;
        private Refreshable descriptionClickListener;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private boolean showCloseButton = true;
        private boolean cancelable = true;

        public ListDialogParams(Context mContext) {
            context = mContext;
        }

        public void apply(final ListDialog dialog) {
            final View view = View.inflate(context, R.layout.bf_dialog_list, null);
            dialog.setContentView(view);
            ((TextView) view.findViewById(R.id.title)).setText(title);

            // A description tap only calls its callback and leaves the dialog open. Whether the
            // description is visible is decided later by the button texts.
            TextView tvDesc = (TextView) view.findViewById(R.id.description);
            tvDesc.setText(description);
            tvDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (descriptionClickListener != null) {
                        descriptionClickListener.refresh();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            TextView tvSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            // A null or empty subtitle hides the view, and then the drawable and the subtitle
            // callback are not used.
            if (TextUtils.isEmpty(subTitle)) {
                tvSubTitle.setVisibility(View.GONE);
            } else {
                tvSubTitle.setVisibility(View.VISIBLE);
                tvSubTitle.setText(subTitle);
                if (subTitleDrawable != null) {
                    // setCompoundDrawables draws nothing unless bounds are set, so the drawable
                    // gets its minimum size and is placed right of the text.
                    subTitleDrawable.setBounds(0, 0, subTitleDrawable.getMinimumWidth(),
                            subTitleDrawable.getMinimumHeight());
                    tvSubTitle.setCompoundDrawables(null, null, subTitleDrawable, null);
                }
                tvSubTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (subTitleClickListener != null) {
                            subTitleClickListener.refresh();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            ListView listView = (ListView) view.findViewById(R.id.listview);
            // The adapter is read once here for sizing; a later change in its count does not
            // resize the list. A null or empty adapter gives no first row, so the height from the
            // layout stays.
            listView.setAdapter(adapter);

            //获取第一个子View的试图
            View listView1 = (adapter != null && adapter.getCount() > 0)
                    ? adapter.getView(0, null, listView) : null;
            if(listView1 != null){
                // Measure specs of 0 mean unspecified, so the row reports its natural height,
                // which then stands for every row.
                listView1.measure(0, 0);
                // Number of rows the list height is sized to show.
                int sizeNo = 2;
                int dp16 = NetworkUtils2.dip2px(context, 16.0F);
                int dp8 = NetworkUtils2.dip2px(context, 8.0F);
                int measuredHeight = listView1
                        .getMeasuredHeight();
                final ViewGroup.LayoutParams layoutParams1 = listView.getLayoutParams();
                // Example: a 120px row at density 3 gives dp8 = 24 and dp16 = 48, so two rows plus
                // 8dp is 264px.
                int height2 = measuredHeight * sizeNo + dp8;
                // With more than two items another 16dp is added, so five items give 264 + 48 =
                // 312px; one or two items stay at 264px.
                if(adapter.getCount() > sizeNo){
                    height2 = height2 + dp16;
                }
                layoutParams1.height = height2;
                listView.setLayoutParams(layoutParams1);
            }
            // A tap passes the adapter position to the CountListener and keeps the dialog open;
            // the caller must close it if needed.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    if (itemClickListener != null) {
                        itemClickListener.onCountChanged(position);
                    }
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });

            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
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

            // The close listener stays attached when the button is hidden, so the visibility can
            // be changed later without rewiring.
            view.findViewById(R.id.close).setVisibility(showCloseButton ? View.VISIBLE : View.GONE);

            // The description and the action row exclude each other. With no button text, the
            // description shows and the row hides. With any button text, the description is hidden
            // even if set, so its callback cannot fire.
            if (TextUtils.isEmpty(leftButtonText) && TextUtils.isEmpty(rightButtonText)) {
                view.findViewById(R.id.action_layout).setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
            } else {
                tvDesc.setVisibility(View.GONE);
                view.findViewById(R.id.action_layout).setVisibility(View.VISIBLE);
                TextView cancelView = (TextView) view.findViewById(R.id.cancel);
                // Example: with only rightButtonText set, cancel is hidden and ok alone fills the
                // action row.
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
                            // showing and runs ahead of the dismiss listener.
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
                            // Same order as the left button: callback first, then dismiss only if
                            // still showing, since the callback may already have closed it.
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
