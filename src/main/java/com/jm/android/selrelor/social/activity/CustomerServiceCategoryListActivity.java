/*
 * Shows the customer-service categories for one category id taken from the launching Intent,
 * loaded through SocialUserRequests into a vertical RecyclerView. initPages reads the Intent
 * extras and, only when the id is non-empty, runs initView, initListener and requestData in that
 * order, because the listeners attach to views and dialogs that initView creates. The request
 * callback sets the page title, fills the adapter and shows an error message on failure. Taps on
 * adapter items open an answer page, an online-service conversation through JmCSEntrance, or the
 * phone dialer. The entrance's handler is registered in onResume and unregistered in onPause.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.jm.android.selrelor.social.api.SocialUserRequests;
import com.jm.android.selrelor.social.customerservice.utils.JmCSEntrance;
import com.jm.android.selrelor.social.dialog.CustomerServiceAnswerDialog;
import com.jm.android.selrelor.social.dialog.CustomerServiceBusyDialog;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.selrelor.usercenter.component.activities.customerservice.CustomerServiceActivityManager;
import com.selrelor.usercenter.component.activities.customerservice.adapter.CustomerServiceContentAdapter;
import com.selrelor.usercenter.component.pojo.CustomerServiceCategory;
import com.selrelor.usercenter.component.pojo.CustomerServiceCategoryListRsp;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 客服列表
 */
@NBSInstrumented
public class CustomerServiceCategoryListActivity extends SelreLorBaseActivity {

	public static final String MallCustomerServiceCategoryList = "jumeimall://page/customer_service_center/category";

	public NBSTraceUnit _nbs_trace;

	TextView mTitleTextView;
	View mBackView;

	RecyclerView mContentRecyclerView;
	CustomerServiceContentAdapter mContentAdapter;
	LinearLayoutManager mLayoutManager;

	String mCategoryItemId; // 为空时页面直接关闭
	String mCategoryItemTitle;

	CustomerServiceAnswerDialog mSelectServiceCategoryDialog;
	CustomerServiceBusyDialog mServiceBusyDialog;

	JmCSEntrance mJmCSEntrance;

	@Override
	public int setLayoutId() {
		return R.layout.activity_customer_service_category_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tracing start and end calls bracket super.onCreate, so the base class's setup work
		// falls inside the trace.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void initPages() {
		// The activity registers with the singleton manager before the id check, so even a page
		// that finishes at once has been added.
		CustomerServiceActivityManager.getInstance().addActivity(this);
		mCategoryItemId = getIntent().getStringExtra("customer_service_category_id");
		mCategoryItemTitle = getIntent().getStringExtra("customer_service_category_title");
		// TextUtils.isEmpty treats a missing extra (null) and "" alike; in that case no views,
		// dialogs or entrance are created and their fields stay null.
		if (TextUtils.isEmpty(mCategoryItemId)) {
			Toast.makeText(mContext, "页面加载错误", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			initView();
			initListener();
			requestData();
		}
	}

	void initView() {
		mTitleTextView = (TextView) findViewById(R.id.customer_service_title);
		mBackView = findViewById(R.id.icon_left_finish);

		mContentRecyclerView = (RecyclerView) findViewById(R.id.service_category_list);
		mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		// The adapter is attached before the layout manager is set; both exist before requestData
		// delivers any rows.
		mContentAdapter = new CustomerServiceContentAdapter(this, 4098);
		mContentRecyclerView.setAdapter(mContentAdapter);
		mContentRecyclerView.setLayoutManager(mLayoutManager);
		mContentRecyclerView.setItemAnimator(new DefaultItemAnimator());

		// The dialogs and the entrance are built here because initListener and onResume call into
		// them.
		mSelectServiceCategoryDialog = new CustomerServiceAnswerDialog(this);
		mServiceBusyDialog = new CustomerServiceBusyDialog(this);

		mJmCSEntrance = new JmCSEntrance(this);

	}

	void initListener() {
		mBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				finish();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		mContentAdapter.addServiceItemClickListener(new CustomerServiceContentAdapter.OnServiceItemClickListener() {

			@Override
			public void onServiceCategoryClick(CustomerServiceCategory serviceCategory) {
				CustomerServiceAnswerActivity.startActivity(mContext, serviceCategory.id, serviceCategory.title);
			}

			@Override
			public void onServiceOnlineClick(List<CustomerServiceCategory> onlineCategories) {
				// The rapid-click guard drops repeated taps, so a double tap does not open two
				// dialogs or two conversations.
				if (SocialUtils.isRapidClick()) {
					return;
				}
				// The branch depends on how many categories are online: a null or empty list shows
				// the busy message, exactly one opens its conversation directly, and two or more
				// open the selection dialog for the user to choose from.
				if (onlineCategories == null || onlineCategories.size() == 0) {
					mServiceBusyDialog.displayMessage(mContext.getString(R.string.customer_service_busy));
				} else if (onlineCategories.size() == 1) {
					mJmCSEntrance.enterCSConversation(onlineCategories.get(0).id);
				} else {
					mSelectServiceCategoryDialog.setCategories(onlineCategories);
					mSelectServiceCategoryDialog.show();
				}
			}

			@Override
			public void onServicePhoneClick(CustomerServiceCategoryListRsp.CustomService.Phone phone) {
				// Phone taps use the same rapid-click guard before recording the tracking event.
				if (SocialUtils.isRapidClick()) {
					return;
				}
				Statistics.trackEventWithAbTest("app_customerservicecenter_home_customer_phone", "", System.currentTimeMillis(), "", "");
				// A null phone object or an empty phone field both fall back to the fixed number,
				// so the dialer always gets a number; for example, phone.phone "" yields
				// "tel:4000000000".
				String servicePhone = "";
				if (phone != null) {
					servicePhone = phone.phone;
				}
				if (TextUtils.isEmpty(servicePhone)) {
					servicePhone = "4000000000";
				}
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone));
				startActivity(intent);
			}
		});

