/*
 * Builds a dialog from an inflated layout and wires its OK button, cancel button, root view and
 * cancel event to helper listeners. The button callbacks are kept in package-visible fields that
 * those helpers can read. Callers set a title, a content view and a positive button, then call
 * show(). show() refuses to open the dialog unless the message area or the content area is
 * visible, and setView is the shown way to make the content area visible.
 */
package com.jm.android.selrelor.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.Logger;

/**
 * 自定义JuMeiDialog
 */
public class CustomDialog 
{

	private Context context;
	Dialog dialog;
	private View rootView;
	TextView okButton;
	TextView cancelButton;
	private View okButtonLayout;
	private View cancelButtonLayout;
	private TextView topImage;
	private TextView titleView;
	private RelativeLayout messageLayout;
	private RelativeLayout viewLayout;
	View.OnClickListener rootClickListener;
	ButtonClickListener positiveListener;
	ButtonClickListener negativeListener;
	/**
	 * Serves as the starting value of both button callbacks and as the fallback whenever
	 * setPositiveButton receives a null listener.
	 */
	private ButtonClickListener defaultListener = new DismissCallback(this);

	private boolean shown = false;

	public CustomDialog(Context context){
		this(context, R.anim.default_scale_anim);
	}

	/**
	 * The animRes animation starts on the root view right after the view becomes the dialog's
	 * content; the one-argument constructor passes the default scale animation.
	 */
	public CustomDialog(Context context,int animRes){
		this.context = context;
		dialog = new SafeDialog(context, R.style.selectorDialog);
		rootView = LayoutInflater.from(this.context).inflate(R.layout.selrelor_dialog_layout, null);
		okButton = (TextView) rootView.findViewById(R.id.okButton);
		cancelButton = (TextView) rootView.findViewById(R.id.cancelButton);
		okButtonLayout = rootView.findViewById(R.id.okButton_layout);
		cancelButtonLayout = rootView.findViewById(R.id.cancelButton_layout);
		topImage = (TextView) rootView.findViewById(R.id.top_img);
		titleView = (TextView) rootView.findViewById(R.id.title);
		messageLayout = (RelativeLayout) rootView.findViewById(R.id.message_layout);
		viewLayout = (RelativeLayout) rootView.findViewById(R.id.view_layout);
		dialog.setContentView(rootView);
		rootView.startAnimation(AnimationUtils.loadAnimation(this.context,animRes));
		// Both callbacks start as the default listener, so neither field is null before
		// setPositiveButton runs.
		positiveListener = defaultListener;
		negativeListener = defaultListener;
		((TextView) rootView.findViewById(R.id.title)).setText(AppConstants.assistantTitle);
		//设置确定后取消点击监听
		okButton.setOnClickListener(new DelegatingClickListener(this));
		cancelButton.setOnClickListener(new ResultItemClickListener(this));
		rootClickListener = new RootClickListener(this);
		rootView.setOnClickListener(rootClickListener);
		dialog.setOnCancelListener(new DialogCancelListener(this));
	}

	/**
	 * Replaces the title the constructor filled from AppConstants.assistantTitle. A true
	 * topImgFlag shows the top image view; false removes it from layout with GONE.
	 */
	public void setTitle(String title, boolean topImgFlag) {
		titleView.setText(title);
		if(topImgFlag){
			topImage.setVisibility(View.VISIBLE);
		}else{
			topImage.setVisibility(View.GONE);
		}
	}

	/**
	 * A null view is only logged and leaves the content area hidden. Each non-null call adds one
	 * more centred, wrap-content child to viewLayout, so repeated calls stack views rather than
	 * replace them.
	 */
	public void setView(View view) {
		if (view == null) {
			Logger.getInstance().e("SelreLorDialog", "setView == null!");
		} else {
			this.viewLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// CENTER_IN_PARENT centres the supplied view.
			p.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.viewLayout.addView(view, p);
		}
	}
	
	/**
	 * A null listener falls back to the default and a null title to the text 确定; the button's
	 * layout is made visible either way.
	 */
	public void setPositiveButton(String title, ButtonClickListener li) {
		if (li == null) {
			li = defaultListener;
		}
		if (title == null) {
			Logger.getInstance().e("SelreLorDialog", "144 at setPositiveButton:title=null!");
			this.okButton.setText("确定");
		} else {
			this.okButton.setText(title);
		}
		this.okButtonLayout.setVisibility(View.VISIBLE);
		this.positiveListener = li;
	}
	
	public void show() {
		// When both the message and content areas are hidden, nothing opens and only an error is
		// logged.
		if (this.messageLayout.getVisibility() != View.VISIBLE && this.viewLayout.getVisibility() != View.VISIBLE) {
			Logger.getInstance().e("SelreLorDialog", "提示信息或者View为空，不展示提示信息！");
		} else {
			this.dialog.show();
			this.shown = true;
		}
	}
	
	public void dismiss() {
		this.dialog.dismiss();
	}
	
	public boolean isShowing() {
		return this.dialog.isShowing();
	}
	
	public static abstract interface ButtonClickListener {
		public abstract void onClick();
	}
	
}
