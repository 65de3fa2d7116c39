/*
 * A mall screen: a pull-to-refresh list whose header holds cards and whose rows are deals.
 * initPages loads the cards for pageValue, and the card callback posts to ActivityHandler, which
 * rebuilds the header in refreshCardList and requests the popular deals of the collected card ids.
 * The deal callback shows page 1 from the deal handler's last data, dropping rows already held in
 * a card group. Scrolling to the end shows the next page from that same data, appended, until
 * pageNumber reaches pageCount. loadingMore, lastPage and canLoadMore are shared by the scroll
 * listener and showDealsPage to gate that paging.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.DealListAdapter;
import com.jm.android.selrelor.adapter.OnSaleFilterDealListAdapter;
import com.jm.android.selrelor.buy.SelreLorBuyListBaseActivity;
import com.jm.android.selrelor.controls.HorizontialListView;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.controls.PullDownViewForSearch;
import com.jm.android.selrelor.handler.SpecialSellingCardHandler;
import com.jm.android.selrelor.handler.SpecialSellingDealHandler;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.SpecialGoodsPageInfo;
import com.jm.android.selrelor.response.CardListResponse;
import com.jm.android.selrelor.net.DataLoader;
import com.jm.android.selrelor.response.HomePageResponse;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.tools.CardParser;
import com.jm.android.selrelor.views.TimerGallery;
import com.jm.android.selrelor.widget.Cardlayout;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelreLorMallNewActivity extends SelreLorBuyListBaseActivity {
	protected RelativeLayout searchLayout;
	protected TextView searchTitleText;
	/**
	 * The card set requested; it is replaced by the "pageValue" intent extra when that extra is
	 * present and not "null".
	 */
	protected String pageValue = "drawer_brand";
	protected List<ActiveDealsEntity> dealList ;
	protected  List<List<ActiveDealsEntity>>dealGroups;
	protected DealListAdapter dealsAdapter ;
	protected Cardlayout cardLayout;
	protected RelativeLayout emptyLayout;
	protected FrameLayout scrollTopLayout;
	/**
	 * pageNumber and pageCount are the strings of the page shown last and are parsed where
	 * compared, so a non-numeric pageNumber keeps the next page from being asked for.
	 */
	protected String pageNumber;
	protected String pageCount;
	protected String pageSource = "";
	protected Map<String, RelativeLayout> cardViewMap = new HashMap<String, RelativeLayout>();
	protected String cardId;
	/**
	 * Created with the activity, so its messages run on the main thread that builds an activity.
	 */
	protected Handler handler = new ActivityHandler(this);
	protected SharedPreferences prefs;
	/**
	 * The postcode seen at the last card load; loadPageSource reloads the cards when the stored
	 * value differs.
	 */
	protected String postCode= "";
	protected View footerView;
	protected int pageIndex = 1;
	PullDownView pullDownView ;
	/**
	 * The page size handed to the deal handler by showDealPage.
	 */
	protected final String pageSize = "10";
	protected View headerView;

	protected List<TimerGallery> galleryList = new ArrayList<TimerGallery>();
	/**
	 * The card ids collected by refreshCardList and sent with the popular-deals request.
	 */
	protected String cardsText = "";
	/**
	 * True while a scroll-triggered page is being appended; it is reset only when new cards arrive
	 * (message 0).
	 */
	protected boolean loadingMore = false;
	/**
	 * Set when the shown page is the last one; it blocks further paging.
	 */
	protected boolean lastPage = false;
	/**
	 * Cleared before a page is asked for and set again by showDealsPage, so one scroll to the
	 * bottom asks for one page.
	 */
	protected  boolean canLoadMore = true;
	protected ListView dealsListView;
	protected RelativeLayout cardTypeLayout;
	protected HorizontialListView cardTypeGallery;
	protected TextView cardTypeCursor;

	@Override
	public int setModelId() {
		return R.id.category;
	}

	
	@Override
    public int setLayoutId(){
		return R.layout.selrelor_mall_new_layout;
	}
	
	@Override
	protected void onClickListener(int layoutId) {
		// The retry button on the empty layout reloads the first card page.
		if (layoutId == R.id.empty_goto) {
			if (!TextUtils.isEmpty(pageValue)) {
				loadSpecialCards("1", pageValue, false, true);
			}
		} else if (layoutId == R.id.scrolltop_btn) {
			EventTracker.onEvent(this,"美妆商城","返回顶部按钮点击量");
			// Jumps to row 0 and hides the button at once instead of waiting for the scroll
			// listener.
			dealsListView.setSelection(0);
			scrollTopLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		// An empty source takes the full mall resume path in loadPageSource.
		loadPageSource("");
	}
	protected void loadPageSource(String pagesource){
		pageSource = pagesource;
		// Only the empty-source path rechecks the postcode and sends the page statistics; a
		// non-empty source gets just super.onResume().
		if(TextUtils.isEmpty(pagesource)){
			if (emptyLayout != null){
				emptyLayout.setVisibility(View.GONE);
			}
			/*	获取一下更新的postcode*/
			SharedPreferences prefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
			String newPost = prefs.getString("postcode", "");
			// Reloads page 1 of the cards only when the stored postcode changed since the last
			// check, then remembers the new value.
			if(!postCode.equals(newPost)){
				postCode = newPost;
				loadSpecialCards("1", pageValue, false, true);
			}
			eagleEyeCrrentPage = "mall";
			super.onResume();
			MobclickAgent.onResume(this);
			// Ends any pull-to-refresh indicator still running.
			pullDownView.notifyRefreshComplete();
			EventTracker.onEvent(this, "美妆商城", "美妆商城PV");
			EventTracker.onPageEvent(this, "商城pv");
			EventTracker.onEagleEyePage(eagleEyeCrrentPage,eagleEyeFromPage,eagleEyeFromType, eagleEyeFromId,
					System.currentTimeMillis(),eagleEyeCrrentPageAttri, eagleEyeFromPageAttri);
		} else {
			super.onResume();

		}
	}

	@Override
	protected void onPause(){
		super.onPause();
		// Pairs with the MobclickAgent.onResume call in loadPageSource.
		MobclickAgent.onPause(this);
	}


	@Override
	public void initTitleBar() {
		searchLayout = (RelativeLayout) findViewById(R.id.search_layout_logo);
		searchTitleText = (TextView)findViewById(R.id.all_search_tv);
		searchLayout.setOnClickListener(new SearchClickListener(this));
	}

	@Override
	public void initPages() {
		eagleEyeCrrentPage = "mall";
		emptyLayout = (RelativeLayout) findViewById(R.id.spt_filter_empty_layout);
		// The empty layout swallows every touch; see FilterTouchListener.
		emptyLayout.setOnTouchListener(new FilterTouchListener(this));
		prefs =getSharedPreferences("httphead", Context.MODE_PRIVATE);
		// Remembered here, so a later onResume reloads only if the postcode changes after setup.
		postCode = prefs.getString("postcode", "");
		LayoutInflater mInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		// The end-of-list footer, added only when the last page is appended.
		footerView = mInflater.inflate(R.layout.footer_view, null, false);
		mInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		headerView = mInflater.inflate(R.layout.specaltime_card_head_layout, null, false);
		// Text and retry button for the empty layout shown by ActivityHandler on failure.
		mEmptyText.setText("抱歉，当前网络情况不佳");
		mEmptyGoto.setOnClickListener(this);
		mEmptyGoto.setText("点击刷新");

		initTitleBar();

		pullDownView = (PullDownView) findViewById(R.id.feeds);
		pullDownView.init();
		pullDownView.setDividerEnabled(false);

		pullDownView.setOnRefreshListener(new RefreshListener2(this));
		// This list's scroll listener is replaced by LoadMoreScrollListener in showDealsPage.
		dealsListView = pullDownView.getListView();
		dealsListView.setOnScrollListener(new DealsScrollListener(this));
		dealsListView.setDividerHeight(1);
		cardTypeLayout = (RelativeLayout) findViewById(R.id.card_type_lay);
		cardTypeGallery = (HorizontialListView) findViewById(R.id.card_type_gallery);
		cardTypeCursor = (TextView) findViewById(R.id.card_type_cursor);

		// The header must be inflated before bindCardLayout looks up the card container inside it.
		bindCardLayout(headerView);
		// The header is added before any adapter is set, which older Android versions require for
		// header views.
		dealsListView.addHeaderView(headerView, null, true);

		// The dialog is closed by ActivityHandler or by the deal callback.
		showProgressDialog("正在加载，请稍候...");
		// dealList is the list every adapter here is built on; later loads clear and refill it
		// instead of replacing it.
		dealList = new ArrayList<ActiveDealsEntity>();

		Intent intent = getIntent();
		String pageVal = null;
		if (intent != null) {
			pageVal = intent.getStringExtra("pageValue");
		}
		// A missing, empty or literal "null" extra falls back to "drawer_brand"; both branches
		// then load the first card page.
		if (pageVal == null || pageVal.equals("null") || pageVal.equals("")) {
			pageValue = "drawer_brand";
			loadSpecialCards("1", pageValue, false, true);
		} else {
			pageValue = pageVal;
			loadSpecialCards("1", pageValue, false, true);
		}
		pullDownView
				.setPullDownViewOnItemClickListener(new PullDownItemClickListener2(
						this));

		scrollTopLayout = (FrameLayout) findViewById(R.id.scrolltop_layout);
		findViewById(R.id.scrolltop_btn).setOnClickListener(this);
	}

	/**
	 * 加载hot卡片
	 */
	protected void loadSpecialCards(String pageIndex, String pageValue,
									boolean isSort, boolean isFirstIn) {
		// Without a network only an error is shown; the request is still sent.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}
		// The callback keeps only the activity, so pageIndex and pageValue go unused there; isSort
		// is not used in this method.
		SpecialCardCallback cardCallback = new SpecialCardCallback(this, SelreLorMallNewActivity.this, pageIndex, pageValue);
		DataLoader.requestData(this,
				new SpecialSellingCardHandler(), isFirstIn, false,
				pageValue, cardCallback);
	}

	/**
	 * 加载热销商品（popular）
	 */
	protected void loadPopularDeals(String cardIds) {
		// Page 1 sorted "popular_desc"; the null page size is not forwarded, since loadDealsPage
		// hands the handler only the card ids.
		loadDealsPage("1", null, "popular_desc", cardIds, false, false);
	}

	/**
	 * 获取商品数据 起始页
	 */
	protected void loadDealsPage(String pageIndex, String pageSize, String sort, String cardIds, boolean isSort, boolean isFirstIn) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}
		// The page index and sort travel in the callback and are used once the handler reports
		// success.
		SpecialDealCallback dealCallback = new SpecialDealCallback(this, this, pageIndex, sort);
		// The result is read back through getInstanceForLastData in showDealPage.
		DataLoader.requestData(this, SpecialSellingDealHandler.getInstanceForLastData(), isFirstIn, false,
				cardIds, dealCallback);
	}

	protected void handleDealsResult(HomePageResponse dealResponse, String sort) {
		if (dealResponse == null) {
			return;
		}

		if (dealResponse != null) {
			try {
				// The parameter named sort carries the page number from showDealPage, e.g. "1";
				// only page 1 refreshes the deals of the card groups, and a non-numeric value just
				// skips that step.
				int pageIndex = Integer.parseInt(sort);
				if (pageIndex == 1) {
					CardParser.updateCardDeals(this,dealGroups,dealResponse,cardViewMap,pageValue);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// The footer is removed before the page is drawn; showDealsPage may add one back.
			pullDownView.mRemoveFootView();
			showDealsPage(dealResponse, sort);
		}
	}

	/**
	 * Rebuilds the header cards from the handler's cached card data. dealGroups is set to a new
	 * empty list before CardParser.addCards runs.
	 */
	protected void refreshCardList(){
		pullDownView.setVisibility(View.VISIBLE);
		dealGroups = new ArrayList<List<ActiveDealsEntity>>();
		// The child count is read once because each removeViewAt(0) shrinks the layout; with 3
		// children, the first child is removed three times.
		int cout = cardLayout.getChildCount();
		for(int i = 0 ;i < cout;i++){
			cardLayout.removeViewAt(0);
		}

		// Emptied so that addCards refills it from scratch.
		galleryList.clear();
		// Cards come from the card handler's last data; when that data or its card list is empty,
		// the header stays cleared and no deals are requested.
		CardListResponse data =SpecialSellingCardHandler.getInstanceForLastData().getResponseCardData();
		if(data != null) {
			List<Card> cardGroups = data.getCards();
			if (cardGroups != null && cardGroups.size() > 0) {
				StringBuilder builder = new StringBuilder();
				CardParser.addCards(this,cardGroups,cardLayout,cardViewMap,galleryList,dealGroups,pageValue,builder);
				// An existing adapter is kept here; showDealsPage replaces it on every fresh load.
				if (dealsAdapter == null){
					dealsAdapter = new OnSaleFilterDealListAdapter(this, dealList);
				}
				// 获取热销的Deals的 cardid 组合
				if (!TextUtils.isEmpty(builder)) {
					// The builder's last character is dropped before the ids are sent; an empty
					// builder sends no deal request.
					cardsText = builder.deleteCharAt(builder.length() - 1).toString();
					loadPopularDeals(cardsText);
				}

				// The rows stay empty on screen until the popular deals arrive.
				dealList.clear();
				dealsListView.setAdapter(dealsAdapter);
				dealsAdapter.notifyDataSetChanged();
				dealsListView.invalidate();
			}
		}
	}

	protected void bindCardLayout(View headerView){
		cardLayout = (Cardlayout) headerView.findViewById(R.id.card);
		cardLayout.setOnClickListener(this);
	}

	protected void showDealsPage(HomePageResponse dealResponse, String sort) {
		Card c = dealResponse.getCard();
		// With a null page the card is always shown; otherwise only page 1 with a card shows it
		// and records cardId.
		if (sort == null) {
			CardParser.showCard(this,c,cardLayout);
		} else {
			try {
				int pageIndex = Integer.parseInt(sort);
				if (c != null && pageIndex == 1) {
					CardParser.showCard(this,c,cardLayout);
					cardId = c.getId();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
		SpecialGoodsPageInfo pageInfo = dealResponse.getSpecialGoodsPage();
		List<ActiveDealsEntity> dealsList = dealResponse.getActiveDeals();
		// Deals whose item_id matches, ignoring case, any deal in a card group are removed through
		// the iterator, and null ids never match; a group holding "A1" and a page of "a1" and "B2"
		// leaves only "B2".
		Iterator<ActiveDealsEntity> iterator=dealsList.iterator();
		if(dealGroups != null && dealGroups.size()>0){
			for(int index = 0;index < dealGroups.size();index++){
				List<ActiveDealsEntity> dealsGroup = dealGroups.get(index);
				if(dealsGroup != null && dealsGroup.size()>0){
					// every group is checked against the whole deal list
					iterator = dealsList.iterator();
					while (iterator.hasNext()){
						String item_id = iterator.next().item_id;
						for (ActiveDealsEntity activeDeals:dealsGroup){
							String item_idGroup = activeDeals.item_id;
							if(item_id != null && item_idGroup != null && item_id.equalsIgnoreCase(item_idGroup) ){
								iterator.remove();
								break;
							}
						}
					}
				}
			}
		}



		// A page left empty, even one emptied by the filter above, clears the shown rows and
		// returns before the paging fields or canLoadMore change.
		if(dealsList == null || dealsList.size() == 0){
			dealList.clear();
			dealsAdapter.notifyDataSetChanged();
			pullDownView.mRemoveFootView();
			return;
		}
		pageNumber = pageInfo.getPageNumber();
		pageCount = pageInfo.getPageCount();
		Logger.getInstance().log("SelreLorMallNewActivity", "特卖商品数量 ： " + dealsList.size() + "条");
		if(loadingMore){
			Logger.getInstance().log("TAG", "是加载更多。。");
			// Appends after the rows already shown.
			dealList.addAll(dealList.size(), dealsList);
			try {
				// With pageNumber "3" of pageCount "3", the static end footer is added, lastPage
				// is set and the loading footer is hidden. Otherwise the loading footer shows and
				// the end footer is removed. A parse error is only logged.
				if(Integer.parseInt(pageNumber) == Integer.parseInt(pageCount)){
					pullDownView.getListView().addFooterView(footerView);
					lastPage = true;
					pullDownView.showFooterView(false);
				}else{
					pullDownView.setFooterView(R.layout.footer_item);
					pullDownView.showFooterView(true);
					pullDownView.getListView().removeFooterView(footerView);
				}
			}catch (Exception e){
				Logger.getInstance().log("SelreLorMallNewActivity",e.toString());
			}
			dealsAdapter.notifyDataSetChanged();
		}else{
			// A fresh load moves focus to the list and replaces its rows.
			requestFocusOn(dealsListView);
			dealList.clear();
			Logger.getInstance().log("TAG", "是点击请求。。");
			dealList.addAll(dealsList);
			int count;
			try {
				// An unreadable page count counts as 1: "4" leaves paging open, while "" makes
				// this the last page.
				count = Integer.parseInt(pageCount);
			}catch (Exception e){
				Logger.getInstance().log("SelreLorMallNewActivity",e.toString());
				count = 1;
			}
			lastPage = count == 1;
			dealsAdapter = new OnSaleFilterDealListAdapter(this, dealList);
			dealsListView.setAdapter(dealsAdapter);
		}
		if(lastPage){
			pullDownView.mRemoveFootView();
		}
		// Each shown page with page info rearms paging and installs LoadMoreScrollListener, which
		// keeps the back-to-top behaviour through its superclass.
		if (pageInfo != null ){
			pageNumber = pageInfo.getPageNumber();
			pageCount = pageInfo.getPageCount();
			Logger.getInstance().log("TAG","pageInfo.getPageNumber() == "+pageInfo.getPageNumber() +" =========  " + pageInfo.getPageCount());
			canLoadMore = true;
			dealsListView.setOnScrollListener(new LoadMoreScrollListener(this));
		}
		pullDownView.setVisibility(View.VISIBLE);
	}

	/**
	 * Focusable-in-touch-mode is set first, because requestFocus does nothing in touch mode on a
	 * view that lacks it.
	 */
	protected void requestFocusOn(View view) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	/** Shows one page (by sort) of the deals loaded last; nothing when no deal answer was parsed. */
	void showDealPage(String page, String sort) {
		// Reads only the deal handler's last answer and sends no request, so paging walks through
		// data already loaded.
		SpecialSellingDealHandler deals = SpecialSellingDealHandler.getInstanceForLastData();
		if (deals.getResponseData() != null) {
			// The page number becomes the second argument of handleDealsResult.
			handleDealsResult(deals.getResponseData(page, pageSize, sort, false), page);
		}
	}

	/** Messages of the mall's requests: 0 the cards arrived, 1 a request failed. */
	static class ActivityHandler extends Handler {
		private final SelreLorMallNewActivity activity;

		ActivityHandler(SelreLorMallNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Both messages first close the dialog and end the refresh.
			activity.cancelProgressDialog();
			activity.pullDownView.notifyRefreshComplete();
			if (msg.what == 0) {
				activity.hideEmptyLayout();
				activity.loadingMore = false;
				activity.refreshCardList();
			} else if (activity.dealList == null || activity.dealList.isEmpty()) {
				activity.showEmptyLayout(1);
			}
		}
	}

	/** The search bar opens the search page. */
	static class SearchClickListener implements View.OnClickListener {
		private final SelreLorMallNewActivity activity;

		SearchClickListener(SelreLorMallNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivity(new Intent(activity, SearchActivity.class));
		}
	}

	/** The empty layout takes every touch, so the list beneath it stays still. */
	static class FilterTouchListener implements View.OnTouchListener {
		FilterTouchListener(SelreLorMallNewActivity activity) {
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
	}

	/** Pull to refresh loads the cards of the page again. */
	static class RefreshListener2 implements PullDownViewForSearch.OnRefreshListener {
		private final SelreLorMallNewActivity activity;

		RefreshListener2(SelreLorMallNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			// A refresh passes isFirstIn false, unlike the loads from initPages and the retry
			// button.
			activity.loadSpecialCards("1", activity.pageValue, false, false);
		}
	}

	/** The back-to-top button shows once the first screen of rows has scrolled away. */
	static class DealsScrollListener implements AbsListView.OnScrollListener {
		final SelreLorMallNewActivity activity;

		DealsScrollListener(SelreLorMallNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (activity.scrollTopLayout != null) {
				// With 6 rows visible, first visible row 7 shows the button, while row 6 or lower
				// hides it.
				activity.scrollTopLayout.setVisibility(firstVisibleItem > visibleItemCount ? View.VISIBLE : View.GONE);
			}
		}
	}

	/** At the end of the rows the next page of the loaded deals is shown, until the last page. */
	static class LoadMoreScrollListener extends DealsScrollListener {
		LoadMoreScrollListener(SelreLorMallNewActivity activity) {
			super(activity);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			// Fires when the last row is visible, e.g. first 15 plus 5 visible reaches 20 total,
			// and only once until showDealsPage rearms canLoadMore.
			if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && activity.canLoadMore && !activity.lastPage) {
				try {
					// pageNumber "2" asks for page "3"; a non-numeric value is only logged and
					// leaves both flags as they were.
					String next = String.valueOf(Integer.parseInt(activity.pageNumber) + 1);
					// The flags are set before showing so that showDealsPage takes its append
					// branch; if no deal data is cached, nothing sets canLoadMore back.
					activity.canLoadMore = false;
					activity.loadingMore = true;
					activity.showDealPage(next, "popular_desc");
				} catch (NumberFormatException e) {
					Logger.getInstance().log("SelreLorMallNewActivity", e.toString());
				}
			}
		}
	}

	/** A tapped deal row (past the header) opens the product. */
	static class PullDownItemClickListener2 implements PullDownViewForSearch.OnItemClickListener {
		private final SelreLorMallNewActivity activity;

		PullDownItemClickListener2(SelreLorMallNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Header rows are not counted: with one header, position 3 is deal 2, and the header
			// itself gives -1 and is ignored.
			int index = position - activity.dealsListView.getHeaderViewsCount();
			if (activity.dealsAdapter == null || index < 0 || index >= activity.dealsAdapter.getCount()) {
				return;
			}
			ActiveDealsEntity deal = (ActiveDealsEntity) activity.dealsAdapter.getItem(index);
			Intent intent = new Intent(activity, ProductDetailsActivity.class);
			ArrayList<String> idList = new ArrayList<String>();
			// The product page gets one-element lists holding the deal's id and type.
			idList.add(deal.item_id);
			ArrayList<String> typeList = new ArrayList<String>();
			typeList.add(deal.type);
			intent.putExtra("idList", idList);
			intent.putExtra("type", typeList);
			activity.startActivity(intent);
		}
	}

	/** The cards of the page: handed to the screen's handler. */
	static class SpecialCardCallback implements ApiListener {
		private final SelreLorMallNewActivity activity;

		SpecialCardCallback(SelreLorMallNewActivity activity, Activity context, String pageIndex, String pageValue) {
			// Only the activity is kept; the other arguments are ignored.
			this.activity = activity;
		}

		@Override
		public void onSuccess() {
			// Results go through the handler instead of touching views in the callback.
			activity.handler.sendEmptyMessage(0);
		}

		@Override
		public void onFail() {
			activity.handler.sendEmptyMessage(1);
		}

		@Override
		public void onError() {
			onFail();
		}
	}

	/** The deals of the cards: the asked page of them (by the given sort) is shown. */
	static class SpecialDealCallback implements ApiListener {
		private final SelreLorMallNewActivity activity;
		private final String pageIndex;
		private final String sort;

		SpecialDealCallback(SelreLorMallNewActivity activity, Activity context, String pageIndex, String sort) {
			this.activity = activity;
			this.pageIndex = pageIndex;
			this.sort = sort;
		}

		@Override
		public void onSuccess() {
			// On success the callback's page of deals is shown with its sort.
			activity.cancelProgressDialog();
			activity.showDealPage(pageIndex, sort);
		}

		@Override
		public void onFail() {
			activity.cancelProgressDialog();
			// A failure only hides the footer; the empty layout is not shown.
			activity.pullDownView.mRemoveFootView();
		}

		@Override
		public void onError() {
			onFail();
		}
	}
}
