/*
 * Shows a horizontally paged set of product detail pages, one per id passed in the launching
 * intent, and drives the buy button from the sale time window. Each load method resets its
 * response holder, shows a progress dialog and runs a loader on a new thread. The result reaches
 * handleResultByType through the static dispatchResultType, and requestType picks which holder to
 * read. On success, onProductLoaded builds the pages once, sets the prev/next buttons and runs the
 * countdown logic, which sets saleState and then refreshes the buttons and page adapter. The
 * static accessors let helper classes in other packages read and change the private state.
 */
package com.jm.android.selrelor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.controls.ScrollLayout;
import com.jm.android.selrelor.tools.CurrentTime;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.SelreLorLogMng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DetailHandler;
import unnamed.ProductByIdLoader;
import unnamed.HashDetailLoader;
import unnamed.LotteryLoader;
import unnamed.InfoLoader;
import unnamed.SaleReminderClick;
import unnamed.CancelClick;
import unnamed.ConfirmClick;
import unnamed.ChoiceListener;
import unnamed.ShareListener;
import unnamed.NetworkErrorClick;
import unnamed.DetailErrorClick;
import unnamed.InfoErrorClick;
import unnamed.InfoNoticeClick;
import unnamed.InfoRetryClick;
import unnamed.LotteryDialogClick;
import unnamed.NetworkRetryClick;
import unnamed.PageScrollListener;
import unnamed.BuyClick;
import unnamed.SaleCountdownTimer;
import unnamed.PageAdapter;
import unnamed.ProductRequestHelper;
import unnamed.AddressInfo;
import unnamed.LotteryResponse;
import unnamed.HashDetailResponse;
import unnamed.DetailResponse;
import unnamed.InfoResponse;
import unnamed.LotteryInfo;
import unnamed.ProductInfo;
import unnamed.ProductOption;
import unnamed.LotteryResult;
import unnamed.ProductResult;

public class ProudctInfoDetailActivity extends SelreLorBaseActivity {
	private final String TAG = "ProudctInfoMeiActivity";
	private RelativeLayout layout_detail_title;
	private TextView btn_back, btn_share, btn_pay, btn_next, btn_prev;
	private TextView tv_time;
	private ScrollLayout vp_detail;
	private List<View> viewList;
	private int totalPageCount = 0;
	/**
	 * Index into idList, typeList and viewList for the page on screen. It starts from the "point"
	 * extra and moves through incrementCurrentPage and decrementCurrentPage.
	 */
	private int currentIndex;
	private boolean hasPre;
	private boolean hasNext;
	/**
	 * Each response holder is replaced by a fresh object just before its loader thread starts.
	 * Helpers reach it through the matching static getter or setter, and handleResultByType reads
	 * it afterwards.
	 */
	private DetailResponse request;
	private HashDetailResponse requestHash;
	private boolean needRefresh = true;
	private Thread thread;
	private InfoResponse errorResponse;
	private LotteryResponse requestLottery;
	public int contentId;
	/**
	 * At most one countdown runs at a time. Every path that starts a new timer, or shows the end
	 * time, first cancels the current one and clears this field.
	 */
	private SaleCountdownTimer timer;
	/**
	 * Tick period in milliseconds handed to every SaleCountdownTimer. At 100 ms it matches the
	 * tenth-of-a-second digit produced by formatDuration.
	 */
	private long interval = 100;
	public List<ProductOption> options;
	private ProductInfo productInfo;
	private String pickType;
	/**
	 * Holds the saleState value for which the current page's adapter was last notified. -2 matches
	 * none of the states used here (0, 1, -1), so the first refresh after a reset always notifies.
	 */
	private int mCurState = -2;
	/**
	 * Sale phase set by the countdown code: 0 before a second-kill start, 1 while buying is open,
	 * -1 once ended or unbuyable. updateBuyButton and refreshPageAdapter read it, so it must be
	 * set before they are called.
	 */
	private int saleState;
	// 购物车下拉菜单的当前选中项
	private int optionIndex = 0;
	/**
	 * Parallel lists from the intent. typeList.get(i) is "product_id" or "hash_id" and decides how
	 * idList.get(i) is loaded.
	 */
	public ArrayList<String> idList, typeList;
	private String sortKeySet = "old";
	private String sortKeySetPopular = "popular";
	private String startPoint = "-1";

	/**
	 * Counts product loads since the last onStop reset. The page views are built only when it
	 * reaches 1, so later loads reuse them.
	 */
	private int loadCount = 0;

	/**
	 * The int argument arrives as cancelType and plays no part in the branch taken. That branch
	 * depends only on requestType, which callers set beforehand with setRequestType.
	 */
	public static void dispatchResultType(ProudctInfoDetailActivity activity,
			int result) {
		activity.handleResultByType(result);
	}

	/**
	 * Like the other static setters here, this stores the value in the activity and returns the
	 * same value.
	 */
	public static SaleCountdownTimer setCountdownTimer(
			ProudctInfoDetailActivity activity, SaleCountdownTimer counter) {
		activity.timer = counter;
		return counter;
	}

