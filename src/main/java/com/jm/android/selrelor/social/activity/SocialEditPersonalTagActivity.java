/*
 * Screen for editing a personal tag, driven by PersonalTagController. initPages creates the
 * controller before the views and listeners, because the back and save buttons use it as their
 * click listener; it then has the controller load the label from the intent. The activity gives
 * the controller helpers: refreshHotFlowLayout fills the suggestion chips, inputCheck validates
 * the text, and getInputText and setInputText read and write the field. Tapping a suggestion sends
 * message 101, carrying the tag, to the controller. All toasts reuse one custom layout, and a new
 * toast cancels the previous one.
 */
package com.jm.android.selrelor.social.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialTag;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.controller.PersonalTagController;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.social.views.NoEmojiEditText;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.views.FlowLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/***
 * 用户编辑个人标签 界面
 * 
 */
@NBSInstrumented
public class SocialEditPersonalTagActivity extends SelreLorBaseActivity {

	public NBSTraceUnit _nbs_trace;
	/**
	 * Custom toast view, inflated once in initView and reused by every toast; mAloneText lives
	 * inside it.
	 */
	LinearLayout toastLayout = null;
	private PersonalTagController mController;
	private TextView mTvBack = null;
	private NoEmojiEditText mEtInput = null;
	private TextView mTvSave = null;

	private FlowLayout mHotTagLayout = null;
	private TextView mAloneText = null;
	/**
	 * Last toast shown; it is cancelled before the next one so messages replace each other instead
	 * of queueing.
	 */
	private Toast mAloneToast;

	@Override
	public void initPages() {
		// The controller must exist before setListener registers it as the click listener.
		mController = new PersonalTagController(this);
		initView();
		setListener();
		mController.loadLabelFromIntent();

	}

	@Override
	public int setLayoutId() {
		return R.layout.social_edit_personal_tag_activity;
	}

	private void initView() {
		mTvBack = (TextView) findViewById(R.id.social_back);
		mEtInput = (NoEmojiEditText) findViewById(R.id.social_tag_input);
		mTvSave = (TextView) findViewById(R.id.social_add_action_btn);
		mHotTagLayout = (FlowLayout) findViewById(R.id.social_hot_tag);
		toastLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.toast, null);
		mAloneText = (TextView) toastLayout.findViewById(R.id.toast_text);
		
		//初始化layoutInflater
		mInflater = LayoutInflater.from(this);
	}

	private void setListener() {
		mTvBack.setOnClickListener(mController);
		mTvSave.setOnClickListener(mController);

	}


	/**
	 * 建议列表
	 */
	public void refreshHotFlowLayout(List<SocialTag> list) {
		// An empty list leaves any existing chips in place instead of clearing them.
		if(!list.isEmpty()){
			mHotTagLayout.removeAllViews();
			for (final SocialTag item : list) {
				
				String tagName = item.name;
				final View tempV = mInflater.inflate(R.layout.social_flowlayout_item, null);
				TextView tv = (TextView) tempV.findViewById(R.id.social_tag_item_txt);
				// Chip text is the configured label prefix followed by the tag name.
				tv.setText(SocialEntryManager.getInstance().getCommonConfig().document.label_prefix+ tagName);
				tempV.setOnClickListener(new View.OnClickListener() {
					
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						  //向controller发送选择某个建议的指令（主线程与子线程交互Handler）
						Message msg = new Message();
						// Code 101 tells the controller a suggestion was picked; the tapped
						// SocialTag travels in obj and is posted with zero delay.
						msg.what = 101;
						msg.obj = item;
						mController.sendMessageDelayed(msg, 0);
						NBSActionInstrumentation.onClickEventExit();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				
				//建议标签item之间的间隔
				ViewGroup.MarginLayoutParams mlp = 
						new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
								DensityUtils.dpToPx(26));
				// Each chip is 26dp tall with 10dp right and bottom margins, converted to pixels
				// so spacing is the same across screen densities.
				mlp.setMargins(0, 0, DensityUtils.dpToPx(10), DensityUtils.dpToPx(10));
				tempV.setLayoutParams(mlp);
				
				mHotTagLayout.addView(tempV);
			}
			mHotTagLayout.invalidate();
		}
	}



	/***
	 * 编辑 标签是否合法(标签不能为空，长度不能超过20个字符)
	 * 
	 */
	public String inputCheck() {
		// Returns null when the input is invalid, so callers must check before using it. Exactly
		// 20 characters is accepted and 21 is rejected. A whitespace-only string is not equal to
		// "" and passes.
		String tagName =  mEtInput.getText().toString();
		if (tagName.equals("")) {
			makeAloneToast("标签不能为空哦~",Toast.LENGTH_SHORT);
			tagName = null;
		}else if (tagName.length() > 20) {
			makeAloneToast("标签字数不能超过20哦~",Toast.LENGTH_SHORT);
			tagName = null;
		}
		return tagName;
	}
	
	public String getInputText(){
		return mEtInput.getText().toString();
	}
	
	public void setInputText(String text){
		// Null and empty input both clear the field.
		if(TextUtils.isEmpty(text)){
			mEtInput.setText("");
		}else{
			mEtInput.setText(text);
		}
	}
	
	private void makeAloneToast(String msg, int duration) {
		// An empty message shows nothing and leaves any current toast in place.
		if (!TextUtils.isEmpty(msg)) {
			if (mAloneToast != null) {
				mAloneToast.cancel();
			}
			// Each toast is a new instance that shares toastLayout, so the text set on mAloneText
			// is what it displays.
			mAloneToast = new Toast(this);
			mAloneToast.setView(toastLayout);
			mAloneToast.setDuration(duration);
			mAloneText.setText(msg);
			mAloneToast.show();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard when the screen loses focus.
		SocialUtils.setSoftInputVisible(this, mEtInput, false);
	}






	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so that the creation work is included in the trace.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}
	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}
	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}
	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
