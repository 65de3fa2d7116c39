/*
 * Groups activity-level helpers behind one lazily created singleton that has no fields of its own.
 * It covers network requests for the forbidden check, the flagship-store and webview pages and
 * dynamic-init data, plus price formatting, login and QQ-binding checks, keyboard, dialog and
 * progress control, and bitmap release in list views. Each request method creates a response
 * handler first and passes it to the request. It then reads that handler's fields inside the
 * listener callbacks, so results flow from handler to listener to the activity, preferences or a
 * broadcast. Lasting state lives on the passed activity (flags, counters, dialogs) or in
 * preferences.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jm.android.selrelor.AppQueueActivity;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.UpgradeCheckService;
import com.jm.android.selrelor.api.AccountApis;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.handler.FlagShipServerDataHandler;
import com.jm.android.selrelor.handler.ForbiddenHandler;
import com.jm.android.selrelor.handler.MobileWebviewHandler;
import com.jm.android.selrelor.handler.RefreshFixPersonalInfoStatusHandler;
import com.jm.android.selrelor.handler.UpgradeHandler;
import com.jm.android.selrelor.home.apis.DynamicApiWrapper;
import com.jm.android.selrelor.home.apis.HomeApis;
import com.jm.android.selrelor.home.api.MagicBoxApi;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.pojo.CommonEntity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.MobileWebviewInfo;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.startup.AppInitializer;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.jm.android.selrelor.views.RecycleImageView;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.RequestRecord;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.usercenter.component.activities.help.CheckUpgradeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跟activity相关的帮助类
 * 
 */
public class ActivityHelper {

	/**
	 * Private, so the only instance is the one SingletonHolder makes.
	 */
	private ActivityHelper() {

	}

	public static final ActivityHelper getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * The holder class is loaded on the first getInstance call, so JVM class initialization
	 * creates INSTANCE exactly once, with no explicit locking.
	 */
	private static class SingletonHolder {
		private static final ActivityHelper INSTANCE = new ActivityHelper();
	}

	/**
	 * Does nothing when offline. On success, a 403 broadcasts the systemdown action with the error
	 * URL. Returned forbiddenInfo stores its selected flag and record, and a selected one opens
	 * AppQueueActivity. With no info the forbidden flag is cleared. Failure and error also clear
	 * it, so a failed request never leaves the app marked forbidden.
	 */
	public void checkForbidden(final SelreLorBaseActivity activity) {
		if (NetworkUtils2.isNetworkAvailable(activity)) {
			final SelreLorPreference selreLorPreference = SelreLorPreference.getInstance(activity);
			final ForbiddenHandler forbiddenHandler = new ForbiddenHandler();
			Map<String, String> param = new HashMap<>();
			// forbiddenHandler is passed as the last argument and filled by the request; the
			// callbacks read is403, errorUrl and forbiddenInfo from it.
			MagicBoxApi.requestForbiddenConfig(param, new com.jm.android.selrelor.baselib.request.ApiTool.ApiListener() {
				@Override
				public void onSuccess() {
					if (forbiddenHandler.is403()) {
						String errorUrl = forbiddenHandler.errorUrl;
						if (TextUtils.isEmpty(errorUrl)) {
							// An empty or null URL is sent as the literal text "null", so the url
							// extra is never empty.
							errorUrl = "null";
						}
						Intent intent = new Intent(activity, UpgradeCheckService.class);
						intent.setAction("com.jm.android.selrelor.action.systemdown");
						intent.putExtra("url", errorUrl);
						activity.sendBroadcast(intent);
					} else if (forbiddenHandler.forbiddenInfo != null) {
						RequestRecord forbiddenInfo = forbiddenHandler.forbiddenInfo;
						selreLorPreference.setAppForbidden(forbiddenInfo.selected);
						selreLorPreference.saveForbiddenInfo(forbiddenInfo);
						// The preferences are saved first, so the flag and record are stored even
						// when the queue page is not opened.
						if (forbiddenInfo.selected) {
							Intent appQueueActivityIntent = new Intent(activity, AppQueueActivity.class);
							appQueueActivityIntent.putExtra("pause", true);
							activity.startActivity(appQueueActivityIntent);
						}
					} else {
						selreLorPreference.setAppForbidden(false);
					}
				}

				@Override
				public void onFail() {
					selreLorPreference.setAppForbidden(false);

				}

				@Override
				public void onError() {
					selreLorPreference.setAppForbidden(false);

				}
			}, forbiddenHandler);

		}
	}