		// This listener serves the case of two or more online categories: the id the user picks in
		// the dialog opens its conversation.
		mSelectServiceCategoryDialog.setOnCategoryClickListener(new CustomerServiceAnswerDialog.OnCategoryClickListener() {
			@Override
			public void onClick(String id) {
				mJmCSEntrance.enterCSConversation(id);
			}
		});
	}

	void requestData() {
		// Every outcome (success, failed or error) ends in onAfter, so the title is set and the
		// progress dialog is dismissed whatever the result.
		RspRequestListener listener = new RspRequestListener() {
			@Override
			public void onSuccess(RequestResult data) {
				super.onSuccess(data);
				String title = "";
				boolean isOk = false;
				// A null parsed response is handled as a failure: onAfter gets an empty title and
				// isOk false, and the adapter gets no data.
				CustomerServiceCategoryListRsp rsp = (CustomerServiceCategoryListRsp) getRsp(data);
				if (rsp != null) {
					title = rsp.title;
					isOk = true;
					// onAfter runs before the adapter is filled, with isOk true so no error
					// message appears; an empty rsp.title still falls back.
					onAfter(title, isOk);
					mContentAdapter.addData(rsp.list);
					mContentAdapter.setCustomServiceContact(rsp.custom_service);
				} else {
					onAfter(title, isOk);
				}
			}

			@Override
			public void onFailed(RequestResult data) {
				super.onFailed(data);
				String title = "";
				boolean isOk = false;
				onAfter(title, isOk);

			}

			@Override
			public void onError(JMNewError error) {
				super.onError(error);
				String title = "";
				boolean isOk = false;
				onAfter(title, isOk);

			}

			// The title falls back in turn to the response title, then the title from the Intent,
			// then the fixed "问题咨询"; for example, a failed request with Intent title "退货" shows
			// "退货". On every outcome it sends a view_material event with the category id, then
			// hides the progress dialog.
			void onAfter(String title, boolean isOk) {
				if (TextUtils.isEmpty(title)) {
					title = mCategoryItemTitle;
				}
				if (TextUtils.isEmpty(title)) {
					title = "问题咨询";
				}
				EventBuilder.create("view_material").setMaterialType("question_title").setMaterialId(mCategoryItemId).setMaterialName("question_title").setMaterialPage("product_consultation").send(CustomerServiceCategoryListActivity.this);
				mTitleTextView.setText(title);
				cancelProgressDialog();
				if (!isOk) {
					// The request-error message is shown only when isOk is false; this call passes
					// false as its extra argument, unlike the busy message in
					// onServiceOnlineClick.
					mServiceBusyDialog.displayMessage(mContext.getString(R.string.customer_service_request_error), false);
				}

			}
		};

		// The request is sent first and the progress dialog is shown right after;
		// cancelProgressDialog in onAfter dismisses it.
		SocialUserRequests.loadCustomerCategories(mCategoryItemId, listener);
		showProgressDialog("正在加载...");
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		// The handler is registered on every resume and unregistered on every pause, so it is
		// active only while the page is in the foreground.
		mJmCSEntrance.registerCSHandler();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mJmCSEntrance.unregisterCSHandler();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key event is recorded for instrumentation, then handled by the base class unchanged.
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		// The restart and start hooks only bracket the super calls with monitoring; the page's
		// behaviour stays that of the base class.
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		// The monitor is told the activity has stopped before the base class runs its own stop
		// handling.
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
