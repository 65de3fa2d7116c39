/*
 * Shows a paged contribution ranking list for the label passed in the intent. initPages reads the
 * label and requests the first page with a null max cursor. Scrolling to the bottom requests the
 * next page with the stored cursor, but only when the last page was full and no request is in
 * flight. Network callbacks post messages to mThreadHandler. On success, setContributeData updates
 * the cursor, picks the footer, and creates, replaces or appends the adapter data. mIsLoading
 * guards against overlapping requests, and mIsLoadMore chooses append over replace.
 */
package com.jm.android.selrelor.social.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.adapter.ContributeAdapter;
import com.jm.android.selrelor.social.api.SocialShowApi;
import com.jm.android.selrelor.social.bean.SocialContributeRsp;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/***
 * 贡献榜主页
 *
 */
@NBSInstrumented
public class SocialContributeListActivity extends SelreLorBaseActivity{

	/**
	 * Intent extra key under which the Serializable SocialLabel arrives; initData reads it, and
	 * its id is sent with every request.
	 */
	public static final String KEY_LABEL_INFO="label";
	public NBSTraceUnit _nbs_trace;
	private ScroolListView mDataListView;
	private View mLoadMoreFootView;
	private View mNoMoreFootView;
	private TextView mTvNoMessage;
	private TextView mTvBack;
	private TextView mTvTitle;
	private View mHeaderView;
	private ContributeAdapter mAdapter;
	/**
	 * True only while a scroll-triggered request is pending; setContributeData then appends
	 * instead of replacing, and clears the flag afterwards.
	 */
	private boolean mIsLoadMore = false;
	/**
	 * Set when a request starts and cleared when it completes or fails; onScroll will not start a
	 * second request while it is true.
	 */
	private boolean mIsLoading = false;
	/**
	 * Page size sent with each request; a page exactly this size counts as full, which enables
	 * loading the next one.
	 */
	private final int mDefaultPaseSize = 20;
	/**
	 * Size of the last received page; it is 0 until the first response, so scrolling cannot
	 * trigger paging before then.
	 */
	private int mCurrentLoadSize = 0;
	
	/**
	 * Paging cursor from the last response, passed back as max; null means the first page.
	 */
	private String mMax = null;
	
	private SocialLabel mBasicLabel;
	
	private static final int SHOW_CONTRIBUTE_SUCCESS = 1;
	private static final int SHOW_CONTRIBUTE_FAILED = 2;
	private static final int SHOW_CONTRIBUTE_ERROR = 3;
	
	/**
	 * A fresh instance is created before each request so its class can be handed to the parser; on
	 * success it is replaced by the parsed response.
	 */
	private SocialContributeRsp mContributeHandler;
	
	private LeakSafeHandler mThreadHandler = new LeakSafeHandler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			// Every message dismisses the progress dialog, but only the success message updates
			// the list.
			cancelProgressDialog();

