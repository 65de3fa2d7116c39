/*
 * Shows a product's word-of-mouth review list in a pull-to-load list view, together with the
 * product's sale and market prices and a buy button whose label and action depend on product type
 * and status. initPages reads the product, request code and flags from the launching Intent, then
 * calls bindPriceAndSizes. That method sorts the product's sizes into an all-sizes list and an
 * in-stock list, then finishes by calling setupBuyButton. Network callbacks store a code and
 * message in shared fields (m_code, m_sMessage, code) and post a numbered message to uiHandler,
 * which switches on it on the main thread. Buy-button taps go through onClickListener to cart,
 * wish-list, subscription or lottery calls, chosen by requestCode and product type.
 */
package com.jm.android.selrelor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.adapter.PraiseAdapter;
import com.jm.android.selrelor.api.SubscriptionApi;
import com.jm.android.selrelor.api.WishRequests;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.controls.PraisePullToLoadListView;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.CheckLotteryHandler;
import com.jm.android.selrelor.handler.IsWishedHandler;
import com.jm.android.selrelor.handler.PraiseHandler;
import com.jm.android.selrelor.handler.SubscribeHandler;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.LotteryInfo;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.response.LotteryAddressResponse;
import com.jm.android.selrelor.statistics.EagleEyeEvent;
import com.jm.android.selrelor.tools.ToastTools;
import com.jm.android.selrelor.tools.TrackManager;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class PraiseActivity extends SelreLorBaseActivity implements PraisePullToLoadListView.IXListViewListener {
	/**
	 * Used as the request tag for the lottery status call in checkLotteryStatus.
	 */
	private final String TAG = "PraiseActivity";
	private TextView marketPriceView, buyingPriceView;
	private PraisePullToLoadListView listView;
	private LayoutInflater inflater;
	/**
	 * Cleared in onDestroy; uiHandler and the lottery runnable return early when it is false, so
	 * no toast, dialog or navigation happens after the screen is destroyed.
	 */
	private boolean isActive = true;
	private TextView leftButton;
	private PraiseAdapter adapter;
	/**
	 * Page values stay in the string form praiseHandler returns them in; onLoadMore parses them to
	 * int only to compare and advance, e.g. "2" becomes "3".
	 */
	private String currentPage = "1";
	private String pageSize = "10";
	private String totalPageCount;
	/**
	 * Collects rows across all loaded pages; item clicks index into it by list position.
	 */
	List<PraiseHandler.Rows> praiseRows;
	PraiseHandler praiseHandler;
	/**
	 * Comes from the "request_code" extra and defaults to -1. The values 0 and 1 select buy-button
	 * behaviour and handleRequestResult branches, and checkLotteryStatus sets it to 3 briefly.
	 */
	int requestCode = -1;
	ProductInfo2 productInfo;
	String subscription;
	private String[] sizeNames = null;
	/**
	 * Set only when exactly one size qualifies; together with singleSkuSelected it lets a tap add
	 * the item without showing the size dialog.
	 */
	String selectedSku;
	/**
	 * Holds every size that passed the validity checks, in or out of stock; the wish-list path
	 * picks from this list.
	 */
	private ArrayList<SizesBean> allSizes;
	/**
	 * Holds only sizes whose has_stock is non-empty and not "0"; the cart path picks from this
	 * list.
	 */
	private ArrayList<SizesBean> inStockSizes;
	private int listPosition = 0;
	/**
	 * Reset to 0 by addToCartByType and updated by dialog row taps. Because the dialog preselects
	 * row 0, confirming without tapping a row adds the first size.
	 */
	public int selectedSizeIndex = 0;
	private boolean hasSizeOptions = false;
	private boolean singleSkuSelected = false;
	/**
	 * Starts true and is cleared only when bindPriceAndSizes finds usable sizes or the product is
	 * a lottery; while true, addToCartFromDetail just shows the sold-out toast.
	 */
	private boolean noStock = true;
	private UnableQuickClickTextView addShopcarButton;
	private Map<String, String> requestParams = new HashMap<String, String>();
	private String resultText = "";
	SubscribeHandler subscribeHandler;
	private AddWishDealHandler addWishDealHandler;
	private IsWishedHandler isWishedHandler = new IsWishedHandler();
	private CheckLotteryHandler checkLotteryHandler;
	private boolean loadSucceeded = false;

	/**
	 * Built without a Looper argument, so it runs on the thread that creates the activity. Codes:
	 * 444 only dismisses the dialog, 222 shows a loaded page, 333 shows a failure toast, 4 reports
	 * a missing product, 555 routes error codes, and 7 plays the wish-list animation.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs before the isActive check so the progress dialog is dismissed for every
			// message, even after onDestroy.
			cancelProgressDialog();
			if (!isActive) {
				return;
			}
			switch (msg.what) {
			case 444:
				cancelProgressDialog();
				break;
			// 获取数据成功
			case 222:
				loadSucceeded = true;
				refreshPraiseList();
				cancelProgressDialog();
				break;
			case 333:
				// Falls back to a generic failure text when the callback left no message.
				if("".equals(m_sMessage) || m_sMessage == null){
					m_sMessage = "获取数据失败！";
				}
				ToastTools.makeText(PraiseActivity.this, m_sMessage, Toast.LENGTH_SHORT).show();
				cancelProgressDialog();
				break;

			case 4:
				// Only the exact "subscription" extra picks the expired-product wording; any other
				// value, or none, picks the not-found wording.
				if (subscription != null && !subscription.equals("") && subscription.equals("subscription")) {
					ToastTools.makeText(PraiseActivity.this, AppConstants.appTitle + ":该商品已失效.", Toast.LENGTH_SHORT).show();
				} else {
					ToastTools.makeText(PraiseActivity.this, AppConstants.appTitle + ":暂时没有找到该商品详情.", Toast.LENGTH_SHORT).show();
				}
				handleRequestResult(requestCode);
				break;

			case 555:
				cancelProgressDialog();
				// m_code is the string form of addWishDealHandler.code, set in addToCart; "40000"
				// sends the user to login. Handler code 31400 opens SubSetActivity for result with
				// request 9, which onActivityResult answers by calling openSubscribeSettings. A
				// subscribe response code of 31500 opens the same screen without waiting for a
				// result.
				if (m_code.equals("40000")){
					LoginActivity.toLoginActivity(PraiseActivity.this);
				}else if (addWishDealHandler!=null&&addWishDealHandler.code == 31400) {
					Intent intent = new Intent(PraiseActivity.this, SubSetActivity.class);
					intent.putExtra("ifshowDialog", false);
					startActivityForResult(intent, 9);
				}else if(subscribeHandler !=null &&code!=0 && code == 31500){
					Intent intent = new Intent(PraiseActivity.this,SubSetActivity.class);
					intent.putExtra("ifshowDialog", false);
					intent.putExtra("phone", false);
					startActivity(intent);
				}
				break;

			case 7:
				showAddWishDealAnim();
				break;


			default:
				break;
			}
		}
	};
	private boolean isPreSell = false;


	@Override
	public void initPages() {
		// Page name that addToCartFromDetail and addToCartByType copy into the EagleEyeEvent sent
		// with a cart add.
		eagleEyeCrrentPage = "praise_list";
		TrackManager.getInstance().track(ServerUrls.imageUploadPath + "detail-koubei");
		inflater = LayoutInflater.from(this);
		// bindPriceAndSizes and setupBuyButton read productInfo without a null check, so the
		// "product_info" extra must be present; only the load call below is guarded.
		productInfo = (ProductInfo2) getIntent().getSerializableExtra("product_info");
		subscription = getIntent().getStringExtra("subscription");
		requestCode = getIntent().getIntExtra("request_code", -1);
		isPreSell = getIntent().getBooleanExtra("isPreSell", false);
		addShopcarButton = (UnableQuickClickTextView) findViewById(R.id.add_shopcar);
		buyingPriceView = (TextView) findViewById(R.id.buying_price);
		marketPriceView = (TextView) findViewById(R.id.market_price);
		leftButton = (TextView) findViewById(R.id.left_bt);
		leftButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		praiseRows = new ArrayList<PraiseHandler.Rows>();
		listView = (PraisePullToLoadListView) findViewById(R.id.koubei_listview);
		// Loading starts only when the product has an id.
		if (productInfo!=null&&productInfo.getProductId() != null) {
			loadPraiseData();
		}
		bindPriceAndSizes();
	}


	/**
	 * Attaches the adapter only when one exists; refreshPraiseList calls this for page "1". An
	 * item tap at or past praiseRows.size() is ignored, and so is a row with an empty reportId.
	 * Any other tap opens PraiseDetailsActivity with this screen's extras plus that row's report
	 * id.
	 */
	public void bindListView() {
		if (adapter!=null) {
			listView.setAdapter(adapter);
		}
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				if (praiseHandler != null && praiseRows != null && praiseRows.size() > 0) {
					if (position >= praiseRows.size()) {
						// The early-return path also calls the exit hooks, so each enter hook is
						// paired with an exit on both paths.
						NBSActionInstrumentation.onItemClickExit();
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
						return;
					}
					PraiseHandler.Rows tempRow = praiseRows.get(position);
					if (tempRow != null && !TextUtils.isEmpty(tempRow.reportId)) {
						Intent intent = new Intent(PraiseActivity.this, PraiseDetailsActivity.class);
						intent.putExtra("request_code", requestCode);
						intent.putExtra("product_info", productInfo);
						intent.putExtra("subscription", subscription);
						intent.putExtra("report_id", tempRow.reportId);
						startActivity(intent);
					}
				}
				NBSActionInstrumentation.onItemClickExit();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

	}

	/**
	 * Appends the handler's latest page to praiseRows and records its page number and page count.
	 * Page "1" binds the list; later pages only notify the adapter bound on page 1. e.g.
	 * pageNumber "1" calls bindListView, and "2" calls notifyDataSetChanged. The load-more spinner
	 * is stopped in every case, and a toast appears when loadSucceeded is false.
	 */
	public void refreshPraiseList() {
		if (praiseHandler != null) {
			if (praiseHandler.praiseList != null && praiseHandler.praiseList.size() > 0) {
				if (loadSucceeded) {
					praiseRows.addAll(praiseHandler.praiseList);
					currentPage = praiseHandler.pageNumber;
					totalPageCount = praiseHandler.pageCount;
					if ("1".equals(currentPage)) {
						bindListView();
					} else {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
		// Stops the footer spinner whether or not rows were added, so a pull-to-load always ends.
		listView.stopLoadMore();
		if (!loadSucceeded) {
			ToastTools.makeText(this, "没有该商品的口碑信息", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 为详情页面绑定价格和选码选项
	 */
	private void bindPriceAndSizes() {
		// Hides the status area before prices and sizes are bound.
		findViewById(R.id.status_layout).setVisibility(View.GONE);
		if (requestCode == 0) {
		}
		// 价格
		switch (productInfo.getStatus()) {
		case WISH:
			if ("1".equals(productInfo.getIsPublishedPrice())) {
				buyingPriceView.setText(formatPriceWithYuan(productInfo.getSalePrice()));
			} else {
				if (metrics.density < 2.0f) {
					buyingPriceView.setTextSize(14);
				}
				buyingPriceView.setText("售价即将揭晓");
			}
			break;
		case EXPIRED:
		case ONSELL:
			buyingPriceView.setText(formatPriceWithYuan(productInfo.getSalePrice()));
			break;
		default:
			break;
		}
		String marketPriceStr = formatPriceWithYuan(productInfo.getMarketPrice());
		// The strikethrough spans the whole formatted market-price string.
		SpannableStringBuilder builder = new SpannableStringBuilder(marketPriceStr);
		builder.setSpan(new StrikethroughSpan(), 0, marketPriceStr.length(),
		        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		marketPriceView.setText(builder);

		// Both price views are hidden when either price string contains "-1". This is a substring
		// test, so "-10" also matches.
		if (productInfo.getSalePrice().contains("-1") || productInfo.getMarketPrice().contains("-1")) {
			marketPriceView.setVisibility(View.GONE);
			buyingPriceView.setVisibility(View.GONE);
		}
		// Non-mall products build both size lists; mall products are handled in the else branch.
		if (!productInfo.getTypeEnum().isMall()) {
			List<SizesBean> sizes = productInfo.getSizes();
			if (sizes != null && sizes.size() != 0) {
				// size数量大于0再做如下逻辑
				boolean isSizeNameLong = false;
				allSizes = new ArrayList<SizesBean>();
				inStockSizes = new ArrayList<SizesBean>();
				SizesBean size = null;
				for (int i = 0; i < sizes.size(); i++) {
					size = sizes.get(i);
					// With one size, only sku and has_stock are required. With more than one, a
					// name is also required. Entries that fail are left out of both lists. Each
					// kept size is unselected, and isSizeNameLong turns on if any name is longer
					// than 4 characters.
					if (sizes.size() == 1) {
						if (!TextUtils.isEmpty(size.getSku()) && !TextUtils.isEmpty(size.getHas_stock())) {
							// size数据合法,加入答案
							allSizes.add(size);
							// 有库存时加入可售列表
							if(size.getHas_stock() != null && !"0".equals(size.getHas_stock())){
								inStockSizes.add(size);
							}
							String sizeName = size.getName();
							if (!TextUtils.isEmpty(sizeName) && sizeName.length() > 4) {
								// 尺码标签长度大于4
								isSizeNameLong = true;
							}
							size.setChoice(false);
						}
					} else {
						if (!TextUtils.isEmpty(size.getSku()) && !TextUtils.isEmpty(size.getName())
								&& !TextUtils.isEmpty(size.getHas_stock())) {
							// size数据合法,加入答案
							allSizes.add(size);
							// 有库存时加入可售列表
							if(size.getHas_stock() != null && !"0".equals(size.getHas_stock())){
								inStockSizes.add(size);
							}
							String sizeName = size.getName();
							if (!TextUtils.isEmpty(sizeName) && sizeName.length() > 4) {
								// 尺码标签长度大于4
								isSizeNameLong = true;
							}
							size.setChoice(false);
						}
					}
				}
				// WISH offers every valid size and ONSELL only in-stock ones; other statuses leave
				// noStock true. e.g. sizes S (has_stock "0") and M ("3"): WISH gives sizeNames [S,
				// M] and calls applySizeFilter, while ONSELL gives [M] and preselects M's sku.
				if (productInfo.getStatus().isWish()) {
					if (allSizes != null && allSizes.size() != 0) {
						noStock = false;
						sizeNames = new String[allSizes.size()];
						for (int i = 0; i < allSizes.size(); i++) {
							sizeNames[i] = allSizes.get(i).getName();
						}
						if (!productInfo.getStatus().isExpired()) {// 未过期时可以选size
							if (allSizes.size() == 1) {// 只有一种size时直接选中
								singleSkuSelected = true;
								selectedSku = allSizes.get(0).getSku();
							} else {
								// Called when more than one size qualifies, with the long-name
								// flag computed in the loop.
								applySizeFilter(allSizes,isSizeNameLong);
							}
						}
					} else {
						noStock = true;
					}	
				} else if (productInfo.getStatus().isOnSell()) {
					if (inStockSizes != null && inStockSizes.size() != 0) {
						noStock = false;
						sizeNames = new String[inStockSizes.size()];
						for (int i = 0; i < inStockSizes.size(); i++) {
							sizeNames[i] = inStockSizes.get(i).getName();
						}
						if (!productInfo.getStatus().isExpired()) {// 未过期时可以选size
							if (inStockSizes.size() == 1) {// 只有一种size时直接选中
								singleSkuSelected = true;
								selectedSku = inStockSizes.get(0).getSku();
							} else {
								applySizeFilter(allSizes,isSizeNameLong);
							}
						}
					} else {
						noStock = true;
					}	
				}
			} else {// 没有可选尺寸
				noStock = true;
			}
		} else {
			// Mall products get sizes only when canBuy() is true, and only inStockSizes is rebuilt
			// here; everything else in this branch leaves noStock true.
			if (productInfo.getTypeEnum().isMall() && productInfo.canBuy()) {
				List<SizesBean> sizes = productInfo.getSizes();
				if (sizes != null && sizes.size() != 0) {
					boolean isSizeNameLong = false;
					inStockSizes = new ArrayList<SizesBean>();
					SizesBean size = null;
					for (int i = 0; i < sizes.size(); i++) {
						size = sizes.get(i);
						if (sizes.size() == 1) {
							if (!TextUtils.isEmpty(size.getSku()) && !TextUtils.isEmpty(size.getHas_stock())) {
								// size数据合法,加入答案
								// 有库存时加入可售列表
								if(size.getHas_stock() != null && !"0".equals(size.getHas_stock())){
									inStockSizes.add(size);
								}
								String sizeName = size.getName();
								if (!TextUtils.isEmpty(sizeName) && sizeName.length() > 4) {
									// 尺码标签长度大于4
									isSizeNameLong = true;
								}
								size.setChoice(false);
							}
						} else {
							if (!TextUtils.isEmpty(size.getSku()) && !TextUtils.isEmpty(size.getName())
									&& !TextUtils.isEmpty(size.getHas_stock())) {
								// size数据合法,加入答案
								// 有库存时加入可售列表
								if(size.getHas_stock() != null && !"0".equals(size.getHas_stock())){
									inStockSizes.add(size);
								}
								String sizeName = size.getName();
								if (!TextUtils.isEmpty(sizeName) && sizeName.length() > 4) {
									// 尺码标签长度大于4
									isSizeNameLong = true;
								}
								size.setChoice(false);
							}
						}
					}
					// Same single-size shortcut as the ONSELL path, without the expiry check.
					if (inStockSizes != null && inStockSizes.size() != 0) {
						noStock = false;
						sizeNames = new String[inStockSizes.size()];
						for (int i = 0; i < inStockSizes.size(); i++) {
							sizeNames[i] = inStockSizes.get(i).getName();
						}
						if (inStockSizes.size() == 1) {// 只有一种size时直接选中
							singleSkuSelected = true;
							selectedSku = inStockSizes.get(0).getSku();
						} else {
							applySizeFilter(allSizes,isSizeNameLong);
						}
					} else {
						noStock = true;
					}
				} else {
					noStock = true;
				}
			} else {
				noStock = true;
			}
			
		}
		// Lottery products are never treated as out of stock, whatever their sizes.
		if (productInfo.getTypeEnum().isLottery()) {
			noStock = false;
		}
		// The button is configured after sizes are resolved; its click handlers read
		// singleSkuSelected, selectedSku and the size lists at tap time.
		setupBuyButton(addShopcarButton);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 9 is the one uiHandler uses for handler code 31400. The result code is not
		// checked, so any return from SubSetActivity runs openSubscribeSettings again.
		if (requestCode == 9) {
			openSubscribeSettings();
		}
	}

	public void applySizeFilter(List<SizesBean> sizes,boolean isSizeNameLong) {
	}

	/**
	 * 把当前商品添加到购物车
	 */
	private void addToCartFromDetail() {
		// Three outcomes: a sold-out toast, a direct add of the preselected sku, or
		// addToCartByType(0), which picks from in-stock sizes.
		if (productInfo != null) {
			if (noStock) {
				showToastMsg("此商品已抢光");
			} else if (singleSkuSelected && selectedSku != null) {
				productInfo.getHashId();
				productInfo.setSelectedSku(selectedSku);
				EagleEyeEvent eyeEvent = new EagleEyeEvent();
				eyeEvent.eagleEventPage =  eagleEyeCrrentPage;
				productInfo.setEyeEvent(eyeEvent);
				// Sends quantity 1 with the product, which carries the selected sku and the page
				// event.
				addToShopcar(productInfo,1);
			} else {
				addToCartByType(0);
			}
		}
	}

	/**
	 * addType 0 adds to the cart through addToShopcar using inStockSizes. addType 1 adds to the
	 * wish list through addToCart using allSizes. A single entry is added directly; more than one
	 * opens a single-choice dialog with row 0 preselected.
	 */
	private void addToCartByType(int addType) {
		selectedSizeIndex = 0;
		if (addType == 0) {
			// A null inStockSizes, left when sizes were never built, does nothing here.
			if (inStockSizes != null) {
				if (inStockSizes.size() == 1) {
					productInfo.getHashId();
					productInfo.setSelectedSku(inStockSizes.get(0).getSku());
					EagleEyeEvent eyeEvent = new EagleEyeEvent();
					eyeEvent.eagleEventPage =  eagleEyeCrrentPage;
					productInfo.setEyeEvent(eyeEvent);
					addToShopcar(productInfo,1);
				} else {
					String[] items = new String[inStockSizes.size()];
					for (int i = 0; i < inStockSizes.size(); i++) {
						items[i] = inStockSizes.get(i).getName();
					}
					new AlertDialog.Builder(this).setTitle("选择种类")
							.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
								@Override
								@SensorsDataInstrumented
								public void onClick(DialogInterface dialog, int item) {
									// Remembers the tapped row for the confirm button. e.g.
									// tapping the third row sets 2, and "完成" then adds
									// inStockSizes.get(2).
									selectedSizeIndex = item;
									SensorsDataAutoTrackHelper.trackDialog(dialog, item);
								}
							}).setPositiveButton("完成", new DialogInterface.OnClickListener() {
								@Override
								@SensorsDataInstrumented
								public void onClick(DialogInterface dialog, int whichButton) {
									productInfo.getHashId();
									productInfo.setSelectedSku(inStockSizes.get(selectedSizeIndex).getSku());
									EagleEyeEvent eyeEvent = new EagleEyeEvent();
									// Same page name that initPages stores in eagleEyeCrrentPage.
									eyeEvent.eagleEventPage =  "praise_list";
									productInfo.setEyeEvent(eyeEvent);
									addToShopcar(productInfo,1);
									SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								@SensorsDataInstrumented
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
									SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
								}
							}).show();
				}
			}
		} else if (addType == 1) {
			// The wish list offers out-of-stock sizes too, since it draws on allSizes. The item id
			// serves as the hash id, with null replaced by an empty string.
			if (allSizes.size() == 1) {
				String hashId = productInfo.getItemId();
				hashId = hashId == null ? "" : hashId;
				addToCart(allSizes.get(0).getSku(), hashId, 1);
			} else {
				String[] items = new String[allSizes.size()];
				for (int i = 0; i < allSizes.size(); i++) {
					items[i] = allSizes.get(i).getName();
				}
				new AlertDialog.Builder(this).setTitle("选择种类")
						.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(DialogInterface dialog, int item) {
								selectedSizeIndex = item;
								SensorsDataAutoTrackHelper.trackDialog(dialog, item);
							}
						}).setPositiveButton("完成", new DialogInterface.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(DialogInterface dialog, int whichButton) {
								String hashId = productInfo.getItemId();
								hashId = hashId == null ? "" : hashId;
								addToCart(allSizes.get(selectedSizeIndex).getSku(), hashId, 1);
								SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
								SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
							}
						}).show();
			}
		}
	}





	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared after super.onDestroy so messages still queued on uiHandler return early.
		isActive = false;
		cancelProgressDialog();
	}

	@Override
	public int setLayoutId() {
		return R.layout.praise_first_layout;
	}

	/**
	 * When offline, shows the network-unavailable notice and nothing more; otherwise shows a
	 * progress dialog, which uiHandler dismisses on its next message.
	 */
	public void loadPraiseData() {
		if (!NetworkUtils2.isNetworkAvailable(this)) {
			NetworkUtils2.showNetworkUnavailable(this);
		} else {
			showProgressDialog("正在加载，请稍候...");
		}
	}

	@Override
	protected void onClickListener(int viewId) {
		if (viewId == R.id.left_bt) {
			finish();
		} else if (viewId == R.id.add_shopcar) {
			// Repeat taps within the view's quick-click window only get a "be patient" toast.
			if (addShopcarButton.isQuickClick()) {
				showToastMsg("正在提交，不要心急哟");
			} else {
				// requestCode 0 dispatches by type: lottery needs a login and then checks lottery
				// status, seckill rejects expired or not-yet-started activities, and every other
				// type goes to addToCartFromDetail. requestCode 1 always adds, and any other value
				// does nothing.
				if (requestCode == 0) {
					if (productInfo.getTypeEnum().isDeal()) {
						addToCartFromDetail();
					} else if (productInfo.getTypeEnum().isPromoCard()) {
						addToCartFromDetail();
					} else if (productInfo.getTypeEnum().isLottery()) {
						if (isLogin(this))
							checkLotteryStatus(productInfo.getHashId());
						else
							alertDialog(AppConstants.appTitle, "您还没有登录，请登录", LoginActivity.class);
					} else if (productInfo.getTypeEnum().isPop()) {
						addToCartFromDetail();
					} else if (productInfo.getTypeEnum().isSecKill()) {
						if (productInfo.getStatus().isExpired()) {
							ToastTools.makeText(this, "活动已结束", Toast.LENGTH_SHORT).show();
						} else if (productInfo.getStatus().isWish()) {
							ToastTools.makeText(this, "活动未开始", Toast.LENGTH_SHORT).show();
						} else {
							addToCartFromDetail();
						}
					} else if (productInfo.getTypeEnum().isLuxury()) {
						addToCartFromDetail();
					} else {
						addToCartFromDetail();
					}
				} else if (requestCode == 1) {
					addToCartFromDetail();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Tracing starts before super.onCreate so that the base class's initialisation is timed
		// too.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(bundle);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		//umeng tongji start
		MobclickAgent.onResume(this);
		//umeng tongji end
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPause(this);
	}

	/**
	 * 模块ID
	 */
	@Override
	public int setModelId() {
		return R.id.index;
	}


	/**
	 * Deal and Pop products in WISH status get an "add to wish list" button. ONSELL, EXPIRED,
	 * SOLDOUT and OFFSHELF statuses go to setupDiscountButton, and other statuses leave the view
	 * untouched. All other types are disabled and greyed when sold out, off shelf or expired;
	 * otherwise they get a buy button.
	 */
	private void setupBuyButton(TextView view) {
		GOODS_TYPE mProductType = productInfo.getTypeEnum();

		if (mProductType.isDeal() || mProductType.isPop()) {
			switch (productInfo.getStatus()) {
			case WISH:
				view.setEnabled(true);
				view.setText("加入心愿单");
				view.setBackgroundResource(R.drawable.product_detail_buy_button_bg_selector);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						NBSActionInstrumentation.onClickEventEnter(view, this);
						if (view instanceof UnableQuickClickTextView){
							if (((UnableQuickClickTextView) view).isQuickClick()) {
								showToastMsg("正在提交，不要心急哟");
								NBSActionInstrumentation.onClickEventExit();
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
								return;
							}
						}
						// A known sku goes straight to the wish-list call; otherwise the size
						// dialog over allSizes is shown.
						if (singleSkuSelected && selectedSku != null) {
							// sku已知，直接添加到心愿单
							String hashId = productInfo.getItemId();
							hashId = hashId == null ? "" : hashId;
							addToCart(selectedSku, hashId, 1);
						} else {
							// 弹出选择尺码对话框
							addToCartByType(1);
						}
						NBSActionInstrumentation.onClickEventExit();
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
				break;
			case ONSELL:
			case EXPIRED:
			case SOLDOUT:
			case OFFSHELF:
				setupDiscountButton(view);
				break;
			default:
				break;
			}
		} else {
			if (productInfo.getStatus().isSoldOut() || productInfo.getStatus().isOffShelf() || productInfo.getStatus().isExpired()) {
				view.setText("已抢光");
				view.setEnabled(false);
				view.setBackgroundResource(R.drawable.product_detail_buy_button_bg_disable);
				// Opaque grey text marks the disabled state.
				view.setTextColor(0xFF5A5A5A);
			} else {
				view.setEnabled(true);
				view.setText("立即抢购");
				// Uses the activity as listener so taps reach onClickListener, which acts only for
				// R.id.add_shopcar; this is only called with addShopcarButton.
				view.setOnClickListener(this);
				view.setBackgroundResource(R.drawable.product_detail_buy_button_bg_selector);
			}
		}
	}

	private void setupDiscountButton(TextView view) {
		// A true "discount" extra hides the button entirely.
		boolean discount = getIntent().getExtras().getBoolean("discount", false);
		if (discount) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			// With requestCode 0 the label follows the status, and an expired deal that is neither
			// global nor a combination offers a sale reminder that opens subscription settings.
			// Other request codes use the same sold-out versus buy rule as non-deal products.
			if (requestCode == 0) {
				if (productInfo.getStatus().isWish()) {
					view.setEnabled(true);
					view.setText("加入心愿单");
					view.setBackgroundResource(R.drawable.product_detail_buy_button_bg_selector);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(View view) {
							NBSActionInstrumentation.onClickEventEnter(view, this);
							if (view instanceof UnableQuickClickTextView){
								if (((UnableQuickClickTextView) view).isQuickClick()) {
									showToastMsg("正在提交，不要心急哟");
									NBSActionInstrumentation.onClickEventExit();
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
							}
							if (singleSkuSelected && selectedSku != null) {
								// sku已知，直接添加到心愿单
								String hashId = productInfo.getItemId();
								hashId = hashId == null ? "" : hashId;
								addToCart(selectedSku, hashId, 1);
							} else {
								// 弹出选择尺码对话框
								addToCartByType(1);
							}
							NBSActionInstrumentation.onClickEventExit();
							SensorsDataAutoTrackHelper.trackViewOnClick(view);
						}
					});
				} else if (productInfo.getStatus().isOnSell()) {
					view.setEnabled(true);
					view.setText("立即抢购");
					view.setOnClickListener(this);
					view.setBackgroundResource(R.drawable.product_detail_buy_button_bg_selector);
				} else if (productInfo.getStatus().isSoldOut()) {
					view.setText("已抢光");
					view.setEnabled(false);
					view.setBackgroundResource(R.drawable.product_detail_buy_button_bg_disable);
					view.setTextColor(0xFF5A5A5A);
				} else if (productInfo.getStatus().isExpired()) {
					if (productInfo.getTypeEnum().isDeal() && !productInfo.isGlobal() && !productInfo.isCombination()) {
						view.setEnabled(true);
						view.setText("开售提醒");
						view.setBackgroundResource(R.drawable.product_detail_buy_button_bg_selector);
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(View view) {
								NBSActionInstrumentation.onClickEventEnter(view, this);
								if (view instanceof UnableQuickClickTextView){
									if (((UnableQuickClickTextView) view).isQuickClick()) {
										showToastMsg("正在提交，不要心急哟");
										NBSActionInstrumentation.onClickEventExit();
										SensorsDataAutoTrackHelper.trackViewOnClick(view);
										return;
									}
								}
								openSubscribeSettings();
								NBSActionInstrumentation.onClickEventExit();
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
					} else {
						view.setText("已抢光");
						view.setEnabled(false);
						view.setBackgroundResource(R.drawable.product_detail_buy_button_bg_disable);
						view.setTextColor(0xFF5A5A5A);
					}
				}

			} else {
				if (productInfo.getStatus().isSoldOut() || productInfo.getStatus().isOffShelf() || productInfo.getStatus().isExpired()) {
					view.setText("已抢光");
					view.setEnabled(false);
					view.setBackgroundResource(R.drawable.product_detail_buy_button_bg_disable);
					view.setTextColor(0xFF5A5A5A);
				} else {
					view.setEnabled(true);
					view.setText("立即抢购");
					view.setOnClickListener(this);
					view.setBackgroundResource(R.drawable.product_detail_buy_button_bg_selector);
				}
			}
		}
	}

	/**
	 * Does nothing without a product id. The handler is created once and reused by later calls,
	 * and the API call fills it in. Each callback copies its code and message into m_code and
	 * m_sMessage, then posts 7 on success, 333 on failure or 555 on error, which uiHandler routes
	 * to login or settings.
	 */
	private void addToCart(String sku, String hash_id, int quantity) {
		String productId = productInfo.getProductId();
		if (productId != null) {
			if (addWishDealHandler == null) {
				addWishDealHandler = new AddWishDealHandler();
			}
			ApiRequest.ApiWithParamListener listener = new ApiRequest.ApiWithParamListener() {
				@Override
				public void onSuccess(BaseJsonData response) {
					// Posts only while the handler is still valid for this activity, so callbacks
					// arriving after teardown are dropped.
					if (PraiseActivity.this.isHandlerValid(uiHandler)) {
						m_code = addWishDealHandler.code + "";
						m_sMessage = addWishDealHandler.message;
						uiHandler.sendMessage(uiHandler.obtainMessage(7));
					}
				}

				@Override
				public void onFail(BaseJsonData response) {
					if (PraiseActivity.this.isHandlerValid(uiHandler)) {
						m_code = addWishDealHandler.code + "";
						m_sMessage = addWishDealHandler.message;
						uiHandler.sendMessage(uiHandler.obtainMessage(333));
					}
				}

				@Override
				public void onError(NetError error) {
					if (PraiseActivity.this.isHandlerValid(uiHandler)) {
						m_code = addWishDealHandler.code + "";
						m_sMessage = addWishDealHandler.message;
						uiHandler.sendMessage(uiHandler.obtainMessage(555));
					}
				}
			};
			WishRequests.addWishForItem(this,addWishDealHandler,sku,hash_id,quantity,listener);
		}
	}

	private void openSubscribeSettings() {
		if(productInfo != null) {
			SharedPreferences preferences = getSharedPreferences("subset", 32768);
			if (preferences != null) {
				// A stored true "isSub" subscribes straight away; otherwise the settings screen
				// opens with phone set to false.
				boolean isSub = preferences.getBoolean("isSub", false);
				if (isSub) {
					subscribeProduct(productInfo.getProductId());
				} else {
					Intent intent = new Intent(this, SubSetActivity.class);
					intent.putExtra("phone",false);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * 查看当前用户抽奖结果
	 *
	 * @param hashId
	 *            商品id
	 */
	private void checkLotteryStatus(String hashId) {
		if (hashId != null) {
			if (!NetworkUtils2.isNetworkAvailable(this)) {
				NetworkUtils2.showNetworkErrorDialog(this, false);
			} else {
				checkLotteryHandler = new CheckLotteryHandler();
				String url = ServerUrls.defaultMobileApiUrl.replace("http://", "https://");
				String path = "lottery/user_lottery_stage.json";
				Map<String, String> param = new HashMap<String, String>();
				param.put("hash_id", hashId);
				new ApiBuilder(url, path).setMethodType(ApiTool.MethodType.POST).setParams(param).setUseCache(false).setTag(TAG)
						.setListener(new ApiListener() {
							@Override
							public void onSuccess() {
								if (PraiseActivity.this != null && uiHandler != null && !isFinishing()) {
									// Handler code 1 runs handleRequestResult with requestCode set
									// to 3, then restores 0 so later buy taps dispatch again;
									// anything else posts 444.
									if (1 == checkLotteryHandler.getCode()) {
										uiHandler.post(new Runnable() {
											@Override
											public void run() {
												if (!isActive) {
													return;
												}
												// handleRequestResult branches on the field rather
												// than its argument, which is why the field itself
												// is set to 3 before the call.
												requestCode = 3;
												handleRequestResult(requestCode);
												requestCode = 0;
											}
										});
									} else {
										uiHandler.sendMessage(uiHandler.obtainMessage(444));
									}
								}
							}

							@Override
							public void onFail() {
								if (PraiseActivity.this != null && uiHandler != null && !isFinishing()) {
									m_sMessage = checkLotteryHandler.getMessage();
									uiHandler.sendMessage(uiHandler.obtainMessage(444));
								}
							}

							@Override
							public void onError() {
								if (PraiseActivity.this != null && uiHandler != null && !isFinishing()) {
									m_sMessage = checkLotteryHandler.getMessage();
									uiHandler.sendMessage(uiHandler.obtainMessage(444));
								}
							}
						}).setNetResponse(checkLotteryHandler).build().signRequest();

			}
		}
	}

	/**
	 * Does nothing when productId is null and shows the error dialog when offline. Otherwise it
	 * stores the response code and message in code and m_sMessage and posts 8 on success, 333 on
	 * failure or 444 on error. Code 8 has no case, but the progress dialog is still dismissed at
	 * the top of handleMessage.
	 */
	private void subscribeProduct(String productId) {
		if (productId != null) {
			if (!NetworkUtils2.isNetworkAvailable(this)) {
				NetworkUtils2.showNetworkErrorDialog(this, false);
			} else {
				subscribeHandler = new SubscribeHandler();
				showProgressDialog("正在加载，请稍侯...");
				SubscriptionApi.subscribe(PraiseActivity.this,subscribeHandler, productId, new ApiRequest.ApiWithParamListener() {
					@Override
					public void onSuccess(BaseJsonData response) {
						m_sMessage = response.getMessage();
						code = response.getCode();
						uiHandler.sendMessage(uiHandler.obtainMessage(8));
					}

					@Override
					public void onFail(BaseJsonData response) {
						m_sMessage = response.getMessage();
						code = response.getCode();
						uiHandler.sendMessage(uiHandler.obtainMessage(333));
					}

					@Override
					public void onError(NetError error) {
						m_sMessage = error.getMessage();
						code = error.getCode();
						uiHandler.sendMessage(uiHandler.obtainMessage(444));
					}
				});
			}
		}
	}

	/**
	 * Branches on the requestCode field. Codes 0 and 1 parse prices only when they are non-null,
	 * non-empty and not the literal "null". Code 2 sends 40000 to login and shows a message dialog
	 * for 0. Code 3 reads the lottery check result and either opens LotteryActivity or shows a
	 * dialog.
	 */
	private void handleRequestResult(final int resquestCode) {
		if (requestCode == 0) {
			if (productInfo != null) {

				if (productInfo.getSalePrice() != null && !productInfo.getSalePrice().equals("")
				        && !productInfo.getSalePrice().equals("null")) {
					Double.valueOf(productInfo.getSalePrice());
				}

				if (productInfo.getMarketPrice() != null && !productInfo.getMarketPrice().equals("")
				        && !productInfo.getMarketPrice().equals("null")) {
					Double.valueOf(productInfo.getMarketPrice());
				}
			}
		} else if (requestCode == 1) {
			if (productInfo != null) {

				if (productInfo.getSalePrice() != null && !productInfo.getSalePrice().equals("")
				        && !productInfo.getSalePrice().equals("null")) {
					Double.valueOf(productInfo.getSalePrice());
				}

				if (productInfo.getMarketPrice() != null && !productInfo.getMarketPrice().equals("")
				        && !productInfo.getMarketPrice().equals("null")) {
					Double.valueOf(productInfo.getMarketPrice());
				}
			}
		} else if (requestCode == 2) {
			if (code == 40000) {
				LoginActivity.toLoginActivity(PraiseActivity.this);
			} else if (code == 0) {
				alertCustomeDialog(PraiseActivity.this, AppConstants.appTitle, m_sMessage, "确定", new SelreLorDialog.OnClickListener() {
					@Override
					public void onClick() {
						if (code == 31500) {
							Intent intent = new Intent(PraiseActivity.this, SubSetActivity.class);
							intent.putExtra("phone",false);
							startActivity(intent);
						}
					}
				}, null, null);
			}
		} else if (requestCode == 3) {
			String result = checkLotteryHandler.getResponseData().getResultData().getResult();
			// Entry requires result "1", allowJoin "1", and a lottery result of "ever_validated"
			// or "need_validation"; any other lottery result shows the server's message instead.
			if ("1".equals(result)) { // 调用成功
				LotteryAddressResponse response = checkLotteryHandler.getResponseData();
				if (response != null){
					LotteryInfo lotteryInfo = response.getLotteryInfo();
					AddressListHandler.Adds addressInfo = response.getAddressInfo();
					if (lotteryInfo != null) {
						String allowJoinStr = lotteryInfo.getAllowJoin();
						String resultStr = lotteryInfo.getResult();
						String message = lotteryInfo.getMessage();
						if ("1".equals(allowJoinStr) && ("ever_validated".equals(resultStr) || "need_validation".equals(resultStr))) {// 允许参与抽奖
							LogManager.getInstance().logInfo("ProductDetailsActivity",
							        "\u8df3\u8f6c\u53c2\u52a0\u62bd\u5956");
							// Passes the lottery and address info from the response, plus the
							// product's hash id, to the lottery screen.
							Intent intent = new Intent(this, LotteryActivity.class);
							intent.putExtra("info", true);
							intent.putExtra("lotteryInfo", lotteryInfo);
							intent.putExtra("addressInfo", addressInfo);
							intent.putExtra("hashid", productInfo.getHashId());
							startActivity(intent);
						} else {
							alertDialog(PraiseActivity.this, message);
						}
					}
				}
			} else {
				// A call result other than "1" shows a generic network-failure dialog.
				alertDialog(PraiseActivity.this, "请求数据失败.您的网络不给力呀，请稍后刷新！");
			}
		}
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onLoadMore() {
		// Runs on uiHandler so the page fields are read and changed on the main thread.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				if (praiseHandler != null && praiseRows != null && praiseRows.size() != 0) {
					// Stops when no rows are loaded yet, pageCount is "0", or the current page
					// equals the count. e.g. current "2" with count "5" becomes "3" and loads
					// again, while "5" with "5" stops. A non-numeric value makes the parse throw,
					// and the catch treats that as no more data.
					if ("0".equals(praiseHandler.pageCount) || currentPage.equals(praiseHandler.pageCount)) {
						showNoMoreData();
					} else {
						try {
							if (Integer.parseInt(currentPage) < Integer.parseInt(praiseHandler.pageCount)) {
								currentPage = String.valueOf(Integer.parseInt(currentPage) + 1);
								loadPraiseData();
							} else {
								showNoMoreData();
							}
						} catch (Exception e) {
							showNoMoreData();
						}
					}
				} else {
					showNoMoreData();
				}
			}
		});
	}

	/**
	 * Stops the spinner, shows a toast, and hides the list footer so no further pull-to-load is
	 * offered.
	 */
	private void showNoMoreData() {
		hideLoadMore();

		Toast.makeText(this, "小美提示:没有更多的口碑了.", Toast.LENGTH_SHORT).show();
		listView.setFootHide();
	}

	private void hideLoadMore() {
		listView.stopLoadMore();
	}



	@Override 
	public boolean onKeyDown(int i, KeyEvent event)  
	{ 
	// Records the key press for instrumentation before the normal back and key handling in the
	// base class.
	NBSActionInstrumentation.onKeyDownAction(i, this.getClass().getName());
	return super.onKeyDown(i, event); 
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onStop() {
		// Marks the activity as stopped for the app-state monitor, matching the started call in
		// onStart.
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
