/*
 * Wraps each question-and-answer endpoint in a static method. Each method checks its arguments,
 * then hands the map, listener and response to QstAnswerRequest.send with a fixed request type and
 * false as the last flag. Only the product Q&A call adds user and common client fields from stored
 * settings before sending; the others send the map as given. A null map or null response makes any
 * call return without sending, so the listener is never notified.
 */
package com.jm.android.selrelor.detail.qstanswer.request;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import java.util.HashMap;

public class QstAnswerApi {


	public static void requestProductQa(HashMap<String, String> params, ApiRequest.ApiWithParamListener listener, ApiResponse2 resp, Context context){
		if (params == null || resp == null) {
			return;
		}
		// Mutates the caller's map in place, so it keeps these keys after the call.
		addUserParams(context, params);
		QstAnswerRequest.send(params, listener, QstAnswerRequest.RequestType.TYPE_QA_PRODUCT, resp, false);
	}

	/**
	 * This and the methods below differ only in the request type they pass.
	 */
	public static void requestQaList(HashMap<String, String> params, ApiRequest.ApiWithParamListener listener, ApiResponse2 resp){
		if (params == null || resp == null) {
			return;
		}
		QstAnswerRequest.send(params, listener, QstAnswerRequest.RequestType.TYPE_QA_LIST, resp, false);
	}
	public static void requestAskQuestion(HashMap<String, String> params, ApiRequest.ApiWithParamListener listener, ApiResponse2 resp){
		if (params == null || resp == null) {
			return;
		}
		QstAnswerRequest.send(params, listener, QstAnswerRequest.RequestType.TYPE_QA_ASK, resp, false);
	}
	public static void requestQuestionDetail(HashMap<String, String> params, ApiRequest.ApiWithParamListener listener, ApiResponse2 resp){
		if (params == null || resp == null) {
			return;
		}
		QstAnswerRequest.send(params, listener, QstAnswerRequest.RequestType.TYPE_QA_QUSTDETAIL, resp, false);
	}
	public static void requestAnswerList(HashMap<String, String> params, ApiRequest.ApiWithParamListener listener, ApiResponse2 resp){
		if (params == null || resp == null) {
			return;
		}
		QstAnswerRequest.send(params, listener, QstAnswerRequest.RequestType.TYPE_QA_ANSWERLIST, resp, false);
	}
	public static void requestReply(HashMap<String, String> params, ApiRequest.ApiWithParamListener listener, ApiResponse2 resp){
		if (params == null || resp == null) {
			return;
		}
		QstAnswerRequest.send(params, listener, QstAnswerRequest.RequestType.TYPE_QA_REPLY, resp, false);
	}
	public static void requestReplyDelete(HashMap<String, String> params, ApiRequest.ApiWithParamListener listener, ApiResponse2 resp){
		if (params == null || resp == null) {
			return;
		}
		QstAnswerRequest.send(params, listener, QstAnswerRequest.RequestType.TYPE_QA_REPLY_DEL, resp, false);
	}
	public static void requestReplyPraise(HashMap<String, String> params, ApiRequest.ApiWithParamListener listener, ApiResponse2 resp){
		if (params == null || resp == null) {
			return;
		}
		QstAnswerRequest.send(params, listener, QstAnswerRequest.RequestType.TYPE_QA_REPLY_PRAISE, resp, false);
	}


	/**
	 * Does nothing without a context, which also skips the common fields.
	 */
	private static void addUserParams(Context c, HashMap<String, String> params) {
		if (c == null || params == null) {
			return;
		}
		// add user_tag_id
		SettingsManager userSettings = new SettingsManager(c).useType(SettingsRegistry.SettingType.USER);
		String userTagId = userSettings.get("userTagId", "0");
		// user_tag_id is added only when the stored value is neither empty nor "0", so a missing
		// setting, which defaults to "0", adds nothing.
		if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId)) {
			params.put("user_tag_id", userTagId);
		}
		addCommonParams(c, params);
	}

	/**
	 * Overwrites any platform, client_v, source or site keys the caller already set.
	 */
	private static void addCommonParams(Context c, HashMap<String, String> params) {
		if (params == null) {
			return;
		}
		params.put("platform", "android");
		// c is non-null here only because the sole caller checked it. client_v and site fall back
		// to AppConfig.CLIENT_VERSION and "bj" when the header settings lack them.
		SettingsManager settings = new SettingsManager(c).useType(SettingsRegistry.SettingType.HTTPHEAD);
		params.put("client_v", settings.get("client_v", AppConfig.CLIENT_VERSION));
		params.put("source", AppConfig.SOURCE);
		params.put("site", settings.get("site", "bj"));
	}

}
