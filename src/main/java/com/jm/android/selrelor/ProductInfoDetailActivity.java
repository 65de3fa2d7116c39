/*
 * Shows a product detail screen as horizontally scrolled pages and drives the buy button from the
 * product's sale state. There is one page per entry of the idList extra, or a single page when
 * that extra is absent. initPages picks a product_id or hash_id load from typeList and point, and
 * each load starts a background thread holding a fresh response object; handleLoadResult then
 * branches on productType to show the product, a prompt or a lottery step. onProductLoaded builds
 * the pages on the first load, rebinds the current page and passes the product to updateBuyState,
 * which sets saleState (0 not started, 1 on sale, -1 ended) from the end, server and seckill times
 * and starts a SaleCountDownTimer. onStop can release the pages and onStart rebuilds them, while
 * the public static methods at the end let other classes read and set the private fields and call
 * the private methods.
 */
package com.jm.android.selrelor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.controls.ScrollLayout;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.CurrentTime;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.Share;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AddressInfo;
import unnamed.AlertInfoDialogListener;
import unnamed.BuyClickListener;
import unnamed.CategoryCancelListener;
import unnamed.CategoryConfirmListener;
import unnamed.CategorySelectListener;
import unnamed.DetailHandler;
import unnamed.HashDetailFailListener;
import unnamed.HashIdDetailResponse;
import unnamed.HashIdLoadTask;
import unnamed.LotteryData;
import unnamed.LotteryFailDialogListener;
import unnamed.LotteryInfo;
import unnamed.LotteryLoadTask;
import unnamed.LotteryMessageDialogListener;
import unnamed.LotteryResponse;
import unnamed.PageScrollListener;
import unnamed.ProductCategory;
import unnamed.ProductDetail;
import unnamed.ProductDetailData;
import unnamed.ProductDetailFailListener;
import unnamed.ProductDetailLoader;
import unnamed.ProductIdDetailResponse;
import unnamed.ProductIdLoadTask;
import unnamed.ProductPageAdapter;
import unnamed.SaleCountDownTimer;
import unnamed.SaleRemindClickListener;
import unnamed.SubmitFailDialogListener;
import unnamed.SubmitInfo;
import unnamed.SubmitInfoLoadTask;
import unnamed.ValidationDialogListener;

/*
 * 商品详情界面，按销售状态显示
 */
public class ProductInfoDetailActivity extends SelreLorBaseActivity {
	
	// 屏幕滑动
	private ScrollLayout scrollLayout;
	/**
	 * At most one timer is referenced here: every path that starts a timer or shows the fixed end
	 * time cancels and drops the previous one first.
	 */
	private SaleCountDownTimer countDownTimer;// 倒计时
	
	private TextView backButton,  shareButton, endTimeText,
	buyButton;
	
	
	/**
	 * Read from the "product_id" extra and loaded only when the typeList extra is absent.
	 */
	private String productId;// 产品id
	/**
	 * Set to true when this screen starts another activity, so that onStop keeps the pages;
	 * onResume sets it back to false.
	 */
	public boolean isNavigating;
	
	private final String logTag = "ProudctInfoMeiActivity";
	/**
	 * 0 means not started, 1 means on sale and -1 means ended or nothing left to buy;
	 * updateSaleButton styles the buy button from this value.
	 */
	private int saleState;// 销售状态
	/**
	 * Tick period in milliseconds given to each SaleCountDownTimer.
	 */
	private long countDownInterval = 100;
	/**
	 * -2 matches none of the saleState values, so the first refreshPage(…, true) after a load or a
	 * rebuild always notifies the adapter.
	 */
	private int lastSaleState = -2;// 用于优化
	/**
	 * Only when this is true and cartItemId is set does buyProduct add to the cart directly,
	 * skipping the category choice.
	 */
	private boolean canAddToCart; // 是否可以加入购物车
	/**
	 * Set to true by each successful load; other classes read and change it through
	 * getNeedsRefresh and setNeedsRefresh.
	 */
	private boolean needsRefresh = true;
	private RelativeLayout bottomLayout;
	/**
	 * Read by chooseCategoryAndBuy; updateBuyState reads the product's own categories into a local
	 * list instead.
	 */
	public List categoryList;// 商品种类
	private String cartItemId;// 加入购物车的id
	/**
	 * When true, buyProduct only shows a sold-out message.
	 */
	private boolean soldOut;// 是否已抢光
	public int modelId;// 模块id
	
	/**
	 * Recomputed on each load from the sale type "luxury"; setModelId then returns the luxury
	 * module id.
	 */
	boolean isLuxury = false;

	/**
	 * Size of idList when the pages are first built; the next button compares currentIndex against
	 * it.
	 */
	private int pageCount = 0;
	/**
	 * Counts the loads that returned a product, so the pages are built on the first one only and
	 * later loads reuse them.
	 */
	private int loadCount = 0;
	/**
	 * One inflated View per page, in idList order, so index i is the page for idList entry i; it
	 * is null after onStop releases the pages.
	 */
	private List pageViews;
	/**
	 * Each load method replaces the response matching its kind with a new object before starting
	 * its thread, and handleLoadResult reads the one selected by productType.
	 */
	private HashIdDetailResponse productResponse;
	private ProductIdDetailResponse generalResponse;
	private SubmitInfo errorInfo;// 提示信息
	private LotteryResponse lotteryResponse;
	
	private int productType = 0;//0是hash_id详情，1是product_id详情，2是提示信息，3是抽奖
	
