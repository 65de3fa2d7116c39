/*
 * Builds a two-button confirmation dialog on a SafeDialog whose content is the inflated
 * selrelor_dialog layout. The constructor gives each button one fixed click handler. That handler
 * dismisses the dialog if it is showing, then delegates to whichever listener the matching field
 * holds at click time. So the setters only swap labels and those fields and never re-register
 * views. Both listener fields start as one shared default that only dismisses. Callers set title,
 * message and buttons, then call show(), which records that the dialog has been shown.
 */
package com.jm.android.selrelor.controls;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.SafeDialog;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Wraps a SafeDialog built from the selrelor_dialog layout, with a title, a message and two buttons.
 * Each button dismisses the dialog before it calls its own listener.
 */
public class CustomDialog {

    /**
     * Used when setPositiveButton is given a null label and logs a warning.
     */
    private static final String TAG = "SelreLorDialog";

    private Context mContext;
    /**
     * Package-private; the default listener dismisses through this field as well.
     */
    Dialog mDialog;

    private LinearLayout mDialogLayout;

    private TextView mTitleText;
    private TextView mMsgView;

    private TextView mPositiveButton;
    private TextView mNegativeButton;

    /**
     * Read only when a click happens, so a replacement takes effect without touching the views;
     * the setters never store null here because they substitute the default listener.
     */
    OnClickListener mPositiveButtonOnClickListener;
    OnClickListener mNegativeButtonOnClickListener;
    /**
     * Fallback listener for both buttons that only dismisses; since the button handler has already
     * dismissed a showing dialog, a click using it calls dismiss a second time.
     */
    private OnClickListener mDefaultOnClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            mDialog.dismiss();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Set by show() and never cleared, so hasShowed() tells whether show() was ever called, not
     * whether the dialog is visible now.
     */
    private boolean mHasShowed = false;

    public CustomDialog(Context context) {
        this(context, android.R.anim.fade_in);
    }

    public CustomDialog(Context context, int animId) {
        mContext = context;
        mDialog = new SafeDialog(context, R.style.selrelor_dialog);
        // Inflated with a null root and then attached by setContentView, so it is not added to any
        // parent before the dialog owns it.
        mDialogLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.selrelor_dialog, null);
        // The left button id backs the positive button and the right button id backs the negative
        // one.
        mPositiveButton = (TextView) mDialogLayout.findViewById(R.id.dialog_left_btn);
        mNegativeButton = (TextView) mDialogLayout.findViewById(R.id.dialog_right_btn);
        mTitleText = (TextView) mDialogLayout.findViewById(R.id.dialog_title);
        mMsgView = (TextView) mDialogLayout.findViewById(R.id.dialog_msg);
        mDialog.setContentView(mDialogLayout);

        mPositiveButtonOnClickListener = mDefaultOnClickListener;
        mNegativeButtonOnClickListener = mDefaultOnClickListener;

        mPositiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Dismiss first, guarded so a closed dialog is not dismissed again, then run the
                // caller's listener; the listener therefore runs after the dialog is already
                // closed.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mPositiveButtonOnClickListener.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mNegativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mNegativeButtonOnClickListener.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Applies the four setters in order, so their fallbacks hold; for example a null
     * negativeBtnStr hides the negative button.
     */
    public CustomDialog(Context context, String title, String msg,
                        String positiveBtnStr, OnClickListener positiveBtnListener,
                        String negativeBtnStr, OnClickListener negativeBtnListener) {
        this(context);
        setTitle(title);
        setMessage(msg);
        setPositiveButton(positiveBtnStr, positiveBtnListener);
        setNegativeButton(negativeBtnStr, negativeBtnListener);
    }

    public CustomDialog(Context context, String title, String msg) {
        this(context);
        setTitle(title);
        setMessage(msg);
    }

    /**
     * A null or empty title falls back to AppConstants.tipTitle instead of leaving the title
     * blank.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            mTitleText.setText(AppConstants.tipTitle);
        } else {
            mTitleText.setText(title);
        }
    }

    /**
     * Null and empty both clear the message view.
     */
    public void setMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            mMsgView.setText("");
        } else {
            mMsgView.setText(msg);
        }
    }

    public void setPositiveButton(OnClickListener listener) {
        setPositiveButton("确定", listener);
    }

    public void setPositiveButton(String title, OnClickListener listener) {

        // A null listener turns into the dismiss-only default, so the click handler always has
        // something to call.
        if (listener == null) {
            listener = mDefaultOnClickListener;
        }

        // Only null gets the default label and a warning; an empty string is shown as given,
        // unlike setTitle, which treats empty as missing.
        if (title == null) {
            LogManager.getInstance().logWarn(TAG, "144 at setPositiveButton:title=null!");
            mPositiveButton.setText("确定");
        } else {
            mPositiveButton.setText(title);
        }
        mPositiveButtonOnClickListener = listener;
    }

    public void setNegativeButton(OnClickListener listener) {
        setNegativeButton("取消", listener);
    }

    public void setNegativeButton(String title, OnClickListener listener) {

        if (listener == null) {
            listener = mDefaultOnClickListener;
        }

        // A null label hides the button and keeps its current listener; a non-null label makes it
        // visible again, so a hidden button can be restored later.
        if (title == null) {
            mNegativeButton.setVisibility(View.GONE);
        } else {
            mNegativeButton.setText(title);
            mNegativeButton.setVisibility(View.VISIBLE);
            mNegativeButtonOnClickListener = listener;
        }
    }

    public void show() {
        mDialog.show();
        mHasShowed = true;
    }

    public void setCancelable(boolean b) {
        mDialog.setCancelable(b);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean hasShowed() {
        return mHasShowed;
    }

    public boolean isShowing() {
        // Null-checked, so it returns false rather than throwing.
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Receives the clicked button view, so one listener can serve both buttons.
     */
    public interface OnClickListener {
        void onClick(View v);
    }

}
