package com.jm.android.selrelor;


import unnamed.SearchLabelType;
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
import com.jm.android.selrelor.adapter.OnSaleFilterDealListAdapter;
import com.jm.android.selrelor.adapter.SpecialTimeItemAdapter;
import com.jm.android.selrelor.adapter.ActivityListAdapter;
import com.jm.android.selrelor.adapter.CardSorterAdapter;
import com.jm.android.selrelor.buy.SelreLorBuyListBaseActivity;
import com.jm.android.selrelor.controls.HorizontialListView;
import com.jm.android.selrelor.controls.SelreLorCustomWebView;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.controls.WebViewFunctionCallBack;
import com.jm.android.selrelor.response.CardListResponse;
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
import com.jm.android.selrelor.datastruact.PrizeEntity;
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
import com.jm.android.selrelor.views.MessageDialog;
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
import com.jm.android.selrelor.handler.SpecialSellingCardHandler;
import com.jm.android.selrelor.widget.MetroLayout;
import com.jm.android.selrelor.baselib.util.SchemaUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.adapter.LoopingGalleryAdapter;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.SpecialSellingNavHandler;
import com.jm.android.selrelor.net.ActiveListApi;
import com.jm.android.selrelor.api.UserApis;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.jumeisdk.AppConfig;
import android.app.Notification;
import android.view.ViewGroup;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.handler.PullDownBgHandler;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.helper.PushManager;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.request.model.ImageInfo2;
import unnamed.SpecialTimeConsumeTouchListener;
import unnamed.LaunchTrackerTask;
import com.jm.android.jumeisdk.host.HostParser;
import org.json.JSONException;
import com.jm.android.selrelor.handler.ChoseTypeAndID;
import com.jm.android.selrelor.net.PullDownBgApi;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.widget.MetroImageView;
import com.jm.android.selrelor.widget.MetroUrlImageView;
import com.jm.android.jumeisdk.PageInfo;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.ListView;
import android.widget.Toast;
import com.jm.android.selrelor.handler.RecommendHandler;
import com.jm.android.selrelor.handler.SpecialSellingDealHandler;
import com.jm.android.selrelor.response.HomePageResponse;
import com.jm.android.selrelor.net.DataLoader;
import com.jm.android.selrelor.net.SimpleRequestManager;
import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.pojo.Deal;
import com.jm.android.selrelor.pojo.SpecialGoodsPageInfo;
import com.jm.android.selrelor.tools.AdStatistics;
import com.jm.android.selrelor.views.DealListLayout;
import java.util.Iterator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.view.inputmethod.InputMethodManager;
import com.jm.android.selrelor.statistics.EventTracker;
import unnamed.BitmapCache;
import com.jm.android.selrelor.share.ShareAgent;
import com.selrelor.share.util.ShareUtil;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.zxing.CaptureActivity;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import org.json.JSONObject;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import com.jm.android.selrelor.handler.OrderNumHandler;
import com.jm.android.selrelor.api.OrderApi;
import com.jm.android.selrelor.startup.AppInitializer;
import com.jm.android.selrelor.tools.AutoRefreshTimer;
import com.jm.android.selrelor.baselib.tools.FileUtils2;
import com.jm.android.selrelor.views.PushPermissionPopup;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.selrelor.notify.SocketClient;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SpecialTimeSaleActivity extends SelreLorBuyListBaseActivity implements View.OnClickListener,
		SearchFilter.FilterListener {

	protected static long firstRecordTime = 0L;
	protected static long secondRecordTime = 0L;
	protected static int firstModeCode = 8;
	protected static int secondModeCode = 9;

	protected FrameLayout scrollTopLayout;
	protected View loadingView;

	/**
	 * Looked up lazily in showAds the first time ads are bound. It is shown only for the home tab
	 * and hidden again when tapped.
	 */
	private HomeFullView homeFullView;// 主页全图

	protected String currentUrl;
	protected LinearLayout webContainer;
	protected SelreLorCustomWebView webView;
	protected WebViewFunctionCallBack webCallBack;
	protected SharedPreferences alarmPreferences;

	protected HorizontialListView cardTypeGallery;
	protected CardTypeAdapter cardTypeAdapter;

	protected ActivityListAdapter mainAdapter;
	private FrameLayout overlayLayout;

	protected RelativeLayout headerLayout;
	protected UrlImageView bannerImage;

	protected Cardlayout cardLayout;
	protected Map<Integer, Integer> positionMap;

	protected TextView middleButton;
	protected TextView countText;
	protected TextView countTitle;
	/**
	 * itemsPerRow and columnCount are reset to 0 and 1 by refreshPage whenever the stored postcode
	 * changes.
	 */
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

	/**
	 * Page-list state of the page being shown. reloadCards re-reads it from pageInfoMap after the
	 * cards are built, and refreshDealList and updateSortButton read its page count, page key and
	 * isHasPageList.
	 */
	SpecialTimeSalePagelistInfo currentPageInfo;
	/**
	 * Page-list state keyed by page id. loadSpecialSellingCards removes the entry for
	 * currentPageId before each card load, and a CALL_PAGE_LIST card in reloadCards puts a fresh
	 * one back. A page without such a card therefore has no entry, and loadPageList sends nothing
	 * for it.
	 */
	private Map<String, SpecialTimeSalePagelistInfo> pageInfoMap = new HashMap<String, SpecialTimeSalePagelistInfo>();
	/**
	 * Replaced by a new handler on every loadPageList call. Its goodsList, page_count, page_key,
	 * cardSorters and defaultSortItemIndex are read after the request returns, so a later call
	 * hides the results of an earlier one.
	 */
	private SpecialDealPageListHandler pageListHandler;

	/**
	 * Rows shown by dealAdapter in the pull-down list. It is created once in loadPage and then
	 * only cleared or extended in place, so every adapter built on it keeps seeing the same list
	 * object.
	 */
	protected List<ActiveDealsEntity> dealList;

	/**
	 * Hidden containers of call_deal cards, keyed by card id. showCardSections walks these keys
	 * and shows each container once goods for its id arrive.
	 */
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
	protected MessageDialog bannerView;

	View sortPanel;
	/**
	 * Empty string for the home page. loadPage and refreshPage set it, and the header image, home
	 * tracking, the full-screen notice and the install-prize check only run while it is empty.
	 */
	protected String currentPage = "";
	protected StringBuilder contentBuilder = new StringBuilder();
	StringBuilder textBuilder;
	Card.ExtraContent extraContent;
	protected ArrayList<PrizeEntity> cardItems;
	protected ArrayList<SpecialTimePopItem> popItems = new ArrayList<SpecialTimePopItem>();
	protected ArrayList<SpecialTimePopItem> popItems2 = new ArrayList<SpecialTimePopItem>();
	protected ArrayList<SpecialTimePopItem> selectedPopItems = new ArrayList<SpecialTimePopItem>();
	protected ArrayList<JumpableImage> jumpableImages = new ArrayList<JumpableImage>();
	protected ArrayList<SpecialTimePopItem> topItems = new ArrayList<SpecialTimePopItem>();
	/***
	 * the instance of options window
	 */
	protected PopupWindow sortPopupWindow;
	protected String cityCode;
	protected View rootView;
	protected View footerView;
	protected Bitmap headerBitmap;
	protected Bitmap bannerBitmap;
	/**
	 * When true and a card page is shown, refreshPage drops the current filter through
	 * applySortFilter and sets it back to false.
	 */
	protected boolean loading = false;
	protected SharedPreferences cachePrefs;
	//闹铃声音
	protected boolean soundEnabled = true;
	protected SpecialTimePopItem popItem;
	protected SearchLabelType currentFilterKind;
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

    /**
     * handleDealPage stores the page count here and the page number in dealSortOrder. Both are
     * strings and are parsed only when they are compared.
     */
    protected String dealListPage = "1";
	protected String dealSortOrder = "1";
	protected TextView sortTitleView;
	/**
	 * True while a load-more is pending. onDealsLoaded and handleDealPage append the new rows when
	 * it is set and replace the list when it is not.
	 */
	protected boolean appendMode = false;
	protected boolean firstLoad = false;
	/**
	 * Default sort text used by this screen. The card requests pass the literal popular_desc
	 * rather than reading this field.
	 */
	protected String sortOrder = "popular_desc";
	protected boolean isLoadingData = false;
	protected boolean hasMore = true;

	/**
	 * Postcode seen at the last load. refreshPage compares it with the one stored in httphead and
	 * reloads the navigation when they differ.
	 */
	protected String lastKey = "";
	protected boolean hasHeader = false;
	protected final String pageSize = "10";
	protected boolean expanded = false;
	protected String cityFilter = null;
	/**
	 * Pixel sizes used by the metro grid code. initialPageSize (12) is cut from each cell's width
	 * and height, fullPageSize (20) is the left offset and is also removed from the usable width,
	 * and morePageSize (20) is each cell's bottom margin. See bindCardSection.
	 */
	protected int initialPageSize = 12;
	protected int fullPageSize = 20;

	protected int morePageSize = 20;
	protected SearchLabelType selectedFragment = null;
	protected SpecialTimePopItem selectedPopItem = null;
	protected SpecialTimePopItem leftPopItem = null;
	protected SpecialTimePopItem rightPopItem = null;
	protected boolean moreLoaded = false;
	protected JumpableImage clickedImage;
	/**
	 * Key of the page whose cards are shown. pageInfoMap, nav tab matching, ActiveListApi requests
	 * and tracking all use it. reportTabClick may rename home to home_main or pop.
	 */
	public String currentPageId = "home";
	/**
	 * Id sent with the navigation request. loadPage overwrites it with the intent's position
	 * extra, and loadCardList falls back to the given page when that extra is empty.
	 */
	protected String navId = "home";
	/**
	 * Page asked for by the intent's pageValue. When set, showNavImages selects the matching tab
	 * and loads that page instead of dispatching the default tab.
	 */
	protected String categoryKey = null;
	/**
	 * Site code read from the site key of the httphead prefs. refreshPage re-reads it after a
	 * postcode change and clears the recommend data if it changed.
	 */
	protected String category = "bj";
	/**
	 * Comma-joined ids of the call_deal cards, built in reloadCards without a trailing comma. Deal
	 * requests send it as the key DataLoader receives.
	 */
	protected String hotIds = "";
	protected List<ActivityListHandler.MixItem> mixItems = new ArrayList<ActivityListHandler.MixItem>();
	protected ActivityListHandler activityHandler;
	/**
	 * curPage and totalPages track pop-list paging, and pageSize2 is the page size sent to
	 * ActiveListApi. currentPageType is 1 for a card page, 2 for a pop list and 3 for an embedded
	 * web page, as set in dispatchImageClick and the pop request methods.
	 */
	protected int curPage = 1, pageSize2 = 50, totalPages = 1, currentPageType = 1;
	/**
	 * Banner galleries of the current cards. onPause pauses them, refreshPage restarts each one 5
	 * seconds later, and reloadCards empties the list before building new cards.
	 */
	protected List<TimerGallery> galleries = new ArrayList<TimerGallery>();
	protected List<Card> cards = null;
	protected List<HotTimeLineHandler.TimelineCard> timelineCards = null;
	List<JumpableImage> imageList;
	/**
	 * Timeline card ids sent to loadHotTimeLine, with the trailing comma removed. It is empty when
	 * the card set has no timeline.
	 */
	protected String cardIds = "";
	protected boolean fetchingMore = false;
	protected boolean fetchingMain = false;
	/**
	 * Copied from the card handler's isHasTimeLine in reloadCards. It decides whether a timeline
	 * request follows the card build.
	 */
	protected Boolean needCardIds = false;
	/**
	 * Set once any group in pairCardsMap has at least two ids. reloadCards does not reset it, so
	 * it carries over to later card loads.
	 */
	protected Boolean hasGroupCards = false;
	Boolean expandedFlag = true;
	Boolean collapsedFlag = false;
	PullDownView.OnRefreshListener refreshListener = null;
	public PullDownView pullDownView;
    boolean hoverTitleShown = false;
	/**
	 * Card views that onResume tells about login changes. reloadCards clears the list.
	 */
	private List<ListItemListener> cardViews = new ArrayList<ListItemListener>();
	boolean fromPush = false;
	/**
	 * Activity list views of the current cards. onResume recycles them and refreshes their
	 * adapters after a login change, and onActivityResult recycles them for request 6667.
	 */
	List<CallActivityListView> callActivityViews = new ArrayList<CallActivityListView>();
	private boolean hasPopup = false;
	/**
	 * Live list views of the current cards. initLiveListViews replaces the list before each card
	 * load, and onResume refreshes every entry.
	 */
	private List<ItemView> liveListViews = new ArrayList<ItemView>();
	/**
	 * Activity card id sent with the activity-list request that reloadCards starts.
	 */
	String activityIdList = "";
	/**
	 * Extras of the intent that started or last reached this activity. The WeChat share path
	 * builds its reply transaction from them.
	 */
	Bundle bundleForWX;

	/**
	 * Handler of this activity. It runs the posted tab-scroll and gallery tasks and is passed to
	 * web views, the sort adapter and the unpaid-order check.
	 */
	protected Handler handler = new SpecialTimeSaleHandler(this);

	/**
	 * When set, reloadCards reloads the page list with the saved nextPageKey once and clears the
	 * flag. Otherwise it reloads with no sort key.
	 */
	boolean sortInited = false;
	/**
	 * Whether the sort popup and the sticky sort button are already built. updateSortButton builds
	 * them only while this is false, and hideSortPanel clears it.
	 */
	boolean sortPanelReady = false;
	/**
	 * Set when the page-list header has a title. Only updateSortButton writes it.
	 */
	boolean hasTitle = false;

	/**
	 * When set, the next replacing handleDealPage scrolls to the first deal row below the header
	 * views and clears the flag.
	 */
	protected boolean dataReady = false;

	/**
	 * Event names compared with a show_custom_layer card's event in handleEventCard. reloadCards
	 * uses beforeLoadingKey, so a layer with that event is handled while the cards are built.
	 */
	static String afterLoadingTag = "after_loading";
	private static String beforeLoadingKey = "before_loading";

	List<Card> cardBuffer = new ArrayList<Card>();
	ExtraSettingInfoHandler extraSettingHandler = null;
	/**
	 * Page ids already opened through a nav tap. Reopening one of them asks DataLoader for a
	 * refresh, as dispatchImageClick does with its justUpdate branch.
	 */
	Set<String> loadedPageFlags = new HashSet<String>();
	/**
	 * Request kind sent with the active-list request: category for a type id and card_id for card
	 * ids. adCodeBuffer is not written here.
	 */
	String adCode;
	String adCodeBuffer;

	private String cardTitle = "";
	int scrollOffset = 0;
	int cardCount = 0;

	/**
	 * Shared listener for the five rows of the sort popup built in createSortPopup.
	 */
	protected View.OnClickListener clickListener = new SpecialTimeSaleClickListener(this);

	/**
	 * Sort key of the chosen sorter, written as field|order. It is sent as the pageId argument of
	 * loadPageList.
	 */
	String nextPageKey = "";
	/**
	 * Set by loadSpecialSellingCards. While it is true, loadPageList sends nothing and
	 * refreshDealList copies no page results, so page data cannot mix with a card load in
	 * progress.
	 */
	boolean requesting = false;
	/**
	 * Id of the card whose type is exactly call_deal. Its goods go through handleDealPage while
	 * the card data is loading, instead of through showSection.
	 */
	private String callDealCardId = "";
	/**
	 * Ad keys made from content, img, link and type. A key maps to true once the user closed that
	 * ad, and bindAdvertisementImage then keeps it hidden for the life of this activity.
	 */
	HashMap<String, Boolean> closedAdKeys = new HashMap<String, Boolean>();

	protected boolean adLoaded = false;
	protected boolean adClosed = false;
	protected JMAdHandler adHandler = null;
	protected NotificationHandler notificationHandler = new NotificationHandler();
	private String noticeKey = "";
	/**
	 * Registered in onCreate for the attention-changed action and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new SpecialTimeSaleReceiver(this);
	boolean broadcastHandled = false;
	private boolean initDone = false;

	/**
	 * Sorter whose title and arrow are shown. updateSortButton sets it to the handler's default on
	 * a fresh load, and selectSortItem sets it to the tapped row.
	 */
	private SpecialDealPageListHandler.CardSorterItem currentSorter;
	public static Set<String> savedCardKeys = new HashSet<String>();
	/**
	 * Request id sent for pop-list pages after the first. Page 1 always sends null.
	 */
	String lastCategoryId = "";
	private Card currentCard;
	/**
	 * Request id sent for card-id activity pages after the first. Page 1 always sends null.
	 */
	String lastCardId;
	private String cardRequestId;

	/**
	 * Shows strtime in the group_layout tip with a slide-in animation at most once per day. Null
	 * or empty text returns at once and leaves the view as it is.
	 */
	private void showDateBanner(String strtime) {
		if(strtime==null||strtime.length() == 0){
			return;
		}
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat format = new SimpleDateFormat("HHmm");
		// yyyyMMdd read as a number grows every day, so a stored value below today's means the tip
		// was not shown today. HHmm becomes, for example, 1015 for 10:15, which is compared with
		// 1000 and 930.
		int date = Integer.valueOf(formatter.format(new Date()));
		int time = Integer.valueOf(format.format(new Date()));
		int cachetime = AdClosedRecord.getInstance(this).getGroupTipDate();
		
		View groupView = findViewById(R.id.group_layout);
		// Shown at most once a day, and not between 9:30 and 10:00
		if ((cachetime < date && time > 1000)||(cachetime < date && time < 930)) {
			// Today is stored before the tip shows, so a second call on the same day takes the
			// hide branch.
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

		// Read before the animation starts. If the view has not been laid out yet the height is 0,
		// and the tip only fades in without sliding.
		int height = v.getHeight();
		Log.i("cxtestheight",height + " value");
		ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(v, "alpha", 0f,
				1f);
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY",
				-height, 0f);
		// Alpha and translation play together for 300 ms, so the tip slides down from one height
		// above its place while it fades in.
		AnimatorSet s = new AnimatorSet();
		s.play(animatorAlpha).with(animator);
		s.setDuration(300);
		s.start();
		s.addListener(new ShowViewAnimatorListener(this,v));
		animatorAlpha.addUpdateListener(new ShowViewUpdateListener(this));

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void animateHideView(final View v) {

		// The view fades out over 500 ms while moving up by its own height.
		// HideViewAnimatorListener receives the animation's events.
		int height = v.getHeight();
		ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(v, "alpha", 1f,
				0f);
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY",
				-height);
		AnimatorSet s = new AnimatorSet();
		s.play(animatorAlpha).with(animator);
		s.setDuration(500);
		s.start();
		s.addListener(new HideViewAnimatorListener(this,v));

	}

	/**
	 * Applies the last page-list response to dealList. fromListFooter true keeps the sorter the
	 * user picked; false resets it to the handler's default in updateSortButton.
	 */
	void refreshDealList(boolean fromListFooter) {
		// On an embedded web page (type 3) the web container stays in front, so the list views are
		// left alone.
		if (currentPageType != 3) {
			pullDownView.notifyRefreshComplete();
			contentView.setVisibility(View.VISIBLE);
			webContainer.setVisibility(View.GONE);
			dealListView.setDividerHeight(0);
		}

		updateSortButton(fromListFooter);
		if (pageListHandler != null && dealList != null) {
			if (pageListHandler.goodsList != null) {
				// Skipped while a card load is running, so page results from an older card set
				// never reach the new list.
				if (!requesting) {
					currentPageInfo.dealListPageCount = pageListHandler.page_count;
					currentPageInfo.dealListPageKey = pageListHandler.page_key;
					// Page 1 replaces the list and later pages append. For example, page 2 adds
					// its goods after the page 1 rows that are already shown.
					if (currentPageInfo.dealListPage.equals("1")) {
						dealList.clear();
					}
					dealList.addAll(pageListHandler.goodsList);
					dealAdapter.notifyDataSetChanged();
				}

			}
		}
	}

	/**
	 * Shows the sort button of the page-list card and, once per card set, builds the sort popup
	 * from pageListHandler.cardSorters. It needs currentCard, pageListHeader and sortPanel, which
	 * reloadCards and loadPage set. With no sorters the sticky button is made invisible.
	 */
	private void updateSortButton(boolean fromListFooter) {

		if (currentPageInfo != null && currentPageInfo.isHasPageList) {
			List<SpecialDealPageListHandler.CardSorterItem> sorter = pageListHandler.cardSorters;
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
				if (!fromListFooter) {
					// A fresh load takes the handler's default sorter. defaultSortItemIndex must
					// lie within the sorter list.
					currentSorter = sorter.get(pageListHandler.defaultSortItemIndex);
				}
				// With field popular and order desc, for example, the key is popular|desc.
				nextPageKey = currentSorter.field + "|" + currentSorter.order;
				moreBtnView.setCompoundDrawablePadding(DensityUtils.dpToPx(3f));
				applySortStyle(moreBtnView);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				params.setMargins(0, 0, DensityUtils.dpToPx(13.3f), 0);
				moreBtnView.setLayoutParams(params);
				// Built only once until hideSortPanel clears the flag, so repeated page results do
				// not add option rows twice.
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
					// sortPos ends at the last sorter whose title equals the current one and stays
					// 0 if none matches. The adapter highlights that row.
					int sortPos = 0;
					int i;
					for (i = 0; i < sorter.size(); i++) {
						if (sorter.get(i).title.equals(currentSorter.title)) {
							sortPos = i;
						}
					}
					CardSorterAdapter sortAdapter = new CardSorterAdapter(this, moreBtnView, sorter, sortPos, handler);
					for (i = 0; i < sorter.size(); i++) {
						View convertView = sortAdapter.getView(i, null, null);
						sortOptionList.addView(convertView);
					}
					LinearLayout layoutRoot = new LinearLayout(this);
					layoutRoot.addView(sortOptionList);
					layoutRoot.setPadding(0, 0, DensityUtils.dpToPx(13f), 0);
					layoutRoot.setOrientation(LinearLayout.VERTICAL);
					// Focusable, touchable outside and given a background drawable, so a tap
					// outside the popup dismisses it.
					sortPopup = new PopupWindow(layoutRoot, LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, true); // 下拉排序项PopupWindow
					sortPopup.setFocusable(true);
					sortPopup.setOutsideTouchable(true);
					sortPopup.setBackgroundDrawable(new BitmapDrawable());

					// Screen width in pixels, passed to the more-button listener that positions
					// the popup.
					int w = NetworkUtils.getScreenWidth(this);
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
		// True whenever a handler exists with a sorter list, even an empty one.
		return (pageListHandler != null && pageListHandler.cardSorters != null);
	}

	/**
	 * Picks the arrow from currentSorter. Field popular gets the mixed-sort icon whatever the
	 * order; any other field gets the down arrow for desc and the up arrow for asc. Other orders
	 * keep the previous drawable, and the title and padding are set in every case.
	 */
	private void applySortStyle(TextView sortBtnView) {
		if (!TextUtils.isEmpty(currentSorter.field) && currentSorter.field.equals("popular")) {
			sortBtnView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.zonghepaixu), null);
		} else if (!TextUtils.isEmpty(currentSorter.field) && currentSorter.order.equals("desc")) {
			sortBtnView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.sort_down), null);
		} else if (!TextUtils.isEmpty(currentSorter.field) && currentSorter.order.equals("asc")) {
			sortBtnView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sort_up), null);
		}

		sortBtnView.setText(currentSorter.title);
		sortBtnView.setPadding(0, DensityUtils.dpToPx(1f), 0, DensityUtils.dpToPx(4f));
		sortBtnView.setGravity(Gravity.TOP);
	}

	/**
	 * Runs when a sorter row is tapped. It dismisses the popup, highlights the tapped row, makes
	 * that sorter current and reloads the page list from page 1 with the new key.
	 */
	void selectSortItem(int position) {
		sortPopup.dismiss();
		for (int i = 0; i < sortOptionList.getChildCount(); i++) {
			TextView child = (TextView) sortOptionList.getChildAt(i);
			// Every row gets the first color int and the tapped row the second, so exactly one row
			// is highlighted.
			int color = -10066330;
			if (i == position) {
				color = -114576;
			}
			child.setTextColor(color);
		}

		if (pageListHandler != null && pageListHandler.cardSorters != null && pageListHandler.cardSorters.get(position) != null) {
			currentSorter = pageListHandler.cardSorters.get(position);
			TextView sortBtnView = (TextView) sortPanel.findViewById(R.id.call_pagelist_sort_btn);

			TextView moreBtnView = (TextView) pageListHeader.findViewById(R.id.more);
			sortBtnView.setText(currentSorter.title);
			moreBtnView.setText(currentSorter.title);
			applySortStyle(sortBtnView);
			applySortStyle(moreBtnView);
			nextPageKey = currentSorter.field + "|" + currentSorter.order;
			if (pageInfoMap != null) {
				// Page 1 with no page key, so results in the new order start from the top instead
				// of after the old order's last page.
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
		sortPanel.setVisibility(View.INVISIBLE);
		sortPanelReady = false;
	}

	/**
	 * Copies the address response from addressHandler into the selrelor_address prefs. A null or
	 * empty value leaves the stored one untouched, and each value is committed on its own.
	 */
	protected void saveAddressInfo() {
		String cityCode = addressHandler.idontknowcode;
		if (cityCode != null) {
			if (!cityCode.equals("")) {
				SharedPreferences.Editor editor = addressPreferences.edit();
				editor.putString("idontknowcode", cityCode);
				editor.commit();
			}
		}
		String cityText = addressHandler.idontknowtext;
		if (cityText != null) {
			if (!cityText.equals("")) {
				SharedPreferences.Editor editor = addressPreferences.edit();
				editor.putString("idontknowtext", cityText);
				editor.commit();
			}
		}
		Intent addressIntent = new Intent(context, DownloadAddressDbService.class);
		// The address database download service starts only when both the repo url and its md5 are
		// present. latest_ts goes along with them.
		if (addressHandler.repo_url != null && addressHandler.md5 != null) {
			addressIntent.putExtra("url", addressHandler.repo_url);
			addressIntent.putExtra("md5", addressHandler.md5);
			addressIntent.putExtra("latest_ts", addressHandler.latest_ts);
			context.startService(addressIntent);
		}
		String addrmissed = addressHandler.addr_missed_text;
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
	protected void handleNavCards(CardListResponse cardData, int best) {
		if (cardData != null) {
			List<Card> tempList = cardData.getCards();
			if (tempList != null && tempList.size() > 0) {
				// Every set_nav card with images is shown and counted in the event log. With
				// several, the last card's images stay in the bar.
				for (int i = 0; i < tempList.size(); i++) {
					Card temp = tempList.get(i);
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
	 * Applies activityHandler's pop-list page. An append (appendMode set, fetchingMore clear) adds
	 * rows and clears appendMode. Otherwise the list is replaced, the adapter is dropped so a new
	 * one is bound, and fetchingMore is flipped.
	 */
	protected void onDealsLoaded() {
		cancelProgressDialog();
		if (appendMode && !fetchingMore) {
			if (mixItems != null && activityHandler.listData != null) {
				mixItems.addAll(activityHandler.listData);
			}
			appendMode = !appendMode;
		} else {
			mainAdapter = null;
			mixItems = activityHandler.listData;
			fetchingMore = !fetchingMore;
		}
		hasMore = true;
		try {
			// page and pageCount arrive as strings. Page 3 of 3 shows the end footer and page 2 of
			// 3 the loading footer. A parse failure is logged and leaves the footers as they were.
			curPage = Integer.parseInt(activityHandler.page);
			totalPages = Integer.parseInt(activityHandler.pageCount);
			// 已到最后一页
			if (curPage == totalPages) {
				// Removed before it is added, so footerView is in the list at most once.
				pullDownView.getListView().removeFooterView(footerView);
				pullDownView.getListView().addFooterView(footerView);
				pullDownView.mRemoveFootView();
				pullDownView.showFooterView(false);
			} else {
				pullDownView.mRemoveFootView();
				pullDownView.setFooterView(R.layout.footer_item);
				pullDownView.showFooterView(true);
				pullDownView.getListView().removeFooterView(footerView);
			}
		} catch (Exception e) {
			Logger.getInstance().log("SpecialTimeSaleActivity", e.toString());
		}
		// A new adapter is bound only after a replace, since only that path dropped it.
		if (mainAdapter == null) {
			mainAdapter = new ActivityListAdapter(this, mixItems);
			dealListView.setAdapter(mainAdapter);
			mainAdapter.notifyDataSetChanged();
		}
		mainAdapter.setItems(mixItems);
		// An empty result keeps the empty layout and web container as they are.
		if (mixItems != null && mixItems.size() > 0) {
			hideEmptyLayout();
			pullDownView.setVisibility(View.VISIBLE);
			webContainer.setVisibility(View.GONE);
		}
	}

	static protected long lastClickTime = 0;

    protected static long lastResumeTime = 0L;
    StringBuilder activityIds;

    /**
     * Adds the title strip of a deal card to cardLayout above the list, and binds the deal adapter
     * the first time.
     */
    protected void addCardView(Card card) {
        MetroLayout cardContainer = (MetroLayout) inflater.inflate(R.layout.specaltime_card_metro_layout, null, false);
        RelativeLayout sectionTitle = (RelativeLayout) cardContainer.findViewById(R.id.title_layout);
        sectionTitle.setBackgroundColor(Color.parseColor("#ffffff"));
        UrlImageView icon_left = (UrlImageView) cardContainer.findViewById(R.id.icon_left);
        TextView title = (TextView) cardContainer.findViewById(R.id.title);
        ImageView icon_right = (ImageView) cardContainer.findViewById(R.id.icon_right);
        TextView moreButton = (TextView) cardContainer.findViewById(R.id.more);
        RelativeLayout metroLayout = (RelativeLayout) cardContainer.findViewById(R.id.metro);
        metroLayout.setVisibility(View.GONE);
        sectionTitle.setVisibility(View.GONE);

        bindCardTitle(card, title);
        bindCardIcon(card, icon_left);
        bindCardMore(card, icon_right, moreButton);

        // With no icon, title, more link or metro, every part of the strip is hidden. Otherwise
        // the strip shows, and each part follows its bind method.
        if (!card.isHasIcon() && !card.isHasTitle() && !card.isHasMore() && !card.isHasMetro()) {
            moreButton.setVisibility(View.GONE);
            icon_right.setVisibility(View.GONE);
            icon_left.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            sectionTitle.setVisibility(View.GONE);
        } else {
            sectionTitle.setVisibility(View.VISIBLE);
        }
        if (cardContainer != null) {
            cardLayout.addView(cardContainer);
        }

        if (dealAdapter == null) {
            dealAdapter = new OnSaleFilterDealListAdapter(
                    SpecialTimeSaleActivity.this, dealList);
            dealListView.setAdapter(dealAdapter);
        }
        dealListView.invalidate();
        dealAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds cardLayout from the card handler's last response. It clears the old views, builds a
     * container for each card type, places grouped metro cards, then starts the follow-up
     * requests: timeline, call_deal goods, page list and activity list.
     */
    protected void reloadCards() {

        callActivityViews.clear();
        hoverTitleShown = false;
        if (CallActivityListView.badgeView != null) {
            CallActivityListView.badgeView.hide();
        }

        findViewById(R.id.group_title_layout_hover).setVisibility(View.GONE);

        sortButton.setBackgroundResource(R.drawable.jm_new_sort_icon);
        dealGroups = null;
        webContainer.setVisibility(View.GONE);
        pullDownView.setVisibility(View.VISIBLE);

        // Removing index 0 childCount times empties the layout from the front.
        int childCount = cardLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            cardLayout.removeViewAt(0);
        }
        for(int i=galleries.size()-1;i>=0;i--){
            galleries.remove(i);
        }
        cardViews.clear();
        // Reads the handler's last stored data rather than a fresh request, so this runs after a
        // card request has completed.
        SpecialSellingCardHandler cardHandler = SpecialSellingCardHandler.getInstanceForLastData();
        CardListResponse cardData = cardHandler.getResponseCardData();
        Map<String, List<Card>> cardGroupMap = new HashMap<String, List<Card>>();
        // becomes non-zero once a call_deal card with an id was found
        int hasCallDeal = 0;
        if (cardData != null) {
            // For a push entry the title bar shows the page title, or a fixed name when the title
            // is empty, plus a back button.
            if(fromPush == true){
                String page_name = cardData.getPageTitle();
                countTitle.setBackgroundDrawable(null);

                if (TextUtils.isEmpty(page_name)) {
                    countTitle.setText("示例商城");
                } else {
                    countTitle.setText(page_name);
                }

                FrameLayout.LayoutParams ps_count_title = (FrameLayout.LayoutParams) countTitle.getLayoutParams();
                ps_count_title.setMargins(DensityUtils.dpToPx(52.0F), 0, DensityUtils.dpToPx(35.0F), 0);
                ps_count_title.gravity = Gravity.CENTER;
                countTitle.setLayoutParams(ps_count_title);
                View backButton = findViewById(R.id.prdback2);
                backButton.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams ps_back = (FrameLayout.LayoutParams) backButton.getLayoutParams();
                ps_back.gravity = Gravity.CENTER | Gravity.LEFT;
                ps_back.setMargins(DensityUtils.dpToPx(13.3f), 0, 0, 0);
                backButton.setLayoutParams(ps_back);
                backButton.setOnClickListener(new PageBackClickListener(this));
            }

            StringBuilder cardIdBuilder = new StringBuilder();

            this.needCardIds = cardHandler.isHasTimeLine;
            cardIdBuilder = cardHandler.timeCardIdSb;
            List<Card> cardList = cardData.getCards();

            // Maps a group key to the ids of the cards that share one tabbed slot. It must not be
            // null, since its size is read for every metro card and its keys after the loop.
            Map<String, ArrayList<String>> pairCardsMap = cardHandler.groupHashMaps;

            if (cardList != null && cardList.size() > 0) {
                StringBuilder hotIdBuilder = new StringBuilder();
                activityIds = new StringBuilder();
                hasCallDeal = 0;

                // Each card builds its own container. A null card, an unknown type or a metro or
                // banner card without images is skipped with continue.
                for (int i = 0; i < cardList.size(); i++) {
                    Card card = cardList.get(i);
                    Card nextCard = null;
                    // nextCard holds the card before this one in the list. bindCardSection hides
                    // that card's bottom line when this card's banner_height is not 1.
                    if (i - 1 >= 0) {
                        nextCard = cardList.get(i - 1);
                    }
                    if (card == null) {
                        continue;
                    }

                    RelativeLayout cardContainer = null;
                    // Only the first container in the layout loses its top padding, so the first
                    // card sits flush with the header.
                    if (inflater != null) {
                        cardContainer = (RelativeLayout) inflater.inflate(R.layout.specaltime_card_metro_layout, null, false);
                        if(cardLayout.getChildCount() == 0){
                            cardContainer.setPadding(cardContainer.getPaddingLeft(), 0, cardContainer.getPaddingRight(), cardContainer.getPaddingBottom());
                        }
                    }
                    RelativeLayout sectionTitleLayout = (RelativeLayout) cardContainer.findViewById(R.id.title_layout);
                    sectionTitleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    UrlImageView icon_left = (UrlImageView) cardContainer.findViewById(R.id.icon_left);
                    TextView title = (TextView) cardContainer.findViewById(R.id.title);
                    TextView divideLine = (TextView) cardContainer.findViewById(R.id.divide_line);
                    TextView bottom_Line = (TextView) cardContainer.findViewById(R.id.bottom_line);
                    ImageView icon_right = (ImageView) cardContainer.findViewById(R.id.icon_right);
                    TextView moreButton = (TextView) cardContainer.findViewById(R.id.more);
                    MetroLayout metroLayout = (MetroLayout) cardContainer.findViewById(R.id.metro);
                    ScroolListView gridView = (ScroolListView) cardContainer.findViewById(R.id.inputdeal_listview);
                    try {

                        boolean hasSectionTitle = false;
                        // Cards whose type contains call_deal skip the title-visibility step, so
                        // their strip follows the layout defaults until showSection styles it.
                        if(!card.getType().contains(Card.CARD_TYPE.CALL_DEAL.getTypeText())) {
                            hasSectionTitle = updateCardViewVisibility(card, sectionTitleLayout, icon_left, title, divideLine, icon_right, moreButton);
                        }

                        bindCardTitle(card, title);
                        bindCardIcon(card, icon_left);
                        bindCardMore(card, icon_right, moreButton);
                        applyCardBackgroundColor(card, sectionTitleLayout);

                        List<JumpableImage> objs = card.getImages();
                        String id = "";
                        String groups = "";
                        if(card.getType().equals(Card.CARD_TYPE.CALL_USER_BEHAVIOR.getTypeText())) {

                        }
                        // A metro card needs at least one image; without one it is skipped.
                        if (card.getType().equals(Card.CARD_TYPE.SET_METRO.getTypeText())) {

                            id = card.getId();
                            groups = card.getGroup();
                            Log.i("wgl", "卡片id---" +id);

                            if (objs == null || objs.size() <= 0) {
                                continue;
                            }


                            // A grouped metro card is not drawn here. Its title, line and padding
                            // are removed, and it is collected into cardGroupMap under its group
                            // key for the group pass further on.
                            if(groups != null && !groups.equals("") && pairCardsMap.size()>0)
                            {//组合卡片
                                sectionTitleLayout.setVisibility(View.GONE);
                                bottom_Line.setVisibility(View.GONE);
                                divideLine.setVisibility(View.GONE);
                                cardContainer.setPadding(0, 0, 0, 0);
                                cardContainer.invalidate();
                                for (String groupKey : pairCardsMap.keySet())
                                {
                                    ArrayList<String> idLists = pairCardsMap.get(groupKey);
                                    List<Card> cardGroups = cardGroupMap.get(groupKey);
                                    for (int j = 0; j < idLists.size(); j++) {

                                        String cardId = idLists.get(j);
                                        if(cardGroups == null)
                                            cardGroups = new ArrayList<Card>();

                                        // A card joins a group only when both its id is listed
                                        // under that key and its own group equals the key.
                                        if(id.equals(cardId) && groups.equals(groupKey))
                                        {//判断id是否属于同一分组
                                            cardGroups.add(card); //将同一分组的两个卡片放到map中
                                            Log.i("wgl", "cardGroupList.add.group:"+groups +" id:"+cardId);
                                        }


                                    }
                                    cardGroupMap.put(groupKey, cardGroups);
                                }

                            } else
                            {
                                // An ungrouped metro card gets its title visibility set again and
                                // its images laid out in the grid.
                                updateCardViewVisibility(card, sectionTitleLayout, icon_left, title, divideLine, icon_right, moreButton);
                                bindCardSection(cardContainer, card, nextCard, objs, metroLayout, hasSectionTitle, card.name);
                                cardContainer.invalidate();
                            }

                        } else if (card.getType().equals(Card.CARD_TYPE.SET_BANNER.getTypeText())) {
                            id = card.getId();
                            if (objs == null || objs.size() <= 0) {
                                continue;
                            }
                            // Banner cards become an auto-scrolling gallery inside the metro area.
                            bindJumpableGallery(objs, metroLayout, card.name);
                        } else if (card.getType().equals(Card.CARD_TYPE.SET_NAV.getTypeText())) {
                            // Nav cards are shown by handleNavCards, and set_deal and call_metro
                            // cards get no container here.
                            continue;

                        } else if (card.getType().equals(Card.CARD_TYPE.SET_DEAL.getTypeText())) {
                            continue;

                        } else if (card.getType().equals(Card.CARD_TYPE.CALL_METRO.getTypeText())) {
                            continue;

                        } else if (card.getType().equals(Card.CARD_TYPE.INPUT_DEAL.getTypeText())) {
                            // Input-deal lists are also kept in dealGroups, so showSection and
                            // handleDealPage can drop their items from other deal lists.
                            List<ActiveDealsEntity> activeDeals = card.getInputDealList();
                            if (activeDeals == null || activeDeals.size() <= 0) {
                                continue;
                            }
                            if (dealGroups == null) {
                                dealGroups = new ArrayList<List<ActiveDealsEntity>>();
                            }
                            dealGroups.add(activeDeals);
                            metroLayout.setVisibility(View.GONE);
                            bindActiveDeals(activeDeals, gridView, card.name, card.getId());
                        } else if (card.getType().contains(Card.CARD_TYPE.CALL_DEAL.getTypeText())) {
                            id = card.getId();
                            // Each call_deal id is appended with a comma. For ids a and b the
                            // builder holds a,b, and the last comma is cut after the loop.
                            if (id != null) {
                                hasCallDeal = 1;
                                hotIdBuilder.append(id).append(",");
                            }
                            // Only the exact call_deal type sets callDealCardId and cityCode.
                            // Types that merely contain call_deal still add their id to hotIds.
                            if(card.getType().equals(Card.CARD_TYPE.CALL_DEAL.getTypeText()))
                            {
                                callDealCardId = card.getId();
                                this.cityCode = callDealCardId;
                            }
                            // With cardData disabled, an exact call_deal card gets no container at
                            // all. Otherwise the container stays hidden in sectionLayouts until
                            // goods arrive, and a guess card also asks for recommendations when
                            // the user is logged in.
                            if(!cardData.enabled){
                                if(card.getType().equals(Card.CARD_TYPE.CALL_DEAL.getTypeText()))
                                {
                                    continue;
                                }
                                cardContainer.setVisibility(View.GONE);
                                sectionLayouts.put(card.getId(), cardContainer);
                                if (card.getContent().equalsIgnoreCase("guess")
                                        || card.getType().contains("guess")) {
                                    if (isLogin(this)) {
                                        loadRecommend(category, false);
                                    }
                                }

                            }else{
                                cardContainer.setVisibility(View.GONE);
                                sectionLayouts.put(card.getId(), cardContainer);
                                if (card.getContent().equalsIgnoreCase("guess")
                                        || card.getType().contains("guess")) {
                                    if (isLogin(this)) {
                                        loadRecommend(category, false);
                                    }
                                }
                            }
                        } else if (card.getType().equals(Card.CARD_TYPE.CALL_USER_BEHAVIOR.getTypeText())) {
                            Logger.getInstance().log("SpecialTimeSaleActivity", "Card WishCarView");
                            cardContainer.setVisibility(View.GONE);
                        }else if(card.getType().contains(Card.CARD_TYPE.CALL_ACTIVITY_LIST.getTypeText())){
                            // Activity lists with nopage=1 load inside their own view. Any other
                            // activity list only gives its id to activityIds and adds no view.
                            if(card.getContent().contains("nopage=1")){
                                Map params = SchemaUtils.parseUrlParams(card.getContent());
                                id = card.getId();
                                icon_left.setVisibility(View.VISIBLE);
                                Logger.getInstance().log("SpecialTimeSaleActivity", "Card CallActivityListView");
                                CallActivityListView callActivityListView = new CallActivityListView(this, cardContainer,  card, "b".equals(card.getAb()), currentPageId);
                                callActivityViews.add(callActivityListView);
                                // The first such list without an ActType parameter gets the
                                // floating hover title as its header.
                                if(!card.getContent().contains("ActType=") && !hoverTitleShown){
                                    callActivityListView.setHeaderView(findViewById(R.id.group_title_layout_hover));
                                    hoverTitleShown = true;
                                }
                                callActivityListView.setParams("", "30", "", (String) params.get("type"), true, card.getContent());
                                metroLayout.addView(callActivityListView);

                                callActivityListView.loadData();
                                cardContainer.setVisibility(View.GONE);
                            }else{
                                String activityCardId = card.getId();
                                // Only the first id is kept, since the builder must still be
                                // empty.
                                if(activityCardId != null && TextUtils.isEmpty(activityIds))
                                    activityIds.append(activityCardId);
                                id = "";
                            }

                        }else if(card.getType().contains(Card.CARD_TYPE.CALL_HOT_TIMELINE.getTypeText())){
                            // A timeline card gets an empty container as a slot under its id.
                            id = card.getId();
                            cardContainer = new RelativeLayout(getApplicationContext());

                        }else if(card.getType().contains(Card.CARD_TYPE.SET_SEARCH_BAR.getTypeText())){
                            // A search bar is built only when the card has an id. Otherwise the
                            // inflated container is added under a null id.
                            id = card.getId();
                            if(id != null){
                                cardContainer = new RelativeLayout(this.context);
                                buildSearchHeader(cardContainer, card.name, card.getContent());
                            }
                        }else if(card.getType().contains(Card.CARD_TYPE.SHOW_CUSTOM_LAYER.getTypeText())){

                            // Only a layer whose event equals the before-loading key is handled
                            // now.
                            extraContent = card.getExtraContent();
                            handleEventCard(beforeLoadingKey);
                            id = "";
                        }else if(card.getType().contains(Card.CARD_TYPE.CALL_LIVE_LIST.getTypeText())){
                            // Each live list loads its own data and is kept in liveListViews so
                            // onResume can refresh it.
                            ItemView liveList = new ItemView(SpecialTimeSaleActivity.this, cardContainer,  card, currentPageId);
                            liveList.setPageId(currentPageId);
                            metroLayout.addView(liveList);
                            if(null == liveListViews){
                                liveListViews = new ArrayList<>();
                            }
                            liveListViews.add(liveList);
                            liveList.loadData();
                            cardContainer.setVisibility(View.GONE);
                        }else if(card.getType().contains(Card.CARD_TYPE.CALL_PAGE_LIST.getTypeText())){
                            // The page-list title strip shows only when the card has a title.
                            if(!TextUtils.isEmpty(card.getTitle())){
                                sectionTitleLayout.setVisibility(View.VISIBLE);
                            }
                            id = card.getId();
                            this.cityCode = id;
                            // Fresh page-list state for the current page. loadPageList later reads
                            // its card id, page and page key from the map.
                            SpecialTimeSalePagelistInfo info = new SpecialTimeSalePagelistInfo();
                            pageInfoMap.put(this.currentPageId, info);
                            info.isHasPageList = true;
                            info.dealListCardId = id;
                            this.currentPageInfo = info;
                            // This container becomes the header that updateSortButton searches for
                            // the title and more button, and this card supplies the sticky panel's
                            // icon and title.
                            this.pageListHeader = cardContainer;
                            this.currentCard = card;

                        }else{
                            continue;
                        }
                        if (cardContainer != null) {

                            // For a grouped metro pair only the second card's container is added,
                            // registered under the first id. The group pass later passes that id
                            // to findCardView.
                            if(groups != null && !groups.equals("") && pairCardsMap.size()>0)
                            {//组合卡片
                                for (String groupKey : pairCardsMap.keySet())
                                {
                                    ArrayList<String> idLists = pairCardsMap.get(groupKey);
                                    for (int j = 0; j < idLists.size(); j++) {
                                        if(idLists == null)
                                            continue;
                                        if(idLists.size()>=2)
                                        {
                                            String s1 = idLists.get(0);
                                            String s2 = idLists.get(1);
                                            this.hasGroupCards = true;
                                            if(id.equals(s2))
                                            {
                                                cardLayout.addCardView(cardContainer,s1);
                                                Log.i("wgl", "占坑---"+s2);
                                            }

                                        }
                                    }
                                }
                            }else
                            {
                                // Every other container is added under its card id. The id is
                                // empty for custom-layer cards and paged activity lists.
                                cardLayout.addCardView(cardContainer,id);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The sticky sort panel is hidden and marked unbuilt, so updateSortButton builds
                // it again for the new page-list card.
                hideSortPanel();
                // Timeline ids come from the card handler with a trailing comma, which is dropped
                // before the request.
                if(this.needCardIds)
                {
                    String cardString = cardIdBuilder.toString();
                    String ends = cardString.substring(cardString.length()-1 , cardString.length());
                    if(ends.equals(","))
                    {
                        CharSequence ss = cardIdBuilder.deleteCharAt(cardIdBuilder.length() - 1);
                        cardIds = ss.toString();
                    } else
                    {
                        cardIds = cardIdBuilder.toString();
                    }

                    loadHotTimeLine(category, cardIds, false);
                }else
                {
                    cardIds = "";
                }

                if (dealAdapter == null) {
                    dealAdapter = new OnSaleFilterDealListAdapter(this, dealList);
                }
                // At least one call_deal id was added, so the last character is a comma. Cutting
                // it turns a,b, into a,b.
                if (hasCallDeal != 0) {
                    CharSequence cs = hotIdBuilder.deleteCharAt(hotIdBuilder.length() - 1);
                    hotIds = cs.toString();
                    requestDefaultPage(hotIds);
                } else {
                    hotIds = "";
                }

                // dealList is emptied and the adapter rebound before any new page-list or deal
                // results arrive.
                this.dealList.clear();
                dealListView.setAdapter(this.dealAdapter);
                dealAdapter.notifyDataSetChanged();
                dealListView.invalidate();
                // Re-read after the loop, since a CALL_PAGE_LIST card put a fresh entry in the
                // map.
                currentPageInfo =  this.pageInfoMap.get(this.currentPageId);
                if(currentPageInfo!= null){
                    if(currentPageInfo.isHasPageList == true){
                        currentPageInfo.dealListPage = "1";
                        currentPageInfo.dealListPageKey = "";
                        // sortInited keeps the last chosen sort for one reload; otherwise the
                        // server's default order is requested.
                        if(sortInited){
                            loadPageList(nextPageKey, false);
                            sortInited = false;
                        }else{
                            loadPageList("", false);
                        }
                    }
                }


                // Group pass. For each pair the group layout goes into the slot found by the first
                // id, its two tabs show the two cards' titles, and tapping a tab swaps the metro
                // content.
                String id1 = null, id2 = null;
                for (String groupKey : pairCardsMap.keySet())
                {
                    ArrayList<String> idLists = pairCardsMap.get(groupKey);
                    List<Card> cardGroups = cardGroupMap.get(groupKey);
                    for (int j = 0; j < idLists.size(); j++) {

                        String cardId = idLists.get(j);

                        if(idLists == null)
                            continue;
                        if(idLists.size()>=2)
                        {
                            id1 = idLists.get(0);
                            id2 = idLists.get(1);
                            this.hasGroupCards = true;
                        }
                        // Groups with no collected cards are skipped.
                        if (!hasGroupCards || cardGroups == null ){
                            continue;
                        }

                        RelativeLayout cardContainer = (RelativeLayout) inflater.inflate(R.layout.specaltime_group_metro_layout, null, false);
                        LinearLayout sectionTitleLayout = (LinearLayout) cardContainer.findViewById(R.id.group_title_layout);
                        sectionTitleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                        TextView metro1Tv = (TextView) cardContainer.findViewById(R.id.group_metro_1);
                        TextView metro2Tv = (TextView) cardContainer.findViewById(R.id.group_metro_2);
                        RelativeLayout metro1Layout = (RelativeLayout) cardContainer.findViewById(R.id.group_metro_one_layout);
                        RelativeLayout metro2Layout = (RelativeLayout) cardContainer.findViewById(R.id.group_metro_two_layout);
                        MetroLayout metroLayout = (MetroLayout) cardContainer.findViewById(R.id.metro);


                        for(int i = 0; i < cardGroups.size(); i++){
                            Card card = cardGroups.get(i);
                            if(cardLayout.getChildCount() == 0){
                                cardContainer.setPadding(cardContainer.getPaddingLeft(), 0, cardContainer.getPaddingRight(), cardContainer.getPaddingBottom());
                            }
                            // The tab a card's title goes on is chosen by the card's id: the first
                            // id's title goes on tab 1, the second id's on tab 2.
                            if (card.getId().equals(id1)) {
                                bindCardTitle(card, metro1Tv);
                            } else if (card.getId().equals(id2)) {
                                bindCardTitle(card, metro2Tv);
                            }

                            String groupsColor = card.getBg_color();
                            if(groupsColor != null && !groupsColor.equals(""))
                            {
                                try {
                                    sectionTitleLayout.setBackgroundColor(Color.parseColor(groupsColor));
                                } catch (Exception e ) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        // The slot holding the second card's container, registered under the first
                        // id. Its old children are replaced by the group layout.
                        groupContainer = (RelativeLayout) cardLayout.findCardView(id1);
                        Log.i("wgl", "埋坑---"+id1);
                        if(groupContainer!=null){
                            groupContainer.removeAllViews();
                        }
                        if (cardContainer != null && groupContainer != null) {
                            groupContainer.addView(cardContainer);
                        }

                        // The first collected card is shown on entry. Its images are marked as
                        // group metro images before they are laid out.
                        if(cardGroups != null && cardGroups.size()>0)
                        {//第一次进入时，直接显示第一个组合卡片的内容

                            List<JumpableImage> images = cardGroups.get(0).getImages();
                            for(int p = 0; p < images.size(); p++){
                                JumpableImage image = images.get(p);
                                image.isGroupMetro = true;
                            }
                            bindCardImages(cardGroups.get(0), metroLayout, true, cardGroups.get(0).name);
                        }
                        metro1Layout.setOnClickListener(new GroupMetroOneClickListener(this, metro1Tv, metro2Tv, cardGroups, metroLayout));
                        metro2Layout.setOnClickListener(new GroupMetroTwoClickListener(this, metro1Tv, metro2Tv, cardGroups, metroLayout));
                        Log.i("wgl", "gruop刷新");
                        cardLayout.invalidate();
                    }

                }

            }
            // The activity-list id collected above starts page 1 of an activity-list request for
            // the current page.
            if (!TextUtils.isEmpty(activityIds)) {
                curPage = 1;
                fetchingMore = true;
                fetchingMain = true;
                activityIdList = activityIds.toString();
                requestPopHomeByCardId2(this.currentPageId, activityIdList, Boolean.valueOf(false), "" + curPage, "" + pageSize2);
            }

        }
        // With call_deal cards, firstLoad is cleared and the sort button left as it is. Otherwise
        // the sort button is hidden and firstLoad set.
        if (hasCallDeal != 0) {
            checkAppPackage();
            firstLoad = false;
        }else{
            sortButton.setVisibility(View.GONE);
            firstLoad = true;
        }

        pullDownView.notifyRefreshComplete();
    }
	//卡片分类
	protected RelativeLayout cardTypeLayout;
	private String categoryRequestId;


	/**
	 * 卡片是否显示标题样式
	 */
	private boolean updateCardViewVisibility(Card card, RelativeLayout cardTitleLayout,
											 ImageView cardLeftImg, TextView cardTitle,
											 TextView cardDivider, ImageView cardRightImg, TextView cardRightText) {
		// Returns whether the title strip is shown. It shows when the card has both a title and a
		// metro, or is an input_deal or paged activity list with a title. In every other case the
		// strip is hidden, the divider shown, and false returned.
		boolean flag = true;

		if (card.isHasTitle() && card.isHasMetro()) {
			cardDivider.setVisibility(View.GONE);
			cardTitleLayout.setVisibility(View.VISIBLE);
		} else if (card.getType().equals(Card.CARD_TYPE.INPUT_DEAL.getTypeText())
				|| (card.getType().equals(Card.CARD_TYPE.CALL_ACTIVITY_LIST.getTypeText()) && !card.getContent().contains("nopage=1"))) {
			if (!card.isHasTitle()) {
				cardRightText.setVisibility(View.GONE);
				cardRightImg.setVisibility(View.GONE);
				cardLeftImg.setVisibility(View.GONE);
				cardTitle.setVisibility(View.GONE);
				cardTitleLayout.setVisibility(View.GONE);
				cardDivider.setVisibility(View.VISIBLE);
				flag = false;
			} else {
				cardDivider.setVisibility(View.GONE);
				cardTitleLayout.setVisibility(View.VISIBLE);
			}
		} else {
			cardRightText.setVisibility(View.GONE);
			cardRightImg.setVisibility(View.GONE);
			cardLeftImg.setVisibility(View.GONE);
			cardTitle.setVisibility(View.GONE);
			cardTitleLayout.setVisibility(View.GONE);
			cardDivider.setVisibility(View.VISIBLE);
			flag = false;
		}

		return flag;
	}

	/**
	 * Shows a custom layer only when the card's event equals event, no layer was shown before, and
	 * popups are enabled in AppConfig.
	 */
	private void handleEventCard(String event) {
		if (extraContent != null && extraContent.isValid() && extraContent.event.equals(event)) {
			if (!AdClosedRecord.getInstance(SpecialTimeSaleActivity.this).isExtraContentShown()) {
				if (AppConfig.popupEnabled) {
					// A native baby_user layer opens a dialog. This path does not set the shown
					// flag; any other layer opens the content url in ImgURLActivity and marks the
					// layer as shown.
					if ("native".equals(extraContent.layer_type) && "baby_user".equals(extraContent.content)) {
						EventTracker.onEvent(this, "今日团购", "母婴商品弹窗");
						EventTracker.onPageEvent(this, "母婴商品弹窗PV");
						SelreLorDialog mDialog = new SelreLorDialog(this, R.layout.selrelor_dialog_muying, "", "",
								"", new MuyingPositiveListener(this), "", new MuyingNegativeListener(this),
								true);
						mDialog.setCancelable(false);
						if (this != null
								&& !isFinishing()) {
							mDialog.show();
						}
					} else {
						Intent intent = new Intent(context, ImgURLActivity.class);
						intent.putExtra(ImgURLActivity.urlExtraKey, extraContent.content);
						intent.putExtra("enter_source", EventTracker.getEnterSource("今日团购",
								EventTracker.EventSource.CARD_NAV));
						intent.putExtra("eagleFP",
								eagleEyeCrrentPage);
						intent.putExtra("eagleFPA",
								eagleEyeCrrentPageAttri);

						AdClosedRecord.getInstance(this).setExtraContentShown(true);
						startActivity(intent);
					}
				}
			}
		}
	}

	void loadExtraSettingInfo(boolean canceable) {
		// A new ExtraSettingInfoHandler is created for each call and passed with the callback to
		// the account-setting api.
		ExtraSettingCallback callback = new ExtraSettingCallback(this, this);
		extraSettingHandler = new ExtraSettingInfoHandler(SpecialTimeSaleActivity.this);
		UserApis.saveAccountSetting(this, extraSettingHandler, canceable, callback);
	}

	/**
	 * 绑定活动查询的数据到UI
	 */
	@SuppressWarnings("unchecked")
	protected void bindActiveDeals(List<ActiveDealsEntity> deals, ScroolListView listView, String keyStr, String eventStr) {

		// The list is made non-scrolling and sized by setListViewHeight, so it shows all rows
		// inside the card instead of scrolling on its own.
		listView.setVisibility(View.VISIBLE);
		DealListAdapter activityDealListAdapter = new OnSaleFilterDealListAdapter(this, deals);
		listView.setUnScroll();
		listView.setAdapter(activityDealListAdapter);
		setListViewHeight(this, listView, activityDealListAdapter);
		listView.setOnItemClickListener(new SpecialTimeDealClickListener(this, deals, eventStr));
	}

	protected void bindJumpableGallery(List<JumpableImage> jumpableImages, MetroLayout metroLayout, String keyStr) {

		// An empty or null image list hides the metro area. Otherwise a looping gallery with
		// aspect ratio 2.45 is added and kept in galleries for pausing and restarting.
		if (jumpableImages == null || jumpableImages.size() == 0) {
			Logger.getInstance().error("eeee", jumpableImages + "");
			metroLayout.setVisibility(View.GONE);
		} else {
			TimerGallery gallery = new TimerGallery(context);
			gallery.initBanner(context, jumpableImages);
			LoopingGalleryAdapter adapter = new LoopingGalleryAdapter(this, jumpableImages);
			adapter.setAspectRatio(2.45f);
			gallery.setAdapter(adapter);
			gallery.setOnItemClickListener(new JumpableItemClickListener(this, jumpableImages, keyStr));
			gallery.setOnItemSelectedListener(new GalleryListener(this, gallery));
			metroLayout.addView(gallery);
			galleries.add(gallery);
		}

		metroLayout.invalidate();
	}

	protected void applyCardBackgroundColor(Card card, RelativeLayout cardRootLayout) {
		String bgColor = card.getBg_color();
		if (bgColor != null
				&& !bgColor.equals("")) {
			// An invalid color string is caught and the old background stays.
			try {
				cardRootLayout.setBackgroundColor(Color.parseColor(bgColor));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void buildSearchHeader(RelativeLayout headerLayout, String searchText,
									 String eventName) {
		// Builds a search bar that only looks editable: a white 48dp strip with a 25dp input
		// shape, an icon, a hidden delete button and grey hint text. Tapping the text opens search
		// with eventName.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		headerLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));

		headerLayout.setLayoutParams(rl);
		// Only a search bar below other cards gets the 10dp gap on top.
		if (cardLayout.getChildCount() != 0) {
			headerLayout.setPadding(0, DensityUtils.dpToPx(10f),
					0, 0);
		}

		RelativeLayout searchLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams searchRl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.dpToPx(48f));
		searchLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		headerLayout.addView(searchLayout, searchRl);

		RelativeLayout searchEditLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams searchEditRl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.dpToPx(25f));
		searchEditRl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		searchEditRl.setMargins(DensityUtils.dpToPx(10f), 0, DensityUtils.dpToPx(13.3f), DensityUtils.dpToPx(10f));
		searchEditLayout.setBackgroundDrawable(context.getResources()
				.getDrawable(R.drawable.search_input));
		searchLayout.addView(searchEditLayout, searchEditRl);

		// 搜索图标
		TextView searchIcon = new TextView(context);
		searchIcon.setId(R.id.card_search_icon);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.dpToPx(16f),
				DensityUtils.dpToPx(16f));
		layoutParams.setMargins(DensityUtils.dpToPx(3.3f), 0, 0, DensityUtils.dpToPx(5f));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		searchIcon.setBackgroundDrawable(context.getResources()
				.getDrawable(R.drawable.search_edit_icon));
		searchEditLayout.addView(searchIcon, layoutParams);

		// 删除按钮
		TextView deleteButton = new TextView(context);
		deleteButton.setId(R.id.card_search_delete);
		layoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.dpToPx(16f),
				DensityUtils.dpToPx(16f));
		layoutParams.setMargins(0, 0, DensityUtils.dpToPx(3.3f), DensityUtils.dpToPx(5f));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		deleteButton.setBackgroundDrawable(context.getResources()
				.getDrawable(R.drawable.search_delete));
		searchEditLayout.addView(deleteButton, layoutParams);

		TextView textView = new TextView(context);
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(DensityUtils.dpToPx(10f), 0, DensityUtils.dpToPx(3f),
				DensityUtils.dpToPx(5f));
		// The text sits between the icon and the delete button. Both are given resource ids above
		// so these rules can refer to them.
		layoutParams.addRule(RelativeLayout.LEFT_OF, deleteButton.getId());
		layoutParams.addRule(RelativeLayout.RIGHT_OF, searchIcon.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setSingleLine(true);
		textView.setMaxLines(1);
		textView.setTextColor(Color.parseColor("#b2b2b2"));
		textView.setTextSize(14);
		if (!TextUtils.isEmpty(searchText)) {
			textView.setText(searchText);
		}
		searchEditLayout.addView(textView, layoutParams);

		View topLine = new View(context);

		RelativeLayout.LayoutParams topParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				1);
		topParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		topLine.setBackgroundColor(Color.parseColor("#cccccc"));
		searchLayout.addView(topLine, topParam);

		View bottomLine = new View(context);
		RelativeLayout.LayoutParams bottomParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				1);
		bottomParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		bottomLine.setBackgroundColor(Color.parseColor("#cccccc"));
		searchLayout.addView(bottomLine, bottomParam);
		deleteButton.setVisibility(View.INVISIBLE);

		textView.setOnClickListener(new SearchTextClickListener(this, eventName));
	}

	protected void loadCardList(String site, String pageId, int index) {
		// The nav request goes out for navId, which falls back to the given page when the
		// intent named no position.
		if (TextUtils.isEmpty(navId)) {
			navId = pageId;
		}
		loadNavigation(site, false, index);
	}

	/**
	 * Asks for call_deal goods. eventName, the joined hot ids, goes in the countryCode slot, which
	 * is the key DataLoader receives.
	 */
	protected void requestDefaultPage(String eventName) {
		loadSellingDeals("1", null, "null", eventName, category, false, false);
	}

	protected void showNavImages(List<JumpableImage> jumpImages, int selectedIndex) {
		// The tab bar shows only when there are at least two tabs.
		if (jumpImages.size() >= 2) {
			cardTypeLayout.setVisibility(View.VISIBLE);
		} else {
			cardTypeLayout.setVisibility(View.GONE);
		}

		// The adapter is created once and reused, so later nav loads only swap its items.
		if (cardTypeAdapter == null) {
			cardTypeAdapter = new CardTypeAdapter(this, jumpImages, R.color.nav_background,
					R.color.nav_normal, R.color.nav_selected);
			cardTypeGallery.setBackgroundColor(getResources().getColor(R.color.nav_background));
			cardTypeGallery.setAdapter(cardTypeAdapter);
		} else {
			cardTypeAdapter.setItems(jumpImages);
		}
		cardTypeAdapter.setSelectedIndex(selectedIndex);

		// selectedIndex must lie within jumpImages, otherwise get throws.
		JumpableImage jumpableImage = jumpImages.get(selectedIndex);

		// With a requested page, every tab whose url contains the key is selected in turn, so the
		// last match wins. The page's cards are then loaded directly.
		if (categoryKey != null) {
			currentPageId = categoryKey;
			for (int index = 0; index < jumpImages.size(); index++) {
				if (jumpImages.get(index).url.contains(categoryKey)) {
					cardTypeAdapter.setSelectedIndex(index);
					selectListTab(cardTypeGallery, index);
				}
			}
			loadSpecialSellingCards("1", null, "popular_desc", currentPageId, category, false, false);
		} else {
			// Without a requested page, the selected tab is handled as a tap with justUpdate true.
			dispatchImageClick(jumpableImage, true,
					EventTracker.getEnterSource("今日团购",
							EventTracker.EventSource.CARD_NAV));
		}

		cardTypeGallery.setOnItemClickListener(new NavItemClickListener(this, jumpImages));
	}

	/**
	 * Handles a tapped nav or card image. Scheme urls open a card page, a pop list or another
	 * scheme target; plain urls open a web page; any other jump type shows the list again. hasMore
	 * is cleared on every call.
	 */
	protected void dispatchImageClick(final JumpableImage jumpableImage, boolean justUpdate, String eventName) {
		hasMore = false;
		// 检查imgurl和wordsurl
		String typeText = jumpableImage.getType();
		if (typeText.equals(JumpableImage.JUMP_TYPE.WORDS_URL.getTypeText())
				|| typeText.equals(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText())) {
			if (!TextUtils.isEmpty(jumpableImage.url)) {
				// 检查scheme
				if (URLSchemeEventDispatcher.schemeContains(jumpableImage.url)) {
					// 检查完成后的UIHandler
					String uiHandlerName = "";
					// uiHandlerName is the path after //page/ or //action/, up to the ? when there
					// is one. For a url whose part after //page/ is card/index?pageflag=p1, it
					// becomes card/index.
					int index = jumpableImage.url.indexOf("?");
					if (index == -1) {
						// 检查page部分
						if (URLSchemeEventDispatcher.isValidScheme(jumpableImage.url, "page")) {
							uiHandlerName = jumpableImage.url.substring(
									jumpableImage.url.indexOf("//page/")
											+ "//page/".length());
						}
						// 检查action部分
						if (URLSchemeEventDispatcher.isValidScheme(jumpableImage.url, "action")) {
							uiHandlerName = jumpableImage.url.substring(
									jumpableImage.url.indexOf("//action/")
											+ "//action/".length());
						}
					} else {
						// 检查page部分
						if (URLSchemeEventDispatcher.isValidScheme(jumpableImage.url, "page")) {
							uiHandlerName = jumpableImage.url.substring(
									jumpableImage.url.indexOf("//page/")
											+ "//page/".length(),
									index);
						}
						// 检查action部分
						if (URLSchemeEventDispatcher.isValidScheme(jumpableImage.url, "action")) {
							uiHandlerName = jumpableImage.url.substring(
									jumpableImage.url.indexOf("//action/")
											+ "//action/".length(),
									index);
						}
					}
					// 检查查询部分参数名，参数值
					HashMap<String, String> hashMap = new HashMap<String, String>();
					try {
						// With no ?, indexOf gives -1, so the whole url is split as the query.
						String querySegment = jumpableImage.url.substring(
								jumpableImage.url.indexOf("?")
										+ "?".length(),
								jumpableImage.url.length()
						);
						String[] segments = querySegment.split("&");
						if (segments != null) {
							for (String segment : segments) {
								if (!TextUtils.isEmpty(segment)) {
									int idx = segment.indexOf("=");
									// A segment without = or starting with = is skipped. For
									// example, a=1&b&=2 yields only a=1.
									if (idx != -1 && idx != 0) {
										String name = segment.substring(
												0, idx
										);
										String value = segment.substring(
												idx + "=".length(),
												segment.length()
										);

										if (!TextUtils.isEmpty(name)) {
											hashMap.put(name, value);
										}
									}
								}
							}
						}
					} catch (Exception e) {
						Logger.getInstance().error(
								"SpecialTimeSaleActivity",
								" parseUrlToSchemeEntity() e = "
										+ e.getMessage()
						);
					}
					// 查询部分参数名，参数值检查完成之后进行列表显示
					if (uiHandlerName
							.equals("card/index")) {
						pullDownView.getListView().removeFooterView(footerView);
						pullDownView.mRemoveFootView();
						String pageID = hashMap.get("pageflag");
						if (pageID != null) {
							currentPageId = pageID;
							showProgressDialog();
							// justUpdate false is a user tap. The card page loads only if some nav
							// url contains this page id; otherwise the image is handled as a
							// generic jump.
							if (!justUpdate) {
								boolean hasPage = selectNavForCurrentPage();
								if (hasPage) {
									loadSpecialSellingCards("1", null, "popular_desc", currentPageId, category, false, true);
									// 卡片页
									currentPageType = 1;
								} else {
									dispatchJumpableImageClickEvent(jumpableImage, eventName);
								}
							} else {
								// justUpdate true asks for no refresh the first time a page id
								// loads, and for a refresh on later loads of the same id.
								loadSpecialSellingCards("1", null, "popular_desc", currentPageId, category, false, loadedPageFlags.contains(currentPageId));
								loadedPageFlags.add(currentPageId);
								currentPageType = 1;
							}
						}
					} else if (uiHandlerName
							.equals("pop/type")) {
						pullDownView.getListView().removeFooterView(footerView);
						pullDownView.mRemoveFootView();
						String typeId = hashMap.get("typeid");

						// The card layout is cleared before a pop list, since pop pages show only
						// list rows.
						cardLayout.removeAllViews();
						if (typeId != null) {
							currentPageId = typeId;
							showProgressDialog();

							if (!justUpdate) {
								boolean hasPage = selectNavForCurrentPage();

								if (hasPage) {
									curPage = 1;
									requestPopHomeByTypeId2(currentPageId, false, curPage + "", pageSize2 + "");
									Logger.getInstance().debug("SpecialTimeSaleAcivity", "getNavData()->change currentPageType:POP_PAGE_TYPE");
									// POP 页
									currentPageType = 2;
									sortButton.setVisibility(View.GONE);
								} else {
									dispatchJumpableImageClickEvent(jumpableImage, eventName);
								}
							} else {
								curPage = 1;
								// fetchingMore is set, so the pop response replaces the list
								// instead of appending.
								fetchingMore = true;
								requestPopHomeByTypeId2(currentPageId, false, curPage + "", pageSize2 + "");
								Logger.getInstance().debug("SpecialTimeSaleAcivity", "getNavData()->change currentPageType:POP_PAGE_TYPE");
								currentPageType = 2;
								sortButton.setVisibility(View.GONE);
							}
						}
					} else {
						pullDownView.getListView().removeFooterView(footerView);
						pullDownView.mRemoveFootView();
						dispatchJumpableImageClickEvent(jumpableImage, eventName);
					}
				} else {
					if (!TextUtils.isEmpty(jumpableImage.url)) {
						// A plain url shows the web container in place of the list.
						webContainer.setVisibility(View.VISIBLE);
						pullDownView.setVisibility(View.GONE);
						hideEmptyLayout();
						// 检查打开模式
						HashMap<String, String> hashMap = new HashMap<String, String>();
						try {
							String querySegment = jumpableImage.url.substring(
									jumpableImage.url.indexOf("?")
											+ "?".length(),
									jumpableImage.url.length()
							);
							String[] segments = querySegment.split("&");
							if (segments != null) {
								for (String segment : segments) {
									if (!TextUtils.isEmpty(segment)) {
										int idx = segment.indexOf("=");
										if (idx != -1 && idx != 0) {
											String name = segment.substring(
													0, idx
											);
											String value = segment.substring(
													idx + "=".length(),
													segment.length()
											);

											if (!TextUtils.isEmpty(name)) {
												hashMap.put(name, value);
											}
										}
									}
								}
							}
						} catch (Exception e) {
							Logger.getInstance().error(
									"SpecialTimeSaleActivity",
									" parseUrlToSchemeEntity() e = "
											+ e.getMessage()
							);
						}

						// open=new_page opens the url in ImgURLActivity. Any other value loads it
						// in a new embedded web view that replaces the previous one.
						String openValue = hashMap.get("open");
						if (openValue != null
								&& openValue.equalsIgnoreCase("new_page")) {
							// 打开新窗口
							Intent intent = new Intent(context, ImgURLActivity.class);
							intent.putExtra(ImgURLActivity.urlExtraKey, jumpableImage.url);
							intent.putExtra("eagleFP",
									eagleEyeCrrentPage);
							intent.putExtra("eagleFPA",
									eagleEyeCrrentPageAttri);
							intent.putExtra("enter_source", EventTracker.getEnterSource("今日团购",
									EventTracker.EventSource.CARD_NAV));
							startActivity(intent);
						} else {
							// 将webview填充到容器中
							currentUrl = jumpableImage.url;
							webView = new SelreLorCustomWebView(this,
									handler,
									currentUrl);
							setupWebView(webView);
							webView.loadUrl(currentUrl);
							webCallBack = new WebViewFunctionCallBack(this,
									webView);
							webView.setFunctionCallBack(webCallBack);
							webCallBack.onResumeLocation();
							// 网页
							currentPageType = 3;
							sortButton.setVisibility(View.GONE);
						}
					} else {
						sortButton.setVisibility(View.GONE);
						webContainer.setVisibility(View.GONE);
						pullDownView.setVisibility(View.VISIBLE);
						showToastMsg("链接地址无效");
					}
				}
			}
		} else {
			// Jump types other than words or image urls only bring the list back to the front.
			checkAppPackage();
			webContainer.setVisibility(View.GONE);
			pullDownView.setVisibility(View.VISIBLE);
		}
	}

	protected boolean selectNavForCurrentPage() {
		// Scans the stored nav cards for tabs whose url contains currentPageId. Each match is
		// selected, so the last one wins, and the result tells whether any matched.
		boolean hasPage = false;

		CardListResponse navCardData = SpecialSellingNavHandler.getInstance()
				.getResponseCardData();

		if (navCardData != null) {
			List<Card> navCards = navCardData.getCards();
			if (navCards != null && navCards.size() > 0) {
				for (int index = 0; index < navCards.size(); index++) {
					Card card = navCards.get(index);
					if (card != null && card.getType().equals(Card.CARD_TYPE.SET_NAV.getTypeText())) {
						List<JumpableImage> jumpImages = card.getImages();
						for (int j = 0; j < jumpImages.size(); j++) {
							if (jumpImages.get(j).url.contains(currentPageId)) {
								cardTypeAdapter.setSelectedIndex(j);
								selectListTab(cardTypeGallery, j);
								hasPage = true;
							}
						}
					}
				}
			}
		}

		return hasPage;
	}

	protected void requestPopHomeByTypeId2(String typeId,
										   Boolean needToast, String curPage, String pageSize2) {
		// Starts a pop-list request by type id. The network check only shows a notice and the
		// request is sent either way. needToast false shows the progress dialog.
		adCode = "category";
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}

		if (!needToast) {
			showProgressDialog("正在请求数据，请稍候...");
		}

		// Page 1 sends no request id; later pages reuse lastCategoryId.
		if (!TextUtils.isEmpty(curPage)
				&& curPage.equals("1")) {
			categoryRequestId = null;
		} else {
			categoryRequestId = lastCategoryId;
		}
		Logger.getInstance().debug("SpecialTimeSaleAcivity",
				"requestPopHomeByTypeId()->change currentPageType:POP_PAGE_TYPE");
		currentPageType = 2;
		ActiveListApi.requestActiveList(
				this,
				new PopHomeCallback(this, typeId),
				curPage, pageSize2, typeId, null, adCode, categoryRequestId, currentPageId);
	}

	final void requestPopHomeByCardId2(String typeId, String cardId,
									   Boolean needToast, String curPage, String pageSize2) {
		// Same as requestPopHomeByTypeId2, but by card ids. The type id still reaches the
		// callback, and the request sends null in its place.
		adCode = "card_id";
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}

		if (!needToast) {
			showProgressDialog("正在请求数据，请稍候...");
		}

		// Page 1 sends no request id; later pages reuse lastCardId.
		if (!TextUtils.isEmpty(curPage)
				&& curPage.equals("1")) {
			cardRequestId = null;
		} else {
			cardRequestId = lastCardId;
		}
		Logger.getInstance().debug("SpecialTimeSaleAcivity",
				"requestPopHomeByTypeId()->change currentPageType:POP_PAGE_TYPE");
		Logger.getInstance().debug("SpecialTimeSaleAcivity",
				"requestPopHomeByCardId()->cardId:" + cardId);
		currentPageType = 2;
		ActiveListApi.requestActiveList(
				this,
				new CardHomeCallback(this, typeId),
				curPage, pageSize2, null, cardId, adCode, cardRequestId, currentPageId);
	}

	protected void bindCardMore(Card card, ImageView imgArrows, TextView allTitle) {
		// The more link is wrapped as an image-url jump, so tapping it takes the same path as a
		// tapped image. Without one, the text and arrow are hidden.
		if (card.isHasMore()) {
			String url = card.getMore();
			JumpableImage jumpImage = new JumpableImage();
			jumpImage.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
			jumpImage.url = url;
			allTitle.setOnClickListener(new CardClickListener(jumpImage, card.getId()));
		} else {
			allTitle.setVisibility(View.GONE);
			imgArrows.setVisibility(View.GONE);
		}
	}

	protected void bindCardIcon(Card card, UrlImageView cardLeftImg) {
		// Without an icon, the default image is set and the visibility is left to the caller.
		if (card.isHasIcon()) {
			cardLeftImg.setVisibility(View.VISIBLE);
			cardLeftImg.setImageUrl(card.getIcon(), getImageFactory(), true);
		} else {
			cardLeftImg.setImageResource(R.drawable.card_left_img);
		}
	}
	protected UrlImageView footerImage;
	protected View bottomView;
	protected ArrayList<HomeCard> homeItems;

	protected Map<Integer, Integer> headerVisibilityFlags;

	/**
	 * 开屏广告
	 */
	protected void saveFrontCovers(ArrayList<PullDownBgHandler.FrontCoverHolder> holders) {
		// Old cover records are cleared before anything else. The first holder's jump url, button
		// name and show time are then saved for the launch screen.
		clearFrontCoverRecords();
		if (holders == null || holders.isEmpty()) return;
		SharedPreferences sp = getSharedPreferences("kaiping_info_ad", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("jump_url", holders.get(0).jumpUrl);
        editor.putString("button_name", holders.get(0).buttonName);
        editor.putString("show_time", holders.get(0).showTime);
		editor.commit();

		SharedPreferences sp1 = getSharedPreferences("front_cover", Context.MODE_PRIVATE);
		for (PullDownBgHandler.FrontCoverHolder holder : holders) {
			String url = holder.imageUrl;
			// Urls of 7 characters or fewer are skipped.
			if (url == null || url.length() <= 7) continue;
			long startTime;
			try {
				// A start time that is not a number skips the cover.
				startTime = Long.parseLong(holder.startTime);
			} catch (Exception e) {
				continue;
			}
			// record key: the cover's fields joined by the spliter
			String key = url + "front_cover_record_string_spliter" + holder.endTime + "front_cover_record_string_spliter" + holder.showTime + "front_cover_record_string_spliter" + holder.frontCoverId;
			// startTime is in seconds and is compared with the current time in milliseconds
			// divided by 1000. A cover is cached only once it has started and its key is not yet
			// stored.
			if (startTime >= 0 && startTime < System.currentTimeMillis() / 1000 && !isStartPageSaved(key, sp1)) {
				ImageInfo2 cacheRecord = new ImageInfo2(url, System.currentTimeMillis());
				// The task downloads the image and receives the key and prefs it may record.
				mTaskExecutor.addTask(new FrontCoverCacheTask(this, url, null, cacheRecord, key, sp1), false);
			}
		}
	}

	protected void clearFrontCoverRecords() {
		SharedPreferences sp = getSharedPreferences("front_cover", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}

	protected void saveStartPage(String key, SharedPreferences sp) {
		// A null prefs or key is ignored.
		if (sp == null || key == null) return;
		SharedPreferences.Editor editor = sp.edit();
		// store in the first free slot, else overwrite the first one
		for (int i = 0; i < SdkConfig.frontCoverKeys.length; i++) {
			if (TextUtils.isEmpty(sp.getString(SdkConfig.frontCoverKeys[i], ""))) {
				editor.putString(SdkConfig.frontCoverKeys[i], key);
				Logger.getInstance().log("SpecialTimeSaleActivity", "保存启动页:" + key.replace("front_cover_record_string_spliter", "\n"));
				editor.commit();
				return;
			}
		}
		editor.putString(SdkConfig.frontCoverKeys[0], key);
		editor.commit();
	}

	protected boolean isStartPageSaved(String key, SharedPreferences sp) {
		// True only when some slot holds exactly this key. Null arguments give false.
		if (sp == null || key == null) return false;
		for (int i = 0; i < SdkConfig.frontCoverKeys.length; i++) {
			if (key.equals(sp.getString(SdkConfig.frontCoverKeys[i], ""))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 初始化页面状态
	 */
	@Override
	public void initPages() {
		// The base page setup loads the home page, named by the empty string.
		loadPage("");
	}

	/**
	 * Sets up the whole screen for pageName, which is empty for home: views, listeners, prefs,
	 * push settings and the first navigation or card request. Most other methods need the fields
	 * it assigns.
	 */
	public void loadPage(String pageName) {
		currentPage = pageName;
		initMagicPopup();
		// eagleeye log
		if (TextUtils.isEmpty(pageName)) {
			eagleEyeCrrentPage = "home";
		} else {
			eagleEyeCrrentPage = pageName;
			// morecardpage is treated like a push entry, so it loads its cards directly instead of
			// going through the navigation.
			if (pageName.equals("morecardpage")) {
				setPageReady(true);
			}
		}
		sortPanel = findViewById(R.id.call_pagelist_xiding_layout);
		bottomBar = (RelativeLayout) findViewById(R.id.spt_filter_empty_layout);
		bottomBar.setOnTouchListener(new SpecialTimeConsumeTouchListener(this));
		rootView = findViewById(R.id.spt_page_cover_view);
		Intent intent1 = new Intent(this, CheckCouponService.class);
		// The coupon service is told whether the user is logged out. A failure to start it is only
		// printed.
		if (isLogin(this)) {
			intent1.putExtra("log_out", false);
		} else {
			intent1.putExtra("log_out", true);
		}
		try {
			this.startService(intent1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		lastClickTime = System.currentTimeMillis();
		// The sync and launch-tracking threads start only for the home page.
		if (TextUtils.isEmpty(pageName)) {
			startSyncThread();
		}
		SharedPreferences temp_sp = getSharedPreferences("httphead", Context.MODE_PRIVATE);
		alarmPreferences = getSharedPreferences("alarm", Context.MODE_PRIVATE);
		soundEnabled = alarmPreferences.getBoolean("sound_flag", true);
		addressPreferences = getSharedPreferences("selrelor_address", Context.MODE_PRIVATE);
		int size = temp_sp.getInt("app_track_count", 0);
		// A negative result means the v190 key was never written, since the default is -1. The old
		// count is then copied over once.
		if (0 > temp_sp.getInt("app_track_count_v190", -1)) {
			// carry the old track count over to the v190 key
			temp_sp.edit().putInt("app_track_count_v190", size).commit();
		}
		if (TextUtils.isEmpty(pageName)) {
			startLoadThread(size);
		}
		lastKey = getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("postcode", "");

		PageTracker.getInstance().trackPage(SdkConfig.pagePrefix + "deal");

		middleButton = (TextView) findViewById(R.id.middle_bt);

		// The next-page, footer and card header views are inflated here and added to the list
		// later.
		nextLayoutView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.next_layout, null, false);
		countText = (TextView) nextLayoutView.findViewById(R.id.watch_history_btn);

		loadingView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.next_page_layout, null, false);
		footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_view, null, false);
		cardHeadView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.specaltime_card_head_layout, null, false);
		contentLayout = (RelativeLayout) findViewById(R.id.spe_content_lay);
		emptyViewStub = (ViewStub) findViewById(R.id.specialtime_view);
		footerImage = (UrlImageView) findViewById(R.id.magicbox_btn);
		footerImage.setOnClickListener(this);
		bannerImage = (UrlImageView) findViewById(R.id.search_btn);
		bannerImage.setOnClickListener(this);
		countTitle = (TextView) findViewById(R.id.jm_home_title_tv);
		mEmptyText.setText("抱歉，当前网络情况不佳");
		mEmptyGoto.setText("点击刷新");
		mEmptyGoto.setOnClickListener(this);

		pullDownView = (PullDownView) findViewById(R.id.feeds);
		pullDownView.init();
		webContainer = (LinearLayout) findViewById(R.id.jmwapviewlinearlay);
		webView = new SelreLorCustomWebView(this, handler);
		webCallBack = new WebViewFunctionCallBack(this, webView);
		webView.setFunctionCallBack(webCallBack);
		findViewById(R.id.bottom_ad_close_2).setOnClickListener(this);
		webView.initWebView(this, "SpecialTimeSaleActivityNew", webContainer, new SpecialTimeWebFrameCallBack(this));
		webView.setWebChromeClient(new SpecialTimeWebChromeClient(this, this));
		webView.setBottomBarGone();
		pullDownView.setDividerEnabled(false);
		refreshListener = new SpecialTimeRefreshListener(this);
		pullDownView.setOnRefreshListener(refreshListener);
		dealListView = (ScroolListView) pullDownView.getListView();
		dealListView.setDividerHeight(0);
		pullDownView.setOnTouchViewListener(new SpecialTimeTouchViewListener(this));
		cardTypeLayout = (RelativeLayout) findViewById(R.id.card_type_lay);
		cardTypeGallery = (HorizontialListView) findViewById(R.id.card_type_gallery);
		bottomView = findViewById(R.id.card_type_cursor);
		bannerBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.point_normal)).getBitmap();
		headerBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.point_highlight)).getBitmap();
		bindCardLayout(cardHeadView);
		bottomAdCloseButton = (ImageView) findViewById(R.id.bottom_ad_close);
		bottomAdCloseButton.setOnClickListener(this);
		bottomAdLayout = (RelativeLayout) findViewById(R.id.bottm_ad_layout);
		headerVisibilityFlags = new HashMap<Integer, Integer>();

		headerVisibilityFlags.clear();
		headerVisibilityFlags.put(0, 1);
		headerVisibilityFlags.put(1, 0);
		headerVisibilityFlags.put(2, 1);
		headerVisibilityFlags.put(3, 0);

		// dealList is created here, so the binding methods must not run before loadPage.
		dealList = new ArrayList<ActiveDealsEntity>();
		// The card header holds cardLayout, so every card view scrolls as the first list row.
		dealListView.addHeaderView(cardHeadView, null, true);
		showProgressDialog("正在加载，请稍候...");
		loading = false;
		String pageValue;
		// position becomes navId and may be null; loadCardList then replaces a null or empty value
		// with the given page.
		if (getIntent() != null) {
			navId = getIntent().getStringExtra("position");
			pageValue = getIntent().getStringExtra("pageValue");
		} else {
			pageValue = null;
		}
		// Normal entry. categoryKey is set only when pageValue is real, meaning not null, not the
		// text null and not empty. Both branches then request navigation the same way, and
		// showNavImages uses categoryKey to pick the tab. On first load cardTypeAdapter is still
		// null, so index 0 is used.
		if (!fromPush) {
			if (pageValue != null && !pageValue.equals("null") && !pageValue.equals("")) {
				categoryKey = pageValue;
				if (cardTypeAdapter != null) {
					loadCardList(category, SdkConfig.homePageValue, cardTypeAdapter.getSelectedIndex());
				} else{
					loadCardList(category, SdkConfig.homePageValue, 0);
				}
			} else {
				if (cardTypeAdapter != null) {
					loadCardList(category, SdkConfig.homePageValue, cardTypeAdapter.getSelectedIndex());
				} else{
					loadCardList(category, SdkConfig.homePageValue, 0);
				}
			}
		} else {
			if (pageValue != null && !pageValue.equals("null") && !pageValue.equals("")) {
				categoryKey = pageValue;
				currentPageId = categoryKey;
				loadSpecialSellingCards("1", null, "popular_desc", categoryKey, category, false, true);
			}else{
				// A push entry without a page has nothing to show, so the activity closes.
				finish();
			}
		}

		loadAds();

		pullDownView.setPullDownViewOnItemClickListener(new SpecialTimeDealClickListener(this));
		if (countText != null) {
			countText.setOnClickListener(new WatchHistoryClickListener(this));
		}

		// The push alias is the stored uid, set only when push is on both for the user and in the
		// app config.
		if (AdClosedRecord.getInstance(getApplicationContext()).isPushOn() && AppConfig.pushEnabled) {
			PushManager.setAlias(getApplicationContext(), cachePrefs.getString("uid", ""));
		}

		//自定义布局样式的Notification
		CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this, R.layout.status_bar_latest_event_content, R.id.icon, R.id.title, R.id.text);

		// 指定定制的 Notification Layout
		builder.statusBarDrawable = R.drawable.jm_notification_icon;
		builder.layoutIconDrawable = R.drawable.jm_notification_icon;
		//点击消失
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		if (this.soundEnabled) {
			//开启震动和声音
			builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		} else {
			//开启震动
			builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
		}
		try {
			// Builder id 12 is registered with JPush. handlePushIntent registers another builder
			// under the same id.
			JPushInterface.setPushNotificationBuilder(12, builder);
		} catch (Exception e) {
			if (SdkConfig.debug) {
				e.printStackTrace();
			}
		}

		// Front covers stored by AdClosedRecord are cached for later launches on every page load.
		saveFrontCovers(AdClosedRecord.getInstance(this).getFrontCovers());

		if (SdkConfig.debug) {
			HashSet<String> set = new HashSet<String>();
			set.add("mobile_test");
			PushManager.setTags(this.getApplicationContext(), set);
		}
		// With push switched off by the user, the alias is cleared.
		if (!AdClosedRecord.getInstance(context).isPushOn()) {
			PushManager.clearAlias(context.getApplicationContext());
		}

		sortButton = (TextView) findViewById(R.id.sort_btn);
		sortButton.setOnClickListener(this);
		frameTop = (FrameLayout) findViewById(R.id.specialtime_framelayout);

		// The sort popup is built once and kept for the activity's life.
		createSortPopup();
		scrollTopLayout = (FrameLayout) findViewById(R.id.scrolltop_layout);
		findViewById(R.id.scrolltop_btn).setOnClickListener(this);
		mEmptyGoto.setText("点击刷新");
		if (TextUtils.isEmpty(pageName)) {
			updateAddress();
		}
		try {
			HostParser.parse(this, AdClosedRecord.getInstance(this).getHostConfig());
		} catch (JSONException ex) {
			if (SdkConfig.debug) {
				Logger.getInstance().log("SpecialTimeSaleActivity", "host解析异常 ==xy==>" + ex.getMessage());
			}
		}
		onPageIdle();
		dealListView.setActionScrollListener(new DealListScrollListener(this));
		dealListView.setCommonScroll(new DealListVisibleListener(this));
		// subclasses show their own top bar
		if (!getClass().getName().contains("SpecialTimeSaleActivity")) {
			overlayLayout = (FrameLayout) findViewById(R.id.search_lay_top);
			if (!TextUtils.isEmpty(pageValue) && pageValue.equals("categorybrand_mall")) {
				overlayLayout.setVisibility(View.VISIBLE);
				FrameLayout mSortTab = (FrameLayout) findViewById(R.id.lay_top);
				LinearLayout mSortTabR = (LinearLayout) findViewById(R.id.lin_full);
				mSortTab.setVisibility(View.GONE);
				mSortTabR.setVisibility(View.VISIBLE);
				// The brand-mall subclass shows the full search row and hides the plain top tab.
				findViewById(R.id.tv_search).setOnClickListener(new BrandSearchClickListener(this));
			} else {
				findViewById(R.id.title_search).setVisibility(View.GONE);
				findViewById(R.id.jm_home_title_tv).setVisibility(View.VISIBLE);
				overlayLayout.setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.title_search).setOnClickListener(new TitleSearchClickListener(this));
			TextView mSearch = (TextView) findViewById(R.id.search_key_words);
			mSearch.setText(SharedPrefsManager.getInstance(this).getString("default_word", ""));
			String mTop = SharedPrefsManager.getInstance(this).getString("search_bg", "");
			// Only this class on API 19 or higher with a stored search background gets the
			// image-based top bar. The other case uses grey built-in icons.
			if (Build.VERSION.SDK_INT >= 19 && getClass().getName().contains("SpecialTimeSaleActivity") && !TextUtils.isEmpty(mTop)) {
				// extend the top bar under the translucent status bar
				int statusBarHeight = DimenUtils.getStatusBarHeight(this);
				FrameLayout mSortTab = (FrameLayout) findViewById(R.id.lay_top);
				ViewGroup.LayoutParams mSortTabContentParam = mSortTab.getLayoutParams();
				// The bar becomes 46.67dp, converted to pixels, plus statusBarHeight, and its
				// content is padded down by the status bar height.
				mSortTabContentParam.height = DensityUtils.dpToPx(46.67f) + statusBarHeight;
				mSortTab.setLayoutParams(mSortTabContentParam);
				FrameLayout mSortTabContent = (FrameLayout) findViewById(R.id.newTopContent);
				mSortTabContent.setPadding(0, statusBarHeight, 0, 0);

				String search_bg = SharedPrefsManager.getInstance(this).getString("search_bg", "");
				String search_mid = SharedPrefsManager.getInstance(this).getString("search_mid", "");
				String serach_left = SharedPrefsManager.getInstance(this).getString("search_left", "");
				String serach_right = SharedPrefsManager.getInstance(this).getString("search_right", "");
				UrlImageView mBg = (UrlImageView) findViewById(R.id.newTopBG);
				if (!TextUtils.isEmpty(search_bg)) {
					mBg.setImageUrl(search_bg, getImageFactory(), true);
				}
				UrlImageView mLeft = (UrlImageView) findViewById(R.id.magicbox_btn);
				if (!TextUtils.isEmpty(serach_left)) {
					mLeft.setImageUrl(serach_left, getImageFactory(), true);
				}
				UrlImageView mMid = (UrlImageView) findViewById(R.id.newSearchBg);
				if (!TextUtils.isEmpty(search_mid)) {
					mMid.setImageUrl(search_mid, getImageFactory(), true);
				}
				UrlImageView mRight = (UrlImageView) findViewById(R.id.search_btn);
				if (!TextUtils.isEmpty(serach_right)) {
					mRight.setImageUrl(serach_right, getImageFactory(), true);
				}
			} else {
				ImageView mV = (ImageView) findViewById(R.id.search_mid_icon);
				mSearch.setTextColor(getResources().getColor(R.color.selrelor_hui_777777));
				mV.setImageResource(R.drawable.search_icon_gray);
				UrlImageView mRight = (UrlImageView) findViewById(R.id.search_btn);
				mRight.setImageResource(R.drawable.jm_xiaomei_top_right_icon);
			}
		}
		updateRedPointWhenLoginStateCanged(this);
		findViewById(R.id.prdback).setOnClickListener(this);
	}

	protected void bindCardTitle(Card card, TextView textView) {
		// A card without a title keeps the text invisible so its space stays reserved. A shown
		// title is also stored in cardTitle.
		if (card.isHasTitle()) {
			textView.setText(cardTitle = card.getTitle());
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.INVISIBLE);
		}

		String titleColor = card.getTitle_color();
		// An invalid title color is caught and the default color stays.
		if (titleColor != null && !titleColor.equals("")) {
			try {
				textView.setTextColor(Color.parseColor(titleColor));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private RelativeLayout contentLayout;


    final void openSearch(boolean fromEdit) {
        // fromEdit opens SearchActivity with the default word. Otherwise the search drawer url
        // decides: a scheme url goes through the router, a plain url opens in ImgURLActivity, and
        // an empty one opens SearchViewActivity.
        SharedPrefsManager config = SharedPrefsManager.getInstance(this);
        config.init(this, "search_draw");
        String searchUri = config.getString("web_url", "");
        final String default_word = config.getString("default_word", "");
        if (fromEdit) {
            EventTracker.trackEvent("click_search_bar", "home", System.currentTimeMillis(), "", "");
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("default_word", default_word);
            intent.putExtra("from_page", "from_special_edit");
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(searchUri)) {
                if (UrlSchemeRouter.isSchemeUrl(searchUri)) {
                    UrlSchemeRouter.SchemeEntity target = UrlSchemeRouter.parseUrl(searchUri);
                    // parseUrl gives null for a scheme it cannot route, and a toast is shown
                    // instead.
                    if (target == null) {
                        ToastUtil.makeText(context, "此链接无效或当前版本较低，请访问download.example下载最新版本！", Toast.LENGTH_LONG).show();
                    } else {
                        new UrlSchemeRouter(context).openWithSource(target, "");
                    }
                } else {
                    EventTracker.onEvent(context, "搜索分类抽屉", "搜索抽屉打开次数", "搜索抽屉url不为空，使用H5页面");
                    Intent intent = new Intent(SpecialTimeSaleActivity.this, ImgURLActivity.class);
                    intent.putExtra(ImgURLActivity.urlExtraKey, searchUri);
                    intent.putExtra("from_page", "from_special_drawer");
                    intent.putExtra("eagleFP", eagleEyeCrrentPage);
                    intent.putExtra("eagleFPA", eagleEyeCrrentPageAttri);
                    intent.putExtra("default_word", default_word);
                    startActivity(intent);
                }
            } else {
                EventTracker.onEvent(context, "搜索分类抽屉", "搜索抽屉打开次数", "搜索抽屉url为空，则使用原生页面");
                startActivity(new Intent(SpecialTimeSaleActivity.this, SearchViewActivity.class));
            }


        }
    }


    public void loadPullDownBg() {
        // The background handler is passed both to the request and to its callback.
        PullDownBgHandler mPullDownBgHandler = new PullDownBgHandler(this);
        PullDownBgApi.requestPullDownBg(context, mPullDownBgHandler, new PullDownCallback(this, this, mPullDownBgHandler), true);
    }

    protected void applySortFilter(String tag, String newId, String extraFlag, boolean loading) {
        // Stores the filter and asks for deals again. With loading true, all three filter fields
        // are cleared first.
        this.extraFlag = extraFlag;
        this.loading = loading;
        if (this.loading) {
            ChoseTypeAndID.getInstance().selectedTypeName = null;
            ChoseTypeAndID.getInstance().selectedTypeId = null;
            ChoseTypeAndID.getInstance().selectedLabel = null;
        }

        appendMode = false;
        // Tag 1 sets the brand, 2 the category and 3 the effect. An id of 0 clears the field, and
        // any other tag leaves all three as they are.
        if ("1".equals(tag)) {
            ChoseTypeAndID.getInstance().selectedTypeName = "0".equals(newId) ? null : newId;
        } else if ("2".equals(tag)) {
            ChoseTypeAndID.getInstance().selectedTypeId = "0".equals(newId) ? null : newId;
        } else if ("3".equals(tag)) {
            ChoseTypeAndID.getInstance().selectedLabel = "0".equals(newId) ? null : newId;
        }
        // The request sends buyer_number_desc in the cardPageId slot and hotIds as the DataLoader
        // key.
        loadSellingDeals(null, null, "buyer_number_desc", hotIds, category, false, true);
    }

    protected void createSortPopup() {
        View popcontainer = getLayoutInflater().inflate(R.layout.spt_popularity_popwindow_layout, null);
        // The layout is inflated on every call, but the popup is built only once. It is 146 by 240
        // scaled-density pixels.
        if (sortPopupWindow == null) {
            ((TextView) popcontainer.findViewById(R.id.popularity_layout)).setOnClickListener(clickListener);
            ((TextView) popcontainer.findViewById(R.id.price_lowest_layout)).setOnClickListener(clickListener);
            ((TextView) popcontainer.findViewById(R.id.price_heighest_layout)).setOnClickListener(clickListener);
            ((TextView) popcontainer.findViewById(R.id.sales_heighest_layout)).setOnClickListener(clickListener);
            ((TextView) popcontainer.findViewById(R.id.discount_lowest_layout)).setOnClickListener(clickListener);
            sortPopupWindow = new PopupWindow(popcontainer, (int) (146.0F * outMetrics.scaledDensity),
                    (int) (240.0F * outMetrics.scaledDensity), false);
            sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            sortPopupWindow.setFocusable(true);
        }
    }

    protected void prefetchPage(final PageInfo page) {
        AdClosedRecord adClosedRecord = AdClosedRecord.getInstance(this);
        // Prefetches only when url, id and version are all set and the id is not yet recorded in
        // AdClosedRecord.
        if (!TextUtils.isEmpty(page.url) && !TextUtils.isEmpty(page.id) && !TextUtils.isEmpty(page.version) && !adClosedRecord.contains(page.id)) {
            new PrefetchThread(this, page, adClosedRecord).start();
        }
    }

    protected void bindCardLayout(View top) {
        // cardLayout lives inside the list header view, and taps on it reach onClickListener.
        cardLayout = (Cardlayout) top.findViewById(R.id.card);
        cardLayout.setOnClickListener(this);
    }

    public void updateCardLayout() {
        // Lays out imageList on a fixed four-column grid. On a 1080 px wide screen each column is
        // (1080 - 20 - 12) / 4 = 262 px.
        int mColumnWidth = (metrics.widthPixels - fullPageSize - initialPageSize) / 4;
        int rowSpan = computeRowSpan(imageList, 4);
        int childCcount = cardLayout.getChildCount();
        for (int i = 0; i < childCcount; i++) {
            cardLayout.removeViewAt(0);
        }
        cardLayout.setBackgroundColor(Color.WHITE);
        cardLayout.setVisibility(View.VISIBLE);

        // A zero row span means no image fits the grid, and the whole layout is hidden.
        if (rowSpan > 0) {
            for (int j = 0; j < imageList.size(); j++) {
                MetroImageView image = new MetroImageView(this);
                final JumpableImage jumpableImage = imageList.get(j);
                image.setBackgroundColor(Color.parseColor("#ffffff"));
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                final String realImageUri = jumpableImage.img;
                image.setOnClickListener(new MetroImageClickListener(this, j));
                if (jumpableImage.metro == null || "".equals(jumpableImage.metro)) {
                    image.setVisibility(View.GONE);
                    continue;
                }

                // metro holds the row, the column, a separator, the width and the height in grid cells
                final int aReallyLongLength = jumpableImage.metro.length();
                // For a five-character metro, characters 0, 1, 3 and 4 are row, column, width and
                // height. Longer values give the extra leading characters to the row.
                if (aReallyLongLength >= 5) {
                    final String row0000 = jumpableImage.metro.substring(0, aReallyLongLength - 4);
                    final String col000 = jumpableImage.metro.substring(aReallyLongLength - 4, aReallyLongLength - 3);
                    final String w00 = jumpableImage.metro.substring(aReallyLongLength - 2, aReallyLongLength - 1);
                    final String h0 = jumpableImage.metro.substring(aReallyLongLength - 1);
                    if (!(isNumeric(row0000) && isNumeric(col000) && isNumeric(w00) && isNumeric(h0))) {
                        image.setVisibility(View.GONE);
                        continue;
                    }
                    try {
                        // Row and column are 1-based and become 0-based. Row 2, column 3 and width
                        // 2 give column 2; 2 + 2 = 4 fits, so x = 20 + 2 × 262 = 544 and y = 20 +
                        // 262 = 282 at 1080 px. Zero sizes, a zero row or column, or a cell past
                        // the fourth column are not placed.
                        int row = Integer.parseInt(row0000) - 1;
                        int col = Integer.parseInt(col000) - 1;
                        int w = Integer.parseInt(w00);
                        int h = Integer.parseInt(h0);
                        if (row != -1 && h != 0 && w != 0 && col != -1 && ((col + w) <= 4)) {
                            int x = fullPageSize + col * mColumnWidth;
                            int y = fullPageSize + row * mColumnWidth;
                            // Each cell is w or h columns wide minus the 12 px gap, so a width of
                            // 2 gives 2 × 262 - 12 = 512 px.
                            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(w * mColumnWidth - initialPageSize,
                                    h * mColumnWidth - initialPageSize);
                            para.setMargins(x, y, 0, 0);
                            image.setVisibility(View.VISIBLE);
                            image.setLayoutParams(para);

                            image.setImageUrl(realImageUri, getImageFactory(), true);
                            image.setNeedLimitSize(true);

                            cardLayout.addView(image, para);
                        }
                    } catch (Exception e) {
                        image.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            cardLayout.setVisibility(View.GONE);
        }
        cardLayout.invalidate();
    }


    public void bindCardSection(RelativeLayout parent, Card card,Card card2, List<JumpableImage> images, MetroLayout layout, boolean title,String from) {
        // Lays out a metro card's images in a grid inside layout and styles its title strip and
        // background from the card. card2 is the card listed before it, used only to hide its
        // bottom line.
        boolean flag = title;
        int colunmCount = 4;
        if (card != null) {
            // The card's own title decides the title flag, whatever the title argument says.
            if (TextUtils.isEmpty(card.getTitle())) {
                flag = false;
            } else {
                flag = true;
            }
            String columns = card.getColumns();
            // Columns outside 1 to 8 fall back to 4, and a value that does not parse leaves the
            // default 4.
            try {
                colunmCount = Integer.parseInt(columns);
                if (colunmCount < 1 || colunmCount > 8) {
                    colunmCount = 4;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (parent != null) {
            View title_layout = parent.findViewById(R.id.title_layout);
            if (title_layout != null) {
                title_layout.setVisibility(flag ? View.VISIBLE : View.GONE);
                title_layout.setBackgroundColor(this.getResources().getColor(R.color.transparent));

                View title_bg = title_layout.findViewById(R.id.title_bg);
                if (title_bg != null) {
                    // A title background without a color gets white.
                    if (TextUtils.isEmpty(card.getBg_color())) {
                        title_bg.setBackgroundColor(this.getResources().getColor(R.color.white));
                    } else {
                        title_bg.setBackgroundColor(Color.parseColor(card.getBg_color()));
                    }
                    title_bg.setVisibility(View.VISIBLE);
                }
            }
        }


        // With three columns on a 1080 px screen, each column is 1048 / 3 = 349 px.
        int mColumnWidth = (metrics.widthPixels - fullPageSize - initialPageSize) / colunmCount;

        int rowSpan = computeRowSpan(images, colunmCount);

        // Grid height without the trailing gap. Two rows of 262 px give 512.
        int mHeight = rowSpan * mColumnWidth - initialPageSize;
        int childCcount = layout.getChildCount();
        for (int i = 0; i < childCcount; i++) {
            layout.removeViewAt(0);
        }
        boolean cardflag = false;
        if (card != null) {
            if (TextUtils.isEmpty(card.getCard_bg_color())) {
                if (!TextUtils.isEmpty(card.getCard_bg_img())) {
                    cardflag = true;
                }
            }
        }

        // Set when the title strip has its own color, so a background image does not clear the
        // title's color.
        boolean b_title_color = false;
        if (flag && card != null) {
            if (!TextUtils.isEmpty(card.getBg_color())) {
                b_title_color = true;
            }
        }

        if (card == null) {
            layout.setBackgroundColor(Color.WHITE);
        } else {
            if (parent != null) {
                View fenge_line = parent.findViewById(R.id.divide_line);
                View top_line = parent.findViewById(R.id.top_line);
                // banner_height must be all digits. A value of 1 keeps the divider only when there
                // is no title. Any other number removes the padding and lines, including the
                // bottom line of the card before it. A non-numeric value gets 20 px top padding
                // and a log.
                if (!TextUtils.isEmpty(card.getBanner_height()) && TextUtils.isDigitsOnly(card.getBanner_height())) {
                    if (Integer.valueOf(card.getBanner_height())==1) {
                        parent.setPadding(0, 0, 0, 0);

                        if (flag) {
                            fenge_line.setVisibility(View.GONE);
                        } else {
                            fenge_line.setVisibility(View.VISIBLE);
                        }
                        top_line.setVisibility(View.GONE);
                    }else{
                        parent.setPadding(0, 0, 0, 0);
                        top_line.setVisibility(View.GONE);
                        fenge_line.setVisibility(View.GONE);
                        if (cardLayout!=null&& card2 !=null) {
                            View cardView = cardLayout.findCardView(card2.getId());
                            if (cardView!=null) {
                                View line = cardView.findViewById(R.id.bottom_line);
                                if (line != null) {
                                    line.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                } else {
                    parent.setPadding(0, 20, 0, 0);
                    Logger.getInstance().log("SpecialTimeSaleActivity", "ad/page接口数据格式异常：banner_height=" + card.getBanner_height());
                }


                MetroUrlImageView iv = (MetroUrlImageView) parent.findViewById(R.id.metro_bg);

                RelativeLayout rl_title = (RelativeLayout) parent.findViewById(R.id.title_layout);
                TextView divide_line = (TextView) parent.findViewById(R.id.divide_line);
                // Height limit for the background image: the grid plus the title strip plus 20, or
                // plus 30 and 20 without a title. For example, 512 + 30 + 20 = 562, matching the
                // padding set below.
                int top = 0;
                if (flag) {
                    top = mHeight + rl_title.getLayoutParams().height + 20;
                } else {
                    top = mHeight + 30 + 20;
                }

                String image = "";
                image = card.getCard_bg_img();
                String color = card.getCard_bg_color();


                if (parent != null) {
                    // A background image wins over a background color. It clears the divider,
                    // layout and, when the title has no own color, the title backgrounds.
                    if (!TextUtils.isEmpty(image)) {
                        iv.setTargetMaxHeight(top);
                        iv.setVisibility(View.VISIBLE);
                        iv.setImageUrl(image, getImageFactory(), true);
                        if (!b_title_color) {
                            rl_title.setBackgroundResource(0);
                        }
                        divide_line.setBackgroundResource(0);
                        layout.setBackgroundResource(0);
                    } else {
                        if (!TextUtils.isEmpty(color)) {
                            layout.setBackgroundColor(Color.parseColor(color));
                            rl_title.setBackgroundColor(Color.parseColor(color));
                        }
                        iv.setVisibility(View.GONE);
                    }
                }
            }

        }
        // Without a title the grid gets 30 px top padding; with one it gets none. Both get 20 px
        // at the bottom.
        if (!flag) {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            para.bottomMargin = 0;
            para.topMargin = 0;
            layout.setLayoutParams(para);
            layout.setPadding(0, 30, 0, 20);
        } else {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            para.bottomMargin = 0;
            para.topMargin = 0;
            layout.setLayoutParams(para);
            layout.setPadding(0, 0, 0, 20);
        }
        layout.setVisibility(View.VISIBLE);

        // Each image is created and its url load started before its metro is checked. Images
        // without a valid metro are never added to the layout.
        if (rowSpan > 0) {
            for (int j = 0; j < images.size(); j++) {

                UrlImageView image = new UrlImageView(this);
                final JumpableImage jumpableImage = images.get(j);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageUrl(jumpableImage.img, getImageFactory(), true);
                image.setOnClickListener(new CardImageClickListener(this, images, j, card, jumpableImage,from));
                if (jumpableImage.metro == null || "".equals(jumpableImage.metro)) {
                    image.setVisibility(View.GONE);
                    continue;
                }

                final int aReallyLongLength = jumpableImage.metro.length();
                if (aReallyLongLength >= 5) {
                    final String row0000 = jumpableImage.metro.substring(0, aReallyLongLength - 4);
                    final String col000 = jumpableImage.metro.substring(aReallyLongLength - 4, aReallyLongLength - 3);
                    final String w00 = jumpableImage.metro.substring(aReallyLongLength - 2, aReallyLongLength - 1);
                    final String h0 = jumpableImage.metro.substring(aReallyLongLength - 1);
                    if (!(isNumeric(row0000) && isNumeric(col000) && isNumeric(w00) && isNumeric(h0))) {
                        image.setVisibility(View.GONE);
                        continue;
                    }
                    try {
                        int row = Integer.parseInt(row0000) - 1;
                        int col = Integer.parseInt(col000) - 1;
                        int w = Integer.parseInt(w00);
                        int h = Integer.parseInt(h0);
                        if (row != -1 && h != 0 && w != 0 && col != -1 && ((col + w) <= colunmCount)) {
                            int x = fullPageSize + col * mColumnWidth;
                            // Unlike updateCardLayout, rows start at the top of the layout with no
                            // 20 px offset.
                            int y = 0 + row * mColumnWidth;
                            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                                    w * mColumnWidth - initialPageSize, h * mColumnWidth - initialPageSize);
                            para.setMargins(x, y, 0, morePageSize);
                            image.setVisibility(View.VISIBLE);
                            image.setLayoutParams(para);
                            image.setNeedLimitSize(true);
                            // Images larger than one cell in both directions get the zhanweitu
                            // drawable.
                            if (w != 1 && h != 1) {
                                image.setImageDrawable(getResources().getDrawable(R.drawable.zhanweitu));
                            }
                            layout.addView(image, para);
                        }
                    } catch (Exception e) {
                        image.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            layout.setVisibility(View.GONE);
        }
        if (parent != null) {
            parent.invalidate();
        } else {
            layout.invalidate();
        }

    }

    public void bindCardImages(Card card, MetroLayout layout, boolean title,String from) {
        // Same grid as bindCardSection, without the title and background handling. It is used for
        // group metro cards. The title argument only picks the padding.
        List<JumpableImage> images = card.getImages();
        String columns = card.getColumns();
        int colunmCount = 4;
        try {
            // Columns outside 1 to 8, or a value that does not parse, fall back to 4.
            colunmCount = Integer.parseInt(columns);
            if (colunmCount < 1 || colunmCount > 8) {
                colunmCount = 4;
            }
        } catch (Exception e) {
            e.printStackTrace();
            colunmCount = 4;
        }

        int mColumnWidth = (metrics.widthPixels - fullPageSize - initialPageSize) / colunmCount;

        int rowSpan = computeRowSpan(images, colunmCount);

        int childCcount = layout.getChildCount();
        for (int i = 0; i < childCcount; i++) {
            layout.removeViewAt(0);
        }
        layout.setBackgroundColor(Color.WHITE);
        if (!title) {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            para.bottomMargin = 0;
            para.topMargin = 0;
            layout.setLayoutParams(para);
            layout.setPadding(0, 30, 0, 20);
        } else {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            para.bottomMargin = 0;
            para.topMargin = 0;
            layout.setLayoutParams(para);
            layout.setPadding(0, 0, 0, 20);
        }
        layout.setVisibility(View.VISIBLE);

        if (rowSpan > 0) {
            for (int j = 0; j < images.size(); j++) {

                UrlImageView image = new UrlImageView(this);
                final JumpableImage jumpableImage = images.get(j);
                image.setBackgroundColor(Color.parseColor("#ffffff"));
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageUrl(jumpableImage.img, getImageFactory(), true);
                image.setOnClickListener(new ImageClickListener(this, images, j, jumpableImage,from));
                if (jumpableImage.metro == null || "".equals(jumpableImage.metro)) {
                    image.setVisibility(View.GONE);
                    continue;
                }

                final int aReallyLongLength = jumpableImage.metro.length();
                if (aReallyLongLength >= 5) {
                    final String row0000 = jumpableImage.metro.substring(0, aReallyLongLength - 4);
                    final String col000 = jumpableImage.metro.substring(aReallyLongLength - 4, aReallyLongLength - 3);
                    final String w00 = jumpableImage.metro.substring(aReallyLongLength - 2, aReallyLongLength - 1);
                    final String h0 = jumpableImage.metro.substring(aReallyLongLength - 1);
                    if (!(isNumeric(row0000) && isNumeric(col000) && isNumeric(w00) && isNumeric(h0))) {
                        image.setVisibility(View.GONE);
                        continue;
                    }
                    try {
                        int row = Integer.parseInt(row0000) - 1;
                        int col = Integer.parseInt(col000) - 1;
                        int w = Integer.parseInt(w00);
                        int h = Integer.parseInt(h0);
                        if (row != -1 && h != 0 && w != 0 && col != -1 && ((col + w) <= colunmCount)) {
                            int x = fullPageSize + col * mColumnWidth;
                            int y = 0 + row * mColumnWidth;
                            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                                    w * mColumnWidth - initialPageSize, h * mColumnWidth - initialPageSize);
                            para.setMargins(x, y, 0, morePageSize);
                            image.setVisibility(View.VISIBLE);
                            image.setLayoutParams(para);
                            image.setNeedLimitSize(true);
                            if (w != 1 && h != 1) {
                                image.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhanweitu));
                            }
                            layout.addView(image, para);
                        }
                    } catch (Exception e) {
                        image.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            layout.setVisibility(View.GONE);
        }
        layout.invalidate();
    }

    /**
     * 用于计算图片排版后占用的行数
     */
    protected int computeRowSpan(List<JumpableImage> images, int columnCount) {
        // Returns the number of rows the images fill. For each image whose column + width - 1 fits
        // in columnCount, the row + height - 1 is taken, and the largest wins. For example, row 1
        // height 2 and row 3 height 1 give 3. Invalid or zero parts are skipped.
        int rowSpan = 0;
        for (int i = 0; i < images.size(); i++) {
            JumpableImage jumpableImage = new JumpableImage();
            jumpableImage = images.get(i);
            if (TextUtils.isEmpty(jumpableImage.metro))
                continue;
            final int aReallyLongLength = jumpableImage.metro.length();
            if (aReallyLongLength >= 5) {
                final String row = jumpableImage.metro.substring(0, aReallyLongLength - 4);
                final String column = jumpableImage.metro.substring(aReallyLongLength - 4, aReallyLongLength - 3);
                final String shang0 = jumpableImage.metro.substring(aReallyLongLength - 2, aReallyLongLength - 1);
                final String xia0_ = jumpableImage.metro.substring(aReallyLongLength - 1);

                if (!(isNumeric(row) && isNumeric(column) && isNumeric(shang0) && isNumeric(xia0_))) {
                    continue;
                }
                try {
                    int h = Integer.parseInt(row);
                    int w = Integer.parseInt(column);
                    int shang = Integer.parseInt(shang0);
                    int xia = Integer.parseInt(xia0_);
                    if (w != 0 && xia != 0 && shang != 0 && h != 0) {
                        // Uses the same 1-based fit test as the layout code. Column 3 with width 2
                        // fits 4 columns, since 3 + 2 - 1 = 4.
                        if (w + shang - 1 <= columnCount) {
                            if (h + xia - 1 > rowSpan)
                                rowSpan = xia + h - 1;
                        }
                    }

                } catch (Exception e) {
                    continue;
                }

            }
        }
        return rowSpan;
    }

    /**
     * 判断是否是数字
     */
    public static boolean isNumeric(String str) {
        // Walks back from the last character and returns true once it passes the start, so an
        // empty string counts as numeric. For example, 12 is true and 1a or -1 is false.
        int i = str.length();
        do {
            if (--i < 0)
                return true;
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }

    /**
     * requestFocusOn - 让某个控件获取焦点
     */
    protected void requestFocusOn(View view) {
        // Makes the view focusable in touch mode first, since requestFocus fails on a view that
        // cannot take focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    final void initLiveListViews() {
        // Replaced with a new list before each card load, so refreshLiveListViews only reaches
        // views built for the latest cards.
        liveListViews = new ArrayList<ItemView>();
    }

    private void refreshLiveListViews() {
        if (liveListViews != null && liveListViews.size() > 0) {
            for (int i = 0; i < liveListViews.size(); ++i) {
                liveListViews.get(i).refresh();
            }
        }

    }

    /**
     * 初始化内容列表.
     **/
    protected void loadSpecialSellingCards(final String pageId, final String cardId, final String countryCode,
                                           final String categoryId, final String sort, final boolean append, boolean refresh) {
        // Only categoryId reaches DataLoader as the request key; pageId, countryCode and
        // categoryId also go to CardCallback. The network check only shows a notice, and the
        // request still goes out.
        if (!NetworkUtils.isNetworkAvailable(this))
            NetworkUtils.showNetworkUnavailable(this);
        // Stays set until something clears it. Meanwhile loadPageList and refreshDealList hold
        // back page-list work.
        requesting = true;
        currentPageInfo = pageInfoMap.get(currentPageId);
        // The current page's page-list state is dropped, so the next CALL_PAGE_LIST card starts
        // fresh.
        if (currentPageInfo != null)
            pageInfoMap.remove(currentPageId);
        // Pending handler messages with what 7777 are dropped before the new load.
        handler.removeMessages(7777);
        this.initLiveListViews();
        showProgressDialog("正在加载，请稍候...");

        CardCallback l = new CardCallback(this, this, pageId, countryCode, categoryId);
        DataLoader.requestData((Activity) this, new SpecialSellingCardHandler(), refresh, false, categoryId, l);
    }

    /**
     * 获取导航内容.
     **/
    protected void loadNavigation(String pageId, boolean refresh, int param) {
        if (!NetworkUtils.isNetworkAvailable(this))
            NetworkUtils.showNetworkUnavailable(this);
        // The index goes to NavCallback, and navId, not pageId, is what DataLoader requests.
        NavCallback l = new NavCallback(this, this, param);
        DataLoader.requestData((Activity) this, new SpecialSellingNavHandler(), refresh, false, navId, l);
    }

    /**
     * 请求返回的是商品列表信息
     */
    protected void loadSellingDeals(String cardlistCardId, String currentDealCardId, String cardPageId,
                                    String countryCode, String sortId, boolean append, boolean refresh) {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkUnavailable(this);
        }

        // The loading footer replaces the end footer before the request. A failure here is logged
        // and the request still goes out.
        try {
            pullDownView.mRemoveFootView();
            pullDownView.setFooterView(R.layout.footer_item);
            pullDownView.showFooterView(true);
            pullDownView.getListView().removeFooterView(footerView);
        } catch (Exception e) {
            Logger.getInstance().log("SpecialTimeSaleActivity", e.toString());
        }

        // cardPageId goes to the callback, and countryCode is the key DataLoader receives.
        DealCallback callback = new DealCallback(this, this, cardlistCardId, cardPageId);
        DataLoader.requestData(this, SpecialSellingDealHandler.getInstanceForLastData(), refresh, false, countryCode, callback);
    }

    private void loadPageList(String pageId, boolean refresh) {
        if (!NetworkUtils.isNetworkAvailable(this))
            NetworkUtils.showNetworkUnavailable(this);
        showProgressDialog("加载pagelist");
        // A fresh handler for each request, which refreshDealList and updateSortButton read
        // afterwards.
        pageListHandler = new SpecialDealPageListHandler();

        try {
            pullDownView.mRemoveFootView();
            pullDownView.setFooterView(R.layout.footer_item);
            pullDownView.showFooterView(true);
            pullDownView.getListView().removeFooterView(footerView);
        } catch (Exception e) {
            Logger.getInstance().log("SpecialTimeSaleActivity", e.toString());
        }

        PageCallback l = new PageCallback(this, this, pageId);
        SpecialTimeSalePagelistInfo pageinfo = pageInfoMap.get(currentPageId);
        // Sent only when the current page has page-list state and no card load is running.
        // Otherwise only the progress dialog and footer change.
        if (pageinfo != null && !requesting) {
            DataLoader.requestPageList(this, pageListHandler, refresh, false, pageinfo.dealListCardId,
                    pageinfo.dealListPage, pageinfo.dealListPageKey, pageId, l);
        }
    }

    protected void loadHotTimeLine(String pageId, String categoryId, boolean refresh) {
        // Only categoryId reaches the request; the handler keeps the last data for later reads.
        DataLoader.requestHotTimeLine(this, HotTimeLineHandler.getInstanceForLastData(), categoryId, new HotTimeLineCallback(
                this, this));
    }

    protected void loadRecommend(String pageId, boolean refresh) {
        // The request and callback do not depend on pageId or refresh.
        SimpleRequestManager.requestRecommend(this, RecommendHandler.getInstanceForLastData(),
                new RecommendCallback(this, this));
    }

    public static void setListViewHeight(Activity act, ListView listView, DealListAdapter adapter) {
        // Sizes a list so it can sit unscrolled inside another scroll view. Each row counts as
        // 180dp whatever it measures, and the dividers and vertical padding are added. Three rows
        // with no divider or padding give 540dp in pixels.
        if (adapter == null)
            return;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);

            if (null != listItem) {
                // Each row is built and measured even though only the fixed 180dp is added for it.
                listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                listItem.measure(0, 0);
                totalHeight += NetworkUtils.dipToPx(act, 180.0F);
            }

        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)) +
                listView.getPaddingTop() + listView.getPaddingBottom();
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        listView.setLayoutParams(params);
    }

    protected void onDealsLoaded(HomePageResponse response, String position) {
        // Position 1 fills the call_deal sections. The deal page is handled only while the card
        // data is still loading, and the card data must exist then.
        CardListResponse cardData = SpecialSellingCardHandler.getInstanceForLastData().getResponseCardData();
        if (response != null) {
            try {
                int parseInt = Integer.parseInt(position);
                if (parseInt == 1) showCardSections(response);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();

            }
            pullDownView.mRemoveFootView();
            if (cardData.loading) {
                handleDealPage(response, position);
            }
        }
    }

    protected void showAds() {
        // Binds the two bottom ads and the full-screen home notice from adHandler. Nothing happens
        // before the handler exists.
        if (adHandler != null) {
            // second bottom ad
            if (adHandler.mAdDeal != null) {
                final List<JumpableImage> adbertisments = adHandler.mAdDeal.getAdbertisments();
                if (adbertisments != null && adbertisments.size() > 0 && adbertisments.get(0) != null) {
                    AdStatistics.init(this);
                    // The second bottom ad shows only when AdStatistics allows its ad id another
                    // showing. When it does, it replaces the first bottom ad.
                    if (AdStatistics.canShow(adbertisments.get(0).ad_id, adbertisments.get(0).show_times)) {
                        bindAdvertisement(adHandler.mAdDeal, (ViewGroup) findViewById(R.id.bottm_ad_layout_2),
                                (ImageView) findViewById(R.id.bottom_ad_2));
                        if (bottomAdLayout.getVisibility() == View.VISIBLE) {
                            bottomAdLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // bottomAds
            if (adHandler.mAdHomeBottom != null) {
                SharedPreferences pf = getSharedPreferences("user", Context.MODE_PRIVATE);
                // Once the user closed the first bottom ad, it is never bound again.
                boolean boo = pf.getBoolean("hasClickBottomAd", false);
                if (!boo) {
                    bindAdvertisement(adHandler.mAdHomeBottom, bottomAdLayout, (ImageView) findViewById(R.id.bottom_ad));
                }
            }

            if (homeFullView == null) {
                homeFullView = (HomeFullView) findViewById(R.id.home_full_view);
            }
            // The full-screen notice needs the first tab selected, the home page and a notice from
            // the ad response.
            if (cardTypeAdapter != null && cardTypeAdapter.getCount() > cardTypeAdapter.getSelectedIndex()
                    && cardTypeAdapter.getSelectedIndex() == 0) {
                if (adHandler.homePageNotification != null && TextUtils.isEmpty(currentPage)) {
                    homeFullView.setOnClickListener(this);
                    homeFullView.setVisibility(View.VISIBLE);
                    homeFullView.bindNotification(adHandler.homePageNotification, this);
                } else {
                    homeFullView.setVisibility(View.GONE);
                }
            } else {
                homeFullView.setVisibility(View.GONE);
            }

        }
    }

    protected void bindAdvertisement(final AdvertisementsObject advertisementsObject, ViewGroup adRootView, ImageView bottomAdImage) {
        // A null ad object hides its container.
        if (advertisementsObject != null) {
            bindAdvertisementImage(advertisementsObject, adRootView, bottomAdImage);
        } else {
            adRootView.setVisibility(View.GONE);
        }
    }

    protected void showCardSections(HomePageResponse response) {

        Iterator<String> iterator = sectionLayouts.keySet().iterator();
        Map<String, Deal> dealMap = response.getDealMap();
        String cardId = RecommendHandler.getInstanceForLastData().id;
        CardListResponse cardlistData = SpecialSellingCardHandler.getInstanceForLastData().getResponseCardData();
        while (iterator.hasNext()) {
            String myCardId = iterator.next();
            if (cardId != null && cardId.equalsIgnoreCase(myCardId)) {
                showSection(myCardId, RecommendHandler.getInstanceForLastData().guessGoodsList, RecommendHandler.getInstanceForLastData().card, false);
                continue;
            }
            Deal deals = dealMap.get(myCardId);

            if (myCardId.equals(callDealCardId)) {
                if (!cardlistData.loading) {
                    if (deals != null) showSection(myCardId, deals.getActiveDealsEntity(), deals.getCard(), true);
                }
            } else {
                if (deals != null)
                    showSection(myCardId, deals.getActiveDealsEntity(), deals.getCard(), true);
            }

        }
    }

    protected void showSection(String cardId, List<ActiveDealsEntity> deals, Card card, boolean removeDuplicates) {

        RelativeLayout section = sectionLayouts.get(cardId);
        if (deals != null && deals.size() > 0) {
            // For example, deals A, B, C with guess list B leave A, C. Removal works on the list
            // passed in.
            if (removeDuplicates) {
                List<ActiveDealsEntity> e = RecommendHandler.getInstanceForLastData().guessGoodsList;
                Iterator<ActiveDealsEntity> iterator = deals.iterator();

                if (e != null && e.size() > 0) {
                    while (iterator.hasNext()) {
                        String myItemId = iterator.next().item_id;
                        for (ActiveDealsEntity activeDealsEntity : e) {
                            String itemId = activeDealsEntity.item_id;
                            if (myItemId != null && itemId != null && myItemId.equalsIgnoreCase(itemId)) {
                                iterator.remove();
                            }
                        }
                    }

                }
                if (dealGroups != null && dealGroups.size() > 0) {
                    for (int m = 0; m < dealGroups.size(); m++) {
                        List<ActiveDealsEntity> dealsEntities = dealGroups.get(m);
                        if (dealsEntities != null && dealsEntities.size() > 0) {
                            // a fresh iterator is taken for each group
                            iterator = deals.iterator();
                            while (iterator.hasNext()) {
                                String myItemId = iterator.next().item_id;
                                for (ActiveDealsEntity activeDealsEntity : dealsEntities) {
                                    String itemId = activeDealsEntity.item_id;
                                    if (myItemId != null && itemId != null && myItemId.equalsIgnoreCase(itemId)) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            RelativeLayout title_bg_layout = (RelativeLayout) section.findViewById(R.id.title_layout);

            title_bg_layout.setBackgroundColor(Color.parseColor("#ffffff"));

            UrlImageView iconLeft = (UrlImageView) section.findViewById(R.id.icon_left);

            TextView title = (TextView) section.findViewById(R.id.title);

            ImageView iconRight = (ImageView) section.findViewById(R.id.icon_right);

            TextView moreText = (TextView) section.findViewById(R.id.more);
            MetroLayout metroLayout = (MetroLayout) section.findViewById(R.id.metro);
            // set icon color
            if (card != null) {
                applyCardBackgroundColor(card, title_bg_layout);
                // set title color
                bindCardTitle(card, title);
                // set icon
                bindCardIcon(card, iconLeft);
                // set more
                bindCardMore(card, iconRight, moreText);
            }

            // The strip shows when there is no card, or when the card has an icon, title or more
            // link.
            if (card == null || (card.isHasIcon() || card.isHasTitle()
                    || card.isHasMore())) {
                title_bg_layout.setVisibility(View.VISIBLE);
            } else {
                moreText.setVisibility(View.GONE);
                iconRight.setVisibility(View.GONE);
                iconLeft.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                title_bg_layout.setVisibility(View.GONE);
            }

            // set Data
            DealListLayout dealListLayout = new DealListLayout(context);
            SpecialTimeItemAdapter dealgroupAdapter = new SpecialTimeItemAdapter(this);
            dealgroupAdapter.setData(deals);
            String pageId = currentPageId;
            // Falls back to cardId when the response carries no card.
            String cardId2 = card != null ? card.getId() : cardId;
            dealListLayout.setData(this, dealgroupAdapter, "home", cardId2, pageId);
            section.setVisibility(View.VISIBLE);
            metroLayout.addView(dealListLayout);
        } else {
            section.setVisibility(View.GONE);
        }
    }

    protected void handleDealPage(HomePageResponse response, String position) {
        // Applies a deal page to dealList after dropping items already shown as guesses or in
        // input-deal groups, compared by item_id without case. appendMode decides append or
        // replace.
        SpecialGoodsPageInfo pageInfo = response.getSpecialGoodsPage();

        List<ActiveDealsEntity> dataList = response.getActiveDeals();
        if (dataList == null) {
            dataList = new ArrayList<ActiveDealsEntity>();
        }
        List<ActiveDealsEntity> e = RecommendHandler.getInstanceForLastData().guessGoodsList;
        Iterator<ActiveDealsEntity> iterator = dataList.iterator();

        if (e != null && e.size() > 0) {
            while (iterator.hasNext()) {
                String myItemId = iterator.next().item_id;
                for (ActiveDealsEntity activeDealsEntity : e) {
                    String itemId = activeDealsEntity.item_id;
                    if (myItemId != null && itemId != null && myItemId.equalsIgnoreCase(itemId)) {
                        iterator.remove();
                    }
                }
            }
        }
        if (dealGroups != null && dealGroups.size() > 0) {
            for (int m = 0; m < dealGroups.size(); m++) {
                List<ActiveDealsEntity> deals = dealGroups.get(m);
                if (deals != null && deals.size() > 0) {
                    // a fresh iterator is taken for each group
                    iterator = dataList.iterator();
                    while (iterator.hasNext()) {
                        String myItemId = iterator.next().item_id;
                        for (ActiveDealsEntity activeDealsEntity : deals) {
                            String itemId = activeDealsEntity.item_id;
                            if (myItemId != null && itemId != null && myItemId.equalsIgnoreCase(itemId)) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        }

        // Nothing left after the removal clears the list and returns before any paging state
        // changes.
        if (dataList == null || dataList.size() == 0) {
            dealList.clear();
            dealAdapter.notifyDataSetChanged();
            pullDownView.mRemoveFootView();
            return;
        }

        Card card = response.getCard();

        // The card strip is added when position is null or 1. A non-numeric position is only
        // printed.
        if (position == null) {
            addCardView(card);
        } else {
            try {
                int parseInt = Integer.parseInt(position);
                if (card != null && parseInt == 1) addCardView(card);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();

            }
        }

        // dealSortOrder receives the page number and dealListPage the page count.
        if (pageInfo != null) {
            dealSortOrder = pageInfo.getPageNumber();
            dealListPage = pageInfo.getPageCount();
        }

        Logger.getInstance().log("SpecialTimeSaleActivity", "特卖商品数量 ： " + dataList.size() + "条");

        if (appendMode) {
            Logger.getInstance().log("TAG", "是加载更多。。");

            // Page 2 of 2 adds the end footer and marks hasHeader. An earlier page keeps the
            // loading footer. Bad page strings are logged.
            dealList.addAll(dealList.size(), dataList);
            try {
                int currentPage = Integer.parseInt(dealSortOrder);
                int totalPage = Integer.parseInt(dealListPage);
                if (currentPage == totalPage) {
                    pullDownView.getListView().addFooterView(footerView);
                    hasHeader = true;
                    pullDownView.showFooterView(false);
                } else {
                    pullDownView.mRemoveFootView();
                    pullDownView.setFooterView(R.layout.footer_item);
                    pullDownView.showFooterView(true);
                    pullDownView.getListView().removeFooterView(footerView);
                }
            } catch (Exception ex) {
                Logger.getInstance().log("SpecialTimeSaleActivity", ex.toString());
            }
            dealAdapter.notifyDataSetChanged();
            // The list returns to scrollOffset, since notifyDataSetChanged may move it.
            dealListView.setSelection(scrollOffset);
        } else {

            // Replace path: focus moves to the list and its rows are replaced.
            requestFocusOn(dealListView);
            dealList.clear();
            Logger.getInstance().log("TAG", "是点击请求。。");
            dealList.addAll(dataList);
            int dealListPageInt = 1;
            try {
                dealListPageInt = Integer.parseInt(dealListPage);
            } catch (Exception ex) {
                Logger.getInstance().log("SpecialTimeSaleActivity", ex.toString());
                dealListPageInt = 1;
            }

            // hasHeader is true only when there is a single page. A non-numeric count counts as 1.
            hasHeader = (dealListPageInt == 1);
            if (dealAdapter == null) {
                dealAdapter = new OnSaleFilterDealListAdapter(SpecialTimeSaleActivity.this, dealList);
            }
            dealListView.setAdapter(dealAdapter);
            // A pending scroll goes to the first deal row just past the header views.
            if (dataReady) {
                int pos = dealListView.getHeaderViewsCount();

                dealListView.setSelection(pos);
                dataReady = false;
            }

        }

        if (hasHeader) {
        }
        if (pageInfo != null) {
            dealSortOrder = pageInfo.getPageNumber();
            dealListPage = pageInfo.getPageCount();
            Logger.getInstance().log("TAG",
                    "pageInfo.getPageNumber() == " + pageInfo.getPageNumber() + " =========  " + pageInfo.getPageCount());

            hasMore = true;
        }

        webContainer.setVisibility(View.GONE);
        pullDownView.setVisibility(View.VISIBLE);

    }

    protected void bindAdvertisementImage(final AdvertisementsObject imagesObject, ViewGroup chldViewGroup, ImageView adImageView) {
        // Shows the first ad of the object in the container and records a show. An empty list, a
        // missing image or an ad the user closed hides the container instead.
        List<JumpableImage> adbertisments = imagesObject.getAdbertisments();
        if (adbertisments == null || adbertisments.size() == 0) {
            chldViewGroup.setVisibility(View.GONE);
            return;
        } else {
            final JumpableImage image = adbertisments.get(0);
            chldViewGroup.setTag(image);
            if (image != null) {
                if (image.img == null || "".equals(image.img)) {
                    chldViewGroup.setVisibility(View.GONE);
                    return;

                } else {
                    // Ads are matched by content, image, link and type together.
                    String key = image.content + image.img + image.link + image.getType();
                    if (closedAdKeys.containsKey(key) && closedAdKeys.get(key)) {
                        chldViewGroup.setVisibility(View.GONE);
                        return;
                    } else {
                        // A shown ad is recorded as not closed, so the close button can later flip
                        // it to true.
                        closedAdKeys.put(key, false);
                        chldViewGroup.setVisibility(View.VISIBLE);
                        inflateImageBackgroundDrawbleExt(image.img, adImageView, true, adImageView, false, null, true, false);
                        AdStatistics.init(this);
                        AdStatistics.onShow(image.ad_id);
                        chldViewGroup.setOnClickListener(new AdClickListener(this, image, chldViewGroup));
                    }
                }
            } else {
                chldViewGroup.setVisibility(View.GONE);
                return;
            }

        }
    }
	protected JumpableImage adImage;
	protected boolean isLoading;

	protected static long lastRefreshTime = 0L;
    protected SearchLabelType filterType;
	protected boolean isStopped;
	protected boolean adShown;
	private BroadcastReceiver attentionReceiver;

	@Override
	protected void onClickListener(int id) {
		if (id == R.id.search_btn) {
			EventTracker.onEvent(this, "PV_首页_综合分类页面");
			openSearch(false);

		} else if (id == R.id.bottom_ad_close) {
			// The shown ad is stored as the layout's tag by bindAdvertisementImage.
			JumpableImage tag = (JumpableImage) bottomAdLayout.getTag();
			if (tag != null) {
				String key = tag.content + tag.img + tag.link + tag.getType();
				closedAdKeys.put(key, true);
			}
			bottomAdLayout.setVisibility(View.GONE);
			SharedPreferences sharedPreferences = getSharedPreferences("user",
					Context.MODE_PRIVATE);
			// Persisted, so this bottom ad stays hidden in later sessions too. The second bottom
			// ad's close is only remembered in memory.
			sharedPreferences.edit()
					.putBoolean("hasClickBottomAd", true).commit();
			if (tag != null) {
				EventTracker.onEagleEyeEvent("click_to_cancel",
						eagleEyeCrrentPage, System.currentTimeMillis(),
						"adId=" + tag.ad_id, "");
			}
			isLoadingData = false;

		} else if (id == R.id.bottom_ad_close_2) {
			JumpableImage tag = (JumpableImage) findViewById(
					R.id.bottm_ad_layout_2).getTag();
			if (tag != null) {
				String key = tag.content + tag.img + tag.link + tag.getType();
				closedAdKeys.put(key, true);
			}
			findViewById(R.id.bottm_ad_layout_2).setVisibility(View.GONE);
			if (tag != null) {
				EventTracker.onEagleEyeEvent("click_to_cancel",
						eagleEyeCrrentPage, System.currentTimeMillis(),
						"adId=" + tag.ad_id, "");
			}
			isLoadingData = false;

		} else if (id == R.id.magicbox_btn) {
			// The same button opens and closes the magic popup, 8dp above the button's bottom
			// edge.
			if (magicPopupWindow.isShowing()) {
				dismissMagicPopup();
				EventTracker.onEvent(this, "今日团购", "点击魔棒按钮", "收起魔棒");
			} else {
				magicPopupWindow.showAsDropDown(footerImage, 0,
						-DensityUtils.dpToPx(8.0F));
				EventTracker.onEvent(this, "今日团购", "点击魔棒按钮", "展开魔棒");
			}

		} else if (id == R.id.magic_layout) {
			EventTracker.onEvent(this, "PV_首页_魔盒");
			reloadData(false);
			magicPopupWindow.dismiss();

		} else if (id == R.id.qr_code_layout) {
			// 二维码
			EventTracker.onEvent(this, "PV_首页_二维码");
			if (!isLogin(context)) {
				LoginActivity.toLoginActivity(this, 101);
			} else {
				Intent intent = new Intent(context, CaptureActivity.class);
				startActivity(intent);
			}
			magicPopupWindow.dismiss();

		} else if (id == R.id.metro) {
			updateCardLayout();

		} else if (id == R.id.empty_goto) {
			// Not from push: navigation is reloaded with refresh and dynamic data fetched. From
			// push: category pages reload their cards, and any other page opens the mall.
			if (!fromPush) {
				if (cardTypeAdapter != null) {
					loadNavigation(category, true, cardTypeAdapter.getSelectedIndex());
				} else {
					loadNavigation(category, true, 0);
				}
				getDynamicData();
			} else {
				if (!TextUtils.isEmpty(categoryKey)
						&& categoryKey.startsWith("category")) {
					loadSpecialSellingCards("1", null, "popular_desc",
							categoryKey, category, false, false);
				} else {
					EventTracker.onEvent(this, "今日团购", "去逛逛点击次数");
					Intent intent = new Intent(this, SelreLorMallNewActivity.class);
					startActivity(intent);
				}
			}
		}  else if (id == R.id.sort_btn) {
			// The popup opens shifted left by 120 scaled-density pixels so it lines up under the
			// sort button.
			sortPopupWindow.showAsDropDown(sortButton,
					-(int) (120 * outMetrics.scaledDensity), 0);

		} else if (id == R.id.scrolltop_btn) {
			EventTracker.onEvent(this, "今日团购", "返回顶部按钮点击量");
			// cardLayout is scrolled back too, since it may have its own offset.
			dealListView.setSelection(0);
			if (cardLayout != null) {
				cardLayout.scrollTo(0, 0);
			}
			scrollTopLayout.setVisibility(View.GONE);

		} else if (id == R.id.home_full_view) {
			homeFullView.setVisibility(View.GONE);

		} else if (id == R.id.prdback) {
			// The keyboard is hidden before the activity closes.
			toggleSoftInput(false);
			finish();
		}
	}

	protected void toggleSoftInput(boolean flag) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			if (flag) {
				imm.isActive();
			} else {
				// getCurrentFocus() can return null, which throws and
				// falls through to the fallback below.
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception ignored) {
			// Fallback on any failure: ask for a visible or a hidden keyboard.
			if (flag) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			} else {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		}
	}

	public void initMagicPopup() {
		// Rebuilt on every loadPage. The popup is 140dp wide and focusable, and its two rows route
		// back to onClickListener.
		View contentView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.popo_windows_layout, null);
		magicButton = (TextView) contentView.findViewById(R.id.magic_layout);
		magicButton.setOnClickListener(this);
		TextView qrButton = (TextView) contentView.findViewById(
				R.id.qr_code_layout);
		qrButton.setOnClickListener(this);
		magicPopupWindow = new PopupWindow(contentView, (int) (140 * metrics.density),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		magicPopupWindow.setBackgroundDrawable(
				getResources().getDrawable(R.color.transparent));
		magicPopupWindow.setFocusable(true);
		magicPopupWindow.setTouchable(true);
	}

	public void dismissMagicPopup() {
		if (magicPopupWindow != null) {
			magicPopupWindow.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 with result 1001 reloads data. Request 14534 reports the login result to the
		// web view. Request 6667 with 1001 recycles the activity lists.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			if (resultCode == 1001) {
				reloadData(false);
			}
		} else if (requestCode == 14534 && webView != null) {
			if (resultCode == 1001) {
				webView.onLoginFinish(true);
			} else {
				webView.onLoginFinish(false);
			}
		} else if (requestCode == 6667 && resultCode == 1001 && callActivityViews != null) {
			for (CallActivityListView item : callActivityViews) {
				item.onRecycle();
			}
		}
	}

	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);
		final int id = v.getId();
		// Only runs when forced WeChat sharing is on. The tapped view must carry its deal as the
		// tag.
		if (id == R.id.to_wx_friend && SdkConfig.WX_SHARE_FORCE) {
			// 发送给微信好友
			final ActiveDealsEntity activedeal = (ActiveDealsEntity) v
					.getTag();

			final IWXAPI api = ShareAgent.getWXApi(this);
			bundleForWX = this.getIntent().getExtras();

			// The deal image comes from the memory cache, then the disk cache. Without one, the
			// share stops with a toast.
			Bitmap thumb = BitmapCache
					.getFromMemory(BitmapCache.cacheKeyFor(activedeal.img));
			if (thumb == null)
				thumb = BitmapCache
						.loadCachedBitmap(activedeal.img, null);
			if (thumb != null) {
				BitmapCache.saveAsync(BitmapCache.cacheKeyFor(activedeal.img), thumb);
				final WXWebpageObject localWXWebpageObject = new WXWebpageObject();

				// The shared page is the wap deal view for the deal's hash id.
				localWXWebpageObject.webpageUrl = SdkConfig.WAP_BASE_URL
						+ "deal_view?hash_id=" + activedeal.hash_id;

				final WXMediaMessage localWXMediaMessage = new WXMediaMessage();
				localWXMediaMessage.mediaObject = localWXWebpageObject;
				localWXMediaMessage.title = "分享个超值商品给你";
				localWXMediaMessage.description = activedeal.name;

				// The full-size thumbnail stays in the memory cache and is saved in the background,
				// so only a separate 120x120 copy is recycled, once its bytes are encoded.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120,
						true);
				localWXMediaMessage.thumbData = ShareUtil.bmpToByteArray(
						thumbBmp, thumbBmp != thumb);

				// The reply reuses the transaction of the request found in the extras, so the
				// reply matches the original request.
				final GetMessageFromWX.Resp localResp = new GetMessageFromWX.Resp();
				localResp.transaction = new GetMessageFromWX.Req(
						bundleForWX).transaction;
				localResp.message = localWXMediaMessage;
				api.sendResp(localResp);

				// After sending, this activity and every activity on the stack are finished.
				finish();
				ActivityStackManager.getInstance().finishAllActivities();
			} else {
				ToastUtil.makeText(this, "获取缩略图失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public int setLayoutId() {
		// The layout the base class inflates for this screen.
		return R.layout.specialtime_new_layout;
	}

	@Override
	public int setModelId() {
		return R.id.index;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Cleared here and set again in onStop and onDestroy.
		isStopped = false;

		alarmPreferences = getSharedPreferences("alarm", Context.MODE_PRIVATE);
		// The sound flag is re-read, since it may have changed while the activity was stopped.
		soundEnabled = alarmPreferences.getBoolean("sound_flag", true);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Every banner stops auto-scrolling while the screen is not visible.
		int size = galleries.size();
		for (int i = 0; i < size; i++) {
			TimerGallery gallery = galleries.get(i);
			if (gallery != null) {
				gallery.pauseAutoScroll();
			}
		}

		com.i.a.f_2.a(this);

		// An open prize dialog is dismissed.
		if (bannerView != null && bannerView.isShowing()) {
			bannerView.dismiss();
		}

		// The web page's location updates pause with the activity.
		if (webCallBack != null) {
			webCallBack.onPauseLocation();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		isStopped = true;
	}

	@Override
	protected void onDestroy() {
		isStopped = true;
		super.onDestroy();
		// A failure to unregister is ignored.
		if (attentionReceiver != null) {
			try {
				unregisterReceiver(attentionReceiver);
			} catch (Exception ignored) {
			}
		}
	}

	@Override
	protected void onRestart() {
		// The page view is tracked before the base restart runs.
		PageTracker.getInstance().trackPage(SdkConfig.PAGE_PREFIX + "deal");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();


		// The flag stops refreshPage from calling super.onResume a second time, since onResume
		// already did.
		resumingPage = true;
		refreshPage(currentPage);
		resumingPage = false;

		hasPopup = false;
		// After a user change, each card view is told and each activity list refreshes its
		// adapter.
		if (isUserChanged()) {
			Logger.getInstance().debug("SpecialTimeSaleActivity",
					"onResume()->" + "login status change");
			for (ListItemListener item : cardViews) {
				item.onLoginChanged();
			}
			if (callActivityViews != null) {
				for (CallActivityListView item : callActivityViews) {
					item.refreshAdapter();
					item.notifyDataChanged();
				}
			}
		}
		// Activity lists are recycled on every resume.
		if (callActivityViews != null) {
			for (CallActivityListView item : callActivityViews) {
				item.onRecycle();
			}
		}

		handleIntent(getIntent());

		// Every live list refreshes its data on resume.
		refreshLiveListViews();
	}

	private boolean resumingPage = false;

	private void handleIntent(Intent intent) {
	}

	/**
	 * Re-checks everything that may have changed while away: filters, postcode, the welcome ad,
	 * refresh requests, intent extras and the bottom ad. It may run outside onResume, and then it
	 * calls super.onResume itself.
	 */
	protected void refreshPage(String page) {
		currentPage = page;
		onPageIdle();
		if (TextUtils.isEmpty(currentPage)) {
			eagleEyeCrrentPage = "home";
		} else {
			eagleEyeCrrentPage = currentPage;
		}

		if (bottomBar != null) {
			bottomBar.setVisibility(View.GONE);
		}

		// A pending filter on a card page is dropped. Tag 0 matches no filter kind, so
		// applySortFilter only resends the deal request, and the selection is then reset.
		if (loading) {
			if (currentPageType == 1) {
				applySortFilter("0", "0", "0", false);
				ChoseTypeAndID.getInstance().set(null, null);
				loading = false;
			}
		}

		// A different postcode clears the filters and reloads navigation. If the site changed too,
		// the category changes and the recommend data is cleared.
		if (!fromPush) {
			SharedPreferences preferences = getSharedPreferences("httphead",
					Context.MODE_PRIVATE);
			String key = preferences.getString("postcode", "");
			if (!lastKey.equals(key)) {
				String s = cachePrefs.getString("site", "bj");
				if (!s.equals(category)) {
					category = s;
					RecommendHandler.getInstanceForLastData().clearData();
				}
				appendMode = false;
				showProgressDialog("正在加载，请稍候...");
				columnCount = 1;
				itemsPerRow = 0;

				ChoseTypeAndID.getInstance().set(null, null);
				ChoseTypeAndID.getInstance().set("0", "0");
				loading = false;
				if (cardTypeAdapter != null) {
					loadNavigation(category, true, cardTypeAdapter.getSelectedIndex());
				} else {
					loadNavigation(category, true, 0);
				}
				isLoadingData = true;
				// Stored only after the reload starts, so a postcode change is acted on once.
				lastKey = key;
			}
		}

		if (!resumingPage) {
			super.onResume();
		}
		com.i.a.f_2.b(this);

		if (webCallBack != null) {
			webCallBack.onResumeLocation();
		}
		reportTabClick();
		// Each banner restarts auto-scrolling 5 seconds after resume.
		if (galleries != null) {
			int size = galleries.size();
			for (int i = 0; i < size; i++) {
				TimerGallery gallery = galleries.get(i);
				handler.postDelayed(new GalleryStartTask(this, gallery),
						5 * 1000);
			}
		}

		// The ad passed in onCreate is opened on the first refresh. The next refresh after it
		// reloads the cards, and the navigation too unless the entry was from push.
		if (adImage != null && !adShown) {
			dispatchJumpableImageClickEvent(adImage, "welcome");
			adShown = true;
			isLoading = true;
		} else {
			if (adShown && isLoading) {
				if (!fromPush) {
					loadSpecialSellingCards("1", null, "popular_desc",
							currentPageId, category, false, true);
				} else if (fromPush) {
					loadSpecialSellingCards("1", null, "popular_desc",
							currentPageId, category, false, true);
				}
				if (!fromPush) {
					if (cardTypeAdapter != null) {
						loadNavigation(category, true, cardTypeAdapter.getSelectedIndex());
					} else {
						loadNavigation(category, true, 0);
					}
				} else if (fromPush) {
					loadSpecialSellingCards("1", null, "popular_desc",
							currentPageId, category, false, true);
					isLoading = false;
				}
				isLoading = false;
			}
		}

		// A refresh request recorded in AdClosedRecord reloads navigation once and clears the
		// request.
		if (!fromPush && AdClosedRecord.getInstance(this).needsRefresh()) {
			AdClosedRecord.getInstance(this).setNeedsRefresh(false);
			if (cardTypeAdapter != null) {
				loadNavigation(category, true, cardTypeAdapter.getSelectedIndex());
			} else {
				loadNavigation(category, true, 0);
			}
		}

		if (pullDownView != null) {
			pullDownView.notifyRefreshComplete();
		}

		// An OpenSearchFlag of false skips the entry animation on this resume only, since the flag
		// is rewritten to true.
		if (getIntent().getStringExtra("OpenSearchFlag") != null
				&& getIntent().getStringExtra("OpenSearchFlag").equals("false")) {
			pendingAnimation = false;//不做动画
			getIntent().putExtra("OpenSearchFlag", "true");
		}

		if (pendingAnimation) {
			overridePendingTransition(R.anim.activity_come_from_right,
					R.anim.activity_leave_to_left_anim);
			pendingAnimation = false;
		}

		SharedPreferences sharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		boolean hasClickBottomAd = sharedPreferences.getBoolean("hasClickBottomAd", false);
		// A bottom ad closed in an earlier session stays hidden.
		if (hasClickBottomAd) {
			bottomAdLayout.setVisibility(View.GONE);
		}

		if (getIntent() != null) {
			// Filter extras in the intent are applied on every resume while the intent keeps them.
			if (getIntent().hasExtra("SPTtype")) {
				String sptType = getIntent().getStringExtra("SPTtype");
				String sptTypeId = getIntent().getStringExtra("SPTtypeId");
				String sptTypeName = getIntent().getStringExtra("SPTtypeName");
				boolean isSearch = getIntent().getBooleanExtra("SPTisSearchRequest", true);
				applySortFilter(sptType, sptTypeId, sptTypeName, isSearch);
			}
		}
	}

	protected void startLoadThread(final int nextAction) {
		// The launch count read in loadPage goes to the tracking task on a background thread.
		new Thread(new LaunchTrackerTask(this, nextAction)).start();
	}

	/***
	 * 设置升级定时器
	 */
	protected void scheduleUpgradeAlarm() {
		// Registers a repeating broadcast of the needupgrade action on the wall clock, starting 30
		// seconds from now and repeating at the given interval in milliseconds.
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		String ACTION_NEW_VERSION = "com.jm.android.selrelor.action.needupgrade";
		Intent intent = new Intent(ACTION_NEW_VERSION);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, intent,
				131072);
		am.setRepeating(AlarmManager.RTC,
				System.currentTimeMillis() + 30 * 1000,
				21600000L, pendingIntent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The from extra is read from the new intent before any replacement.
		final String action = intent.getStringExtra("from");
		handleIntent(intent);
		// Only a "from" of SelreLorProject with the flag enabled goes to the wallet path. Otherwise
		// the new intent replaces getIntent(), so later reads, including onResume, see its extras.
		if (!TextUtils.isEmpty(action) && action.equals("SelreLorProject")
				&& SdkConfig.FROM_PROJECT_ENABLED) {
			handleAlipayWalletIntent();
		} else {
			bundleForWX = intent.getExtras();
			setIntent(intent);
			handlePushIntent(intent);
		}

		String pageValue = null;
		if (getIntent() != null) {
			pageValue = getIntent().getStringExtra("pageValue");
		}

		// A real pageValue reloads the navigation with that page as the requested one on a normal
		// entry. On a push entry it loads the page's cards directly.
		if (pageValue != null && !pageValue.equals("null")
				&& !pageValue.equals("")) {
			if (!fromPush) {
				categoryKey = pageValue;
				if (cardTypeAdapter != null) {
					loadNavigation(category, false, cardTypeAdapter.getSelectedIndex());
				} else {
					loadNavigation(category, false, 0);
				}
			} else {
				categoryKey = pageValue;
				currentPageId = categoryKey;
				loadSpecialSellingCards("1", null, "popular_desc",
						currentPageId, category, false, true);

			}
		}

	}

	/***
	 * 重新加载数据
	 */
	public void reloadData(boolean showProfile) {
		// Without a network only a notice is shown. The reload still runs on a background thread
		// behind a progress dialog.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.notifyNoNetwork(this);
		}

		showProgressDialog("");
		new Thread(new ReloadTask(this, showProfile)).start();
	}

	protected void clearUserSession() {
		// Clears the user stored in AdClosedRecord.
		AdClosedRecord.getInstance(SpecialTimeSaleActivity.this).clearUser();
	}

	protected void startSyncThread() {
		new SyncTask(this).start();
	}

	protected void startRefreshThread() {
		new RefreshTask(this).start();
	}

	protected void handlePushIntent(Intent intent) {
		// Handles three push actions. A response does nothing, a login registers a notification
		// builder, and a message shows the payload in a dialog.
		String action = intent.getAction();
		if ("bccsclient.action.RESPONSE".equals(action)) {
		} else if ("com.baidu.pushdemo.action.LOGIN".equals(action)) {
			/**
			 * 自定义推送通知样式 供参考
			 */
			CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
					this, R.layout.status_bar_latest_event_content,
					R.id.icon, R.id.title, R.id.text);
			cBuilder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
			// Sound is added only when the alarm sound flag is on; vibration is always set.
			if (soundEnabled) {
				cBuilder.notificationDefaults = Notification.DEFAULT_SOUND
						| Notification.DEFAULT_VIBRATE;
			} else {
				cBuilder.notificationDefaults = Notification.DEFAULT_VIBRATE;
			}
			cBuilder.statusBarDrawable = R.drawable.icon_notice;
			cBuilder.layoutIconDrawable = R.drawable.icon_short_cut;

			// Registers under id 12, the same id loadPage uses, so this builder replaces that one.
			JPushInterface.setPushNotificationBuilder(0x00000000 + 12, cBuilder);

		} else if ("com.baiud.pushdemo.action.MESSAGE".equals(action)) {
			String message = intent.getStringExtra("message");
			try {
				// A message that parses as JSON is shown with an indent of 4. On a parse failure
				// the raw text is shown.
				JSONObject obj = NBSJSONObjectInstrumentation.init(message);
				message = !(obj instanceof JSONObject) ? obj.toString(4)
						: NBSJSONObjectInstrumentation.toString(obj, 4);
			} catch (JSONException e) {
				Log.d("SpecialTimeSaleActivity",
						"Parse message json exception.");
			}
			alertDialog(this, "Receive message from server:\n\t" + message);
		}
	}
    /**
     * When set, the back key is not passed on, so it does nothing.
     */
    boolean backDisabled;
    /**
     * Uid seen at the last user check. isUserChanged compares against it and then updates it.
     */
    private String currentUid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // inflater, context and the httphead values are set before super.onCreate, so they already
        // hold values if the base class calls into this activity during it.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Logger.getInstance().debug("MWP", "SpecialTimeSaleActivity2 onCreate,taskid="+getTaskId());
        if (!AppInitializer.initialized) AppInitializer.initApp(true);
        context = this;

        cachePrefs = getSharedPreferences("httphead", MODE_PRIVATE);
        category = cachePrefs.getString("site", "bj");
        currentUid = cachePrefs.getString("uid", "");

        super.onCreate(savedInstanceState);

        //重置计数器
        SocketClient.sPushParamRetry=0;
        // Push parameters are fetched and the push link checked on each creation.
        SocketClient.getPushParam();
        SocketClient.checkPushLink();

        // load ad
        if (getIntent().getExtras() != null) {
            // A JumpableImage passed as the ad extra keeps the progress dialog up until
            // refreshPage opens it.
            adImage = (JumpableImage) getIntent().getExtras().get("ad");
            if (adImage != null) {
                showProgressDialog();
            }else if(!TextUtils.isEmpty(categoryKey)&&categoryKey.equals("categorybrand_mall")){
                //单独处理商城的从首页跳转进来的情况。
            }else{
                cancelProgressDialog();
            }
        }

        // bannerImage and sortButton are assigned in loadPage, so this branch relies on that
        // having run during super.onCreate. A named page hides the header image and moves the sort
        // button to the top right.
        if (TextUtils.isEmpty(currentPage)) {
            showHeaderImage();
        } else {
            bannerImage.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(NetworkUtils.dip2px(this, 24.0F),
                    NetworkUtils.dip2px(this, 24.0F));
            params.gravity = Gravity.RIGHT;
            params.setMargins(0, NetworkUtils.dip2px(this, 10.0F), NetworkUtils.dip2px(this, 13.0F), 0);
            sortButton.setLayoutParams(params);
        }


        String from = getIntent().getStringExtra("from");

        // Only intents marked "SelreLorProject" start the wallet connection, and only while the SDK
        // flag is on. isEmpty also covers a null extra.
        if (!TextUtils.isEmpty(from) && from.equals("SelreLorProject")&&SdkConfig.alipayWalletEnabled) {
            handleAlipayWalletIntent();
        }

        //是否安装激活
        if (FileUtils2.isFirstInstallForChannel(this, SdkConfig.firstInstallKey) && AdClosedRecord.getInstance(this).getLaunchCount() <= 3
                && TextUtils.isEmpty(currentPage) && !isLogin(this)) {
            // Reached only on a channel's first install, within the first three launches, on the
            // home page and while logged out.
            requestFirstInstallPrize();
        } else {
            Logger.getInstance().e("SpecialTimeSaleActivity", "不是第一次安装此App或者 isLogin，不能再进入领奖页面");
        }

        // The pull-down background is requested on every creation.
        loadPullDownBg();

        // Auto refresh is started with a 30000 ms interval.
        AutoRefreshTimer.start(this, 30000L);

        String searchBg = SharedPrefsManager.getInstance(this).getString("search_bg", "");
        // The translucent status bar goes with the image top bar that loadPage builds under the
        // same conditions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getClass().getName().contains("SpecialTimeSaleActivity") && !TextUtils.isEmpty(searchBg)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        checkPushAndShowAlertDialog(PushPermissionPopup.specialTime);

        // attentionReceiver is registered here and unregistered in onDestroy.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.jm.android.intent.attentionchanged");
        attentionReceiver = receiver;
        registerReceiver(attentionReceiver, mIntentFilter);

        //计功能数据 启动次数
        EventTracker.onEvent(this, "启动次数(支持ab测试)", "启动次数(支持ab测试)", "");
    }


    protected void requestFirstInstallPrize() {
        Logger.getInstance().debug("SpecialTimeSaleActivity", "requestFistInstallPrizeinfo =========================== ");
        //安装激活接口
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog();
            new Thread(new FirstInstallPrizeTask(this)).start();
        }

    }

    protected void handleAlipayWalletIntent() {
        Logger.getInstance().debug("dr", "handleIntentFromAlipayWallet =========================== ");
        // Without a network, no wallet connection is attempted.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("正在连接支付宝钱包，请稍候...");
            new Thread(new AlipayWalletTask(this)).start();
        }

    }

    public static void checkUnpaidOrders(Context context, Handler handler) {
        // 判断是否有未支付的订单
        if (NetworkUtils.isNetworkAvailable(context) && isLogin(context)) {
            OrderNumHandler moheHandler = new OrderNumHandler();
            OrderApi.fetchOrderQuantity(moheHandler, new UnpaidOrderCallback(context, handler, moheHandler));
        }
    }

    public static void saveUnpaidOrderFlag(Context context, int count) {
        // Stores the count, not a boolean, under KEY_HAS_UNPAID_ORDER in the app prefs.
        context.getSharedPreferences("app", MODE_PRIVATE).edit()
                .putInt("KEY_HAS_UNPAID_ORDER", count).commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // A layout id is inflated here so every content path goes through the view overload.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // The view fills the window in both directions.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public String getPageName() {
        return "home";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With backDisabled set, back returns false without reaching super, so the activity stays.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backDisabled) {
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return super.onKeyUp(keyCode, event);
    }


    /**
     * Click listener for a card's more link. It opens the link as an image jump and logs the tap
     * with the card id.
     */
    public class CardClickListener implements View.OnClickListener {

        protected JumpableImage image;
        protected String cardId = "";

        public CardClickListener(JumpableImage image, String cardId) {
            this.image = image;
            this.cardId = cardId;
        }

        @Override
        public void onClick(View v) {
            // The trace engine calls bracket the handler, so the work between them is timed as one
            // click.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            dispatchJumpableImageClickEvent(image,
                    EventTracker.buildSource("今日团购", EventTracker.EventSource.CARD));
            //数据统计
            EventTracker.trackEvent(context, "今日团购", "点击卡片进入‘更多’次数");
            //程序走查
            EventTracker.trackClick("click_more", "home", System.currentTimeMillis(), "cardId="+cardId, "");
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    /**
     * Item and kind are stored first, so the last selection stays readable afterwards. Each kind
     * goes to the mall filter when isSpecialTime is false. Otherwise it goes to applySortFilter
     * with "1" for brand, "2" for category or "3" for effect.
     */
    @Override
    public void onFilterItemSelected(SearchLabelType kind, SpecialTimePopItem item) {
        popItem = item;
        filterType = kind;
        switch (kind) {
            case BRAND:
                if (!item.isSpecialTime) {
                    filterBrand(item.typeId, item.typeName);
                    EventTracker.trackEventDetail(this, "搜索分类抽屉", "搜索结果", "按品牌搜索结果", "商城商品");
                } else {
                    applySortFilter("1", item.typeId, item.typeName, true);
                    EventTracker.trackEventDetail(this, "搜索分类抽屉", "搜索结果", "按品牌搜索结果", "团购商品");
                }
                break;
            case CATEGORY:
                if (!item.isSpecialTime) {
                    filterCategory("", item.typeId, item.typeName);
                    EventTracker.trackEventDetail(this, "搜索分类抽屉", "搜索结果", "按分类搜索结果", "商城商品");
                } else {
                    applySortFilter("2", item.typeId, item.typeName, true);
                    EventTracker.trackEventDetail(this, "搜索分类抽屉", "搜索结果", "按分类搜索结果", "团购商品");
                }
                break;
            case EFFECT:
                if (!item.isSpecialTime) {
                    filterEffect(item.typeId, item.typeName);
                    EventTracker.trackEventDetail(this, "搜索分类抽屉", "搜索结果", "按功效搜索结果", "商城商品");
                } else {
                    applySortFilter("3", item.typeId, item.typeName, true);
                    EventTracker.trackEventDetail(this, "搜索分类抽屉", "搜索结果", "按功效搜索结果", "团购商品");
                }
                break;
        }
    }

    protected void showPrizeInfo(ArrayList<PrizeEntity> list) {
        // Shows the new-user prize dialog only when there is a list, no prize has been taken, and
        // this is the channel's first install. Otherwise an open dialog is dismissed.
        if (list != null && !hasGetPrize() && FileUtils2.isFirstInstallForChannel(this, SdkConfig.firstInstallKey)) {
            // A dialog that exists and is hidden is shown again as it is. Otherwise a new one is
            // built.
            if (bannerView != null && !bannerView.isShowing()) {
                bannerView.show();
            } else {
                bannerView = new MessageDialog(SpecialTimeSaleActivity.this);
                bannerView.setTitle("新用户专享，可随机获赠一款呦~", false);

                bannerView.setPositiveButton("立即登录，领取礼物", new LoginPrizeClickListener(
                        SpecialTimeSaleActivity.this));

                // An empty list only logs an error and leaves the new dialog unshown.
                if (list == null || list.size() == 0) {
                    Logger.getInstance().e("SpecialTimeSaleActivity", "showPrizeInfo error! list is null or size is 0!!");
                } else {
                    View detailView = createPrizeDialogView(list);
                    bannerView.setView(detailView);
                    bannerView.show();
                }
            }
        } else if (bannerView != null && bannerView.isShowing()) {
            bannerView.dismiss();
        }
    }

    protected void refreshPrizeDialog() {
        reloadData(true);
    }

    public void handleLoginResult() {
        if (isLogin(this)) {
            showToastMsg("登录成功");
        } else {
            LoginActivity.toLoginActivity(this);
            overridePendingTransition(R.anim.activity_come_from_right, R.anim.activity_leave_to_left_anim);
        }
    }

    protected View createPrizeDialogView(ArrayList<PrizeEntity> list) {
        // Fills up to four prize slots in reading order. promo_card and discount_product get
        // built-in images, and any other type loads its url.
        if (list == null || list.size() == 0) {
            Logger.getInstance().e("SpecialTimeSaleActivity", "getShowPrizeDialogView error! list is null or size is 0!!");
            return null;
        }

        View prizeDetailView = LayoutInflater.from(SpecialTimeSaleActivity.this).inflate(R.layout.layout_show_prize, null);
        TextView textLeftTop = (TextView) prizeDetailView.findViewById(R.id.textLeftTop);
        TextView textRightTop = (TextView) prizeDetailView.findViewById(R.id.TextRightTop);
        TextView textLeftDown = (TextView) prizeDetailView.findViewById(R.id.TextLeftDown);
        TextView textRightDown = (TextView) prizeDetailView.findViewById(R.id.TextRightDown);

        ImageView imageLeftTop = (ImageView) prizeDetailView.findViewById(R.id.imgLeftTop);
        ImageView imageRightTop = (ImageView) prizeDetailView.findViewById(R.id.imgRightTop);
        ImageView imageLeftDown = (ImageView) prizeDetailView.findViewById(R.id.imgLeftDown);
        ImageView imageRightDown = (ImageView) prizeDetailView.findViewById(R.id.imgRightDown);

        textLeftTop.setText(list.get(0).getName());
        if (list.get(0).getType().equals("promo_card")) {
            imageLeftTop.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.prize_cashcard));
        } else if (list.get(0).getType().equals("discount_product")) {
            imageLeftTop.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.discount_product));
        } else {
            inflateImageExt(list.get(0).getUrl(), true, false,
                    new PrizeImageCallback(SpecialTimeSaleActivity.this, imageLeftTop));
        }

        // One prize fills only the top-left slot, two fill the top row, and three add the
        // bottom-left slot.
        if (list.size() < 2) {
            return prizeDetailView;
        }

        textRightTop.setText(list.get(1).getName());
        if (list.get(1).getType().equals("promo_card")) {
            imageRightTop.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.prize_cashcard));
        } else if (list.get(1).getType().equals("discount_product")) {
            imageRightTop.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.discount_product));
        } else {
            inflateImageExt(list.get(1).getUrl(), true, false,
                    new PrizeImageCallback(SpecialTimeSaleActivity.this, imageRightTop));
        }

        if (list.size() < 3) {
            return prizeDetailView;
        }

        textLeftDown.setText(list.get(2).getName());
        if (list.get(2).getType().equals("promo_card")) {
            imageLeftDown.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.prize_cashcard));
        } else if (list.get(2).getType().equals("discount_product")) {
            imageLeftDown.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.discount_product));
        } else {
            inflateImageExt(list.get(2).getUrl(), true, false,
                    new PrizeImageCallback(SpecialTimeSaleActivity.this, imageLeftDown));
        }

        // Exactly four prizes fill the last slot. Five or more put a surprise text and image there
        // instead of the fourth prize.
        if (list.size() == 4) {
            textRightDown.setText(list.get(3).getName());
            if (list.get(3).getType().equals("promo_card")) {
                imageRightDown.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.prize_cashcard));
            } else if (list.get(3).getType().equals("discount_product")) {
                imageRightDown.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.discount_product));
            } else {
                inflateImageExt(list.get(3).getUrl(), true, false,
                        new PrizeImageCallback(SpecialTimeSaleActivity.this, imageRightDown));
            }
        } else if (list.size() >= 5) {
            textRightDown.setText("更多惊喜等您揭晓");
            imageRightDown.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.prize_surprise));
        }

        return prizeDetailView;
    }

    protected void loadAds() {
        // Without a network the ads are not loaded. The ad handler is created once, and the load
        // runs on a background thread.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.notifyNetworkUnavailable(this, false);
        } else {
            if (adHandler == null) {
                adHandler = new JMAdHandler(this);
            }
            new Thread(new SpecialTimeAdLoadTask(this)).start();
        }
    }

    protected void selectListTab(final HorizontialListView listView, final int position) {
        // An empty or missing adapter ignores the call. Otherwise the index is set now and the
        // scroll is posted, so it runs after layout.
        if (listView == null || listView.getAdapter() == null
                || listView.getAdapter().isEmpty()) {
            return;
        }
        CardTypeAdapter adapter = (CardTypeAdapter) (listView.getAdapter());

        adapter.setSelectedIndex(position);

        handler.post(new SelectTabRunnable(this, listView, position));
    }

    protected void scrollListToPosition(final HorizontialListView view, int position) {
        // Posts a scroll that brings the tab at position into view. A negative position or an
        // empty list does nothing.
        if (view == null || view.getAdapter() == null || view.getAdapter().isEmpty()) {
            return;
        }
        if (position < 0) {
            return;
        }

        final int n = view.getChildCount() - 1; // 最后一项
        final View child = view.getChildAt(position); // 要定位的项

        /**
         * 选中项未显示在屏幕上, 需定位并移动焦点显示的第一项至定位项的前 综上所述，定位并移动焦点的项为 position
         */
        if (position >= view.getChildCount()) {
            // A tab past the last child is reached by the span from the first child to the last,
            // plus one child width per extra tab. For example, lefts 0 and 400, width 100, 5
            // children and position 7 give 400 + 2 × 100 = 600.
            final int distance = (view.getChildAt(n).getLeft() - view
                    .getChildAt(0).getLeft())
                    + (position - view.getChildCount()) * view.getChildAt(0).getWidth();
            handler.post(new ScrollPastEndRunnable(this, view, distance));
        } else if (child.getLeft() < 0
                || child.getRight() > getWindowManager()
                .getDefaultDisplay().getWidth()) {
            // A visible tab cut off at either screen edge is scrolled by its distance from the
            // first child.
            final int distance = view.getChildAt(position).getLeft()
                    - view.getChildAt(0).getLeft();
            handler.post(new ScrollToChildRunnable(this, view, distance));
        }

    }

    protected void updateAddress() {
        if (!NetworkUtils.isNetworkAvailable(this)) {

            NetworkUtils.showNetworkUnavailable(this);

        } else {
            // A new handler is used for each request, and saveAddressInfo later reads it. cts is
            // the stored address version, 2 when none is stored.
            addressHandler = new AddressUpdateHandler();
            HashMap<String, String> params = ApiTool.getPageParams(this);
            params.put("cts", addressPreferences.getString("addressversion", "2"));
            HomeCardApi.fetch(params, new SpecialTimeAddressCallback(this, context), HomeCardApi.HomeApiType.TYPE_COMMON_ADDRESS,
                    addressHandler, false);
        }
    }

    protected void setupWebView(SelreLorCustomWebView webView) {
        // The jump listener and chrome client are bound to this web view, and the bottom bar is
        // hidden.
        webView.initWebView(this, "SpecialTimeSaleActivityNew", webContainer, new WebJumpListener(this, webView));
        webView.setWebChromeClient(new HomeWebChromeClient(this, this, webView));

        // 屏蔽底部按钮
        webView.setBottomBarGone();
    }

    protected void onPageIdle() {

    }

    @Override
    protected void onFromBackGround() {
        super.onFromBackGround();
        // After returning from the background, the ad-page cache stays valid until server time
        // plus 1800 seconds, which is 30 minutes.
        PrefsChangeDispatcher.getInstance(this).getPrefs().edit().putLong(HomeCardApi.HomeApiType.TYPE_AD_PAGE.getPath() + "max_age_valid_time",
                AdClosedRecord.getInstance(this).getServerTime().getTime() + 1800L * 1000L).apply();
    }

    public void checkAppPackage() {
        if ("com.jm.android.selrelor".equals(getPackageName())&&!fromPush) {
        }
    }


    public void showHeaderImage() {
        if ("com.jm.android.selrelor".equals(getPackageName())&&!fromPush) {
            // The header image shows only in the main package and not for a push entry.
            bannerImage.setVisibility(View.VISIBLE);
        }
    }
    private boolean isUserChanged() {
        // Reports true once per uid change and then stores the new uid. Going from empty to a user
        // id counts as a change.
        String uid = cachePrefs.getString("uid", "");
        Logger.getInstance().debug("SpecialTimeSaleActivity", "isLoginFromGuestOrChangeLogin()->isLoginFromGuestOrChangeLogin:" + currentUid + "CurrentUserId:" + uid);
        boolean t = !currentUid.equals(cachePrefs.getString("uid", ""));
        currentUid = cachePrefs.getString("uid", "");
        return t;
    }

    protected void setPageReady(boolean fromPush) {
        // fromPush changes how loadPage, refreshPage, onNewIntent and the empty-page button pick
        // what to load.
        this.fromPush = fromPush;
    }

    /**
     * Set on the first reportTabClick, so tracking runs once per activity instance.
     */
    private boolean destroyed;
    private void reportTabClick(){
        if (!destroyed) {
                destroyed = true;
                Log.i("cxtest", "click tab");

                // The home page also renames home to home_main for tracking, shows the prize
                // dialog and checks unpaid orders.
                if(TextUtils.isEmpty(currentPage)) {
                        EventTracker.trackEvent(this, "今日团购", "今日团购PV");
                        //API上报
                        EventTracker.reportPageView(this, "今日团购PV");
                        //程序走查
                        if("home".equals(currentPageId))
                                currentPageId="home_main";
                        EventTracker.trackEagleEye(eagleEyeCrrentPage, eagleEyeFromPage, eagleEyeFromType, eagleEyeFromId, System.currentTimeMillis(), "pageflag="+currentPageId, eagleEyeFromPageAttri);

                        showPrizeInfo(cardItems);
                        checkUnpaidOrders(this, handler);
                } else if ("MianShuiDian".equalsIgnoreCase(currentPage)) {
                        EventTracker.trackEvent(this, "极速免税店", "极速免税店PV");
                        //API上报
                        EventTracker.reportPageView(this, "极速免税店PV");
                        //程序走查
                        EventTracker.trackEagleEye(eagleEyeCrrentPage, eagleEyeFromPage, eagleEyeFromType, eagleEyeFromId, System.currentTimeMillis(), "pageflag="+currentPageId, eagleEyeFromPageAttri);
                }else if("pop".equalsIgnoreCase(currentPage)){
                        //程序走查
                        if("home".equals(currentPageId))
                                currentPageId="pop";
                        EventTracker.trackEagleEye(eagleEyeCrrentPage, eagleEyeFromPage, eagleEyeFromType, eagleEyeFromId, System.currentTimeMillis(), "pageflag="+currentPageId, eagleEyeFromPageAttri);
                }else if("mall".equalsIgnoreCase(currentPage)){
                        //程序走查
                        EventTracker.trackEagleEye("mall", eagleEyeFromPage, eagleEyeFromType, eagleEyeFromId, System.currentTimeMillis(), "pageflag=mall", eagleEyeFromPageAttri);
                }else if("search_draw".equals(currentPage)){
                        // The search drawer page only switches to the brand-mall page id.
                        currentPageId="categorybrand_mall";
                }
        }
    }
}