	/**
	 * Parallel lists from the intent: entry i of typeList says whether entry i of idList is a
	 * "product_id" or a "hash_id".
	 */
	public ArrayList idList;
	public ArrayList typeList;
	/**
	 * Recomputed after each load from currentIndex; they decide whether the prev and next buttons
	 * are shown.
	 */
	private boolean hasNext;
	private boolean hasPrevious;
	private TextView prevButton;
	private TextView nextButton;
	/**
	 * Index of the page on screen in idList, typeList and pageViews; it starts from the "point"
	 * extra and is moved through incrementCurrentIndex and decrementCurrentIndex.
	 */
	private int currentIndex;
	private Share share;//分享类

	
	/**
	 * Passed to Share so that sharing knows which kind of id opened the screen.
	 */
	private boolean isProductIdMode;//是否为product_id打开的
	
	/**
	 * Index of the chosen category; reset to 0 before the choice dialog, whose default checked
	 * item is also 0.
	 */
	private int selectedCategory = 0;

	/**
	 * Holds only the most recent load thread; each load method overwrites it.
	 */
	private Thread loadThread;
	/**
	 * Null until a load returns a product; buy, share, subscription and the onStart rebuild all
	 * check it first.
	 */
	private ProductDetail productDetail;
	
	/**
	 * 时分秒
	 * 
	 * @param during
	 * @return
	 */
	public static String formatDuration(long during) {
		// Splits milliseconds into whole units by subtracting each larger unit; for example
		// 90061234 gives 1 day, remainder 3661234, then 1 hour, 1 minute, 1 second and 234 ms,
		// formatted as "01天01时01分01.2秒 ".
		long days = during / (1000 * 60 * 60 * 24);
		long hours = (during - (1000 * 60 * 60 * 24) * days)
				/ (1000 * 60 * 60);
		long minutes = (during - (1000 * 60 * 60 * 24) * days - (1000 * 60 * 60)
				* hours) / (1000 * 60);
		long seconds = (during - (1000 * 60 * 60 * 24) * days - (1000 * 60 * 60)
				* hours - (1000 * 60) * minutes) / 1000;
		long milliseconds = during - (1000 * 60 * 60 * 24) * days
				- (1000 * 60 * 60) * hours - (1000 * 60) * minutes - 1000
				* seconds;
		String dayStr,hourStr,minuteStr,secondStr;
		// Values below 10 are padded to two digits; a value of 100 or more is printed with all its
		// digits.
		if(days<10){
			dayStr="0"+days;
		}else{
			dayStr=days+"";
		}
		if(hours<10){
			hourStr="0"+hours;
		}else{
			hourStr=hours+"";
		}
		if(minutes<10){
			minuteStr="0"+minutes;
		}else{
			minuteStr=minutes+"";
		}
		if(seconds<10){
			secondStr="0"+seconds;
		}else{
			secondStr=seconds+"";
		}
		// Integer division by 100 keeps only the tenths digit of the milliseconds, so 234 ms
		// becomes ".2".
		secondStr+="."+milliseconds/100;
		return dayStr + "天" + hourStr + "时" + minuteStr + "分" + secondStr
				+ "秒 ";
	}

	/**
	 * Created with this activity at field initialisation; onProductLoaded passes each loaded
	 * product to it.
	 */
	private ProductDetailLoader detailLoader = new ProductDetailLoader(this);

	/**
	 * Does nothing before a product has loaded, or if the "subset" preferences are not available.
	 * When the stored "isSub" flag is true it loads the prompt for the product id; otherwise it
	 * opens SubSetActivity and marks isNavigating so that onStop keeps the pages.
	 */
	private void checkSubscription() {
		if (productDetail != null) {
			SharedPreferences pre = getSharedPreferences("subset",
					Context.MODE_APPEND);
			if (pre != null) {
				if (pre.getBoolean("isSub", false)) {
					loadAlertInfo(productDetail.getProductId());
				} else {
					Intent intent = new Intent(
							ProductInfoDetailActivity.this,
							SubSetActivity.class);
					startActivity(intent);
					isNavigating = true;
				}
			}
		}
	}

