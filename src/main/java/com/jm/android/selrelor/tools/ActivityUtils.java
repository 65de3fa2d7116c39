/*
 * ActivityUtils is a singleton of helpers that activities call for image loading, server requests,
 * formatting, view-tree work and dialogs. Image loading first tries the caller's bitmap cache. On
 * a miss it queues a task on the caller's executor, and it records in two caller-owned maps which
 * view belongs to which request. The request helpers build a handler, a listener that receives
 * this instance, and a parameter map, then start an API call. Shared state lives outside the
 * class, in the maps passed in and in fields of SelreLorBaseActivity such as isCheckingUpgrade,
 * upgradeHandler, mIsSmsKeyOnTheWay and dynamicRequestCounter.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.UserApis;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.baselib.tabbar.BadgeView;
import com.jm.android.selrelor.cache.ImageCacheProxy;
import com.jm.android.selrelor.usercenter.CircleImageView;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.handler.FlagShipServerDataHandler;
import com.jm.android.selrelor.handler.ForbiddenHandler;
import com.jm.android.selrelor.handler.MobileWebviewHandler;
import com.jm.android.selrelor.handler.UpgradeHandler;
import com.jm.android.selrelor.home.api.DynamicApiWrapper;
import com.jm.android.selrelor.home.api.MagicBoxApi;
import com.jm.android.selrelor.home.preferences.HomePreferences;
import com.jm.android.selrelor.pojo.CommonEntity;
import com.jm.android.selrelor.pojo.ImgViewInfo;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.MobileWebviewInfo;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.usercenter.MineActivity;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.jm.android.selrelor.usercenter.util.PushUtil;
import com.jm.android.selrelor.views.RecycleImageView;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.UrlParamParser;
import com.jm.android.jumeisdk.request.ImageLoadCallback;
import com.jm.android.jumeisdk.request.model.ImageInfo2;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields, so every call depends only on its arguments, the activity it is given and global
 * settings.
 */
public class ActivityUtils {
	
	private ActivityUtils() {

	}
	
	/**
	 * The holder class is loaded only on the first getInstance call, and class initialization
	 * creates INSTANCE exactly once without explicit locking.
	 */
	private static class SingletonHolder{
		private static final ActivityUtils INSTANCE = new ActivityUtils();
	}
	
	public static final ActivityUtils getInstance(){
		return SingletonHolder.INSTANCE;
	}
	
	/**
	 * Returns true when the cache already holds a non-recycled bitmap and it has been applied to
	 * the view. It returns false when the cache is null, when the cache has no bitmap, or when any
	 * exception is caught. On a miss it queues an ImageLoadTask, and the bitmap arrives later
	 * through that task.
	 */
	public boolean loadImage(final String aImageUrl,
			final View aImageView, boolean aDownNewBitmap,
			View aOperateView, boolean aDisableOperateView,
			ProgressBar aProgressBar, boolean aUrgentTask,
			boolean aIsCircle, boolean aAsBackgroud,
			ImageTaskExecutor aImageTaskExecutor,
			Map<ImgViewInfo, ImageInfo2> aImgViewMap,
			Map<ImageInfo2, ImgViewInfo> aRefImgViewMap,
			ImageLoadCallback aForWhat, ImageCacheProxy aBitmapCache) {
		boolean bRet = false;
		try {
			// The tag is set before anything can return or throw, so the view carries this URL
			// even when no load follows.
			aImageView.setTag(aImageUrl);
			// 如果所需加载的图片已存在，就只需将图片设置给ImageView就可以，无需新建任务
			ImageInfo2 imgRef = new ImageInfo2(aImageUrl, System.currentTimeMillis());
			// 记录最新的imgView对应的Image，如果有不一致的，说明旧的请求已经被更新的请求替代了，不管结果如何，都不予处理
			ImgViewInfo imgViewInfo = new ImgViewInfo(
					aImageView, aOperateView, aProgressBar, false, aIsCircle);
			// Removing the entry before putting it makes the new ImgViewInfo, with this call's
			// operate view, progress bar and circle flag, the stored key. A plain put on an equal
			// key in a standard Map keeps the old key object and replaces only the value.
			if (aImgViewMap.containsKey(imgViewInfo)) {
				aImgViewMap.remove(imgViewInfo);
				aImgViewMap.put(imgViewInfo, imgRef);
			} else {
				aImgViewMap.put(imgViewInfo, imgRef);
			}
			// The reverse map lets a finished request, looked up by its ImageInfo2, find the view
			// that asked for it.
			aRefImgViewMap.put(imgRef, imgViewInfo);
			if (null == aBitmapCache) {
				return false;
			}
			Bitmap bp = aBitmapCache.getBitmap(imgRef);
			// A recycled bitmap cannot be drawn, so it is treated like a miss and goes down the
			// loading branch.
			if (null != bp && !bp.isRecycled()) {
				// The background is cleared first so that an earlier background image does not
				// stay under a newly set foreground bitmap.
				aImageView.setBackgroundDrawable(null);
				// When aAsBackgroud is false the view is cast to ImageView. If the view is some
				// other type, the cast throws, the catch ignores it and the method returns false.
				if (aAsBackgroud) {
					aImageView.setBackgroundDrawable(new BitmapDrawable(bp));
				} else {
					((ImageView) aImageView).setImageBitmap(bp);
				}
				// The operate view is made unclickable only when the caller asks for it and
				// actually passed one.
				if (aDisableOperateView && (null != aOperateView)) {
					aOperateView.setClickable(false);
				}
				if (null != aProgressBar) {
					aProgressBar.setVisibility(View.GONE);
				}
				bRet = (null != bp);
			} else {
				// The old picture is cleared before loading so that a reused view does not show
				// the previous URL's image while the new one is fetched.
				if (aAsBackgroud) {
					aImageView.setBackgroundDrawable(null);
				} else if (aImageView instanceof ImageView) {
					((ImageView) aImageView).setImageBitmap(null);
				}
				UrlImageView.changeImageView(imgRef, aImageView);
				ImageLoadTask imgLoadTask = new ImageLoadTask(this,
						aImageUrl, aForWhat, aImageUrl,
						aBitmapCache, imgRef, 
						aDownNewBitmap);
				// aUrgentTask is passed through to the executor, which decides where the task goes
				// in its queue.
				aImageTaskExecutor.addTask(imgLoadTask, aUrgentTask);
				bRet = (null != bp);
			}
		} catch (Exception e) {
		}
		return bRet;
	}
	