	/**
	 * Splits a millisecond duration into days, hours, minutes, seconds and the leftover
	 * milliseconds by successive subtraction. For example, 90061234 gives 1 day, 1 hour, 1 minute,
	 * 1 second and 234 ms, formatted as "01天01时01分01.2秒 ". Day, hour, minute and second are padded
	 * to two digits, only the tenths digit of the milliseconds is kept, and the string ends with a
	 * space.
	 */
	public static String formatDuration(long duration) {
		long day = duration / (24 * 60 * 60 * 1000);
		long hour = (duration - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
		long minute = (duration - day * 24 * 60 * 60 * 1000 - hour * 60 * 60
				* 1000)
				/ (60 * 1000);
		long second = (duration - day * 24 * 60 * 60 * 1000 - hour * 60 * 60
				* 1000 - minute * 60 * 1000)
				/ 1000;
		long millseconds = (duration - day * 24 * 60 * 60 * 1000 - hour * 60
				* 60 * 1000 - minute * 60 * 1000 - second * 1000);
		String dayStr = day < 10 ? "0" + day : day + "";
		String hourStr = hour < 10 ? "0" + hour : hour + "";
		String minuteStr = minute < 10 ? "0" + minute : minute + "";
		String secondStr = second < 10 ? "0" + second : second + "";
		String result = dayStr + "天" + hourStr + "时" + minuteStr + "分" + secondStr
				+ "." + millseconds / 100 + "秒 ";
		return result;
	}

	public static HashDetailResponse setHashRequest(
			ProudctInfoDetailActivity activity, HashDetailResponse response) {
		activity.requestHash = response;
		return response;
	}

	public static DetailResponse setDetailRequest(
			ProudctInfoDetailActivity activity, DetailResponse response) {
		activity.request = response;
		return response;
	}

	/**
	 * 刷新子页面的Adapter，使用已存在的ListView
	 * 
	 * @param index
	 *            页面的index
	 * @param isRefresh
	 *            调用notify，还是重新生成Adapter
	 */
	private void refreshPageAdapter(int index, boolean isRefresh) {
		// Throws if index is not below viewList.size(), so callers pass currentIndex or a freshly
		// built page index.
		if (null != viewList) {
			View view = viewList.get(index);
			if (null != view) {
				ListView listView = ((ListView) view
						.findViewById(R.id.layout_lv));
				if (isRefresh) {
					// Notifies only when saleState has changed since the last notification.
					// Repeated refreshes in the same phase therefore do not redraw the list.
					if (mCurState != saleState) {
						mCurState = saleState;
						if (null != (PageAdapter) listView.getAdapter()) {
							((PageAdapter) listView.getAdapter())
									.notifyDataSetChanged();
						}
					}
				} else {
					if (null != listView) {
						// A new PageAdapter bound to this page index replaces any earlier one.
						// onProductLoaded uses this after each load.
						listView.setAdapter(new PageAdapter(this, index));
					}
				}
			}
		}
	}

	/**
	 * Cancels the countdown so that a late tick does not overwrite the end-time text. It then
	 * shows the end moment, taken as epoch seconds.
	 */
	private void showEndTime(long endTime, String type) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		String timeStr = formatTimestamp(endTime);
		tv_time.setText("结束于时间：" + timeStr);
	}

	public static void refreshPage(ProudctInfoDetailActivity activity,
			int index, boolean isRefresh) {
		activity.refreshPageAdapter(index, isRefresh);
	}

	public static void showEndTimeOf(ProudctInfoDetailActivity activity,
			long endTime, String type) {
		activity.showEndTime(endTime, type);
	}

	public static void loadProductById(ProudctInfoDetailActivity activity,
			String hashId) {
		activity.loadProductById(hashId);
	}

	public static void updateButtonState(ProudctInfoDetailActivity activity,
			String type, TextView button) {
		activity.updateBuyButton(type, button);
	}

	/**
	 * A null id does nothing. Without network, netErrorToBack runs and no request starts.
	 * Otherwise request is reset before the thread starts, so a reader never sees the previous
	 * load's object.
	 */
	private void loadProductById(String hashId) {
		if (hashId != null) {
			if (!DefaultTools.isAccessNetwork(this)) {
				DefaultTools.netErrorToBack(ProudctInfoDetailActivity.this,
						false);
			} else {
				request = new DetailResponse();
				showProgressDialog("正在加载，请稍侯...");
				thread = new Thread(new ProductByIdLoader(this, hashId));
				thread.start();
			}
		}
	}

	/**
	 * The same method styles btn_pay and, through updateButtonState, buttons inside the pages. The
	 * identity check against btn_pay picks the background, and only btn_pay is hidden or
	 * repositioned. A saleState outside 0, 1 and -1 leaves the button untouched.
	 */
	private void updateBuyButton(String optionType, TextView tv) {
		if (saleState == 0) {
			tv.setEnabled(false);
			tv.setText("未开始");
			if (tv == btn_pay) {
				tv.setBackgroundResource(2130837559);
			} else {
				tv.setBackgroundResource(2130837547);
			}
		} else if (saleState == 1) {
			tv.setEnabled(true);
			tv.setText("抢购");
			// A new BuyClick carrying the option type is attached each time the state becomes 1.
			tv.setOnClickListener(new BuyClick(this, optionType));
			if (tv == btn_pay) {
				tv.setVisibility(View.GONE);
			} else {
				tv.setBackgroundResource(2130968603);
			}
		} else if (saleState == -1) {
			// For an ended sale, only "product" stays enabled, as a sale reminder. Every other
			// type becomes a disabled sold-out button.
			if ("product".equals(optionType)) {
				tv.setEnabled(true);
				tv.setText("开售提醒");
				if (tv == btn_pay) {
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					tv.setBackgroundResource(2130968586);
					tv.setLayoutParams(lp);
				}
				tv.setOnClickListener(new SaleReminderClick(this));
			} else {
				tv.setText("抢光了");
				tv.setEnabled(false);
				if (tv == btn_pay) {
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					tv.setBackgroundResource(2130837559);
					tv.setLayoutParams(lp);
				} else {
					tv.setBackgroundResource(2130837547);
				}
			}
		}
	}

