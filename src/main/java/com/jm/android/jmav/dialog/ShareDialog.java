/*
 * Share prompt dialog with a cancel button and a share button. onCreate inflates the layout and
 * attaches ShareCancelClickListener and ShareWeiboClickListener, which call back into
 * dismissDialog and into the ShareListener set here. show() then narrows the window to 80 percent
 * of the screen width.
 */
package com.jm.android.jmav.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.jm.android.selrelor.R;

public class ShareDialog extends Dialog {

	private TextView cancelButton;
	private TextView ssoButton;
	/**
	 * Package-visible so ShareWeiboClickListener can call it. It must be set before the share
	 * button is tapped, since that listener calls it without a null check.
	 */
	ShareListener shareListener;
	private Context context;

	public interface ShareListener {
		void onShare();
	}

	public ShareDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public void setShareListener(ShareListener shareListener) {
		this.shareListener = shareListener;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.release_live_token_dialog_layout);

		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		ssoButton = (TextView) findViewById(R.id.tv_sso);

		cancelButton.setOnClickListener(new ShareCancelClickListener(this));
		ssoButton.setOnClickListener(new ShareWeiboClickListener(this));
	}

	@SuppressWarnings("deprecation")
	@Override
	public void show() {
		super.show();

		Display display = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// For example, a 1080-pixel-wide display gives an 864-pixel dialog; the int cast drops any
		// fraction.
		layoutParams.width = (int) (width * 0.8f);
		getWindow().setAttributes(layoutParams);
	}

	public void dismissDialog() {
		super.dismiss();
	}
}
