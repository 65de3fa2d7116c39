/*
 * Shows a list of private-sale entries fetched from the server, each row having a copy-code button
 * and a go-to button. initPages records a tracking hit, wires the back button and the empty-state
 * text, then calls requestPrivateData. That method opens network settings when offline, or
 * otherwise sends the list request with a fresh PrivateHandler. The request callbacks write a text
 * into the shared message field and post a code to messageHandler, whose handleMessage dismisses
 * the progress dialog and then either shows an alert or calls showPrivateList. Row clicks arrive
 * in onClickListener(View), which copies an invite code or picks a pre-sale or sale URL by
 * comparing the server time with the row's times.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.PrivateListAdapter;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.PrivateHandler;
import com.jm.android.selrelor.home.apis.HomeApis;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.PrivateEntity;
import com.jm.android.selrelor.statistics.DefaultEvent;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.TrackManager;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 私密特卖列表界面
 */
@NBSInstrumented
public class PrivateActivity extends SelreLorBaseActivity {
	private TextView backButton;
	private ListView privateList;
	/**
	 * Replaced with a new instance at the start of each request, so showPrivateList and the go-to
	 * click always read whichever instance is current.
	 */
	public PrivateHandler privateHandler;
	private PrivateListAdapter adapter;
	private final int MSG_SUCCESS = 222;
	private final int MSG_FAIL = 333;
	private final int MSG_NETWORK_ERROR = 444;
	/**
	 * Written by the request callbacks and read by handleMessage; on success a non-empty value
	 * makes handleMessage show it in an alert instead of the list.
	 */
	private String message;
	/**
	 * While true, handleMessage still dismisses the progress dialog but ignores every result.
	 */
	boolean isLocked = false;

	@Override
	public void initPages() {
		TrackManager.getInstance().track(ServerUrls.imageUploadPath + "record");
		backButton = (TextView) findViewById(R.id.private_back);
		backButton.setOnClickListener(this);
		// This is the text showEmptyLayout displays when the list has no rows.
		mEmptyText.setText("暂无邀请码，快去领取吧！");
		privateList = (ListView) findViewById(R.id.private_list);
		// The fetch starts here, so the list is requested again each time initPages runs.
		requestPrivateData();
	}

