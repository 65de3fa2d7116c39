/*
 * Wraps an Android Dialog in a two-button message box, with the left button treated as positive
 * and the right as negative. Every constructor leads to the four-argument one. That constructor
 * inflates the layout, looks up the title, message, button and grid views, and attaches fixed
 * click handlers. The public setters then only change text, visibility and the stored
 * OnClickListener callbacks that those handlers read when clicked. A click first dismisses the
 * dialog unless forbidAutoDismiss was called, then runs the stored callback, which by default also
 * dismisses. The static showMsg and the Builder create and show a new dialog on each call, and
 * setBackground sizes a view to a decoded bitmap.
 */
package com.jm.android.selrelor.controls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.util.BitmapHelper;
import com.jm.android.selrelor.views.SafeDialog;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * All view state lives in the inflated mDialogLayout and the SafeDialog built around it, so one
 * instance drives exactly one dialog.
 */
@NBSInstrumented
public class SelreLorDialog {

    private final static String TAG = "SelreLorDialog";
    private Context mContext;
    private Dialog mDialog;
    private TextView mTitleText;
    private TextView mMsgView;
    private TextView mPositiveButton;
    private TextView mNegativeButton;
    /**
     * The button handlers read these at click time, so a setter called after construction, or even
     * after show(), changes what the next click does. Neither is ever null: both start as
     * mDefaultOnClickListener, and the setters replace null arguments with it.
     */
    private OnClickListener mPositiveButtonOnClickListener, mNegativeButtonOnClickListener;
    /**
     * Set by show() and never cleared, so hasShowed() stays true after the dialog is dismissed.
     */
    private boolean mHasShowed = false;
    /**
     * When true, button clicks skip the automatic dismiss. The dialog still closes if the stored
     * callback is the default one, so only a custom callback keeps it open.
     */
    private       boolean forbidAutoDismiss            = false;
    private       int     contentResource              = 0;
    /**
     * Only the isClickableOutside constructor writes this. setCanceledOnTouchOutside changes the
     * dialog without updating it.
     */
    public        boolean mIsClickableOutside          = true;
    public ViewGroup mDialogLayout;
    /**
     * Field initializers run before any constructor body, so this is already non-null when the
     * constructor copies it into both button callbacks.
     */
    public OnClickListener mDefaultOnClickListener = new OnClickListener() {

        @Override
        public void onClick() {
            mDialog.dismiss();
        }
    };

    public SelreLorDialog(Context context) {
        this(context, android.R.anim.fade_in, 0);
    }

    public SelreLorDialog(Context context, int contentResource) {
        this(context, android.R.anim.fade_in, contentResource);
    }

    public SelreLorDialog(Context context, int animId, int contentResource) {
        this(context, animId, contentResource, R.style.selrelor_dialog);
    }

    public void forbidAutoDismiss() {
        forbidAutoDismiss = true;
    }

