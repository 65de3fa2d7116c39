/*
 * Base screen for checking a mobile number by SMS code. It validates the typed number, asks
 * VerifyCodeApi for a code (with or without a captcha session), keeps a reusable code dialog, and
 * submits the entered code for checking. Subclasses supply the current input, react to success,
 * draw the countdown and enable or disable their controls. Results come back through listener and
 * handler objects built around this activity, which share its package-private fields.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.dialog.PromptDialog;
import com.jm.android.selrelor.handler.SendCodeNewHandler;
import com.jm.android.selrelor.net.VerifyCodeApi;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.views.VerifyCodeDialog;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.api.ApiClient;

public abstract class VerifyMobileNewBaseActivity extends SelreLorBaseActivity {
	SendCodeNewHandler sendCodeHandler = null;
	VerifyCodeDialog verifyDialog = null;
	private ApiClient apiClient = null;
	/**
	 * Last number given to validateMobileInput; it is what sendVerifyCode sends and the dialog
	 * shows.
	 */
	String mobile = "";
	int retryCount = 0;
	String verifyCode = "";

	private String token = "";
	private String sessionToken = "";
	
	Handler timerHandler = new VerifyMobileHandler(this);
	private Context hostContext = this;

	protected void validateMobile(TextView mobile, boolean isLogin, String verifyTag) {
		validateMobileInput(mobile.getText().toString().trim(), isLogin, verifyTag);
	}

	/**
	 * The number is stored before it is checked, so even an empty or badly formed value replaces
	 * the field. Checks run in order: empty, then format. Example: input "  " is trimmed to "" by
	 * validateMobile and stops at the empty-number toast. For login a blank verifyTag sends
	 * nothing; other cases send with an empty action type.
	 */
	protected void validateMobileInput(String mobile, boolean isLogin, String verifyTag) {
		this.mobile = mobile;
		if (mobile.length() == 0) {
            ToastUtil.makeText(mContext, "小美提示:手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!NetworkUtils.isValidMobile(mobile)) {
            ToastUtil.makeText(mContext, "小美提示:输入的手机号格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		if (isLogin) {
			if (!TextUtils.isEmpty(verifyTag)) {
				sendVerifyCodeFor(verifyTag);
			}

		} else {
			sendVerifyCodeFor("");
		}
	}

	private void showVerifyDialog() {
		// Built once with the first number, code and tag; later calls reuse it and pass new values
		// through update.
		if (verifyDialog == null) {
			verifyDialog = new VerifyCodeDialog(this, mobile, verifyCode,
					new VerifyDialogListener(this));
			verifyDialog.setVerifyTag(getVerifyTag());
		}

		// A hidden dialog is reset before it is shown again; a visible one only gets new values.
		if (!verifyDialog.isShowing()) {
			verifyDialog.reset();
			verifyDialog.show();
			verifyDialog.update(mobile, verifyCode);
		} else {
			verifyDialog.update(mobile, verifyCode);
		}
	}

	protected String getVerifyTag() {

		return "";
	}

	private void sendVerifyCodeFor(String action_type) {

		sendVerifyCode(action_type, "", "", "");

	}

	private void requestVerifyCode(String session_id, String sessionCode, String verifyCode) {
		sendVerifyCode("", session_id, sessionCode, verifyCode);

	}

	private void sendVerifyCode(String action_type, String session_id, String sessionCode,
			String verifyCode) {
		// Offline requests stop here, before any progress dialog or dialog state change.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNoNetworkTip(this);
			return;
		}

		showProgressDialog("正在发送校验码，请稍候...");
		if (verifyDialog != null)
			verifyDialog.onSendStart();

		// A new handler replaces the previous one on every request.
		sendCodeHandler = new SendCodeNewHandler(this);
		SendCodeListener sendcodeCallback = new SendCodeListener(this, this);

		// without a session id the code is sent by action type only
		if (TextUtils.isEmpty(session_id)) {		
			VerifyCodeApi.sendCode(this, sendCodeHandler, mobile, getMobileInput(), action_type, sendcodeCallback);
		} else {

			VerifyCodeApi.sendCodeWithCaptcha(this, sendCodeHandler, mobile, getMobileInput(), session_id, sessionCode, verifyCode,
					sendcodeCallback);		
		}
	}

	/*
	 * get mobile String from input region
	 */
	abstract String getMobileInput();

	protected abstract void onVerifySuccess();

	/*
	 * start a timer after get verify code success<br> implemented it to update UI
	 * dynamically
	 */
	protected abstract void onCountdownTick(int duration, boolean isContinue, int nextSeconds);

	/*
	 * set mobile input and verify button enabled or disabled
	 */
	protected abstract void setActionEnabled(boolean isEnabled);

	protected void submitVerifyCode(String verifyCode) {

		// Controls are disabled before the asynchronous check starts; nothing in this method
		// enables them again.
		setActionEnabled(false);

		VerifyCodeApi.checkCode(this, verifyCode, getMobileInput(), new CheckCodeListener(this, this));
	}

	protected void showInfoDialog(String message, String title, boolean isPrompt) {
		showDialog(mContext, message, title, isPrompt);
	}

	public void showDialog(Context context, String message, String title, boolean isPrompt) {
		// Each call builds a new dialog, so repeated calls can show more than one.
		PromptDialog dlg = new PromptDialog(context, message, title, isPrompt);
		dlg.setListener(new PromptDialogListener(this));
		dlg.show();
	}

}