	/**
	 * Both strings must be non-empty decimal epoch seconds. A value that Integer.parseInt rejects,
	 * including one beyond int range, is logged and nothing changes. For example, end 1000100 and
	 * current 1000000 give a 100000 ms countdown ticking every 100 ms; end equal to current counts
	 * as ended.
	 */
	private void startSaleCountdown(String endTimeStr, String currentTimeStr,
			String type) {
		if (endTimeStr != null && !"".equals(endTimeStr)
				&& currentTimeStr != null && !"".equals(currentTimeStr)) {
			long endTime, currentTime;

			try {
				endTime = Integer.parseInt(endTimeStr);
				currentTime = Integer.parseInt(currentTimeStr);
			} catch (Exception e) {
				SelreLorLogMng.getInstance().i(TAG, e.toString());
				return;
			}

			if (endTime > currentTime) {// 倒计时
				if (timer != null) {
					timer.cancel();
					timer = null;
				}

				// saleState is set before the button and adapter refresh because both read it.
				saleState = 1;
				updateBuyButton(type, btn_pay);
				refreshPageAdapter(currentIndex, true);

				// 开启计时

				SelreLorLogMng.getInstance().e("dev",
						"--  endTime == " + endTime + "currentTime == "
								+ currentTime + " ==== " + (endTime - currentTime) * 1000);
				SelreLorLogMng.getInstance().e(
						"dev",
						" 结束时间 ：  " + formatTimestamp(endTime) + "   当前时间  ： "
								+ formatTimestamp(currentTime));
				// The fourth argument is 1 here, matching saleState. The pre-start path in
				// startSecondKillCountdown passes 0 along with the start point.
				timer = new SaleCountdownTimer(ProudctInfoDetailActivity.this,
						(endTime - currentTime) * 1000, interval, 1,
						type, endTime);
				timer.start();
			} else { // 结束文字
				showEndTime(endTime, type);
				saleState = -1;
				updateBuyButton(type, btn_pay);
				refreshPageAdapter(currentIndex, true);
			}
		}
	}

	/**
	 * Three phases from three epoch-second values. With start 100 and end 200, a current time of
	 * 50 gives state 0 and a 50000 ms timer to the start. A current time of 150 gives state 1 and
	 * a 50000 ms timer to the end. A current time of 200 or later gives the ended state.
	 */
	private void startSecondKillCountdown(String secondKillStartPointStr,
			String endTimeStr, String currentTimeStr, String type) {
		if (endTimeStr != null && !"".equals(endTimeStr)
				&& currentTimeStr != null && !"".equals(currentTimeStr)
				&& secondKillStartPointStr != null
				&& !"".equals(secondKillStartPointStr)) {
			long endTime, secondKillStartPoint, currentTime;

			try {
				secondKillStartPoint = Integer
						.parseInt(secondKillStartPointStr);
				endTime = Integer.parseInt(endTimeStr);
				currentTime = Integer.parseInt(currentTimeStr);
			} catch (Exception e) {
				SelreLorLogMng.getInstance().i(TAG, e.toString());
				return;
			}

			SelreLorLogMng.getInstance().e("dev",
					"--  endTime == " + endTime + "currentTime == "
							+ currentTime + " ==== " + (endTime - currentTime) * 1000);
			SelreLorLogMng.getInstance().e(
					"dev",
					" 结束时间 ：  " + formatTimestamp(endTime) + "   当前时间  ： "
							+ formatTimestamp(currentTime) + "  秒杀时间："
							+ formatTimestamp(secondKillStartPoint));

			if (currentTime < secondKillStartPoint) {// 未开始
				if (timer != null) {
					timer.cancel();
					timer = null;
				}

				saleState = 0;
				updateBuyButton(type, btn_pay);
				refreshPageAdapter(currentIndex, true);

				// 开启计时
				timer = new SaleCountdownTimer(ProudctInfoDetailActivity.this,
						(secondKillStartPoint - currentTime) * 1000, interval,
						0, type, endTime, secondKillStartPoint);
				timer.start();
			} else if (endTime > currentTime) {// 倒计时
				if (timer != null) {
					timer.cancel();
					timer = null;
				}

				saleState = 1;
				updateBuyButton(type, btn_pay);
				refreshPageAdapter(currentIndex, true);

				// 开启计时
				timer = new SaleCountdownTimer(ProudctInfoDetailActivity.this,
						(endTime - currentTime) * 1000, interval,
						1, type, endTime);
				timer.start();
			} else { // 结束文字
				showEndTime(endTime, type);
				saleState = -1;
				updateBuyButton(type, btn_pay);
				refreshPageAdapter(currentIndex, true);
			}
		}
	}

