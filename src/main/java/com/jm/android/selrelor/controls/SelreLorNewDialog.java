/*
 * Builds a two-button dialog around a SafeDialog. Every other constructor leads to the
 * four-argument one, which inflates the layout, finds the title, message and button views, and
 * attaches click handlers that read the stored callbacks when clicked. The setters afterward
 * change only text, visibility and callbacks, so they may be called before or after show(). A
 * click dismisses the dialog unless forbidAutoDismiss() was called, then runs the callback, whose
 * default also dismisses. show() records that the dialog was shown, and nothing resets that flag.
 */
package com.jm.android.selrelor.controls;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.SafeDialog;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Same button, title and message rules as SelreLorDialog, but with the selrelor_new_dialog layout and
 * the selrelor_dialog_translucent theme. It has no background-image support.
 */
public class SelreLorNewDialog {

	/**
	 * Log output shares the SelreLorDialog tag.
	 */
	private final static String TAG = "SelreLorDialog";
	private Context             mContext;
	private Dialog              mDialog;
	private TextView            mTitleText;
	private TextView            mMsgView;
	private TextView            mPositiveButton;
	private TextView            mNegativeButton;
    private boolean             mHasShowed = false;
    /**
     * Suppresses only the automatic dismiss in the button handlers. A default callback still
     * dismisses the dialog.
     */
    private       boolean forbidAutoDismiss = false;
    private       int     contentResource   = 0;
	public ViewGroup mDialogLayout;
	/**
	 * Never null: both start as mDefaultOnClickListener in the constructor, and the setters
	 * replace null arguments with it.
	 */
	private OnClickListener mPositiveButtonOnClickListener, mNegativeButtonOnClickListener;
	/**
	 * Initialized before any constructor body runs, so it can be copied into both callback fields
	 * during construction.
	 */
	public OnClickListener mDefaultOnClickListener = new OnClickListener() {

		@Override
		public void onClick() {
			mDialog.dismiss();
		}
	};

	public SelreLorNewDialog(Context context) {
		this(context, android.R.anim.fade_in, 0);
	}

	public SelreLorNewDialog(Context context, int contentResource) {
		this(context, android.R.anim.fade_in, contentResource);
	}

	public SelreLorNewDialog(Context context, int animId, int contentResource) {
		this(context, animId, contentResource, R.style.selrelor_dialog_translucent);
	}

	public void forbidAutoDismiss() {
		forbidAutoDismiss = true;
	}

	/**
	 * A contentResource of 0 selects R.layout.selrelor_new_dialog. A custom layout must contain
	 * dialog_left_btn, because its listener is attached without a null check.
	 */
	public SelreLorNewDialog(Context context, int animId, int contentResource, int dialogTheme) {
		LayoutInflater inflater;
		mContext = context;
		mDialog = new SafeDialog(context, dialogTheme);
		inflater = LayoutInflater.from(mContext);
		if (contentResource == 0) {
			mDialogLayout = (ViewGroup) inflater.inflate(R.layout.selrelor_new_dialog, null);
		} else {
			mDialogLayout = (ViewGroup) inflater.inflate(contentResource, null);
		}

		// The left button acts as positive and the right button as negative, matching the leftBtn
		// and rightBtn constructor parameters.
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
				// Dismissing before the callback means the callback runs after the dialog has
				// closed, unless auto-dismiss is forbidden.
				if (mDialog.isShowing() && !forbidAutoDismiss)
					mDialog.dismiss();
				mPositiveButtonOnClickListener.onClick();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		if (mNegativeButton != null) {
			mNegativeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (mDialog.isShowing() && !forbidAutoDismiss)
						mDialog.dismiss();
					mNegativeButtonOnClickListener.onClick();
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}


	}

	/**
	 * With ifLimite false, the message view's line limit rises to 100. With true, the layout's own
	 * limit stays.
	 */
	public SelreLorNewDialog(Context context, String title, String msg, String leftBtnStr, OnClickListener leftBtnListener,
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

	public SelreLorNewDialog(Context context, int contentResource, String title, String msg, String leftBtnStr, OnClickListener leftBtnListener,
						  String rightBtnStr, OnClickListener rightBtnListener) {
		this(context, contentResource);
		setTitle(title);
		setMessage(msg);
		setPositiveButton(leftBtnStr, leftBtnListener);
		setNegativeButton(rightBtnStr, rightBtnListener);
	}

	public SelreLorNewDialog(Context context, int contentResource, String title, String msg, String leftBtnStr, OnClickListener leftBtnListener,
						  String rightBtnStr, OnClickListener rightBtnListener, boolean forceShow) {
		// Switches to the full_screen_dialog theme. With forceShow true, the right button is
		// displayed even with an empty label.
		this(context, android.R.anim.fade_in, contentResource, R.style.full_screen_dialog);
		setTitle(title);
		setMessage(msg);
		setPositiveButton(leftBtnStr, leftBtnListener);
		setNegativeButton(rightBtnStr, rightBtnListener, forceShow);
	}

	public SelreLorNewDialog(Context context, String title, String msg, String leftBtnStr, OnClickListener leftBtnListener,
						  String rightBtnStr, OnClickListener rightBtnListener) {
		this(context);
		setTitle(title);
		setMessage(msg);
		setPositiveButton(leftBtnStr, leftBtnListener);
		setNegativeButton(rightBtnStr, rightBtnListener);
	}

	public SelreLorNewDialog(Context context, String title, ListAdapter listAdapter, String leftBtnStr,
						  OnClickListener leftBtnListener,
						  String rightBtnStr, OnClickListener rightBtnListener) {
		this(context);
		setTitle(title);
		setPositiveButton(leftBtnStr, leftBtnListener);
		setNegativeButton(rightBtnStr, rightBtnListener);
	}

	public SelreLorNewDialog(Context context, String title, String msg) {
		this(context);
		setTitle(title);
		setMessage(msg);
	}

	/**
	 * Null or empty titles show AppConstants.tipTitle instead.
	 */
	public void setTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			mTitleText.setText(AppConstants.tipTitle);
		} else {
			mTitleText.setText(title);
		}
	}

	public void setMessage(String msg) {
		// An empty message leaves the view INVISIBLE. A later non-empty message makes it VISIBLE
		// again.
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
	 * A null title gets the default label plus a warning log, while an empty string is shown as an
	 * empty label. A null callback becomes the default dismiss.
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
	 * An empty title without forceShow hides the button as GONE and keeps its previous callback.
	 * The callback is replaced only when the button is shown, so an empty title passed with a new
	 * callback leaves that callback unused.
	 */
	public void setNegativeButton(String title, final OnClickListener onClickListener, boolean forceShow) {
		OnClickListener temp = onClickListener;
		if (temp == null) {
			temp = mDefaultOnClickListener;
		}
		if (TextUtils.isEmpty(title) && !forceShow) {
			mNegativeButton.setVisibility(View.GONE);
		} else {
			mNegativeButton.setText(title);
			mNegativeButton.setVisibility(View.VISIBLE);
			mNegativeButtonOnClickListener = temp;
		}
	}

	/**
	 * mHasShowed is set after show() returns. It stays false if show() throws, and stays true
	 * after any later dismiss.
	 */
	public void show() {
		mDialog.show();
        mHasShowed = true;
	}

	public void setCancelable(boolean bFlag) {
		mDialog.setCancelable(bFlag);
	}

	public void dismiss() {
		// Any Exception from dismissing is logged at info level and not rethrown.
		try {
			mDialog.dismiss();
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
	 * A no-argument callback, run after the handler's optional auto-dismiss.
	 */
	public interface OnClickListener {
		public void onClick();
	}
}
