/*
 * Shows a brand sale page: a pull-to-refresh list of deals under a banner header, filter chips,
 * sort buttons, share, favourite and wish controls. loadProducts sends the page, sort and filter
 * fields to ActiveListApi and stores the result in a fresh BrandDiscountDetailSpringHandler.
 * renderContent reads that handler to redraw the header, rebuild the filter lists, and replace or
 * append the deal list. The filter ids and names, isStockOnly, pageIndex, and the isRefresh,
 * loadingMore and isFilterClick flags are shared between the click handlers, loadProducts and
 * renderContent, and they decide whether a response replaces the list or extends it. initPages
 * must bind the views and add the list headers before any response is rendered.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import java.util.HashMap;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.OnSaleFilterDealListAdapter;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.api.ActiveListApi;
import com.jm.android.selrelor.api.FavouriteApi;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.handler.AddMyFavouriteHandler;
import com.jm.android.selrelor.handler.BrandCheckLikeHanlder;
import com.jm.android.selrelor.handler.BrandDiscountDetailSpringHandler;
import com.jm.android.selrelor.pageinfo.ActivityPageInfo;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.share.ShareContent;
import com.jm.android.selrelor.share.ShareHelper;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.views.AlertMessages;
import com.jm.android.selrelor.views.FlowLayout;
import com.jm.android.selrelor.views.FocusTextView;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.selrelor.views.ShopRateView;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.data.image.ImageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌专场页
 */