	/**
	 * The option list comes from the productInfo field, and onProductLoaded passes that same
	 * object as info. A missing or empty type returns before any state changes.
	 */
	private void updateActionForProduct(ProductInfo info) {
		if (info != null) {
			String optionType = info.getType();
			if (optionType == null || "".equals(optionType)) {
				return;
			}
			List<ProductOption> optionList = productInfo.getOptions();
			boolean canBuyState = false;
			// "lottery_custom" is always buyable. For other types, at least one option with stock
			// status "1" is needed, so a null or empty option list counts as unbuyable.
			if ("lottery_custom".equals(optionType)) {
				canBuyState = true;
			} else if (optionList != null && optionList.size() != 0) {
				List<ProductOption> tempList = new ArrayList<ProductOption>();
				for (int i = 0; i < optionList.size(); i++) {
					ProductOption option = optionList.get(i);
					if (option.getStockStatus() != null) {
						if ("1".equals(option.getStockStatus())) {
							tempList.add(option);
						}
					}
				}
				canBuyState = tempList.size() == 0 ? false : true;
			}
			if (!canBuyState) {
				// The timer is only cancelled here. showEndTime below cancels it again and clears
				// the field.
				if (timer != null)
					timer.cancel();
				String sEndTime = info.getEndTime();
				long endTime = -1;

				try {
					// If the end time does not parse, the method returns with saleState and the
					// buttons unchanged.
					endTime = Integer.parseInt(sEndTime);
					showEndTime(endTime, optionType);
					saleState = -1;
					updateBuyButton(optionType, btn_pay);
					refreshPageAdapter(currentIndex, true);
				} catch (Exception e) {
					SelreLorLogMng.getInstance().i("*******", e.toString());
					return;
				}

				return;
			}
			// Only second_kill uses the start point. The other listed types share the plain
			// countdown, and an unlisted type gets no countdown or button update.
			if ("product".equals(optionType)) {
				startSaleCountdown(info.getEndTime(), info.getCurrentTime(), "product");
			} else if ("promo_cards".equals(optionType)) {
				startSaleCountdown(info.getEndTime(), info.getCurrentTime(), "promo_cards");
			} else if ("lottery_custom".equals(optionType)) {
				startSaleCountdown(info.getEndTime(), info.getCurrentTime(), "lottery_custom");
			} else if ("media".equals(optionType)) {
				startSaleCountdown(info.getEndTime(), info.getCurrentTime(), "media");
			} else if ("second_kill".equals(optionType)) {
				startSecondKillCountdown(info.getSecondKillTime(), info.getEndTime(),
						info.getCurrentTime(), "second_kill");
			} else if ("luxury".equals(optionType)) {
				startSaleCountdown(info.getEndTime(), info.getCurrentTime(), "luxury");
			}
		}
	}

	/**
	 * A null result changes nothing, although the time display call below still runs.
	 */
	private void onProductLoaded(ProductResult productResult) {
		if (productResult != null) {
			productInfo = productResult.getProductInfo();
			// isLuxury feeds resolveContentResId, which switches to the luxury content layout.
			if (productInfo != null && "luxury".equals(productInfo.getType())) {
				isLuxury = true;
			} else {
				isLuxury = false;
			}

			// Calls the activity's own onRestart, which here runs only the base class version.
			onRestart();
			// Both flags are reset for each load, so the first refresh afterwards always notifies
			// the adapter.
			mCurState = -2;
			needRefresh = true;

			// A result without product info keeps the resets above, but no page, button or timer
			// is touched.
			if (null == productInfo) {
				// 当前数据加载错误
			} else {
				loadCount++;
				// Pages are built once per loadCount cycle, one per id, and the scroller is placed
				// on currentIndex. After onStop clears the pages, loadCount is 0 again and the
				// next load rebuilds them.
				if (loadCount == 1) {
					viewList = new ArrayList<View>();
					totalPageCount = idList.size();
					for (int i = 0; i < totalPageCount; ++i) {
						addPageView(i);
					}
					vp_detail.setMCurScreen(currentIndex);
				}

				refreshPageAdapter(currentIndex, false);

				// With three ids, index 0 hides prev and shows next, index 1 shows both, and index
				// 2 hides next.
				if (currentIndex != 0) {
					hasPre = true;
				} else {
					hasPre = false;
				}

				if (currentIndex != idList.size() - 1) {
					hasNext = true;
				} else {
					hasNext = false;
				}

				if (!hasPre) {
					btn_prev.setVisibility(View.GONE);
				} else {
					btn_prev.setVisibility(View.VISIBLE);
				}

				if (!hasNext) {
					btn_next.setVisibility(View.GONE);
				} else {
					btn_next.setVisibility(View.VISIBLE);
				}

				SelreLorLogMng.getInstance().i("tag--------",
						productInfo.getHashId() + "-----");
				// The sale state and buttons are settled before the product data goes to
				// requestHelper.
				updateActionForProduct(productInfo);

				// A product with a hash id is reported by that id with flag 1, otherwise by its
				// product id with flag 0. Price and market price must parse with Double.valueOf,
				// or the call throws.
				if (productInfo.getHashId() != null
						&& !"".equals(productInfo.getHashId())) {
					requestHelper.request(productInfo.getHashId(),
							productInfo.getName(),
							productInfo.getShortName(), Double.valueOf(productInfo.getPrice()),
							Double.valueOf(productInfo.getMarketPrice()),
							productInfo.getDescription(), 1,
							productInfo.getCurrentTime());
					SelreLorLogMng.getInstance().e(
							"TAG",
							formatTimestamp(Integer.parseInt(productInfo.getCurrentTime()))
									+ "---");
				} else {
					requestHelper.request(productInfo.getProductId(),
							productInfo.getName(),
							productInfo.getShortName(), Double.valueOf(productInfo.getPrice()),
							Double.valueOf(productInfo.getMarketPrice()),
							productInfo.getDescription(), 0,
							productInfo.getCurrentTime());
				}
			}
		}
		CurrentTime.showTime("结束时间");
	}

