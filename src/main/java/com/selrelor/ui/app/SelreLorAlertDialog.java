/*
 * Builds and shows alert-style dialogs whose views pass through a custom inflater factory. Builder
 * setters only record values in one AlertParams. create() makes the dialog, and AlertParams.apply
 * installs the factory, sets the fixed alert layout, then picks one body in this order: custom
 * view, item list, message. AlertParams also acts as the listener for the buttons and the item
 * list, forwarding to the caller's listeners and dismissing unless dismissal is blocked. show() is
 * skipped when the owning activity is finishing.
 */
package com.selrelor.ui.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrelor.ui.R;
import com.selrelor.ui.widget.SelreLorListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Dialog that installs the SelreLorUIDelegate view factory on its own inflater before the base
 * onCreate runs. Content and buttons come from Builder, which fills the fixed alert layout in
 * create().
 */
public class SelreLorAlertDialog extends Dialog {

    /**
     * One delegate per dialog, working on this dialog's own inflater, so the factory applies to
     * views inflated through the dialog, including the alert layout set in apply().
     */
    private SelreLorUIDelegate mSelreLorUIDelegate = new SelreLorUIDelegate(this);

    public SelreLorAlertDialog(Context context) {
        // The protected constructors let subclasses pick another theme or the cancel behaviour.
        super(context, R.style.Theme_SelreLorYouPin_AlertDialog);
    }

    protected SelreLorAlertDialog(Context context, boolean cancelable,
                               DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected SelreLorAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate so the factory is on the inflater before anything is
        // inflated. The delegate only installs when the inflater has no factory yet, as after
        // create() has already called apply().
        mSelreLorUIDelegate.onPreCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Also copies the text into the alert layout's title view when that view is found.
        // Visibility is left alone, so a title view hidden by create() because no title was set
        // stays hidden.
        super.setTitle(title);
        TextView textView = (TextView) findViewById(R.id.title);
        if (textView != null) {
            textView.setText(title);
        }
    }

