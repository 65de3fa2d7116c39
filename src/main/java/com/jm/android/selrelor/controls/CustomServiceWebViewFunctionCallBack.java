/*
 * Exposes commands the chat page sends as strings and maps each to an action on
 * CustomServiceChatWebView or the owning activity: loading indicator, toolbar, close, transition
 * animation, overscroll and login result.
 */
package com.jm.android.selrelor.controls;

import com.jm.android.selrelor.CustomServiceChatWebView;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;

public class CustomServiceWebViewFunctionCallBack {

	private SelreLorBaseActivity context;
	public CustomServiceChatWebView mChatWebView;

	public CustomServiceWebViewFunctionCallBack(SelreLorBaseActivity context, CustomServiceChatWebView m_webview) {
		this.context = context;
		this.mChatWebView = m_webview;
	}

	public void updateProgressStatus(String status) {
		// Only "show" and "hidden" have an effect; any other value is ignored.
		if (status.equals("show")) {
			mChatWebView.setLoadingVisible(true);
		} else if (status.equals("hidden")) {
			mChatWebView.setLoadingVisible(false);
		}
	}

	public void updateToolbarStatus(String status) {
		mChatWebView.postToUiThread(status);

	}

	public void updateToolbarColor(String color) {
		mChatWebView.loadUrlOnUiThread(color);
	}

	public void updateCloseWebview() {
		context.finish();
	}

	public void updateAppearanceAnim(String status) {
		// Choose the transition for "push" (slide from right) or "modal" (from bottom); other
		// values leave the default.
		if (status.equals("push")) {
			context.overridePendingTransition(R.anim.activity_come_from_right, R.anim.activity_leave_to_left_anim);
		} else if (status.equals("modal")) {
			context.overridePendingTransition(R.anim.activity_come_from_bottom, R.anim.wakeup_succ_fade_out);
		}
	}

	public void bounceEnable(String enable) {
		if (enable != null) {
			// "TRUE" or "true" enable overscroll; any other non-null value disables it; null
			// leaves it unchanged.
			mChatWebView.setOverScrollEnabled(enable.equalsIgnoreCase("true"));
		}
	}

	public void onLoginFinish(boolean success) {
		if(mChatWebView!=null){
			mChatWebView.notifyJsCallback(success);
		}
	}
}
