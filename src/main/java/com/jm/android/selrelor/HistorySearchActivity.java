/*
 * Runs the results page for a history search. The keyword arrives in the "search" extra, becomes
 * the title, and the first page loads at once on a worker thread. HistoryLoadTask,
 * HistorySearchHandler and the list listeners are each given this activity and share its public
 * fields, such as page, totalPages, newResultList, reset, hasMore and canLoad. showResults merges
 * each page into resultList and shows the footer only while hasMore is true. Row subscribe buttons
 * use a SubscriptionApi callback that stores the answer on the activity and posts 111, 333 or 444.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jm.android.selrelor.api.SubscriptionApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.handler.SubscribeHandler;
import com.jm.android.selrelor.pojo.HistoryBean;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.http.ApiResponse2;

import unnamed.HistoryAdapter;
import unnamed.HistorySearchItemClickListener;
import unnamed.HistoryLoadTask;
import unnamed.HistorySearchRefreshListener;
import unnamed.HistorySearchScrollListener;
import unnamed.HistorySearchHandler;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchActivity extends SelreLorBaseActivity {
	
	private TextView backButton;
	private TextView titleText;
	private TextView searchButton;
	private ListView listView;
	private RelativeLayout emptyLayout;
	private HistoryAdapter adapter;

	public List<HistoryBean> resultList;
	public List<HistoryBean> newResultList;
	public int page = 1;
	/**
	 * Compared with page to decide hasMore, and only when merging a page after the first.
	 */
	public int totalPages = 0;
	/**
	 * Starts true so the first page begins from an empty list; the search button sets it again to
	 * reload.
	 */
	public boolean reset = true;
	/**
	 * Only recomputed for pages after 1, so after the first page alone the footer stays hidden.
	 */
	public boolean hasMore = false;
	public boolean destroyed = false;
	public PullDownView pullDownView;
	String searchTag;
	String searchLabel;
	public String searchKeyword;
	SubscribeHandler subscribeHandler = null;
	public Handler handler = new HistorySearchHandler(this);
	public boolean canLoad = true;
	/** What the last request said, shown by the message handler. */
	public String pendingTerm;
	/** The last subscription's error code ("506": not logged in). */
	public String pendingTag;
	/** The last subscription's prompt result ("need_mobile": the phone must be bound). */
	public String filterTag;
	
	@Override
	protected void onClickListener(int viewId) {
		// Compares against the views' own ids, so it only works after initPages has found them.
		if (viewId == backButton.getId()) {
			finish();
		} else if (viewId == searchButton.getId()) {
			// A missing or empty keyword makes the search button do nothing.
			if (searchKeyword == null || "".equals(searchKeyword))
				return;
			page = 1;
			reset = true;
			loadResults();
		}
	}
	
	public void showResults() {
		if (newResultList == null)
			return;
		if (resultList == null)
			resultList = new ArrayList<HistoryBean>();
		if (reset) {
			resultList.clear();
			reset = false;
		}
		for (int i = 0; i < newResultList.size(); i++) {
			resultList.add(newResultList.get(i));
		}
		if (resultList.size() > 0) {
			// Built with null as the last argument, while the history page passes itself there.
			if (page == 1) {
				adapter = new HistoryAdapter(this,listView, resultList, null);
				listView.setAdapter(adapter);
				setListHeight(listView, metrics, resultList, 111);
			} else {
				if (adapter == null)
					return;
				adapter.notifyDataSetChanged();
				setListHeight(listView, metrics, resultList, 111.4);
				// For example, totalPages 5 gives true at page 2 and false at page 5.
				hasMore = totalPages > page;
				canLoad = true;
			}
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			// An empty result also shows a "nothing found" dialog on top of the empty view.
			alertDialog(this, "抱歉，未找到相关的产品.", true);
		}
		if (hasMore) {
			pullDownView.showFooterView(true);
		} else {
			pullDownView.showFooterView(false);
		}
		// Both listeners are replaced on every call, after the footer state is set.
		listView.setOnScrollListener(new HistorySearchScrollListener(this));
		pullDownView.setPullDownViewOnItemClickListener(new HistorySearchItemClickListener(this));
	}
	
	@Override
	public void onClickListener(View view) {
		super.onClickListener(view);
		int viewID = view.getId();
		if (viewID == R.id.button) {
			HistoryBean bean = (HistoryBean) view.getTag();
			if (bean != null && bean.product_id != null && !"".equals(bean.product_id))
				subscribe(bean);
		}
	}
	
	public void subscribe(HistoryBean bean) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkUnavailable(this);
		} else {
			showProgressDialog("正在请求数据，请稍候...");
			// A new parser for each request, so one answer does not mix with the last.
			subscribeHandler = new SubscribeHandler();
			SubscriptionApi.subscribe(HistorySearchActivity.this, subscribeHandler, bean.product_id, new HistorySearchSubscribeCallback(this, mContext));
		}
	}
	
	public void loadResults() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkUnavailable(this);
		} else {
			showProgressDialog("正在请求数据，请稍候...");
			Thread th = new Thread(new HistoryLoadTask(this));
			th.start();
		}
	}
	
	@Override
	public int setLayoutId() {
		return R.layout.historysearch;
	}
	
	@Override
	public int setModelId() {
		return R.id.more;
	}
	
	@Override
	public void initPages() {
		backButton = (TextView) findViewById(R.id.historyBack);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.historyTitle);
		searchButton = (TextView) findViewById(R.id.right_bt);
		searchButton.setOnClickListener(this);
		emptyLayout = (RelativeLayout) findViewById(R.id.history_empty);
		if (getIntent() != null) {
			searchKeyword = getIntent().getStringExtra("search");
			// A missing extra gives a null keyword and an empty title.
			titleText.setText(searchKeyword);
		}
		pullDownView = (PullDownView) findViewById(R.id.feeds);
		pullDownView.init();
		pullDownView.setFooterView(R.layout.footer_item);
		pullDownView.setOnRefreshListener(new HistorySearchRefreshListener(this));
		listView = pullDownView.getListView();
		// The footer stays hidden until showResults decides from hasMore.
		pullDownView.showFooterView(false);
		loadResults();
	}
	
	private void setListHeight(ListView listView, DisplayMetrics dm, List<HistoryBean> dataList, double perItemHeight) {
		if (listView.getAdapter() != null && dataList != null && dataList.size() != 0) {
			double scale = dm.scaledDensity;
			
			// Unlike the history page, no extra row is added: 10 rows at 111 with density 2 gives
			// 10 × 111 × 2 = 2220 px.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (dataList.size() * perItemHeight * scale));
			lp.weight = 3;
			listView.setLayoutParams(lp);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Set before the dialog closes and before super runs, so a load that finishes later can
		// see the page is gone.
		destroyed = true;
		cancelProgressDialog();
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Clears the pull-down view's refreshing state each time the page comes back.
		pullDownView.notifyRefreshComplete();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * The subscription's answer goes to the message handler: 111 when it went through (its
	 * message and code are kept for the dialog), 333 when the server refused it, 444 when it
	 * failed.
	 */
	static class HistorySearchSubscribeCallback implements ApiRequest.ApiWithParamListener {
		final HistorySearchActivity activity;
		final Context context;

		HistorySearchSubscribeCallback(HistorySearchActivity activity, Context context) {
			this.activity = activity;
			this.context = context;
		}

		@Override
		public void onSuccess(ApiResponse2 response) {
			// Message and code are stored on the activity before posting, because the handler
			// reads them there on the main thread; the prompt result is cleared for this answer.
			activity.pendingTerm = response.getMessage();
			activity.pendingTag = String.valueOf(response.getCode());
			activity.filterTag = null;
			activity.handler.sendEmptyMessage(111);
		}

		@Override
		public void onFail(ApiResponse2 response) {
			// Only the message is stored; the code fields keep whatever the last success left
			// there.
			activity.pendingTerm = response.getMessage();
			activity.handler.sendEmptyMessage(333);
		}

		@Override
		public void onError(ApiRequest.JMError error) {
			activity.pendingTerm = error.getMessage();
			activity.handler.sendEmptyMessage(444);
		}
	}
}