	public String formatPriceWithYuanSign(String price, boolean isFront) {
		// the sign is always placed in front, whatever isFront says
		boolean signInFront = true;
		String formattedPrice = "";
		if (null != price && !"".equals(price)) {
			// Whole-number prices drop the decimals from the first point: "12.00" and "12.0" both
			// become "12".
			if (price.endsWith(".0") || price.endsWith(".00")) {
				price = price.substring(0, price.indexOf("."));
			}
			// Then one trailing zero is cut from a decimal: "12.50" becomes "12.5", but "12.500"
			// only becomes "12.50". Values with no point, such as "100", skip this step.
			if (price.contains(".") && price.endsWith("0")) {
				price = price.substring(0, price.length() - 1);
			}
			if (signInFront)
				formattedPrice = "¥" + price;
			else
				formattedPrice = price + "¥";
		}
		return formattedPrice;
	}

	/**
	 * Appends 元; null or empty input gives "" rather than a bare unit.
	 */
	public String formatPriceWithYuan(String price) {
		String formattedPrice = "";
		if (null != price && !"".equals(price)) {
			formattedPrice = price + "元";
		}
		return formattedPrice;
	}

	/**
	 * Logged in means the account and tk entries in the HTTPHEAD settings db are both non-empty; a
	 * null context gives false.
	 */
	public boolean isLoggedIn(Context context) {
		boolean isLogin = false;
		if (null != context) {
			SettingManager settingManager = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
			String userName = settingManager.getString("account", "");
			String tk = settingManager.getString("tk", "");
			if (!"".equals(userName) && !"".equals(tk)) {
				isLogin = true;
			}
		}
		return isLogin;
	}

	/**
	 * 判断qq是否已绑定
	 * 
	 * @param context
	 * 
	 * @return true绑定，false未绑定
	 */
	public boolean isQqBound(Context context) {
		boolean is = false;
		// Bound means the "weibo" preferences hold a non-empty qq_username.
		String name = context.getSharedPreferences("weibo", Context.MODE_APPEND).getString("qq_username", "");
		if (!"".equals(name)) {
			is = true;
		}
		return is;
	}

