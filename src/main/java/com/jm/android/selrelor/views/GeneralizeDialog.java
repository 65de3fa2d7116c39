/*
 * Wraps a platform Dialog around a fixed layout with a title and two text buttons. Callers set the
 * title, button text and handlers, then call show. Both buttons pass through one shared view
 * listener. It dismisses the dialog if it is showing and then runs that button's stored handler.
 * Until a setter replaces them, both handlers are a default that only dismisses. The dialog is
 * made non-cancelable, so only the buttons or an explicit dismiss close it.
 */
package com.jm.android.selrelor.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.jm.android.selrelor.R;

/**
 * 仿造androidDialog, 实现通用Dialog
 * 
 */
public class GeneralizeDialog {
    
    /**
     * Callback run after a button press has already dismissed a showing dialog; it takes no
     * arguments, so each button needs its own handler to know which one fired.
     */
    public interface OnClickListener {
        void onClick();
    }

    TextView mPositiveButton;// 积极按钮
    TextView mNegativeButton;// 消极按钮
    Dialog mDialog;
    OnClickListener mPositiveButtonOnClickListener;
    OnClickListener mNegativeButtonOnClickListener;
    private Context mContext;
    private TextView titleText;
    /** 默认点击处理：关闭dialog */
    private OnClickListener mDefaultOnClickListener = new OnClickListener() {
        @Override
        public void onClick() {
            // The shared click listener dismisses a showing dialog before calling any handler, so
            // this dismiss normally finds the dialog already closed.
            mDialog.dismiss();
        }
    };
    private View mDialogView;

    public GeneralizeDialog(Context context) {
        // Uses the scale-in animation resource as the default entrance animation.
        this(context, R.anim.scale_dialog_in);
    }

    public GeneralizeDialog(Context context, int animresId) {
        this.mContext = context;
        mDialog = new Dialog(mContext, R.style.dialog);
        // 点击事件在里面处理就够了
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.geeralize_dialog, null);
        mPositiveButton = (TextView) mDialogView.findViewById(R.id.geeralize_dialog_positiveBtn);
        mNegativeButton = (TextView) mDialogView.findViewById(R.id.geeralize_dialog_negativeBtn);
        titleText = (TextView)mDialogView.findViewById(R.id.geeralize_dialog_titleTv);
        mDialog.setContentView(mDialogView);
        
        // The animation is loaded and started on the content view here in the constructor, not in
        // show.
        Animation animation  = AnimationUtils.loadAnimation(mContext, animresId);
        mDialogView.startAnimation(animation);
        
        // Starting both handler fields with the default means they are never null when the shared
        // listener calls them.
        mPositiveButtonOnClickListener = mDefaultOnClickListener;
        mNegativeButtonOnClickListener = mDefaultOnClickListener;

        // The anonymous listener reads mViewOnClickListener only when clicked, so assigning that
        // field further down is enough as long as it happens before any click.
        mPositiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mViewOnClickListener.onClick(mPositiveButton);
            }

        });
        mNegativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mViewOnClickListener.onClick(mNegativeButton);
            }

        });

        // Dispatches on view id: it dismisses first and then calls the button's handler, so a
        // handler that opens another dialog or checks isShowing sees this one closed. Any other id
        // falls through with no action.
        mViewOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.geeralize_dialog_positiveBtn:
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    mPositiveButtonOnClickListener.onClick();
                    break;
                case R.id.geeralize_dialog_negativeBtn:
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    mNegativeButtonOnClickListener.onClick();
                    break;
                }
            }
        };
        
        // Clicks on the root content view reach the same listener, but its id matches neither
        // case, so they do nothing.
        mDialogView.setOnClickListener(mViewOnClickListener);

        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        // With cancel disabled, the back key and outside touches do not close the dialog.
        mDialog.setCancelable(false);
    }
    
    View.OnClickListener mViewOnClickListener;

    /**
     * dialog执行dismiss的动作
     */
    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * dialog是否正在显示
     * 
     * @return 是否正在显示
     */
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * 设置dialog消极按钮的响应事件，默认为“取消”
     * 
     * @param listener
     */
    public void setNegativeButton(OnClickListener listener) {
        this.setNegativeButton("取消", listener);
    }

    public void setNegativeButton(String text, OnClickListener listener) {
        // A null listener falls back to the dismissing default, which keeps the handler field
        // non-null.
        OnClickListener listener2 = listener != null ? listener:mDefaultOnClickListener;
        mNegativeButton.setText(text);
        // Setting a button also forces it visible, so calling a setter is enough to show that
        // button whatever its layout visibility was.
        mNegativeButton.setVisibility(View.VISIBLE);
        mNegativeButtonOnClickListener = listener2;
    }
    /**
     * 设置dialog积极按钮的响应事件，默认为“确定”
     * 
     * @param listener
     */
    public void setPositiveButton(OnClickListener listener) {
        this.setPositiveButton("确定", listener) ;
        
    }
    
    public void setPositiveButton(String text, OnClickListener listener) {
        // Same null fallback as the negative button, so the positive dispatch never calls a null
        // handler.
        OnClickListener listener2 = listener != null ? listener:mDefaultOnClickListener;
        mPositiveButton.setText(text);
        mPositiveButton.setVisibility(View.VISIBLE);
        mPositiveButtonOnClickListener = listener2;
    }
    
    /**
     * 设置title内容
     * @param text
     */
    public void setTitle(String text) {
        titleText.setText(text);
    }

    /**
     * 显示dialog
     */
    public void show() {
        mDialog.show();
    }
  
}
