/*
 * Base class for dialogs that slide up from the bottom of the screen. Each subclass names its
 * layout through getLayoutId, and onCreate inflates that layout and then sizes the window to full
 * width and content height, pinned to the bottom.
 */
package com.jm.android.selrelor.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.jm.android.selrelor.R;

public abstract class BottomDialog extends Dialog{

	protected Activity activity;
	/**
	 * The style is applied here because a dialog's theme must be fixed when it is built, not later
	 * in onCreate.
	 */
	public BottomDialog(Activity context) {
		super(context, R.style.product_bottom_dialog);
		activity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		setCanceledOnTouchOutside(true);
		// The window is sized after setContentView, when the window already holds the layout.
		setWindowLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, R.style.dialogWindowAnim);
	}


	/**
	 * An animId of 0 keeps the window's current animation.
	 */
	public void setWindowLayout(int width, int height, int gravity, int animId){
		Window window = this.getWindow();
		if (animId != 0) {
			window.setWindowAnimations(animId);
		}
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.dimAmount = 0.5f;      //0.0f完全不暗，即背景是可见的 ， 1.0f全暗
		wl.width = width;
		wl.height = height;
		wl.gravity = gravity;
		window.setAttributes(wl);
	}

	protected abstract int getLayoutId();
}