	public void hideDialogView(final SelreLorBaseActivity activity) {
		// Posted to the UI thread so callers on any thread may use it; mDialogView is null-checked
		// when the Runnable runs, not when it is posted.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.mDialogView != null) {
					activity.mDialogView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 添加动画图层
	 */
	public LinearLayout addAnimLayer(Activity activity) {
		// Builds a full-size transparent layer with id add_shopcar_anim_layer and adds it to the
		// decor view. When the activity is finishing or destroyed it returns null and adds
		// nothing, so callers must handle null.
		ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(R.id.add_shopcar_anim_layer);
		animLayout.setBackgroundResource(android.R.color.transparent);
		if (activity == null || activity.isFinishing()) {
			animLayout = null;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
			animLayout = null;
		} else {
			rootView.addView(animLayout);
		}
		return animLayout;
	}

	/**
	 * Alive means non-null, not finishing and, on API 17 and up, not destroyed; addAnimLayer
	 * applies the same test.
	 */
	public static boolean isActivityAlive(Activity activity) {
		boolean isAlive = false;
		if (activity == null || activity.isFinishing()) {
			isAlive = false;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
			isAlive = false;
		} else {
			isAlive = true;
		}
		return isAlive;
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param activity
	 */
	/** Back to the main page, closing the pages above it; it opens the tab set in TabItemClickHandler. */
	public void goHome(Activity activity) {
		Intent intent = new Intent(activity, AppMainActivity.class);
		// CLEAR_TOP finishes the activities above an existing AppMainActivity, and SINGLE_TOP
		// hands the intent to that instance through onNewIntent instead of recreating it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	public void hideKeyboard(Activity activity) {
		// The IME call needs a focused view's window token, so it is skipped when nothing has
		// focus.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		// Set in every case, so the keyboard also stays hidden when the window regains focus.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void onActivityHook(Activity activity) {
	}

	/**
	 * Finds every ScroolListView under the content view and releases the bitmaps of the
	 * RecycleImageView children inside each one.
	 */
	public void releaseScrollListImages(Activity activity) {
		View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		if (rootView != null && rootView instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) rootView;
			List<ScroolListView> scrollListViewList = findScrollListViews(group);
			for (ListView listView : scrollListViewList) {
				recycleImages((ViewGroup) listView);
			}
		}
	}

	/**
	 * Depth-first search in child order. A ScroolListView is collected without searching inside
	 * it, and other ViewGroups are searched recursively. It returns null only for a null root,
	 * otherwise a list that may be empty.
	 */
	private List<ScroolListView> findScrollListViews(ViewGroup v) {
		if (v == null) {
			return null;
		}
		int childCount = v.getChildCount();
		List<ScroolListView> resultList = new ArrayList<ScroolListView>();
		for (int i = 0; i < childCount; i++) {
			View cv = v.getChildAt(i);
			if (cv instanceof ScroolListView) {
				ScroolListView listv = (ScroolListView) cv;
				resultList.add(listv);
			} else if (cv instanceof ViewGroup) {
				ViewGroup vv = (ViewGroup) cv;
				List<ScroolListView> resultListS = findScrollListViews(vv);
				if (resultListS != null && resultListS.size() > 0) {
					resultList.addAll(resultListS);
				}
			}
		}
		return resultList;
	}

	/**
	 * Recurses through all nested ViewGroups; each RecycleImageView's drawable is turned into a
	 * bitmap by BitmapUtils2 and recycled.
	 */
	public void recycleImages(ViewGroup v) {
		int childCount = v.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View cv = v.getChildAt(i);
			if (cv instanceof RecycleImageView) {
				RecycleImageView imageView = (RecycleImageView) cv;
				Drawable drawable = imageView.getDrawable();
				if (drawable != null) {
					Bitmap bitmap = BitmapUtils2.drawableToBitmap(drawable);
					// The isRecycled test avoids recycling a bitmap a second time when it has
					// already been released.
					if (bitmap != null && !bitmap.isRecycled())
						bitmap.recycle();
				}
			} else if (cv instanceof ViewGroup) {
				ViewGroup vv = (ViewGroup) cv;
				recycleImages(vv);
			}
		}
	}

