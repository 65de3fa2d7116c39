/*
 * Serves as the shared base for the app's pages: onCreate sets up the window, layout, bottom bar
 * hook, empty-state views and a full-screen loading overlay. onStart installs process-wide
 * session, login and error handlers and rebuilds the image-loading maps, and onResume refreshes
 * cart count, bottom bar, screen metrics and the upgrade receiver. The add-to-cart, wish-list,
 * direct-pay and cart-count request callbacks store any text in m_sMessage, then post a code to
 * mBaseActivityHandler. That handler hides the overlay and shows the toast, dialog, image or next
 * page on the main thread. Subclasses customise it through empty hooks such as setBottomBarView,
 * onClickListener(int), drawShopCarNum and onDynamicSuccess.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.InitConfirmBean;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.network.ConfirmApi;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.buyflow.network.ShopCarNetwork;
import com.jm.android.eagleeye.EagleEyeReportSession;
import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.api.WishRequests;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.tabbar.TabBarItemEntity;
import com.jm.android.selrelor.baselib.tabbar.TabBarBadgeCallback;
import com.jm.android.selrelor.baselib.tabbar.TabItemClickHandler;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.LocalPushUtils;
import com.jm.android.selrelor.broadcastreciever.BottomRefreshReceiver;
import com.jm.android.selrelor.broadcastreciever.DynamicDataListener;
import com.jm.android.selrelor.buy.AddCartAnimator;
import com.jm.android.selrelor.buy.AddCartLogic;
import com.jm.android.selrelor.buy.BuyEntity;
import com.jm.android.selrelor.buy.listener.CartResultDispatcher;
import com.jm.android.selrelor.cache.ImageCacheProxy;
import com.jm.android.selrelor.callback.ErrorCodeHandler;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.detail.dialog.AddressListReceiver;
import com.jm.android.selrelor.floatwindow.FloatWindowManager;
import com.jm.android.selrelor.handler.AddToShopCarHandler;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.selrelor.handler.PullDownBgHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler;
import com.jm.android.selrelor.handler.UpgradeHandler;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.home.activity.CardBaseActivity;
import com.jm.android.selrelor.loading.LoadingArcDrawable;
import com.jm.android.selrelor.login.LoginAccountManager;
import com.jm.android.selrelor.pojo.CombinationEntity;
import com.jm.android.selrelor.pojo.ImgViewInfo;
import com.jm.android.selrelor.tools.ActivityUtils;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.statistics.EagleEyeEvent;
import com.jm.android.selrelor.statistics.NetworkErrorReporter;
import com.jm.android.selrelor.statistics.SellTypeLabelResolver;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ActivityHelper;
import com.jm.android.selrelor.tools.ImageTaskExecutor;
import com.jm.android.selrelor.tools.LoginErrorHandler;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.tools.ToolsBaseWrapper;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.jm.android.selrelor.views.PushPermissionPopup;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.JmHttpClient;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.SdkInitializer;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.ResponseParser;
import com.jm.android.jumeisdk.newrequest.NewRequestTask;
import com.jm.android.jumeisdk.newrequest.RequestParam;
import com.jm.android.jumeisdk.page.PageNameProvider;
import com.jm.android.jumeisdk.request.HttpRequester;
import com.jm.android.jumeisdk.request.ImageLoadCallback;
import com.jm.android.jumeisdk.request.RequestParams;
import com.jm.android.jumeisdk.request.model.ImageInfo2;
import com.jm.android.jumeisdk.request.task.RequestTask;
import com.jm.android.jumeisdk.request.task.RequestTaskRunner;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.jm.android.jumeisdk.util.NotificationUtils;
import com.jm.android.sasdk.track.ActivityScreenTracker;
import com.jm.android.sasdk.track.ReturnUrlProvider;
import com.jm.android.sasdk.track.SensorsTracker;
import com.selrelor.list.model.ActiveDealsEntity;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.selrelor.usercenter.component.activities.help.CheckUpgradeActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：所有页面的基类，存放一些公用的函数和参数
 * 提供了启动网络请求的回调、错误码处理，dialog显示等相应的机制
 */