	public static boolean isHidden(ProudctInfoDetailActivity activity) {
		return activity.hidden;
	}

	public static boolean setNeedRefresh(ProudctInfoDetailActivity activity,
			boolean needRefresh) {
		activity.needRefresh = needRefresh;
		return needRefresh;
	}

	public static int getRequestType(ProudctInfoDetailActivity activity) {
		return activity.requestType;
	}

	public static int setRequestType(ProudctInfoDetailActivity activity,
			int type) {
		activity.requestType = type;
		return type;
	}

	// 把时间戳变成时间字符串
	private String formatTimestamp(long time) {
		// Input is epoch seconds, multiplied into milliseconds as a long. The date uses the
		// device's default time zone: 0 gives "1970年01月01日00时00分" in UTC and 08时 in UTC+8. The " "
		// pattern given to the constructor is replaced at once by applyPattern.
		long temptime = time * 1000;
		Date date = new Date(temptime);
		SimpleDateFormat simple = new SimpleDateFormat(" ", Locale.CHINESE);
		String pattern = "yyyy年MM月dd日HH时mm分";
		simple.applyPattern(pattern);
		return simple.format(date);
	}

	/**
	 * Chooses the branch in handleResultByType: 0 hash-id detail, 1 product-id detail, 2 the info
	 * response, 3 the lottery response.
	 */
	private int requestType = 0;

	/**
	 * When true and pickType is set, buyProduct adds pickType to the cart without showing the
	 * picker.
	 */
	private boolean categoryPending = false;

	/**
	 * True from onStop or onDestroy until the next onStart. Helpers read it through isHidden.
	 */
	private boolean hidden;

	/**
	 * Success for detail and lottery responses means status code "1". Each branch assumes its
	 * holder and the result's status are non-null.
	 */
	private void handleResultByType(int cancelType) {
		if (requestType == 0) {
			if ("1".equals(requestHash.getResult().getStatus().getCode())) {
				SelreLorLogMng.getInstance().i(TAG, "返回商品详情请求成功");
				onProductLoaded(requestHash.getResult());
			} else {
				showAlertDialog(ProudctInfoDetailActivity.this, "小美提示",
						"请求数据失败.您的网络不给力呀，请稍后刷新！", "确定", new NetworkErrorClick(
								ProudctInfoDetailActivity.this), null, null);
			}
		} else if (requestType == 1) {
			SelreLorLogMng.getInstance().i(TAG, "一般详情成功");
			if ("1".equals(request.getResult().getStatus().getCode())) {
				SelreLorLogMng.getInstance().i(TAG, "返回商品详情请求成功");
				onProductLoaded(request.getResult());
			} else {
				showAlertDialog(ProudctInfoDetailActivity.this, "小美提示",
						"请求数据失败.您的网络不给力呀，请稍后刷新！", "确定", new DetailErrorClick(
								ProudctInfoDetailActivity.this), null, null);
			}
		} else if (requestType == 2) {
			// The info branch shows a "506" code with InfoErrorClick, a result of 1 with the
			// notice text and InfoNoticeClick, and anything else with the message and
			// InfoRetryClick. code must be non-null for the equals call.
			if (errorResponse.code.equals("506")) {
				showAlertDialog(this, "小美提示", errorResponse.message,
						"确定", new InfoErrorClick(this), null, null);
			} else if (errorResponse.result == 1) {
				showAlertDialog(this, "小美提示", errorResponse.notice, "确定",
						new InfoNoticeClick(this), null, null);
			} else {
				showAlertDialog(this, "小美提示", errorResponse.message,
						"确定", new InfoRetryClick(this), null, null);
			}
		} else if (requestType == 3) {
			String code = requestLottery.getResult().getStatus().getCode();
			requestLottery.getResult().getStatus().getMessage();
			if ("1".equals(code)) {
				SelreLorLogMng.getInstance().i(TAG, "查看抽奖请求成功");
				LotteryResult result = requestLottery.getResult();
				if (result != null) {
					LotteryInfo info = result.getLotteryInfo();
					AddressInfo addressInfo = result.getAddressInfo();
					if (info != null) {
						String isLottery = info.getLotteryState();
						String needValidation = info.getValidationType();
						String validateMsg = info.getMessage();
						
						// The lottery screen opens only when the state is "1" and the validation
						// type is "ever_validated" or "need_validation". Any other case shows the
						// returned message instead. A null lottery info shows nothing.
						if ("1".equals(isLottery)
								&& ("ever_validated"
										.equals(needValidation) || "need_validation"
										.equals(needValidation))) {
							SelreLorLogMng.getInstance().e("******", "跳转参加抽奖");
							Intent lotteryIntent = new Intent(this,
									LotteryActivity.class);
							lotteryIntent.putExtra(
									"info", true);
							lotteryIntent.putExtra("lotteryInfo",
									info);
							lotteryIntent.putExtra("addressInfo", addressInfo);
							lotteryIntent.putExtra("hashid", productInfo.getHashId());
							startActivity(lotteryIntent);
							// Marks that another activity was started, so onStop keeps the pages.
							pendingResult = true;
						} else {
							showAlertDialog(this, "小美提示", validateMsg,
									"确定", new LotteryDialogClick(this), null, null);
						}
					}
				}
			} else {
				showAlertDialog(this, "小美提示", "请求数据失败.您的网络不给力呀，请稍后刷新！",
						"确定", new NetworkRetryClick(this), null, null);
			}
		}
	}