	public boolean isAppInBackground(Activity activity) {
		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is examined. The app counts as in the background when that task's top
		// activity belongs to a package other than ServerUrls.appPackageName, and an empty list
		// counts as foreground.
		List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
		if (!taskInfoList.isEmpty()) {
			ComponentName topActivity = taskInfoList.get(0).topActivity;
			if (!topActivity.getPackageName().equals(ServerUrls.appPackageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Offline shows the network error and an empty label shows a toast. Otherwise it GETs
	 * mall/flagshipstore.json with the label, without cache. Result 1 opens a search for the
	 * store's Chinese name, and any other result or a failure shows the failure toast.
	 */
	public void loadFlagShipStore(final SelreLorBaseActivity context, String label) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			NetworkUtils2.showNetworkError(context);
		} else if (TextUtils.isEmpty(label)) {
			showToast("获取数据失败，请稍后刷新重试");
		} else {
			context.showProgressDialog("正在加载，请稍候...");

			final FlagShipServerDataHandler flagShipServerDataHandler = new FlagShipServerDataHandler();
			Map<String, String> param = new HashMap<String, String>();
			String path = "mall/flagshipstore.json";
			param.put("label", label);

			ApiListener apiListener = new ApiListener() {
				@Override
				public void onSuccess() {
					// The dialog is closed first in each callback, so every outcome of the request
					// ends it.
					context.cancelProgressDialog();
					if (flagShipServerDataHandler.result == 1) {
						openFlagShipSearch(context, flagShipServerDataHandler);
					} else {
						showRequestFailed();
					}
				}

				@Override
				public void onFail() {
					context.cancelProgressDialog();
					showRequestFailed();
				}

				@Override
				public void onError() {
					context.cancelProgressDialog();
				}
			};

			// setNetResponse passes the same handler object the listener closes over; this is how
			// onSuccess reads result and chinese_name.
			ApiBuilder apiBuilder = new ApiBuilder(ServerUrls.defaultMobileApiUrl, path).setParams(param).setUseCache(false).setDefaultErrorToast(true)
					.setMethodType(ApiTool.MethodType.GET).setListener(apiListener).setNetResponse(flagShipServerDataHandler);

			apiBuilder.build().execute();
		}
	}

	/**
	 * Uses the same guards as loadFlagShipStore, then GETs activity/webview.json with the label.
	 * On result 1 it opens ImgURLActivity with the returned content and title.
	 */
	public void loadMobileWebview(final SelreLorBaseActivity activity, String webViewActiveLabel) {
		if (!NetworkUtils2.isNetworkAvailable(activity)) {
			NetworkUtils2.showNetworkError(activity);
		} else if (TextUtils.isEmpty(webViewActiveLabel))
			showToast("获取数据失败，请稍后刷新重试");
		else {
			activity.showProgressDialog("正在加载，请稍候...");
			activity.cancelProgressDialog();

			Map<String, String> param = new HashMap<String, String>();
			String path = "activity/webview.json";
			param.put("label", webViewActiveLabel);

			final MobileWebviewHandler mobileWebviewHandler = new MobileWebviewHandler();
			ApiListener apiListener = new ApiListener() {

				@Override
				public void onSuccess() {
					if (mobileWebviewHandler.result == 1) {
						openWebviewImage(activity, mobileWebviewHandler.mobileWebviewInfo);
					} else {
						showRequestFailed();
					}
				}

				@Override
				public void onFail() {
					activity.cancelProgressDialog();
				}

				@Override
				public void onError() {
					activity.cancelProgressDialog();
				}
			};

			ApiBuilder apiBuilder = new ApiBuilder(ServerUrls.defaultMobileApiUrl, path).setParams(param).setUseCache(false).setDefaultErrorToast(true)
					.setMethodType(ApiTool.MethodType.GET).setListener(apiListener).setNetResponse(mobileWebviewHandler);

			apiBuilder.build().execute();

		}
	}

	/**
	 * Uri.encode escapes the name for the query string; for example, a name "A B" becomes
	 * search=A%20B. An empty name shows the failure toast instead.
	 */
	private void openFlagShipSearch(SelreLorBaseActivity activity, FlagShipServerDataHandler flagShipServerDataHandler) {
		String chineseName = flagShipServerDataHandler.chinese_name;
		if (TextUtils.isEmpty(chineseName)) {
			showRequestFailed();
		} else {
			StringBuilder scheme = new StringBuilder();
			scheme.append("jumeimall://page/search?");
			scheme.append("search").append("=").append(Uri.encode(chineseName));
			scheme.append("&").append("search_source").append("=").append("mSearch");
			URLSchemeEngine.openScheme(activity, scheme.toString());
		}
	}

	private void openWebviewImage(SelreLorBaseActivity activity, MobileWebviewInfo mobileWebviewInfo) {
		Intent intent = new Intent(activity, ImgURLActivity.class);
		intent.putExtra(ImgURLActivity.webviewContentKey, mobileWebviewInfo.getContent());
		intent.putExtra(ImgURLActivity.pageTitleKey, mobileWebviewInfo.getTitle());
		intent.putExtra("eagleFP", activity.eagleEyeCrrentPage);
		intent.putExtra("eagleFPA", activity.eagleEyeCrrentPageAttri);
		activity.startActivity(intent);
	}

	private void showRequestFailed() {
		JMToast.show("请求数据失败，请稍后重试");
	}

	/**
	 * Null or empty messages are ignored, so no blank toast appears.
	 */
	private void showToast(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			JMToast.show(msg);
		}
	}

	/**
	 * 判断用户是否登录 若预售未登录，弹框提示去登录
	 * 
	 * @param activity
	 * @param entity
	 * @return
	 */
	public boolean checkPreSellLogin(final Activity activity, CommonEntity entity) {
		// Presale items need a login. When logged out, a dialog offers to open LoginActivity
		// (passing 11), and false is returned at once, before the user chooses, so the caller must
		// stop its purchase flow.
		if (entity.getSell_form().isPreSell() && !isLoggedIn(activity)) {
			new SelreLorDialog(activity, AppConstants.tipTitle, "预售商品需要登录后购买，请登录", "确定", new SelreLorDialog.OnClickListener() {
				@Override
				public void onClick() {
					LoginActivity.toLoginActivity(activity, 11);
				}
			}, null, null).show();
			return false;
		}
		return true;
	}

	public void showForceUpgradeDialog(final SelreLorBaseActivity context, final UpgradeHandler initDataHandler) {
		// Shown only when force_update is exactly "1"; a null handler or any other value returns
		// without showing anything.
		if (initDataHandler == null || !"1".equals(initDataHandler.force_update))
			return;
		// The body is getMessage() and update_text joined by a newline.
		SelreLorDialog upgradeDlg = new SelreLorDialog(context, "新版升级提示", initDataHandler.getMessage() + "\n" + initDataHandler.update_text, "升级", new SelreLorDialog.OnClickListener() {

			@Override
			public void onClick() {
				Intent intent = new Intent();
				if (initDataHandler.update_url != null) {
					intent.putExtra("url", initDataHandler.update_url);
				}
				intent.setClass(context, CheckUpgradeActivity.class);
				context.startActivity(intent);
			}
		}, "取消", new SelreLorDialog.OnClickListener() {

			@Override
			public void onClick() {
				// Cancel exits the app through ActivityStackManager and finishes this activity, so
				// a forced upgrade cannot be dismissed back into the app.
				ActivityStackManager.getInstance().exitApp();
				context.finish();
				// 第二次
				context.finish();
			}
		}, null);
		// Back and outside touches cannot dismiss it, leaving the two buttons as the only way out.
		upgradeDlg.setCanceledOnTouchOutside(false);
		upgradeDlg.setCancelable(false);
		upgradeDlg.show();
	}


	public void openJumpableImage(SelreLorBaseActivity activity, JumpableImage.JUMP_TYPE jumpType, JumpableImage jumpableImage, String statisticsLabel) {
		if (jumpableImage != null) {
			StringBuilder scheme = new StringBuilder();
			scheme.append("jumeimall://page/search?");
			scheme.append("search").append("=").append(jumpableImage.search);
			scheme.append("&").append("fp").append("=").append(statisticsLabel);
			scheme.append("&").append("search_source").append("=").append("mSearch");
			if (!TextUtils.isEmpty(jumpableImage.brand_id)) {
				scheme.append("&").append("brand_id").append("=").append(jumpableImage.brand_id);
			}
			if (!TextUtils.isEmpty(jumpableImage.category_id)) {
				scheme.append("&").append("category_id").append("=").append(jumpableImage.category_id);
			}
			if (!TextUtils.isEmpty(jumpableImage.function_id)) {
				scheme.append("&").append("function_id").append("=").append(jumpableImage.function_id);
			}
			URLSchemeEngine.openScheme(activity, scheme.toString());
		}
	}

	/**
	 * Runs only once AppInitializer is done and while mIsSmsKeyOnTheWay is false. Without
	 * forceRefresh, dynamicRequestCounter allows three requests: it goes 0→1→2→3, and later calls
	 * return. forceRefresh skips the counter check and does not advance the counter.
	 */
	public void requestDynamicInit(final SelreLorBaseActivity activity, final Handler mHandler, boolean forceRefresh, final String requestString) {
		if (AppInitializer.initialized && !activity.mIsSmsKeyOnTheWay) {
			if (!forceRefresh) {
				if (activity.dynamicRequestCounter < 3) {
					activity.dynamicRequestCounter++;
				} else {
					return;
				}
			}
			// Marks a request as in flight, so further calls are refused while the flag is set.
			activity.mIsSmsKeyOnTheWay = true;

			final DynamicInitHandler dynamicInitHandler = new DynamicInitHandler(activity);
			// Starts from the page parameters for this activity and adds the first-install marker.
			HashMap<String, String> param = ApiTool.getPageParams(activity);
			param.put("appfirstinstall", ServerUrls.appFirstInstall);

			ApiListener apiListener = new ApiListener() {

				@Override
				public void onSuccess() {
					// Message what is 1 on success and 0 on failure or error, and obj carries
					// requestString so the receiver can tell which request finished.
					mHandler.sendMessage(mHandler.obtainMessage(1, requestString));
					SelreLorPreference.getInstance(activity).setBottomDataSuccess(true);
					activity.is_bottom_success = true;
					final SettingManager mSharedPreferences = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.SELRELOR);
					// Stores btn_click_time from the filled handler in the SELRELOR settings db.
					mSharedPreferences.putString("btn_click_time", dynamicInitHandler.btn_click_time);
				}

				@Override
				public void onFail() {
					mHandler.sendMessage(mHandler.obtainMessage(0, requestString));
					SelreLorPreference.getInstance(activity).setBottomDataSuccess(false);
					activity.is_bottom_success = false;
				}

				@Override
				public void onError() {
					mHandler.sendMessage(mHandler.obtainMessage(0, requestString));
					SelreLorPreference.getInstance(activity).setBottomDataSuccess(false);
					activity.is_bottom_success = false;
				}
			};

			new DynamicApiWrapper().requestData(param, apiListener, dynamicInitHandler, false);
		}
	}


