/*
 * An Android screen with a horizontal tab strip of navigation images, and under it either a
 * pull-down list of deals or an embedded web view. initPages builds the views and requests
 * navigation data. setupCardTypeGallery picks a tab and either replays that tab's click through
 * handleImageClick or loads a card list directly. handleImageClick routes scheme links to card
 * loads (pageType 1) or category loads (pageType 2), and ordinary links to the web view (pageType
 * 3). List requests end in onListDataLoaded, which shares currentId, currentPage, totalPages,
 * appending and pageReady with the loaders to replace or extend mixItems.
 */
package com.jm.android.selrelor;

import unnamed.BrandDiscountHandler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.CardTypeAdapter;
import com.jm.android.selrelor.adapter.ActivityListAdapter;
import com.jm.android.selrelor.api.ActiveListApi;
import com.jm.android.selrelor.api.DataLoader;
import com.jm.android.selrelor.callback.LoadCallback;
import com.jm.android.selrelor.controls.HorizontialListView;
import com.jm.android.selrelor.controls.SelreLorCustomWebView;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.data.CardData;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.handler.SpecialSellingCardHandler;
import com.jm.android.selrelor.handler.SpecialSellingNavHandler;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.tools.CardParser;
import com.jm.android.selrelor.views.TimerGallery;
import com.jm.android.selrelor.widget.Cardlayout;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandDiscountNewActivity extends SelreLorBaseActivity {
	/**
	 * Evaluates to 9 (8 | 1); currentState is reset to this value before every category or
	 * card-product request.
	 */
	static int loadingState = 1 << 3 | 1;
	PullDownView pullDownView;
	ListView listView;
	private View footerView;
	View headerView;
	Cardlayout cardLayout;
	private RelativeLayout cardTypeLayout;
	private HorizontialListView cardTypeGallery;
	private TextView cardTypeCursor;
	RelativeLayout filterEmptyLayout;
	String filterLabel;
	/**
	 * Last postcode read from the "httphead" preferences; onResume compares it with the stored
	 * value and reloads the card list when they differ.
	 */
	private String postcode = "";
	private final String defaultPageSize = "50";
	private static int defaultCardCount = 8;
	/**
	 * The pageflag or typeid of the content now shown; while it is empty, the empty-page retry
	 * button does nothing.
	 */
	String currentId = "";
	/**
	 * Set only from a non-blank "pageValue" intent extra; when present, setupCardTypeGallery
	 * selects the tab whose URL contains it instead of replaying the default tab's click.
	 */
	private String pageValue = "";
	FrameLayout scrollTopLayout;
	/**
	 * Request id sent with card-product requests: null for page 1, otherwise cardKey.
	 */
	private String cardRequestId;
	private String categoryRequestId;

	String currentUrl;
	/**
	 * Rows shown by listAdapter; replaced by listHandler.items on a fresh load, or extended with
	 * them while appending.
	 */
	List<ActivityListHandler.MixItem> mixItems = new ArrayList<ActivityListHandler.MixItem>();
	ActivityListAdapter listAdapter;
	CardTypeAdapter cardTypeAdapter;
	private List<List<ActiveDealsEntity>> cardDeals;
	/**
	 * Filled with card ids by CardParser.buildCards; when non-empty, product pages are requested
	 * with these ids.
	 */
	StringBuilder cardIdBuilder;
	private Map<String, RelativeLayout> cardLayoutMap = new HashMap<String, RelativeLayout>();
	private List<TimerGallery> cardGalleries = new ArrayList<TimerGallery>();
	ActivityListHandler listHandler;

	/**
	 * Which content is active: 1 card list, 2 category list, 3 web page; onListDataLoaded uses 2
	 * to choose the category request for the next page.
	 */
	int pageType = 1;
	int currentState = loadingState;

	SelreLorCustomWebView webView;
	LinearLayout webContainer;

	int currentPage = 1, pageSize = 50, totalPages = 1;
	String categoryKey, cardKey;
	/**
	 * True while the next onListDataLoaded must add its rows to mixItems instead of replacing
	 * them.
	 */
	boolean appending = false;
	/**
	 * Cleared when a tab or image click starts loading new content, and set again once list data
	 * arrives.
	 */
	boolean pageReady=true;
	/**
	 * Handed to the web view and used to post the deferred tab-strip scroll.
	 */
	Handler uiHandler = new BrandDiscountHandler(this);
	@Override
	protected void onClickListener(int id) {
		// The retry button reloads page 1 of the current card list with refresh on; the scroll-top
		// button jumps to the first row and hides itself.
		if (id == R.id.empty_goto) {
			// 点击空页面重新加载，
			if (!TextUtils.isEmpty(currentId)) {
				loadCardList("1", currentId, false, true);
			}
		} else if (id == R.id.scrolltop_btn) {
			EventTracker.onEvent(BrandDiscountNewActivity.this, "美妆商城", "返回顶部按钮点击量");
			listView.setSelection(0);
			scrollTopLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void initPages() {
		eagleEyeCrrentPage = "pop";
		filterLabel = getIntent().getStringExtra("label");
		filterEmptyLayout = (RelativeLayout) findViewById(R.id.spt_filter_empty_layout);
		// The header is inflated and attached further down in this method, before onListDataLoaded
		// sets any adapter; older ListView versions require headers to be added first.
		filterEmptyLayout.setOnTouchListener(new EmptyTouchListener(this));

		postcode = getSharedPreferences("httphead", Activity.MODE_PRIVATE)
				.getString("postcode", "");
		footerView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.footer_view, null, false);
		headerView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.specaltime_card_head_layout, null, false);

		mEmptyText.setText("抱歉，当前网络情况不佳");
		mEmptyGoto.setOnClickListener(this);
		mEmptyGoto.setText("点击刷新");
		initTitleBar();

		scrollTopLayout = (FrameLayout) findViewById(R.id.scrolltop_layout);
		findViewById(R.id.scrolltop_btn).setOnClickListener(
				this);

		pullDownView = ((PullDownView) findViewById(R.id.feeds));
		pullDownView.init();

		webContainer = (LinearLayout) findViewById(R.id.jmwapviewlinearlay);
		webView = new SelreLorCustomWebView(this, uiHandler);
		setJMWebViewAttri(webView, webContainer, this, 0);

		pullDownView.setDividerEnabled(false);
		pullDownView.setOnRefreshListener(new RefreshListener(this));
		listView = pullDownView.getListView();
		listView.setOnScrollListener(new ScrollListener(this));
		listView.setDividerHeight(0);

		cardTypeLayout = (RelativeLayout) findViewById(R.id.card_type_lay);
		cardTypeGallery = (HorizontialListView) findViewById(R.id.card_type_gallery);
		cardTypeCursor = (TextView) findViewById(R.id.card_type_cursor);

		initCardView(headerView);
		listView.addHeaderView(headerView, null, true);

		showProgressDialog("正在加载，请稍候...");
		String temp=null;

		if(getIntent()!=null)
			temp= getIntent().getStringExtra("pageValue");

		// A missing extra, the literal text "null" and an empty string all leave pageValue empty.
		if (temp!=null&&!temp.equals("null") && !temp.equals("")) {
			pageValue = temp;
		}

		// On a first start the adapter does not exist yet, so tab 0 is requested; otherwise the
		// current selection is kept.
		if (cardTypeAdapter != null) {
			loadNavData(true, cardTypeAdapter.getSelectedIndex());
		} else {
			loadNavData(true, 0);
		}

		pullDownView
				.setPullDownViewOnItemClickListener(new PullDownItemClickListener(this));
	}

	private void initCardView(View headerView) {
		cardLayout = (Cardlayout) headerView.findViewById(R.id.card);
		cardLayout.setOnClickListener(this);
	}

	@Override
	public int setLayoutId() {
		return R.layout.branddiscount_new_layout;
	}

	@Override
	public int setModelId() {
		return R.id.search;
	}

	private void loadNavData(boolean refresh, int pos) {
		// The network check only shows an error; the load below still runs.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}
		NavLoadCallback callback = new NavLoadCallback(this, this,
				pos);
		DataLoader.load(this, new SpecialSellingNavHandler(), refresh, false,
				"pop", (LoadCallback) callback);
	}

	/**
	 * Scans the nav data for cards of type SET_NAV. Each such card with images rebuilds the tab
	 * strip, so when there are several, the last one decides the tabs and the selection.
	 */
	private void showNavCards(CardData cardData, int position) {
		if (cardData != null) {
			List<Card> cardList = cardData.getCards();
			if (cardList != null && cardList.size() > 0) {
				for (int i = 0; i < cardList.size(); i++) {
					Card card = cardList.get(i);
					if (card != null
							&& card.getType().equals(
									Card.CARD_TYPE.SET_NAV.getTypeText())) {
						List<JumpableImage> images = card.getImages();
						if (images != null && images.size() > 0) {
							setupCardTypeGallery(images, position);
						}
					}
				}
			}
		}
	}

	/**
	 * 装载nav图片
	 * 
	 * @param images
	 * @param position
	 */
	private void setupCardTypeGallery(List<JumpableImage> images, int position) {
		// The strip is shown only with two or more tabs; a single tab still drives the content
		// below.
		if (images.size() >= 2) {
			// 多余 1 个，显示 card type 列表； 否则隐藏
			cardTypeLayout.setVisibility(View.VISIBLE);
		} else {
			cardTypeLayout.setVisibility(View.GONE);
		}
		if (cardTypeAdapter == null) {
			cardTypeAdapter = new CardTypeAdapter(this, images);
			cardTypeGallery.setAdapter(cardTypeAdapter);
		} else {
			cardTypeAdapter.setItems(images);
		}

		cardTypeAdapter.setSelectedIndex(position);

		// position must be a valid index into images, or get throws.
		JumpableImage image = images.get(position);
		// Without pageValue, the selected tab acts as if clicked. With pageValue, every tab whose
		// URL contains it is selected in turn, so the last match stays selected, and the card list
		// for pageValue loads even when no tab matches.
		if (TextUtils.isEmpty(pageValue)) {
			handleImageClick(image, true,
					EventTracker.buildSource("名品特卖", EventTracker.EventSource.CARD_NAV));
		}
		else {
			currentId=pageValue;
			for (int i=0;i<images.size();i++){
				if (images.get(i).url.contains(pageValue)){
					cardTypeAdapter.setSelectedIndex(i);
					scrollToCardType(cardTypeGallery, i);
				}
			}
			loadCardList("1", currentId, false, true);
		}

		// The listener is replaced on each call, so clicks always refer to the latest image list.
		cardTypeGallery.setOnItemClickListener(new CardTypeClickListener(this, images));
	}

	/**
	 * 滚动到指定位置，即选中指定位置的标题
	 * 
	 * @param target
	 * @param typePos
	 */
	private void scrollToCardType(final HorizontialListView target, int typePos) {
		// Does nothing until the strip has a non-empty adapter.
		if (target == null || target.getAdapter() == null
				|| target.getAdapter().isEmpty())
			return;

		((CardTypeAdapter) target.getAdapter()).setSelectedIndex(typePos);

		// The scroll is posted to uiHandler, so it runs as a later message instead of inside this
		// call.
		uiHandler.post(new ScrollToRunnable(this, target, typePos));
	}

	/**
	 * Only WORDS_URL and IMG_URL images are handled here; any other type just shows the list and
	 * hides the web view. clickFromNav is true when the caller already chose the tab, which skips
	 * the tab matching below.
	 */
	final void handleImageClick(JumpableImage image, boolean clickFromNav,
			String source) {
		pageReady=false;

		String type = image.getType();

		if (type.equals(JumpableImage.JUMP_TYPE.WORDS_URL.getTypeText())
				|| type.equals(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText())) {
			if (!TextUtils.isEmpty(image.url)) {
				if (URLSchemeEventDispatcher.schemeContains(image.url)) {
					/************ 链接地址为scheme链接 start *****************/
					String actionName = "";
					// The action name runs from just after "//page/" or "//action/" up to the "?",
					// or to the end of the URL when there is none.
					int index = image.url.indexOf("?");
					if (index == -1) {
						if (URLSchemeEventDispatcher.isValidScheme(image.url,
								"page")) {
							actionName = image.url.substring(image.url
									.indexOf("//page/") + "//page/".length());
						}
						// If a URL passes both checks, the "action" result overwrites the "page"
						// result.
						if (URLSchemeEventDispatcher.isValidScheme(image.url,
								"action")) {
							actionName = image.url.substring(image.url
									.indexOf("//action/")
									+ "//action/".length());
						}
					} else {
						if (URLSchemeEventDispatcher.isValidScheme(image.url,
								"page")) {
							actionName = image.url.substring(image.url
									.indexOf("//page/") + "//page/".length(),
									index);
						}
						if (URLSchemeEventDispatcher.isValidScheme(image.url,
								"action")) {
							actionName = image.url.substring(image.url
									.indexOf("//action/")
									+ "//action/".length(), index);
						}
					}

					Map<String, String> urlEntities = new HashMap<String, String>();
					try {
						// Query parsing example: "?a=1&&=2&b&k=x=y" gives {a=1, k=x=y}. Empty
						// parts, "=2" (key empty) and "b" (no "=") are skipped, and only the first
						// "=" splits. With no "?", indexOf gives -1, so parsing starts at index 0
						// of the URL.
						String[] urlParams = image.url.substring(image.url
								.indexOf("?") + "?".length()).split("&");
						if (urlParams != null) {
							for (String param : urlParams) {
								if (TextUtils.isEmpty(param))
									continue;
								int equalPos = param.indexOf("=");

								if (equalPos == -1 || equalPos == 0)
									continue;
								String key = param.substring(0, equalPos);
								String val = param.substring(equalPos
										+ "=".length());
								if (!TextUtils.isEmpty(key))
									urlEntities.put(key, val);
							}
						}
					} catch (Exception e) {
						Logger.getInstance().error(
								"BrandDiscountNewActivity",
								" parseUrlToSchemeEntity() e = "
										+ e.getMessage());
					}

					if (actionName.equals("card/index")) {
						pullDownView.mRemoveFootView();
						pullDownView.getListView().removeFooterView(footerView);

						String category = urlEntities.get("pageflag");
						if (category != null) {
							currentId = category;
							showProgressDialog();
							// A click that did not come from the strip loads in place only if some
							// tab URL contains the id; otherwise it is dispatched as an ordinary
							// image jump.
							if (!clickFromNav) {
								if (selectMatchingNavCard()) {
									loadCardList("1", currentId, false, true);
									pageType = 1;
								} else {
									dispatchJumpableImageClickEvent(image,
											source);
								}
							} else {
								loadCardList("1", currentId, false, true);
								pageType = 1;
							}
						}
					} else if (actionName.equals("pop/type")) {
						pullDownView.mRemoveFootView();
						pullDownView.getListView().removeFooterView(footerView);

						String typeid = urlEntities.get("typeid");

						// A category list has no card header, so the header cards are cleared
						// before loading page 1.
						cardLayout.removeAllViews();

						if (typeid != null) {
							currentId = typeid;
							showProgressDialog();
							if (!clickFromNav) {
								if (selectMatchingNavCard()) {
									currentPage = 1;
									loadCategoryList(currentId, false, currentPage+"", pageSize+"");
									pageType = 2;
								} else {
									dispatchJumpableImageClickEvent(image,
											source);
								}
							} else {
								currentPage = 1;
								loadCategoryList(currentId, false, currentPage+"", pageSize+"");
								pageType = 2;
							}
						}
					} else {
						pullDownView.mRemoveFootView();
						pullDownView.getListView().removeFooterView(footerView);
						dispatchJumpableImageClickEvent(image, source);
					}
					/************ 链接地址为scheme链接 end *****************/
				} else if (!TextUtils.isEmpty(image.url)) {
					// 链接地址为普通链接，使用内部webview或者浏览器打开

					webContainer.setVisibility(View.VISIBLE);
					pullDownView.setVisibility(View.GONE);

					hideEmptyLayout();

					// Same query parsing as above, used here only to read the "open" parameter.
					Map<String, String> urlEntities = new HashMap<String, String>();
					try {
						String[] urlParams = image.url.substring(image.url
								.indexOf("?") + "?".length()).split("&");
						if (urlParams != null) {
							for (String param : urlParams) {
								if (TextUtils.isEmpty(param))
									continue;
								int equalPos = param.indexOf("=");

								if (equalPos == -1 || equalPos == 0)
									continue;
								String key = param.substring(0, equalPos);
								String val = param.substring(equalPos
										+ "=".length());
								if (!TextUtils.isEmpty(key))
									urlEntities.put(key, val);
							}
						}
					} catch (Exception e) {
						Logger.getInstance().error(
								"BrandDiscountNewActivity",
								" parseUrlToSchemeEntity() e = "
										+ e.getMessage());
					}
					String value = urlEntities.get("open");
					// "open=new_page" (any case) opens a separate ImgURLActivity with the URL,
					// image and tracking fields. Any other value loads the URL in the embedded web
					// view, creating the view if none exists.
					if (value != null && value.equalsIgnoreCase("new_page")) {
						Intent intent = new Intent(mContext,
								ImgURLActivity.class);
						intent.putExtra(ImgURLActivity.urlExtraKey, image.url);
						intent.putExtra(ImgURLActivity.EXTRA_IMAGE, image.img);
						intent.putExtra(
								"enter_source",
								EventTracker.buildSource("今日团购",
										EventTracker.EventSource.CARD_NAV));
						intent.putExtra("eagleFP", eagleEyeCrrentPage);
						intent.putExtra("eagleFPA", eagleEyeCrrentPageAttri);
						startActivity(intent);
					} else {
						currentUrl = image.url;
						if (webView == null) {
							webView = new SelreLorCustomWebView(this, uiHandler,
									currentUrl);
							setJMWebViewAttri(webView, webContainer, this, 0);
						}

						webView.loadUrl(currentUrl);
						pageType = 3;
					}
				} else {
					// 网页链接地址无效
					webContainer.setVisibility(View.GONE);
					pullDownView.setVisibility(View.VISIBLE);
					showToastMsg("链接地址无效");
				}
			}
		} else {
			pullDownView.setVisibility(View.VISIBLE);
			webContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the nav data again from the SpecialSellingNavHandler singleton and selects every tab
	 * whose URL contains currentId; the last match wins. Returns whether any tab matched; a match
	 * assumes cardTypeAdapter already exists.
	 */
	private boolean selectMatchingNavCard() {
		boolean foundMatching = false;
		CardData cardData = SpecialSellingNavHandler.getInstance().getCardData();
		if (cardData != null) {
			List<Card> cardList = cardData.getCards();
			if (cardList != null && cardList.size() > 0) {
				for (int i = 0; i < cardList.size(); i++) {
					Card card = cardList.get(i);
					if (card != null
							&& card.getType().equals(
									Card.CARD_TYPE.SET_NAV.getTypeText())) {
						List<JumpableImage> images = card.getImages();
						for (int j = 0; j < images.size(); j++) {
							if (images.get(j).url.contains(currentId)) {
								cardTypeAdapter.setSelectedIndex(j);
								scrollToCardType(cardTypeGallery, j);
								foundMatching = true;
							}
						}
					}
				}
			}
		}
		return foundMatching;
	}

	/**
	 * pageflag is both the key DataLoader loads under and the value handed to CardLoadCallback
	 * along with pageNum.
	 */
	private void loadCardList(String pageNum, String pageflag,
			boolean cancelWheel, boolean refresh) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}
		LoadCallback callback = new CardLoadCallback(this, this, pageNum,
				pageflag);
		DataLoader.load(this, new SpecialSellingCardHandler(), refresh, false,
				pageflag, callback);
	}

	/**
	 * Only page "1" starts a new request sequence with a null id; later pages send categoryKey.
	 */
	private void loadCategoryList(String typeId, Boolean cancelWheel,
			String pageNum, String pageSize) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}
		if (!cancelWheel)
			showProgressDialog("正在请求数据，请稍候...");

		if (!TextUtils.isEmpty(pageNum) && pageNum.equals("1")) {
			categoryRequestId = null;
		} else {
			categoryRequestId = categoryKey;
		}

		currentState = loadingState;

		ActiveListApi.requestList(this, new CategoryLoadCallback(
				this, typeId), pageNum, pageSize, typeId, null, "category",
				categoryRequestId, null);
	}

	/**
	 * 请求更多的卡片类商品
	 *
	 * @param currentId
	 * @param cardIds
	 * @param cancelWheel
	 */
	final void loadCardProducts(String currentId, String cardIds,
								Boolean cancelWheel, String pageNum, String pageSize) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}
		if (!cancelWheel)
			showProgressDialog("正在请求数据，请稍候...");

		if (!TextUtils.isEmpty(pageNum) && pageNum.equals("1")) {
			cardRequestId = null;
		} else {
			cardRequestId = cardKey;
		}

		currentState = loadingState;

		ActiveListApi.requestList(this, new CardProductLoadCallback(
				this, currentId), pageNum, pageSize, null,
				cardIds, "card_id", cardRequestId, null);
	}


	protected void onListDataLoaded() {

		cancelProgressDialog();
		// In appending mode the new page is added to the current list and the flag goes back to
		// false. Otherwise the list is replaced and the adapter dropped, so a fresh ActivityListAdapter
		// is built below.
		if (appending) {
			if(mixItems!=null&&listHandler.items!=null)
				mixItems.addAll(listHandler.items);
			appending = !appending;
		} else {

			listAdapter=null;
			// mixItems now refers to the same list object as listHandler.items, so pages appended
			// later are added into that list.
			mixItems=listHandler.items;
		}
		pageReady=true;

		try {
			// Both values arrive as strings; if either fails to parse, the exception is logged at
			// debug level and the footers stay as they were.
			currentPage = Integer.parseInt(listHandler.currentPage);
			totalPages = Integer.parseInt(listHandler.pageCount);

			// Example: page 3 of 3 shows the static footer_view and hides the load-more footer;
			// page 2 of 3 shows the load-more footer. footer_view is removed before it is added so
			// it never appears twice.
			if (currentPage == totalPages) {
				pullDownView.getListView().removeFooterView(footerView);
				pullDownView.getListView().addFooterView(footerView);
				pullDownView.mRemoveFootView();
				pullDownView.showFooterView(false);
			}else {
				pullDownView.mRemoveFootView();
				pullDownView.setFooterView(R.layout.footer_item);
				pullDownView.showFooterView(true);
				pullDownView.getListView().removeFooterView(footerView);
			}
		}catch (Exception e){
			Logger.getInstance().debug("BrandDiscountNewActivity",e.toString());

		}

		// The adapter is rebuilt only after a replacing load (or the first one), which set it to
		// null above.
		if (listAdapter == null) {
			listAdapter = new ActivityListAdapter(this, mixItems);
			listView.setAdapter(listAdapter);
		}
		listAdapter.setItems(mixItems);

		if (mixItems == null || mixItems.size() == 0) {
			mEmptyText.setText("抱歉，名品中暂未找到相关商品");
			showEmptyLayout(View.VISIBLE);
			pullDownView.setVisibility(View.GONE);
		}
		else {
			hideEmptyLayout();
			pullDownView.setVisibility(View.VISIBLE);
			webContainer.setVisibility(View.GONE);

			// With a "label" extra, the last row whose label matches case-insensitively is
			// scrolled to. With no match and pages left, the next page is requested in appending
			// mode, which calls back into this method. Example: a label on page 3 makes pages 2
			// and 3 load one after another.
			if (!TextUtils.isEmpty(filterLabel)) {
				int selectItem = -1;
				for (int i = 0; i < mixItems.size(); i++) {
					if (filterLabel != null
							&& filterLabel.equalsIgnoreCase(mixItems.get(i).label)) {
						selectItem = i;
					}
				}
				if (selectItem >= 0) {
					listView.setSelection(selectItem);
					listAdapter.notifyDataSetChanged();
				} else {
					if (currentPage < totalPages) {
						currentPage++;
						appending=true;

						// Category view pages by type id; otherwise card products need collected
						// card ids, and without them the append is cancelled.
						if (pageType == 2)
							loadCategoryList(currentId, false, currentPage+"", pageSize+"");
						else if (!TextUtils.isEmpty(cardIdBuilder))
							loadCardProducts(currentId, cardIdBuilder.toString(), false, currentPage+"", pageSize+"");
						else
							appending=false;
					} else {
						// The last page was reached without a match, so the list returns to the
						// top.
						listView.setSelection(0);
						listAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * Clears the header cards and galleries, then rebuilds them from the SpecialSellingCardHandler
	 * singleton data. CardParser.buildCards collects card ids, and any ids found start page 1 of
	 * card products.
	 */
	protected void reloadCardNav() {
		pullDownView.setVisibility(View.VISIBLE);
		cardDeals = null;
		// Removing index 0 once per child empties the layout.
		for (int i = cardLayout.getChildCount(); i > 0; i--) {
			cardLayout.removeViewAt(0);
		}
		cardGalleries.clear();
		CardData cardData = SpecialSellingCardHandler.getInstance().getCardData();
		if (cardData != null) {
			List<Card> cards = cardData.getCards();
			if (cards != null && cards.size() > 0) {
				StringBuilder categoryIdBuilder = new StringBuilder();
				cardIdBuilder = new StringBuilder();
				CardParser.buildCards(this, cards, cardLayout,
						cardLayoutMap, cardGalleries, cardDeals, currentId,
						categoryIdBuilder, cardIdBuilder);
				if (!TextUtils.isEmpty(cardIdBuilder)) {
					currentPage = 1;
					loadCardProducts(currentId, cardIdBuilder.toString(), false, currentPage+"", pageSize+"");
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (filterEmptyLayout != null)
			filterEmptyLayout.setVisibility(View.GONE);

		// A postcode changed elsewhere, such as in another screen, triggers a card-list reload for
		// currentId without the loading wheel and with refresh off.
		String postcode = getSharedPreferences("httphead",
				Activity.MODE_PRIVATE).getString("postcode", "");
		if (!this.postcode.equals(postcode)) {
			this.postcode = postcode;
			loadCardList("1", currentId, true, false);
		}

		EventTracker.onEvent(BrandDiscountNewActivity.this, "名品特卖", "名品特卖PV");
		EventTracker.onPageEvent(this, "名品特卖pv");
		// Reset before tracking, since handleImageClick can pass these tracking fields on to
		// another screen.
		eagleEyeCrrentPage = "pop";
		EventTracker.trackPage(eagleEyeCrrentPage, eagleEyeFromPage, eagleEyeFromType,
				eagleEyeFromId, System.currentTimeMillis(),
				eagleEyeCrrentPageAttri, eagleEyeFromPageAttri);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