    /**
     * A contentResource of 0 selects R.layout.selrelor_dialog. A custom layout must contain
     * dialog_left_btn, because its click listener is attached without a null check.
     * dialog_right_btn is optional here.
     */
    public SelreLorDialog(Context context, int animId, int contentResource, int dialogTheme) {
        LayoutInflater inflater;
        mContext = context;
        mDialog = new SafeDialog(context, dialogTheme);
        inflater = LayoutInflater.from(mContext);
        if (contentResource == 0) {
            mDialogLayout = (ViewGroup) inflater.inflate(R.layout.selrelor_dialog, null);
        } else {
            mDialogLayout = (ViewGroup) inflater.inflate(contentResource, null);
        }

        // Left maps to positive and right to negative, which matches the leftBtn and rightBtn
        // parameters of the convenience constructors.
        mPositiveButton = (TextView) mDialogLayout.findViewById(R.id.dialog_left_btn);
        mNegativeButton = (TextView) mDialogLayout.findViewById(R.id.dialog_right_btn);
        mTitleText = (TextView) mDialogLayout.findViewById(R.id.dialog_title);
        mMsgView = (TextView) mDialogLayout.findViewById(R.id.dialog_msg);
        // This is null when the layout has no choice_type_gridview. Only the ListAdapter
        // constructor uses it.
        gridView = (GridView) mDialogLayout.findViewById(R.id.choice_type_gridview);

        mDialog.setContentView(mDialogLayout);
        mPositiveButtonOnClickListener = mDefaultOnClickListener;
        mNegativeButtonOnClickListener = mDefaultOnClickListener;


        mPositiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The dismiss comes before the callback, so the callback runs with the dialog
                // already closed unless auto-dismiss is forbidden. With the default callback,
                // dismiss is then called a second time.
                if (mDialog.isShowing() && !forbidAutoDismiss) {
                    mDialog.dismiss();
                }
                mPositiveButtonOnClickListener.onClick();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Layouts without dialog_right_btn get no negative handler, and setNegativeButton then
        // returns early, so the negative callback never runs for them.
        if (mNegativeButton != null) {
            mNegativeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (mDialog.isShowing() && !forbidAutoDismiss) {
                        mDialog.dismiss();
                    }
                    mNegativeButtonOnClickListener.onClick();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


    }

    /**
     * Passing false raises the message view's line limit to 100. Passing true keeps whatever limit
     * the layout defines.
     */
    public SelreLorDialog(Context context, String title, String msg, String leftBtnStr, OnClickListener leftBtnListener,
                       String rightBtnStr, OnClickListener rightBtnListener, boolean ifLimite//不对消息的显示做限制
    ) {
        this(context);
        setTitle(title);
        setMessage(msg);
        setPositiveButton(leftBtnStr, leftBtnListener);
        setNegativeButton(rightBtnStr, rightBtnListener);
        if (!ifLimite) {
            mMsgView.setMaxLines(100);
        }
    }

    public SelreLorDialog(Context context, int contentResource, String title, String msg, String leftBtnStr, OnClickListener leftBtnListener,
                       String rightBtnStr, OnClickListener rightBtnListener) {
        this(context, contentResource);
        setTitle(title);
        setMessage(msg);
        setPositiveButton(leftBtnStr, leftBtnListener);
        setNegativeButton(rightBtnStr, rightBtnListener);
    }

    public SelreLorDialog(Context context, int contentResource, String title, String msg, String leftBtnStr, OnClickListener leftBtnListener,
                       String rightBtnStr, OnClickListener rightBtnListener, boolean forceShow) {
        // This variant swaps the theme to full_screen_dialog. When forceShow is true, the right
        // button stays visible even with an empty or null label.
        this(context, android.R.anim.fade_in, contentResource, R.style.full_screen_dialog);
        setTitle(title);
        setMessage(msg);
        setPositiveButton(leftBtnStr, leftBtnListener);
        setNegativeButton(rightBtnStr, rightBtnListener, forceShow);
    }

    public SelreLorDialog(Context context, String title, String msg, String leftBtnStr, OnClickListener leftBtnListener,
                       String rightBtnStr, OnClickListener rightBtnListener) {
        this(context);
        setTitle(title);
        setMessage(msg);
        setPositiveButton(leftBtnStr, leftBtnListener);
        setNegativeButton(rightBtnStr, rightBtnListener);
    }

    public SelreLorDialog(Context context, String title, String msg, String leftBtnStr, OnClickListener leftBtnListener,
                       String rightBtnStr, OnClickListener rightBtnListener, DialogInterface.OnDismissListener dismissListener) {
        this(context);
        setTitle(title);
        setMessage(msg);
        setPositiveButton(leftBtnStr, leftBtnListener);
        setNegativeButton(rightBtnStr, rightBtnListener);
        setDismissListener(dismissListener);
    }

    public SelreLorDialog(Context context, String title, String msg, String leftBtnStr, OnClickListener leftBtnListener,
                       String rightBtnStr, OnClickListener rightBtnListener, DialogInterface.OnDismissListener dismissListener, boolean isClickableOutside) {
        // The dismissListener constructor runs in full first, and only then is the outside-touch
        // setting applied, so it overrides the dialog's earlier setting.
        this(context, title, msg, leftBtnStr, leftBtnListener, rightBtnStr, rightBtnListener, dismissListener);
        mIsClickableOutside = isClickableOutside;
        mDialog.setCanceledOnTouchOutside(mIsClickableOutside);
    }

    private GridView gridView;

    /**
     * Goes through this(context) and the default layout, so that layout must contain
     * choice_type_gridview. The message view is left as the layout defines it.
     */
    public SelreLorDialog(Context context, String title, ListAdapter listAdapter, String leftBtnStr,
                       OnClickListener leftBtnListener,
                       String rightBtnStr, OnClickListener rightBtnListener) {
        this(context);
        setTitle(title);
        gridView.setAdapter(listAdapter);
        setPositiveButton(leftBtnStr, leftBtnListener);
        setNegativeButton(rightBtnStr, rightBtnListener);
    }

    public SelreLorDialog(Context context, String title, String msg) {
        this(context);
        setTitle(title);
        setMessage(msg);
    }

    /**
     * Both null and empty titles fall back to AppConstants.tipTitle, so this method never leaves
     * the title blank.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            mTitleText.setText(AppConstants.tipTitle);
        } else {
            mTitleText.setText(title);
        }
    }

    public void setMessage(String msg) {
        // An empty message hides the view as INVISIBLE, so it keeps its space. A later non-empty
        // message shows it again.
        if (TextUtils.isEmpty(msg)) {
            mMsgView.setText("");
            mMsgView.setVisibility(View.INVISIBLE);
        } else {
            mMsgView.setText(msg);
            mMsgView.setVisibility(View.VISIBLE);
        }
    }

    public void setPositiveButton(OnClickListener onClickListener) {
        setPositiveButton("确定", onClickListener);
    }

    /**
     * Only a null title falls back to the default label and logs a warning. An empty string is set
     * as-is and leaves the button blank. The positive button is never hidden by this method.
     */
    public void setPositiveButton(String title, OnClickListener onClickListener) {
        if (onClickListener == null) {
            onClickListener = mDefaultOnClickListener;
        }
        if (title == null) {
            LogManager.getInstance().logWarn(TAG, "144 at setPositiveButton:title=null!");
            mPositiveButton.setText("确定");
        } else {
            mPositiveButton.setText(title);
        }
        mPositiveButtonOnClickListener = onClickListener;
    }

    public void setNegativeButton(final OnClickListener onClickListener) {
        setNegativeButton("取消", onClickListener);
    }

    public void setNegativeButton(String title, final OnClickListener onClickListener) {
        setNegativeButton(title, onClickListener, false);
    }

    /**
     * The callback is replaced only when the button is shown. With an empty title and forceShow
     * false, the button becomes GONE and keeps its previous callback. Example:
     * setNegativeButton(null, cb) hides the button and ignores cb, while setNegativeButton(null,
     * cb, true) shows a button with no text that runs cb.
     */
    public void setNegativeButton(String title, final OnClickListener onClickListener, boolean forceShow) {
        OnClickListener temp = onClickListener;
        if (temp == null) {
            temp = mDefaultOnClickListener;
        }
        if (mNegativeButton == null) {
            return;
        }
        if (TextUtils.isEmpty(title) && !forceShow) {
            mNegativeButton.setVisibility(View.GONE);
        } else {
            mNegativeButton.setText(title);
            mNegativeButton.setVisibility(View.VISIBLE);
            mNegativeButtonOnClickListener = temp;
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mDialog.setOnDismissListener(dismissListener);
    }

    public void show() {
        mDialog.show();
        // Set only after mDialog.show() returns, so an exception from show() leaves hasShowed()
        // false.
        mHasShowed = true;
    }

    public void setCancelable(boolean bFlag) {
        mDialog.setCancelable(bFlag);
    }

    public void dismiss() {
        // Any Exception thrown while dismissing is caught and only logged at info level, so it
        // never reaches the caller.
        try {
            mDialog.dismiss();
            if (null != bitmap && bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            LogManager.getInstance().logInfo(TAG, "关闭dialog错误");
        }
    }

    public boolean hasShowed() {
        return mHasShowed;
    }

    public boolean isShowing() {
        if (null == mDialog)
            return false;
        return mDialog.isShowing();
    }

    public Context getContext() {
        return mContext;
    }

    public void setCanceledOnTouchOutside(boolean tag) {
        mDialog.setCanceledOnTouchOutside(tag);
    }

    /**
     * Same effect as setDismissListener, but returns this so calls can be chained.
     */
    public SelreLorDialog setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mDialog.setOnDismissListener(dismissListener);
        return this;
    }

    /**
     * Holds the most recent bitmap decoded by setBackground. dismiss() reads it after closing the
     * dialog.
     */
    private Bitmap bitmap;

    /**
     * Does nothing if the resource decodes to null. Otherwise the layout must contain a center_bg
     * view whose layout params are RelativeLayout.LayoutParams, because they are cast to that
     * type.
     */
    public void setBackground(int resId) {
        if (mDialogLayout != null && mContext != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel with no alpha, half of ARGB_8888. A 600 by 400 image
            // takes 480,000 bytes instead of 960,000.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), resId, options);
            if (bitmap != null) {
                View v = mDialogLayout.findViewById(R.id.center_bg);
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                // The view is sized to the bitmap's pixel dimensions. For example, a 600 by 400
                // bitmap sets the params to width 600 and height 400 pixels.
                rlp.height = bitmap.getHeight();
                rlp.width = bitmap.getWidth();
                v.setLayoutParams(rlp);
                Drawable drawable = BitmapHelper.toDrawable(bitmap);
                // View.setBackground exists from API 16 (JELLY_BEAN). Older versions need
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    v.setBackground(drawable);
                } else {
                    v.setBackgroundDrawable(drawable);
                }
            }
        }
    }


    /**
     * A callback with no arguments, run by the button handlers after the optional auto-dismiss.
     */
    public interface OnClickListener {
        public void onClick();
    }

    /**
     * Traced through Builder.show: no button text is set, so the left button gets the default
     * label and logs a warning, and the right button is hidden. Both callbacks stay the default
     * dismiss.
     */
    public static final void showMsg(Activity activity, String msg) {
        new Builder()
                .setContext(activity)
                .setTitle(AppConstants.tipTitle)
                .setMsg(msg)
                .show();
    }

    /**
     * Only collects values. Each show() call builds and shows a new SelreLorDialog, so one Builder
     * can produce several dialogs.
     */
    public static class Builder {
        private String leftBtnStr, rightBtnStr, title, msg;
        private OnClickListener leftBtnListener, rightBtnListener;
        private Context mContext;

        public void show() {
            // The context must be set before show(), because it goes straight into the constructor
            // that inflates the layout. Null fields then follow the setter rules: a default title,
            // a hidden message and a hidden right button.
            SelreLorDialog dialog = new SelreLorDialog(mContext);
            dialog.setTitle(title);
            dialog.setMessage(msg);
            dialog.setPositiveButton(leftBtnStr, leftBtnListener);
            dialog.setNegativeButton(rightBtnStr, rightBtnListener);
            dialog.show();
        }

        public Builder setContext(Context mcontext) {
            this.mContext = mcontext;
            return this;
        }

        public Builder setLeftBtnStr(String leftBtnStr) {
            this.leftBtnStr = leftBtnStr;
            return this;
        }

        public Builder setRightBtnStr(String rightBtnStr) {
            this.rightBtnStr = rightBtnStr;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Sets the left-button callback. If it is left null, the positive button falls back to the
         * default dismiss.
         */
        public Builder setmPositiveListener(OnClickListener leftBtnListener) {
            this.leftBtnListener = leftBtnListener;
            return this;
        }

        public Builder setmNegativeListener(OnClickListener rightBtnListener) {
            this.rightBtnListener = rightBtnListener;
            return this;
        }

    }

    /**
     * Exposes the underlying dialog. Changes made on it directly bypass this wrapper's fields,
     * such as mHasShowed and mIsClickableOutside.
     */
    public Dialog getDialog() {
        return mDialog;
    }
}
