/*
 * Drives the screen for choosing or typing one label: init reads the incoming label from the
 * intent, or creates an empty one of type 0, and requests hot tags. The back button finishes at
 * once when the input still matches the original name, otherwise it asks to confirm exit. The add
 * button validates the typed name on the server, guarded by the validating flag; callbacks store
 * results in fields and pass message codes that handleMessage turns into UI work. A chosen hot tag
 * or an accepted name is written into the label, returned as the return_label extra with
 * RESULT_OK, and the activity finishes.
 */
package com.jm.android.selrelor.social.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.SocialEditPersonalTagActivity;
import com.jm.android.selrelor.social.api.ShowApi;
import com.jm.android.selrelor.social.bean.BlogLabel;
import com.jm.android.selrelor.social.bean.SocialHotTagRsp;
import com.jm.android.selrelor.social.bean.SocialTag;
import com.jm.android.selrelor.social.bean.ValidateLabelRsp;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class PersonalTagPresenter extends BaseSocialHandler {
	/**
	 * Message codes read by handleMessage; callbacks reach them through the presenter instance
	 * because they are instance fields.
	 */
	public final int MSG_SELECT_TAG = 101;
	public final int MSG_VALIDATE_OK = 102;
	public final int MSG_VALIDATE_FAILED = 103;
	public final int MSG_VALIDATE_ERROR = 104;
	private final int MSG_HOT_TAGS = 100;
	SocialEditPersonalTagActivity activity12;
	ValidateLabelRsp validateResult = null;
	private boolean validating = false;
	List<SocialTag> hotTags = null;
	private BlogLabel label = null;

	public PersonalTagPresenter(SocialEditPersonalTagActivity activity){
		super(activity);
		this.activity12 = activity;
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.social_back:
			String text = activity12.getInputText();
			// label is read here, so init must run before clicks. Example: with no original name,
			// empty input finishes directly; with original name "tea", input "tea" also finishes,
			// and any other text prompts.
			if ((TextUtils.isEmpty(label.label_name) && text.equals("")) || 
					(!TextUtils.isEmpty(label.label_name) && text.equals(label.label_name))){
				activity12.finish();
			}else{
				activity12.alertCustomeDialog(activity12, "", "确定退出编辑吗?","",new CancelExitListener(this), "", new ConfirmExitListener(this));
			}
			break;
		case R.id.social_add_action_btn:
			String labelName = activity12.inputCheck();
			if (TextUtils.isEmpty(labelName)){
				// Returns early, so the trace exit must be called here as well as at the end.
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			validateLabel(labelName);
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_HOT_TAGS:
            activity12.refreshHotFlowLayout(hotTags);
            break;
        case MSG_SELECT_TAG:
        	// msg.obj must be a SocialTag; any other payload is ignored and the screen stays open.
        	if (msg.obj != null && msg.obj instanceof SocialTag){
        		SocialTag t = (SocialTag)msg.obj;
        		label.label_id = t.id;
        		label.label_name = t.name;
        		setResultAndFinish();
        		activity12.finish();
        	}
        	break;
        case MSG_VALIDATE_OK:
        	activity12.cancelProgressDialog();
        	validating = false;
        	if (validateResult != null){
        		// is_black "0" takes the server's returned label text as the name; any other value
        		// shows the configured blacklist message and keeps the screen open for editing.
        		if (validateResult.is_black.equals("0")){
        			label.label_name = validateResult.label;
        			setResultAndFinish();
        			activity12.finish();
        		}else{
        			String errMsg = SocialConfigManager.getInstance().getCommonConfig().document.label_blacklist;
    				activity12.alertDialog(activity12, errMsg);
        		}
        	}
        	break;
        case MSG_VALIDATE_FAILED:
        case MSG_VALIDATE_ERROR:
        	activity12.cancelProgressDialog();
        	validating = false;
        	break;
        default:
            break;
        }
        return true;
    }
	
	public void init(){
		Intent intent = activity12.getIntent();
		if (intent != null){
			label = (BlogLabel) intent.getSerializableExtra("request_label");
			if (label != null){
				activity12.setInputText(label.label_name);
			}else{
				label = new BlogLabel();
				label.type = 0;
			}
		}else{
			label = new BlogLabel();
			label.type = 0;
		}
		loadHotTags();
	}
	
	private void loadHotTags(){
		FastJsonCommonHandler<SocialHotTagRsp> handler = new FastJsonCommonHandler<>(SocialHotTagRsp.class);
		ApiCallback callback = new HotTagsCallback(this);
		ShowApi.fetchAdList(handler, callback);
	}
	
	private void validateLabel(String labelName){
		if (!validating){
			activity12.showProgressDialog();
			validating = true;
			ApiCallback callback = new ValidateLabelCallback(this);
			// Reset to an empty response before sending; the success callback replaces it with the
			// parsed one.
			validateResult = new ValidateLabelRsp();
			ShowApi.fetchLabel(activity12,labelName, new FastJsonCommonHandler<ValidateLabelRsp>(
					ValidateLabelRsp.class), callback);
		}
	}
	
	private void setResultAndFinish(){
		Intent retIntent = new Intent();
		retIntent.putExtra("return_label", label);
		activity12.setResult(Activity.RESULT_OK, retIntent);
	}
}