	public static void loadHashDetailById(
			ProudctInfoDetailActivity proudctInfoDetailActivity, String hashId) {
		proudctInfoDetailActivity.loadHashDetailById(hashId);
	}

	/**
	 * Follows the same steps as loadProductById, but resets requestHash and runs HashDetailLoader.
	 */
	private void loadHashDetailById(String hashId) {
		if (hashId != null) {
			if (!DefaultTools.isAccessNetwork(this)) {
				DefaultTools.netErrorToBack(ProudctInfoDetailActivity.this,
						false);
			} else {
				requestHash = new HashDetailResponse();
				showProgressDialog("正在加载，请稍侯...");
				thread = new Thread(new HashDetailLoader(this, hashId));
				thread.start();
			}
		}
	}

	public static boolean setCategoryPending(
			ProudctInfoDetailActivity activity, boolean categoryPending) {
		activity.categoryPending = categoryPending;
		return categoryPending;
	}

	public static int setSelectedKind(ProudctInfoDetailActivity activity,
			int selectedKind) {
		activity.optionIndex = selectedKind;
		return selectedKind;
	}

	public static InfoResponse getErrorInfo(
			ProudctInfoDetailActivity activity) {
		return activity.errorResponse;
	}

	public static void loadLotteryInfo(ProudctInfoDetailActivity activity,
			String id) {
		activity.loadLotteryInfo(id);
	}

	public static boolean setOutOfStock(ProudctInfoDetailActivity activity,
			boolean outOfStock) {
		activity.outOfStock = outOfStock;
		return outOfStock;
	}

	public static int getCurrentPage(ProudctInfoDetailActivity activity) {
		return activity.currentIndex;
	}

	public static int setSaleState(ProudctInfoDetailActivity activity,
			int saleState) {
		activity.saleState = saleState;
		return saleState;
	}

	public static String setPendingType(ProudctInfoDetailActivity activity,
			String pickType) {
		activity.pickType = pickType;
		return pickType;
	}

	/**
	 * The view goes into both viewList and the scroller at the same index, so list positions and
	 * screen numbers stay aligned.
	 */
	private void addPageView(int index) {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(2130903113, null);
		if (null != view) {
			viewList.add(view);
			vp_detail.addView(view, index);
			vp_detail.invalidate();
		}
	}

	public static List getPageViews(ProudctInfoDetailActivity activity) {
		return activity.viewList;
	}

	/**
	 * Reads the "isSub" flag from the "subset" preferences, which defaults to false. A subscribed
	 * user gets the info request for the product id. Otherwise SubSetActivity opens with
	 * pendingResult set.
	 */
	private void checkSubscription() {
		if (productInfo != null) {
			SharedPreferences share = getSharedPreferences("subset",
					Context.MODE_APPEND);
			if (share != null) {
				boolean isSub = share.getBoolean("isSub", false);
				if (isSub) {
					loadInfoResponse(productInfo.getProductId());
				} else {
					Intent subIntent = new Intent(this, SubSetActivity.class);
					startActivity(subIntent);
					pendingResult = true;
				}
			}
		}
	}

	/**
	 * Post-increment returns the old index: with currentIndex 2, it returns 2 and the field
	 * becomes 3. decrementCurrentPage works the same way downward.
	 */
	public static int incrementCurrentPage(ProudctInfoDetailActivity activity) {
		return activity.currentIndex++;
	}

	/**
	 * Nothing happens without a product. Out of stock, it shows a dialog. With a chosen kind, it
	 * goes straight to the cart with the hash id or "". Otherwise the option picker opens.
	 */
	private void buyProduct() {
		if (productInfo != null) {
			if (outOfStock) {
				showAlertDialog(this, "小美提示", "此商品现没有货物", "确定",
						null, null, null);
			} else {
				if (categoryPending && pickType != null) {
					String hashId = productInfo.getHashId();
					if (null == hashId) {
						hashId = "";
					}
					addToCart(pickType, hashId, 1);
				} else {
					showOptionPicker();
				}
			}

		}
	}

	private boolean outOfStock;

