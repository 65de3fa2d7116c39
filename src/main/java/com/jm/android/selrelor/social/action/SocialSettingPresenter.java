/*
 * Runs the social settings screen: it keeps four push switches (comment, praise, fans, new live)
 * as "0"/"1" strings loaded from saved preferences, and sends all four to the server on every
 * change. A click flips one value at once and records its index in pendingIndex.
 * SwitchUpdateCallback then reports back through handleMessage, which saves that switch on success
 * or flips it back on failure. Clicks also open the profile editor and web pages, and bind or
 * unbind Sina Weibo.
 */
package com.jm.android.selrelor.social.action;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.selrelor.social.activity.OwnerDataActivity;
import com.jm.android.selrelor.social.activity.SocialJsActivity;
import com.jm.android.selrelor.social.activity.SocialSettingActivity;
import com.jm.android.selrelor.social.api.CustomerServiceApi;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.tools.ToolsBaseHelper;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SocialSettingPresenter extends BaseSocialHandler {
	
	final String tag = SocialSettingPresenter.class.getSimpleName();
	
	SocialSettingActivity activity;
	
	public FastJsonCommonHandler switchHandler = new FastJsonCommonHandler(null);
	
	public String praiseSwitch;
	public String commentSwitch;
	
	public String fansSwitch;
	public String newLiveSwitch;

	SharedPreferences weiboPrefs;
	
	public final int commentIndex = 0;
	public final int praiseIndex = 1;
	public final int fansIndex = 2;
	public final int newLiveIndex = 3;
	/**
	 * Index of the switch whose change is awaiting the server; it starts at -1, so the request
	 * made by the constructor saves no switch when it succeeds.
	 */
	private int pendingIndex = -1;
	
	public final String valueOff = "0";
	public final String valueOn = "1";
	
	public final int praiseCode = 1;
	public final int fansCode = 2;
	public final int newLiveCode = 3;
	
	/**
	 * Holds the values in the order praise, comment, fans, new live, as handed to
	 * activity.setCloseOrOpen.
	 */
	public String[] switchValues;

	public SocialSettingPresenter(SocialSettingActivity activity) {
		super(activity);
		this.activity = activity;
		praiseSwitch = PrefsHelper.getInstance(this.activity).getString(
				"mPraiseSwitch", "0");
		commentSwitch = PrefsHelper.getInstance(this.activity).getString(
				"mCommentSwitch", "0");
		fansSwitch = PrefsHelper.getInstance(this.activity).getString(
				"mFllowSwitch", "0");
		newLiveSwitch = PrefsHelper.getInstance(this.activity).getString(
				"mNewLiveSwitch", "0");

		weiboPrefs = activity.getSharedPreferences("weibo",
				Context.MODE_APPEND);
		
		switchValues = new String[] {
				praiseSwitch,
				commentSwitch,
				fansSwitch,
				newLiveSwitch
		};
		
		// Sends the stored values to the server once on creation, while pendingIndex is still -1.
		requestSwitches();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		ToolsBaseHelper.log(tag, "handleMessage:" + msg.toString());
		switch (msg.what) {
		case 1:
			saveSwitch(pendingIndex);
			// The array is rebuilt because reassigning the String fields does not change the
			// references held by the old array.
			switchValues = new String[] {
					praiseSwitch,
					commentSwitch,
					fansSwitch,
					newLiveSwitch
			};
			activity.setCloseOrOpen(switchValues, activity.mTvCloseOrOpen);
			break;
		case 2:
		case 3:
			// Codes 2 and 3 mean the request failed or errored; flipping the pending switch again
			// restores its value from before the click, so "0" clicked to "1" returns to "0".
			toggleSwitch(pendingIndex);
			break;
		}
		// Every message, including unknown codes, is reported as handled and never reaches the
		// base class.
		return true;
	}
	
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		super.onClick(view);
		switch (view.getId()) {
		case R.id.tv_title_bar_back:
			activity.finish();
			break;
		case R.id.tv_modification:
			Intent intent = new Intent(activity, OwnerDataActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.tv_setting_comment:
			// Without a login, the click only opens the login flow; onClickEventExit must still
			// run before returning, to pair with the enter call above.
			if (!LoginHelper.isLogin(activity)) {
				LoginHelper.toLogin(activity);
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			pendingIndex = commentIndex;
			// The value is flipped before the request so that requestSwitches sends the new state;
			// the flip is undone if the server rejects it.
			commentSwitch = toggleValue(commentSwitch);
			requestSwitches();
			break;
		case R.id.tv_setting_praise:
			if (!LoginHelper.isLogin(activity)) {
				LoginHelper.toLogin(activity);
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			pendingIndex = praiseIndex;
			praiseSwitch = toggleValue(praiseSwitch);
			requestSwitches();
			break;
		case R.id.tv_setting_fans:
			if (!LoginHelper.isLogin(activity)) {
				LoginHelper.toLogin(activity);
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			pendingIndex = fansIndex;
			fansSwitch = toggleValue(fansSwitch);
			requestSwitches();
			break;
		case R.id.tv_new_live:
			if (!LoginHelper.isLogin(activity)) {
				LoginHelper.toLogin(activity);
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			pendingIndex = newLiveIndex;
			newLiveSwitch = toggleValue(newLiveSwitch);
			requestSwitches();
			break;
		case R.id.layout_bind_weibo:
			// A bound account first gets a confirmation dialog whose confirm button runs
			// UnbindWeiboListener; otherwise Sina authorization starts, and BindWeiboListener
			// marks the binding.
			if (SelreLorBaseActivity.isBindSina(activity)) {
				activity.alertCustomeDialog(activity, AppConstants.DIALOG_TITLE, 
						"您是否确认解除绑定微博", 
						"确定", 
						new UnbindWeiboListener(this), 
						"取消", 
						null);
			} else {
				SinaWeiboUtil.getInstance(activity).auth(new BindWeiboListener(this));
			}
			break;
		case R.id.layout_score:
			Intent intent_record = new Intent(activity, SocialJsActivity.class);
			intent_record.putExtra("key_web_url",
					SocialConfigManager.getInstance().getCommonConfig().score_explaintion_url);
			intent_record.putExtra("key_web_title_type", 1);
			intent_record.putExtra("key_web_cookie", true);
			activity.startActivity(intent_record);
			break;
		case R.id.tv_questionnaire:
			Intent faq = new Intent(activity, SocialJsActivity.class);
			faq.putExtra("key_web_url", SocialConfigManager.getInstance().getCommonConfig().score_explaintion_url);
			faq.putExtra("key_web_title_type", 1);
			faq.putExtra("key_web_cookie", true);
			activity.startActivity(faq);
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	public String toggleValue(String toggle) {
		// Only "1" becomes "0"; anything else, including null or "0", becomes "1".
		return "1".equals(toggle) ? "0" : "1";
	}
	
	public void toggleSwitch(int index) {
		switch (index) {
		case 0:
			commentSwitch = toggleValue(commentSwitch);
			break;
		case 1:
			praiseSwitch = toggleValue(praiseSwitch);
			break;
		case 2:
			fansSwitch = toggleValue(fansSwitch);
			break;
		case 3:
			newLiveSwitch = toggleValue(newLiveSwitch);
		}
	}
	
	/**
	 * Index -1, or any value outside 0 to 3, writes nothing and redraws nothing.
	 */
	public void saveSwitch(int index) {
		switch (index) {
		case 0:
			PrefsHelper.getInstance(activity).putString("mCommentSwitch", commentSwitch);
			activity.setBackgroundImage(commentSwitch, activity.mTvComment);
			break;
		case 1:
			PrefsHelper.getInstance(activity).putString("mPraiseSwitch", praiseSwitch);
			activity.setBackgroundImage(praiseSwitch, activity.mTvPraise);
			break;
		case 2:
			PrefsHelper.getInstance(activity).putString("mFllowSwitch", fansSwitch);
			activity.setBackgroundImage(fansSwitch, activity.mTvFans);
			break;
		case 3:
			PrefsHelper.getInstance(activity).putString("mNewLiveSwitch", newLiveSwitch);
			activity.setBackgroundImage(newLiveSwitch, activity.mTvNewLive);
			break;
		}
	}
	
	/**
	 * All four current values go out in every request, not just the changed one; the result is
	 * parsed into switchHandler and reported to SwitchUpdateCallback.
	 */
	public void requestSwitches() {
    	CustomerServiceApi.setPushSwitch(activity, praiseSwitch, commentSwitch, fansSwitch, 
    			newLiveSwitch, this.switchHandler, new SwitchUpdateCallback(this));
    }

}