	/**
	 *展示私密特卖列表
	 */
	private void showPrivateList() {
		// A null handler, null rows and zero rows all take the empty branch, so a successful
		// response with no entries shows the empty text rather than a blank list.
		if (privateHandler == null || privateHandler.rowsList == null || privateHandler.rowsList.size() == 0) {
            privateList.setVisibility(View.GONE);
            showEmptyLayout(0);
        } else {
            hideEmptyLayout();
            privateList.setVisibility(View.VISIBLE);
            // A new adapter is built over the current rows on every call, so rows from an earlier
            // response are not kept.
            adapter = new PrivateListAdapter(this, privateHandler.rowsList);
            privateList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
	}

	@Override
	protected void onClickListener(int viewId) {
		// Only the back button is handled here; any other id has no effect.
		if (viewId == R.id.private_back) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public int setLayoutId() {
		return R.layout.private_layout;
	}

	@Override
	public int setModelId() {
		return R.id.more;
	}

	public void requestPrivateData() {
		// When offline, no request is sent and no progress dialog appears; the user is sent to
		// system settings and the list stays as it was.
		if (!NetworkUtils2.isNetworkAvailable(PrivateActivity.this)) {
			//打开网络设置页面
            NetworkUtils2.openNetworkSettings(PrivateActivity.this);
		}
		else{
			showProgressDialog("正在请求数据，请稍候...");
			//发送解析
			privateHandler = new PrivateHandler();
			Map<String,String> params = new HashMap<String,String>();
			HomeApis.fetchPrivateActivityList(params,
                    new ApiListener() {
                        @Override
                        public void onSuccess() {
                            // Results that arrive after the activity starts finishing are dropped,
                            // so no dialog is shown on a closing screen.
                            if (messageHandler == null || PrivateActivity.this == null || PrivateActivity.this.isFinishing()) {
                                return;
                            }
                            message = privateHandler.message;
                            // Only a result of 1 counts as success; every other value goes to the
                            // failure path.
                            if (privateHandler.result == 1) {
                                messageHandler.sendMessage(messageHandler.obtainMessage(MSG_SUCCESS));
                            } else {
                                messageHandler.sendMessage(messageHandler.obtainMessage(MSG_FAIL));
                            }
                        }

                        @Override
                        public void onFail() {
                            if (messageHandler == null || PrivateActivity.this == null || PrivateActivity.this.isFinishing()) {
                                return;
                            }
                            // A failure and an error share the same text and the same message
                            // code, so the user sees the same alert for both.
                            message = "网络请求失败";
                            messageHandler.sendMessage(messageHandler.obtainMessage(MSG_NETWORK_ERROR));

                        }

                        @Override
                        public void onError() {
                            if (messageHandler == null || PrivateActivity.this == null || PrivateActivity.this.isFinishing()) {
                                return;
                            }
                            message = "网络请求失败";
                            messageHandler.sendMessage(messageHandler.obtainMessage(MSG_NETWORK_ERROR));
                        }
                    }
                    , privateHandler);
		}
	}

	/**
	 * Created during construction with no looper argument, so handleMessage runs on the thread
	 * that built the activity, and the UI work triggered by the callbacks happens there.
	 */
	private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed before the lock check, so it never stays up, even when the
            // result is ignored.
            cancelProgressDialog();
            if(!isLocked){
                switch (msg.what){

                    case MSG_SUCCESS:
                        // A success carrying a non-empty message shows only the alert; the list
                        // appears only when the message is null or empty.
                        if(message != null && !"".equals(message)){
                            alertDialog(message);
                        }else{
                            showPrivateList();
                        }
                        break;
                    case MSG_FAIL:
                        // A failure with no server text falls back to a generic text, so the alert
                        // is never blank.
                        if(message == null || "".equals(message)){
                            message = "请求数据失败";
                        }
                        alertDialog(message);
                        break;
                    case MSG_NETWORK_ERROR:
                        alertDialog(message);
                        break;
                }
            }
        }
    };


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		MobclickAgent.onResume(this);
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClickListener(View source) {
		// The base class handles the click first; the switch below then handles the two row
		// buttons.
		super.onClickListener(source);
		switch (source.getId()) {
		//复制邀请码按钮点击
		case R.id.private_copy:
	         // The copy button's tag holds the invite code as a String; a null or empty tag makes
	         // the click do nothing.
	         String code = (String) source.getTag();
	         if (!TextUtils.isEmpty(code)) {
	             ClipboardManager clipboard = (ClipboardManager) mContext
	                     .getSystemService(Context.CLIPBOARD_SERVICE);
	             clipboard.setText(code);
	             showToastMsg("邀请码已复制到剪贴板");
	             //邀请码拷贝到剪贴板点击量统计
	             //事件ID:  私密特卖
	   		     //事件标签:复制按钮点击量
	             Statistics.onEvent(PrivateActivity.this,
	   					"私密特卖", "复制按钮点击量");
	         }
	         break;
        case R.id.private_goto:
        	// Without a server time there is nothing to compare against, so the click returns
        	// without navigating or logging.
        	if (privateHandler == null || TextUtils.isEmpty(privateHandler.server_current_time)) {
                return;
            }
        	try {
        		// All comparisons below use the server's clock from the last response, not the
        		// device clock.
        		long currentTime = Long.parseLong(privateHandler.server_current_time);

        		PrivateEntity entity = (PrivateEntity)source.getTag();

			
        		// A temporary jump object of URL type carries the chosen link into the shared
        		// dispatch call.
        		JumpableImage pseudoJumpableImage = new JumpableImage();
        		pseudoJumpableImage.jumpType = JumpableImage.JUMP_TYPE.IMG_URL;


        		// An empty or "0" early-access time means start_time alone decides: with server
        		// time 1000 and start 1500 the pre-sale URL is used, and at 1500 or later the sale
        		// URL is used.
        		if (TextUtils.isEmpty(entity.early_access_time)
        			|| "0".equals(entity.early_access_time)) {
        			long startTime = Long.parseLong(entity.start_time);
        			if (currentTime < startTime) {
        				pseudoJumpableImage.url = entity.activity_pre_url;
        				//活动进入预售页点击量统计
        				//事件ID:  私密特卖
        				//事件标签:进入活动预售页点击量
        				Statistics.onEvent(PrivateActivity.this,
        					"私密特卖", "进入活动预售页点击量");
        			} else {
        				pseudoJumpableImage.url = entity.activity_url;
        				//进入活动促销页点击量统计
        				//事件ID:  私密特卖
        				//事件标签:进入活动促销页点击量
        				Statistics.onEvent(PrivateActivity.this,
        					"私密特卖", "进入活动促销页点击量");
        			}
        		} else {
        			// When an early-access time is set, it replaces start_time as the switch
        			// point, and the event also records the activity id, the name and the chosen
        			// URL.
        			long earlyTime = Long.parseLong(entity.early_access_time);
        			if (currentTime < earlyTime) {
        				pseudoJumpableImage.url = entity.activity_pre_url;
        				//进入活动预售页点击量统计
        				DefaultEvent event = new DefaultEvent();
        				event.event_id = "私密特卖";
        				event.event_label = "进入活动预售页点击量";
        				event.addMapKV("activity_id", entity.activity_id);
        				event.addMapKV("activity_name", entity.activity_name);
        				event.addMapKV("activity_pre_url", entity.activity_pre_url);
        				Statistics.sendEvent(PrivateActivity.this, event);
        			} else {
        				pseudoJumpableImage.url = entity.activity_url;
        				//进入活动促销页点击量统计
        				DefaultEvent event = new DefaultEvent();
        				event.event_id = "私密特卖";
        				event.event_label = "进入活动促销页点击量";
        				event.addMapKV("activity_id", entity.activity_id);
        				event.addMapKV("activity_name", entity.activity_name);
        				event.addMapKV("activity_url", entity.activity_url);
        				Statistics.sendEvent(PrivateActivity.this,event);
        			}
        		}

                // An empty chosen URL means the row has no mobile page, so a toast is shown
                // instead of navigating.
                if (TextUtils.isEmpty(pseudoJumpableImage.url)) {
                    showToastMsg("该专场暂不支持手机查看，请到示例商城网站查看");
                } else {
                    dispatchJumpableImageClickEvent(pseudoJumpableImage,
                            Statistics.buildAdInfo("私密特卖", Statistics.AdType.SECRET, entity.activity_id));
                }
                
        	}
            catch (Exception e) {
            	    // Any failure here, such as a non-numeric time or a tag that is not an entity,
            	    // is logged and the click does nothing further.
            	    LogManager.getInstance().logError("跳转至特卖专场", e.getMessage());
            }
        }
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);

	}
	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
