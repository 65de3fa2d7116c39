package com.jm.android.selrelor.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LogManager;

/**
 * Wraps a Dialog around selrelor_dialog_layout. Both buttons go through buttonClickListener, which
 * dismisses first and then runs the positive or negative ButtonListener.
 */
public class MessageDialog {

	/**
	 * Used to inflate the layout and load the animation.
	 */
	private Context context;

	/** 是否展示过 **/
	private boolean shown = false;

	private Dialog dialog;

	private View contentView;

	private TextView title;

	private TextView okButton;

	private TextView cancelButton;

	private View okButtonLayout;

	private View cancelButtonLayout;

	private RelativeLayout viewLayout;

	private RelativeLayout messageLayout;

	/**
	 * Uses R.anim.default_scale_anim as the entry animation.
	 */
	public MessageDialog(Context context) {
		this(context, R.anim.default_scale_anim);
	}

	public MessageDialog(Context context, int animId) {
		this.context = context;
		// Field initializers run before this body, so dismissCallback already exists when it is
		// assigned to both listeners below.
		dialog = new SafeDialog(context, R.style.selectorDialog);
		contentView = LayoutInflater.from(this.context).inflate(R.layout.selrelor_dialog_layout, null);
		okButton = (TextView) contentView.findViewById(R.id.okButton);
		cancelButton = (TextView) contentView.findViewById(R.id.cancelButton);
		okButtonLayout = contentView.findViewById(R.id.okButton_layout);
		cancelButtonLayout = contentView.findViewById(R.id.cancelButton_layout);
		topImg = (TextView)contentView.findViewById(R.id.top_img);
		title = (TextView) contentView.findViewById(R.id.title);
		messageLayout = (RelativeLayout) contentView.findViewById(R.id.message_layout);
		viewLayout = (RelativeLayout) contentView.findViewById(R.id.view_layout);
		dialog.setContentView(contentView);
		// Started on the content view once during construction, not on each show().
		Animation an = AnimationUtils.loadAnimation(this.context, animId);
		contentView.startAnimation(an);
		// Until a button is configured, either button just dismisses the dialog.
		positiveListener = dismissCallback;
		negativeListener = dismissCallback;
		TextView tv_title = (TextView) contentView.findViewById(R.id.title);
		// Sets the default title. tv_title is the same view as title, so setTitle overwrites it.
		tv_title.setText(AppConstants.tipTitle);
		// buttonClickListener is read at click time, so it does not matter that it is assigned
		// further down.
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				buttonClickListener.onClick(okButton);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				buttonClickListener.onClick(cancelButton);
			}
		});
		
		buttonClickListener = new View.OnClickListener() {

			// Click order: the dialog is dismissed first (if it is showing), then the listener
			// runs, so a listener may safely show another dialog. Clicks on any other view, such
			// as contentView itself, match neither id and are ignored.
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.okButton) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					positiveListener.onAction();
				} else if (id == R.id.cancelButton) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					negativeListener.onAction();
				}
			}
		};

		contentView.setOnClickListener(buttonClickListener);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface iface) {
				// cancelling needs no extra handling
			}
		});
		
	}

	/**
	 * isRainPosition controls whether the top_img view is shown.
	 */
	public void setTitle(String title, boolean isRainPosition) {

		this.title.setText(title);
		if (isRainPosition) {
			this.topImg.setVisibility(View.VISIBLE);
		} else {
			this.topImg.setVisibility(View.GONE);
		}
	}

	private TextView topImg;
	
	/**
	 * A null view is logged and ignored. Otherwise the view is added to viewLayout, centred, and
	 * viewLayout is made visible, which lets show() proceed. Calling it more than once adds more
	 * views rather than replacing the first.
	 */
	public void setView(View view) {
		if (view == null) {
			LogManager.getInstance().logWarn("SelreLorDialog", "setView == null!");
			return;
		}
		this.viewLayout.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.viewLayout.addView(view, params);
	}

	/**
	 * A null listener falls back to dismissing, and null text falls back to "确定". Either way the
	 * button layout is made visible.
	 */
	public void setPositiveButton(String text, ButtonListener listener) {
		if (listener == null) {
			listener = this.dismissCallback;
		}
		this.positiveListener = listener;
		if (text == null) {
			LogManager.getInstance().logWarn("SelreLorDialog", "144 at setPositiveButton:title=null!");
			this.okButton.setText("确定");
		} else {
			this.okButton.setText(text);
		}
		okButtonLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Refuses to show (and only logs) when neither the message area nor a custom view is visible,
	 * so a dialog whose layout keeps message_layout hidden needs setView first.
	 */
	public void show() {
		if (this.messageLayout.getVisibility() != View.VISIBLE && this.viewLayout.getVisibility() != View.VISIBLE) {
			LogManager.getInstance().logWarn("SelreLorDialog", "提示信息或者View为空，不展示提示信息！");
			return;
		}
		dialog.show();
		shown = true;
	}
	
	public void dismiss(){
		dialog.dismiss();
	}

	public interface ButtonListener {
		void onAction();
	}

	private ButtonListener dismissCallback = new ButtonListener() {

		public void onAction() {
			dialog.dismiss();
		}
	};

	private ButtonListener positiveListener;

	private ButtonListener negativeListener;

	private View.OnClickListener buttonClickListener;

	public boolean isShowing() {
		return dialog.isShowing();
	}

}