	/**
	 * Logged-out users get the unpaid-order point updated at once. Logged-in users first fetch
	 * personal-info status and store it in SocialEntryManager, then update the point unless is_all
	 * is true. Failure and error still update it.
	 */
	public void checkUnpaidOrderPoint(final SelreLorBaseActivity activity) {
		if (HttpHelper.isLoggedIn(activity)) {
			AccountApis.completeAccount(activity, new CommonRspHandler<RefreshFixPersonalInfoStatusHandler>() {
				@Override
				public void onFail(BaseJsonData response) {
					activity.updateBottomUnpaidOrderPoint();
				}

				@Override
				public void onError(NetError error) {
					activity.updateBottomUnpaidOrderPoint();
				}

				@Override
				public void onResponse(RefreshFixPersonalInfoStatusHandler data) {
					SocialEntryManager.getInstance().setPersonalInfoStatus(data);
					if (!data.is_all) {
						activity.updateBottomUnpaidOrderPoint();
					}
				}
			});
		} else {
			activity.updateBottomUnpaidOrderPoint();
		}

	}

	public void trackPvAndFade(Activity activity) {
		if (activity != null) {
			Statistics.onEvent(activity, "PV_首页_我的聚美");
			// overridePendingTransition applies to the transition just started or finished, so
			// this should be called right after startActivity or finish.
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	public static void showProgress(Activity activity) {
		// No-op for null, finishing, or non-SelreLorBaseActivity activities.
		if (activity != null && !activity.isFinishing()) {
			if (activity instanceof SelreLorBaseActivity) {
				SelreLorBaseActivity realAct = (SelreLorBaseActivity) activity;
				realAct.showProgressDialog();
			}
		}
	}

	/**
	 * Mirrors showProgress: null, finishing or non-SelreLorBaseActivity activities are ignored.
	 */
	public static void hideProgress(Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			if (activity instanceof SelreLorBaseActivity) {
				SelreLorBaseActivity realAct = (SelreLorBaseActivity) activity;
				realAct.cancelProgressDialog();
			}
		}
	}
}
