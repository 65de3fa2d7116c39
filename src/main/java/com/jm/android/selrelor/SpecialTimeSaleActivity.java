package com.jm.android.selrelor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jm.android.selrelor.adapter.CardTypeAdapter;
import com.jm.android.selrelor.adapter.DealListAdapter;
import com.jm.android.selrelor.adapter.ListAdapter2;
import com.jm.android.selrelor.adapter.SortItemAdapter;
import com.jm.android.selrelor.buy.SelreLorBuyListBaseActivity;
import com.jm.android.selrelor.controls.HorizontialListView;
import com.jm.android.selrelor.controls.SelreLorCustomWebView;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.controls.WebViewFunctionCallBack;
import com.jm.android.selrelor.data.CardData;
import com.jm.android.selrelor.fragment.SearchFilter;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.handler.AddressUpdateHandler;
import com.jm.android.selrelor.handler.AlipayWalletHandler;
import com.jm.android.selrelor.handler.BrandDiscountListHandler;
import com.jm.android.selrelor.handler.ExtraSettingInfoHandler;
import com.jm.android.selrelor.handler.HotTimeLineHandler;
import com.jm.android.selrelor.handler.JMAdHandler;
import com.jm.android.selrelor.handler.MagicListHandler;
import com.jm.android.selrelor.handler.NotificationHandler;
import com.jm.android.selrelor.handler.ShowMoheHandler;
import com.jm.android.selrelor.handler.SpecialDealPageListHandler;
import com.jm.android.selrelor.home.view.CallActivityListView;
import com.jm.android.selrelor.model.CardItem;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.pojo.SpecialTimeSalePagelistInfo;
import com.jm.android.selrelor.service.DownloadAddressDbService;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.views.HomeFullView;
import com.jm.android.selrelor.views.ItemView;
import com.jm.android.selrelor.views.ListItemListener;
import com.jm.android.selrelor.views.PrizeDialog;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.selrelor.views.TimerGallery;
import com.jm.android.selrelor.widget.Cardlayout;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpecialTimeSaleActivity extends SelreLorBuyListBaseActivity implements View.OnClickListener,
		SearchFilter.FilterListener {

	protected static long firstRecordTime = 0L;
	protected static long secondRecordTime = 0L;
	protected static int firstModeCode = 8;
	protected static int secondModeCode = 9;

	protected FrameLayout scrollTopLayout;
	protected View loadingView;

	private HomeFullView homeFullView;// 主页全图

	protected String currentUrl;
	protected LinearLayout webContainer;
	protected SelreLorCustomWebView webView;
	protected WebViewFunctionCallBack webCallBack;
	protected SharedPreferences alarmPreferences;

	protected HorizontialListView cardTypeGallery;
	protected CardTypeAdapter cardTypeAdapter;

	protected ListAdapter2 mainAdapter;
	private FrameLayout overlayLayout;

	protected RelativeLayout headerLayout;
	protected UrlImageView bannerImage;

	protected Cardlayout cardLayout;
	protected Map<Integer, Integer> positionMap;

	protected TextView middleButton;
	protected TextView countText;
	protected TextView countTitle;
	public ArrayList<String> selectedTags;
	public int itemsPerRow = 1;
	public int columnCount = 0;
	protected LayoutInflater inflater;
	private RelativeLayout groupNameLayout;
	protected Context context;
	protected RelativeLayout bottomBar;
	protected View cardHeadView;
	protected View nextLayoutView;
	protected View contentView;
	protected DealListAdapter dealAdapter;

	SpecialTimeSalePagelistInfo currentPageInfo;
	private Map<String, SpecialTimeSalePagelistInfo> pageInfoMap = new HashMap<String, SpecialTimeSalePagelistInfo>();
	private SpecialDealPageListHandler pageListHandler;

	protected List<ActiveDealsEntity> dealList;

	protected Map<String, RelativeLayout> sectionLayouts = new HashMap<String, RelativeLayout>();
	protected Map<String, RelativeLayout> tabLayouts = new HashMap<String, RelativeLayout>();

	protected ScroolListView dealListView;
	protected FrameLayout frameTop;
	RelativeLayout pageListHeader;

	protected TextView sortButton;

	protected ViewStub emptyViewStub;
	protected ImageView bottomAdCloseButton;
	protected RelativeLayout bottomAdLayout;
	protected UrlImageView btnImage;

	protected AlipayWalletHandler walletHandler;

	PopupWindow sortPopup;
	LinearLayout sortOptionList;
	protected PrizeDialog bannerView;

	View sortPanel;
	protected String currentPage = "";
	protected StringBuilder contentBuilder = new StringBuilder();
	StringBuilder textBuilder;
	Card.ExtraContent extraContent;
	protected ArrayList<CardItem> cardItems;
	protected ArrayList<SpecialTimePopItem> popItems = new ArrayList<SpecialTimePopItem>();
	protected ArrayList<SpecialTimePopItem> popItems2 = new ArrayList<SpecialTimePopItem>();
	protected ArrayList<SpecialTimePopItem> selectedPopItems = new ArrayList<SpecialTimePopItem>();
	protected ArrayList<JumpableImage> jumpableImages = new ArrayList<JumpableImage>();
	protected ArrayList<SpecialTimePopItem> topItems = new ArrayList<SpecialTimePopItem>();
	protected PopupWindow sortPopupWindow;
	protected String cityCode;
	protected View rootView;
	protected View footerView;
	protected Bitmap headerBitmap;
	protected Bitmap bannerBitmap;
	protected boolean loading = false;
	protected SharedPreferences cachePrefs;
	protected boolean soundEnabled = true;
	protected SpecialTimePopItem popItem;
	protected SearchFilter.FilterKind currentFilterKind;
	protected boolean pendingAnimation = false;
	RelativeLayout groupContainer = null;
	protected SharedPreferences addressPreferences;
	protected String extraFlag = "";
	protected ShowMoheHandler moheHandler = new ShowMoheHandler();
	protected AddressUpdateHandler addressHandler;
	protected List<List<ActiveDealsEntity>> dealGroups;
	protected boolean initialized = false;
	protected BrandDiscountListHandler discountHandler = new BrandDiscountListHandler();
	PopupWindow magicPopupWindow;
	TextView magicButton;
	MagicListHandler magicHandler;
	private int pendingCount = 0;
	protected boolean visibleFlag = false;
	protected String dealListPage = "1";
	protected String dealSortOrder = "1";
	protected TextView sortTitleView;
	protected boolean appendMode = false;
	protected boolean firstLoad = false;
	protected String sortOrder = "popular_desc";
	protected boolean isLoadingData = false;
	protected boolean hasMore = true;
	protected String lastKey = "";
	protected boolean hasHeader = false;
	protected final String pageSize = "10";
	protected boolean expanded = false;
	protected String cityFilter = null;
	protected int initialPageSize = 12;
	protected int fullPageSize = 20;
	protected int morePageSize = 20;
	protected SearchFilter.FilterKind selectedFragment = null;
	protected SpecialTimePopItem selectedPopItem = null;
	protected SpecialTimePopItem leftPopItem = null;
	protected SpecialTimePopItem rightPopItem = null;
	protected boolean moreLoaded = false;
	protected JumpableImage clickedImage;
	public String currentPageId = "home";
	protected String navId = "home";
	protected String categoryKey = null;
	protected String category = "bj";
	protected String hotIds = "";
	protected List<ActivityListHandler.MixItem> mixItems = new ArrayList<ActivityListHandler.MixItem>();
	protected ActivityListHandler activityHandler;
	protected int curPage = 1, pageSize2 = 50, totalPages = 1, currentPageType = 1;
	protected List<TimerGallery> galleries = new ArrayList<TimerGallery>();
	protected List<Card> cards = null;
	protected List<HotTimeLineHandler.TimelineCard> timelineCards = null;
	List<JumpableImage> imageList;
	protected String cardIds = "";
	protected boolean fetchingMore = false;
	protected boolean fetchingMain = false;
	protected Boolean needCardIds = false;
	protected Boolean hasGroupCards = false;
	Boolean expandedFlag = true;
	Boolean collapsedFlag = false;
	PullDownView.OnRefreshListener refreshListener = null;
	PullDownView pullDownView;
	boolean hoverTitleShown = false;
	private List<ListItemListener> cardViews = new ArrayList<ListItemListener>();
	boolean fromPush = false;
	List<CallActivityListView> callActivityViews = new ArrayList<CallActivityListView>();
	private boolean hasPopup = false;
	private List<ItemView> liveListViews = new ArrayList<ItemView>();
	String activityIdList = "";

	protected Handler handler = new SpecialTimeSaleHandler(this);

	boolean sortInited = false;
	boolean sortPanelReady = false;
	boolean hasTitle = false;

	protected boolean dataReady = false;

	static String afterLoadingTag = "after_loading";
	private static String beforeLoadingKey = "before_loading";

	List<Card> cardBuffer = new ArrayList<Card>();
	ExtraSettingInfoHandler extraSettingHandler = null;
	Set<String> loadedPageFlags = new HashSet<String>();
	String adCode;
	String adCodeBuffer;

	private String cardTitle = "";
	int scrollOffset = 0;
	int cardCount = 0;

	protected View.OnClickListener clickListener = new SpecialTimeSaleClickListener(this);

	String nextPageKey = "";
	boolean requesting = false;
	private String callDealCardId = "";
	HashMap<String, Boolean> closedAdKeys = new HashMap<String, Boolean>();

	protected boolean adLoaded = false;
	protected boolean adClosed = false;
	protected JMAdHandler adHandler = null;
	protected NotificationHandler notificationHandler = new NotificationHandler();
	private String noticeKey = "";
	private BroadcastReceiver receiver = new SpecialTimeSaleReceiver(this);
	boolean broadcastHandled = false;
	private boolean initDone = false;

	private SpecialDealPageListHandler.CardSorterItem currentSorter;
	public static Set<String> savedCardKeys = new HashSet<String>();
	String lastCategoryId = "";
	private Card currentCard;
	private String lastCardId;
	private String cardRequestId;

	private void showDateBanner(String strtime) {
		if(strtime==null||strtime.length() == 0){
			return;
		}
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat format = new SimpleDateFormat("HHmm");
		int date = Integer.valueOf(formatter.format(new Date()));
		int time = Integer.valueOf(format.format(new Date()));
		int cachetime = AdClosedRecord.getInstance(this).getGroupTipDate();
		
		// Both branches use this view, so it must exist in the current layout whenever the string
		// is non-empty.
		View groupView = findViewById(R.id.group_layout);
		// Shown at most once a day, and not between 9:30 and 10:00
		if ((cachetime < date && time > 1000)||(cachetime < date && time < 930)) {
			// The date is recorded before the tip is shown, so any later call on the same day
			// takes the else branch and hides the view.
			AdClosedRecord.getInstance(this).setGroupTipDate(date);
			groupView.setVisibility(View.VISIBLE);
			TextView mGroupTitle = (TextView) groupView.findViewById(R.id.txt);
			mGroupTitle.setText(strtime);
			animateShowView(groupView);
		} else {
			groupView.setVisibility(View.GONE);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void animateShowView(final View v) {

		// If the view has not been laid out yet, the height is 0 and the animation becomes a plain
		// fade with no slide.
		int height = v.getHeight();
		Log.i("cxtestheight",height + " value");
		ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(v, "alpha", 0f,
				1f);
		// The view starts one full height above its place and slides down while fading in, both
		// over 300 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY",
				-height, 0f);
		AnimatorSet s = new AnimatorSet();
		s.play(animatorAlpha).with(animator);
		s.setDuration(300);
		s.start();
		s.addListener(new ShowViewAnimatorListener(this,v));
		animatorAlpha.addUpdateListener(new ShowViewUpdateListener(this));

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void animateHideView(final View v) {

		int height = v.getHeight();
		ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(v, "alpha", 1f,
				0f);
		// With a single value the slide runs from the current translation up to one view height
		// above, alongside a 500 ms fade-out.
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY",
				-height);
		AnimatorSet s = new AnimatorSet();
		s.play(animatorAlpha).with(animator);
		s.setDuration(500);
		s.start();
		s.addListener(new HideViewAnimatorListener(this,v));

	}

	private void refreshDealList(boolean fromListFooter) {
		// Page type 3 keeps its own view state. Every other type finishes the pull refresh and
		// shows the native list in place of the web container.
		if (currentPageType != 3) {
			pullDownView.notifyRefreshComplete();
			contentView.setVisibility(View.VISIBLE);
			webContainer.setVisibility(View.GONE);
			dealListView.setDividerHeight(0);
		}

		updateSortButton(fromListFooter);
		// currentPageInfo must be non-null whenever both the handler and the deal list are set.
		if (pageListHandler != null && dealList != null) {
			if (pageListHandler.deals != null) {
				// While a request is still in flight the handler's results are not merged, so a
				// half-updated page is never shown.
				if (!requesting) {
					currentPageInfo.dealListPageCount = pageListHandler.pageCount;
					currentPageInfo.dealListPageKey = pageListHandler.pageKey;
					// Page "1" replaces the list and later pages append to it.
					if (currentPageInfo.dealListPage.equals("1")) {
						dealList.clear();
					}
					dealList.addAll(pageListHandler.deals);
					dealAdapter.notifyDataSetChanged();
				}

			}
		}
	}

	private void updateSortButton(boolean fromListFooter) {

		if (currentPageInfo != null && currentPageInfo.isHasPageList) {
			List<SpecialDealPageListHandler.CardSorterItem> sorter = pageListHandler.sorters;
			TextView sortBtnView = (TextView) sortPanel.findViewById(R.id.call_pagelist_sort_btn);
			if (sorter != null && !sorter.isEmpty()) {
				sortBtnView.setVisibility(View.VISIBLE);
				TextView titleView = (TextView) pageListHeader.findViewById(R.id.title);
				if (!TextUtils.isEmpty(titleView.getText().toString())) {
					hasTitle = true;
				}
				RelativeLayout titleLayout = (RelativeLayout) pageListHeader.findViewById(R.id.title_layout);
				TextView moreBtnView = (TextView) pageListHeader.findViewById(R.id.more);
				moreBtnView.setVisibility(View.VISIBLE);
				// When paging from the list footer, the sorter the user picked is kept. Any other
				// call resets it to the server's default index.
				if (!fromListFooter) {
					currentSorter = sorter.get(pageListHandler.defaultSortIndex);
				}
				// The page key is "field|order", for example "price|desc". selectSortItem builds
				// it the same way.
				nextPageKey = currentSorter.sortField + "|" + currentSorter.order;
				moreBtnView.setCompoundDrawablePadding(DensityUtils.dip2px(3f));
				applySortStyle(moreBtnView);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				params.setMargins(0, 0, DensityUtils.dip2px(13.3f), 0);
				moreBtnView.setLayoutParams(params);
				// The popup and its option rows are built only once. hideSortPanel clears this
				// flag so the next call builds them again.
				if (!sortPanelReady) {
					UrlImageView titleIcon = (UrlImageView) sortPanel.findViewById(R.id.call_pagelist_title_icon);
					TextView title = (TextView) sortPanel.findViewById(R.id.call_pagelist_title);// 排序标题
					titleIcon.setImageUrl(currentCard.getIcon(), getImageFactory(), true);
					title.setText(currentCard.getTitle());
					title.setTextColor(titleView.getTextColors().getDefaultColor());
					applySortStyle(sortBtnView);
					sortBtnView.setOnClickListener(new SortButtonClickListener(this, sortBtnView));
					sortOptionList = new LinearLayout(this);
					sortOptionList.setBackground(getResources().getDrawable(R.drawable.touying_border));
					sortOptionList.setOrientation(LinearLayout.VERTICAL);
					sortOptionList.setDividerDrawable(getResources().getDrawable(R.drawable.line_bar));
					sortOptionList.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
					int sortPos = 0;
					int i;
					// With no title match the first option stays selected. With duplicate titles
					// the last match wins.
					for (i = 0; i < sorter.size(); i++) {
						if (sorter.get(i).title.equals(currentSorter.title)) {
							sortPos = i;
						}
					}
					SortItemAdapter sortAdapter = new SortItemAdapter(this, moreBtnView, sorter, sortPos, handler);
					for (i = 0; i < sorter.size(); i++) {
						View convertView = sortAdapter.getView(i, null, null);
						sortOptionList.addView(convertView);
					}
					LinearLayout layoutRoot = new LinearLayout(this);
					layoutRoot.addView(sortOptionList);
					layoutRoot.setPadding(0, 0, DensityUtils.dip2px(13f), 0);
					layoutRoot.setOrientation(LinearLayout.VERTICAL);
					sortPopup = new PopupWindow(layoutRoot, LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, true); // 下拉排序项PopupWindow
					sortPopup.setFocusable(true);
					sortPopup.setOutsideTouchable(true);
					// The popup gets a background so that touches outside it dismiss it.
					sortPopup.setBackgroundDrawable(new BitmapDrawable());

					int w = NetworkUtils.getScreenWidth(this);
					// The screen width is passed in so the click listener can place the popup.
					moreBtnView.setOnClickListener(new SortMoreClickListener(this, sortAdapter, moreBtnView, w));
					titleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
					sortPanelReady = true;
				}
			} else {
				sortBtnView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 判断是否存在排序
	 */
	final boolean hasCardSorter() {
		// Returns true even when the sorter list is empty. Callers that need an option must still
		// check the size.
		return (pageListHandler != null && pageListHandler.sorters != null);
	}

	private void applySortStyle(TextView sortBtnView) {
		// For "popular" a neutral icon is shown and order is not read. For any other non-empty
		// field, order must be non-null. If order is neither "desc" nor "asc", the previous icon
		// stays.
		if (!TextUtils.isEmpty(currentSorter.sortField) && currentSorter.sortField.equals("popular")) {
			sortBtnView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.zonghepaixu), null);
		} else if (!TextUtils.isEmpty(currentSorter.sortField) && currentSorter.order.equals("desc")) {
			sortBtnView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.sort_down), null);
		} else if (!TextUtils.isEmpty(currentSorter.sortField) && currentSorter.order.equals("asc")) {
			sortBtnView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sort_up), null);
		}

		sortBtnView.setText(currentSorter.title);
		sortBtnView.setPadding(0, DensityUtils.dip2px(1f), 0, DensityUtils.dip2px(4f));
		sortBtnView.setGravity(Gravity.TOP);
	}

	private void selectSortItem(int position) {
		sortPopup.dismiss();
		// Every option row is recoloured, with only the chosen one highlighted. All children must
		// be TextViews, as built in updateSortButton.
		for (int i = 0; i < sortOptionList.getChildCount(); i++) {
			TextView child = (TextView) sortOptionList.getChildAt(i);
			int color = -10066330;
			if (i == position) {
				color = -114576;
			}
			child.setTextColor(color);
		}

		// The position must lie within the sorter list, because get is called before the null
		// test.
		if (pageListHandler != null && pageListHandler.sorters != null && pageListHandler.sorters.get(position) != null) {
			currentSorter = pageListHandler.sorters.get(position);
			TextView sortBtnView = (TextView) sortPanel.findViewById(R.id.call_pagelist_sort_btn);

			TextView moreBtnView = (TextView) pageListHeader.findViewById(R.id.more);
			sortBtnView.setText(currentSorter.title);
			moreBtnView.setText(currentSorter.title);
			applySortStyle(sortBtnView);
			applySortStyle(moreBtnView);
			nextPageKey = currentSorter.sortField + "|" + currentSorter.order;
			// The current page's paging is reset, so the new sort starts at page 1 and
			// refreshDealList clears the old deals instead of appending.
			if (pageInfoMap != null) {
				SpecialTimeSalePagelistInfo tempInfo = pageInfoMap.get(currentPageId);
				if (tempInfo != null) {
					tempInfo.dealListPage = "1";
					tempInfo.dealListPageKey = "";
				}
			}
			loadPageList(nextPageKey, false);

			refreshXidingHeader();

		}
	}

	private void refreshXidingHeader() {
		if (currentPageInfo != null && currentPageInfo.isXidingDisplayed) {
			dealListView.getHeaderViewsCount();
		}
	}

	private void hideSortPanel() {
		// The flag is cleared so the popup is rebuilt against the current sorter list.
		sortPanel.setVisibility(View.INVISIBLE);
		sortPanelReady = false;
	}

	protected void saveAddressInfo() {
		// Each value is stored only when it is non-null and non-empty, so a blank server reply
		// never overwrites a stored value. commit writes synchronously.
		String cityCode = addressHandler.unknownAddressCode;
		if (cityCode != null) {
			if (!cityCode.equals("")) {
				SharedPreferences.Editor editor = addressPreferences.edit();
				editor.putString("idontknowcode", cityCode);
				editor.commit();
			}
		}
		String cityText = addressHandler.unknownAddressText;
		if (cityText != null) {
			if (!cityText.equals("")) {
				SharedPreferences.Editor editor = addressPreferences.edit();
				editor.putString("idontknowtext", cityText);
				editor.commit();
			}
		}
		Intent addressIntent = new Intent(context, DownloadAddressDbService.class);
		// The address database download starts only when both the URL and its MD5 are present.
		if (addressHandler.addressDbUrl != null && addressHandler.addressDbMd5 != null) {
			addressIntent.putExtra("url", addressHandler.addressDbUrl);
			addressIntent.putExtra("md5", addressHandler.addressDbMd5);
			addressIntent.putExtra("latest_ts", addressHandler.latestTs);
			context.startService(addressIntent);
		}
		String addrmissed = addressHandler.addrMissed;
		if (addrmissed != null) {
			if (!addrmissed.equals("")) {
				SharedPreferences.Editor editor = addressPreferences.edit();
				editor.putString("addrmissed", addrmissed);
				editor.commit();
			}
		}
	}

	/**
	 * 处理导航卡片
	 */
	protected void handleNavCards(CardData cardData, int best) {
		if (cardData != null) {
			List<Card> tempList = cardData.getCards();
			if (tempList != null && tempList.size() > 0) {
				for (int i = 0; i < tempList.size(); i++) {
					Card temp = tempList.get(i);
					// Every navigation card with images is shown and counted, so a response with
					// two such cards triggers both. getType must not return null.
					if (temp != null && temp.getType().equals(Card.CARD_TYPE.SET_NAV.getTypeText())) {
						List<JumpableImage> ji = temp.getImages();
						if (ji != null && ji.size() > 0) {
							showNavImages(ji, best);
							EventTracker.onEvent(this, "今日团购", "导航出现次数");
						}
					}
				}
			}
		}
	}

	/**
	 * The progress dialog is cancelled first so it never outlives the load, even when parsing
	 * below fails.
	 */
	protected void onDealsLoaded() {
		cancelProgressDialog();
		// The append path adds this response to the existing items and turns appendMode off. The
		// replace path drops the adapter so a new one is built below, and flips fetchingMore.
		if (appendMode && !fetchingMore) {
			if (mixItems != null && activityHandler.mixItems != null) {
				mixItems.addAll(activityHandler.mixItems);
			}
			appendMode = !appendMode;
		} else {
			mainAdapter = null;
			mixItems = activityHandler.mixItems;
			fetchingMore = !fetchingMore;
		}
		// hasMore is set to true after every load, whatever page was reached.
		hasMore = true;
		try {
			curPage = Integer.parseInt(activityHandler.currentPage);
			totalPages = Integer.parseInt(activityHandler.totalPage);
			// 已到最后一页
			if (curPage == totalPages) {
				pullDownView.getListView().removeFooterView(footerView);
				pullDownView.getListView().addFooterView(footerView);
				pullDownView.mRemoveFootView();
				pullDownView.showFooterView(false);
			} else {
				// With more pages left, the loading footer is shown and the last-page footer is
				// detached.
				pullDownView.mRemoveFootView();
				pullDownView.setFooterView(R.layout.footer_item);
				pullDownView.showFooterView(true);
				pullDownView.getListView().removeFooterView(footerView);
			}
		} catch (Exception e) {
			Logger.getInstance().log("SpecialTimeSaleActivity", e.toString());
		}
		// A new adapter is created only on the replace path or on the first load. Otherwise the
		// existing one receives the items through setItems.
		if (mainAdapter == null) {
			mainAdapter = new ListAdapter2(this, mixItems);
			dealListView.setAdapter(mainAdapter);
			mainAdapter.notifyDataSetChanged();
		}
		mainAdapter.setItems(mixItems);
		// An empty result leaves the empty layout and view visibility as they were.
		if (mixItems != null && mixItems.size() > 0) {
			hideEmptyLayout();
			pullDownView.setVisibility(View.VISIBLE);
			webContainer.setVisibility(View.GONE);
		}
	}

}
