/*
 * Chrome client that shows JavaScript alert and confirm calls as SelreLorDialog popups and answers
 * the page's JsResult from the dialog buttons. When the context is an Activity that is finishing,
 * no dialog is shown and the result is cancelled right away. Prompt and before-unload calls first
 * sync cookies for the page URL through WebUtils, then use the default WebChromeClient handling.
 * Progress and title changes are also passed to WebHttpHooker.
 */
package com.jm.android.selrelor.views;

import android.app.Activity;
import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.owl.core.web.WebHttpHooker;
import com.selrelor.web.WebUtils;

public class DialogWebChromeClient extends WebChromeClient{

	/**
	 * Used both to build dialogs and to sync cookies. Any Context works, but only an Activity gets
	 * the finishing check.
	 */
	private Context context;

	public DialogWebChromeClient(Context context) {
		this.context = context;
	}

	@Override
	public void onProgressChanged(WebView view, int arg1) {
		WebHttpHooker.onProgressChanged(view,arg1);
		super.onProgressChanged(view, arg1);
	}

	@Override
	public void onReceivedTitle(WebView arg0, String arg1) {
		WebHttpHooker.onReceivedTitle(arg0, arg1);
		super.onReceivedTitle(arg0, arg1);
	}

	@Override
	public boolean onJsAlert(final WebView view, final String url,
			final String message, final JsResult result) {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity != null && !activity.isFinishing()) {
				showAlertDialog(view, url, message, result);
			} else {
				// Cancelling here keeps the script from waiting on a dialog that is never shown.
				result.cancel();
			}
		} else {
			showAlertDialog(view, url, message, result);
		}

		// True tells the web view this client owns the alert, so the JsResult must be confirmed or
		// cancelled, either by the dialog button or by the cancel above.
		return true;
	}

	/**
	 * 界面弹窗
	 */
	private void showAlertDialog(WebView view, String url, String message, JsResult result){
		// One button with no negative action; pressing it confirms the result and lets the page's
		// alert() call return.
		SelreLorDialog dialog = new SelreLorDialog(context, AppConstants.TITLE, message, "确定", new JsAlertClickListener(this, result), null, null);
		dialog.show();
	}

	@Override
	public boolean onJsConfirm(final WebView view, final String url,
			final String message, final JsResult result) {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity != null && !activity.isFinishing()) {
				showConfirmDialog(view, url, message, result);
			} else {
				result.cancel();
			}
		} else {
			showConfirmDialog(view, url, message, result);
		}

		return true;
	}

	/**
	 * 界面弹窗
	 */
	private void showConfirmDialog(WebView view, String url, String message, JsResult result){
		// Ok confirms and Cancel cancels, so the page's confirm() returns true or false to match.
		SelreLorDialog dialog = new SelreLorDialog(context, AppConstants.TITLE, message, "确定", new JsConfirmOkListener(this, result),"取消", new JsConfirmCancelListener(this, result));
		dialog.show();
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		// Cookies are synced for the prompting page's URL before the default prompt handling runs.
		WebUtils.synCookies(context, url);
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity != null && !activity.isFinishing()) {
				return super.onJsPrompt(view, url, message, defaultValue, result);
			} else {
				return super.onJsPrompt(view, url, message, defaultValue, result);
			}
		} else {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		WebUtils.synCookies(context, url);
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity != null && !activity.isFinishing()) {
				return super.onJsBeforeUnload(view, url, message, result);
			} else {
				return super.onJsBeforeUnload(view, url, message, result);
			}
		} else {
			return super.onJsBeforeUnload(view, url, message, result);
		}
	}
}
