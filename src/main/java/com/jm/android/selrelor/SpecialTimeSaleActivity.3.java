package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jm.android.selrelor.adapter.CardTypeAdapter;
import com.jm.android.selrelor.adapter.DealListAdapter;
import com.jm.android.selrelor.adapter.FocusImageAdapter;
import com.jm.android.selrelor.buy.SelreLorBuyListBaseActivity;
import com.jm.android.selrelor.controls.HorizontialListView;
import com.jm.android.selrelor.controls.SelreLorCustomWebView;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.controls.WebViewFunctionCallBack;
import com.jm.android.selrelor.fragment.SearchFilter;
import com.jm.android.selrelor.handler.ExtraSettingInfoHandler;
import com.jm.android.selrelor.handler.SpecialSellingNavHandler;
import com.jm.android.selrelor.model.CardData;
import com.jm.android.selrelor.net.ActiveListApi;
import com.jm.android.selrelor.net.LoginPointChecker;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.selrelor.views.TimerGallery;
import com.jm.android.selrelor.widget.Cardlayout;
import com.jm.android.selrelor.widget.MetroLayout;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SpecialTimeSaleActivity extends SelreLorBuyListBaseActivity implements View.OnClickListener, SearchFilter.FilterListener {
	protected static long lastResumeTime = 0;
	protected View footerView;
	protected Cardlayout cardLayout;
	PullDownView pullDownView;

	protected View rootView;
	Card.ExtraContent extraContent;
	protected TextView sortButton;
	protected RelativeLayout cardTypeLayout;
	protected HorizontialListView cardTypeGallery;
	/**
	 * The values are 1 for the card page, 2 for the POP list and 3 for the web page.
	 */
	protected int currentPageType;
	protected CardTypeAdapter cardTypeAdapter;

	protected LinearLayout webContainer;
	protected SelreLorCustomWebView webView;
	protected WebViewFunctionCallBack webCallBack;
	protected String currentUrl;

	String lastCategoryId;
	String lastCardId;
	private String cardRequestId;
	private String categoryRequestId;
	protected Context context;
	protected String currentPage = "";
	protected StringBuilder contentBuilder = new StringBuilder();
	protected ArrayList<SpecialTimePopItem> popItems2 = new ArrayList<>();
	protected ArrayList<SpecialTimePopItem> selectedPopItems = new ArrayList<>();
	protected boolean initialized = false;
	protected boolean hasMore = true;
	public String currentPageId;
	protected String categoryKey;
	protected String category;

	protected int curPage;
	protected int pageSize2;

	protected List<TimerGallery> galleries;
	protected boolean fetchingMore;

	protected Handler handler;
	ExtraSettingInfoHandler extraSettingHandler;
	Set<String> loadedPageFlags;
	String adCode;


	/**
	 * 卡片是否显示标题样式
	 */
	private boolean updateCardViewVisibility(Card card, RelativeLayout cardTitleLayout,
											 ImageView cardLeftImg, TextView cardTitle,
											 TextView cardDivider, ImageView cardRightImg, TextView cardRightText) {
		// Returns true only when the title bar is shown. In every hidden case the divider is shown
		// in its place.
		boolean flag = true;

		// This branch only shows the title layout. It leaves the visibility of its child views as
		// they were.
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

	private void handleEventCard(String event) {
		// The card opens only when the extra content is valid, its event equals the given one, it
		// has not been shown before and popups are enabled.
		if (extraContent != null && extraContent.isValid() && extraContent.event.equals(event)) {
			if (!AdClosedRecord.getInstance(SpecialTimeSaleActivity.this).isExtraContentShown()) {
				if (AppConfig.popupEnabled) {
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
						intent.putExtra(ImgURLActivity.EXTRA_URL, extraContent.content);
						intent.putExtra("enter_source", EventTracker.getEnterSource("今日团购",
								EventTracker.EventSource.CARD_NAV));
						intent.putExtra("eagleFP",
								eagleEyeCrrentPage);
						intent.putExtra("eagleFPA",
								eagleEyeCrrentPageAttri);

						// Only this branch records the extra content as shown, and it does so
						// before the activity starts.
						AdClosedRecord.getInstance(this).setExtraContentShown(true);
						startActivity(intent);
					}
				}
			}
		}
	}

	private void loadExtraSettingInfo(boolean canceable) {
		ExtraSettingCallback callback = new ExtraSettingCallback(this, this);
		extraSettingHandler = new ExtraSettingInfoHandler(SpecialTimeSaleActivity.this);
		LoginPointChecker.requestExtraSettingInfo(this, extraSettingHandler, canceable, callback);
	}

	/**
	 * 绑定活动查询的数据到UI
	 */
	@SuppressWarnings("unchecked")
	protected void bindActiveDeals(List<ActiveDealsEntity> deals, ScroolListView listView, String keyStr, String eventStr) {

		listView.setVisibility(View.VISIBLE);
		DealListAdapter activityDealListAdapter = new DealListAdapter(this, deals);
		listView.reset();
		listView.setAdapter(activityDealListAdapter);
		setListViewHeight(this, listView, activityDealListAdapter);
		listView.setOnItemClickListener(new DealItemClickListener(this, deals, eventStr));
	}

	protected void bindJumpableGallery(List<JumpableImage> jumpableImages, MetroLayout metroLayout, String keyStr) {

		// A null or empty list hides the layout. Otherwise the gallery is also kept in galleries,
		// which must be non-null.
		if (jumpableImages == null || jumpableImages.size() == 0) {
			Logger.getInstance().error("eeee", jumpableImages + "");
			metroLayout.setVisibility(View.GONE);
		} else {
			TimerGallery gallery = new TimerGallery(context);
			gallery.setImages(context, jumpableImages);
			FocusImageAdapter adapter = new FocusImageAdapter(this, jumpableImages);
			adapter.setRatio(2.45f);
			gallery.setAdapter(adapter);
			gallery.setOnItemClickListener(new JumpableItemClickListener(this, jumpableImages, keyStr));
			gallery.setGalleryListener(new GalleryListener(this, gallery));
			metroLayout.addView(gallery);
			galleries.add(gallery);
		}

		metroLayout.invalidate();
	}

	protected void applyCardBackgroundColor(Card card, RelativeLayout cardRootLayout) {
		String bgColor = card.getBg_color();
		if (bgColor != null
				&& !bgColor.equals("")) {
			// Color.parseColor throws on an unknown colour string. The error is only logged, so
			// the card keeps its previous background.
			try {
				cardRootLayout.setBackgroundColor(Color.parseColor(bgColor));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void buildSearchHeader(RelativeLayout headerLayout, String searchText,
									 String eventName) {
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		headerLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));

		headerLayout.setLayoutParams(rl);
		// The top padding is added only when cards are already present, so a header that comes
		// first has none.
		if (cardLayout.getChildCount() != 0) {
			headerLayout.setPadding(0, DensityUtils.dip2px(10f),
					0, 0);
		}

		RelativeLayout searchLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams searchRl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.dip2px(48f));
		searchLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		headerLayout.addView(searchLayout, searchRl);

		RelativeLayout searchEditLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams searchEditRl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.dip2px(25f));
		searchEditRl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		searchEditRl.setMargins(DensityUtils.dip2px(10f), 0, DensityUtils.dip2px(13.3f), DensityUtils.dip2px(10f));
		searchEditLayout.setBackgroundDrawable(context.getResources()
				.getDrawable(R.drawable.search_input));
		searchLayout.addView(searchEditLayout, searchEditRl);

		// 搜索图标
		TextView searchIcon = new TextView(context);
		// The IDs must be set before the text view's LEFT_OF/RIGHT_OF rules refer to them.
		searchIcon.setId(R.id.card_search_icon);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(16f),
				DensityUtils.dip2px(16f));
		layoutParams.setMargins(DensityUtils.dip2px(3.3f), 0, 0, DensityUtils.dip2px(5f));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		searchIcon.setBackgroundDrawable(context.getResources()
				.getDrawable(R.drawable.search_edit_icon));
		searchEditLayout.addView(searchIcon, layoutParams);

		// 删除按钮
		TextView deleteButton = new TextView(context);
		deleteButton.setId(R.id.card_search_delete);
		layoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(16f),
				DensityUtils.dip2px(16f));
		layoutParams.setMargins(0, 0, DensityUtils.dip2px(3.3f), DensityUtils.dip2px(5f));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		deleteButton.setBackgroundDrawable(context.getResources()
				.getDrawable(R.drawable.search_delete));
		searchEditLayout.addView(deleteButton, layoutParams);

		TextView textView = new TextView(context);
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(DensityUtils.dip2px(10f), 0, DensityUtils.dip2px(3f),
				DensityUtils.dip2px(5f));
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
		// INVISIBLE, unlike GONE, still reserves the button's width, so the text stays bounded on
		// the right.
		deleteButton.setVisibility(View.INVISIBLE);

		// The text only opens the search through its listener. It is a TextView, not an input.
		textView.setOnClickListener(new SearchTextClickListener(this, eventName));
	}

	protected void requestDefaultPage(String eventName) {
		loadSellingDeals("1", null, "null", eventName, category, false, false);
	}

	protected void showNavImages(List<JumpableImage> jumpImages, int selectedIndex) {
		// The nav bar is shown only when there are at least two entries to switch between.
		if (jumpImages.size() >= 2) {
			cardTypeLayout.setVisibility(View.VISIBLE);
		} else {
			cardTypeLayout.setVisibility(View.GONE);
		}

		// The adapter is created once. Later calls only replace its data, so the background and
		// the adapter binding are set a single time.
		if (cardTypeAdapter == null) {
			cardTypeAdapter = new CardTypeAdapter(this, jumpImages, R.color.nav_background,
					R.color.nav_normal, R.color.nav_selected);
			cardTypeGallery.setBackgroundColor(getResources().getColor(R.color.nav_background));
			cardTypeGallery.setAdapter(cardTypeAdapter);
		} else {
			cardTypeAdapter.setData(jumpImages);
		}
		cardTypeAdapter.setSelectedIndex(selectedIndex);

		// selectedIndex must be a valid index into jumpImages, or get() throws. An empty list
		// always throws here.
		JumpableImage jumpableImage = jumpImages.get(selectedIndex);

		if (categoryKey != null) {
			currentPageId = categoryKey;
			// The loop does not stop at the first match, so the last url containing categoryKey
			// stays selected.
			for (int index = 0; index < jumpImages.size(); index++) {
				if (jumpImages.get(index).url.contains(categoryKey)) {
					cardTypeAdapter.setSelectedIndex(index);
					selectListTab(cardTypeGallery, index);
				}
			}
			// With a categoryKey the cards are loaded directly for it. Otherwise the selected
			// image is dispatched with justUpdate true.
			loadSpecialSellingCards("1", null, "popular_desc", currentPageId, category, false, false);
		} else {
			dispatchImageClick(jumpableImage, true,
					EventTracker.getEnterSource("今日团购",
							EventTracker.EventSource.CARD_NAV));
		}

		cardTypeGallery.setOnItemClickListener(new NavItemClickListener(this, jumpImages));
	}

	protected void dispatchImageClick(final JumpableImage jumpableImage, boolean justUpdate, String eventName) {
		// Paging stops at the start of every dispatch. Each branch that loads a list decides
		// paging again.
		hasMore = false;
		// 检查imgurl和wordsurl
		String typeText = jumpableImage.getType();
		// Only WORDS_URL and IMG_URL are handled as links. Any other type goes to checkAppPackage
		// and brings back the list view.
		if (typeText.equals(JumpableImage.JUMP_TYPE.WORDS_URL.getTypeText())
				|| typeText.equals(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText())) {
			if (!TextUtils.isEmpty(jumpableImage.url)) {
				// 检查scheme
				if (URLSchemeEventDispatcher.schemeContains(jumpableImage.url)) {
					// 检查完成后的UIHandler
					String uiHandlerName = "";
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
						// With no '?', indexOf returns -1 and -1 + 1 = 0, so the whole url is
						// parsed as the query. A segment containing '=' can still produce an
						// entry.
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
									// A segment with no '=' or with '=' first is skipped. A value
									// may be empty, a repeated name keeps its last value, and
									// nothing is URL-decoded.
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
							// If the page is not in the nav, the link is handled as an ordinary
							// jump instead of loading cards.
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
								// The last argument is true only when this page flag was loaded
								// before in this activity. The flag is recorded after the call, so
								// the first visit passes false. loadedPageFlags must be non-null
								// here.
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

						// The card area is cleared before the typeid check, so a pop/type link
						// without typeid still leaves it empty.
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
								// Only the update path sets fetchingMore before requesting the
								// first POP page.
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
						// The web container is shown and the list hidden before the open mode is
						// read, so this also happens when the url opens in a new page.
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

						String openValue = hashMap.get("open");
						// The match is case-insensitive. Any other or missing "open" value builds
						// a new inline web view on every call.
						if (openValue != null
								&& openValue.equalsIgnoreCase("new_page")) {
							// 打开新窗口
							Intent intent = new Intent(context, ImgURLActivity.class);
							intent.putExtra(ImgURLActivity.EXTRA_URL, jumpableImage.url);
							intent.putExtra("eagleFP",
									eagleEyeCrrentPage);
							intent.putExtra("eagleFPA",
									eagleEyeCrrentPageAttri);
							intent.putExtra(ImgURLActivity.EXTRA_IMAGE,
									jumpableImage.img);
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
			checkAppPackage();
			webContainer.setVisibility(View.GONE);
			pullDownView.setVisibility(View.VISIBLE);
		}
	}

	protected boolean selectNavForCurrentPage() {
		boolean hasPage = false;

		CardData navCardData = SpecialSellingNavHandler.getInstance()
				.getCardData();

		if (navCardData != null) {
			List<Card> navCards = navCardData.getCards();
			if (navCards != null && navCards.size() > 0) {
				for (int index = 0; index < navCards.size(); index++) {
					Card card = navCards.get(index);
					if (card != null && card.getType().equals(Card.CARD_TYPE.SET_NAV.getTypeText())) {
						List<JumpableImage> jumpImages = card.getImages();
						for (int j = 0; j < jumpImages.size(); j++) {
							// Matching is by substring, so a page id of "1" also matches a url
							// containing "11". Every match is selected and the last one wins.
							// cardTypeAdapter must be non-null once any url matches.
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
		adCode = "category";
		// Without a network only an error is shown. The request below is still sent.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}

		// The dialog appears when needToast is false. A null Boolean throws on unboxing here.
		if (!needToast) {
			showProgressDialog("正在请求数据，请稍候...");
		}

		// Page "1" clears the request id so paging starts again. Later pages pass lastCategoryId.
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
		adCode = "card_id";
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}

		if (!needToast) {
			showProgressDialog("正在请求数据，请稍候...");
		}

		// Page "1" clears the card request id, and later pages reuse lastCardId. The type id is
		// sent as null and the card id is used instead.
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
		if (card.isHasMore()) {
			// The "more" link is wrapped as an IMG_URL jump, so its click goes through the same
			// link handling as image clicks.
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
		if (card.isHasIcon()) {
			cardLeftImg.setVisibility(View.VISIBLE);
			cardLeftImg.setImageUrl(card.getIcon(), getImageFactory(), true);
		} else {
			// Without an icon only the default image is set. Visibility is left unchanged.
			cardLeftImg.setImageResource(R.drawable.card_left_img);
		}
	}

}
