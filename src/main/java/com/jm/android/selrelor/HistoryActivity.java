/*
 * Runs the browsing history page: a paged list with pull-down refresh, a search box that opens
 * HistorySearchActivity, and a subscribe button on each row. Pages load on a worker thread through
 * HistoryLoadRunnable. That runnable, the message handler and the list listeners are each given
 * this activity and share its public fields, such as page, newHistoryList, loading, canLoad and
 * destroyed. refreshList merges the latest page into historyList. Subscribing goes through
 * SubscriptionApi with a callback that stores the response's message and code on the activity,
 * then posts 111, 333 or 444 to the handler.
 */
package com.jm.android.selrelor;

import unnamed.HistoryAdapter;
import unnamed.HistoryItemClickListener;
import unnamed.HistoryLoadRunnable;
import unnamed.HistoryMessageHandler;
import unnamed.HistoryRefreshListener;
import unnamed.HistoryScrollListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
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
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.http.ApiResponse2;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录页面
 */
public class HistoryActivity extends SelreLorBaseActivity {
	TextView editDeleteButton;
	private EditText searchInput;
	private TextView backButton;
	private TextView rightButton;
	private TextView searchButton;
	private ListView listView;
	private RelativeLayout emptyLayout;
	private LinearLayout searchLayout;
	private HistoryAdapter adapter;
	/**
	 * Every row shown so far. Each page is appended to it, and it is emptied first when
	 * clearRequested is set.
	 */
	public List<HistoryBean> historyList;
	/**
	 * The most recently loaded page; refreshList does nothing while this is null.
	 */
	public List<HistoryBean> newHistoryList;
	public boolean loading = false;
	/**
	 * Set by the right button so the next refreshList empties historyList before appending.
	 */
	public boolean clearRequested = false;
	/**
	 * Page number of the data being merged. Page 1 builds a new adapter; later pages only notify
	 * the existing one.
	 */
	public int page = 1;
	int pageStart = 0;

	public PullDownView pullDownView;
	SubscribeHandler subscribeHandler = null;
	public boolean destroyed = false;
	public int count;
	String version;
	/**
	 * Created on the main thread with the activity, so the worker and the subscribe callback post
	 * to it.
	 */
	public Handler handler = new HistoryMessageHandler(this);
	public boolean canLoad = true;
	public int pageTag;
	String title;
	String searchKeyword;
	/** What the last request said, shown by the message handler. */
	public String pendingTag;
	/** The last subscription's error code ("506": not logged in). */
	public String pendingKeyword;
	/** The last subscription's prompt result ("need_mobile": the phone must be bound). */
	public String currentKeyword;
	
