/*
 * Drives a push-notification settings screen with four switches, for praise, comment, fans and
 * new-live events, each held as "0" (off) or "1" (on) and first loaded from shared preferences. A
 * tap flips one switch in memory, records which one in operateType, and sends all four values
 * through SocialUserRequests.updatePushSwitch. The request listener posts code 1, 2 or 3, and
 * handleMessage then either persists and redraws that switch or flips it back. Other taps open
 * profile editing, open a web page from the common config, or bind and unbind Sina Weibo.
 */
package com.jm.android.selrelor.social.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.activity.OwnerDataActivity;
import com.jm.android.selrelor.social.activity.SocialJsActivity;
import com.jm.android.selrelor.social.activity.SocialSettingActivity;
import com.jm.android.selrelor.social.api.SocialUserRequests;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.selrelor.share.listener.WeiboListener;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SocialSettingController extends BaseSocialController {
	final String logTag = SocialSettingController.class.getSimpleName();

	SocialSettingActivity settingActivity;
	/**
	 * Operation codes stored in operateType; they double as case labels in toggleSwitch and
	 * saveSwitch, so they must stay final and constant-initialized.
	 */
	public final int commentType = 0;
	public final int praiseType = 1;
	public final int fansType = 2;
	public final int newLiveType = 3;
	public final String offValue = "0";
	public final String onValue = "1";
	/**
	 * Each is "0" or "1"; while a request is pending, the in-memory value can differ from the
	 * stored one.
	 */
	public String praiseSwitch, commentSwitch, fansSwitch, newLiveSwitch;
	/**
	 * Order is praise, comment, fans, new live, as setCloseOrOpen receives it; the array keeps the
	 * String references it was built with, so changing a field does not change it.
	 */
	public String[] switchValues;
	public final int onType = 1;
	public final int fansTypeAlt = 2;
	public final int newLiveTypeAlt = 3;
	/**
	 * -1 means no switch is pending, so the constructor's initial submit makes saveSwitch and
	 * toggleSwitch fall to their default branches.
	 */
	private int operateType = -1;
	public FastJsonCommonHandler responseHandler = new FastJsonCommonHandler(null);
	private SharedPreferences weiboPrefs;


	public SocialSettingController(SocialSettingActivity activity) {
		super(activity);

		settingActivity = activity;
		// A missing key reads as "0", so a fresh install starts with every switch off.
		praiseSwitch = SharedPrefsManager.getInstance(settingActivity).getString("mPraiseSwitch", "0");
		commentSwitch = SharedPrefsManager.getInstance(settingActivity).getString("mCommentSwitch", "0");
		fansSwitch = SharedPrefsManager.getInstance(settingActivity).getString("mFllowSwitch", "0");
		newLiveSwitch = SharedPrefsManager.getInstance(settingActivity).getString("mNewLiveSwitch", "0");
		weiboPrefs = activity.getSharedPreferences("weibo", Context.MODE_APPEND);
		switchValues = new String[]{
				praiseSwitch, commentSwitch, fansSwitch, newLiveSwitch
		};

		// Sends the stored values at once; since operateType is -1, a success only refreshes the
		// summary text and a failure changes nothing.
		submitSettings();
	}

	@Override
	public boolean handleMessage(Message msg) {
		ToolsHelper.d(logTag, "handleMessage:" + msg.toString());

		// 1: request succeeded, 2: request failed, 3: request error
		switch (msg.what) {
			case 1:
				// Persist the confirmed flip and its icon, then rebuild switchValues, because the
				// old array still holds the pre-tap strings.
				saveSwitch(operateType);
				switchValues = new String[]{
						praiseSwitch, commentSwitch, fansSwitch, newLiveSwitch
				};
				settingActivity.setCloseOrOpen(switchValues, settingActivity.mTvCloseOrOpen);
				break;
			case 2:
				// Undo the optimistic flip so memory matches the stored value; the icon was never
				// redrawn, so it needs no change.
				toggleSwitch(operateType);
				break;
			case 3:
				toggleSwitch(operateType);
				break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_title_bar_back:
				settingActivity.finish();
				break;
			case R.id.tv_setting_praise:
				// Offline taps return before operateType or the switch changes, so there is
				// nothing to undo later.
				if (!NetworkUtils2.isNetworkAvailable(settingActivity)) {
					NetworkUtils2.showNetworkUnavailable(settingActivity);
					return;
				}
				operateType = praiseType;
				// Flip before submitting, because submitSettings sends the current fields; for
				// example, "0" becomes "1" and is sent, then reverts to "0" if the request fails.
				praiseSwitch = invertSwitch(praiseSwitch);
				submitSettings();
				break;

			case R.id.tv_setting_comment:
				if (!NetworkUtils2.isNetworkAvailable(settingActivity)) {
					NetworkUtils2.showNetworkUnavailable(settingActivity);
					return;
				}
				operateType = commentType;
				commentSwitch = invertSwitch(commentSwitch);
				submitSettings();
				break;

			case R.id.tv_setting_fans:
				if (!NetworkUtils2.isNetworkAvailable(settingActivity)) {
					NetworkUtils2.showNetworkUnavailable(settingActivity);
					return;
				}
				operateType = fansType;
				fansSwitch = invertSwitch(fansSwitch);
				submitSettings();
				break;

			case R.id.tv_new_live:
				if (!NetworkUtils2.isNetworkAvailable(settingActivity)) {
					NetworkUtils2.showNetworkUnavailable(settingActivity);
					return;
				}
				operateType = newLiveType;
				newLiveSwitch = invertSwitch(newLiveSwitch);
				submitSettings();
				break;

			case R.id.tv_modification:
				Intent mIntent = new Intent(settingActivity, OwnerDataActivity.class);
				settingActivity.startActivity(mIntent);
				break;

			// The questionnaire item and the score layout build the same intent: the score
			// explanation URL, title type 1, and the cookie flag set.
			case R.id.tv_questionnaire:
				Intent intent = new Intent(settingActivity, SocialJsActivity.class);
				intent.putExtra("key_web_url", SocialEntryManager.getInstance().getCommonConfig().score_explaintion_url);
				intent.putExtra("key_web_title_type", 1);
				intent.putExtra("key_web_cookie", true);
				settingActivity.startActivity(intent);
				break;

			case R.id.layout_score:
				Intent mIntent13 = new Intent(settingActivity, SocialJsActivity.class);
				mIntent13.putExtra("key_web_url", SocialEntryManager.getInstance().getCommonConfig().score_explaintion_url);
				mIntent13.putExtra("key_web_title_type", 1);
				mIntent13.putExtra("key_web_cookie", true);
				settingActivity.startActivity(mIntent13);
				break;

			case R.id.layout_bind_weibo:

				// When already bound, a confirm dialog appears, and confirming clears the stored
				// Sina token, remind value, expiry and uid; otherwise Sina authorization starts.
				if (SelreLorBaseActivity.isBindSina(settingActivity)) {

					settingActivity.alertCustomeDialog(settingActivity, AppConstants.tipTitle, "您是否确认解除绑定微博", "确定", new SelreLorDialog.OnClickListener() {
						@Override
						public void onClick() {
							// commit() writes synchronously, so the preferences are cleared before
							// the label changes.
							weiboPrefs.edit().putString("SINA_ACCESS_TOKEN", "").putString("SINA_REMIND_IN", "")
									.putLong("SINA_EXPIRES_IN", 0)
									.putString("SINA_UID", "").commit();

							settingActivity.mTvBindWeibo.setText("未绑定");

						}
					}, "取消", null);


				} else {
					// setWeiboBind runs for whatever result reaches onResult; the init callback is
					// ignored.
					SinaWeiboUtil.getInstance(settingActivity).auth(new WeiboListener() {
						@Override
						public void onResult(String returnType, String content) {
							settingActivity.setWeiboBind();
						}

						@Override
						public void init(boolean isInitSucessed) {
						}
					});
				}
				break;
		}

	}

	/**
	 * Only "1" maps to "0"; any other value, including null or "", maps to "1".
	 */
	public String invertSwitch(String mSwitchValue) {
		return "1".equals(mSwitchValue) ? "0" : "1";
	}

	/**
	 * Reverses the flip made in onClick for the given type; -1 or any unknown type does nothing.
	 */
	public void toggleSwitch(int mOperateType) {
		switch (mOperateType) {
			case commentType:
				commentSwitch = invertSwitch(commentSwitch);
				break;
			case praiseType:
				praiseSwitch = invertSwitch(praiseSwitch);
				break;
			case fansType:
				fansSwitch = invertSwitch(fansSwitch);
				break;
			case newLiveType:
				newLiveSwitch = invertSwitch(newLiveSwitch);
				break;

			default:
				break;
		}
	}

	/**
	 * Writes the confirmed value under the same key the constructor reads, and redraws only that
	 * switch's icon.
	 */
	public void saveSwitch(int mOperateType) {
		switch (mOperateType) {
			case commentType:
				SharedPrefsManager.getInstance(settingActivity).putString("mCommentSwitch", commentSwitch);
				settingActivity.setBackgroundImage(commentSwitch, settingActivity.mTvComment);
				break;
			case praiseType:
				SharedPrefsManager.getInstance(settingActivity).putString("mPraiseSwitch", praiseSwitch);
				settingActivity.setBackgroundImage(praiseSwitch, settingActivity.mTvPraise);
				break;
			case fansType:
				SharedPrefsManager.getInstance(settingActivity).putString("mFllowSwitch", fansSwitch);
				settingActivity.setBackgroundImage(fansSwitch, settingActivity.mTvFans);
				break;
			case newLiveType:
				SharedPrefsManager.getInstance(settingActivity).putString("mNewLiveSwitch", newLiveSwitch);
				settingActivity.setBackgroundImage(newLiveSwitch, settingActivity.mTvNewLive);
				break;

			default:
				break;
		}
	}

	/**
	 * All four values go out in every request; each outcome dismisses the progress dialog and
	 * posts its code through sendEmptyMessage for handleMessage to switch on.
	 */
	public void submitSettings() {
		RspRequestListener listener = new RspRequestListener() {
			@Override
			public void onFailed(RequestResult data) {
				super.onFailed(data);
				settingActivity.cancelProgressDialog();
				sendEmptyMessage(2);
			}

			@Override
			public void onSuccess(RequestResult data) {
				super.onSuccess(data);
				settingActivity.cancelProgressDialog();
				sendEmptyMessage(1);
			}

			@Override
			public void onError(JMNewError errorType) {
				super.onError(errorType);
				settingActivity.cancelProgressDialog();
				sendEmptyMessage(3);
			}
		};

		SocialUserRequests.updatePushSwitch(settingActivity, praiseSwitch, commentSwitch, fansSwitch, newLiveSwitch, responseHandler, listener);
	}
}