	@Override
	public void initPages() {
		backButton = (TextView) findViewById(R.id.tv_top_back_pd);
		backButton.setOnClickListener(this);
		scrollLayout = (ScrollLayout) findViewById(R.id.scrollLayout);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
		shareButton = (TextView) findViewById(R.id.tv_top_share_pd);
		shareButton.setOnClickListener(this);
		prevButton = (TextView) findViewById(R.id.prevButton);
		nextButton = (TextView) findViewById(R.id.nextButton);
		this.prevButton.setOnClickListener(ProductInfoDetailActivity.this);
		this.nextButton.setOnClickListener(ProductInfoDetailActivity.this);
		endTimeText = (TextView) findViewById(R.id.endTimeText);
		buyButton = (TextView) findViewById(R.id.buyButton);
		// The intent must carry extras; "product_id" is needed only when typeList is absent.
		productId = getIntent().getExtras().getString("product_id");
		
		idList = this.getIntent().getExtras().getStringArrayList("idList");
		typeList = this.getIntent().getExtras().getStringArrayList("typeList");
		// A missing "point" extra counts as "0", and a value that does not parse also falls back
		// to index 0.
		point = getIntent().getStringExtra("point");
		if(point ==null){
			point="0";
		}
		try{
			currentIndex = Integer.parseInt(point);
		}catch(Exception e){
			currentIndex=0;
		}
		// When typeList is present, the entry at currentIndex chooses the load kind for the
		// matching idList entry; without typeList the single product_id extra is loaded.
		if (typeList != null && typeList.get(currentIndex).equals("product_id")) {
			loadProductById((String) idList.get(currentIndex));
			isProductIdMode = true;
		} else if(typeList != null && typeList.get(currentIndex).equals("hash_id")){
			loadByHashId((String) idList.get(currentIndex));
			isProductIdMode = false;
		}else{
			loadProductById(productId);
			isProductIdMode = true;
		}

		// 滚动滑动后的事件处理
		scrollLayout.setOnScrolleListener(new PageScrollListener(this));

	}

	
	/*
	 * 检查返回的状态码
	 */
	private void handleLoadResult(int resultCode) {
		// Status code "1" means success for the product, general and lottery responses; any other
		// code shows a retry message with a listener matching the request kind.
		if (productType == 0) {
			if ("1".equals(productResponse.getData().getStatus().getCode())) {
				SelreLorLogMng.getInstance().i(logTag, "返回商品详情请求成功");
				onProductLoaded(productResponse.getData());
			} else {
				alertCustomeDialog(ProductInfoDetailActivity.this, "小美提示", "请求数据失败.您的网络不给力呀，请稍后刷新！",
						"确定", new HashDetailFailListener(this), null, null);
			}
		} else if (productType == 1) {
			SelreLorLogMng.getInstance().i(logTag, "一般详情成功");
			if ("1".equals(generalResponse.getData().getStatus().getCode())) {
				SelreLorLogMng.getInstance().i(logTag, "返回商品详情请求成功");
				onProductLoaded(generalResponse.getData());
			} else {
				alertCustomeDialog(ProductInfoDetailActivity.this, "小美提示",
						"请求数据失败.您的网络不给力呀，请稍后刷新！",
						"确定", new ProductDetailFailListener(this), null, null);

			}
		} else if (productType == 2) {
			// Code "506" shows message with ValidationDialogListener; otherwise showType 1 shows
			// alertMessage and any other showType shows message with SubmitFailDialogListener.
			if (errorInfo.code.equals("506")) {
				alertCustomeDialog(ProductInfoDetailActivity.this, "小美提示",
						errorInfo.message, "确定",
						new ValidationDialogListener(this), null, null);
			} else if (errorInfo.showType == 1) {
				alertCustomeDialog(ProductInfoDetailActivity.this, "小美提示",
						errorInfo.alertMessage, "确定", new AlertInfoDialogListener(this), null, null);
			} else {
				alertCustomeDialog(ProductInfoDetailActivity.this, "小美提示",
						errorInfo.message, "确定", new SubmitFailDialogListener(this), null, null);
			}

		} else if (productType == 3) {

			// A successful lottery response with null data or null lottery info shows nothing.
			String code = lotteryResponse.getData().getStatus().getCode();
			String message = lotteryResponse.getData().getStatus().getMessage();
			if ("1".equals(code)) {
				SelreLorLogMng.getInstance().i(logTag, "查看抽奖请求成功");
				LotteryData info = lotteryResponse.getData();
				if (info != null) {
					LotteryInfo lotteryInfo = info.getLotteryInfo();
					AddressInfo addresslist = info.getAddressInfo();
					if (lotteryInfo != null) {
						String join_result = lotteryInfo.getJoinResult();
						String ability_code = lotteryInfo.getAbilityCode();
						String join_message = lotteryInfo.getJoinMessage();
						// Only a join result of "1" with ability "ever_validated" or
						// "need_validation" opens LotteryActivity; any other combination shows
						// join_message in a dialog.
						if ("1".equals(join_result)
								&& ("ever_validated".equals(ability_code) || "need_validation"
										.equals(ability_code))) {
							SelreLorLogMng.getInstance().e(logTag, "跳转参加抽奖");
							Intent intent = new Intent(
									ProductInfoDetailActivity.this,
									LotteryActivity.class);
							// The lottery info, the address info and the product hash id are
							// passed on, so productDetail must already be loaded.
							intent.putExtra("info", true);
							intent.putExtra("lotteryInfo", lotteryInfo);
							intent.putExtra("addressInfo", addresslist);
							intent.putExtra("hashid", productDetail.getHashId());
							startActivity(intent);
							isNavigating = true;
						} else {
							alertCustomeDialog(ProductInfoDetailActivity.this,
									"小美提示", join_message, "确定",
									new LotteryMessageDialogListener(this), null, null);
						}
					}
				}
			} else {
				alertCustomeDialog(ProductInfoDetailActivity.this, "小美提示",
						"请求数据失败.您的网络不给力呀，请稍后刷新！",
						"确定", new LotteryFailDialogListener(this), null, null);
			}
		}
	}

	/*
	 * 刷新界面
	 */
	private void refreshPage(int dataIndex, boolean destroyTimer) {
		// pageViews is null after onStop has released the pages, so refreshes are ignored until
		// onStart builds them again.
		if(pageViews == null)
			return;
		// dataIndex selects the page in pageViews, which is normally currentIndex.
		View view = (View) pageViews.get(dataIndex);
		if(view == null)
			return;
		ListView curListView = (ListView) view.findViewById(R.id.listView_pd);
		// With destroyTimer true the existing adapter is notified only when saleState differs from
		// lastSaleState, so repeated calls in the same state redraw nothing.
		if (destroyTimer) {
			if (lastSaleState != saleState) {
				lastSaleState = saleState;
				Adapter adapter = curListView.getAdapter();
				ProductPageAdapter adp = (ProductPageAdapter) adapter;
				if (adp != null)
					adp.notifyDataSetChanged();
			}
		} else {
			if (curListView != null) {
				// With destroyTimer false a new ProductPageAdapter for this page replaces the old
				// one, as done after a load and after the onStart rebuild.
				curListView.setAdapter(new ProductPageAdapter(this,dataIndex));
			}
		}
	}




	/**
	 * 将时间显示到文本中
	 * 
	 * @param endTime
	 */
	private void showEndTime(long endTime, String sale) {
		// Stops any running countdown and shows the fixed end time, given in seconds, in place of
		// a countdown.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		String endTimeStr = formatTime(endTime);
		endTimeText.setText("结束于时间：" + endTimeStr);
	}

