/*
 * Wraps a full-screen Dialog built from an inflated layout with a title, a top image, a message
 * area, a custom-view area and two buttons. Callers construct it, call the setters to fill and
 * reveal the message area, the view area and the button rows, then call show(). show() opens the
 * dialog only when the message or view area is visible. Both buttons route through one shared
 * View.OnClickListener, which dismisses the dialog and then calls the matching no-argument
 * listener. The static alertPic helper shows a bitmap, or a failure message, and recycles the
 * bitmap from the positive button.
 */
package com.jm.android.selrelor.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class AccprizeSelreLorDialog {
    private static final String TAG = "SelreLorDialog";

    /**
     * A null bitmap switches to the message area, so show() still finds a visible section and
     * opens the dialog.
     */
    public static void alertPic(Context context, final Bitmap bitmap) {
        AccprizeSelreLorDialog dlg = new AccprizeSelreLorDialog(context);

        ImageView imageView = new ImageView(context);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            dlg.setView(imageView);
        } else {
            dlg.setMessage("获取图片失败");
        }

        // The recycle runs in the positive callback, after the dispatcher has already dismissed
        // the dialog. Closing the dialog any other way skips this callback.
        dlg.setPositiveButton(new OnClickListener() {
            @Override
            public void onClick() {
                if (null != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        });

        dlg.show();
    }

    private Context mContext;
    Dialog mDialog;
    TextView mPositiveButton;
    TextView mNegativeButton;
    OnClickListener mPositiveButtonOnClickListener;
    OnClickListener mNegativeButtonOnClickListener;
    /**
     * Used as the starting listener for both buttons and as the replacement when a setter is given
     * a null listener.
     */
    private OnClickListener mDefaultOnClickListener = new OnClickListener() {
        @Override
        public void onClick() {
            mDialog.dismiss();
        }
    };

    private View mPositiveButtonLay;
    private View mNegativeButtonLay;
    private View mDialogView;

    /**
     * Set only by show() when the dialog actually opens; dismiss() never resets it.
     */
    private boolean mHasShowed = false;

    private TextView titleText;
    private TextView topImg;
    private RelativeLayout msgLay;
    private RelativeLayout viewLay;

    /**
     * Constructor for AccprizeSelreLorDialog<br/>
     * <p/>
     * @param context the context to show the dialog
     */
    public AccprizeSelreLorDialog(Context context) {
        // Uses R.anim.anim_dismiss as the animation resource.
        this(context, R.anim.anim_dismiss);
    }

    /**
     * Constructor for AccprizeSelreLorDialog<br/>
     * <p/>
     * @param context the context to show the dialog
     * @param animResId animation resource played on the dialog view<br/>
     * recommend <b>R.anim.anim_dismiss</b>
     */
    @SuppressWarnings("deprecation")
    public AccprizeSelreLorDialog(final Context context, final int animResId) {
        super();
        this.mContext = context;
        this.mDialog = new Dialog(this.mContext, R.style.Dialog_Fullscreen);
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.jumeidialog, null);
        mPositiveButton = (TextView) mDialogView.findViewById(R.id.positivebutton);
        mNegativeButton = (TextView) mDialogView.findViewById(R.id.negativebutton);
        mPositiveButtonLay = mDialogView.findViewById(R.id.positivebuttonlay);
        mNegativeButtonLay = mDialogView.findViewById(R.id.negativebuttonlay);

        topImg = (TextView) mDialogView.findViewById(R.id.dialog_img);
        titleText = (TextView) mDialogView.findViewById(R.id.dialog_title);
        msgLay = (RelativeLayout) mDialogView.findViewById(R.id.msg_lay);
        viewLay = (RelativeLayout) mDialogView.findViewById(R.id.view_lay);

        mDialog.setContentView(mDialogView);
        // The animation starts on the content view here in the constructor, before show() is
        // called.
        mDialogView.startAnimation(AnimationUtils.loadAnimation(mContext, animResId));

        // A button row that is revealed without a custom listener therefore still just dismisses.
        mPositiveButtonOnClickListener = mDefaultOnClickListener;
        mNegativeButtonOnClickListener = mDefaultOnClickListener;

        // These handlers read mViewOnClickListener only at click time. The field is assigned
        // further down in this constructor, so it is already non-null by the first click.
        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewOnClickListener.onClick(mPositiveButton);
            }
        });
        mNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewOnClickListener.onClick(mNegativeButton);
            }
        });

        mViewOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dispatch is by view id. Any id other than the two buttons does nothing.
                switch (view.getId()) {
                    case R.id.positivebutton:
                        // The dialog is closed, if still showing, before the caller's callback
                        // runs.
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        mPositiveButtonOnClickListener.onClick();
                        break;
                    case R.id.negativebutton:
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        mNegativeButtonOnClickListener.onClick();
                        break;
                    default:
                        break;
                }
            }
        };
        // The root view shares the dispatcher, so a tap on it goes through the same id switch.
        mDialogView.setOnClickListener(mViewOnClickListener);

        // The cancel handler is empty, so a cancel closes the dialog without calling either button
        // listener.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    /**
     * dismiss<br/>
     */
    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * has showed or not<br/>
     */
    public boolean hasShowed() {
        return mHasShowed;
    }

    /**
     * isShowing
     */
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * setMessage<br/>
     */
    public void setMessage(final String message) {
        // A null or empty message only logs a warning and leaves msgLay as it was. In that case
        // show() may still refuse to open.
        if (TextUtils.isEmpty(message)) {
            SelreLorLogMng.getInstance().w(TAG, "setMessage == null!");
        } else {
            msgLay.setVisibility(View.VISIBLE);
            TextView textView = (TextView) mDialogView.findViewById(R.id.dialog_message);
            textView.setText(message);
        }
    }

    /**
     * set negative button. will be hidden if not set.<br/>
     * <b>class AccprizeSelreLorDialog.OnClickListener</b> only contains an <b>onclick()</b> to override<br/>
     */
    public void setNegativeButton(OnClickListener listener) {
        setNegativeButton("取消", listener);
    }

    /**
     * set negative button. will be hidden if not set.<br/>
     * <b>class AccprizeSelreLorDialog.OnClickListener</b> only contains an <b>onclick()</b> to override<br/>
     */
    public void setNegativeButton(String title, OnClickListener listener) {
        // A null listener falls back to dismiss-only, and a null title falls back to "取消". In
        // every case the row is made visible and the listener replaced.
        if (null == listener) {
            listener = mDefaultOnClickListener;
        }
        if (null == title) {
            SelreLorLogMng.getInstance().w(TAG, "setNegativeButton=null!");
            mNegativeButton.setText("取消");
        } else {
            mNegativeButton.setText(title);
        }
        mNegativeButtonLay.setVisibility(View.VISIBLE);
        mNegativeButtonOnClickListener = listener;
    }

    /**
     * set positive button. set "确定" by default. will be hidden if not set.<br/>
     * <b>class AccprizeSelreLorDialog.OnClickListener</b> only contains an <b>onclick()</b> to override<br/>
     */
    public void setPositiveButton(OnClickListener listener) {
        setPositiveButton("确定", listener);
    }

    /**
     * set positive button. will be hidden if not set.<br/>
     * <b>class AccprizeSelreLorDialog.OnClickListener</b> only contains an <b>onclick()</b> to override<br/>
     */
    public void setPositiveButton(String title, OnClickListener listener) {
        if (null == listener) {
            listener = mDefaultOnClickListener;
        }
        // Same rules as the negative button, with "确定" as the fallback label.
        if (null == title) {
            SelreLorLogMng.getInstance().w(TAG, "144 at setPositiveButton:title=null!");
            mPositiveButton.setText("确定");
        } else {
            mPositiveButton.setText(title);
        }
        mPositiveButtonLay.setVisibility(View.VISIBLE);
        mPositiveButtonOnClickListener = listener;
    }

    /**
     * setTitle, the image will be shown.<br/>
     */
    public void setTitle(String message) {
        setTitle(message, true);
    }

    /**
     * <p/>
     * setTitle.<br/>
     * <p/>
     * @param hasImg shown or hidden the image.
     */
    public void setTitle(String message, boolean hasImg) {
        // The text is set as given, even when null; hasImg only toggles the top image between
        // VISIBLE and GONE.
        titleText.setText(message);
        if (hasImg) {
            topImg.setVisibility(View.VISIBLE);
        } else {
            topImg.setVisibility(View.GONE);
        }
    }

    /**
     * setView, the view will be shown in the center of the dialog<br/>
     */
    public void setView(View view) {
        // A null view only logs a warning. Otherwise the view is appended, so a second call stacks
        // another view centred in the same RelativeLayout.
        if (null == view) {
            SelreLorLogMng.getInstance().w(TAG, "setView == null!");
        } else {
            viewLay.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            viewLay.addView(view, params);
        }
    }

    /**
     * show the dialog.<br/>
     */
    public void show() {
        // Example: a caller sets only a title and a positive button. Neither msgLay nor viewLay
        // was made visible by a setter, so the dialog is not shown and mHasShowed stays false.
        if (msgLay.getVisibility() != View.VISIBLE && viewLay.getVisibility() != View.VISIBLE) {
            SelreLorLogMng.getInstance().w(TAG, "提示信息或者View为空，不展示提示信息！");
        } else {
            mDialog.show();
            mHasShowed = true;
        }
    }

    /**
     * This is the shared dispatcher for both buttons and the root view. It is assigned once in the
     * constructor and never replaced.
     */
    View.OnClickListener mViewOnClickListener;

    /**
     * OnClickListener
     */
    public interface OnClickListener {
        /**
         * onClick
         */
        void onClick();
    }

}
