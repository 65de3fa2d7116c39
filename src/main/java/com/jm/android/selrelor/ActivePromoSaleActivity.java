/*
 * Shows a paged list of promotion items for the sale whose id comes in the launching intent,
 * loading each page on a background thread. onStart resets paging, clears the list and calls
 * loadPromoSales. When offline, loadPromoSales shows an empty list; otherwise it starts a
 * PromoSaleLoader thread. refreshPromoList copies the page held by promoHandler into itemList and
 * creates or refreshes the adapter. The public static accessors below give the loader, the scroll
 * listener and the message handler read and write access to the paging state, the hasMore flag and
 * the destroyed flag.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.handler.ActiveGroupHandler;
import com.jm.android.selrelor.handler.ActivePromoSaleHandler;
import com.jm.android.selrelor.statistics.ShopEvent;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DefaultTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActiveGroupAdapter;
import unnamed.ReviewAdapter;
import unnamed.PromoSaleMessageHandler;
import unnamed.PromoScrollListener;
import unnamed.PromoSaleLoader;

public class ActivePromoSaleActivity extends SelreLorBaseActivity{
	/**
	 * 页面logTag 
	 */
	private final String logTag = "ActivePromoSaleActivity";
	
	/**
	 * Holds only the item most recently copied by refreshPromoList; it is overwritten on every
	 * loop pass.
	 */
	private ActiveGroupHandler.ItemEntity currentItem;
	
	/**
	 * 上一个页面传过来的title 名字
	 */
	private String type_name;
	
	/**
	 * 分页数字符串
	 */
	private String pageNumber = "1";
	/**
	 * Both paging strings are reset to "1" in onStart and overwritten with the values promoHandler
	 * reports in refreshPromoList.
	 */
	private String pageCount = "1";
	
	/**
	 * Kept as a string and read by other classes only through getPageSize.
	 */
	private String pageSize = "20";
	
	/**
	 * 活动id
	 */
	private String sale_id;
	
	/**
	 * 返回按钮
	 */
	private TextView backBtn;
	/**
	 * 下拉刷新控件
	 */
	private PullDownView pullDownView;
	
	/**
	 * 内容列表控件
	 */
	private ListView pullDownList;
	
	/**
	 * 列表适配器
	 */
	private ActiveGroupAdapter adapter;

	/**
	 * Backing list for the adapter. refreshPromoList appends each page and onStart clears it, so
	 * pages pile up until the activity starts again.
	 */
	private List itemList = new ArrayList();
	
	/**
	 * Can be swapped through setPromoHandler; refreshPromoList reads the list, page number and
	 * page count from whichever instance is current at that moment.
	 */
	private ActivePromoSaleHandler promoHandler = new ActivePromoSaleHandler();
	
	/**
	 * Set in onDestroy and exposed through isActivityDestroyed, so code holding this activity can
	 * check whether the page is already gone.
	 */
	private boolean isDestroy = false;
	
	/**
	 * refreshPromoList resets this to true on every call; only setHasMore can clear it.
	 */
	private boolean hasMore = true;
	
	// 供加载线程、滚动监听及消息处理类读写页面状态
	public static ActivePromoSaleHandler setPromoHandler(ActivePromoSaleActivity activity, ActivePromoSaleHandler handler) {
		activity.promoHandler = handler;
		return handler;
	}
	
	public static String setPageNumber(ActivePromoSaleActivity activity, String pageNumber) {
		activity.pageNumber = pageNumber;
		return pageNumber;
	}
	
	public static boolean isActivityDestroyed(ActivePromoSaleActivity activity) {
		return activity.isDestroy;
	}
	
	public static boolean setHasMore(ActivePromoSaleActivity activity, boolean hasMore) {
		activity.hasMore = hasMore;
		return hasMore;
	}
	
	public static ListView getPullDownList(ActivePromoSaleActivity activity) {
		return activity.pullDownList;
	}
	
	public static ActivePromoSaleHandler getPromoHandler(ActivePromoSaleActivity activity) {
		return activity.promoHandler;
	}
	
	public static List getItemList(ActivePromoSaleActivity activity) {
		return activity.itemList;
	}
	
	public static String getPageCount(ActivePromoSaleActivity activity) {
		return activity.pageCount;
	}
	
	public static String getPageNumber(ActivePromoSaleActivity activity) {
		return activity.pageNumber;
	}
	
	public static boolean canLoadMore(ActivePromoSaleActivity activity) {
		return activity.hasMore;
	}
	
	public static String getSaleId(ActivePromoSaleActivity activity) {
		return activity.sale_id;
	}
	
	public static String getPageSize(ActivePromoSaleActivity activity) {
		return activity.pageSize;
	}
	
	public static Handler getMessageHandler(ActivePromoSaleActivity activity) {
		return activity.messageHandler;
	}
	
	@Override
	public int setLayoutId() {
		return 2130903050;
	}
	
	@Override
	public int setModelId() {
		// -1 marks a missing "modelid" extra, and in that case a fixed id is returned instead; an
		// extra of 5 would be returned as 5.
		int id = getIntent().getIntExtra("modelid", -1);
		if(id == -1)
		{
			return 2131165428;
		}
		return id;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initPages() {
		type_name = getIntent().getStringExtra("type_name");
		title = (TextView) findViewById(R.id.title_name);
		if(!TextUtils.isEmpty(type_name))title.setText(type_name);
		backBtn = (TextView)findViewById(R.id.back);
		backBtn.setOnClickListener(this);
		
		//注册下拉刷新
		pullDownView = (PullDownView) findViewById(R.id.pull_down_view);
		pullDownView.init();
		// With pull-down disabled, the list reloads only through onStart.
		pullDownView.setPullDownEnabled(false);
		
		pullDownList = pullDownView.getListView();

		Drawable drawable = this.getResources().getDrawable(2130837511);
		pullDownList.setDivider(drawable);
		// Converts 10 density-independent units to pixels; at density 2.0 the divider is 20 pixels
		// high.
		pullDownList.setDividerHeight((int)(10 * metrics.density));

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2016 with result 1001 stops the row timers, and request 2017 with RESULT_OK
		// restarts them. The null checks are needed because the adapter exists only after the
		// first page has arrived.
		switch (requestCode) {
		case 2016:
			if(resultCode == 1001 && adapter != null)
					adapter.stopRowTimers();
			break;

		case 2017:
			if(resultCode == RESULT_OK && adapter != null)
				adapter.startRowTimers();
			break;
			
		}
	
	}

	@Override
	protected void onClickListener(int id) {
		switch (id) {
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so coming back to this page reloads from page 1 and drops the pages
		// loaded earlier.
		sale_id = getIntent().getStringExtra("sale_id");
		if(TextUtils.isEmpty(sale_id)){
			showToastMsg("请求数据失败");
		}else{
			pageNumber = "1";
			pageCount = "1";
			if (!itemList.isEmpty()) 
				itemList.clear();
			// Notifying after the clear keeps the list view in step with the now-empty backing
			// list while the loader runs.
			if (adapter != null) adapter.notifyDataSetChanged();
			loadPromoSales();
		}
		
	}
	
	/**
	 * A page whose number is "1" gets a fresh adapter, and any later page reuses the existing one.
	 * For example, page "2" with 20 items after a 20-item first page leaves 40 entries and calls
	 * notifyDataSetChanged. A missing or empty result instead shows m_sMessage, if it is set.
	 */
	public void refreshPromoList() {
		hasMore = true;
		if (promoHandler != null && promoHandler.itemList != null && promoHandler.itemList.size() > 0){
			pageNumber = promoHandler.pageNumber;
			pageCount = promoHandler.pageCount;
			for (int i = 0; i < promoHandler.itemList.size(); i++) {
				currentItem = (ActiveGroupHandler.ItemEntity) promoHandler.itemList.get(i);
				itemList.add(currentItem);
			}
			
			if ("1".equals(pageNumber)) {
				adapter = new ActiveGroupAdapter(this, itemList,"title_and_product_list");
				pullDownList.setAdapter(adapter);
			}else{
				if (adapter == null) {
					adapter = new ActiveGroupAdapter(this, itemList,"title_and_product_list");
					pullDownList.setAdapter(adapter);
				}
				adapter.notifyDataSetChanged();
			}

			// A new scroll listener is attached after every successful page.
			pullDownList.setOnScrollListener(new PromoScrollListener(this));
			
		}else{
			if(!TextUtils.isEmpty(m_sMessage))alertDialog(m_sMessage);
		}
	}
	
	@Override
	public void addToShopcar(String productId, String skuId, int quantity) {
		// The cart label uses the item's adapter position when the adapter implements
		// IAdapterItemPos; otherwise the position passed is -1.
		addToShopcar(productId,skuId,quantity,Statistics.getShopCartLabel(this, adapter != null && adapter instanceof Statistics.IAdapterItemPos ? ((Statistics.IAdapterItemPos)adapter).getPositionById(skuId):-1));
	}

	@Override
	public void addToShopcar(String productId, String skuId, int quantity, String label){
		// Both overloads end here, and the event fields tag the add-to-cart as coming from this
		// promotion list before the base class handles it.
		ShopEvent event = new ShopEvent();
		event.event_id = "无线专场列表页";
		event.event_label = "列表页添加购物车";
		event.saleAmountLabel = label;
		event.shopEntry = "促销规则活动列表";
		super.addToShopcar(productId, skuId, quantity, event);
	}
	
	public void loadPromoSales() {
		if (!DefaultTools.isAccessNetwork(this)) {
			DefaultTools.netErrorToBack(this);
			// When offline, an empty ReviewAdapter replaces the list and the refresh indicator is
			// marked complete.
			pullDownList.setAdapter(new ReviewAdapter(ActivePromoSaleActivity.this, new ArrayList()));
			pullDownView.notifyRefreshComplete();
		}else{
			// The progress dialog is shown before the loader thread starts, so the network call
			// runs off the UI thread.
			showProgressDialog("正在加载，请稍候...");
			Thread iThread = new Thread(new PromoSaleLoader(this));
			iThread.start();
		}
	}


	/**
	 * Built in a field initializer, so the handler exists before any lifecycle method runs.
	 */
	private Handler messageHandler = new PromoSaleMessageHandler(this);
}