	// 根据不同的销售状态来判断显示的文字和功能
	private void updateBuyState(ProductDetail productDetail) {
		// Returns without change when there is no product or its sale type is null or empty.
		String sale = null;
		if (productDetail != null) {
			sale = productDetail.getSaleType();
		} else {
			return;
		}
		if (sale == null || "".equals(sale)) {
			return;
		}
		boolean isMore = false;// 是否有可购买的种类
		List categoryList = this.productDetail.getCategories();

		// "lottery_custom" always counts as buyable; the other sale types need at least one
		// category whose status is "1".
		if ("lottery_custom".equals(sale)) {
			isMore = true;
		} else {
			if (categoryList == null || categoryList.size() == 0) {
				isMore = false;
			} else {
				List tempList = new ArrayList();
				for (int i = 0; i < categoryList.size(); i++) {
					ProductCategory category = (ProductCategory) categoryList.get(i);
					if (category.getStatus()!=null&&"1".equals(category.getStatus())) {
						tempList.add(category);
					}
				}
				if (tempList.size() == 0) {
					isMore = false;
				} else {
					isMore = true;
				}
			}

		}

		// With nothing buyable the sale is treated as ended whatever the times are; if the end
		// time does not parse, the error is logged and saleState is left unchanged.
		if (!isMore) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
				String endTime = productDetail.getEndTime();
				try {
					showEndTime(Integer.parseInt(endTime), sale);
					saleState = -1;
					updateSaleButton(sale, buyButton, null);
					refreshPage(currentIndex,true);
				} catch (Exception e) {
					SelreLorLogMng.getInstance().i(logTag, e.toString());
				}
			
		}else {
			 // Each listed sale type starts a countdown from the end and server times, and
			 // "second_kill" also uses the seckill start time; a sale type not listed here leaves
			 // the state and the button unchanged.
			 if ("product".equals(sale)) {
			 startSaleCountDown(productDetail.getEndTime(), productDetail.getServerTime(),
			 "product");
			 } else if ("promo_cards".equals(sale)) {
			 startSaleCountDown(productDetail.getEndTime(), productDetail.getServerTime(),
			 "promo_cards");
			 } else if ("lottery_custom".equals(sale)) {
			 startSaleCountDown(productDetail.getEndTime(), productDetail.getServerTime(),
			 "lottery_custom");
			 } else if ("media".equals(sale)) {
			 startSaleCountDown(productDetail.getEndTime(), productDetail.getServerTime(),
			 "media");
			 } else if ("second_kill".equals(sale)) {
			 startSecKillCountDown(productDetail.getSecKillTime(),
			 productDetail.getEndTime(), productDetail.getServerTime(), "second_kill");
			 } else if("luxury".equals(sale)){
				 startSaleCountDown(productDetail.getEndTime(), productDetail.getServerTime(),
				 "luxury");
			 }
		}

	}

	/**
	 * 加载商品详情成功
	 */
	private void onProductLoaded(ProductDetailData product) {
		// A null product, or a response without a product, only records the time.
		if (product != null) {
			productDetail = product.getProduct();
			if (productDetail!=null&&"luxury".equals(productDetail.getSaleType())) {
				isLuxury = true;
			} else {
				isLuxury = false;
			}
			onRestart();
			lastSaleState = -2;
			needsRefresh = true;
			if(productDetail!=null){
				// Pages are built on the first product only, so the page count stays at idList's
				// size even when later loads are for other entries.
				loadCount++;
				if(loadCount ==1){
					pageViews = new ArrayList();
					if(idList != null){
						pageCount = idList.size();
						for(int i=0;i<pageCount;i++){
							addPageView(i);
						}
						// Scrolls the layout to currentIndex so the page shown matches the entry
						// just loaded.
						scrollLayout.setMCurScreen(currentIndex);
					}else{
						addPageView(0);
						scrollLayout.setMCurScreen(currentIndex);
					}
					
				}
				refreshPage(currentIndex,false);
				
				// 前后翻页按钮的显示
				if (currentIndex != 0) {// 中间或右边
					hasPrevious = true;
				} else
					hasPrevious = false;
				if (idList !=null) {
					if (currentIndex != idList.size() - 1) {// 中间或左边
						hasNext = true;
					} else {
						hasNext = false;
					}
				} else {
					hasNext = false;
				}
				if (!hasPrevious)
					prevButton.setVisibility(View.GONE);
				else
					prevButton.setVisibility(View.VISIBLE);
				if (!hasNext)
					nextButton.setVisibility(View.GONE);
				else
					nextButton.setVisibility(View.VISIBLE);
				
				SelreLorLogMng.getInstance().i("tag--------",productDetail.getHashId()+"-----");
				updateBuyState(productDetail);
				
				// A non-empty hash id is passed with flag 1, and otherwise the product id is
				// passed with flag 0; both prices must be parseable by Double.valueOf.
				if(productDetail.getHashId()!=null&&!"".equals(productDetail.getHashId())){
					detailLoader.load(productDetail.getHashId(), productDetail.getName(),
							productDetail.getImage(),
							Double.valueOf(productDetail.getPrice()).doubleValue(),
							Double.valueOf(productDetail.getMarketPrice()).doubleValue(),
							productDetail.getDiscount(), 1, productDetail.getServerTime());
					try{
						SelreLorLogMng.getInstance().e("TAG",formatTime(Integer.parseInt(productDetail.getServerTime()))+"---");
					}catch(Exception e){
						
					}
				}
				else{
					detailLoader.load(productDetail.getProductId(), productDetail.getName(),
							productDetail.getImage(),
							Double.valueOf(productDetail.getPrice()).doubleValue(),
							Double.valueOf(productDetail.getMarketPrice()).doubleValue(),
							productDetail.getDiscount(), 0, productDetail.getServerTime());
				}
			}

		}
		CurrentTime.showTime("结束时间");
		

	}
	
	/**
	 * 通过产品id加载产品信息
	 */
	private void loadProductById(final String id) {
		// A null id does nothing. Without network access netErrorToBack is called and no thread
		// starts; otherwise a progress dialog is shown and a ProductIdLoadTask runs on a new
		// thread.
		if (id != null) {
			if (!DefaultTools.isAccessNetwork(ProductInfoDetailActivity.this)) {
				DefaultTools.netErrorToBack(ProductInfoDetailActivity.this,
						false);
			} else {
				// A fresh response object is set before the thread starts, so the task and
				// handleLoadResult work with the response for this request.
				generalResponse = new ProductIdDetailResponse();
				this.showProgressDialog("正在加载，请稍侯...");
				loadThread = new Thread(new ProductIdLoadTask(this, id));
				loadThread.start();
			}
		}
	}


	/*
	 * 设置销售的状态
	 */
	private void updateSaleButton(String sale, TextView btn, RelativeLayout bt) {
		// btn is either buyButton or another button passed by a caller; only the latter gets the
		// grey text, the alternate background and, if bt is given, the top-bar background on bt.
		if (saleState == 0) {// 还未开始
			btn.setEnabled(false);
			btn.setText("未开始");
			if (btn == buyButton) {
				btn.setBackgroundResource(R.drawable.btn_notopen);
			} else {
				btn.setTextColor(0xff5a5a5a);
				btn.setBackgroundResource(R.drawable.btn_login);
				if (bt != null)
					bt.setBackgroundResource(R.drawable.top_bar2_top);

			}
		} else if (saleState == 1) {// 开始了
			btn.setEnabled(true);
			btn.setText("抢购");
			btn.setOnClickListener(new BuyClickListener(this,sale));
			if (btn == buyButton) {
				// While on sale, buyButton itself is hidden, though it still gets the enabled
				// state, text and BuyClickListener.
				btn.setVisibility(View.GONE);
			} else
				btn.setBackgroundResource(R.drawable.btn_newsgoods_purchase);

		} else if (saleState == -1) {// 结束了
			// After the end, "product" offers a sale reminder through SaleRemindClickListener;
			// every other sale type shows a disabled sold-out button.
			if ("product".equals(sale)) {
				btn.setEnabled(true);
				btn.setText("开售提醒");
				if (btn == buyButton) {
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
							RelativeLayout.TRUE);
					lp.addRule(RelativeLayout.CENTER_VERTICAL,
							RelativeLayout.TRUE);
					btn.setBackgroundResource(R.drawable.btn_newsgoods_openalert);
					btn.setLayoutParams(lp);
				}

				btn.setOnClickListener(new SaleRemindClickListener(this));

			} else {
				btn.setText("抢光了");
				btn.setEnabled(false);
				if (btn == buyButton) {
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
							RelativeLayout.TRUE);
					lp.addRule(RelativeLayout.CENTER_VERTICAL,
							RelativeLayout.TRUE);
					btn.setBackgroundResource(R.drawable.btn_notopen);
					btn.setLayoutParams(lp);
				} else {
					if (bt != null)
						bt.setBackgroundResource(R.drawable.top_bar2_top);
					btn.setBackgroundResource(R.drawable.btn_login);
					btn.setTextColor(0xff5a5a5a);
				}
			}

		}

	}

	/*
	 * 开始倒计时
	 */
	private void startSaleCountDown(String endTimeStr, String serverTimeStr,
			String sale) {
		// Returns without changing anything when either time is null, empty or does not parse;
		// times are in seconds.
		long endTime = 0, serverTime = 0;
		if (endTimeStr != null && !"".equals(endTimeStr)) {
			if (serverTimeStr != null && !"".equals(serverTimeStr)) {
				try {
					endTime = Integer.parseInt(endTimeStr);
					serverTime = Integer.parseInt(serverTimeStr);
				} catch (Exception e) {
					SelreLorLogMng.getInstance().i(logTag, e.toString());
					return;
				}
			} else {
				return;
			}
		} else {
			return;
		}
		// For example, end 1000 and server 940 give saleState 1 and a timer of (1000-940)*1000 =
		// 60000 ms ticking every 100 ms; end 940 and server 1000 show the end time instead.
		if (endTime > serverTime) {// 还没有结束
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
			saleState = 1;
			updateSaleButton(sale, buyButton, null);
			refreshPage(currentIndex,true);
			SelreLorLogMng.getInstance().e("zhou", "--  endTime == " + endTime + "currentTime == "
					+ serverTime + " ==== " + (endTime - serverTime) * 1000);
			SelreLorLogMng.getInstance().e("zhou", " 结束时间 ：  " + formatTime(endTime) + "   当前时间  ： "
					+ formatTime(serverTime));
			// Mode 1 and the end time are passed so the timer counts down the remaining sale time.
			countDownTimer = new SaleCountDownTimer(this, (endTime - serverTime)
					* 1000, countDownInterval, 1,sale,endTime);
			countDownTimer.start();
		} else {// 已经结束
			showEndTime(endTime, sale);
			saleState = -1;
			updateSaleButton(sale, buyButton, null);
			refreshPage(currentIndex,true);
		}

	}

	// 秒杀的倒计时
	private void startSecKillCountDown(String secStartTimeStr,
			String endTimeStr, String serverTimeStr, String sale) {
		// Returns without change when any of the three times is null, empty or does not parse.
		long secKillTime = 0, endTime = 0, serverTime = 0;
		if (secStartTimeStr != null && !"".equals(secStartTimeStr)) {
			if (endTimeStr != null && !"".equals(endTimeStr)) {
				if (serverTimeStr != null && !"".equals(serverTimeStr)) {
					try {
						secKillTime = Integer.parseInt(secStartTimeStr);
						endTime = Integer.parseInt(endTimeStr);
						serverTime = Integer.parseInt(serverTimeStr);
					} catch (Exception e) {
						SelreLorLogMng.getInstance().i(logTag, e.toString());
						return;
					}

				} else {
					return;
				}
			} else {
				return;
			}
		} else {
			return;
		}

		SelreLorLogMng.getInstance().e("zhou", "--  endTime == " + endTime + "currentTime == "
				+ serverTime + " ==== " + (endTime - serverTime) * 1000);
		SelreLorLogMng.getInstance().e("zhou", " 结束时间 ：  " + formatTime(endTime) + "   当前时间  ： "
				+ formatTime(serverTime) + "  秒杀时间：" + formatTime(secKillTime));
		// Three phases compared against the server time: before the seckill start (state 0, a
		// timer to the start in mode 0), before the end (state 1, a timer to the end), and after
		// the end (state -1); for example, seckill 500, end 900 and server 450 give state 0 and a
		// 50000 ms timer.
		if (serverTime < secKillTime) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
			saleState = 0;
			updateSaleButton(sale, buyButton, null);
			refreshPage(currentIndex,true);
			countDownTimer = new SaleCountDownTimer(this, (secKillTime -

			serverTime) * 1000, countDownInterval, 0,sale,endTime,secKillTime);
			countDownTimer.start();
		} else if (endTime > serverTime) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
			saleState = 1;
			updateSaleButton(sale, buyButton, null);
			refreshPage(currentIndex,true);
			countDownTimer = new SaleCountDownTimer(this, (endTime - serverTime)
					* 1000, countDownInterval, 1,sale,endTime);
			countDownTimer.start();
		} else {
			showEndTime(endTime, sale);
			saleState = -1;
			updateSaleButton(sale, buyButton, null);
			refreshPage(currentIndex,true);
		}
	}

	/**
	 * 购买商品
	 */
	private void buyProduct() {
		// Does nothing before a product has loaded. A known cart item id goes straight to the cart
		// with the hash id, or "" if it is null; otherwise the category choice runs.
		if (productDetail != null) {
			if (soldOut) {
				alertCustomeDialog(ProductInfoDetailActivity.this, "小美提示",
						"此商品已抢光", "确定", null, null, null);
				return;
			}
			if (canAddToCart && cartItemId != null) {
				String modelid = productDetail.getHashId();
				if (modelid == null) {
					modelid = "";
				}
				addToShopcar(cartItemId, modelid, 1);
			} else {
				chooseCategoryAndBuy();
			}
		}
	}

	
	// 添加一页并且添加布局
	private void addPageView(int position) {
		// The page is appended to pageViews and added to scrollLayout at position, so callers add
		// positions in order 0, 1, 2 to keep both lists aligned.
		View view = getLayoutInflater().inflate(R.layout.listview_pd, null);
		if(view!=null){
			pageViews.add(view);
			scrollLayout.addView(view, position);
			scrollLayout.invalidate();// 刷新
		}
		
	}

	/**
	 * 通过产品hash_id加载产品信息
	 */
	private void loadByHashId(final String uri) {
		if (uri != null) {
			if (!DefaultTools.isAccessNetwork(ProductInfoDetailActivity.this)) {
				DefaultTools.netErrorToBack(ProductInfoDetailActivity.this,
						false);
			} else {
				productResponse = new HashIdDetailResponse();
				this.showProgressDialog("正在加载，请稍侯...");
				loadThread = new Thread(new HashIdLoadTask(this, uri));
				loadThread.start();
			}
		}
	}

	/**
	 * 将秒级时间戳转化为 yyyy年MM月dd日HH时mm分 的格式
	 * 
	 * @param time
	 * @return
	 */
	private String formatTime(long time) {
		// Input is in seconds and is scaled to milliseconds for Date; formatting uses the device's
		// default time zone.
		long temp = time * 1000;
		Date dd = new Date(temp);
		SimpleDateFormat format = new SimpleDateFormat(" ", Locale.CHINESE);
		
		format.applyPattern( "yyyy年MM月dd日HH时mm分");
		return format.format(dd);
	}

	
	/**
	 * 选择种类后加入购物车
	 */
	private void chooseCategoryAndBuy() {
		// Does nothing while categoryList is null. One category is added to the cart directly with
		// its cart item id.
		selectedCategory = 0;
		if (categoryList != null) {
			if (categoryList.size() == 1) {
				String modelid = productDetail.getHashId();
				if (modelid == null) {
					modelid = "";
				}
				addToShopcar(((ProductCategory) categoryList.get(0)).getCartItemId(),
						modelid, 1);
			} else {
				String[] arr = new String[categoryList.size()];
				for (int i = 0; i < categoryList.size(); i++) {
					arr[i] = ((ProductCategory) categoryList.get(i)).getName();
				}
				// Several categories open a single-choice dialog listing their names; the select,
				// confirm and cancel listeners receive this activity to record and act on the
				// choice.
				AlertDialog.Builder adlgBuilder = new AlertDialog.Builder(this)
						.setTitle("选择种类")
						.setSingleChoiceItems(arr, 0, new CategorySelectListener(this))
						.setPositiveButton("完成", new CategoryConfirmListener(this))
						.setNegativeButton("取消", new CategoryCancelListener(this));
				adlgBuilder.show();
			}

		}
	}



	/**
	 * 抽奖处判断是否有验证权，如果有直接进入抽奖，如果没有提示解决的途径
	 * 
	 * @param pid
	 */
	private void loadLotteryInfo(final String pid) {
		// Same pattern as the other loads: no-op for a null id, netErrorToBack without network,
		// otherwise a fresh LotteryResponse and a LotteryLoadTask thread.
		if (pid != null) {
			if (!DefaultTools.isAccessNetwork(ProductInfoDetailActivity.this)) {
				DefaultTools.netErrorToBack(ProductInfoDetailActivity.this,
						false);
			} else {
				lotteryResponse = new LotteryResponse();
				this.showProgressDialog("正在加载，请稍侯...");
				loadThread = new Thread(new LotteryLoadTask(this, pid));
				loadThread.start();
			}
		}
	}

	/**
	 * 加载提示信息
	 * 
	 * @param pid
	 */
	private void loadAlertInfo(final String pid) {
		// Fills a fresh SubmitInfo through a SubmitInfoLoadTask thread; handleLoadResult reads it
		// when productType is 2.
		if (pid != null) {
			if (!DefaultTools.isAccessNetwork(ProductInfoDetailActivity.this)) {
				DefaultTools.netErrorToBack(ProductInfoDetailActivity.this,
						false);
			} else {
				errorInfo = new SubmitInfo();
				showProgressDialog("正在加载，请稍侯...");
				loadThread = new Thread(new SubmitInfoLoadTask(this, pid));
				loadThread.start();
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Gc runs only while the share flag is false.
		if(!Constant.isShareWX){
			System.gc();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	
	@Override
	public int setLayoutId() {
		return R.layout.product_info_detail_activity;
	}

	@Override
	public int setModelId() {

		// With typeList, the type of the current entry picks the product or hash module id, and
		// the luxury id overrides both; a type matching neither keeps the previous modelId.
		if (typeList != null) {
			if (typeList.get(currentIndex).equals("product_id")) {
				modelId = R.id.ll_modelid_product_detail;
			}else if (typeList.get(currentIndex).equals("hash_id")) {
				modelId = R.id.ll_modelid_product_detail_hash;
			}
			if (isLuxury) {
				modelId = R.id.ll_modelid_product_detail_higher;
			}
		} else {
			// Without typeList the "modelid" extra is used, and a missing extra (-1) falls back to
			// the hash module id.
			modelId = getIntent().getIntExtra("modelid", -1);
			if (modelId == -1) {
				modelId = R.id.ll_modelid_product_detail_hash;
			}
		}
		return modelId;
	}

	private boolean isDestroyed;

	/**
	 * DetailHandler gets this activity; other classes reach it through getHandler.
	 */
	private Handler	 handler = new DetailHandler(this);

	/**
	 * Overwritten in initPages from the "point" extra before any use.
	 */
	private String point = "-1";
	
	@Override
	protected void onResume() {
		// Set to true on every resume, so the next onStop only clears it and keeps the pages
		// unless something cleared it since then, as the prev and next buttons do.
		Constant.isShareWX=true;
		super.onResume();
		isNavigating = false;
		MobclickAgent.onResume(this);
		
	}
	
	/**
	 * 点击事件重写
	 * 
	 */
	@Override
	protected void onClickListener(int viewId) {
		// The share button needs a loaded product; the prev and next buttons move scrollLayout by
		// one screen from its current screen.
		switch (viewId) {
		case R.id.tv_top_back_pd:
			finish();
			break;
		case R.id.tv_top_share_pd:
			if(productDetail==null){
				alertDialog("没有商品分享");
				return;
			}
			share = new Share(this, productDetail,isProductIdMode);
			share.shareBySystemInProductDetail();
			break;

		case R.id.prevButton:
			Constant.isShareWX=false;
			if(currentIndex>0){
				scrollLayout.snapToScreen(scrollLayout.getCurScreen()-1);
			}
			break;
		case R.id.nextButton:
			Constant.isShareWX=false;
			if(currentIndex<pageCount){
			scrollLayout.snapToScreen(scrollLayout.getCurScreen()+1);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroyed = true;
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When this request code returns, the share operation continues with the current product.
		if(requestCode == 88801){
			share = new Share(this,productDetail,isProductIdMode);
			share.ShareOper();
			
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// With the flag set, this stop only clears it; otherwise the activity is marked destroyed
		// and the pages may be released.
		if(Constant.isShareWX){// 微信分享
			Constant.isShareWX =false;
			
		}else{
		isDestroyed = true;
		// 释放页面占用的资源
		
		if (!isNavigating && pageViews != null && currentIndex < pageViews.size()) {
			View view = (View) pageViews.get(currentIndex);
			if(view != null){
				ListView curListView = (ListView) view.findViewById(R.id.listView_pd);
				if(curListView != null){
					curListView.setAdapter(null);
				}
			}
			pageViews.clear();
			pageViews = null;
			if(scrollLayout != null){
				scrollLayout.removeAllViews();
			}
		}
		
		System.gc();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		 isDestroyed = false;
		// Pages released by onStop are built again for the loaded product.
		if (pageViews == null && productDetail != null && scrollLayout != null) {
			pageViews = new ArrayList();
			// The page count matches the first build: idList's size, or one page without idList.
			int count = idList != null ? idList.size() : 1;
			for (int i = 0; i < count; i++) {
				addPageView(i);
			}
			scrollLayout.setMCurScreen(currentIndex);
			lastSaleState = -2;
			refreshPage(currentIndex, false);
		}
	}

	// 供外部类访问的方法

	public static HashIdDetailResponse setProductResponse(ProductInfoDetailActivity activity, HashIdDetailResponse response) {
		// Each setter assigns the private field and returns the value it was given.
		activity.productResponse = response;
		return response;
	}

	public static ProductIdDetailResponse setGeneralResponse(ProductInfoDetailActivity activity, ProductIdDetailResponse response) {
		activity.generalResponse = response;
		return response;
	}

	public static SaleCountDownTimer setCountDownTimer(ProductInfoDetailActivity activity, SaleCountDownTimer timer) {
		activity.countDownTimer = timer;
		return timer;
	}

	/**
	 * resultCode is passed through as given; handleLoadResult branches on productType.
	 */
	public static void callHandleLoadResult(ProductInfoDetailActivity activity, int resultCode) {
		activity.handleLoadResult(resultCode);
	}

	public static void callRefreshPage(ProductInfoDetailActivity activity, int dataIndex, boolean destroyTimer) {
		activity.refreshPage(dataIndex, destroyTimer);
	}

	public static void callShowEndTime(ProductInfoDetailActivity activity, long endTime, String sale) {
		activity.showEndTime(endTime, sale);
	}

	public static void callLoadProductById(ProductInfoDetailActivity activity, String id) {
		activity.loadProductById(id);
	}

	public static void callUpdateSaleButton(ProductInfoDetailActivity activity, String sale, TextView btn, RelativeLayout bt) {
		activity.updateSaleButton(sale, btn, bt);
	}

	/**
	 * True after onDestroy or after an onStop that was not skipped by the share flag, and false
	 * again after onStart.
	 */
	public static boolean isActivityDestroyed(ProductInfoDetailActivity activity) {
		return activity.isDestroyed;
	}

	public static boolean setNeedsRefresh(ProductInfoDetailActivity activity, boolean value) {
		activity.needsRefresh = value;
		return value;
	}

	public static int getProductType(ProductInfoDetailActivity activity) {
		return activity.productType;
	}

	public static int setProductType(ProductInfoDetailActivity activity, int type) {
		activity.productType = type;
		return type;
	}

	public static void callLoadByHashId(ProductInfoDetailActivity activity, String uri) {
		activity.loadByHashId(uri);
	}

	public static boolean setCanAddToCart(ProductInfoDetailActivity activity, boolean value) {
		activity.canAddToCart = value;
		return value;
	}

	public static int setSelectedCategory(ProductInfoDetailActivity activity, int index) {
		activity.selectedCategory = index;
		return index;
	}

	public static SubmitInfo getErrorInfo(ProductInfoDetailActivity activity) {
		return activity.errorInfo;
	}

	public static void callLoadLotteryInfo(ProductInfoDetailActivity activity, String pid) {
		activity.loadLotteryInfo(pid);
	}

	public static boolean setSoldOut(ProductInfoDetailActivity activity, boolean value) {
		activity.soldOut = value;
		return value;
	}

	public static int getCurrentIndex(ProductInfoDetailActivity activity) {
		return activity.currentIndex;
	}

	public static int setSaleState(ProductInfoDetailActivity activity, int state) {
		activity.saleState = state;
		return state;
	}

	public static String setCartItemId(ProductInfoDetailActivity activity, String id) {
		activity.cartItemId = id;
		return id;
	}

	public static List getPageViews(ProductInfoDetailActivity activity) {
		return activity.pageViews;
	}

	/**
	 * Post-increment: returns the index before it is increased.
	 */
	public static int incrementCurrentIndex(ProductInfoDetailActivity activity) {
		return activity.currentIndex++;
	}

	/**
	 * Post-decrement: returns the index before it is decreased.
	 */
	public static int decrementCurrentIndex(ProductInfoDetailActivity activity) {
		return activity.currentIndex--;
	}

	public static ProductIdDetailResponse getGeneralResponse(ProductInfoDetailActivity activity) {
		return activity.generalResponse;
	}

	public static Handler getHandler(ProductInfoDetailActivity activity) {
		return activity.handler;
	}

	public static HashIdDetailResponse getProductResponse(ProductInfoDetailActivity activity) {
		return activity.productResponse;
	}

	public static LotteryResponse getLotteryResponse(ProductInfoDetailActivity activity) {
		return activity.lotteryResponse;
	}

	public static void callCheckSubscription(ProductInfoDetailActivity activity) {
		activity.checkSubscription();
	}

	public static ProductDetail getProductDetail(ProductInfoDetailActivity activity) {
		return activity.productDetail;
	}

	public static int getSelectedCategory(ProductInfoDetailActivity activity) {
		return activity.selectedCategory;
	}

	public static void callBuyProduct(ProductInfoDetailActivity activity) {
		activity.buyProduct();
	}

	public static boolean getNeedsRefresh(ProductInfoDetailActivity activity) {
		return activity.needsRefresh;
	}

	public static TextView getEndTimeText(ProductInfoDetailActivity activity) {
		return activity.endTimeText;
	}

	public static SaleCountDownTimer getCountDownTimer(ProductInfoDetailActivity activity) {
		return activity.countDownTimer;
	}

	public static TextView getBuyButton(ProductInfoDetailActivity activity) {
		return activity.buyButton;
	}

	public static long getCountDownInterval(ProductInfoDetailActivity activity) {
		return activity.countDownInterval;
	}

	public static RelativeLayout getBottomLayout(ProductInfoDetailActivity activity) {
		return activity.bottomLayout;
	}

	public static int getSaleState(ProductInfoDetailActivity activity) {
		return activity.saleState;
	}

	public static boolean getCanAddToCart(ProductInfoDetailActivity activity) {
		return activity.canAddToCart;
	}

	public static void callChooseCategoryAndBuy(ProductInfoDetailActivity activity) {
		activity.chooseCategoryAndBuy();
	}

}
