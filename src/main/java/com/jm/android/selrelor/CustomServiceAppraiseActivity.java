/*
 * Lets the user rate a finished customer-service chat or skip rating. Checking a radio button sets
 * appraiseLevel through AppraiseCheckListener. Submit sends that level and the typed text, either
 * through CustomerServiceApis or over MQTT, and the nested callbacks only log the outcome. Submit,
 * skip and the back key all pass the canSubmit guard, so only the first of them acts, and each
 * ends in finish.
 */
package com.jm.android.selrelor;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.api.CustomerServiceApis;
import com.jm.android.selrelor.social.customerservice.utils.JmCSEntrance;
import com.jm.android.selrelor.social.customerservice.utils.JmCSManager;
import com.jm.android.jumeisdk.mqtt.message.MqttMessageManager;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.selrelor.social.customerservice.mqtt.log.MqttLog;

public class CustomServiceAppraiseActivity extends SelreLorBaseActivity
{
	private CustomServiceAppraiseActivity activity = null;
	private TextView skipButton;
	private RadioGroup appraiseGroup;
	private EditText contentEdit;
	private TextView submitButton;
	/**
	 * Package-private so AppraiseCheckListener can write it; stays at APPRAISE_LEVEL_DEFAULT (1)
	 * if no button is ever checked.
	 */
	int appraiseLevel;
	private String appraiseContent;
	private RadioGroup.OnCheckedChangeListener checkedListener;
	private MqttMessageManager.RateCallback sendCallback;
	/**
	 * Cleared by the first submit or skip, so a double tap or a back press after submit cannot
	 * send a second rating or log a second event.
	 */
	private boolean canSubmit = true;
	public static int APPRAISE_LEVEL_DEFAULT = 1;
    public static int APPRAISE_LEVEL_BAD = 2;
    public static int APPRAISE_LEVEL_NORMAL = 3;
    public static int APPRAISE_LEVEL_GOOD = 4;
    public static int APPRAISE_LEVEL_EXCELLENT = 5;
	/**
	 * Resets level and content, then wires the listeners; the rate callback is built here because
	 * onClickListener hands it to sendRate.
	 */
	@Override
	public void initPages(){
		activity = this;
		skipButton = (TextView) findViewById(R.id.skip_btn);
		appraiseGroup = (RadioGroup) findViewById(R.id.appraise);
		contentEdit = (EditText) findViewById(R.id.appraise_content);
		submitButton = (TextView) findViewById(R.id.submit);
		appraiseLevel = APPRAISE_LEVEL_DEFAULT;
		appraiseContent = "";
		checkedListener = new AppraiseCheckListener(this);
		
		skipButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		appraiseGroup.setOnCheckedChangeListener(checkedListener);
		sendCallback = new AppraiseSendCallback(this);

	}

	@Override
	public int setLayoutId(){
		return R.layout.active_custom_service_appraise;
	}

	@Override
	protected void onClickListener(int id){
		if (id == R.id.skip_btn) {
			skipAppraise();
		}else if (id == R.id.submit) {			
			if (canSubmit) {
				canSubmit = false;
				StatisticsTracker.onEvent(activity, "超级客服会话页", "提交评价按钮点击量");
				appraiseContent = contentEdit.getText().toString();
				ToastUtil.makeText(activity, "感谢您的评价！", Toast.LENGTH_SHORT).show();
	            // Enter type 257 rates through requestCSAppraise; any other type sends the rate
	            // over MQTT with the current session id.
	            if(JmCSEntrance.JmCSEnterType == 257) {
					// Only while the chat state is below 7 is the evaluation also marked effective
					// on the chat.
					if (JmCSManager.getCSState() < 7) {
                        JmCSChatIM.getInstance(mContext).setEvaluateEffective(true);
                    }
	                CustomerServiceApis.requestCSAppraise(appraiseContent, appraiseLevel, new AppraiseResponseCallback(this));
	            }else {
	            	String sessionId = MqttMessageManager.sessionId;
					MqttMessageManager.getInstance(mContext).sendRate(appraiseLevel, appraiseContent, sendCallback, sessionId);
	            }
				// The page closes without waiting for a reply, which is why the thanks toast is
				// shown before sending.
				finish();
			}
		}
	}
	protected void skipAppraise(){
		if (canSubmit) {
			canSubmit = false;
			StatisticsTracker.onEvent(activity, "超级客服会话页", "评价跳过按钮点击量");
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is treated as a skip and consumed, so it closes the page only through the canSubmit
		// guard.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			skipAppraise();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void finish()
	{
		// Every exit (submit, skip, back) ends here, so the chat's flag for this page is always
		// cleared after super.finish.
		super.finish();
		JmCSChatIM.getInstance(mContext).setGoAppraiseActivity(false);
	}

	/**
	 * The checked button's place in the group picks the level, from bad (first) to excellent.
	 */
	static class AppraiseCheckListener implements RadioGroup.OnCheckedChangeListener {
		final CustomServiceAppraiseActivity activity;

		AppraiseCheckListener(CustomServiceAppraiseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Example: the third child gives index 2 and level 2 + 2 = 4; index 4 or more is
			// capped at 5. An id not in the group gives -1 and leaves the level as it was.
			int index = group.indexOfChild(group.findViewById(checkedId));
			if (index >= 0) {
				activity.appraiseLevel = Math.min(APPRAISE_LEVEL_BAD + index, APPRAISE_LEVEL_EXCELLENT);
			}
		}
	}

	/**
	 * The rate message is out; the thanks was already shown on submit.
	 */
	static class AppraiseSendCallback implements MqttMessageManager.RateCallback {
		final CustomServiceAppraiseActivity activity;

		AppraiseSendCallback(CustomServiceAppraiseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onComplete() {
			MqttLog.i("CustomServiceAppraise", "rate sent, session " + MqttMessageManager.sessionId);
		}
	}

	/**
	 * Success is not overridden; errors and failures go to the parent handler first, then to the
	 * MQTT log.
	 */
	static class AppraiseResponseCallback extends RspRequestListener {
		final CustomServiceAppraiseActivity activity;

		AppraiseResponseCallback(CustomServiceAppraiseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onError(JMNewError error) {
			super.onError(error);
			MqttLog.e("CustomServiceAppraise", "request appraise error: " + error.getJMErrorMessage());
		}

		@Override
		public void onFailed(RequestResult data) {
			super.onFailed(data);
			MqttLog.e("CustomServiceAppraise", "request appraise failed");
		}
	}
}