	/**
	 * Delivers a bitmap to a callback instead of a view. A cache hit is delivered at once;
	 * otherwise a HandlerImageLoadTask is queued whose ImageDecodeHandler carries the callback. A
	 * null cache returns without ever calling the callback, and a null callback always leads to a
	 * queued task.
	 */
	public void loadBitmapCallback(String aImageUrl, boolean aDownNewBitmap,
			boolean aUrgentTask, SelreLorBaseActivity.BitmapCallback aCallback, 
			ImageTaskExecutor aImageTaskExecutor,
			ImageLoadCallback aForWhat, ImageCacheProxy aBitmapCache) {
		try {
			// 如果所需加载的图片已存在，就只需将图片设置给ImageView就可以，无需新建任务
			ImageInfo2 imgRef = new ImageInfo2(aImageUrl, System.currentTimeMillis());
			
			if (null == aBitmapCache) {
				return;
			}
			Bitmap bp = aBitmapCache.getBitmap(imgRef);
			if ((null != bp) && (null != aCallback)) {
				aCallback.onBitmapLoaded(bp);
			} else {
				ImageDecodeHandler imgDecodehandler = new ImageDecodeHandler(this, aImageUrl, aBitmapCache, aCallback);
				HandlerImageLoadTask imgLoadTask = new HandlerImageLoadTask(this,
						aImageUrl, aForWhat, aImageUrl,
						aBitmapCache, imgRef, 
						aDownNewBitmap, imgDecodehandler);
				aImageTaskExecutor.addTask(imgLoadTask, aUrgentTask);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Like loadImage, but the bitmap is always set as the view's background and can be cropped to
	 * a circle first. The ImgViewInfo is built with both of its flags true. A null cache updates
	 * the maps and loads nothing, and exceptions are logged rather than silently dropped.
	 */
	public void inflateImage(final String aImageUrl,
			final View aImageView, boolean aDownNewBitmap,
			View aOperateView, boolean aDisableOperateView,
			ProgressBar aProgressBar, boolean aUrgentTask,
			boolean aIsCircle, boolean aAsBackgroud,
			ImageTaskExecutor aImageTaskExecutor,
			Map<ImgViewInfo, ImageInfo2> aImgViewMap,
			Map<ImageInfo2, ImgViewInfo> aRefImgViewMap,
			ImageLoadCallback aForWhat, ImageCacheProxy aBitmapCache) {
		try {
			aImageView.setTag(aImageUrl);
			// 如果所需加载的图片已存在，就只需将图片设置给ImageView就可以，无需新建任务
			ImageInfo2 imgRef = new ImageInfo2(aImageUrl, System.currentTimeMillis());
			// 记录最新的imgView对应的Image，如果有不一致的，说明旧的请求已经被更新的请求替代了，不管结果如何，都不予处理
			ImgViewInfo imgViewInfo = new ImgViewInfo(
					aImageView, aOperateView, aProgressBar, true, true);
			if (aImgViewMap.containsKey(imgViewInfo)) {
				aImgViewMap.remove(imgViewInfo);
				aImgViewMap.put(imgViewInfo, imgRef);
			} else {
				aImgViewMap.put(imgViewInfo, imgRef);
			}
			aRefImgViewMap.put(imgRef, imgViewInfo);
			if (null != aBitmapCache) {
				Bitmap bp = aBitmapCache.getBitmap(imgRef);
				if (bp != null) {
					// When getCircleBitmap returns null, the view is left unchanged and the
					// progress bar stays visible.
					if (aIsCircle) {
						bp = CircleImageView.getCircleBitmap(bp);
					}
					if (bp != null) {
						aImageView.setBackgroundDrawable(new
								BitmapDrawable(bp));
						// When aDisableOperateView is true, aOperateView must be non-null;
						// otherwise the exception is caught and logged, and the progress bar is
						// not hidden.
						if (aDisableOperateView) {
							aOperateView.setClickable(false);
						}
						if (null != aProgressBar) {
							aProgressBar.setVisibility(View.GONE);
						}
					}
				} else {
					if (aAsBackgroud) {
						aImageView.setBackgroundDrawable(null);
					}
					UrlImageView.changeImageView(imgRef, aImageView);
					PlainImageLoadTask imgLoadTask =
							new PlainImageLoadTask(this,
									aImageUrl, aForWhat, aBitmapCache, imgRef,
									aDownNewBitmap);
					// Here aAsBackgroud, not aUrgentTask, is what the executor receives as the
					// urgency flag.
					aImageTaskExecutor.addTask(imgLoadTask, aAsBackgroud);
				}
			}
		} catch (Exception e) {
			SelrelorLogManager.getInstance().error(
					"Error --> BaseActivity.inflateImage(): e = ",
					e.toString());
		}
	}

	/**
	 * With no network the method returns silently. Otherwise it asks MagicBoxApi with an empty
	 * parameter map, and ForbiddenCheckListener receives the handler, the activity and its
	 * preferences.
	 */
	public void requestForbiddenData(final SelreLorBaseActivity act) {
		if (!LoginHelper.isNetworkAvailable(act)) {
			return;
		}
	
		final SelreLorPreference appPrefs =
				SelreLorPreference.getInstance(act);
		ForbiddenHandler forbiddenHandler = new ForbiddenHandler();
		Map<String, String> params = new HashMap<String, String>();
		MagicBoxApi.requestForbiddenConfig(params,
				new ForbiddenCheckListener(this, forbiddenHandler, act, appPrefs), forbiddenHandler);
	}
	
	/**
	 * Returns an empty string for null or "". The rest is a two-step trim: "10.0" becomes "10",
	 * then keeps its zero because no dot is left, giving "¥10". "12.50" skips the first step and
	 * loses one trailing zero, giving "¥12.5".
	 */
	public String formatPrice(String aPrice, boolean aPlusYuanUnit) {
		String rPrice = "";
		if ((aPrice != null) && !"".equals(aPrice)) {
			if (aPrice.endsWith(".0") || aPrice.endsWith(".00"))
				aPrice = aPrice.substring(0, aPrice.indexOf("."));
			// Only one trailing zero is removed here, so "3.500" becomes "¥3.50".
			rPrice = "¥" + ((aPrice.contains(".")&&aPrice.endsWith("0"))?aPrice.substring(0, aPrice.length()-1):aPrice);
		}
		return rPrice;
	}

	/**
	 * Null or empty input yields an empty string, so the unit is never shown on its own.
	 */
	public String appendYuanUnit(String aPrice) {
		if ((aPrice != null) && !"".equals(aPrice)) {
			return aPrice + "元";
		} else {
			return "";
		}
	}

	/**
	 * Both the account and tk HTTP-header settings must be non-empty; a null context counts as
	 * logged out.
	 */
	public boolean isLoggedIn(final Context aContext) {
		boolean loggedIn = false;
		if (null != aContext) {
			SettingsManager httpHeadSettings = new SettingsManager(aContext).useType(SettingsRegistry.SettingType.HTTPHEAD);
			String account = httpHeadSettings.get("account", "");
			String token = httpHeadSettings.get("tk", "");
			if (!"".equals(account) && !"".equals(token)) {
				loggedIn = true;
			}
		}
		return loggedIn;
	}

	/**
	 * Treated as bound whenever qq_username in the "weibo" preferences is non-empty. A missing key
	 * reads as "" and gives false.
	 */
	public boolean isQqBound(final Context aContext) {
		SharedPreferences preferences =
				aContext.getSharedPreferences("weibo",
						Context.MODE_APPEND);
		String userName = preferences.getString("qq_username", "");

		return !"".equals(userName);
	}

	/**
	 * HideDialogRunnable receives this instance and the activity, and it runs on the activity's UI
	 * thread.
	 */
	public void refreshOnUiThread(final SelreLorBaseActivity act) {
		act.runOnUiThread(new HideDialogRunnable(this, act));
	}
	
	/**
	 * Builds a full-screen transparent LinearLayout with id add_shopcar_anim_layer and adds it to
	 * the decor view. It returns null instead of adding the layer when the activity is finishing
	 * or destroyed.
	 */
	public LinearLayout addAnimLayer(final Activity aActivity) {
		LinearLayout rAnimLayer = null;
		ViewGroup rootView = (ViewGroup) aActivity.getWindow().getDecorView();
		rAnimLayer = new LinearLayout(aActivity);
		rAnimLayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		rAnimLayer.setId(R.id.add_shopcar_anim_layer);
		rAnimLayer.setBackgroundResource(android.R.color.transparent);
		// aActivity 可能已经finish了
		if (null == aActivity || aActivity.isFinishing() || (Build.VERSION.SDK_INT >=
				Build.VERSION_CODES.JELLY_BEAN_MR1 && aActivity.isDestroyed())) {
			rAnimLayer = null;
		} else {
			rootView.addView(rAnimLayer);
		}
		return rAnimLayer;
	}
	
	/**
	 * On API levels below 17, only the finishing state can be checked, so a destroyed but not
	 * finishing activity counts as alive there.
	 */
	public static boolean isActivityAlive(final Activity aContext) {
		return null != aContext && !aContext.isFinishing() && 
				(android.os.Build.VERSION.SDK_INT < 17 || (android.os.Build.VERSION.SDK_INT >= 17 && !aContext.isDestroyed()));
	}
	
	/**
	 * Hides the keyboard for the focused view, if there is one. It then sets the window's
	 * soft-input mode so the keyboard is also hidden the next time the window gains focus.
	 */
	public void hideKeyboard(final Activity aActivity) {
		View view = aActivity.getCurrentFocus();
		if (view != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) aActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		aActivity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/**
	 * Searches from the content view, not the whole decor, and releases bitmaps in every
	 * ScroolListView found there.
	 */
	public void resetScrollListViews(Activity aActivity) {
		View root = aActivity.getWindow().getDecorView()
				.findViewById(android.R.id.content);
		if (null != root && root instanceof ViewGroup) {
			ViewGroup vGroupRoot = (ViewGroup) root;
			List<ScroolListView> scroolLstViews = findScroolListViews(vGroupRoot);
			for (ScroolListView lstView : scroolLstViews) {
				recycleImageViews(lstView);
			}
		}
	}
	
	/**
	 * Depth-first search that returns null only for a null group and otherwise returns a list,
	 * which may be empty. It does not descend into a ScroolListView, so lists nested inside one
	 * are not collected separately.
	 */
	private List<ScroolListView> findScroolListViews(
			final ViewGroup aViewGroup) {
		List<ScroolListView> rScroolListViews = null;
		
		if (null == aViewGroup) {
			return null;
		}
		
		int count = aViewGroup.getChildCount();
		rScroolListViews = new ArrayList<ScroolListView>();
		for (int idx = 0; idx < count; ++idx) {
			View subView = aViewGroup.getChildAt(idx);
			if (subView instanceof ScroolListView) {
				rScroolListViews.add((ScroolListView) subView);
			} else if (subView instanceof ViewGroup) {
				List<ScroolListView> tScroolListViews = 
						findScroolListViews((ViewGroup) subView);
				if (null != tScroolListViews && tScroolListViews.size() > 0) {
					rScroolListViews.addAll(tScroolListViews);
				}
			}
		}
		
		return rScroolListViews;
	}
	
	/**
	 * Walks the whole subtree and recycles the bitmap that BitmapUtils2.drawableToBitmap returns
	 * for each RecycleImageView with a drawable. Bitmaps that are null or already recycled are
	 * skipped.
	 */
	public void recycleImageViews(final ViewGroup aViewGroup) {
		int count = aViewGroup.getChildCount();
		for (int idx = 0; idx < count; ++idx) {
			View subView = aViewGroup.getChildAt(idx);
			if (subView instanceof RecycleImageView) {
				RecycleImageView imageView =
						(RecycleImageView) subView;
				Drawable drawable = imageView.getDrawable();
				if (null != drawable) {
					Bitmap bitmap =
							BitmapUtils2
									.drawableToBitmap(drawable);
					if ((null != bitmap) && (!bitmap.isRecycled())) {
						bitmap.recycle();
					}
				}
			} else if (subView instanceof ViewGroup) {
				recycleImageViews((ViewGroup) subView);
			}
		}
	}
	
	/**
	 * Finds the running process whose name equals AppConfig.packageName and returns true only when
	 * its importance is IMPORTANCE_FOREGROUND. A null process list gives false.
	 */
	public boolean isAppForeground(final Activity aActivity) {
		ActivityManager am = (ActivityManager) aActivity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = AppConfig.packageName;
		List<ActivityManager.RunningAppProcessInfo> appProcInfoList = am.getRunningAppProcesses();
		if (null != appProcInfoList) {
			for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcInfoList) {
				if (appProcessInfo.processName.equals(packageName)) {
					if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Looks only at the top task. It returns true when that task's top activity belongs to another
	 * package, and false when the list is empty.
	 */
	public boolean isAppInBackground(final Activity aActivity) {
		ActivityManager am = (ActivityManager)aActivity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if(!tasks.isEmpty()){
			ComponentName topActivity = tasks.get(0).topActivity;
			if(!topActivity.getPackageName().equals(AppConfig.packageName)){
				return true;
			}
		}

		return false;
	}
	
	public void postPushRegId(final Activity aActivity) {
		PushUtil.postRegId(aActivity);
	}
	
	/**
	 * Stops with a network error or a toast when offline or when the id is empty. Otherwise it
	 * shows a progress dialog and sends GET mall/flagshipstore.json with label set to the id,
	 * without requiring login.
	 */
	public void openFlagshipStore(final SelreLorBaseActivity aActivity, final String aMestoId) {
		if (!LoginHelper.isNetworkAvailable(aActivity)) {
			LoginHelper.showNetworkError(aActivity);
			return;
		}

		if (TextUtils.isEmpty(aMestoId)) {
			showToast("获取数据失败，请稍后刷新重试");
			return;
		}
		
		aActivity.showProgressDialog("正在加载，请稍候...");
		final FlagShipServerDataHandler handler = new FlagShipServerDataHandler();

		Map<String, String> params = new HashMap<String, String>();
		params.put("label", aMestoId);

		FlagShipListener listener = new FlagShipListener(this, aActivity, handler);
		new ApiBuilder(AppConfig.apiHost, "mall/flagshipstore.json").setMethodType(ApiTool.MethodType.GET)
				.setParams(params).setNeedLogin(false).setListener(listener).setNetResponse(handler)
				.setShowLoading(true).build().execute();
	}

	/**
	 * Runs the same checks as openFlagshipStore, then requests activity/webview.json with label
	 * set to the id; MobileWebviewListener receives the parsed handler.
	 */
	public void openWebviewActivity(final SelreLorBaseActivity aActivity, final String aMestoId) {
		if (!LoginHelper.isNetworkAvailable(aActivity)) {
			LoginHelper.showNetworkError(aActivity);
			return;
		}
	
		if (TextUtils.isEmpty(aMestoId)) {
			showToast("获取数据失败，请稍后刷新重试");
			return;
		}
	
		aActivity.showProgressDialog("正在加载，请稍候...");
		aActivity.cancelProgressDialog();

		Map<String, String> params = new HashMap<String, String>();
		params.put("label", aMestoId);

		MobileWebviewHandler handler = new MobileWebviewHandler();
		MobileWebviewListener listener = new MobileWebviewListener(this, handler, aActivity);
		new ApiBuilder(AppConfig.apiHost, "activity/webview.json").setMethodType(ApiTool.MethodType.GET)
				.setParams(params).setNeedLogin(false).setListener(listener).setNetResponse(handler)
				.setShowLoading(true).build().execute();
	}

	/**
	 * Builds a search URI from the handler's chinese_name, which is passed through Uri.encode, so
	 * "a b" becomes "a%20b". An empty name shows the failure toast instead.
	 */
	void jumpToSearch(final SelreLorBaseActivity aActivity, final FlagShipServerDataHandler aHandler) {
		String searchKey = aHandler.chinese_name;
	
		if (TextUtils.isEmpty(searchKey)) {
			showRequestFailedToast();
			return;
		}

		StringBuilder uriSb = new StringBuilder();
		uriSb.append("jumeimall://page/search?");
		uriSb.append("search").append("=").append(Uri.encode(searchKey));
		uriSb.append("&").append("search_source").append("=").append("mSearch");

		UrlSchemeRouter.route(aActivity, uriSb.toString());
	}

	/**
	 * Forwards the webview content and title, plus the activity's current page-tracking values, to
	 * ImgURLActivity.
	 */
	void startImageActivity(final SelreLorBaseActivity aActivity, final MobileWebviewInfo aWebviewInfo) {
		Intent intent = new Intent(aActivity, ImgURLActivity.class);
		intent.putExtra(ImgURLActivity.webviewContentKey, aWebviewInfo.getContent());
		intent.putExtra(ImgURLActivity.pageTitleKey, aWebviewInfo.getTitle());
		intent.putExtra("eagleFP", aActivity.eagleEyeCrrentPage);
		intent.putExtra("eagleFPA", aActivity.eagleEyeCrrentPageAttri);
		aActivity.startActivity(intent);
	}

	final void showRequestFailedToast() {
		final String msg = "请求数据失败，请稍后重试";
		JMToast.show(msg);
	}
	
	/**
	 * Null or empty messages are ignored, so no blank toast appears.
	 */
	private void showToast(final String aMsg) {
		if (!TextUtils.isEmpty(aMsg)) {
			JMToast.show(aMsg);
		}
	}

	/**
	 * Returns at once while the activity's isCheckingUpgrade flag is set. The page view is tracked
	 * before the network check. When online, a new UpgradeHandler replaces the activity's
	 * upgradeHandler before the request starts.
	 */
	public void checkUpgrade(final SelreLorBaseActivity aActivity,
			final Handler aHandler) {
		if (aActivity.isCheckingUpgrade) {
			SelrelorLogManager.getInstance().info("SelreLorBaseActivity", "已在检查升级，忽略此次请求");
			return;
		}

		PageTracker.getInstance().track(
				AppConfig.pageUrlPrefix + "update");

		if (!LoginHelper.isNetworkAvailable(aActivity)) {
			LoginHelper.showNetworkError(aActivity);
		} else {
			aActivity.upgradeHandler = new UpgradeHandler(aActivity);
			UserApis.checkUpgrade(aActivity,
					new UpgradeCheckCallback(this, aActivity, aHandler));
		}
	}
	
	/**
	 * Returns false and shows a login dialog only for a pre-sell item when the user is not logged
	 * in; every other case returns true.
	 */
	public boolean checkPreSellLogin(final Activity aActivity,
			final CommonEntity aShopPo) {
		boolean rbRet = true;
		if (aShopPo.getSell_form().isPreSell() && !isLoggedIn(aActivity)) {
			SelreLorDialog selreLorDialog = new SelreLorDialog(aActivity,
					AppConstants.dialogTitle,
					"预售商品需要登录后购买，请登录",
					"确定", new LoginDialogListener(this, aActivity), null, null);
			selreLorDialog.show();
			rbRet = false;
		}
		return rbRet;
	}

	/**
	 * Shows a dialog only when force_update is "1". It cannot be dismissed by touch or back, so
	 * the user must choose either upgrade or the cancel button, which is wired to
	 * LogoutDialogListener.
	 */
	public void showUpgradeDialog(final SelreLorBaseActivity aActivity,
			UpgradeHandler aUpgradeHandler) {
		if ((aUpgradeHandler != null)
				&& "1".equals(aUpgradeHandler.force_update)) {

			SelreLorDialog selreLorDialog = new SelreLorDialog(aActivity,
					"新版升级提示",
					aUpgradeHandler.getMessage() + "\n"
							+ aUpgradeHandler.update_text,
					"升级", new UpgradeDialogListener(
							this, aUpgradeHandler, aActivity),
					"取消",
					new LogoutDialogListener(this, aActivity), null);
			selreLorDialog.setCanceledOnTouchOutside(false);
			selreLorDialog.setCancelable(false);
			selreLorDialog.show();
		}
	}

	/**
	 * A null image does nothing. Brand, category and function ids are appended only when
	 * non-empty, after the search, fp and search_source parameters.
	 */
	public void jumpToImageSearch(final SelreLorBaseActivity aActivity,
			final JumpableImage.JUMP_TYPE aJumpType, final JumpableImage aJumpableImage, final String aFP) {
		if (null != aJumpableImage) {
			StringBuilder uriSb = new StringBuilder();
			uriSb.append("jumeimall://page/search?");
			uriSb.append("search").append("=").append(aJumpableImage.search);
			uriSb.append("&").append("fp").append("=").append(aFP);
			uriSb.append("&").append("search_source").append("=").append("mSearch");
			if (!TextUtils.isEmpty(aJumpableImage.brand_id)) {
				uriSb.append("&").append("brand_id").append("=").append(aJumpableImage.brand_id);
			}
			if (!TextUtils.isEmpty(aJumpableImage.category_id)) {
				uriSb.append("&").append("category_id").append("=").append(aJumpableImage.category_id);
			}
			if (!TextUtils.isEmpty(aJumpableImage.function_id)) {
				uriSb.append("&").append("function_id").append("=").append(aJumpableImage.function_id);
			}

			UrlSchemeRouter.route(aActivity, uriSb.toString());
		}
	}

	/**
	 * mIsSmsKeyOnTheWay blocks a new request while one is running. Calls without extra info are
	 * capped: counter values 0, 1 and 2 proceed and raise it to 3, and the fourth call returns.
	 * Calls that carry extra info are neither limited nor counted.
	 */
	public void requestDynamicInit(final SelreLorBaseActivity aActivity,
			final Handler aHandler,
			final boolean carryOtherInfo,
			final String aForWhat) {
		if (aActivity.mIsSmsKeyOnTheWay) {
			return;
		}

		// 不携带其他信息时，最多请求3次
		if (!carryOtherInfo) {
			if (aActivity.dynamicRequestCounter >= 3)
				return;
			aActivity.dynamicRequestCounter++;
		}
		aActivity.mIsSmsKeyOnTheWay = true;
		DynamicInitHandler dynamicInitHandler = new DynamicInitHandler(aActivity);
		// The page parameters are sent as headers, with appfirstinstall added from AppConfig.
		Map<String, String> headers = ApiTool.buildPageParams(aActivity);
		headers.put("appfirstinstall", AppConfig.appFirstInstall);
		ShareApiListener shareApiListener = new ShareApiListener(this,
				aHandler, aForWhat, aActivity, dynamicInitHandler);
		
		HomePreferences.getInstance(
				SelreLorApplication.getAppContext()).isUseSelrelorMapi();
		
		new DynamicApiWrapper().request(headers, shareApiListener, dynamicInitHandler, false );
	}

	/**
	 * When logged out, only the local unpaid-order dot is updated. Otherwise completeAccount is
	 * called, and CommunityMessageCallback handles the reply.
	 */
	public void refreshUnpaidOrders(final SelreLorBaseActivity aActivity) {
		if (!UrlParamParser.isLogin(aActivity)) {
			aActivity.updateBottomUnpaidOrderPoint();
			return;
		}

		UserApis.completeAccount((Context) aActivity,
				(CommonRspHandler) new CommunityMessageCallback(this, aActivity));
	}

	/**
	 * Does nothing for a null activity or when already inside MineActivity. The fade transition
	 * must be set right after startActivity to apply to that launch.
	 */
	public void openMineActivity(final Activity aActivity) {
		if (aActivity == null) {
			return;
		}
		MineActivity mineActivity = null;
		if (aActivity instanceof MineActivity) {
			mineActivity = (MineActivity) aActivity;
		}
		if (mineActivity == null) {
			Intent intent = new Intent();
			intent.setClass(aActivity, MineActivity.class);
			aActivity.startActivity(intent);
			StatUtils.trackSimple(aActivity, "PV_首页_我的聚美");
			aActivity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
	}

	/**
	 * Updates the badge text, then draws the count onto a new 36sp-square bitmap over a background
	 * chosen by digit count. The reassigned bitmap parameters are local copies, so the caller's
	 * references do not change.
	 */
	public void updateCartBadge(final SelreLorBaseActivity aActivity, BadgeView mCartBadge,
			final ImageView aCartImgBg, final int aCartSmallBg,
			final int aCartBigBg, Bitmap aBitmapDefault,
			Bitmap aBitmapBitmap, DisplayMetrics aDisplayMetrics) {
		if (mCartBadge == null) {
			return;
		}
		int cart_count = com.jm.android.selrelor.baselib.tools.CommonUtils2.getShopCartNum(aActivity);
		if (cart_count == 0) {
			mCartBadge.setVisibility(View.GONE);
		} else {
			mCartBadge.setText(String.valueOf(cart_count));
			mCartBadge.setVisibility(View.VISIBLE);
		}

		// A cart image that is GONE is left untouched and is not redrawn.
		if (aCartImgBg != null
				&& aCartImgBg.getVisibility() == View.GONE) {
			return;
		}

		if (aCartImgBg == null) {
			return;
		}

		// 初始化 购物车图片背景
		if (aCartSmallBg == 0 || aCartBigBg == 0) {
			ToastUtils.makeText(aActivity, "没有初始化购物车数量背景", Toast.LENGTH_SHORT).show();
			return;
		}

		// 此处动态加载图像
		int cartCount = com.jm.android.selrelor.baselib.tools.CommonUtils2.getShopCartNum(aActivity);
		float textX;

		// The x offset shrinks as digits grow; at scaledDensity 2, counts 5, 42 and 123 start at
		// 34, 28 and 22 pixels.
		if (cartCount >= 100 && cartCount < 1000) {
			textX = 11 * aDisplayMetrics.scaledDensity;
		} else if (cartCount >= 10 && cartCount < 100) {
			textX = 14 * aDisplayMetrics.scaledDensity;
		} else {
			textX = 17 * aDisplayMetrics.scaledDensity;
		}

		// Both branches make the same canvas size; only the background resource differs between
		// one digit and more.
		if (cartCount < 10) {
			aBitmapDefault = ((BitmapDrawable) aActivity.getResources()
					.getDrawable(aCartSmallBg)).getBitmap();
			aBitmapBitmap = Bitmap.createBitmap((int) (36 * aDisplayMetrics.scaledDensity),
					(int) (36 * aDisplayMetrics.scaledDensity), Bitmap.Config.ARGB_8888);
		} else if (cartCount >= 10) {
			aBitmapDefault = ((BitmapDrawable) aActivity.getResources()
					.getDrawable(aCartBigBg)).getBitmap();
			aBitmapBitmap = Bitmap.createBitmap((int) (36 * aDisplayMetrics.scaledDensity),
					(int) (36 * aDisplayMetrics.scaledDensity), Bitmap.Config.ARGB_8888);
		}

		Canvas canvasTemp = new Canvas(aBitmapBitmap);
		// The background is drawn at an offset of 9dp by 1dp, and the text is drawn over it.
		canvasTemp.drawBitmap(aBitmapDefault,
				LoginHelper.dip2px(aActivity, 9f), LoginHelper.dip2px(aActivity, 1f),
				null);

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFakeBoldText(true);
		p.setTextSize(12 * aDisplayMetrics.scaledDensity);
		p.setColor(aActivity.getResources().getColor(com.jm.android.selrelor.R.color.white));
		// Counts of 0 and of 1000 or more reach the last branch, which draws 2 pixels higher; at 0
		// the image is then hidden below.
		if (cartCount > 0 && cartCount < 10) {
			canvasTemp.drawText(cartCount + "", textX, 17 * aDisplayMetrics.scaledDensity, p);
		} else if (cartCount < 1000 && cartCount >= 10) {
			canvasTemp.drawText(cartCount + "", textX, 17 * aDisplayMetrics.scaledDensity, p);
		} else {
			canvasTemp.drawText(cartCount + "", textX, 17 * aDisplayMetrics.scaledDensity - 2, p);
		}

		if (aCartImgBg != null) {
			aCartImgBg.setImageBitmap(aBitmapBitmap);

			if (cartCount == 0) {
				aCartImgBg.setVisibility(View.GONE);
			} else {
				aCartImgBg.setVisibility(View.VISIBLE);
			}
		}

	}
	
	/**
	 * Only a SelreLorBaseActivity that is not finishing gets the dialog.
	 */
	public static void showProgress(final Activity pActivity){
		// Null, finishing and non-SelreLorBaseActivity activities are all ignored without error.
		if(pActivity!=null){
			if (pActivity != null && pActivity != null && !pActivity.isFinishing()){
				if (pActivity instanceof SelreLorBaseActivity) {
					SelreLorBaseActivity baseActivity = (SelreLorBaseActivity) pActivity;
					baseActivity.showProgressDialog();
				}
			}
		}
	}
	
	/**
	 * Uses the same rule as showProgress, so a dialog on a finishing activity is not cancelled
	 * here.
	 */
	public static void cancelProgress(final Activity pActivity){
		if (pActivity != null && pActivity != null && !pActivity.isFinishing()){
			if (pActivity instanceof SelreLorBaseActivity) {
				SelreLorBaseActivity baseActivity = (SelreLorBaseActivity) pActivity;
				baseActivity.cancelProgressDialog();
			}
		}
	}
	
}