			switch (msg.what) {
			case SHOW_CONTRIBUTE_SUCCESS:
				setContributeData();
				break;
			}
			return false;
		}
	});
	
	@Override
	protected void onClickListener(int viewID) {
		switch(viewID) {
		
		//返回
		case R.id.social_contribute_back:
			this.finish();
			break;
		}
		
	}

	@Override
	public void initPages() {
		initView();
		initData();
		setListener();
		showProgressDialog();
		// A null cursor requests the first page.
		getContributeData(null);
		Statistics.onEvent(this, "cm_page_label_contribution");
	}

	@Override
	public int setLayoutId() {
		return R.layout.social_contribute_list_activity;
	}
	
	/***
	 * 初始化控件
	 */
	private void initView(){
		//贡献榜列表的头文件
		mHeaderView = LayoutInflater.from(this).inflate(R.layout.social_contribute_rank_list_header, null);
		//贡献榜列表
		mDataListView =  (ScroolListView) findViewById(R.id.lv_contributes);
		mDataListView.addHeaderView(mHeaderView);
		//返回键
		mTvBack = (TextView) findViewById(R.id.social_contribute_back);
		//标题
		mTvTitle = (TextView) findViewById(R.id.social_contribute_title);
		
		//脚标 加载更多
		mLoadMoreFootView = LayoutInflater.from(this).inflate(R.layout.social_footer_item, null, false);
		//脚标 没有更多数据
		mNoMoreFootView = LayoutInflater.from(this).inflate(R.layout.social_footer_view, null, false);
		mTvNoMessage = (TextView) mNoMoreFootView.findViewById(R.id.tv_tip);
        
	}
	
	/**
	 * 获取intent 传递过来的数据
	 */
	private void initData(){
		mBasicLabel=(SocialLabel) getIntent().getSerializableExtra(KEY_LABEL_INFO);
		if (mBasicLabel!=null&&TextUtils.isEmpty(mBasicLabel.id)) {
		}
	}

	/**
	 * 设置监听
	 */
	private void setListener(){
		mTvBack.setOnClickListener(this);
		mDataListView.setOnCustomonScrollListener(new ScroolListView.CustomScrollListener() {
			
			@Override
			public void updateAdapters() {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// True when the last row is visible, e.g. firstVisibleItem 15 + visibleItemCount 6
				// == totalItemCount 21; the header and footer count as rows.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					// A short last page (mCurrentLoadSize below 20) means there is no more data,
					// so no further request is made.
					if (totalItemCount > 0 && mCurrentLoadSize == mDefaultPaseSize && mIsLoading == false) {
						mIsLoadMore = true;
						getContributeData(mMax);
					}
				}
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
		});
	}
	
	/****
	 * 获取贡献榜的信息
	 * 
	 * @param max
	 *            最大id标记
	 */
	private void getContributeData(String max){
		// Set before the call so that scroll events arriving during the request do not start
		// another one.
		mIsLoading = true;
		mContributeHandler = new SocialContributeRsp();
		RspRequestListener listener = new RspRequestListener() {

			@Override
			public void onFailed(RequestResult data) {
				mThreadHandler.sendEmptyMessage(SHOW_CONTRIBUTE_FAILED);
				mIsLoading = false;
			}

			@Override
			public void onSuccess(RequestResult data) {
				// A successful call whose parsed body is null is handled as a failure. On the
				// non-null path mIsLoading stays true until setContributeData clears it.
				mContributeHandler = (SocialContributeRsp) getRsp(data);
				// rsp的实体不为空时刷新
				if (mContributeHandler != null) {
					mThreadHandler.sendEmptyMessage(SHOW_CONTRIBUTE_SUCCESS);
				} else {
					mThreadHandler.sendEmptyMessage(SHOW_CONTRIBUTE_FAILED);
					mIsLoading = false;
				}
			}

			@Override
			public void onError(JMNewError error) {
				mThreadHandler.sendEmptyMessage(SHOW_CONTRIBUTE_ERROR);
				mIsLoading = false;
			}
		};

		// Requires mBasicLabel to be non-null; sends the label id, the cursor and the page size of
		// 20.
		SocialShowApi.loadLabelPage(mBasicLabel.id, max, mDefaultPaseSize, new FastJsonCommonHandler(mContributeHandler.getClass()),
				listener);
	}

	/***
	 * 设置贡献榜的信息
	 */
	private void setContributeData() {
		List<SocialContributeRsp.SocialContributeWrapper> datas = mContributeHandler.users;
		// The previous cursor is kept so a first page (old cursor null) can be told apart from
		// later pages.
		String oldMax = mMax;
		mMax = mContributeHandler.max;
		mCurrentLoadSize = datas.size();
		// 删除原footer
		if (mCurrentLoadSize<20) {
			String noMoreTip = "已到当前页面最底部，看看其它页面吧~";
			// An empty first page gets a "no data" tip instead of the end-of-list tip.
			if ((oldMax == null) && (datas.size() == 0)) {
				noMoreTip = "查无数据,看看其他页面吧~";
			}
			// Both footers are removed before one is added, so exactly one footer stays attached
			// and repeated pages never stack duplicates.
			mDataListView.removeFooterView(mLoadMoreFootView);
			mDataListView.removeFooterView(mNoMoreFootView);
			mTvNoMessage.setText(noMoreTip);
			// 新footer添加
			mDataListView.addFooterView(mNoMoreFootView);
		} else { // 加载更多的显示
			mDataListView.removeFooterView(mNoMoreFootView);
			mDataListView.removeFooterView(mLoadMoreFootView);
			mDataListView.addFooterView(mLoadMoreFootView);
		}
		
		// The first response creates the adapter. Later responses append for scroll loads, or
		// replace the data and jump back to the top.
		if (mAdapter == null) {
			mAdapter = new ContributeAdapter(this, datas);
			mDataListView.setAdapter(mAdapter);
		}else {
			if (mIsLoadMore) {
				mAdapter.appendContributes(datas);
			}else {
				mAdapter.setContributes(datas);
				mDataListView.setSelection(0);
			}
		}

		// Ends the load begun in getContributeData and allows the next scroll-triggered request.
		mIsLoadMore = false;
		mIsLoading = false;
	}
	
	@Override
	protected void onResume() {
		// Performance and analytics hooks around the lifecycle; the begin hooks run before super
		// so the trace covers the superclass work.
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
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
	protected void onCreate(Bundle savedInstanceState) {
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