public class BrandDiscountDetailActivity extends SelreLorBaseActivity implements
		ActivityPageInfo {
	/**
	 * Wraps the deal list and its pull-to-refresh indicator; getListView on it returns the same
	 * list that listView holds.
	 */
	public PullDownView pullDownView;
	OnSaleFilterDealListAdapter adapter;
	private String partnerId;
	private TextView descriptionText;
	/**
	 * Backing list shared with the adapter: a refresh or a filter click clears it, and each later
	 * page is appended to it.
	 */
	List<ActiveDealsEntity> dealsList = new ArrayList<ActiveDealsEntity>();
	/**
	 * Mirrors the liked flag from checkLikeHandler, forced false when logged out; the favourite
	 * click uses it to choose between add and cancel.
	 */
	boolean isFavourited = false;
	BrandCheckLikeHanlder checkLikeHandler;
	View bannerView;
	/**
	 * Alias of this, passed where a Context or Activity is needed for dialogs, login checks and
	 * animations.
	 */
	BrandDiscountDetailActivity self = this;
	RelativeLayout myFavouriteLayout;
	TextView myFavouriteBkg;
	TextView myFavouriteNumber;
	Animation likeAddAnimation;
	Animation likeRemoveAnimation;
	Animation likeNumberAddAnimation;
	Animation likeNumberRemoveAnimation;
	Animation likeNumberAddAfterAnimation;
	Animation likeNumberRemoveAfterAnimation;
	/**
	 * Replaced on every loadProducts call, so it always holds the latest response; renderContent,
	 * renderFilterButtons, the build*Data methods and onActivityResult read it.
	 */
	BrandDiscountDetailSpringHandler springHandler;
	String extraParam;
	private FocusTextView titleTextView;
	// banner
	ImageView logoView;
	private RelativeLayout brandBannerLayout;
	ImageView brandBackgroundView;
	FrameLayout scrollTopLayout;
	private RadioButton onSaleRadio;

	private TextView filterBackView;
	private LinearLayout filterItemLayout;
	private FlowLayout filterFlowLayout;
	private TextView filterItemCount;
	private LinearLayout deleteAllLayout;
	private LinearLayout stockItemLayout;
	private TextView stockItemText;
	private LinearLayout shelfItemLayout;
	private TextView shelfItemText;
	private LinearLayout brandItemLayout;
	private TextView brandItemText;
	private LinearLayout categoryFilterLayout;
	private TextView categoryFilterText;
	private LinearLayout functionItemLayout;
	private TextView functionFilterText;
	private LinearLayout priceFilterLayout;
	private TextView priceFilterText;
	private TextView stockChoiceText;
	private View listLine;

	private View footerView;
	private final String logTag = "BrandDiscountDetailActivity";

	/**
	 * Starts empty; renderContent compares it with the category names.
	 */
	private String selectedCategory = "";

	ProgressBar logoProgressBar;
	String bannerUrl;
	/**
	 * Written by ImageLoadThread on its worker thread and recycled in onDestroy.
	 */
	public Bitmap bannerBitmap;
	Handler uiHandler = new BrandDiscountUiHandler(this);
	private ArrayList<SpecialTimePopItem> popItemList = new ArrayList<SpecialTimePopItem>();

	/**
	 * Rebuilt from the response on each refresh render and passed as a whole to ShareHelper.
	 */
	private ArrayList<ShareContent> shareInfoList = new ArrayList<ShareContent>();
	String logoUrl = "";
	String favouriteId = "";
	/**
	 * Copied from the response total count by renderFilterButtons and shown next to the chips.
	 */
	public String filterCount = "";
	/**
	 * Stock-only filter flag, toggled by the stock button and sent with every product request.
	 */
	boolean isStockOnly = false;
	protected boolean isLoaded = false;
	boolean pageLoaded = false;
	/**
	 * Set to true once a response with deals has been put into the list.
	 */
	boolean listReady = false;

	int scrollPosition = 0;
	/**
	 * Makes hotWebLoad run only on the first render.
	 */
	boolean firstLoad = true;
	boolean isActive = true;
	ListView listView;
	/**
	 * Page number kept as text; parsed with Integer.parseInt and compared with the response page
	 * count to decide when the end-of-list footer is shown.
	 */
	String pageIndex = "1";
	String pageSize = "10";
	/**
	 * When true, the next render redraws the header and replaces the list instead of appending;
	 * renderContent clears it.
	 */
	boolean isRefresh = false;
	/**
	 * Marks the pending request as a further page; loadProducts adds a loading footer for it and
	 * renderContent clears it.
	 */
	boolean loadingMore = false;
	/**
	 * Set to true when a request starts; the stock toggle returns early while it is true.
	 */
	boolean isChecking = false;
	/**
	 * Makes the next render clear the deal list before appending the new page.
	 */
	boolean isFilterClick = false;
	/**
	 * Makes the next render scroll the list to the filter chip header; cleared after one use.
	 */
	boolean mIsFilter = false;
	boolean mIsWished = false;
	String shelfId = "";
	String shelfName = "";
	String brandName = "";
	String categoryName = "";
	String functionName = "";
	String priceName = "";
	String mActivityId;
	String mType;
	/**
	 * Stored parameters that onActivityResult replays through handleHotAddLike after a login
	 * result.
	 */
	HashMap<String, String> mSchemeJumpParams;
	/**
	 * Filter choice lists built from the response, each led by an entry whose id is the empty
	 * string.
	 */
	ArrayList<SpecialTimePopItem> mHallDataList;
	ArrayList<SpecialTimePopItem> mBrandDataList;
	ArrayList<SpecialTimePopItem> mCategoryDataList;
	ArrayList<SpecialTimePopItem> mEffectDataList;
	ArrayList<SpecialTimePopItem> mPriceDataList;
	private RelativeLayout filterBody;
	private LinearLayout filterFirstList;
	private FrameLayout filterSecondList;
	private LinearLayout stockTopLayout;
	private LinearLayout sortTopLayout;
	private LinearLayout sortBtnLayout;
	private LinearLayout sortBtnLayoutScroll;
	private LinearLayout hotWindowLayout;
	private View lineUp;
	private View mActiveViewStub;
	private FrameLayout mTopTitleBar;
	private FrameLayout mLayoutWish;
	private TextView mTvWish;
	private TextView mTvWishBkg;
	private TextView tvAddFootTips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.i.a.f_2.b(this);
		EventTracker.onPageView(this,
				"PV_\u4e13\u573a_partner\u539f\u751f\u4e13\u573a");

		// Ends any pull-to-refresh animation that is still showing when the page returns to the
		// front.
		pullDownView.notifyRefreshComplete();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.i.a.f_2.a(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/*
	 * 按钮点击监听
	 */
	@Override
	protected void onClickListener(int paramInt) {
		// The back button in the title bar first closes an open filter panel; only when the panel
		// is hidden does it track the tap and close the page.
		if (paramInt == R.id.filter_back) {
			if (this.filterBody.getVisibility() == View.VISIBLE) {
				setFilterOpenOrClose();
			} else {
				EventTracker.onEvent(this,
						"\u641c\u7d22\u7ed3\u679c\u5217\u8868\u9875",
						"\u641c\u7d22\u7ed3\u679c\u9875\u8fd4\u56de\u6309\u94ae\u70b9\u51fb\u91cf");
				finish();
			}
		} else if (paramInt == R.id.only_show_onsale
				|| paramInt == R.id.only_show_onsale_layout) {
			toggleOnSaleFilter();
		} else if (paramInt == R.id.my_favourite_layout) {
			String label = "";
			if (!isFavourited) {
				label = "\u6536\u85cf\u54c1\u724c";
			} else {
				label = "\u53d6\u6d88\u6536\u85cf";
			}
			EventTracker.onEventWithLabel(mContext, "partner\u4e13\u573a\u9875",
					"\u6536\u85cf\u54c1\u724c\u6309\u94ae", label);
			if (isLogin(self)) {
				if (!isFavourited) {
					addFavourite(favouriteId);
				} else {
					cancelFavourite(favouriteId);
				}
			} else {
				self.alertDialog(AppConfig.ALERT_TITLE,
						"\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\uff0c\u8bf7\u767b\u5f55",
						LoginActivity.class);
			}
		} else if (paramInt == R.id.brand_background) {

			// Reloads the banner on tap only once a response exists and its banner URL is not
			// empty.
			if (springHandler != null) {
				String imgUrl = springHandler.bannerUrl;
				if (imgUrl != null && !"".equals(imgUrl)) {
					inflateImageExt(imgUrl, true, false,
							new BannerImageCallback(this));
				}
			}
		} else if (paramInt == R.id.logo) {
			// Reloads the logo on tap; the progress bar is shown before the load, and the tap is
			// ignored until a response has arrived.
			if (springHandler != null) {
				String imgUrl = logoUrl;
				if (imgUrl != null && !"".equals(imgUrl)) {
					logoProgressBar.setVisibility(View.VISIBLE);
					inflateImageExt(imgUrl, true, false,
							new LogoImageCallback(this));
				}
			}
		} else if (paramInt == R.id.scrolltop_btn) {
			EventTracker.onEvent(this, "\u540d\u54c1\u7279\u5356",
					"\u8fd4\u56de\u9876\u90e8\u6309\u94ae\u70b9\u51fb\u91cf");
			// Jumps to the top of the list and hides the scroll-to-top button right away.
			listView.setSelection(0);
			scrollTopLayout.setVisibility(View.GONE);
		} else if (paramInt == R.id.share_btn) {
			SdkConfig.shareSourcePage = "partner\u4e13\u573a\u9875";
			shareProducts();
		} else if (paramInt == R.id.stock_top) {
			EventTracker.onEventWithLabel(this, "partner\u4e13\u573a\u9875",
					"\u7b5b\u9009\u6309\u94ae", "\u4ec5\u663e\u793a\u6709\u8d27");
			if (isChecking) {
				return;
			}

			isStockOnly = !isStockOnly;
			updateStockIcon();
			pageIndex = "1";
			loadingMore = false;
			isRefresh = true;
			listView.setEnabled(true);
			this.stockTopLayout.setVisibility(View.GONE);
			if (filterBody != null) {
				filterBody.setVisibility(View.GONE);
			}
			loadProducts(true, mSortCondition,
					Integer.parseInt(pageIndex), pageSize, shelfId,
					brandId, categoryId, functionId, priceId,
					"OnRefreshListener", isStockOnly, -1);

		} else if (paramInt == R.id.activity_wish
				|| paramInt == R.id.image_recycle) {
			if (mActiveViewStub != null) {
				mActiveViewStub.setVisibility(View.GONE);
				AdClosedRecord.getInstance(this).markActiveViewClosed();
			}
			String label = "";
			if (!mIsWished) {
				label = "\u52a0\u5fc3\u613f\u5355";
			} else {
				label = "\u53d6\u6d88\u5fc3\u613f\u5355";
			}
			EventTracker.onEventWithLabel(mContext, "partner\u4e13\u573a\u9875",
					"\u4e13\u573a\u52a0\u5fc3\u613f\u5355\u6309\u94ae", label);
			if (isLogin(this)) {
				if (!TextUtils.isEmpty(mActivityId)
						&& !TextUtils.isEmpty(mType)) {
					if (!mIsWished) {
						activityAddWish(mActivityId, mType, AlertMessages.WISH_TIP);
					} else {
						activityDelWish(mActivityId, mType);
					}
				}
			} else {
				// Logged-out users get a dialog whose confirm action is handled by
				// WishLoginListener.
				alertCustomeDialog(BrandDiscountDetailActivity.this,
						AppConfig.ALERT_TITLE,
						"\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\uff0c\u8bf7\u767b\u5f55",
						"\u786e\u5b9a", new WishLoginListener(this), null, null);
			}
		}
	}

	private void shareProducts() {
		ShareHelper.share(this, shareInfoList);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public int setLayoutId() {
		return R.layout.brand_discount_detail_layout;
	}

	@Override
	public int setModelId() {
		// Calls the base implementation for its side effects but always returns the index id.
		super.setModelId();
		return R.id.index;
	}

	private void initScrollTop() {
		scrollTopLayout = (FrameLayout) findViewById(R.id.scrolltop_layout);

		findViewById(R.id.scrolltop_btn).setOnClickListener(this);
	}

	/**
	 * Must run after initPages has set listView and inflated filterItemLayout: the banner is added
	 * as the first header and the filter chips as the second, so the chips sit at list position 1.
	 * Both headers are added as not selectable.
	 */
	private void initBannerHeader() {
		bannerView = getLayoutInflater().inflate(
				R.layout.discount_detail_banner_layout, null);

		bannerView.findViewById(R.id.brand_head).setPadding(0, 0, 0, 0);
		brandBannerLayout = (RelativeLayout) bannerView
				.findViewById(R.id.brand_banner);
		brandBackgroundView = (ImageView) bannerView
				.findViewById(R.id.brand_background);
		logoView = (ImageView) bannerView.findViewById(R.id.logo);
		descriptionText = (TextView) bannerView.findViewById(R.id.description);
		myFavouriteLayout = (RelativeLayout) bannerView
				.findViewById(R.id.my_favourite_layout);
		myFavouriteLayout.setOnClickListener(this);
		myFavouriteBkg = (TextView) bannerView
				.findViewById(R.id.my_favourite_bkg);
		myFavouriteNumber = (TextView) bannerView
				.findViewById(R.id.my_favourite_number);

		// Header order matters: renderContent scrolls to position 1 to show the filter chips.
		listView.addHeaderView(bannerView, null, false);

		listView.addHeaderView(filterItemLayout, null, false);

		logoProgressBar = (ProgressBar) findViewById(R.id.logo_pb);
		brandBackgroundView.setOnClickListener(this);
		logoView.setOnClickListener(this);

		hotWindowLayout = (LinearLayout) bannerView
				.findViewById(R.id.jmwapview_hotwindow);
		lineUp = bannerView.findViewById(R.id.sort_btn_line_up);
		hotWindowLayout.setVisibility(View.VISIBLE);
		sortBtnLayoutScroll = (LinearLayout) bannerView
				.findViewById(R.id.sort_btn_layout_scroll);

	}

	/**
	 * Binds the title bar, filter panel, list and footer, reads the partner id and banner from the
	 * intent extras, and starts the first product load. filterItemLayout is inflated and listView
	 * set here before initBannerHeader adds them as headers.
	 */
	@Override
	public void initPages() {
		// 初始化分类筛选按钮参数
		mSortCondition = null;
		mType = "partner";
		mTopTitleBar = (FrameLayout) this.findViewById(R.id.filter_title);
		mTopTitleBar.setVisibility(View.VISIBLE);
		sortTopLayout = (LinearLayout) findViewById(R.id.sort_top);
		sortBtnLayout = (LinearLayout) findViewById(R.id.sort_btn_layout);

		stockTopLayout = (LinearLayout) findViewById(R.id.stock_top);
		stockTopLayout.setVisibility(View.GONE);
		stockTopLayout.setOnClickListener(this);
		// Page name used by the page-enter and filter tracking below and in renderContent.
		eagleEyeCrrentPage = "pop_activities";

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			partnerId = (String) bundle.get("partner_id");
			bannerUrl = (String) bundle.get("banner");
			eagleEyeFromPage = this.getIntent().getStringExtra("fromPage");
			eagleEyeFromType = this.getIntent().getStringExtra("fromType");
			eagleEyeFromPageAttri = this.getIntent().getStringExtra(
					"fromPageAttri");
			eagleEyeFromId = this.getIntent().getStringExtra("fromId");
		}
		// The page-enter event is sent only when a partner id was passed; its attribute string is
		// built from that id.
		if (!TextUtils.isEmpty(partnerId)) {
			eagleEyeCrrentPageAttri = "activityId=" + partnerId;
			EventTracker.trackPageEnter(eagleEyeCrrentPage, eagleEyeFromPage,
					eagleEyeFromType, eagleEyeFromId,
					System.currentTimeMillis(), eagleEyeCrrentPageAttri,
					eagleEyeFromPageAttri);
		}
		// 底部
		footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.footer_view, null, false);
		tvAddFootTips = ((TextView) footerView.findViewById(R.id.tv_tip));

		filterBackView = (TextView) findViewById(R.id.filter_back);
		filterBackView.setOnClickListener(this);
		titleTextView = (FocusTextView) findViewById(R.id.filter_title_textview);

		// Narrow screens, under 720 px wide, limit the title to 8 ems so it fits in the bar.
		if (DensityUtils.getScreenWidth() < 720) {
			titleTextView.setMaxEms(8);
		}

		mLayoutWish = (FrameLayout) findViewById(R.id.activity_wish_layout);

		mTvWish = (TextView) findViewById(R.id.activity_wish);
		mTvWish.setOnClickListener(this);
		mTvWishBkg = (TextView) findViewById(R.id.activity_wish_bkg);

		// 筛选
		stockChoiceText = (TextView) findViewById(R.id.filter_stock_choice);
		// Must come after stockChoiceText is bound, since it sets that view's background.
		updateStockIcon();

		filterBody = (RelativeLayout) this
				.findViewById(R.id.new_filter_body);
		filterBody.setVisibility(View.GONE);
		this.filterFirstList = (LinearLayout) this
				.findViewById(R.id.filter_first_list);
		this.listLine = this.findViewById(R.id.list_line);
		filterSecondList = (FrameLayout) this
				.findViewById(R.id.filter_second_list);
		// Both filter columns and the line between them are forced to the same 294 dp height.
		ViewGroup.LayoutParams filterFirstListParams = filterFirstList.getLayoutParams();
		filterFirstListParams.height = NetworkUtils.dip2px(this, 294.0F);
		filterFirstList.setLayoutParams(filterFirstListParams);
		ViewGroup.LayoutParams listLineParams = listLine.getLayoutParams();
		listLineParams.height = NetworkUtils.dip2px(this, 294.0F);
		listLine.setLayoutParams(listLineParams);
		ViewGroup.LayoutParams filterSecondListParams = filterSecondList
				.getLayoutParams();
		filterSecondListParams.height = NetworkUtils.dip2px(this, 294.0F);
		filterSecondList.setLayoutParams(filterSecondListParams);
		this.mInflater = LayoutInflater.from(this);
		filterItemLayout = (LinearLayout) mInflater.inflate(
				R.layout.show_filter_item_layout, null);
		filterFlowLayout = (FlowLayout) filterItemLayout
				.findViewById(R.id.filter_flow_layout);

		onSaleRadio = (RadioButton) findViewById(R.id.only_show_onsale);
		onSaleRadio.setOnClickListener(this);
		this.findViewById(R.id.only_show_onsale_layout).setOnClickListener(this);

		pullDownView = (PullDownView) this.findViewById(R.id.feeds);
		pullDownView.init();
		pullDownView.setOnRefreshListener(new BrandDiscountRefreshListener(this));
		listView = (ScroolListView) pullDownView.getListView();
		// Set before the first load so the first response redraws the header and fills the list
		// from scratch.
		isRefresh = true;
		// The first load is not silent, so it shows the progress dialog; it starts at page 1 with
		// no sort or filter.
		loadProducts(false, mSortCondition, Integer.parseInt(pageIndex),
				pageSize, shelfId, brandId, categoryId, functionId, priceId,
				"initpage", isStockOnly, 0);

		pullDownView.setPullDownViewOnItemClickListener(new DealItemClickListener(this));
		initBannerHeader();
		initScrollTop();
		findViewById(R.id.share_btn).setOnClickListener(this);

		setIFilterChange(new BrandFilterChangeListener(this));

		listView.setScrollListener(new PageScrollListener(this));

		findViewById(R.id.filter_transparent).setOnClickListener(
				new FilterTransparentClickListener(this));
	}

	/**
	 * Starts a deal request for the given page, sort and filters. silent skips the progress
	 * dialog; tagId is the category filter; refreshMode is passed on to SpringLoadCallback.
	 * Offline, nothing is sent and springHandler keeps the previous response.
	 */
	public void loadProducts(Boolean silent, String sortCondition,
			int page, String pageSize, String shelfId, String brandId,
			String tagId, String effectId, String priceId, String source,
			boolean stockOnly, int refreshMode) {
		// Marks a request as running; the stock toggle refuses to start another while this is
		// true.
		isChecking = true;

		// Offline, the error is shown and any pull-to-refresh animation is stopped, since no
		// response will arrive to end it.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			if (pullDownView != null) {
				pullDownView.notifyRefreshComplete();
			}
		} else {
			if (!silent) {
				showProgressDialog("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u5019...");
			}

			// A loading footer is added only for a further page and only when the list has no
			// footer yet, so repeated paging does not stack footers.
			if (pullDownView != null
					&& pullDownView.getListView().getFooterViewsCount() == 0
					&& loadingMore == true) {
				pullDownView.setFooterView(R.layout.footer_item);
				pullDownView.showFooterView(true);
			}

			// A fresh handler per request means the fields of the previous response are no longer
			// reachable here once this call returns.
			springHandler = new BrandDiscountDetailSpringHandler();
			// The API takes shelf, category (tagId), price, brand and function in that order,
			// which differs from this method's own parameter order.
			ActiveListApi.requestActiveDeals(
					null,
					this,
					springHandler,
					"partner",
					partnerId,
					sortCondition,
					String.valueOf(page),
					pageSize,
					extraParam,
					shelfId, tagId, priceId,
					brandId, effectId, stockOnly, false,
					null,
					new SpringLoadCallback(this, mContext,
							refreshMode));
		}
	}

	/**
	 * Loads a bitmap off the main thread into bannerBitmap and reports back through uiHandler: 668
	 * on success, and 667 on failure only when notifyOnFailure is set.
	 */
	class ImageLoadThread extends Thread {
		private String imageUrl;
		private boolean notifyOnFailure = false;

		public ImageLoadThread(String urlParam) {
			imageUrl = urlParam;
		}

		public ImageLoadThread(String urlParam, boolean notify) {
			imageUrl = urlParam;
			notifyOnFailure = notify;
		}

		/**
		 * Invalid or null URLs end the thread without a message; no message is sent if the
		 * activity is finishing after the load.
		 */
		@Override
		public void run() {
			if (imageUrl == null || !URLUtil.isValidUrl(imageUrl)) {
				return;
			}
			final ImageRequest imageRequest = new ImageRequest(imageUrl,
					System.currentTimeMillis());
			bannerBitmap = mImageFactory.loadBitmap(BrandDiscountDetailActivity.this,
					imageRequest, true);
			if (uiHandler == null || isFinishing()) {
				return;
			}
			if (bannerBitmap != null) {
				uiHandler.sendEmptyMessage(668);
			} else if (notifyOnFailure) {
				uiHandler.sendEmptyMessage(667);
			}
		}
	}

	/**
	 * Closes the progress dialog and redraws the list; it does nothing else when no adapter exists
	 * yet.
	 */
	public void refreshAdapter() {
		cancelProgressDialog();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the like count and state from checkLikeHandler, or hides the favourite control when no
	 * check has been requested. A count over 9999 is shown as 9999+, for example "12345" becomes
	 * "9999+". A count that does not parse leaves num at 0, so the raw text is shown unchanged.
	 */
	protected void updateLikeState() {
		if (checkLikeHandler == null) {
			myFavouriteLayout.setVisibility(View.GONE);
			return;
		}
		// A logged-out user is always shown as not liked, whatever the server reported.
		isFavourited = checkLikeHandler.isLiked;
		if (!isLogin(self)) {
			isFavourited = false;
		}
		// Liked shows the background view and one opaque text colour; not liked hides it and uses
		// a grey one.
		if (isFavourited) {
			myFavouriteBkg.setVisibility(View.VISIBLE);
			myFavouriteNumber.setTextColor(0xFFED145B);
		} else {
			myFavouriteBkg.setVisibility(View.GONE);
			myFavouriteNumber.setTextColor(0xFF5A5A5A);
		}
		int num = 0;
		try {
			num = Integer.parseInt(checkLikeHandler.likeCount);
		} catch (Exception e) {
		}
		if (num > 9999) {
			myFavouriteNumber.setText("9999" + "+");
		} else {
			myFavouriteNumber.setText(checkLikeHandler.likeCount);
		}
		myFavouriteNumber.setVisibility(View.VISIBLE);

		// The six add and remove animations are loaded again, with new listeners, on every call.
		likeAddAnimation = AnimationUtils.loadAnimation(self,
				R.anim.anim_like_add);
		likeAddAnimation.setAnimationListener(new LikeAddAnimationListener(this));

		likeRemoveAnimation = AnimationUtils.loadAnimation(self,
				R.anim.anim_like_remove);
		likeRemoveAnimation.setAnimationListener(new LikeRemoveAnimationListener(this));

		likeNumberAddAnimation = AnimationUtils.loadAnimation(self,
				R.anim.anim_like_number_add);
		likeNumberAddAnimation
				.setAnimationListener(new LikeNumberAddAnimationListener(this));

		likeNumberAddAfterAnimation = AnimationUtils.loadAnimation(self,
				R.anim.anim_like_number_add_after);
		likeNumberAddAfterAnimation
				.setAnimationListener(new LikeNumberAddAfterAnimationListener(this));

		likeNumberRemoveAnimation = AnimationUtils.loadAnimation(self,
				R.anim.anim_like_number_remove);
		likeNumberRemoveAnimation
				.setAnimationListener(new LikeNumberRemoveAnimationListener(this));

		likeNumberRemoveAfterAnimation = AnimationUtils.loadAnimation(self,
				R.anim.anim_like_number_remove_after);
		likeNumberRemoveAfterAnimation
				.setAnimationListener(new LikeNumberRemoveAfterAnimationListener(this));

		myFavouriteLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Each add or cancel uses its own handler, which is passed to the callback so the result is
	 * read from the same object.
	 */
	private void addFavourite(String favouriteId) {
		AddMyFavouriteHandler handler = new AddMyFavouriteHandler();
		FavouriteApi.addFavourite(this, handler, "", favouriteId,
				new AddFavouriteCallback(this, mContext, handler));
	}

	private void cancelFavourite(String favouriteId) {
		AddMyFavouriteHandler handler = new AddMyFavouriteHandler();
		FavouriteApi.removeFavourite(this, handler, "", favouriteId,
				new CancelFavouriteCallback(this, mContext, handler));
	}

	/**
	 * Replaces checkLikeHandler, which updateLikeState reads; the result arrives through
	 * CheckLikeCallback.
	 */
	protected void requestLikeCheck(String favouriteId) {
		checkLikeHandler = new BrandCheckLikeHanlder();

		CheckLikeCallback callBack = new CheckLikeCallback(this, this);
		FavouriteApi.checkLike(this, checkLikeHandler, "", favouriteId, callBack);
	}

	/**
	 * Result code 1001 with request 100 or 99 adds a wish for the activity id in the latest
	 * response. Result 1001 with request 502 or 500 replays the stored hot add-like, but only when
	 * parameters were saved.
	 */
	@Override
	protected void onActivityResult(int paramInt1, int paramInt2,
									Intent paramIntent) {
		if ((paramInt1 == 100 || paramInt1 == 99)
				&& paramInt2 == 1001) {
			activityAddWish(springHandler.wishActivityId, "partner", AlertMessages.WISH_TIP);
			return;
		}
		if ((paramInt1 == 502 || paramInt1 == 500)
				&& paramInt2 == 1001 && mSchemeJumpParams != null) {
			this.handleHotAddLike(mSchemeJumpParams, "partner\u4e13\u573a\u9875");
		}
	}

	@Override
	public void setContentView(int paramInt) {
		setContentView(getLayoutInflater().inflate(paramInt, null));
	}

	/**
	 * Gives the view MATCH_PARENT in both directions, since a view inflated without a root has no
	 * layout params of its own.
	 */
	@Override
	public void setContentView(View paramView) {
		// The int overload inflates with a null root
		// and routes here.
		setContentView(paramView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Does nothing until an adapter exists. It flips the adapter's on-sale-only flag, shows the
	 * state on the radio button, and runs the refresh on a new thread behind a progress dialog.
	 */
	private void toggleOnSaleFilter() {
		if (adapter != null) {
			showProgressDialog();
			boolean currentVisible = adapter.isOnlyOnSale();
			adapter.setOnlyOnSale(!currentVisible);

			onSaleRadio.setSelected(adapter.isOnlyOnSale());

			new Thread(new OnSaleRefreshRunnable(this)).start();
		}

	}

	/**
	 * Rebuilds the chip row from the current filter names. A delete-all chip always comes first,
	 * then stock, shelf, brand, category, function and price chips, each only when its value is
	 * not empty. Each chip is 27 dp high with 15 px margins, and its width comes from
	 * measureTextWidth. Views for chips not shown are set to null, so their listeners can't be
	 * reached.
	 */
	protected void renderFilterButtons(LinearLayout topLayout,
									   FlowLayout flowLayout) {
		String stockText = "";
		String shelfText = "";
		String brandText = "";
		String functionText = "";
		String categoryText = "";
		String priceText = "";
		// With no filter active, every chip text stays empty and the row is hidden below;
		// otherwise the current names are copied in.
		if (!isStockOnly && TextUtils.isEmpty(shelfName)
				&& TextUtils.isEmpty(brandName)
				&& TextUtils.isEmpty(functionName)
				&& TextUtils.isEmpty(categoryName)
				&& TextUtils.isEmpty(priceName)) {
			stockText = "";
		} else {
			stockText = isStockOnly ? "\u6709\u8d27" : "";
			shelfText = shelfName;
			brandText = brandName;
			functionText = functionName;
			categoryText = categoryName;
			priceText = priceName;
		}
		// The label that build*Data gives the leading entry counts as empty, so choosing that
		// entry shows no chip.
		if (isStockOnly || !isEmptyFilterValue(shelfText)
				|| !isEmptyFilterValue(brandText)
				|| !isEmptyFilterValue(functionText)
				|| !isEmptyFilterValue(categoryText)
				|| !isEmptyFilterValue(priceText)) {
			topLayout.setVisibility(View.VISIBLE);
			topLayout.setPadding(0, 0, 0, 0);
			flowLayout.removeAllViews();
			LayoutInflater mInflater = LayoutInflater.from(this);
			this.filterItemCount = (TextView) topLayout
					.findViewById(R.id.filter_item_count);
			// Reads the total from springHandler, so a response must already be present when chips
			// are shown.
			this.filterCount = springHandler.totalCount;
			if (!TextUtils.isEmpty(this.filterCount)) {
				this.filterItemCount.setVisibility(View.VISIBLE);
				this.filterItemCount.setText(this.filterCount + "\u4ef6");
			} else {
				this.filterItemCount.setVisibility(View.GONE);
			}

			LinearLayout typeLablelLayout = (LinearLayout) mInflater.inflate(
					R.layout.filter_btn_delete_all_item, null);
			ViewGroup.MarginLayoutParams deleteAllLayoutParams = new ViewGroup.MarginLayoutParams(
					NetworkUtils.dip2px(this, 29.0F), NetworkUtils.dip2px(this,
					27.0F));
			deleteAllLayoutParams.setMargins(15, 15, 15, 15);
			typeLablelLayout.setLayoutParams(deleteAllLayoutParams);
			flowLayout.addView(typeLablelLayout);
			deleteAllLayout = typeLablelLayout;
			deleteAllLayout.setOnClickListener(new DeleteAllClickListener(this));
			if (!isEmptyFilterValue(stockText)) {
				typeLablelLayout = (LinearLayout) mInflater.inflate(
						R.layout.filter_btn_item, null);
				ViewGroup.MarginLayoutParams typeLablelLayoutParams = new ViewGroup.MarginLayoutParams(
						NetworkUtils.dip2px(this,
								measureTextWidth(stockText)),
						NetworkUtils.dip2px(this, 27.0F));
				typeLablelLayoutParams.setMargins(15, 15, 15, 15);
				typeLablelLayout.setLayoutParams(typeLablelLayoutParams);
				this.stockItemLayout = typeLablelLayout;
				this.stockItemText = ((TextView) typeLablelLayout
						.findViewById(R.id.filter_btn_item_textview));
				this.stockItemText.setText(stockText);
				flowLayout.addView(typeLablelLayout);
				this.stockItemLayout
						.setOnClickListener(new StockTagClickListener(this));
			} else {
				this.stockItemLayout = null;
				this.stockItemText = null;
			}
			if (!isEmptyFilterValue(shelfText)) {
				typeLablelLayout = (LinearLayout) mInflater.inflate(
						R.layout.filter_btn_item, null);
				ViewGroup.MarginLayoutParams typeLablelLayoutParams = new ViewGroup.MarginLayoutParams(
						NetworkUtils.dip2px(this,
								measureTextWidth(shelfText)),
						NetworkUtils.dip2px(this, 27.0F));
				typeLablelLayoutParams.setMargins(15, 15, 15, 15);
				typeLablelLayout.setLayoutParams(typeLablelLayoutParams);
				this.shelfItemLayout = typeLablelLayout;
				this.shelfItemText = ((TextView) typeLablelLayout
						.findViewById(R.id.filter_btn_item_textview));
				this.shelfItemText.setText(shelfText);
				flowLayout.addView(typeLablelLayout);
				this.shelfItemLayout.setOnClickListener(new ShelfTagClickListener(this));
			} else {
				this.shelfItemLayout = null;
				this.shelfItemText = null;
			}
			if (!isEmptyFilterValue(brandText)) {
				typeLablelLayout = (LinearLayout) mInflater.inflate(
						R.layout.filter_btn_item, null);
				ViewGroup.MarginLayoutParams typeLablelLayoutParams = new ViewGroup.MarginLayoutParams(
						NetworkUtils.dip2px(this,
								measureTextWidth(brandText)),
						NetworkUtils.dip2px(this, 27.0F));
				typeLablelLayoutParams.setMargins(15, 15, 15, 15);
				typeLablelLayout.setLayoutParams(typeLablelLayoutParams);
				this.brandItemLayout = typeLablelLayout;
				this.brandItemText = ((TextView) typeLablelLayout
						.findViewById(R.id.filter_btn_item_textview));
				this.brandItemText.setText(brandText);
				flowLayout.addView(typeLablelLayout);
				this.brandItemLayout.setOnClickListener(new BrandTagClickListener(this));
			} else {
				this.brandItemLayout = null;
				this.brandItemText = null;
			}
			if (!isEmptyFilterValue(categoryText)) {
				typeLablelLayout = (LinearLayout) mInflater.inflate(
						R.layout.filter_btn_item, null);
				ViewGroup.MarginLayoutParams typeLablelLayoutParams = new ViewGroup.MarginLayoutParams(
						NetworkUtils.dip2px(this,
								measureTextWidth(categoryText)),
						NetworkUtils.dip2px(this, 27.0F));
				typeLablelLayoutParams.setMargins(15, 15, 15, 15);
				typeLablelLayout.setLayoutParams(typeLablelLayoutParams);
				this.categoryFilterLayout = typeLablelLayout;
				this.categoryFilterText = ((TextView) typeLablelLayout
						.findViewById(R.id.filter_btn_item_textview));
				this.categoryFilterText.setText(categoryText);
				flowLayout.addView(typeLablelLayout);
				this.categoryFilterLayout
						.setOnClickListener(new CategoryTagClickListener(this));
			} else {
				this.categoryFilterLayout = null;
				this.categoryFilterText = null;
			}
			if (!isEmptyFilterValue(functionText)) {
				typeLablelLayout = (LinearLayout) mInflater.inflate(
						R.layout.filter_btn_item, null);
				ViewGroup.MarginLayoutParams typeLablelLayoutParams = new ViewGroup.MarginLayoutParams(
						NetworkUtils.dip2px(this,
								measureTextWidth(functionText)),
						NetworkUtils.dip2px(this, 27.0F));
				typeLablelLayoutParams.setMargins(15, 15, 15, 15);
				typeLablelLayout.setLayoutParams(typeLablelLayoutParams);
				this.functionItemLayout = typeLablelLayout;
				this.functionFilterText = ((TextView) typeLablelLayout
						.findViewById(R.id.filter_btn_item_textview));
				this.functionFilterText.setText(functionText);
				flowLayout.addView(typeLablelLayout);
				this.functionItemLayout
						.setOnClickListener(new FunctionTagClickListener(this));
			} else {
				this.functionItemLayout = null;
				this.functionFilterText = null;
			}
			if (!isEmptyFilterValue(priceText)) {
				typeLablelLayout = (LinearLayout) mInflater.inflate(
						R.layout.filter_btn_item, null);
				ViewGroup.MarginLayoutParams typeLablelLayoutParams = new ViewGroup.MarginLayoutParams(
						NetworkUtils.dip2px(this,
								measureTextWidth(priceText)),
						NetworkUtils.dip2px(this, 27.0F));
				typeLablelLayoutParams.setMargins(15, 15, 15, 15);
				typeLablelLayout.setLayoutParams(typeLablelLayoutParams);
				this.priceFilterLayout = typeLablelLayout;
				this.priceFilterText = ((TextView) typeLablelLayout
						.findViewById(R.id.filter_btn_item_textview));
				this.priceFilterText.setText(priceText);
				flowLayout.addView(typeLablelLayout);
				this.priceFilterLayout.setOnClickListener(new PriceTagClickListener(this));
			} else {
				this.priceFilterLayout = null;
				this.priceFilterText = null;
			}

		} else {
			// Hides the row and pulls it up by its own height with negative top padding; before
			// the first layout its height is 0, so a -1000 px padding is used instead.
			topLayout.setVisibility(View.GONE);
			topLayout.setPadding(0, -topLayout.getHeight(), 0, 0);

			if (topLayout.getHeight() == 0) {
				topLayout.setPadding(0, -1000, 0, 0);
			}

		}
	}

	/**
	 * Estimates a chip width from an 11 px paint. Labels of 14 bytes or fewer use their own
	 * measured width; 15-byte and 18-byte labels use fixed sample texts; any longer or other
	 * length uses a third sample. 31 is then added. Byte length uses the platform default charset;
	 * in UTF-8 a label of five CJK characters is 15 bytes, so it gets the first sample's width
	 * plus 31. Callers pass the result to dip2px as if it were dp.
	 */
	protected int measureTextWidth(String text) {
		Paint p = new Paint();
		p.setTextSize(11);
		float perTextWidth = p.measureText(text);
		int length = text.getBytes().length;
		// long labels are measured with a fixed sample text of the matching size
		int allTextWidth = (int) (length <= 14 ? perTextWidth
				: (length == 15) ? p.measureText("\u8fd9\u662f\u4e94\u4e2a\u5b57") : length == 18 ?
				p.measureText("\u8eab\u4f53\u62a4\u7406\u5957...") : p.measureText("\u819c\u6cd5/\u4e16\u5bb619..."));

		allTextWidth += 31;
		return allTextWidth;
	}

	/**
	 * Empty text and the label of the leading entry in each filter list both count as no filter.
	 */
	protected boolean isEmptyFilterValue(String text) {
		if (TextUtils.isEmpty(text) || "\u5168\u90e8".equals(text)) {
			return true;
		}
		return false;
	}

	/**
	 * Frees the banner bitmap unless it is already recycled, then releases the list and marks the
	 * page inactive.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bannerBitmap != null && !bannerBitmap.isRecycled()) {
			bannerBitmap.recycle();
		}
		recycle(listView);
		System.gc();
		isActive = false;
	}

	/**
	 * Back first closes an open filter panel and uses up the key; otherwise normal back handling
	 * runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				if (this.filterBody.getVisibility() == View.VISIBLE) {
					setFilterOpenOrClose();
					return true;
				}
				break;
			}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Unlike the other builders, this one skips an empty shelf list as well as a null one, and
	 * leaves the previous list in place. Entries with an empty id are dropped because the leading
	 * entry already uses the empty id.
	 */
	private void buildHallData() {
		if (springHandler == null || springHandler.shelfList == null
				|| springHandler.shelfList.size() == 0) {
			return;
		}
		this.mHallDataList = new ArrayList<SpecialTimePopItem>();
		SpecialTimePopItem item = new SpecialTimePopItem();
		item.typeName = "\u5168\u90e8";
		item.typeId = "";
		this.mHallDataList.add(item);
		for (BrandDiscountDetailSpringHandler.ShelfInfo info : springHandler.shelfList) {
			if ("".equals(info.id)) {
				continue;
			}
			item = new SpecialTimePopItem();
			item.typeId = info.id;
			item.typeName = info.name;
			this.mHallDataList.add(item);
		}
	}

	/**
	 * The brand, category, function and price builders share one shape: a leading entry with the
	 * empty id, then every response entry in order. An empty response list yields just the leading
	 * entry; a null list keeps the earlier list.
	 */
	private void buildBrandData() {
		if (springHandler == null || springHandler.brandList == null) {
			return;
		}
		this.mBrandDataList = new ArrayList<SpecialTimePopItem>();
		SpecialTimePopItem item = new SpecialTimePopItem();
		item.typeName = "\u5168\u90e8";
		item.typeId = "";
		this.mBrandDataList.add(item);
		for (BrandDiscountDetailSpringHandler.FilterInfo info : springHandler.brandList) {
			item = new SpecialTimePopItem();
			item.typeId = info.id;
			item.typeName = info.name;
			this.mBrandDataList.add(item);
		}
	}

	private void buildCategoryData() {
		if (springHandler == null || springHandler.categoryList == null) {
			return;
		}
		this.mCategoryDataList = new ArrayList<SpecialTimePopItem>();
		SpecialTimePopItem item = new SpecialTimePopItem();
		item.typeName = "\u5168\u90e8";
		item.typeId = "";
		this.mCategoryDataList.add(item);
		for (BrandDiscountDetailSpringHandler.FilterInfo info : springHandler.categoryList) {
			item = new SpecialTimePopItem();
			item.typeId = info.id;
			item.typeName = info.name;
			this.mCategoryDataList.add(item);
		}
	}

	private void buildEffectData() {
		if (springHandler == null || springHandler.functionList == null) {
			return;
		}
		this.mEffectDataList = new ArrayList<SpecialTimePopItem>();
		SpecialTimePopItem item = new SpecialTimePopItem();
		item.typeName = "\u5168\u90e8";
		item.typeId = "";
		this.mEffectDataList.add(item);
		for (BrandDiscountDetailSpringHandler.FilterInfo info : springHandler.functionList) {
			item = new SpecialTimePopItem();
			item.typeId = info.id;
			item.typeName = info.name;
			this.mEffectDataList.add(item);
		}
	}

	private void buildPriceData() {
		if (springHandler == null || springHandler.priceList == null) {
			return;
		}
		this.mPriceDataList = new ArrayList<SpecialTimePopItem>();
		SpecialTimePopItem item = new SpecialTimePopItem();
		item.typeName = "\u5168\u90e8";
		item.typeId = "";
		this.mPriceDataList.add(item);
		for (BrandDiscountDetailSpringHandler.FilterInfo info : springHandler.priceList) {
			item = new SpecialTimePopItem();
			item.typeId = info.id;
			item.typeName = info.name;
			this.mPriceDataList.add(item);
		}
	}

	/**
	 * The lists must be built before resolveFilterNames, which looks names up in them, and both
	 * run before setFilterLayout gets the page label.
	 */
	protected void initFilterData() {
		buildHallData();
		buildBrandData();
		buildCategoryData();
		buildEffectData();
		buildPriceData();
		resolveFilterNames();
		setFilterLayout("partner\u4e13\u573a\u9875");

	}

	/**
	 * Fills in a display name only when its id is set and its name is still empty, using the first
	 * list entry with the same id. For example shelfId "12" with an empty shelfName takes the name
	 * of the entry whose id is "12"; if no entry matches, the name stays empty.
	 */
	protected void resolveFilterNames() {
		if (!TextUtils.isEmpty(shelfId) && TextUtils.isEmpty(shelfName)
				&& mHallDataList != null && mHallDataList.size() > 0) {
			for (SpecialTimePopItem shelf : mHallDataList) {
				if (shelf.typeId.equals(shelfId)) {
					shelfName = shelf.typeName;
					break;
				}
			}
		}
		if (!TextUtils.isEmpty(brandId) && TextUtils.isEmpty(brandName)
				&& mBrandDataList != null && mBrandDataList.size() > 0) {
			for (SpecialTimePopItem brand : mBrandDataList) {
				if (brand.typeId.equals(brandId)) {
					brandName = brand.typeName;
					break;
				}
			}
		}
		if (!TextUtils.isEmpty(categoryId) && TextUtils.isEmpty(categoryName)
				&& mCategoryDataList != null && mCategoryDataList.size() > 0) {
			for (SpecialTimePopItem category : mCategoryDataList) {
				if (category.typeId.equals(categoryId)) {
					categoryName = category.typeName;
					break;
				}
			}
		}
		if (!TextUtils.isEmpty(functionId) && TextUtils.isEmpty(functionName)
				&& mEffectDataList != null && mEffectDataList.size() > 0) {
			for (SpecialTimePopItem effect : mEffectDataList) {
				if (effect.typeId.equals(functionId)) {
					functionName = effect.typeName;
					break;
				}
			}
		}
		if (!TextUtils.isEmpty(priceId) && TextUtils.isEmpty(priceName)
				&& mPriceDataList != null && mPriceDataList.size() > 0) {
			for (SpecialTimePopItem price : mPriceDataList) {
				if (price.typeId.equals(priceId)) {
					priceName = price.typeName;
					break;
				}
			}
		}
	}

	/**
	 * Shows the on or off radio drawable to match isStockOnly.
	 */
	protected void updateStockIcon() {
		if (isStockOnly) {
			stockChoiceText.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.filter_radio_on));
		} else {
			stockChoiceText.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.filter_radio_off));
		}
	}

	/**
	 * Turns the latest response into the page. Header parts (banner, logo, description, title,
	 * share list) are redrawn only on a refresh render. Deals are then either put in place of the
	 * list or appended to it, the end-of-list footer is placed, filter tracking is sent, and the
	 * shop info is shown. With no deals, the list is emptied and the footer shows the empty-result
	 * tip.
	 */
	public void renderContent() {
		if (springHandler == null) {
			return;
		}

		if (springHandler.bannerInfo != null) {
			logoUrl = springHandler.bannerInfo.img;

		}

		// Sort buttons, chips, filter lists and wish door are refreshed on every render, including
		// page appends.
		setSortBtn(springHandler.sortInfo, true);

		renderFilterButtons(filterItemLayout, filterFlowLayout);
		initFilterData();

		setWishDoor(springHandler.wishDoor);

		// The hot web view is loaded from the first response only.
		if (firstLoad) {
			hotWebLoad(springHandler.hotWebUrl, springHandler.hotWebId, uiHandler);
			firstLoad = false;
		}

		if (springHandler != null && isRefresh) {
			if (SdkConfig.autoLoadImage) {
				brandBackgroundView
						.setBackgroundResource(R.drawable.weiboshare_bg);
			} else {
				brandBackgroundView
						.setBackgroundResource(R.drawable.img_rect_hor_clickload);
			}

			// Failure is reported for the banner too (notify set), unlike a load with the
			// one-argument constructor.
			new ImageLoadThread(springHandler.bannerUrl, true).start();

			logoView.setBackgroundResource(R.drawable.weiboshare_bg);
			if (logoUrl != null && !"".equals(logoUrl) ) {
				inflateImageExt(logoUrl, logoView,
						SdkConfig.autoLoadImage, this.brandBannerLayout, true,
						null, false);
			}

			String description = springHandler.description;
			if (!TextUtils.isEmpty(description)) {
				descriptionText.setText(description);
			}

			this.titleTextView.setText(springHandler.title);
			// Share entries are copied field by field; the share button is shown only when at
			// least one entry exists.
			shareInfoList.clear();
			if (springHandler != null && springHandler.shareList != null
					&& springHandler.shareList.size() > 0) {
				for (int i = 0; i < springHandler.shareList.size(); i++) {
					ShareContent content = new ShareContent();
					content.platform = springHandler.shareList.get(i).share_platform;
					content.link = (springHandler.shareList.get(i).share_link);
					content.text = (springHandler.shareList.get(i).share_text);
					content.title = (springHandler.shareList.get(i).share_title);
					content.imageUrls = (springHandler.shareList.get(i).share_image_url_set);
					shareInfoList.add(content);
				}
				findViewById(R.id.share_btn).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.share_btn).setVisibility(View.GONE);
			}

		}

		if (springHandler != null && springHandler.deals != null
				&& springHandler.deals.size() > 0) {
			// Drops any end-of-list footer before deciding below whether this page needs it again.
			pullDownView.getListView().removeFooterView(
					footerView);
			// On a refresh render the lists are emptied and the adapter, created if needed, is set
			// on the list again. With an activity id, the adapter also gets an activityId=<id>
			// parameter.
			if (isRefresh) {
				dealsList.clear();
				popItemList.clear();
				isRefresh = false;
				if (adapter == null) {
					if (TextUtils.isEmpty(springHandler.activityId)) {
						adapter = new OnSaleFilterDealListAdapter(
								BrandDiscountDetailActivity.this,
								dealsList,
								"partner\u4e13\u573a\u9875");
					} else {
						String param = "activityId="
								+ springHandler.activityId;
						adapter = new OnSaleFilterDealListAdapter(BrandDiscountDetailActivity.this,
								dealsList,
								param,
								"partner\u4e13\u573a\u9875");
					}
				}
				listView.setAdapter(adapter);
			}

			if (dealsList != null && springHandler != null
					&& springHandler.deals != null) {
				// A filter click empties the list once more so the new page is not added after the
				// old results.
				if (isFilterClick) {
					isFilterClick = false;
					dealsList.clear();
				}
				dealsList.addAll(springHandler.deals);

			}

			if (adapter == null) {
				if (TextUtils.isEmpty(springHandler.activityId)) {
					adapter = new OnSaleFilterDealListAdapter(
							BrandDiscountDetailActivity.this,
							dealsList,
							"partner\u4e13\u573a\u9875");
				} else {
					String param = "activityId="
							+ springHandler.activityId;
					adapter = new OnSaleFilterDealListAdapter(BrandDiscountDetailActivity.this,
							dealsList,
							param,
							"partner\u4e13\u573a\u9875");
				}
				listView.setAdapter(adapter);
			}
			if (adapter != null) {
				adapter.setDataReady(true);
				adapter.setScrollPosition(scrollPosition);
				adapter.notifyDataSetChanged();
			}
			// Sets the adapter's on-sale-only flag again only when it is already on.
			boolean show = false;
			if (adapter != null) {
				show = adapter.isOnlyOnSale();
			}
			if (show) {
				adapter.setOnlyOnSale(show);
			}

			// After a further page, the end footer is added only when the page just loaded is the
			// last one; for example pageCount "3" and pageIndex "3" adds it, while "3" and "2"
			// removes it.
			if (loadingMore) {
				pageLoaded = true;
				loadingMore = false;
				if (adapter != null) {
					adapter.setDataReady(true);
					adapter.setScrollPosition(scrollPosition);
					adapter.notifyDataSetChanged();
				}
				pullDownView.mRemoveFootView();
				if (Integer.parseInt(springHandler.pageCount) == Integer
						.parseInt(pageIndex)) {

					pullDownView.showFooterView(false);
					footerView.setVisibility(View.VISIBLE);
					tvAddFootTips
							.setText("\u5df2\u5230\u5f53\u524d\u9875\u9762\u6700\u5e95\u90e8\uff0c\u770b\u770b\u5176\u5b83\u9875\u9762\u5427~");
					pullDownView.getListView().addFooterView(
							footerView);

				} else {
					pullDownView.getListView().removeFooterView(
							footerView);
				}
			} else {
				// After a first-page render, a single-page response also removes the pull-down
				// footer, and the scroll listener is replaced by ContentScrollListener.
				pageLoaded = true;
				if (Integer.parseInt(springHandler.pageCount) == 1) {
					pullDownView.mRemoveFootView();

				}
				if (Integer.parseInt(springHandler.pageCount) == Integer
						.parseInt(pageIndex)) {
					footerView.setVisibility(View.VISIBLE);
					tvAddFootTips
							.setText("\u5df2\u5230\u5f53\u524d\u9875\u9762\u6700\u5e95\u90e8\uff0c\u770b\u770b\u5176\u5b83\u9875\u9762\u5427~");
					pullDownView.getListView().addFooterView(
							footerView);
				} else {
					pullDownView.getListView().removeFooterView(
							footerView);
				}
				listView.setScrollListener(new ContentScrollListener(this));
			}
			try {
				if (mCategoryDataList != null
						&& mCategoryDataList.size() > 0) {

					for (int i = 0; i < mCategoryDataList.size(); i++) {

						SpecialTimePopItem typeItem = mCategoryDataList
								.get(i);
						if (typeItem != null) {
							if (selectedCategory.equals(typeItem.typeName)) {
							}
						}
					}
				}
			} catch (Exception e) {
			}
			listReady = true;
			// Tracking runs only when a filter mode was recorded. The result count defaults to 0
			// when the total does not parse, which reports the nothing-found result type; each '|'
			// in the sort condition becomes '_'.
			if (mEagleSearchType != null) {
				int resultCnt = 0;
				try {
					resultCnt = Integer.parseInt(springHandler.totalCount);
				} catch (Exception ex) {
				}
				String conditionStr = mSortCondition.replace("|", "_");
				if (resultCnt > 0) {
					sendFilterTrack(
							conditionStr,
							"",
							ProductListActivity.SearchResultType.HAVE,
							resultCnt,
							brandId,
							categoryId,
							functionId,
							priceId,
							mEagleSearchType,
							eagleEyeCrrentPage,
							eagleEyeCrrentPageAttri,
							"");
				} else {
					sendFilterTrack(
							conditionStr,
							"",
							ProductListActivity.SearchResultType.NOTHING,
							resultCnt,
							brandId,
							categoryId,
							functionId,
							priceId,
							mEagleSearchType,
							eagleEyeCrrentPage,
							eagleEyeCrrentPageAttri,
							"");
				}
				// clear tracking cache
				mEagleSearchType = null;
			}
			// set listview's position
			if (adapter != null && mIsFilter) {
				mIsFilter = false;
				listView.setSelectionFromTop(1,
						NetworkUtils.dip2px(this, 41.0F));
			}

			ShopRateView shopRate = (ShopRateView) findViewById(R.id.shop_info);
			shopRate.setShopInfo(springHandler.shopInfo, false);
			shopRate.refresh();
			shopRate.setOnClickListener(new ShopRateClickListener(this));
		} else {
			pullDownView.getListView().removeFooterView(
					footerView);
			pullDownView.getListView().addFooterView(
					footerView);
			tvAddFootTips.setText("\u6ca1\u6709\u7b26\u5408\u6761\u4ef6\u7684\u5546\u54c1");

			// On a refresh render the lists are cleared and the pull-down footer hidden, the tip
			// footer is added again, and an adapter is created if needed and set on the list.
			if (isRefresh) {
				dealsList.clear();
				popItemList.clear();
				pullDownView.getListView().removeFooterView(
						footerView);

				pullDownView.mRemoveFootView();
				pullDownView.showFooterView(false);
				isRefresh = false;
				pullDownView.getListView().addFooterView(
						footerView);

				if (adapter == null) {
					if (TextUtils.isEmpty(springHandler.activityId)) {
						adapter = new OnSaleFilterDealListAdapter(
								BrandDiscountDetailActivity.this,
								dealsList,
								"partner\u4e13\u573a\u9875");
					} else {
						String param = "activityId="
								+ springHandler.activityId;
						adapter = new OnSaleFilterDealListAdapter(BrandDiscountDetailActivity.this,
								dealsList,
								param,
								"partner\u4e13\u573a\u9875");
					}
				}
				listView.setAdapter(adapter);
			}
			// Any existing adapter is then replaced by a fresh one over the emptied list, built
			// without the activityId parameter.
			if (adapter != null) {
				dealsList.clear();
				adapter = new OnSaleFilterDealListAdapter(BrandDiscountDetailActivity.this,
						dealsList,
						"partner\u4e13\u573a\u9875");
				listView.setAdapter(adapter);
				adapter.setDataReady(true);
				adapter.setScrollPosition(scrollPosition);
				adapter.notifyDataSetChanged();
			}

			// Removes the pull-down loading footer if the list still has any footer views.
			if (pullDownView.getListView().getFooterViewsCount() > 0) {
				pullDownView.mRemoveFootView();
			}

		}

	}

	/**
	 * Builds the query string for a search tracking event, chosen by searchType. SEARCH sends word
	 * and result; FILT sends the filter ids, price section, word and result; SORT sends the filter
	 * ids, price section, word and sort instead of a result. Every mode ends with searchVersion,
	 * empty when none is given.
	 */
	private void sendFilterTrack(String sortCondition, String searchWord,
			ProductListActivity.SearchResultType resultType, int resultCount,
			String filterBrandId, String filterCategoryId,
			String filterFunctionId, String filterPriceId,
			SelreLorBaseActivity.FilterMode searchType, String currentPage,
			String currentPageAttri, String searchVersion) {
		// A price id that is not empty, "null" or a lone "|" is wrapped in brackets with '|'
		// turned into '-', for example "100|200" gives "[100-200]"; otherwise the section is
		// empty.
		String priceSection = (!"null".equals(filterPriceId)
				&& !TextUtils.isEmpty(filterPriceId) && !"|".equals(filterPriceId)
				? "[" + filterPriceId + "]" : "").replace("|", "-");
		StringBuilder builder = new StringBuilder();
		if (searchType == SelreLorBaseActivity.FilterMode.SEARCH) {
			builder.append("searchWord=").append(searchWord)
					.append("&resultType=").append(resultType.getValue())
					.append("&resultCnt=").append(resultCount);
		} else if (searchType == SelreLorBaseActivity.FilterMode.FILT) {
			builder.append("brandId=").append(filterBrandId)
					.append("&categoryId=").append(filterCategoryId)
					.append("&functionId=").append(filterFunctionId)
					.append("&pricesection=").append(priceSection)
					.append("&searchWord=").append(searchWord)
					.append("&resultType=").append(resultType.getValue())
					.append("&resultCnt=").append(resultCount);
		} else if (searchType == SelreLorBaseActivity.FilterMode.SORT) {
			builder.append("brandId=").append(filterBrandId)
					.append("&categoryId=").append(filterCategoryId)
					.append("&functionId=").append(filterFunctionId)
					.append("&pricesection=").append(priceSection)
					.append("&searchWord=").append(searchWord)
					.append("&sort=").append(sortCondition);
		}
		builder.append("&searchVersion=").append(
				TextUtils.isEmpty(searchVersion) ? "" : searchVersion);
		EventTracker.trackSearchEvent(searchType.getEventName(), currentPage,
				System.currentTimeMillis(), builder.toString(), currentPageAttri);
	}

	/**
	 * ActivityPageInfo values: a fixed page label, the activity id held in mActivityId, and the
	 * page type name.
	 */
	@Override
	public String getActivityTitle() {
		return "partner\u4e13\u573a\u9875";
	}

	@Override
	public String getActivityId() {
		return mActivityId;
	}

	@Override
	public String getPageName() {
		return "partner";
	}
}