    @Override
    public void show() {
        if (getContext() == null) {
            return;
        }
        // Finds the activity behind the context, looking through one ContextThemeWrapper layer.
        // Any other context is shown without the finishing check.
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        } else if (getContext() instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) getContext()).getBaseContext() instanceof Activity) {
            activity = (Activity) ((ContextThemeWrapper) getContext()).getBaseContext();
        } else {
            super.show();
            return;
        }
        // Showing over a finishing activity is skipped silently, so show() can return without the
        // dialog appearing.
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }

    public static class Builder {

        /**
         * All setters write here and create() reads it. The same object is reused for every
         * create() call from this Builder.
         */
        private AlertParams mParams;

        public Builder(Context context) {
            mParams = new AlertParams(context);
        }

        public Builder setTitle(CharSequence title) {
            mParams.mTitle = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            // Resource overloads resolve the text at once from the Builder's context.
            mParams.mTitle = mParams.mContext.getText(titleId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mParams.mMessage = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            mParams.mMessage = mParams.mContext.getText(messageId);
            return this;
        }

        /**
         * Also stores 0, which is non-null, in mViewResId. In apply(), either setView call
         * therefore makes the custom view win over items and message.
         */
        public Builder setView(View view) {
            mParams.mView = view;
            mParams.mViewResId = 0;
            return this;
        }

        /**
         * Clears any View set earlier, so apply() inflates this layout into the content area.
         */
        public Builder setView(int layoutResId) {
            mParams.mView = null;
            mParams.mViewResId = layoutResId;
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener listener) {
            return setPositiveButton(mParams.mContext.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            mParams.mPositiveButtonText = text;
            mParams.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            return setNegativeButton(mParams.mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            mParams.mNegativeButtonText = text;
            mParams.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * Shows the close button and, even without a title, keeps the title row visible.
         */
        public Builder setCloseButtonEnable(boolean closeButtonEnable) {
            mParams.mCloseButtonEnable = closeButtonEnable;
            return this;
        }

        /**
         * The listener is called on every dismissing click from positive, negative or close, just
         * before dismiss(). It is skipped when dismissal is prevented.
         */
        public Builder setCloseButtonEnable(boolean closeButtonEnable, View.OnClickListener listener) {
            mParams.mCloseButtonEnable = closeButtonEnable;
            mParams.closeBtnClickListener = listener;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via supplied listener.
         */
        public Builder setItems(int listLayoutId, int layoutId, int dividerHeight, CharSequence[] items,
                                AdapterView.OnItemClickListener onItemClickListener,
                                OnClickListener onClickListener) {
            // listLayoutId must inflate to a SelreLorListView. A custom item layout also swaps the
            // list divider for a transparent one, dividerHeight pixels tall.
            mParams.listLayoutId = listLayoutId;
            mParams.mItemLayoutId = layoutId;
            mParams.dividerHeight = dividerHeight;
            mParams.mItems = items;
            mParams.mOnItemClickListener = onItemClickListener;
            mParams.mOnClickListener = onClickListener;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via supplied listener.
         */
        public Builder setItems(CharSequence[] items, OnClickListener listener) {
            // Leaves the multi and single choice flags as they were, so calling this after a
            // choice setter still builds a choice list.
            mParams.mItems = items;
            mParams.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via supplied listener.
         */
        public Builder setItems(int itemsId, OnClickListener listener) {
            // Loads the string array now, so a bad id fails at this call rather than in create().
            CharSequence[] items = mParams.mContext.getResources().getTextArray(itemsId);
            return setItems(items, listener);
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you
         * will be notified of the selected item via the supplied listener.
         * Clicking on an item in the list will not dismiss the dialog.
         */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                            OnClickListener listener) {
            mParams.mItems = items;
            mParams.mCheckedItem = checkedItem;
            mParams.mOnClickListener = listener;
            // Rows use the single choice layout and checkedItem is marked. Taps go to the listener
            // and do not dismiss.
            mParams.mIsSingleChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you
         * will be notified of the selected item via the supplied listener. This
         * should be an array type, e.g. R.array.foo.
         * Clicking on an item in the list will not dismiss the dialog.
         */
        public Builder setSingleChoiceItems(int itemsId, int checkedItem,
                                            OnClickListener listener) {
            final CharSequence[] items = mParams.mContext.getResources().getTextArray(itemsId);
            return setSingleChoiceItems(items, checkedItem, listener);
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you
         * will be notified of the selected item via the supplied listener.
         * Clicking on an item in the list will not dismiss the dialog.
         */
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                           OnMultiChoiceClickListener listener) {
            mParams.mItems = items;
            mParams.mCheckedItems = checkedItems;
            mParams.mOnCheckboxClickListener = listener;
            // applyItems tests mIsMultiChoice before mIsSingleChoice, so if both setters were
            // called the list is multi choice.
            mParams.mIsMultiChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you
         * will be notified of the selected item via the supplied listener.
         * Clicking on an item in the list will not dismiss the dialog.
         */
        public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
                                           OnMultiChoiceClickListener listener) {
            final CharSequence[] items = mParams.mContext.getResources().getTextArray(itemsId);
            return setMultiChoiceItems(items, checkedItems, listener);
        }

        /**
         * When true, button clicks still reach their listeners, but nothing dismisses the dialog,
         * not even the close button.
         */
        public Builder setPreventDismiss(boolean preventDismiss) {
            mParams.mPreventDismiss = preventDismiss;
            return this;
        }

        /**
         * The dialog gets its layout and listeners here, before show(). apply() stores this dialog
         * in mParams, so a second create() points every click handler at the newer dialog.
         */
        public SelreLorAlertDialog create() {
            SelreLorAlertDialog dialog = new SelreLorAlertDialog(mParams.mContext,
                    R.style.Theme_SelreLorYouPin_AlertDialog);
            mParams.apply(dialog);
            return dialog;
        }
    }

    /**
     * Holds the Builder's values, lays them into the dialog, and serves as listener for the
     * buttons and the item list. Click methods are wrapped in the instrumentation library's enter
     * and exit calls and end with its tracking call.
     */
    @NBSInstrumented
    private static class AlertParams implements View.OnClickListener, AdapterView.OnItemClickListener {

        /**
         * Sentinel for the two layout ids meaning none was given, so applyItems falls back to the
         * default layouts.
         */
        private static final int INVALID_FLAG = Integer.MIN_VALUE;

        private Context mContext;
        private LayoutInflater mInflater;
        private SelreLorAlertDialog mDialog;

        private CharSequence mTitle;
        private CharSequence mMessage;
        private View mView;
        /**
         * Boxed so that null can mean no view was set. setView(View) stores 0 here.
         */
        private Integer mViewResId;
        private CharSequence mPositiveButtonText;
        private OnClickListener mPositiveButtonListener;
        private CharSequence mNegativeButtonText;
        private OnClickListener mNegativeButtonListener;
        private boolean mCloseButtonEnable;
        private View.OnClickListener closeBtnClickListener;
        private CharSequence[] mItems;
        private boolean[] mCheckedItems;
        private boolean mIsMultiChoice;
        private boolean mIsSingleChoice;
        private int mCheckedItem;
        private AdapterView.OnItemClickListener mOnItemClickListener;
        private int mItemLayoutId = INVALID_FLAG;
        private int dividerHeight;
        private int listLayoutId = INVALID_FLAG;
        private OnMultiChoiceClickListener mOnCheckboxClickListener;
        private OnClickListener mOnClickListener;
        private boolean mPreventDismiss;

        public AlertParams(Context context) {
            mContext = context;
            // The inflater comes from the Builder's context rather than from the dialog, so body
            // views are inflated with that context.
            mInflater = LayoutInflater.from(context);
        }

        public void apply(SelreLorAlertDialog dialog) {
            // Stored so the click handlers can pass this dialog to the caller's listeners and
            // dismiss it.
            mDialog = dialog;
            // Installs the factory before setContentView so that the alert layout itself is
            // inflated through it.
            dialog.mSelreLorUIDelegate.onPreCreate();
            dialog.setContentView(R.layout.selrelor_dialog_alert);

            View contentView = dialog.findViewById(R.id.dialogContent);

            boolean hasTitle = !TextUtils.isEmpty(mTitle);
            int titleVisibility;
            // The title row stays visible for the close button alone. With neither a title nor the
            // close button, it is removed.
            if (mCloseButtonEnable || hasTitle) {
                titleVisibility = View.VISIBLE;
            } else {
                titleVisibility = View.GONE;
            }
            View titlesContainer = dialog.findViewById(R.id.titles);
            titlesContainer.setVisibility(titleVisibility);

            TextView textView = (TextView) dialog.findViewById(R.id.title);
            if (!hasTitle) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(mTitle);
            }
            ImageButton closeButton = (ImageButton) dialog.findViewById(R.id.close);
            closeButton.setOnClickListener(this);
            closeButton.setVisibility(mCloseButtonEnable ? View.VISIBLE : View.GONE);

            ViewGroup content = (ViewGroup) dialog.findViewById(R.id.content);

            SelreLorListView selreLorListView = null;
            // Only one body is added, in this order. With none set, the content area stays empty.
            if (mView != null || mViewResId != null) {
                applyView(content);
            } else if (mItems != null) {
                selreLorListView = applyItems(content);
            } else if (mMessage != null) {
                applyMessage(content);
            }

            LinearLayout buttonParent = (LinearLayout) dialog.findViewById(R.id.buttons);
            Button button = (Button) buttonParent.findViewById(R.id.positive);
            button.setText(mPositiveButtonText);
            button.setOnClickListener(this);
            // A null or empty label hides the button, so buttons appear only when given text.
            button.setVisibility((TextUtils.isEmpty(mPositiveButtonText)) ? View.GONE
                    : View.VISIBLE);
            button = (Button) buttonParent.findViewById(R.id.negative);
            button.setText(mNegativeButtonText);
            button.setOnClickListener(this);
            button.setVisibility((TextUtils.isEmpty(mNegativeButtonText)) ? View.GONE
                    : View.VISIBLE);

            // Counts from the visibility just set, to decide on the button bar and the content
            // padding.
            int numberOfButton = 0;
            if (buttonParent.findViewById(R.id.positive).getVisibility() == View.VISIBLE) {
                numberOfButton++;
            }
            if (buttonParent.findViewById(R.id.negative).getVisibility() == View.VISIBLE) {
                numberOfButton++;
            }
            buttonParent.setVisibility(numberOfButton != 0 ? View.VISIBLE : View.GONE);
            // Example with no buttons: a message body keeps its bottom padding but loses its left
            // and right padding. A list loses its bottom padding as well and turns on its first
            // and last row selectors.
            if (numberOfButton == 0) {
                int delta = 0;
                if (selreLorListView != null) {
                    selreLorListView.setFirstAndLastSelectorEnabled(true);
                } else {
                    delta = contentView.getPaddingBottom();
                }
                contentView.setPadding(0, contentView.getPaddingTop(), 0, delta);
            } else if (2 == numberOfButton) {
                // Two buttons drop the layout's gravity. With one button, the gravity from the
                // layout is kept.
                buttonParent.setGravity(Gravity.NO_GRAVITY);
            }
        }

        /**
         * mView wins when set. Otherwise mViewResId is inflated against the parent without
         * attaching, so it gets the parent's layout params before addView.
         */
        private void applyView(ViewGroup parent) {
            View view = mView;
            if (null == view) {
                view = mInflater.inflate(mViewResId, parent, false);
            }
            parent.addView(view);
        }

        private SelreLorListView applyItems(ViewGroup parent) {
            int listLayoutId = this.listLayoutId;
            if (listLayoutId == INVALID_FLAG) {
                listLayoutId = R.layout.selrelor_dialog_content_items;
            }
            // The cast assumes the chosen list layout's root is a SelreLorListView.
            SelreLorListView list = (SelreLorListView) mInflater.inflate(listLayoutId, parent, false);
            if (mIsMultiChoice) {
                final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
                        mContext, R.layout.selrelor_layout_multiple_choice_list_item,
                        mItems);
                list.setAdapter(adapter);
                list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                if (mCheckedItems != null) {
                    // Each flag marks the row at the same index, in item order.
                    for (int i = 0; i < mCheckedItems.length; i++) {
                        list.setItemChecked(i, mCheckedItems[i]);
                    }
                }
            } else if (mIsSingleChoice) {
                final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
                        mContext,
                        R.layout.selrelor_layout_single_choice_list_item, mItems);
                list.setAdapter(adapter);
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setItemChecked(mCheckedItem, true);
            } else {
                int layoutId = (mItemLayoutId == INVALID_FLAG) ? R.layout.selrelor_layout_list_item : mItemLayoutId;
                // Only a custom item layout changes the divider. Default rows keep the list
                // layout's divider.
                if (mItemLayoutId != INVALID_FLAG) {
                    list.setDivider(new ColorDrawable(Color.TRANSPARENT));
                    list.setDividerHeight(dividerHeight);
                }
                final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
                        mContext, layoutId,
                        mItems);
                list.setAdapter(adapter);
            }
            // Every mode routes taps through onItemClick below, and no list tap dismisses the
            // dialog.
            list.setOnItemClickListener(this);
            parent.addView(list);
            return list;
        }

        private void applyMessage(ViewGroup parent) {
            final TextView view = (TextView) mInflater.inflate(R.layout.selrelor_dialog_content_message,
                    parent, false);
            view.setText(mMessage);
            parent.addView(view);
        }

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            // The checked state passed on is read from the list after the tap has toggled the row.
            if (mIsMultiChoice) {
                if (null != mOnCheckboxClickListener) {
                    mOnCheckboxClickListener.onClick(mDialog, position, ((ListView) parent).isItemChecked(position));
                }
            } else {
                // Plain and single choice lists call the index listener first, then the raw
                // AdapterView listener.
                if (null != mOnClickListener) {
                    mOnClickListener.onClick(mDialog, position);
                }
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(parent, view, position, id);
                }
            }
            NBSActionInstrumentation.onItemClickExit();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Only positive and negative have listeners of their own. The close button falls
            // straight through to the dismiss step.
            int id = v.getId();
            if (id == R.id.positive) {
                if (null != mPositiveButtonListener) {
                    mPositiveButtonListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                }
            } else if (id == R.id.negative) {
                if (null != mNegativeButtonListener) {
                    mNegativeButtonListener.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
            // mDialog is null only if apply() never ran.
            if (mDialog != null && !mPreventDismiss) {
                if (closeBtnClickListener != null) {
                    closeBtnClickListener.onClick(v);
                }
                mDialog.dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