	private void loadLotteryInfo(String hashId) {
		if (hashId != null) {
			if (!DefaultTools.isAccessNetwork(this)) {
				DefaultTools.netErrorToBack(this, false);
			} else {
				requestLottery = new LotteryResponse();
				showProgressDialog("正在加载，请稍侯...");
				thread = new Thread(new LotteryLoader(this, hashId));
				thread.start();
			}
		}
	}

	public static int decrementCurrentPage(ProudctInfoDetailActivity activity) {
		return activity.currentIndex--;
	}

	/**
	 * Set just before starting another activity, so onStop keeps the pages. onResume clears it
	 * again.
	 */
	public boolean pendingResult = false;

	private ProductInfo defaultProductInfo = new ProductInfo();

	/**
	 * Created when the activity object is constructed, before initViews, and handed out through
	 * getUiHandler.
	 */
	private Handler uiHandler = new DetailHandler(this);

	private ProductRequestHelper requestHelper = new ProductRequestHelper(this);

	/**
	 * checkSubscription passes the product id here. The steps match the other loaders, with
	 * errorResponse as the holder.
	 */
	private void loadInfoResponse(String hashId) {
		if (hashId != null) {
			if (!DefaultTools.isAccessNetwork(this)) {
				DefaultTools.netErrorToBack(ProudctInfoDetailActivity.this,
						false);
			} else {
				errorResponse = new InfoResponse();
				showProgressDialog("正在加载，请稍侯...");
				thread = new Thread(new InfoLoader(this, hashId));
				thread.start();
			}
		}
	}

	public static DetailResponse getDetailRequest(
			ProudctInfoDetailActivity proudctInfoDetailActivity) {
		return proudctInfoDetailActivity.request;
	}

	public static Handler getUiHandler(
			ProudctInfoDetailActivity productInfoDetailActivity) {
		return productInfoDetailActivity.uiHandler;
	}

	public static HashDetailResponse getHashRequest(
			ProudctInfoDetailActivity productInfoDetailActivity) {
		return productInfoDetailActivity.requestHash;
	}

	public static LotteryResponse getLotteryRequest(
			ProudctInfoDetailActivity productInfoDetailActivity) {
		return productInfoDetailActivity.requestLottery;
	}

	public static void checkSubscription(
			ProudctInfoDetailActivity productInfoDetailActivity) {
		productInfoDetailActivity.checkSubscription();
	}

	public static ProductInfo getProduct(
			ProudctInfoDetailActivity productInfoDetailActivity) {
		return productInfoDetailActivity.productInfo;
	}

	public static int getSelectedKind(
			ProudctInfoDetailActivity activity2) {
		return activity2.optionIndex;
	}

	private void showOptionPicker() {

		// Reset to 0 to match the item preselected in the dialog.
		optionIndex = 0;
		if (options != null) {
			// A single option skips the dialog and adds its sku directly. With several options, a
			// single-choice list of option names opens, and ChoiceListener, ConfirmClick and
			// CancelClick handle it. A null options list does nothing.
			if (options.size() == 1) {
				String hashId = productInfo.getHashId();
				if (null == hashId) {
					hashId = "";
				}
				addToCart(options.get(0).getSku(), hashId, 1);
			} else {
				String[] items = new String[options.size()];
				for (int i = 0; i < options.size(); i++) {
					items[i] = options.get(i).getName();
				}
				new AlertDialog.Builder(this)
						.setTitle("选择种类")
						.setSingleChoiceItems(items, 0,
								new ChoiceListener(this))
						.setPositiveButton("完成", new ConfirmClick(this))
						.setNegativeButton("取消", new CancelClick(this))
						.show();
			}
		}

	}

	/**
	 * Needs a non-null productInfo. onViewClick checks it before calling, and the login path runs
	 * only after such a check.
	 */
	private void showShareDialog() {
		String[] itemsShare = { "新浪微博", "腾讯微博", "短信", "邮件" };
		String shareEmailTitle = productInfo.getName();
		String shareEmailDesc = productInfo.getDescription();
		String pic = productInfo.getImageUrl();
		showListDialog("分享", itemsShare, new ShareListener(this,
				shareEmailTitle, shareEmailDesc, pic));
	}

	public static void buyProductOf(
			ProudctInfoDetailActivity productInfoDetailActivity) {
		productInfoDetailActivity.buyProduct();
	}

	public static boolean isNeedRefresh(
			ProudctInfoDetailActivity productInfoDetailActivity) {
		return productInfoDetailActivity.needRefresh;
	}

	public static TextView getCountdownText(
			ProudctInfoDetailActivity productInfoDetailActivity) {
		return productInfoDetailActivity.tv_time;
	}

	public static SaleCountdownTimer getCountdownTimer(
			ProudctInfoDetailActivity productInfoDetailActivity) {
		return productInfoDetailActivity.timer;
	}

	public static TextView getBuyButton(
			ProudctInfoDetailActivity productInfoDetailActivity) {
		return productInfoDetailActivity.btn_pay;
	}

	public static long getTimerInterval(
			ProudctInfoDetailActivity productInfoDetailActivity) {
		return productInfoDetailActivity.interval;
	}

	public static RelativeLayout getActionBar(
			ProudctInfoDetailActivity productInfoDetailActivity) {
		return productInfoDetailActivity.layout_detail_title;
	}

	public static int getSaleState(
			ProudctInfoDetailActivity productInfoDetailActivity) {
		return productInfoDetailActivity.saleState;
	}