@NBSInstrumented
public abstract class SelreLorBaseActivity extends BaseActivity implements
		View.OnClickListener, TabBarBadgeCallback, DynamicDataListener , PageNameProvider,
		ReturnUrlProvider,ActivityScreenTracker.SchemeFallbackProvider , ScreenAutoTracker {

	public static final int SHOP_BASE_FAILED = 0;

	public static final int SHOP_BASE_SUCCESS = 1;
	/**
	 * SUCCESS, ERROR and FAILED double as message codes for mBaseActivityHandler. ERROR and FAILED
	 * both end in errorToast, while SUCCESS has no case in its switch, so posting it only hides
	 * the loading overlay.
	 */
	public static final int SUCCESS = 1;
	public static final int ERROR = 5;
	public static final int FAILED = 6;
	/**
	 * Request code for the mobile-binding page; onActivityResult resends the last direct-pay
	 * parameters under this code whatever the result code is.
	 */
	private static final int BIND_MOBILE = 700;
	/**
	 * Request code for city selection; its result zeroes the stored cart count, logs the chosen
	 * city name and then fetches the real count from the server.
	 */
	public static final int REQUEST_CODE_CITY = 55514;
	protected static final String DEFAULT_BOTTOM_TAB = "home";
	/** 距上次退到后台超过该时长（毫秒）时重新处理 */
	private static final int FORBIDDEN_CALL_INTERVAL = 1800000;
	private static final int UPDATE_MESSAGE_PERIOD = 1000;

	/**
	 * The action mUpgradeCheckFilter listens for; onResume registers the receiver for it and
	 * onPause removes it, so only a page between those two calls hears it.
	 */
	public static final String ACTION_NEED_UPGRADE = "com.jm.android.selrelor.action.needupgrade";
	public static final String ACTION_SYSTEM_DOWN = "com.jm.android.selrelor.action.systemdown";

    /**
     * Process-wide hook: while set, each page's onCreate calls onPreCreate before setContentView
     * and onPostCreate after the bottom bar and empty views are set up.
     */
    public static InitCallback StaticInit = null;
	public static int code;
    public LayoutInflater mInflater;// 用于加载页面布局
	/* 是否需要自动销毁imagefactory,默认true,如果在恢复页面需要使用imagefactory设置为false */
	protected boolean isDestroyImageFactory = true;
    public String hashId;
	/* 加入购物车请求的参数 */
	public Map<String, String> param = new HashMap<String, String>();
	/* 添加商品到服务器购物车 */
	public AddToShopCarHandler addToShopCarHandler = new AddToShopCarHandler();
	 /**
	  * Holds the last wish-list response; the wish callbacks copy its message into m_sMessage and
	  * addDealToWishListFailed reads its code.
	  */
	 public AddWishDealHandler addWishDealHandler = new AddWishDealHandler();
	/**
	 * 点击图片放大后记录标识
	 */
	public String mClickedFoucsImageUrl = "";
	/**
	 * 吐司显示的内容
	 */
	public String m_sMessage = "";
	protected String userid;
	public String m_code = "";
	/**
	 * 统计使用的参数
	 */
	public String eagleEyeCrrentPage = "";
	public String eagleEyeFromPage = "";
	public String eagleEyeFromType = "";
	public String eagleEyeFromId = "";
	public String eagleEyeCrrentPageAttri = "";
	public String eagleEyeFromPageAttri = "";

	/**
	 * 是否正在检测升级
	 */
	public  boolean isCheckingUpgrade = false;
	public boolean isGotoShopCarAfterBuy = false;

	/**
	 * Created on the thread that builds the activity, so handleMessage runs on the main thread;
	 * request callbacks post codes here instead of touching views. Every message, known or not,
	 * first hides the loading overlay.
	 */
	public Handler mBaseActivityHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			cancelProgressDialog();
			switch (msg.what) {
			case MSG_REQUEST_DIRECTPAY_NEEDAUTH:
					authorize();
				break;
			case MSG_REQUEST_NEW_DIRECTPAY_SUCCESS:
				InitConfirmBean confirmObj = (InitConfirmBean) msg.obj;
				// The confirm response carries a URL, which the scheme engine opens as the next
				// page.
				URLSchemeEngine.dispatch(SelreLorBaseActivity.this, confirmObj.url);
				break;
			case NEED_UpgradeAPP:
				// Only a force_update of "1", in any letter case, picks the forced dialog; null or
				// any other value picks the optional one. upgradeHandler must be set before this
				// code is posted, because both paths read it.
				if(upgradeHandler.force_update!=null&&"1".equalsIgnoreCase(upgradeHandler.force_update)){
					showUpgradeDlgForce();
				}else{
					showUpgradeDlgNOForce();
				}
				break;
			case REQ_SHOPCART_SUCCESS:
			     // The boxed total posted by requestShopCarData; setShopNum stores it and redraws
			     // the badge.
			     int num = (Integer) msg.obj;
				setShopNum(num);
			    break;
            case START_ANIMATION:
                AnimationHolder object = ( AnimationHolder) msg.obj;
                object.imageView.startAnimation(object.animation);
                break;
            // Posted by webImgDownListener once a download finishes. The image is mapped back to
            // its view info, and that view info must still be tracked in mImgViewHash before
            // anything is drawn.
            case MSG_IMAGE_SHOW:
                if (msg.obj != null) {
                    ImageInfo2 imgInfo = (ImageInfo2) msg.obj;
                    if (mImgInfoHash != null
                            && mImgInfoHash.containsKey(imgInfo)) {
                        ImgViewInfo imgViewInfo = mImgInfoHash.get(imgInfo);
                        if (imgViewInfo != null
                                && mImgViewHash != null
                                && mImgViewHash.containsKey(imgViewInfo)) {
                            // 判断是否有标记
                            String imgurl = null;
                            // A view without a tag leaves imgurl null and is not filled here.
                            if (imgViewInfo.viewofIMG.getTag() != null) {
                                imgurl = imgViewInfo.viewofIMG.getTag()
                                        .toString();
                            }
                            // The tag must still equal this URL, so a recycled view that was
                            // rebound to another image is left alone. The bitmap is then drawn as
                            // a background when the view info asks for it or the view is not an
                            // ImageView, with isCircle and urgentTask false, and the operate view
                            // disabled whenever one is registered.
                            if (imgurl != null
                                    && imgInfo.getUrl().equals(imgurl)) {
                                // 判断是否需要动画
                                if (imgViewInfo.isShowAnim) {
                                    imgViewInfo.viewofIMG
                                            .startAnimation(AnimationUtils
                                                    .loadAnimation(mContext,
                                                            R.anim.anim_fade_in));
                                }
                                // The bitmap is in the cache now: show it.
                                ActivityUtils.getInstance().loadImage(imgurl, imgViewInfo.viewofIMG, true,
                                        imgViewInfo.viewofClickLister, imgViewInfo.viewofClickLister != null,
                                        imgViewInfo.progressBar, false, false,
                                        imgViewInfo.isBackground || !(imgViewInfo.viewofIMG instanceof ImageView),
                                        mTaskExecutor, mImgViewHash, mImgInfoHash, webImgDownListener, mImageFactory);
                            }
                        }
                    }

                }
                break;
			// Both wish outcomes pass the current addWishDealHandler, which the callbacks filled
			// before posting.
			case MSG_ADD_DEAL_TO_WISH_LIST_SUCCESS:
				addDealToWishListSuccess(addWishDealHandler);
				break;
			case MSG_ADD_DEAL_TO_WISH_LIST_FAIL:
				addDealToWishListFailed(addWishDealHandler);
				break;
			case MSG_ERROR_TOAST_SHOW:
				JMToast.show("请求数据失败，请稍后重试");
				break;
		    case ERROR:
				errorToast();
				break;
			case FAILED:
				errorToast();
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Request code for authorize(); a result of 2032 with a saved product or combination reruns
	 * the direct-pay submit.
	 */
	private static final int RESULT_FOR_AUTH_BY_BASE = 43;
	private static final String TAG = "SelreLorBaseActivity";

	/**
	 * Shows a failure dialog unless the handler reports code 40000; a null handler still shows it.
	 * Its button opens SubSetActivity only for code 31400. Example: code 40000 shows nothing,
	 * 31400 shows the dialog whose button leads on, 500 shows the dialog whose button does nothing
	 * more.
	 */
	protected void  addDealToWishListFailed(final AddWishDealHandler addWishDealHandler){
		// The parameter shadows the field; storing it keeps the field pointing at the handler that
		// produced this result.
		this.addWishDealHandler = addWishDealHandler;
		if(addWishDealHandler ==null || addWishDealHandler != null && addWishDealHandler.code != 40000){//如果成功就不提示了
			alertCustomeDialog(mContext, AppConstants.tipTitle, "添加心愿单失败,请稍后再试", "确定", new SelreLorDialog.OnClickListener() {

				@Override
				public void onClick() {
					if (addWishDealHandler != null && addWishDealHandler.code == 31400) {
						startActivity(new Intent(mContext, SubSetActivity.class).putExtra("ifshowDialog", false));
					}
				}
			}, null, null);
		}
	}

	/**
	 * showAddWishDealAnim is empty here; pages override it to play their own animation.
	 */
	protected void addDealToWishListSuccess(AddWishDealHandler addWishDealHandler){
         this.addWishDealHandler = addWishDealHandler;
		 showAddWishDealAnim();
	}

    /**
     * Set to the home activity class by initModulePageActivity during onCreate.
     */
    protected Class<?> indexActivity;

    /** The bottom tab this page stands for ("cart"...); subclasses set it before super.onCreate. */
    protected String currentBottomTab;

    /**
     * Called from onCreate right after setContentView; overrides can point indexActivity
     * elsewhere.
     */
    public void initModulePageActivity() {
	       indexActivity = AppMainActivity.class;
    }


	    /**
	     * Hook for drawing the bottom tab bar. It is called from onCreate when isShowBottom is
	     * true, from onResume depending on the bottom-data state, and from mHandler after dynamic
	     * data loads.
	     */
	    public void setBottomBarView() {
	        //默认不处理
	    }

    /**
     * Per-id click hook; onClickListener(View) calls it after its own handling, so subclasses see
     * every id except a more-button click whose view has no tag.
     */
    protected void onClickListener(int id) {}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		// Instrumentation enter and exit wrap the page's own handling, and the view click is
		// tracked after it.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		onClickListener(v);
		NBSActionInstrumentation.onClickEventExit();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

    public void onClickListener(View v) {
        int id = v.getId();
        switch (id) {

            // The more button carries its TabBarItemEntity as tag; with none the method returns
            // before the id hook. Otherwise the tab's content becomes the default tab type and the
            // home page opens.
            case R.id.more:
                TabBarItemEntity temp = (TabBarItemEntity) v.getTag();
                if (temp == null) {
                    return;
                }

                TabItemClickHandler.defaultTabType =  temp.content;
                ActivityHelper.getInstance().goHome(this);
                break;
        }
        onClickListener(id);
    }

	public Context mContext;
	public DisplayMetrics metrics;
    private String mSku;
    /**
     * Only an Activity context can start the login page for a result with INTENT_TO_LOGIN; any
     * other context is ignored.
     */
    public static void intentToLoginActivity(Context mContext) {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity != null) {
            	LoginActivity. toLoginActivity(activity,INTENT_TO_LOGIN);
            }
        }
    }

	/**
	 * Default layout that onCreate passes to setContentView; pages override it with their own.
	 */
	@Override
	public int setLayoutId() {
		return R.layout.main;
	}
    @Override
    protected void onRestart() {
        super.onRestart();
    }
	/**
	 * Runs on every start. It installs one session and login handler into static fields, so the
	 * page started last owns them until a page's onDestroy sets them to null. It then rebuilds the
	 * image maps and the executor and decides whether to run the forbidden check.
	 */
	@Override
	protected void onStart() {
		super.onStart();
        SdkInitializer listener = new SdkInitializer() {

            @Override
            public void init(final Context context) {
                // A SelreLorBaseActivity context shows its own dialog, but the confirm button goes
                // home from this page; other activities use the static dialog and go home from
                // themselves. A null or non-Activity context shows nothing.
                if (context != null && context instanceof SelreLorBaseActivity) {
                	final SelreLorBaseActivity activity = (SelreLorBaseActivity) context;
                	// runOnUiThread builds the dialog on the main thread whichever thread calls
                	// init.
                	activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							activity.alertCustomeDialog(activity, AppConstants.tipTitle,
			                             "您的账号有误，请重新登陆或者联系小美",
			                             "确定", new SelreLorDialog.OnClickListener() {

			                                 @Override
			                                 public void onClick() {
			                                	 LoginAccountManager.logoutCurrentUser();
			                                     ActivityHelper.getInstance().goHome(SelreLorBaseActivity.this);
			                                 }

			                             }, null, null);

						}
					});
                   

                } else if (context != null && context instanceof Activity) {
                    final Activity activity = (Activity) context;
                    activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							alertStaticCustomeDialog(activity, AppConstants.tipTitle,
									"您的账号有误，请重新登陆或者联系小美",
		                             "确定", new SelreLorDialog.OnClickListener() {

		                                 @Override
		                                 public void onClick() {
		                                	 LoginAccountManager.logoutCurrentUser();
		                                     ActivityHelper.getInstance().goHome(activity);
		                                 }

		                             }, null, null);
						}
					});
                    
                }
            }
        };
        JmHttpClient.sessionHandler = listener;
        HttpRequester.loginHandler = listener;
        // Replaced on each start with a new LoginErrorHandler.
        RequestTaskRunner.globalListener = new LoginErrorHandler();


		// Fresh maps on each start drop the links left from before. The first maps a view info to
		// its image and the second maps the image back to its view info. ActivityUtils.loadImage
		// fills both.
		mImgViewHash = new ConcurrentHashMap<ImgViewInfo, ImageInfo2>(30);
		mImgInfoHash = new ConcurrentHashMap<ImageInfo2, ImgViewInfo>(50);
		// Ignores null or empty URLs. It posts MSG_IMAGE_SHOW only when some view still waits for
		// this image, so a download for a view that was already unbound does nothing.
		webImgDownListener = new ImageLoadCallback() {

			@Override
			public void onImageReady(ImageInfo2 imgInfo) {
				if (imgInfo != null && imgInfo.getUrl() != null
						&& imgInfo.getUrl().length() > 0) {

					if (mImgViewHash.containsValue(imgInfo)) {
						Message msgWebImageDownSucc = mBaseActivityHandler
								.obtainMessage(MSG_IMAGE_SHOW);
						msgWebImageDownSucc.obj = imgInfo;
						mBaseActivityHandler.sendMessage(msgWebImageDownSucc);
					}
				}
			}
		};
		// 启动异步任务
		mTaskExecutor = ImageTaskExecutor.getInstance();
		// Recreates threadExecutor if onStop shut it down.
		getExecutorService();
		// mWasBackGround is set by onPause's delayed background check. Coming back from the
		// background always runs the forbidden check here.
		if (mWasBackGround) {
			ActivityHelper.getInstance().checkForbidden(this);
		} else {
            // Otherwise the check runs only when more than 1,800,000 ms (30 minutes) passed since
            // the pause time onStop saved: a restart 40 minutes later runs it, one 10 minutes
            // later does not.
            if(System.currentTimeMillis() - SelreLorPreference.getInstance(SelreLorBaseActivity.this).getLastAppPauseTime()>FORBIDDEN_CALL_INTERVAL){
                ActivityHelper.getInstance().checkForbidden(this);
            }
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 购物车数量显示
		drawShopCarNum();
		// There are three cases. Bottom data never loaded, so it is requested, which also
		// registers the connectivity receiver. It loaded only after this page was created, so the
		// bar is redrawn. Otherwise the bar is redrawn until is_bottom_refresh reaches
		// ServerUrls.bottomRefreshTimes. Example: with 2 refresh times the counter goes 0, 1, 2
		// over two resumes that redraw, and the third resume skips.
		if (!SelreLorPreference.getInstance(this).isBottomDataSuccess()) {
			maybeRequestDynamicData();
		} else if (!is_bottom_success) {
			setBottomBarView();
		} else if (is_bottom_refresh != ServerUrls.bottomRefreshTimes) {
			setBottomBarView();
			is_bottom_refresh++;
		}
		// Posted so updateLiveBottomFlag runs after onResume returns, with the page's current
		// isRefreshLiveBottom.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				updateLiveBottomFlag(isRefreshLiveBottom);
			}
		});

		// 登录用户变化时同步统计用户id
		String uid = LoginAccountManager.getUserId(this);
		// Links the tracker to the logged-in user only when the id is non-empty and differs, so a
		// logout with an empty id leaves the tracked user unchanged.
		if (!TextUtils.equals(uid, SensorsTracker.getUserId()) && !TextUtils.isEmpty(uid)) {
			SensorsTracker.loginUser(this, "newDistinct", uid);
		}

		// 设置屏幕宽度
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ActivityHelper.getInstance().showForceUpgradeDialog(this, upgradeHandler);
		// 获取屏幕分辨率
		ServerUrls.screenDensity = metrics.density;
		// Screen values go to static fields, so the page resumed last sets them for the whole app.
		ServerUrls.screenHeight = metrics.heightPixels;
		ServerUrls.screenWidth = metrics.widthPixels;
		// onFromBackGround runs once per return from the background; the flag is cleared right
		// after.
		if (mWasBackGround) {
			onFromBackGround();
		}
		mWasBackGround = false;
		// A showing video player gets its texture view rebuilt on resume.
		if(mPlayer != null && mPlayer.isShowing()){
			mPlayer.reInitTextureView();
		}
		// The page in front answers the upgrade alarm's broadcast with its own check.
		if (mUpgradeCheckReceiver == null) {
			// The null check prevents a second registration; onPause unregisters the receiver and
			// clears the field.
			mUpgradeCheckReceiver = new UpgradeBroadcastReceiver(this);
			registerReceiver(mUpgradeCheckReceiver, mUpgradeCheckFilter);
		}
	}
    private SimpleVideoPlayer mPlayer;

	/**
	 * Only a player set here gets its texture view rebuilt in onResume.
	 */
	public void setPlayer(SimpleVideoPlayer player){
		mPlayer = player;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. The bottom receiver is registered only by maybeRequestDynamicData, so this
		// exception is swallowed. Both calls share the try, so an exception from the first skips
		// the second.
		try{
			AddressListReceiver.getInstance().unregister();
            unregisterReceiver(bottomRfreshReciever);
        }catch(IllegalArgumentException e){

        }
		if (mUpgradeCheckReceiver != null) {
			unregisterReceiver(mUpgradeCheckReceiver);
			mUpgradeCheckReceiver = null;
		}
		// Checks 500 ms after the pause whether the whole app is in the background; moving to
		// another page of the app leaves mWasBackGround false.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (ActivityHelper.getInstance().isAppInBackground(
						SelreLorBaseActivity.this)) {
					mWasBackGround = true;
				}
			}
		}, 500);
	}


	/** -1 lets onCreate apply setWindowTheme; pages with their own theme return another value. */
	protected int isNeedCustomTheme() {
		return -1;
	}

	/**
	 * True only while the handler exists and the page is not finishing; the wish-list callbacks
	 * drop results otherwise.
	 */
	public boolean isHandlerValid(Handler handler) {
		return handler != null && !isFinishing();
	}

	/**
	 * Applied from onCreate when isNeedCustomTheme returns -1; also removes the window background
	 * drawable.
	 */
	protected void setWindowTheme() {

		setTheme(R.style.Theme_PageIndicatorDefaults);
		getWindow().setBackgroundDrawable(null);

	}

	@Override
	protected void onStop() {

        // Saves the pause time read by onStart's 30-minute check. It then shuts down
        // threadExecutor, which getExecutorService rebuilds on the next start, and removes the
        // bottom receiver if it is registered.
        SelreLorPreference.getInstance(SelreLorBaseActivity.this).setLastAppPauseTime(System.currentTimeMillis());
		// 关闭线程池
		stopExecutorService();
        try{
             unregisterReceiver(bottomRfreshReciever);
        }catch(IllegalArgumentException e){

        }
		super.onStop();
	}
    /**
     * When true, onCreate asks for a window without a title; Android needs that request before
     * setContentView, which onCreate's order keeps.
     */
    protected boolean isNeedFeature() {
        return true;
    }

	/**
	 * Order matters here. The title feature comes before setContentView, StaticInit wraps the
	 * layout, bottom bar and empty views, and super.onCreate runs only after them. The upgrade
	 * filter is only built here; onResume registers the receiver with it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sensorPageStatisticer = new ActivityScreenTracker(this);
		sensorPageStatisticer.setFallbackProvider(this);
		// Image cache sized 30; onDestroy recycles it unless isDestroyImageFactory is false.
		mImageFactory = new ImageCacheProxy(30);
        if (isNeedFeature()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
		if (StaticInit != null) {
			StaticInit.onPreCreate(this);
		}
        setContentView(setLayoutId());

        outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        initModulePageActivity();
        if (isShowBottom()) {
            setBottomBarView();
        }

        initEmptyLayout();
       Log.i("cxtest","isvisible1");
        if(StaticInit !=null){
       	 Log.i("cxtest","isvisible2");
       	 StaticInit.onPostCreate(this);
        }
        if (bottomRfreshReciever == null) {
            bottomRfreshReciever = new BottomRefreshReceiver(this);
        }
        // Snapshot of whether bottom data had loaded when this page was created; onResume compares
        // the stored preference against it.
        is_bottom_success = SelreLorPreference.getInstance(this).isBottomDataSuccess();
        super.onCreate(savedInstanceState);

        mInflater = LayoutInflater.from(this);
        mActivity = this;
        if (ServerUrls.isDebug)
            Log.i("name", getClass().getName());
        mContext = this;
        // Installed by the first page created in the process and shared by both HTTP clients;
        // later pages find it set and keep it.
        if (JmHttpClient.errorHandler == null) {
            ResponseParser delegate = new ErrorCodeHandler(this);
            JmHttpClient.errorHandler = delegate;
            HttpRequester.errorHandler = delegate;
        }
        // 启动异步任务
        getExecutorService();
        // 设置屏幕宽度
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 获取设备的内存信息
        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Logs free memory in MB: availMem divided by 1,048,576, so 1,610,612,736 bytes prints
        // 1536.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        System.out.println("可用内存----" + mi.availMem / (1024 * 1024));


        if (isNeedCustomTheme() == -1) {
            setWindowTheme();
        }
        // 加载全屏的加载模式
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView()
                .findViewById(android.R.id.content);
        // The overlay is added last to the content root, hidden, so it sits above the page layout
        // when shown. showProgressDialog makes it visible; cancelProgressDialog, every handler
        // message and a key press hide it.
        mDialogView = LayoutInflater.from(this).inflate(
                R.layout.jumeicustomprogressdlg, null);
        mDialogView.setVisibility(View.GONE);
        ProgressBar progress = (ProgressBar) mDialogView
                .findViewById(R.id.progressBar);
        progress.setIndeterminateDrawable(new LoadingArcDrawable(this));
        rootView.addView(mDialogView);

        initPages();

        // Entry source extra; empty when the intent has none.
        mEnterSource = getIntent().getStringExtra(ENTER);

        if(mEnterSource == null)
            mEnterSource = "";

        mUpgradeCheckFilter = new IntentFilter();
        mUpgradeCheckFilter.addAction(ACTION_NEED_UPGRADE);
        // The address receiver is registered only here; onPause unregisters it.
        registUcBroastcast();
    }

	/**
	 * Values for showEmptyLayout's showGoto: only 1 shows the action button.
	 */
	protected static final int HIDE_EMPTY_GOTO = 0;
	protected static final int SHOW_EMPTY_GOTO = 1;
	protected View mEmptyLayout;
	protected LinearLayout mLayoutEmptyContent;
	protected ImageView mImgEmpty;
	public TextView mEmptyText;
	protected TextView mEmptyGoto;

	/**
	 * Interface form: refreshes by calling the one-argument hook with true, and that hook is empty
	 * here.
	 */
	@Override
	public void updateLiveBottomFlag() {
        updateLiveBottomFlag(true);
	}

    public void updateLiveBottomFlag(boolean refreshLive) {
    }

    /**
     * 提示用户的一个对话框（有两个选项）
     */
    @Deprecated
    public void alertCustomeDialog(Context context, String title, String msg,
                                   String leftBtnStr, final SelreLorDialog.OnClickListener leftBtnListener,
                                   String rightBtnStr, final SelreLorDialog.OnClickListener rightBtnListener) {
        // Each call builds and shows a new dialog; nothing is reused or tracked.
        new SelreLorDialog(context, title, msg, leftBtnStr, leftBtnListener,
                rightBtnStr, rightBtnListener).show();
    }
    @Deprecated
    public void alertCustomeDialog(Context context, String title, String msg,
                                   String leftBtnStr, final SelreLorDialog.OnClickListener leftBtnListener,
                                   String rightBtnStr, final SelreLorDialog.OnClickListener rightBtnListener, DialogInterface.OnDismissListener dismissListener) {
        new SelreLorDialog(context, title, msg, leftBtnStr, leftBtnListener,
                rightBtnStr, rightBtnListener, dismissListener).show();

    }
    @Deprecated
    public void alertCustomeDialog(Context context, String title, String msg,
                                   String leftBtnStr, final SelreLorDialog.OnClickListener leftBtnListener,
                                   String rightBtnStr, final SelreLorDialog.OnClickListener rightBtnListener, DialogInterface.OnDismissListener dismissListener, boolean isClickableOutside) {
        new SelreLorDialog(context, title, msg, leftBtnStr, leftBtnListener,
                rightBtnStr, rightBtnListener, dismissListener, isClickableOutside).show();

    }
	/**
	 * Passes no dismiss listener to the nine-argument form.
	 */
	public void alertCustomeDialog(Context context, String title, String msg,
			String leftBtnStr, final SelreLorDialog.OnClickListener leftBtnListener,
			String rightBtnStr, final SelreLorDialog.OnClickListener rightBtnListener, boolean isClickableOutside) {
		alertCustomeDialog(context, title, msg, leftBtnStr, leftBtnListener,
				rightBtnStr, rightBtnListener, null, isClickableOutside);
	}
	/**
	 * Static form for callers without a page instance, such as the session handler in onStart when
	 * the context is some other activity.
	 */
	@Deprecated
	public static void alertStaticCustomeDialog(Context context, String title, String msg,
	                                            String leftBtnStr, final SelreLorDialog.OnClickListener leftBtnListener,
	                                            String rightBtnStr, final SelreLorDialog.OnClickListener rightBtnListener) {
		new SelreLorDialog(context, title, msg, leftBtnStr, leftBtnListener,
				rightBtnStr, rightBtnListener).show();
	}

    /**
     * 提示用户的一个对话框
     * @param des
     *  提示信息
     */
    @Deprecated
    public void alertDialog(String des) {

        // Uses mContext, which onCreate sets; before that it is null.
        alertDialog(mContext, des);

    }
    @Deprecated
    public void alertDialog(Context context, String des) {

        alertCustomeDialog(context, AppConstants.tipTitle, des, null, null,
                null, null);

    }
	@Deprecated
	public void alertDialog(Context context, String des,String leftBtnStr,final SelreLorDialog.OnClickListener leftBtnListener) {

		alertCustomeDialog(context, AppConstants.tipTitle, des, leftBtnStr, leftBtnListener,null, null);

	}
    @Deprecated
    public void alertDialog(String title, String des) {

        alertCustomeDialog(mContext, title, des, null, null, null, null);

    }
    @Deprecated
    public void alertDialog(Context context, String title, String des) {

        alertCustomeDialog(context, title, des, null, null, null, null);

    }
	/**
	 * Shows why the gift card cannot pay for some products: the help text, then the products it
	 * does not cover.
	 */
	public void showGiftCardDialog(ShopCarSubmitHandler.GiftCard giftCard) {
		if (giftCard == null) {
			return;
		}
		// Lines are joined with newlines only between non-empty parts. Help "A" and products "x",
		// "", "y" give A, x and y on three lines; no help and one product "x" give just x. Null
		// products and empty names are skipped.
		StringBuilder des = new StringBuilder();
		if (!TextUtils.isEmpty(giftCard.forbidden_help)) {
			des.append(giftCard.forbidden_help);
		}
		if (giftCard.mForbiddenProduct_List != null) {
			for (ShopCarSubmitHandler.ForbiddenProduct product : giftCard.mForbiddenProduct_List) {
				if (product != null && !TextUtils.isEmpty(product.item_short_name)) {
					if (des.length() > 0) {
						des.append("\n");
					}
					des.append(product.item_short_name);
				}
			}
		}
		// An empty forbidden_title falls back to the default tip title.
		String title = TextUtils.isEmpty(giftCard.forbidden_title) ? AppConstants.tipTitle : giftCard.forbidden_title;
		alertCustomeDialog(this, title, des.toString(), null, null, null, null);
	}

	@Deprecated
	public void alertCustomeDialog(Context context, String title, String des) {

		alertCustomeDialog(context, title, des, null, null, null, null);

	}
    @Deprecated
    public void alertDialog(String des, boolean bFinishCurActivity) {

        alertDialog(mContext, des, bFinishCurActivity);
    }
    @Deprecated
    public void alertDialog(Context context, String des,
                            boolean bFinishCurActivity) {

        alertDialog(context, AppConstants.tipTitle, des, bFinishCurActivity);

    }

    /**
     * 提示对话框，bFinishCurActivity为true时点击后关闭当前页面
     */
    @Deprecated
    public void alertDialog(Context context, String title, String des,
                            boolean bFinishCurActivity) {
        if (bFinishCurActivity) {
            // The left button finishes this page, not the context passed in.
            alertCustomeDialog(context, title, des, null, new SelreLorDialog.OnClickListener() {

                @Override
                public void onClick() {
                    finish();
                }
            }, null, null);
        } else {
            alertCustomeDialog(context, title, des, null, null, null, null);
        }

    }

    @Deprecated
    public void alertDialog(String title, String des, final Class<?> goClass) {

        alertCustomeDialog(mContext, title, des, "确定", new SelreLorDialog.OnClickListener() {

            @Override
            public void onClick() {
                // A null goClass leaves the button without a next page.
                if (goClass != null) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, goClass);
                    startActivity(intent);
                }

            }
        }, null, null);

    }

    /**
     * 设置全屏
     */
    public int setIsFullScreen() {
        // Only takes effect when called before setContentView; the return value is always 0.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return 0;
    }

    /**
     * Adds a two-product combination to the cart. Null or pre-sale entities are ignored, no
     * network shows a toast, and direct-pay combinations go to sendSubmitReq. Otherwise the
     * request is built from param and sent after a random delay. Its callbacks set m_sMessage and
     * post SUCCESS, FAILED or ERROR, and log an add_to_cart event when the entity has eye-event
     * data.
     */
    public void combinationAddToShopcar(final CombinationEntity entity, int quantity, String from,final String extraBI){
    	if(entity==null || entity.isPreSell) {
    		//预售在此处不支持
    		return ;
    	}

    	if(!NetworkUtils2.isNetworkAvailable(this)){
    		NetworkUtils2.showNetworkErrorToast(this);
    		return;
    	}

    	if(entity.setting_account_forms.isDirectPay() && !entity.isPreSell){//若勾选快捷支付
        		sendSubmitReq(entity, null);
    	}else{
    		showProgressDialog("正在加载，请稍候...");
    		// Item string cb,<combination>,<sku1>-<item1>^<sku2>-<item2>,<quantity>: combination
    		// 7, skus a and b, items 11 and 22 and quantity 2 give cb,7,a-11^b-22,2.
    		final String items = "cb," + entity.combinationId + "," + entity.product1SelectedSku + "-" + entity.product1ItemId + "^" + entity.product2SelectedSku + "-" + entity.product2ItemId + "," + quantity;
            // param is a field shared by every call, and this class only overwrites keys. A from
            // or setup_source value from an earlier call therefore stays until it is replaced.
            param.put("items", items);
            if(!TextUtils.isEmpty(from)){
            	param.put("from", from);
            }
            // Defaults: sellType from the entity's event page and an empty sellLabel; non-empty
            // values parsed from extraBI replace them.
            param.put("sellType", entity.eyeEvent.eagleEventPage);
            param.put("sellLabel", "");
            try {
                // extraBI is parsed as a query string by prefixing ?, and the keys are looked up
                // in lower case.
                Map<String,String> mm = HttpHelper.parseSchemeUrl("?" + extraBI);
                if(mm.containsKey("sellType".toLowerCase()) && !TextUtils.isEmpty(String.valueOf(mm.get("sellType".toLowerCase())))) {
                    param.put("sellType", String.valueOf(mm.get("sellType".toLowerCase())));
                } if(mm.containsKey("sellLabel".toLowerCase()) && !TextUtils.isEmpty(String.valueOf(mm.get("sellLabel".toLowerCase())))) {
                    param.put("sellLabel", String.valueOf(mm.get("sellLabel".toLowerCase())));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
	        if (this != null) {
	        	// Runs after the extraBI overrides, so the resolver gets the finished map together
	        	// with the page class.
	        	SellTypeLabelResolver.resolve(param, getClass());
	        }
	        // This picks a random delay before the request is built; the request is sent once that
	        // delay has passed, without blocking the calling thread.
	        delayToAddToShopcar();
			final ApiRequest request = new ApiBuilder(ServerUrls.defaultMobileApiUrl.replace("http://", "https://"),"cart/add.json").setParams(param).setNetResponse(addToShopCarHandler).setMethodType(ApiTool.MethodType.POST).setParamListener((new ApiRequest.ApiWithParamListener() {
				@Override
				public void onSuccess(com.jm.android.jumeisdk.newrequest.BaseJsonData data) {
					LogManager.getInstance().logInfo(TAG,"cxtest:combination checkfirst");
					// setup_source goes into the shared map after this request was sent, so it
					// travels with the next request that reuses param.
					if(SelreLorPreference.getInstance(mContext).isFirstBuy()){
						LogManager.getInstance().logInfo(TAG,"cxtest:source code base"+SelreLorPreference.getInstance(mContext).getSetupSource());
						param.put("setup_source",SelreLorPreference.getInstance(mContext).getSetupSource());
					}
                    addToShopCarHandler.isPreSell = entity.isPreSell;
                    m_sMessage = addToShopCarHandler.message;
                    // A result equal to SUCCESS (1) stores the new cart total and posts SUCCESS,
                    // which only hides the overlay. Anything else posts FAILED, so errorToast
                    // shows the server message.
                    if (addToShopCarHandler.result == SUCCESS) {
                        cart_total_quantity = addToShopCarHandler.cart_total_quantity;
                        mBaseActivityHandler.sendEmptyMessage(SUCCESS);
    				   if (entity.eyeEvent != null) {
    					Statistics.sendEagleEyeEvent("add_to_cart",
    								entity.eyeEvent.eagleEventPage,
    								System.currentTimeMillis(), "items=" + items
    										+ "&result="
    										+ Statistics.Result.SUCC.getName()
    										+ extraBI,
    								entity.eyeEvent.eagleEventPageAttri);
    					Statistics.onEvent(mContext,
    								"易飞加入购物车总次数");
    				   }
                    } else {
                        mBaseActivityHandler.sendEmptyMessage(FAILED);
    					if (entity.eyeEvent != null) {
    					    Statistics.sendEagleEyeEvent("add_to_cart",
    								entity.eyeEvent.eagleEventPage,
    								System.currentTimeMillis(),
    								"items=" + items + "&result="
    										+ Statistics.Result.FAIL.getName()+extraBI,
    								entity.eyeEvent.eagleEventPageAttri);
    					  Statistics.onEvent(mContext,
    								"易飞加入购物车总次数");
    					}
                    }
				}
				@Override
				public void onFail(com.jm.android.jumeisdk.newrequest.BaseJsonData data) {
					// A null data posts nothing, so the overlay shown earlier stays until
					// something else hides it.
					if (data != null) {
						// The message is looked up from the error code, and the reporter is given
						// the code and the cart/add.json path.
						m_sMessage = JmHttpClient.getErrorMessage(data.getCode(), new NetworkErrorReporter(SelreLorBaseActivity.this,data.getCode(),"cart/add.json"));
						mBaseActivityHandler.sendEmptyMessage(ERROR);
						if (entity.eyeEvent != null) {
							Statistics.sendEagleEyeEvent("add_to_cart",
									entity.eyeEvent.eagleEventPage,
									System.currentTimeMillis(),
									"items=" + items + "&result="
											+ Statistics.Result.ERORR.getName()+extraBI,
									entity.eyeEvent.eagleEventPageAttri);
                               Statistics.onEvent(mContext,
										"易飞加入购物车总次数");
						}
					}
				}
				@Override
				public void onError(NetError netError) {
					if (netError != null) {
						m_sMessage = JmHttpClient.getErrorMessage(netError.getCode(), new NetworkErrorReporter(SelreLorBaseActivity.this,netError.getCode(),"cart/add.json"));
						mBaseActivityHandler.sendEmptyMessage(ERROR);
						if (entity.eyeEvent != null) {
							Statistics.sendEagleEyeEvent("add_to_cart",
									entity.eyeEvent.eagleEventPage,
									System.currentTimeMillis(),
									"items=" + items + "&result="
											+ Statistics.Result.ERORR.getName()+extraBI,
									entity.eyeEvent.eagleEventPageAttri);
                             Statistics.onEvent(mContext,
										"易飞加入购物车总次数");
						}
					}
				}
			})).build();
			// Not mBaseActivityHandler, whose callbacks onDestroy drops: the add is sent even
			// if the page closes during the delay.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					// Runs mAddCartDelay ms after posting, the value delayToAddToShopcar set
					// earlier in the same call.
					request.signRequest();
				}
			}, mAddCartDelay);
    	}
    }
    private CombinationEntity mEntity ;

    /**
     * Adds a combination to the wish list with quantity 1. The callbacks post only while the page
     * is not finishing, copy addWishDealHandler's message, and log under the add_to_cart event
     * name with SUCC, FAIL or ERORR. onSuccess also copies the cart total from
     * addToShopCarHandler.
     */
    public void addCombinationToWish(final CombinationEntity entity) {
         this.mEntity =  entity;
         // Created lazily; WishRequests receives it as the response holder.
         if(addWishDealHandler == null){
         	addWishDealHandler = new AddWishDealHandler();
         }
    	  final String items = "cb," + entity.combinationId + "," + entity.product1SelectedSku + "-" + entity.product1ItemId + "^" + entity.product2SelectedSku + "-" + entity.product2ItemId + "," + "1";
    	 ApiRequest.ApiWithParamListener listener = new ApiRequest.ApiWithParamListener() {
			@Override
			public void onSuccess(com.jm.android.jumeisdk.newrequest.BaseJsonData response) {
				if (isHandlerValid(mBaseActivityHandler)) {
					m_sMessage = addWishDealHandler.message;
					addToShopCarHandler.isPreSell = entity.isPreSell;
					cart_total_quantity = addToShopCarHandler.cart_total_quantity;
					mBaseActivityHandler
					.sendEmptyMessage(MSG_ADD_DEAL_TO_WISH_LIST_SUCCESS);
					if (entity.eyeEvent != null) {
						Statistics.sendEagleEyeEvent(
								"add_to_cart",
								entity.eyeEvent.eagleEventPage,
								System.currentTimeMillis(),
								"items=" + items
										+ "&result="
										+ Statistics.Result.SUCC.getName(),
								entity.eyeEvent.eagleEventPageAttri);
						Statistics.onEvent(mContext, "易飞加入购物车总次数");
					}
				}
			}
			@Override
			public void onFail(com.jm.android.jumeisdk.newrequest.BaseJsonData response) {
				if (isHandlerValid(mBaseActivityHandler)) {
					m_sMessage = addWishDealHandler.message;
					mBaseActivityHandler
					.sendEmptyMessage(MSG_ADD_DEAL_TO_WISH_LIST_FAIL);
					if (entity.eyeEvent != null) {
						Statistics.sendEagleEyeEvent(
								"add_to_cart",
								entity.eyeEvent.eagleEventPage,
								System.currentTimeMillis(),
								"items=" + items
										+ "&result="
										+ Statistics.Result.FAIL.getName(),
								entity.eyeEvent.eagleEventPageAttri);
						Statistics.onEvent(mContext, "易飞加入购物车总次数");
					}

				}
			}
			@Override
			public void onError(NetError error) {
				if (isHandlerValid(mBaseActivityHandler)) {
					m_sMessage = addWishDealHandler.message;
					mBaseActivityHandler
					.sendEmptyMessage(MSG_ADD_DEAL_TO_WISH_LIST_FAIL);
					if (entity.eyeEvent != null) {
						Statistics.sendEagleEyeEvent(
								"add_to_cart",
								entity.eyeEvent.eagleEventPage,
								System.currentTimeMillis(),
								"items=" + items
										+ "&result="
										+ Statistics.Result.ERORR.getName(),
								entity.eyeEvent.eagleEventPageAttri);
						Statistics.onEvent(mContext, "易飞加入购物车总次数");
					}
				}
			}
		};
		WishRequests.addWishForCombination(this, addWishDealHandler, entity, listener);
    }

    /**
     * 加入购物车前随机延时一段时间
     */
    private void delayToAddToShopcar(){
		// Math.random is in [0, 1), so the delay runs from 0 up to, but not including,
		// addCartMaxDelay ms. With 3000, a draw of 0.42 gives 1260 ms. The delay is stored
		// for the caller to post the request with.
		long delaytime = (long) (Math.random() * ServerUrls.addCartMaxDelay);

		LogManager.getInstance().logDebug("DelayRequest",ServerUrls.addCartMaxDelay + "  " + delaytime);
		mAddCartDelay = delaytime;
    }

    /**
     * Delay in ms from the last delayToAddToShopcar call; 0 until the first one.
     */
    private long mAddCartDelay = 0;
    
    @Deprecated
    public void addToShopcar(ProductInfo2 productInfo, int quantity) {
    	// The deprecated overloads fill missing arguments with empty strings and end in the
    	// six-argument form.
    	addToShopcar(productInfo, quantity, "", "", "");
    }
    @Deprecated
    public void addToShopcar(ProductInfo2 productInfo, int quantity , String from,String extraBi) {
        addToShopcar(productInfo, quantity, from, "", extraBi);
    }
    @Deprecated
    public void addToShopcar(ProductInfo2 productInfo, int quantity , String from,String imgCode,String extraBI) {
        addToShopcar(productInfo, quantity, from, imgCode, extraBI,"");
    }
    @Deprecated
    public void addToShopcar(ProductInfo2 productInfo, int quantity , String from,String imgCode,String extraBI,String addExtra) {
        // AddCartLogic is reached through getInstance; setActivity and setAnimView(null) set it up
        // for this page before each add, so no animation view is used.
        AddCartLogic.getInstance().setActivity(this)
                .setAnimView(null)
                .addToCart(productInfo, quantity, from, imgCode, extraBI, addExtra);
    }

    @Deprecated
    public void addToShopCar(final Context context ,String item ,String productType, boolean isPresell) {
        addToShopCar(context, item, productType, isPresell, "", "");
    }
    @Deprecated
    public void addToShopCar(final Context context ,String item ,String productType, boolean isPresell, String sellType, String sellLabel) {
        // sellLabel goes to statisticsLabel and sellType to extraLabel. Results post SUCCESS,
        // FAILED or ERROR, and the two handler callbacks also keep the reported handler as
        // addToShopCarHandler.
        BuyEntity buyEntity = new BuyEntity();
        buyEntity.items = item;
        buyEntity.productType = productType;
        buyEntity.isPresell = isPresell;
        buyEntity.statisticsLabel = sellLabel;
        buyEntity.extraLabel  =  sellType;
		AddCartLogic.getInstance().addBuyEntityToCart(this, buyEntity, new AddCartLogic.AddCartListener2() {
            @Override
            public void onAddSuccess(AddToShopCarHandler handler) {
                m_sMessage = handler.message;
				cart_total_quantity = handler.cart_total_quantity;
				addToShopCarHandler = handler;
				mBaseActivityHandler.sendEmptyMessage(SUCCESS);
			}

            @Override
            public void onAddError(AddToShopCarHandler handler) {
               addToShopCarHandler = handler;
               m_sMessage = handler.message;
               mBaseActivityHandler.sendEmptyMessage(FAILED);
			}

			@Override
			public void onAddFailed(String message) {
				m_sMessage = message;
				mBaseActivityHandler.sendEmptyMessage(ERROR);
			}

        });
    }
	public void addToShopCarFromScheme(final Context context ,String item ,String productType,String sellType,boolean isPresell, String itemtitle) {
         // itemtitle is passed in the sellLabel position of addToShopCar.
         addToShopCar(context, item, productType, isPresell, sellType,itemtitle);
    }

	/**
	 * Stores the count, then redraws; drawShopCarNum is empty here and drawn by pages that show a
	 * badge.
	 */
	public void setShopNum(int numPro) {
		CommonUtils2.setShopCartNum(this, numPro);
		drawShopCarNum();
	}

	public void clearShopNum(){
		CommonUtils2.setShopCartNum(this, 0);
		drawShopCarNum();
	}
    /**
     * 获取价格处理后的值
     */
    public static String formatPriceWithY(String arg, boolean withYuan) {
        return ActivityHelper.getInstance().formatPriceWithYuanSign(arg, withYuan);
    }

    @Deprecated
    public static String formatPriceWithY(String arg) {
        return ActivityHelper.getInstance().formatPriceWithYuanSign(arg, true);
    }

    public static String formatPriceWithYuan(String arg) {
        return ActivityHelper.getInstance().formatPriceWithYuan(arg);
    }

    /**
     * 是否已经登录
     */
    public static boolean isLogin(Context context) {
        return ActivityHelper.getInstance().isLoggedIn(context);
    }

    /**
     * 是否绑定新浪微博
     */
    public static boolean isBindSina(Context context) {
        SinaWeiboUtil sinaWeiboUtil = SinaWeiboUtil.getInstance(context);
        return sinaWeiboUtil.isBindSina();
    }

    /**
     * 是否绑定QQ
     */
    public static boolean isBindQQ(Context context) {

        return ActivityHelper.getInstance().isQqBound(context);
    }

    /**
     * 添加商品到心愿单
     */
    @Deprecated
    public void requestDealToWishList(final String sku, String hashId,
            final int amount, final ProductInfo2 wishProduct) {
    	// The sku is kept in mSku; the handler is created lazily and passed to WishRequests as the
    	// response holder.
    	mSku = sku;
      if(addWishDealHandler == null){
      	 addWishDealHandler = new AddWishDealHandler();
       }

		ApiRequest.ApiWithParamListener listener = new ApiRequest.ApiWithParamListener() {
			@Override
			public void onSuccess(com.jm.android.jumeisdk.newrequest.BaseJsonData response) {
				if (isHandlerValid(mBaseActivityHandler)) {
					try {
						// A NullPointerException here, for example from a null wishProduct, is
						// swallowed so the success message is still posted.
						LocalPushUtils.handleWishStatus(SelreLorBaseActivity.this, "open", wishProduct.getStartTime());
						Statistics.sendEagleEyeEvent("add_to_wish", eagleEyeCrrentPage, System.currentTimeMillis(),
								"itemId=" + wishProduct.getItemId(), eagleEyeCrrentPageAttri);
					}catch (NullPointerException ne){
					}
					m_sMessage = addWishDealHandler.message;
					mBaseActivityHandler.sendEmptyMessage(MSG_ADD_DEAL_TO_WISH_LIST_SUCCESS);
				}
			}

			@Override
			public void onFail(com.jm.android.jumeisdk.newrequest.BaseJsonData response) {
				if (isHandlerValid(mBaseActivityHandler)) {
					// The fail message carries the text as obj, but the base handler's case for
					// this code does not read obj.
					String failInfo = addWishDealHandler.message;
					m_sMessage = addWishDealHandler.message;
					Message failMsg = mBaseActivityHandler
							.obtainMessage(MSG_ADD_DEAL_TO_WISH_LIST_FAIL);
					failMsg.obj = failInfo;
					mBaseActivityHandler.sendMessage(failMsg);
				}
			}

			@Override
			public void onError(NetError e) {
				if (isHandlerValid(mBaseActivityHandler)) {
					m_sMessage = addWishDealHandler.message;
					Message errorMsg = mBaseActivityHandler.obtainMessage(MSG_ADD_DEAL_TO_WISH_LIST_FAIL);
					mBaseActivityHandler.sendMessage(errorMsg);

				}
			}
		};

		WishRequests.addWishForItem(this, addWishDealHandler, sku, hashId, amount, listener);
    }

    /**
     * Module id
     */
    public int setModelId() {
        // Default module id 0; pages override it.
        return 0;
    }

    /**
     * Hands the page's add-to-cart button (viewId) to the listener; a layout without it is skipped.
     */
    public void addtoshopcart(int viewId, View.OnClickListener listener) {
        View button = findViewById(viewId);
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    /**
     * Set by setTransLateView along with the cart animation image.
     */
    private ImageView mAddBeginView;// 立即购买显示图片

    public void cancelProgressDialog() {

        ActivityHelper.getInstance().hideDialogView(this);

    }

    public void showProgressDialog() {
        showProgressDialog("正在加载数据，请稍候...");
    }

    /**
     * Only the overlay's visibility changes; the text argument is not read. Before onCreate and
     * after onDestroy the overlay is null and nothing happens.
     */
    public void showProgressDialog(String message) {
		if (mDialogView == null) {
			return;
		}
        if (mDialogView.getVisibility() != View.VISIBLE) {
            mDialogView.setVisibility(View.VISIBLE);
        }
	}
	
	public boolean isProgressLoading() {
		if (mDialogView != null) {
			return mDialogView.getVisibility() == View.VISIBLE;
		}
		return false;
	}

    public View mDialogView;
    public ImageCacheProxy mImageFactory;

    /**
     * Clears the static session and login handlers before super, then releases per-page resources:
     * the cart result listener, the image cache unless isDestroyImageFactory is false, the
     * overlay, queued handler messages, bitmaps, the cart animator and the request pool.
     * Afterwards mDialogView is null, so showProgressDialog does nothing and isProgressLoading
     * returns false.
     */
    @Override
    protected void onDestroy() {
        ActivityHelper.getInstance().releaseScrollListImages(this);
		JmHttpClient.sessionHandler = null;
		HttpRequester.loginHandler = null;

		super.onDestroy();
        CartResultDispatcher.clearListenerFor(this);

        if (isDestroyImageFactory) {
           mImageFactory.recycle();
            mImageFactory = null;
        }

        mDialogView.setVisibility(View.GONE);
        mDialogView = null;

        if (mBaseActivityHandler != null) {
            // Drops messages and runnables already queued for this page.
            mBaseActivityHandler.removeCallbacksAndMessages(null);
        }

        if (bitmap_bg != null) {
            bitmap_bg = null;
            System.gc();
        }

        if (newb != null) {
            newb.recycle();
            newb = null;
        }
        AddCartAnimator.getInstance().release();
        if (singleThreadExecutor != null) {
            // Shuts down the request pool; runTask builds a new one if a task arrives later.
            singleThreadExecutor.shutdown();
        }

    }

    public ImageCacheProxy getImageFactory() {
        return mImageFactory;
    }
    
    /**
     * Hook run when the login page returns 1001 for ADD_CART_WISH_ACTION.
     */
    public void addWishAction () {
    	
    }

	/* 初始化工作 */
	public static interface InitCallback {
		public void onPreCreate(Context context);
		public void onPostCreate(Context context);
	}

    /**
     * A red-bag result calls one of these, then addRedBag's listener is forgotten.
     */
    public static interface RedBagListener {
        public void onSuccess();
        public void onFailure();
    }

    /**
     * Shows the image at url as the view's background: from the cache at once, or after
     * the download (MSG_IMAGE_SHOW). While it loads, the progress bar shows and the operate view
     * stays clickable unless disableOperateView is set. Returns whether the image was cached.
     */
    public boolean inflateImageBackgroundDrawbleExt(String url, View imageView, boolean downNewBitmap,
                                                    View operateView, boolean disableOperateView,
                                                    ProgressBar progressBar, boolean urgentTask, boolean isCircle) {
        return ActivityUtils.getInstance().loadImage(url, imageView, downNewBitmap, operateView,
                disableOperateView, progressBar, urgentTask, isCircle, true, mTaskExecutor,
                mImgViewHash, mImgInfoHash, webImgDownListener, mImageFactory);
    }

    /** A gallery page's image: as background, queued ahead of the other loads. */
    public boolean inflateImageBackgroundDrawbleExtForGallery(String url, View imageView) {
        // urgentTask true puts this load ahead of others; there is no progress bar or operate
        // view.
        return inflateImageBackgroundDrawbleExt(url, imageView, true, null, false, null, true, false);
    }

    public boolean inflateImageBackgroundDrawble(String url, View imageView, boolean downNewBitmap) {
        return inflateImageBackgroundDrawbleExt(url, imageView, downNewBitmap, null, false, null, false, false);
    }

    /** As inflateImageBackgroundDrawbleExt, but an ImageView gets the image as its bitmap. */
    public boolean loadImage(String url, View imageView, boolean downNewBitmap, View operateView,
                             boolean disableOperateView, ProgressBar progressBar, boolean urgentTask) {
        return ActivityUtils.getInstance().loadImage(url, imageView, downNewBitmap, operateView,
                disableOperateView, progressBar, urgentTask, false, !(imageView instanceof ImageView),
                mTaskExecutor, mImgViewHash, mImgInfoHash, webImgDownListener, mImageFactory);
    }

    public boolean loadImage(String url, View imageView, boolean downNewBitmap) {
        return loadImage(url, imageView, downNewBitmap, null, false, null, false);
    }

    public boolean inflateImage(String url, View imageView, boolean downNewBitmap) {
        // Same as loadImage with no operate view, progress bar or urgency.
        return loadImage(url, imageView, downNewBitmap);
    }

    /** As loadImage: the image at url into imageView (the list adapters' and image pages' form). */
    public boolean inflateImageExt(String url, View imageView, boolean downNewBitmap, View operateView,
                                   boolean disableOperateView, ProgressBar progressBar, boolean urgentTask) {
        return loadImage(url, imageView, downNewBitmap, operateView, disableOperateView, progressBar, urgentTask);
    }

    /** Loads the bitmap at url for callback: from the cache at once, else once it is downloaded. */
    public void inflateImageExt(String url, boolean downNewBitmap, boolean urgentTask, BitmapCallback callback) {
        // Not tied to a view: the callback receives the bitmap, from the cache at once or after
        // the download.
        ActivityUtils.getInstance().loadBitmapCallback(url, downNewBitmap, urgentTask, callback, mTaskExecutor,
                webImgDownListener, mImageFactory);
    }

    /**
     * How a product list was reached, for the eagle-eye search event: by a search word, by filters,
     * or by a sort. The type is the event name and the value of the eagle_search_type extra.
     */
    public enum FilterMode {
        /**
         * SEARCH, FILT and SORT carry search, filt and sort; getType and getEventName return the
         * same string.
         */
        SEARCH("search"), FILT("filt"), SORT("sort");

        private final String type;

        FilterMode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public String getEventName() {
            return type;
        }
    }

    /** Whether the new-install login prize was taken in this process (shared by every page). */
    private static boolean gotPrize = false;

    /**
     * Reads a static flag, so every page sees the same value for the life of the process, and it
     * starts false again when the process restarts.
     */
    public boolean hasGetPrize() {
        return gotPrize;
    }

    public void setHasGetPrize(boolean hasGet) {
        gotPrize = hasGet;
    }

    /** The search event still to report for this list page; reported once, then cleared. */
    protected FilterMode mEagleSearchType;

    /** Receives a bitmap once it is loaded (home's image setters, ActivityUtils.loadBitmapCallback). */
    public static interface BitmapCallback {
        public void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Static, so every page sees the same instances.
     */
    public static ActiveDealsEntity selectSpecialSellingGood = new ActiveDealsEntity();
	/**
	 * While true, maybeRequestDynamicData returns without requesting.
	 */
	public static boolean preLoading = false;
    public static ArrayList<SpecialTimePopItem> mBrandItemList = new ArrayList<SpecialTimePopItem>();

    public static ArrayList<SpecialTimePopItem> mCategoryItemList = new ArrayList<SpecialTimePopItem>();

	public static ArrayList<PullDownBgHandler.Category> categoryItemList = new ArrayList<PullDownBgHandler.Category>();

    public static ArrayList<SpecialTimePopItem> mEffectItemList = new ArrayList<SpecialTimePopItem>();

    public static ArrayList<SpecialTimePopItem> mHotCategoryItemList = new ArrayList<SpecialTimePopItem>();

    public static ArrayList<JumpableImage> mRecommendItemList = new ArrayList<JumpableImage>();

	/**
	 * Request code for login before a wish action; a result of 1001 triggers addWishAction.
	 */
	public static final int ADD_CART_WISH_ACTION = 33333;
	private static final int ADD_RED_BAG_ACTION = 44444;

	RedBagListener mAddRedBagListener;

    /**
     * Each call replaces the listener, so only the latest caller is told the result.
     */
    public void addRedBag(String productHashId, RedBagListener listener){
        mAddRedBagListener = listener;
        Intent smsVerifyIntent = new Intent(this, RedEnvelopeSMSVerifyActivity.class);
        smsVerifyIntent.putExtra("hash_id", productHashId);
        startActivityForResult(smsVerifyIntent, ADD_RED_BAG_ACTION);
    }

    /**
     * The cart dispatcher sees every result first and the executor is rebuilt. Each request code
     * is then checked in turn, and the city branch returns early.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        CartResultDispatcher.postResult(requestCode, resultCode, data);

        getExecutorService();

        if (requestCode == ADD_RED_BAG_ACTION) {
            if (mAddRedBagListener != null) {
                // RESULT_OK counts as success; any other code, cancel included, counts as failure.
                // The listener is then cleared, so a second result is ignored.
                if (resultCode == RESULT_OK) {
                    mAddRedBagListener.onSuccess();
                } else {
                    mAddRedBagListener.onFailure();
                }
                mAddRedBagListener = null;
            }
        }

        if(requestCode == ADD_CART_WISH_ACTION && resultCode ==1001 ){
        	//登录成功后添加心愿单
        	addWishAction();
        }
        if (requestCode == REQUEST_CODE_CITY) {// 城市选择的回调
            CommonUtils2.setShopCartNum(SelreLorBaseActivity.this, 0);
			Statistics.onEvent(this, "设置", "选择分站", "菜单选择分站",
                    new SettingManager(SelreLorBaseActivity.this).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("city_name", ""));
			requestShopCarData();
            return;

        }

        if (requestCode == RESULT_FOR_AUTH_BY_BASE) {
            // A result of 2032 with a saved product or combination reruns the direct-pay submit
            // with them.
            if (resultCode == 2032 && (currentCombinationEntity != null || currentProductInfo != null)) {
                sendSubmitReq(currentCombinationEntity, currentProductInfo);
            }
        }

		if(requestCode == INTENT_TO_LOGIN_BY_JUMPABLEIMAGE){
        	// Re-dispatches the saved image only if the user is now logged in; the saved image and
        	// label are cleared either way.
        	if(HttpHelper.isLoggedIn(this)){
        		dispatchJumpableImageClickEvent(BACK_FROM_LOGIN_jumpableimage,
						BACK_FROM_LOGIN_Label);
        	}
        	BACK_FROM_LOGIN_jumpableimage = null;
        	BACK_FROM_LOGIN_Label = null;
        }

        if (requestCode ==  BIND_MOBILE) {
        	 // Resends the last direct-pay parameters; a null map only hides the overlay.
        	 sendSubmitReqDirectPay(directPayParam);
		}
    }

    /**
     * Fetches the cart and posts its count without expired goods as REQ_SHOPCART_SUCCESS; failures
     * and errors are ignored.
     */
    private void requestShopCarData() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNetworkErrorToast(this);
        } else {

            Map<String, String> paramSubmit = new HashMap<String, String>();
            ShopCarNetwork.showCart(this, paramSubmit, new ResponseListener<ShowShopCarData>() {
                @Override
                public void onFail(ShowShopCarData reponseData) {
                }

                @Override
                public void onSuccess(ShowShopCarData reponseData) {
                    // A finishing page or a null response posts nothing.
                    if (SelreLorBaseActivity.this == null || isFinishing() || reponseData == null) {
                        return;
                    }
                    int totalNum = reponseData.getTotalCountExcludeExpiredGoods();
                    Message msg = new Message();
                    msg.obj = totalNum;
                    msg.what = REQ_SHOPCART_SUCCESS;
                    mBaseActivityHandler.sendMessage(msg);
                }

                @Override
                public void onError(ResponseListener.ErrorInfo error) {
                }
            });
        }
    }

    private JumpableImage BACK_FROM_LOGIN_jumpableimage = null;
    private String BACK_FROM_LOGIN_Label = "";
    /**
	 * 统一 专区 入口
	 */
	@Deprecated
	public void dispatchJumpableImageClickEvent(JumpableImage jumpableImage,
			String stype) {
    	// Logs the ad click, then routes by jump type. Products and deals go through the detail
    	// scheme, activities through the mall or deal list scheme, pop partners through the
    	// partner scheme, and the rest through ActivityHelper or the scheme engine; NONE shows a
    	// toast with the type.
    	JumpableImage jumpableImg = jumpableImage;
    	JumpableImage.JUMP_TYPE jumpType = jumpableImage.jumpType;
        Statistics.onAdClick(this, stype, jumpableImage);
        switch (jumpType) {
            case PRODUCT:
            case DEAL:
                String itemId ;
                // The hash id wins when present, and the type parameter follows the jump type, not
                // the id used. Example: a DEAL with empty hash_id and product_id 9 gives itemid=9
                // with type hash_id.
                if(TextUtils.isEmpty(jumpableImg.hash_id)){
                	itemId = jumpableImg.product_id;
                }else
                {
                	itemId = jumpableImg.hash_id;
                }
                StringBuilder dealUrl = new StringBuilder("jumeimall://page/detail?platform=android&itemid=");
                dealUrl.append(itemId).append("&type=").append(jumpType == JumpableImage.JUMP_TYPE.DEAL ? "hash_id" : "product_id");
                URLSchemeEngine.dispatchWithLabel(this, dealUrl.toString(), stype);
                break;
            case ACTIVITY:
                StringBuilder schemeHead = new StringBuilder();
                // Only a category of mall picks the mall list scheme; any other value, null
                // included, picks the deal list.
                if ("mall".equals(jumpableImage.category)) {
					schemeHead.append("jumeimall://page/malllist?platform=android");
                } else {
					schemeHead.append("jumeimall://page/deallist?platform=android");
                }
                String activityUrl = schemeHead.append("&label=").append(jumpableImg.label).toString();
                URLSchemeEngine.dispatchWithLabel(this, activityUrl, stype);
                break;
            case CATEGORY:
			 	ActivityHelper.getInstance().openJumpableImage(this, JumpableImage.JUMP_TYPE.CATEGORY, jumpableImg, stype);
                break;
            case STORE_DOMAIN:
                ActivityHelper.getInstance().loadFlagShipStore(this, jumpableImg.store_domain);
                break;
            case IMG_POP:
                StringBuilder popScheme = new StringBuilder();
                popScheme.append("jumeimall://page/pop/partner?platform=android");
                popScheme.append("&partnerid=").append(jumpableImg.partner_id);
                URLSchemeEngine.dispatchWithLabel(this, popScheme.toString(), stype);
                break;
            case MOBILE_WEBVIEW:
                ActivityHelper.getInstance().loadMobileWebview(this, jumpableImg.content);
                break;
            case IMG_URL:
            case WORDS_URL:
				// Clears any saved return-from-login target before dispatching.
				BACK_FROM_LOGIN_jumpableimage = null;
				BACK_FROM_LOGIN_Label = null;
                URLSchemeEngine.dispatchJumpableImage(this, jumpableImg, stype);
                break;
            case NONE:
                JMToast.show("不支持的跳转类型 " + jumpableImg.getType());
                break;
            default:
                break;
        }
	}


    @Deprecated
	public void showToastMsg(String msg) {
		// Null or empty text shows no toast.
		if (TextUtils.isEmpty(msg) == false) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
    @Deprecated
	public void showToastMsg(Context context,String msg) {
	       if (TextUtils.isEmpty(msg) == false) {
	            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	        }
	}

    /**
     * 跟购物车对应的加载动画view
     */
    @Deprecated
    public void setTransLateView(ImageView trans){
		this.mAddBeginView = trans;
        // Also hands the view to AddCartLogic as the cart animation image.
        AddCartLogic.getInstance().setActivity(this).setCartImage(trans);
	}

    /**
     * 添加心愿单的动画的结束动画
     */
	public void showAddWishDealAnim(){}

	/**
	 * Codes for mBaseActivityHandler; each must differ from the others in its switch. UpgradeAPP
	 * (889) has no case, so posting it only hides the overlay.
	 */
	private static final int MSG_ADD_DEAL_TO_WISH_LIST_SUCCESS = 10;
	private static final int MSG_ADD_DEAL_TO_WISH_LIST_FAIL = 11;
	public static final int MSG_ERROR_TOAST_SHOW =4;
    private static final int REQ_SHOPCART_SUCCESS = 223;
	// 判断系统是否需要升级
	public static final int NEED_UpgradeAPP = 888;
	private static final int UpgradeAPP = 889;
    public static final String ENTER = "enter_source";
	protected  String mEnterSource = "";
	public String mSortCondition = null;
	//购物车商品数量
	public int cart_total_quantity ;
	/**
	 * Built in onCreate; onResume registers mUpgradeCheckReceiver with it.
	 */
	private IntentFilter mUpgradeCheckFilter;
	private UpgradeBroadcastReceiver mUpgradeCheckReceiver;

	protected TextView action;
	protected TextView back, title;
	 private static final int START_ANIMATION = 777;

	 private static final int MSG_IMAGE_SHOW = 999;
	 public DisplayMetrics outMetrics;
	 private Bitmap bitmap_bg = null;
	 protected Bitmap newb = null;
	public static final int INTENT_TO_LOGIN = 10002;
	/**
	 * 从登录返回之后做处理 jumpableimage：进入需要登录状态的图片或地址的内容
	 */
	private static final int INTENT_TO_LOGIN_BY_JUMPABLEIMAGE = 213;
    protected String brandId = "";
    // 分类
    protected String categoryId = "";
    protected String functionId = "";


	protected String priceId = "";

	/**
	 * Starts as a single-thread executor; once onStop shuts it down, getExecutorService replaces
	 * it with a five-thread pool.
	 */
	public ExecutorService threadExecutor = Executors.newSingleThreadExecutor();

	private boolean isDrawable = false;


    private BottomRefreshReceiver bottomRfreshReciever = null;
	/**
	 * Counts the bottom-bar redraws onResume did for this page; compared with
	 * ServerUrls.bottomRefreshTimes.
	 */
	private  int is_bottom_refresh = 0;//底部刷新次数控制
	protected boolean isRefreshLiveBottom = true;
	public boolean is_bottom_success = true;//下载成功为true，默认为true。失败为false
	public int dynamicRequestCounter = 0;

	LeakSafeHandler mWeakHandler = new LeakSafeHandler(Looper.getMainLooper());

	/**
	 * Cleared by every message mHandler receives.
	 */
	public boolean mIsSmsKeyOnTheWay = false;
    /**
     * Receives dynamic-init results from ActivityHelper.requestDynamicInit: what 1 means success
     * and anything else failure, with obj as the request string. A finishing page ignores both; on
     * success the bottom bar is redrawn first when shown.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        	mIsSmsKeyOnTheWay = false;
        	if (msg.what == 1) {
        		if(isFinishing())return;
				if (isShowBottom()){
					setBottomBarView();
				}
                onDynamicSuccess((String) msg.obj);
			} else {
				if (isFinishing()) return;
                onDynamicFailed((String) msg.obj);
			}

        }

    };

    /**
     * Default true: onCreate draws the bottom bar, and mHandler redraws it after dynamic data
     * loads.
     */
    public boolean isShowBottom () {
        return true;
    }

    public void initTitleBar() {
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
	}

	@Override
	public void drawShopCarNum() {

	}

    /**
     * 退出时停止相关服务，子类进行覆写
     */
    public void stopAllService() {}


	@Override
	public void updateBottomUnpaidOrderPoint() {// default not implemented
	}

	/**
	 * @param showGoto：1显示跳转按钮，其他隐藏
	 */
	protected void showEmptyLayout(int showGoto ) {

		// The image stays hidden in this form.
		showEmptyLayout(showGoto,false);
	}

    /**
     * Each view is checked for null because layouts without empty views leave these fields null;
     * the text is always made visible.
     */
    protected void showEmptyLayout(int showGoto , boolean imgVisible){
		if (mEmptyLayout != null) {
			mEmptyLayout.setVisibility(View.VISIBLE);	
		}
		if (mEmptyText != null) {
			mEmptyText.setVisibility(View.VISIBLE);	
		}
		if (mEmptyGoto != null) {
			if(showGoto == 1){
				mEmptyGoto.setVisibility(View.VISIBLE);	
			}else{
				mEmptyGoto.setVisibility(View.GONE);	
			}
			
		}
		
		if (mImgEmpty != null) {
			mImgEmpty.setVisibility(imgVisible? View.VISIBLE : View.GONE);
		}

	}

	/**
	 * 隐藏空页面
	 */
	protected void hideEmptyLayout() {

		if (mEmptyLayout != null) {
			mEmptyLayout.setVisibility(View.GONE);
		}
		if (mEmptyText != null) {
			mEmptyText.setVisibility(View.GONE);
		}
		if (mEmptyGoto != null) {
			mEmptyGoto.setVisibility(View.GONE);
		}
		if (mImgEmpty != null) {
			mImgEmpty.setVisibility(View.GONE);
		}
	}

	public boolean isNeedWaitExit() {
		return needWaitExit;
	}

	/**
	 * Puts the four browse values under the fromPage, fromType, fromId and fromPageAttri extras.
	 */
	public void putBrowseParamToIntent(Intent intent, String fromPage,
			String fromType, String fromId, String fromAttr) {
		intent.putExtra("fromPage", fromPage);
		intent.putExtra("fromType", fromType);
		intent.putExtra("fromId", fromId);
		intent.putExtra("fromPageAttri", fromAttr);
	}

	/**
	 * Reads uid from the settings store; empty when absent.
	 */
	public static String getUserId(Context mContext) {

		return new SettingManager(mContext).useDb(JmSettingConfig.DB_NAME.SELRELOR).getString("uid", "");
	}

	/**
	 * Only SelreLorBaseActivity contexts recheck the unpaid-order dot.
	 */
	public static void updateRedPointWhenLoginStateCanged(Context pContext) {
		if (pContext instanceof SelreLorBaseActivity) {
			SelreLorBaseActivity pActivity = (SelreLorBaseActivity) pContext;
			ActivityHelper.getInstance().checkUnpaidOrderPoint(pActivity);
		}
	}

	/**
	 * Results come back to mHandler; the request is marked as not timer-driven and has an empty
	 * request string.
	 */
	@Override
	public void getDynamicData() {
		ActivityHelper.getInstance().requestDynamicInit(this, mHandler,false,"");
	}

    public void getDynamicData(boolean callByTimer,String requestString) {
		ActivityHelper.getInstance().requestDynamicInit(this, mHandler,callByTimer,requestString);
    }

    protected void onDynamicSuccess(String requestString) {

    }
    protected void onDynamicFailed(String requestString) {

    }


    /**
     * Skipped while preLoading. Otherwise each call also registers the bottom receiver for
     * connectivity changes, and onPause and onStop remove it.
     */
    protected void maybeRequestDynamicData() {
        if (preLoading) {
            return;
        }
        getDynamicData();
        registerReceiver(bottomRfreshReciever, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

	/**
	 * Empty by default; pages override it.
	 */
	@Override
	public String getPageName() {
		return "";
	}

    /**
	 * 筛选列表里根据品类过滤结果
	 * @param categoryId 为空时表示不选品类
	 */
    protected void filterCategory(String effectId,String categoryId,String categoryName) {

        // Starts with search_source=mSearch and appends function_id, category_id and title only
        // when non-empty; values go in as given, without encoding. Example: empty effect, category
        // 12 and name Lip give search_source=mSearch&category_id=12&title=Lip.
        StringBuilder scheme = new StringBuilder();
        scheme.append("jumeimall://page/search?");
        scheme.append("search_source").append("=").append("mSearch");
        if (!TextUtils.isEmpty(effectId)) {
            scheme.append("&").append("function_id").append("=").append(effectId);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            scheme.append("&").append("category_id").append("=").append(categoryId);
        }
        if (!TextUtils.isEmpty(categoryName)) {
            scheme.append("&").append("title").append("=").append(categoryName);
        }
        URLSchemeEngine.dispatch(this, scheme.toString());
	}

	protected void filterEffect(String effectId, String effectName) {

        StringBuilder scheme = new StringBuilder();
        scheme.append("jumeimall://page/search?");
        scheme.append("search_source").append("=").append("mSearch");
        if (!TextUtils.isEmpty(effectId)) {
            scheme.append("&").append("function_id").append("=").append(effectId);
        }
        if (!TextUtils.isEmpty(effectName)) {
            scheme.append("&").append("title").append("=").append(effectName);
        }
        URLSchemeEngine.dispatch(this, scheme.toString());
	}

	protected void filterBrand(String brandId, String brandName) {

        // Unlike the other filters, the brand name goes into the search parameter rather than
        // title.
        StringBuilder scheme = new StringBuilder();
        scheme.append("jumeimall://page/search?");
        scheme.append("search_source").append("=").append("mSearch");
        if (!TextUtils.isEmpty(brandId)) {
            scheme.append("&").append("brand_id").append("=").append(brandId);
        }
        if (!TextUtils.isEmpty(brandName)) {
            scheme.append("&").append("search").append("=").append(brandName);
        }
        URLSchemeEngine.dispatch(this, scheme.toString());
	}

    protected void recycle(ViewGroup root) {
        ActivityHelper.getInstance().recycleImages(root);
    }

    protected TextView findTextView(int resourceid) {
        return (TextView) findViewById(resourceid);
    }

	/**
	 * Set 500 ms after onPause when the whole app is in the background; onStart reads it and
	 * onResume reads and clears it.
	 */
	protected boolean mWasBackGround = false;

    /**
     * 从后台回到前台时调用
     */
    protected void onFromBackGround() {
		ActivityHelper.getInstance().onActivityHook(this);
    }

    public String getRunningActivityName() {
        // Reads the top activity of the first task returned; on current Android versions this list
        // covers only the caller's own tasks.
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        String runningActivity = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
        return runningActivity;
    }


    /********************************************************************************************
     * 网络请求
     */

    public void runTask(  RequestParams jsp) {
		// Attaches a fresh error reporter, wraps the params and runs them on the request pool.
		jsp.setErrorCallback(new NetworkErrorReporter());
    	RequestTaskRunner jmTask = new RequestTaskRunner(jsp);
    	runTask(jmTask);
    }


    public void runTask( RequestParam jsp) {
		jsp.setNetworkErrorCallback(new NetworkErrorReporter());
    	NewRequestTask jmTask = new NewRequestTask(jsp);
        runTask(jmTask);

    }

    /**
     * Fixed pool of five threads for requests; onDestroy shuts it down and runTask rebuilds it
     * when shut down.
     */
    public ExecutorService singleThreadExecutor = Executors.newFixedThreadPool(5);

    /** Runs a legacy http request (ApiTask) on this page's pool, as ApiDispatcher.runTask2 does off a page. */
    public void runTask(com.jm.android.jumeisdk.http.RequestParams params) {
        final com.jm.android.jumeisdk.http.TaskWorker worker = new com.jm.android.jumeisdk.http.TaskWorker(params);
        // Rebuilt when shut down, so a request made after onDestroy still runs.
        if (singleThreadExecutor.isShutdown() || singleThreadExecutor.isTerminated()) {
            singleThreadExecutor = Executors.newFixedThreadPool(5);
        }
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                worker.execute();
            }
        });
    }
    
    private void runTask(final RequestTask task) {
		if (singleThreadExecutor.isShutdown() || singleThreadExecutor.isTerminated()) {
    		singleThreadExecutor = Executors.newFixedThreadPool(5);
    	}
    	if (!singleThreadExecutor.isShutdown() && !singleThreadExecutor.isTerminated()) {
    		singleThreadExecutor.execute(new Runnable() {
				@Override
				public void run() {
					task.execute();
				}
			});
    	}
    }

    /**
     * The Thread is used only as a Runnable: its run() executes on a threadExecutor worker and the
     * Thread itself is not started here.
     */
    public void executeNetworkThread(Thread t) {
        getExecutorService().execute(t);
    }

    

    /**
     * Saves the product or combination for the authorization retry and the event attributes, then
     * builds the submit map. A null entity means a single product: sku s1 and item 5 give items
     * s1,5,1, with type from the product's type enum. A combination uses the cb format with
     * quantity 1 and its combinationType.
     */
    public void sendSubmitReq(final CombinationEntity entity, ProductInfo2 productInfo) {
    	currentCombinationEntity = entity;
    	currentProductInfo = productInfo;
		Map<String, String> paramSubmit = new HashMap<String, String>();
		if (entity == null) {
			paramSubmit.put("type", productInfo.getTypeEnum().getTypeText());
			directpay_type = productInfo.getTypeEnum().getTypeText();
			String sku = productInfo.getSelectedSku();
			paramSubmit.put("items", sku + "," + productInfo.getItemId() + ",1");
		} else {
			String items = "cb," + entity.combinationId + "," + entity.product1SelectedSku + "-" + entity.product1ItemId + "^" + entity.product2SelectedSku + "-" + entity.product2ItemId + "," + "1";
			directpay_type = entity.combinationType;
			paramSubmit.put("type", directpay_type);
			paramSubmit.put("items", items);
		}
		
		sendSubmitReqDirectPay(paramSubmit);
    	
    }

    private Map<String, String> directPayParam = new HashMap<String, String>();
    private ShopCarSubmitHandler.InvoiceInfo mInvoiceInfo;
	
    public void sendSubmitReqDirectPay(Map<String, String> paramSubmit) {
    	
    	showProgressDialog("正在加载，请稍侯...");
    	// A null map only hides the overlay just shown.
    	if (paramSubmit == null) {
    		cancelProgressDialog();
    		return;
    	}
    	// Kept so the mobile-binding result can resend the same request.
    	directPayParam = paramSubmit;
		final StringBuilder eagleEventAttribute = new StringBuilder("");
		final StringBuilder eagleEventPageAttribute = new StringBuilder("");
		// Event attributes describe the single product or the combination when exactly one is
		// saved; with both or neither they stay empty.
		if (currentProductInfo != null && currentCombinationEntity == null) {
			eagleEventAttribute.append("itemId=").append(currentProductInfo.getItemId()).append("&sku=").append(currentProductInfo.getSelectedSku()).append("&type=").append(currentProductInfo.getTypeEnum().getTypeText());
			EagleEyeEvent eyeEvent = currentProductInfo.getEyeEvent();
			eagleEventPageAttribute.append(eyeEvent == null ? "" : eyeEvent.eagleEventPageAttri);
		} else if (currentProductInfo == null && currentCombinationEntity != null) {
			eagleEventAttribute.append("items=").append("cb").append(",").append(currentCombinationEntity.combinationId).append(",").append(currentCombinationEntity.product1SelectedSku).append("-").append(currentCombinationEntity.product1ItemId).append("^").append(currentCombinationEntity.product2SelectedSku).append("-").append(currentCombinationEntity.product2ItemId).append(",").append(1);
			eagleEventPageAttribute.append(eagleEyeCrrentPageAttri);
		}
    	ConfirmApi.initSingleConfirm(this, paramSubmit, new ResponseListener<ApiResponseData<InitConfirmBean>>() {
			@Override
			public void onSuccess(ApiResponseData<InitConfirmBean> reponseData) {
				// Results for a finishing page are dropped.
				if (mBaseActivityHandler == null || SelreLorBaseActivity.this == null || isFinishing()) {
					return;
				}
					// Null data is treated as an error: m_sMessage is left as it was, so
					// errorToast shows the previous text or the default.
					if (reponseData.data != null) {
						InitConfirmBean confirmData = reponseData.data;
                        //支付链接
						eagleEventAttribute.append("&result=").append(Statistics.Result.SUCC.getName());
						// Each outcome appends its result name once to the shared attribute
						// builder before sending the click_to_center event.
						Statistics.sendEagleEyeEvent("click_to_center", eagleEyeCrrentPage, System.currentTimeMillis(), eagleEventAttribute.toString(), eagleEventPageAttribute.toString());
						Message directpaySuccMsg = mBaseActivityHandler.obtainMessage(MSG_REQUEST_NEW_DIRECTPAY_SUCCESS);
						directpaySuccMsg.obj = confirmData;
						mBaseActivityHandler.sendMessage(directpaySuccMsg);
					} else {
						eagleEventAttribute.append("&result=").append(Statistics.Result.ERORR.getName());
						Statistics.sendEagleEyeEvent("click_to_center", eagleEyeCrrentPage, System.currentTimeMillis(), eagleEventAttribute.toString(), eagleEventPageAttribute.toString());
						mBaseActivityHandler.sendEmptyMessage(ERROR);
					}
			}

			@Override
			public void onFail(ApiResponseData<InitConfirmBean> reponseData) {
				if (mBaseActivityHandler == null || SelreLorBaseActivity.this == null || isFinishing()) {
					return;
				}
				m_sMessage = reponseData.message;
				eagleEventAttribute.append("&result=").append(Statistics.Result.ERORR.getName());
				Statistics.sendEagleEyeEvent("click_to_center", eagleEyeCrrentPage, System.currentTimeMillis(), eagleEventAttribute.toString(), eagleEventPageAttribute.toString());
				mBaseActivityHandler.sendEmptyMessage(ERROR);
			}

			@Override
			public void onError(ResponseListener.ErrorInfo error) {
				if (mBaseActivityHandler == null || SelreLorBaseActivity.this == null || isFinishing()) {
					return;
				}
				m_sMessage = error.getErrorMessage();
				eagleEventAttribute.append("&result=").append(Statistics.Result.ERORR.getName());
				Statistics.sendEagleEyeEvent("click_to_center", eagleEyeCrrentPage, System.currentTimeMillis(), eagleEventAttribute.toString(), eagleEventPageAttribute.toString());
				mBaseActivityHandler.sendEmptyMessage(ERROR);
			}
		});
    }

    /**
	 * 错误提示：m_sMessage为空时显示默认文案
     */
    private void errorToast() {
    	// m_sMessage is written by the request callbacks just before they post ERROR or FAILED.
    	cancelProgressDialog();
    	if(TextUtils.isEmpty(m_sMessage)){
    		JMToast.show("网络错误，稍后再试哦~");
    	}else{
    		JMToast.show(m_sMessage);
    	}
	}
    
    /**
     * Handled by authorize(), which opens the authorization page.
     */
    private static final int MSG_REQUEST_DIRECTPAY_NEEDAUTH  = 40;
    private static final int MSG_REQUEST_NEW_DIRECTPAY_SUCCESS  = 44;
    String directpay_type = "";
    
    /**
     * URL passed to the authorization page; empty by default.
     */
    String authUrl = "";
    private void authorize() {
    	cancelProgressDialog();
    	Intent urlIntent = new Intent(this, ImgURLActivity.class);
        urlIntent.putExtra(ImgURLActivity.urlExtraKey, authUrl);
        urlIntent.putExtra("eagleFP", eagleEyeCrrentPage);
        urlIntent.putExtra("eagleFPA", eagleEyeCrrentPageAttri);
        // The result returns under RESULT_FOR_AUTH_BY_BASE; the current page and its attributes go
        // along as extras.
        startActivityForResult(urlIntent, RESULT_FOR_AUTH_BY_BASE);
	}
    
    
    /**
     * 需要刷新数据的页面重载这个方法
     */
    public void refreshStatus(Object objs) {

    }

    /**
     * Set by sendSubmitReq; read by the authorization retry and the direct-pay event attributes.
     */
    protected CombinationEntity currentCombinationEntity = null;
    protected ProductInfo2 currentProductInfo = null;

    /**
     * Returns the page itself, set in onCreate; null before that.
     */
    public SelreLorBaseActivity getActivity() {
        return mActivity;
    }

    SelreLorBaseActivity mActivity;

    /**
     * Static, so one push popup is tracked across all pages; showing a new one first dismisses the
     * previous one if it is still showing.
     */
    public static PushPermissionPopup mJMPushDialog = null;

    private static void showPushDialog(final Activity activity, final String location){
        // Posted to the content view, so it runs from that view's queue once the view is attached;
        // the activity is checked again at that time.
        activity.getWindow()
                .getDecorView()
                .findViewById(android.R.id.content).post(new Runnable() {
            @Override
            public void run() {
                if ((activity != null && !activity.isFinishing())
                        && mJMPushDialog != null && mJMPushDialog.isShowing()) {
                    mJMPushDialog.dismiss();
                }
                if (activity != null && !activity.isFinishing()) {
                    Statistics.onEvent(activity, "push授权弹窗pv");
                    mJMPushDialog = new PushPermissionPopup(activity).showForLocation(location);
                    mJMPushDialog.showAtLocation(activity.getWindow().getDecorView()
                                    .<View>findViewById(android.R.id.content),
                            Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });
    }
    public void checkPushAndShowAlertDialog(String location){
        // Runs only when notifications are off, the page is not finishing and this location's
        // popup has not been shown before.
        if(this != null && !NotificationUtils.isNotificationEnabled(this) && !isFinishing()){
            SelreLorPreference JMPreference = SelreLorPreference.getInstance(this);
            if (!JMPreference.isJpushDialogShown(location)) {
                showPushDialog(this, location);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A showing push popup is dismissed first; exceptions from the default back handling are
        // swallowed.
        if(!isFinishing() && mJMPushDialog != null && mJMPushDialog.isShowing()){
            mJMPushDialog.dismiss();
        }
        try{
            super.onBackPressed();
        }catch(Exception e){

        }
    }

    private ExecutorService getExecutorService(){

    	// Rebuilt as a five-thread pool when missing or shut down; onStop's shutdownNow leads here
    	// on the next start.
    	if(threadExecutor == null || threadExecutor.isShutdown() || threadExecutor.isTerminated()){
    		threadExecutor = Executors.newFixedThreadPool(5);
    	}
    	return threadExecutor;
    }

    private void stopExecutorService(){
    	// shutdownNow interrupts running tasks; CardBaseActivity pages keep their executor across
    	// stops.
    	if(threadExecutor != null && !(this instanceof CardBaseActivity)){
    		threadExecutor.shutdownNow();
    	}
    }

    /**
     * Must be set before NEED_UpgradeAPP is posted; both upgrade dialogs read its message, text
     * and URL.
     */
    public UpgradeHandler upgradeHandler;
    private SelreLorDialog forceUpgradeDialog;
    private SelreLorDialog notForceUpgradeDialo;

	/**
	 * The dialog is built once and later calls reshow it, so its text is the one from the first
	 * build. It cannot be cancelled: Upgrade opens CheckUpgradeActivity in a new task, while
	 * Cancel exits the app.
	 */
	private void showUpgradeDlgForce() {
		if((forceUpgradeDialog == null || !forceUpgradeDialog.isShowing())){
			if(forceUpgradeDialog != null){
				forceUpgradeDialog.show();
			}else{
                forceUpgradeDialog = new SelreLorDialog(SelreLorBaseActivity.this, "新版升级提示", (upgradeHandler.getMessage() + "\n" + upgradeHandler.update_text), "升级", new SelreLorDialog.OnClickListener() {

					@Override
					public void onClick() {
					      Intent intent = new Intent();
					      if(upgradeHandler.update_url != null){
	 					     intent.putExtra("url", upgradeHandler.update_url);
	 					  }
					      intent.setClass(SelreLorBaseActivity.this,CheckUpgradeActivity.class);
	 					  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	 					  startActivity(intent);
	 					  mBaseActivityHandler.sendEmptyMessage(UpgradeAPP);
					}}, "取消", new SelreLorDialog.OnClickListener() {

						@Override
						public void onClick() {
							ActivityStackManager.getInstance().exitApp();
							Log.d("devlog", "SelreLorBaseActivity#onKeyDown(), " +
							"call exit()4");
							ImageTaskExecutor.getInstance().clearTasks();
							ServerUrls.isAppRunning = false;
						}
					});
				forceUpgradeDialog.setCancelable(false);
				forceUpgradeDialog.show();
			}
		}
	}

	/**
	 * Reshows an existing dialog, or builds a new one unless the user recently chose to wait.
	 */
	private void showUpgradeDlgNOForce () {

		if((notForceUpgradeDialo == null || !notForceUpgradeDialo.isShowing())){
			if(notForceUpgradeDialo != null){
				notForceUpgradeDialo.show();
			}else{
                SettingManager spfKEY_USER = new SettingManager(SelreLorBaseActivity.this).useDb(JmSettingConfig.DB_NAME.USER);
                // The wait choice is stored under keys suffixed with the version tag, so it holds
                // only for that version.
                if("true".equalsIgnoreCase(spfKEY_USER.getString("RemindUpgradeAfter" + ServerUrls.androidVersionTagCopy, ""))){
					// A wait chosen under 172,800 seconds (48 hours) ago suppresses the dialog: 30
					// hours later gives 108,000 s and stays quiet, 50 hours later gives 180,000 s
					// and shows it.
					long RemindStartTime =  spfKEY_USER.getLong("RemindUpgradeTime" + ServerUrls.androidVersionTagCopy,0L);
					// 两天内不再提示
					if((Calendar.getInstance().getTime().getTime() - RemindStartTime)/1000 < 172800)
				  return ;
				 }
                notForceUpgradeDialo  = new  SelreLorDialog(SelreLorBaseActivity.this, "新版升级提示", (upgradeHandler.getMessage() + "\n" + upgradeHandler.update_text), "升级", new SelreLorDialog.OnClickListener() {

					@Override
					public void onClick() {
					      Intent intent = new Intent();
					      if(upgradeHandler.update_url != null){
	 					     intent.putExtra("url", upgradeHandler.update_url);
	 					  }
					      intent.setClass(SelreLorBaseActivity.this,CheckUpgradeActivity.class);
	 					  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	 					  startActivity(intent);
	 					  mBaseActivityHandler.sendEmptyMessage(UpgradeAPP);
					}},"暂不", new SelreLorDialog.OnClickListener() {

						@Override
						public void onClick() {
                            // Saves the wait flag and the current time under the version-tagged
                            // keys read above.
                            SettingManager spfKEY_USER = new SettingManager(SelreLorBaseActivity.this).useDb(JmSettingConfig.DB_NAME.USER);
						  spfKEY_USER.putString("RemindUpgradeAfter" + ServerUrls.androidVersionTagCopy,"true");
						  spfKEY_USER.putLong("RemindUpgradeTime" + ServerUrls.androidVersionTagCopy, Calendar.getInstance().getTime().getTime());
						}
					});
				notForceUpgradeDialo.setCancelable(false);
				notForceUpgradeDialo.show();
			}
		}
	}

	/**
	 * Each lookup may return null for layouts without empty views; the show and hide methods check
	 * for that.
	 */
	private void initEmptyLayout() {

		mEmptyLayout = findViewById(R.id.empty_layout);
		if (mEmptyLayout != null) {
			// Returning true consumes every touch, so taps do not reach views behind the empty
			// state.
			mEmptyLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});}
		mLayoutEmptyContent = (LinearLayout) findViewById(R.id.empty_content);
		mImgEmpty = (ImageView) findViewById(R.id.empty_img);
		mEmptyText = (TextView) findViewById(R.id.empty_text);
		mEmptyGoto = (TextView) findViewById(R.id.empty_goto);
	}

	private boolean needWaitExit = false;
	/**
	 * Time of the last back press on the main page; 0 makes the next press a first press.
	 */
	private long exiting = 0l;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Any touch-down resets the exit timer, so a tap between two back presses starts the count
		// again.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			exiting = 0l;
		}
		boolean ret = false;
		// Exceptions during dispatch are swallowed and the event counts as unhandled.
		try {
			ret = super.dispatchTouchEvent(event);
		} catch (Exception e) {

		}
		return ret;
	}

	

	/**
	 * Payload of START_ANIMATION: the view and the animation to start on it.
	 */
	class AnimationHolder {
		public ImageView imageView;
		public AnimationSet animation;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = false;
		// A visible overlay takes any key: it is hidden and false is returned. Home hides the
		// keyboard, and a first back press passes through on any page but the main class.
		if (mDialogView != null && mDialogView.getVisibility() == View.VISIBLE) {
			cancelProgressDialog();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			hideInput();
			flag = super.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (getClass() != ActivityStackManager.mainClass) {
				flag = super.onKeyDown(keyCode, event);
			} else {
				// 两秒内连续按返回键退出应用
				if (System.currentTimeMillis() - exiting < 2000) {
					// Two back presses under 2000 ms apart exit the app. Presses at 10,000 and
					// 11,500 are 1,500 apart and exit; presses at 10,000 and 12,500 show the toast
					// again, and the second press becomes the new start.
					stopAllService();
					ImageTaskExecutor.getInstance().clearTasks();
					ServerUrls.isAppRunning = false;
	                ToolsBaseWrapper.getInstance(this).release();
	                LogManager.getInstance().logInfo("SelreLorBaseActivity", "SelreLorBaseActivity#onKeyDown(), 退出APP");
					FloatWindowManager.getInstance().hide();
					ActivityStackManager.getInstance().finishAllActivities();
	                // The process is killed 200 ms later on a separate thread, giving
	                // finishAllActivities that time to run.
	                new Thread(){
						@Override
						public void run() {
							super.run();
							try {
								Thread.sleep(200);
								ToolsHelper.d("SelreLorBaseActivity", "killProcess 执行");
								android.os.Process.killProcess(android.os.Process.myPid());
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}.start();
				} else {
					ToastUtil.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
				}
				exiting = System.currentTimeMillis();
				flag = true;
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private int mAnimationDuration = 1200;

	/**
	 * 隐藏屏幕键盘
	 */
	protected void hideInput() {
		ActivityHelper.getInstance().hideKeyboard((Activity) this);

	}

    public String mActivityType = "";

    /**
     * View info to image and image back to view info; rebuilt in onStart and filled by
     * ActivityUtils.loadImage.
     */
    Map<ImgViewInfo, ImageInfo2> mImgViewHash = null;
    private Map<ImageInfo2, ImgViewInfo> mImgInfoHash = null;

	/**
	 * 图片下载完成的回调
	 */
	protected ImageLoadCallback webImgDownListener = null;

	public ImageTaskExecutor mTaskExecutor = ImageTaskExecutor.getInstance();

	ActivityScreenTracker sensorPageStatisticer = null;

	/**
	 * Falls back to the canonical class name when the tracker has not been created.
	 */
	@Override
	public String getScreenUrl() {
		String screenUrl;
		if (sensorPageStatisticer != null) {
			screenUrl = sensorPageStatisticer.getScreenUrl();
		} else {
			screenUrl = onSchemeIsEmpty();
		}
		return screenUrl;
	}

	@Override
	public String onSchemeIsEmpty() {
		// getCanonicalName returns null for anonymous and local classes.
		return getClass().getCanonicalName();
	}

	@Override
	public JSONObject getTrackProperties() throws JSONException {
		return sensorPageStatisticer != null ? sensorPageStatisticer.getTrackProperties() : null;
	}

	@Override
	public String isReturn() {
		return sensorPageStatisticer != null ? String.valueOf(sensorPageStatisticer.getReturnFlag()) : null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Relies on onCreate having created the tracker.
		sensorPageStatisticer.onNewIntent();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Any exception from releasing the report session is ignored.
		try {
			EagleEyeReportSession.getInstance().release();
		} catch (Exception e) {
		}
	}

	public ActivityScreenTracker getSensorPageStatisticer() {
		return sensorPageStatisticer;
	}

	private void registUcBroastcast(){
	    try {
            AddressListReceiver.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void finish() {
		super.finish();
	}

}
