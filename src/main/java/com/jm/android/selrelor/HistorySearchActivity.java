package com.jm.android.selrelor;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jm.android.selrelor.adapter.HistoryAdapter;
import com.jm.android.selrelor.api.SubscribeApi;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.handler.SubscribeHandler;
import com.jm.android.selrelor.pojo.HistoryBean;
import com.jm.android.jumeisdk.NetworkUtils;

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
	List<HistoryBean> newResultList;
	int page = 1;
	int totalPages = 0;
	boolean reset = true;
	public boolean hasMore = false;
	public boolean destroyed = false;
	public PullDownView pullDownView;
	String searchTag;
	String searchLabel;
	String searchKeyword;
	SubscribeHandler subscribeHandler = null;
	public Handler handler = new HistorySearchMessageHandler(this);
	boolean canLoad = true;
	
	@Override
	protected void onClickListener(int viewId) {
		if (viewId == backButton.getId()) {
			finish();
		} else if (viewId == searchButton.getId()) {
			// The keyword comes only from the "search" extra. If it is null or empty, this button
			// does nothing.
			if (searchKeyword == null || "".equals(searchKeyword))
				return;
			page = 1;
			reset = true;
			loadResults();
		}
	}
	
	/**
	 * Appends newResultList to resultList, clearing it first when reset is set. It does nothing if
	 * nothing new was loaded.
	 */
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
			if (page == 1) {
				adapter = new HistoryAdapter(this,listView, resultList, null);
				listView.setAdapter(adapter);
				setListHeight(listView, metrics, resultList, 111);
			} else {
				// Returning here skips the footer update and the listener setup below.
				if (adapter == null)
					return;
				adapter.notifyDataSetChanged();
				setListHeight(listView, metrics, resultList, 111.4);
				// hasMore is updated only for pages after the first. After page 1 it keeps its old
				// value, which starts as false. For example, with totalPages 3, page 2 gives true
				// and page 3 gives false.
				hasMore = totalPages > page;
				canLoad = true;
			}
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			// Shown only when no results have been collected at all.
			alertDialog(this, "抱歉，未找到相关的产品.", true);
		}
		if (hasMore) {
			pullDownView.showFooterView(true);
		} else {
			pullDownView.showFooterView(false);
		}
		// Both listeners are replaced on every call.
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
			subscribeHandler = new SubscribeHandler();
			SubscribeApi.subscribe(HistorySearchActivity.this, subscribeHandler, bean.product_id, new HistorySearchSubscribeCallback(this, mContext));
		}
	}
	
	public void loadResults() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkUnavailable(this);
		} else {
			showProgressDialog("正在请求数据，请稍候...");
			Thread th = new Thread(new HistorySearchLoadTask(this));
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
			titleText.setText(searchKeyword);
		}
		pullDownView = (PullDownView) findViewById(R.id.feeds);
		pullDownView.init();
		pullDownView.setFooterView(R.layout.footer_item);
		pullDownView.setOnRefreshListener(new HistorySearchRefreshListener(this));
		listView = pullDownView.getListView();
		pullDownView.showFooterView(false);
		loadResults();
	}
	
	private void setListHeight(ListView listView, DisplayMetrics dm, List<HistoryBean> dataList, double perItemHeight) {
		if (listView.getAdapter() != null && dataList != null && dataList.size() != 0) {
			double scale = dm.scaledDensity;
			
			// Unlike the history list, no extra row is added. For example, 10 items × 111 ×
			// density 2 = 2220 px.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (dataList.size() * perItemHeight * scale));
			lp.weight = 3;
			listView.setLayoutParams(lp);
		}
	}
	
	@Override
	protected void onDestroy() {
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
		pullDownView.notifyRefreshComplete();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