	public static boolean isCategoryPending(
			ProudctInfoDetailActivity productInfoDetailActivity2) {
		return productInfoDetailActivity2.categoryPending;
	}

	public static void showOptionPickerOf(ProudctInfoDetailActivity activity2) {
		activity2.showOptionPicker();
	}

	@Override
	public int getLayoutResId() {
		return 2130903070;
	}

	/**
	 * The launching intent must carry extras with "idList", "typeList" and a decimal "point" index
	 * within both lists, or this throws. Only the page at that index is loaded here, and an
	 * unknown type starts no load.
	 */
	@Override
	public void initViews() {
		btn_back = (TextView) findViewById(R.id.title_btn_back);
		btn_back.setOnClickListener(this);
		vp_detail = (ScrollLayout) findViewById(R.id.vp_detail);
		layout_detail_title = (RelativeLayout) findViewById(R.id.layout_detail_title);
		btn_share = (TextView) findViewById(R.id.detail_btn_share);
		btn_share.setOnClickListener(this);
		btn_prev = ((TextView) findViewById(R.id.btn_prev));
		btn_next = ((TextView) findViewById(R.id.btn_next));
		btn_prev.setOnClickListener(this);
		btn_next.setOnClickListener(this);

		tv_time = (TextView) findViewById(R.id.tv_time);
		btn_pay = (TextView) findViewById(R.id.layout_detail_btn_pay);

		idList = getIntent().getExtras().getStringArrayList(
				"idList");
		typeList = getIntent().getExtras().getStringArrayList(
				"typeList");
		startPoint = getIntent().getStringExtra(
				"point");
		currentIndex = Integer.parseInt(startPoint);

		if (typeList.get(currentIndex).equals(
				"product_id")) {
			loadProductById(idList.get(currentIndex));
		} else if (typeList.get(currentIndex).equals(
				"hash_id")) {
			loadHashDetailById(idList.get(currentIndex));
		}

		// Installed after the first load has started, so the initial load does not go through the
		// listener.
		vp_detail.setOnScrolleListener(new PageScrollListener(this));
	}

	@Override
	protected void onViewClick(int viewId) {
		switch (viewId) {
		case R.id.title_btn_back:
			finish();
			break;

		case R.id.detail_btn_share:
			if (productInfo == null) {
				showToast("没有商品分享");
			} else {
				// A user who is not logged in is sent to login with request code 88801.
				// onActivityResult then opens the share dialog if login succeeded, and
				// pendingResult keeps the pages during the detour.
				if (!isLogin(this)) {
					// 显示登录框
					Intent intent = new Intent(this, UserLoginActivity.class);
					startActivityForResult(intent, 88801);
					pendingResult = true;
				} else {
					showShareDialog();
				}
			}
			break;

		case R.id.btn_prev:
			// The guard uses currentIndex, but the target screen is computed from the scroller's
			// own current screen.
			if (currentIndex > 0) {
				int snap = vp_detail.getCurScreen() - 1;
				vp_detail.snapToScreen(snap);
			}
			break;

		case R.id.btn_next:
			if (currentIndex < totalPageCount) {
				int snap = vp_detail.getCurScreen() + 1;
				vp_detail.snapToScreen(snap);
			}
			break;
		}
	}

	boolean isLuxury = false;

	/**
	 * The list entry at currentIndex picks the detail or hash layout, and luxury overrides both.
	 * For example, "product_id" with isLuxury true returns the luxury layout. Before typeList is
	 * set, the "modelid" extra is used, falling back to the hash layout when it is absent.
	 */
	@Override
	public int resolveContentResId() {
		if (typeList != null) {
			if (typeList.get(currentIndex).equals(
					"product_id")) {
				contentId = R.id.layout_content_detail;
			} else if (typeList.get(currentIndex).equals(
					"hash_id")) {
				contentId = R.id.layout_content_hash;
			}
			if (isLuxury) {
				contentId = R.id.layout_content_luxury;
			}
		} else {
			contentId = this.getIntent().getIntExtra(
					"modelid", -1);
			if (contentId == -1) {
				contentId = R.id.layout_content_hash;
			}
		}
		return contentId;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 88801) {
			if (isLogin(this)) {
				showShareDialog();
			}
		}
	}

	/**
	 * Cancels the countdown so that no further ticks update a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		hidden = true;
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// Clearing the flag lets the next onStop release the pages unless another launch sets it
		// again.
		super.onResume();
		pendingResult = false;
	};

	@Override
	protected void onStart() {
		super.onStart();
		hidden = false;
	}

	/**
	 * Unless another activity was started from here, the current page's adapter is detached, all
	 * page views are dropped and loadCount is reset. The next onProductLoaded then rebuilds the
	 * pages from scratch.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		hidden = true;

		if (!pendingResult && viewList != null
				&& currentIndex < viewList.size()) {
			View v = viewList.get(currentIndex);
			if (null != v) {
				ListView lv = (ListView) (v.findViewById(R.id.layout_lv));
				if (null != lv) {
					lv.setAdapter(null);
				}
			}
			viewList.clear();
			loadCount = 0;

			if (null != vp_detail) {
				vp_detail.removeAllViews();
			}

		}
		System.gc();
	}
}