	@Override
	public void initPages() {
        PageTracker.getInstance().trackPage(SdkConfig.PAGE_NAME_PREFIX+"history-deal");
		editDeleteButton = (TextView) findViewById(R.id.edit_delete);
		editDeleteButton.setOnClickListener(this);
		backButton = (TextView) findViewById(R.id.historyBack);
		backButton.setOnClickListener(this);
		rightButton = (TextView) findViewById(R.id.right_bt);
		rightButton.setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.history_search_input);
		searchButton = (TextView) findViewById(R.id.history_search_bt);
		searchButton.setOnClickListener(this);
		searchLayout = (LinearLayout) findViewById(R.id.history_search);
		emptyLayout = (RelativeLayout) findViewById(R.id.history_empty);
		Intent intent = getIntent();
		// Defaults to the more tab id; setModelId returns it.
		pageTag = intent.getIntExtra("pagetag", R.id.more);
		pullDownView = (PullDownView) findViewById(R.id.feeds);
		pullDownView.init();
		pullDownView.setFooterView(R.layout.footer_item);
		pullDownView.setOnRefreshListener(new HistoryRefreshListener(this));
		listView = pullDownView.getListView();
		// The footer stays hidden until a first page with rows arrives.
		pullDownView.showFooterView(false);
		pullDownView.setPullDownViewOnItemClickListener(new HistoryItemClickListener(this));
		searchInput.addTextChangedListener(new HistorySearchInputWatcher(this));
		loadHistory();
	}
	
	@Override
	public void onClickListener(View view) {
		super.onClickListener(view);
		int viewID = view.getId();
		if (viewID == R.id.historyBack) {
			finish();
		} else if (viewID == R.id.right_bt) {
			// Reloads from page 1 and marks the list to be emptied, so the reload replaces the
			// rows rather than adding to them.
			page = 1;
			loadHistory();
			clearRequested = true;
		} else if (viewID == R.id.button) {
			HistoryBean bean = (HistoryBean) view.getTag();
			// Each row's button carries its HistoryBean as the view tag; rows without a product id
			// are ignored.
			if (bean != null && bean.product_id != null && !"".equals(bean.product_id))
				subscribe(bean);
		} else if (viewID == R.id.history_search_bt) {
			// Blank or whitespace-only input only shows a toast. Otherwise the untrimmed text goes
			// to the search page under "search".
			if (searchInput.getText().toString() == null || "".equals(searchInput.getText().toString().trim()))
				showToastMsg("请输入关键字。");
			else {
				Intent searchIntent = new Intent();
				searchIntent.setClass(this, HistorySearchActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("search", searchInput.getText().toString());
				searchIntent.putExtras(bundle);
				startActivity(searchIntent);
			}
		} else if (viewID == R.id.edit_delete) {
			// Emptying the field also hides this button through the text watcher.
			searchInput.setText("");
		}
	}
	
	public void refreshList() {
		if (newHistoryList == null)
			return;
		if (historyList == null)
			historyList = new ArrayList<HistoryBean>();
		if (clearRequested) {
			historyList.clear();
			clearRequested = false;
		}
		for (int i = 0; i < newHistoryList.size(); i++) {
			historyList.add(newHistoryList.get(i));
		}
		if (historyList.size() > 0) {
			// A first page replaces the adapter with one over historyList, so the list shows the
			// merged rows.
			if (page == 1) {
				adapter = new HistoryAdapter(this,listView, historyList,this);
				pullDownView.showFooterView(true);
				listView.setAdapter(adapter);
				setListHeight(listView, metrics, historyList, 111);
			} else {
				// A later page that arrives while no adapter exists is merged but not shown, and
				// the empty view and scroll listener are left unchanged.
				if (adapter == null)
					return;
				adapter.notifyDataSetChanged();
				setListHeight(listView, metrics, historyList, 111.4);
				canLoad = true;
			}
			emptyLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
		}
		// A new scroll listener is attached on every refresh, replacing the last one.
		listView.setOnScrollListener(new HistoryScrollListener(this));
	}
	
	public void subscribe(HistoryBean bean) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkUnavailable(this);
		} else {
			showProgressDialog("正在请求数据，请稍候...");
			// A new parser for each request, so one subscription's answer does not mix with the
			// last.
			subscribeHandler = new SubscribeHandler();
			SubscriptionApi.subscribe(HistoryActivity.this, subscribeHandler, bean.product_id, new HistorySubscribeCallback(this, mContext));
		}
	}
	
	public void loadHistory() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkUnavailable(this);
		} else {
			showProgressDialog("正在请求数据，请稍候...");
			Thread th = new Thread(new HistoryLoadRunnable(this));
			th.start();
		}
	}
	
	private void setListHeight(ListView listView, DisplayMetrics dm, List<HistoryBean> dataList, double perItemHeight) {
		if (listView.getAdapter() != null && dataList != null && dataList.size() != 0) {
			double scale = dm.scaledDensity;
			// Height is (rows + 1) × perItemHeight × scaledDensity; for example, 10 rows at 111
			// with density 2 gives 11 × 111 × 2 = 2442 px.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) ((dataList.size() + 1) * perItemHeight * scale));
			lp.weight = 3;
			listView.setLayoutParams(lp);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Set before the dialog closes and before super runs, so work that finishes later can see
		// the page is gone.
		destroyed = true;
		cancelProgressDialog();
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public int setLayoutId() {
		return R.layout.history_layout;
	}

	@Override
	protected void onClickListener(int viewId) {
		
	}

	@Override
	public int setModelId() {
		return pageTag;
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

	/** Shows the clear button while the search field holds text. */
	static class HistorySearchInputWatcher implements TextWatcher {
		final HistoryActivity activity;

		HistorySearchInputWatcher(HistoryActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// INVISIBLE rather than GONE keeps the button's space, so the search row does not
			// shift as text comes and goes.
			activity.editDeleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * The subscription's answer goes to the message handler: 111 when it went through (its
	 * message and code are kept for the dialog), 333 when the server refused it, 444 when it
	 * failed.
	 */
	static class HistorySubscribeCallback implements ApiRequest.ApiWithParamListener {
		final HistoryActivity activity;
		final Context context;

		HistorySubscribeCallback(HistoryActivity activity, Context context) {
			this.activity = activity;
			this.context = context;
		}

		@Override
		public void onSuccess(ApiResponse2 response) {
			// Message and code are stored on the activity before posting, because the handler
			// reads them from there on the main thread.
			activity.pendingTag = response.getMessage();
			activity.pendingKeyword = String.valueOf(response.getCode());
			// Cleared so a prompt result from an earlier subscription is not read for this one.
			activity.currentKeyword = null;
			activity.handler.sendEmptyMessage(111);
		}

		@Override
		public void onFail(ApiResponse2 response) {
			// Only the message is stored; the code fields keep whatever the last success left
			// there.
			activity.pendingTag = response.getMessage();
			activity.handler.sendEmptyMessage(333);
		}

		@Override
		public void onError(ApiRequest.JMError error) {
			activity.pendingTag = error.getMessage();
			activity.handler.sendEmptyMessage(444);
		}
	}
}
