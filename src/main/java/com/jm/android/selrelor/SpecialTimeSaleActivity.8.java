package com.jm.android.selrelor;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jm.android.selrelor.adapter.CardTypeAdapter;
import com.jm.android.selrelor.analytics.EventTracker;
import com.jm.android.selrelor.buy.SelreLorBuyListBaseActivity;
import com.jm.android.selrelor.controls.HorizontialListView;
import com.jm.android.selrelor.controls.SelreLorCustomWebView;
import com.jm.android.selrelor.fragment.SearchFilter;
import com.jm.android.selrelor.handler.AddressUpdateHandler;
import com.jm.android.selrelor.handler.JMAdHandler;
import com.jm.android.selrelor.handler.OrderNumHandler;
import com.jm.android.selrelor.handler.ShowMoheHandler;
import com.jm.android.selrelor.model.CardItem;
import com.jm.android.selrelor.net.AddressLoader;
import com.jm.android.selrelor.net.OrderApi;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.prefs.AppConfig;
import com.jm.android.selrelor.startup.AppInitializer;
import com.jm.android.selrelor.tools.AutoRefreshTimer;
import com.jm.android.selrelor.tools.MaskUtil;
import com.jm.android.selrelor.tools.PrefUtils;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.views.AlertMessages;
import com.jm.android.selrelor.views.PrizeDialog;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.CacheManager;
import com.jm.android.jumeisdk.LoginStateHelper;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.cache.CacheRules;
import com.selrelor.notify.SocketClient;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import java.util.ArrayList;

public class SpecialTimeSaleActivity extends SelreLorBuyListBaseActivity implements
        View.OnClickListener, SearchFilter.FilterListener {

    protected PrizeDialog bannerView;
    protected View rootView;
    protected JumpableImage adImage;
    boolean backDisabled;
    protected TextView sortButton;
    protected SpecialTimePopItem popItem;
    protected SearchFilter.FilterKind filterType;
    protected String dealListPage = "1";
    protected String dealSortOrder = "1";
    protected SharedPreferences cachePrefs;
    protected Handler handler;
    protected Context context;
    protected JMAdHandler adHandler;
    protected SharedPreferences addressPreferences;
    protected AddressUpdateHandler addressHandler;
    protected String currentPage = "";
    protected String categoryKey;
    protected String extraFlag = "";
    protected String category;
    protected UrlImageView bannerImage;
    protected UrlImageView footerImage;
    protected ShowMoheHandler moheHandler = new ShowMoheHandler();
    protected LayoutInflater inflater;
    protected ArrayList<CardItem> cardItems;
    protected LinearLayout webContainer;
    protected boolean initialized = false;
    public String currentPageId;
    private String currentUid;
    private BroadcastReceiver attentionReceiver;
    boolean fromPush;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Logger.getInstance().debug("MWP", "SpecialTimeSaleActivity2 onCreate,taskid="+getTaskId());
        AppInitializer.init();
        context = this;

        // Read before super.onCreate. currentUid becomes the baseline that isUserChanged compares
        // against. Missing values fall back to "bj" and to an empty uid.
        cachePrefs = getSharedPreferences("httphead", MODE_PRIVATE);
        category = cachePrefs.getString("site", "bj");
        currentUid = cachePrefs.getString("uid", "");

        super.onCreate(savedInstanceState);

        //重置计数器
        SocketClient.sPushParamRetry=0;
        // The retry counter is reset just above, so each creation starts fetching push parameters
        // from zero retries before the link is checked.
        SocketClient.getPushParam();
        SocketClient.checkPushLink();

        // load ad
        if (getIntent().getExtras() != null) {
            // The "ad" extra controls the progress dialog. With an ad image it is shown, for
            // "categorybrand_mall" it is left as it is, and otherwise it is cancelled.
            adImage = (JumpableImage) getIntent().getExtras().get("ad");
            if (adImage != null) {
                showProgressDialog();
            }else if(!TextUtils.isEmpty(categoryKey)&&categoryKey.equals("categorybrand_mall")){
                //单独处理商城的从首页跳转进来的情况。
            }else{
                cancelProgressDialog();
            }
        }

        // An empty currentPage means the main page. Any other page hides the banner and pins the
        // sort button at 24dp square, top right, 10dp from the top and 13dp from the right.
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
        if (PrefUtils.isFirstInstall(this, SdkConfig.firstInstallKey) && AdClosedRecord.getInstance(this).getLaunchCount() <= 3
                && TextUtils.isEmpty(currentPage) && !isLogin(this)) {
            // All four must hold: first install, at most three launches, the main page and a
            // logged-out user.
            requestFirstInstallPrize();
        } else {
            Logger.getInstance().e("SpecialTimeSaleActivity", "不是第一次安装此App或者 isLogin，不能再进入领奖页面");
        }

        initViews();

        // Refreshes every 30000 ms, that is 30 seconds.
        AutoRefreshTimer.start(this, 30000L);

        String searchBg = AppConfig.getInstance(this).getString("search_bg", "");
        // A translucent status bar needs KITKAT or later. The class-name check leaves out
        // subclasses whose name lacks "SpecialTimeSaleActivity", and a search background must be
        // configured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getClass().getName().contains("SpecialTimeSaleActivity") && !TextUtils.isEmpty(searchBg)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        checkPushAndShowAlertDialog(AlertMessages.PUSH_TIP);

        IntentFilter mIntentFilter = new IntentFilter();
        // Must match the sender's action string exactly.
        mIntentFilter.addAction("com.jm.android.intent.attentionchanged");
        registerReceiver(attentionReceiver, mIntentFilter);

        //计功能数据 启动次数
        MaskUtil.report("启动次数(支持ab测试)", "启动次数(支持ab测试)","");
    }


    protected void requestFirstInstallPrize() {
        Logger.getInstance().debug("SpecialTimeSaleActivity", "requestFistInstallPrizeinfo =========================== ");
        //安装激活接口
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog();
            new Thread(new FirstInstallPrizeTask(this));
        }

    }

    protected void handleAlipayWalletIntent() {
        Logger.getInstance().debug("dr", "handleIntentFromAlipayWallet =========================== ");
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("正在连接支付宝钱包，请稍候...");
            new Thread(new AlipayWalletTask(this)).start();
        }

    }

    /**
     * Static so it can be called without an instance. It does nothing when offline or logged out.
     */
    public static void checkUnpaidOrders(Context context, Handler handler) {
        // 判断是否有未支付的订单
        if (NetworkUtils.isNetworkAvailable(context) && LoginStateHelper.isLoggedIn(context)) {
            OrderNumHandler moheHandler = new OrderNumHandler();
            OrderApi.requestOrderNum(context, moheHandler, (new UnpaidOrderCallback(context, handler, context, moheHandler)));
        }
    }

    /**
     * Stores the count itself, not a flag, in the "app" prefs. commit writes synchronously on the
     * calling thread.
     */
    public static void saveUnpaidOrderFlag(Context context, int count) {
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
        // Inflating with a null parent drops the root's own layout params, and the overload below
        // replaces them with fill-parent in both directions.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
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
        // Returning false without calling super skips the default back handling, so the activity
        // stays open while backDisabled is set.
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
     * Reports the click with source CARD and logs "click_more" with the card id. The trace enter
     * and exit calls must stay paired around the body.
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
     * goes to the mall filter when isSpecialTime is false. Otherwise it goes to filterSpecialTime
     * with "1" for brand, "2" for category or "3" for effect.
     */
    @Override
    public void onFilterItemSelected(SearchFilter.FilterKind kind, SpecialTimePopItem item) {
        popItem = item;
        filterType = kind;
        switch (kind) {
            case BRAND:
                if (!item.isSpecialTime) {
                    filterBrand(item.typeId, item.typeName);
                    EventTracker.trackEventDetail(this, "搜索分类抽屉", "搜索结果", "按品牌搜索结果", "商城商品");
                } else {
                    filterSpecialTime("1", item.typeId, item.typeName, true);
                    EventTracker.trackEventDetail(this, "搜索分类抽屉", "搜索结果", "按品牌搜索结果", "团购商品");
                }
                break;
            case CATEGORY:
                if (!item.isSpecialTime) {
                    filterCategory("", item.typeId, item.typeName);
                    EventTracker.trackEventDetail(this, "搜索分类抽屉", "搜索结果", "按分类搜索结果", "商城商品");
                } else {
                    filterSpecialTime("2", item.typeId, item.typeName, true);
                    EventTracker.trackEventDetail(this, "搜索分类抽屉", "搜索结果", "按分类搜索结果", "团购商品");
                }
                break;
            case EFFECT:
                if (!item.isSpecialTime) {
                    filterEffect(item.typeId, item.typeName);
                    EventTracker.trackEventDetail(this, "搜索分类抽屉", "搜索结果", "按功效搜索结果", "商城商品");
                } else {
                    filterSpecialTime("3", item.typeId, item.typeName, true);
                    EventTracker.trackEventDetail(this, "搜索分类抽屉", "搜索结果", "按功效搜索结果", "团购商品");
                }
                break;
        }
    }

    /**
     * The dialog is shown only when the list is non-null, no prize has been taken yet and it is
     * still the first install. Otherwise a dialog that is showing gets dismissed. An existing
     * hidden dialog is shown again with its old content, not rebuilt. An empty list builds the
     * dialog but never shows it.
     */
    protected void showPrizeInfo(ArrayList<CardItem> list) {
        if (list != null && !hasGetPrize() && PrefUtils.isFirstInstall(this, SdkConfig.firstInstallKey)) {
            if (bannerView != null && !bannerView.isShowing()) {
                bannerView.show();
            } else {
                bannerView = new PrizeDialog(SpecialTimeSaleActivity.this);
                bannerView.setTitle("新用户专享，可随机获赠一款呦~", false);

                bannerView.setButton("立即登录，领取礼物", new LoginPrizeClickListener(
                        SpecialTimeSaleActivity.this));

                if (list == null || list.size() == 0) {
                    Logger.getInstance().e("SpecialTimeSaleActivity", "showPrizeInfo error! list is null or size is 0!!");
                } else {
                    View detailView = createPrizeDialogView(list);
                    bannerView.setContentView(detailView);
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
            LoginActivity.a(this);
            overridePendingTransition(R.anim.activity_come_from_right, R.anim.activity_leave_to_left_anim);
        }
    }

    /**
     * Fills a 2x2 grid in the order left-top, right-top, left-down, right-down, and returns early
     * when the list runs out. "promo_card" and "discount_product" use bundled drawables, and any
     * other type loads from the item's image url. getType() must not be null. Exactly four items
     * fill every cell. Five or more put a placeholder in the last cell, so a list of 6 shows items
     * 0 to 2 plus the placeholder. A null or empty list returns null.
     */
    protected View createPrizeDialogView(ArrayList<CardItem> list) {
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
            inflateImageExt(list.get(0).getImageUrl(), true, false,
                    new LeftTopPrizeImageCallback(SpecialTimeSaleActivity.this, imageLeftTop));
        }

        if (list.size() < 2) {
            return prizeDetailView;
        }

        textRightTop.setText(list.get(1).getName());
        if (list.get(1).getType().equals("promo_card")) {
            imageRightTop.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.prize_cashcard));
        } else if (list.get(1).getType().equals("discount_product")) {
            imageRightTop.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.discount_product));
        } else {
            inflateImageExt(list.get(1).getImageUrl(), true, false,
                    new RightTopPrizeImageCallback(SpecialTimeSaleActivity.this, imageRightTop));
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
            inflateImageExt(list.get(2).getImageUrl(), true, false,
                    new LeftDownPrizeImageCallback(SpecialTimeSaleActivity.this, imageLeftDown));
        }

        if (list.size() == 4) {
            textRightDown.setText(list.get(3).getName());
            if (list.get(3).getType().equals("promo_card")) {
                imageRightDown.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.prize_cashcard));
            } else if (list.get(3).getType().equals("discount_product")) {
                imageRightDown.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.discount_product));
            } else {
                inflateImageExt(list.get(3).getImageUrl(), true, false,
                        new RightDownPrizeImageCallback(SpecialTimeSaleActivity.this, imageRightDown));
            }
        } else if (list.size() >= 5) {
            textRightDown.setText("更多惊喜等您揭晓");
            imageRightDown.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.prize_surprise));
        }

        return prizeDetailView;
    }

    protected void loadAds() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.notifyNetworkUnavailable(this, false);
        } else {
            if (adHandler == null) {
                adHandler = new JMAdHandler(this);
            }
            new Thread(new AdLoadTask(this));
        }
    }

    /**
     * The selection is set on the adapter at once, but the scroll is posted to the handler so it
     * runs after the current message. The adapter must be a CardTypeAdapter.
     */
    protected void selectListTab(final HorizontialListView listView, final int position) {
        if (listView == null || listView.getAdapter() == null
                || listView.getAdapter().isEmpty()) {
            return;
        }
        CardTypeAdapter adapter = (CardTypeAdapter) (listView.getAdapter());

        adapter.setSelectedPosition(position);

        handler.post(new SelectTabRunnable(this, listView, position));
    }

    /**
     * Only laid-out children can be read with getChildAt, so the position is compared against the
     * child count. Past the last child, the distance is the span from the first to the last child
     * plus (position - childCount) widths of the first child, which assumes equal widths. Example:
     * first child left 0, last child left 400, width 100, 5 children, position 7 gives 400 + 2*100
     * = 600. A child that is partly off screen scrolls by its offset from the first child.
     */
    protected void scrollListToPosition(final HorizontialListView view, int position) {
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
            final int distance = (view.getChildAt(n).getLeft() - view
                    .getChildAt(0).getLeft())
                    + (position - view.getChildCount()) * view.getChildAt(0).getWidth();
            handler.post(new ScrollPastEndRunnable(this, view, distance));
        } else if (child.getLeft() < 0
                || child.getRight() > getWindowManager()
                .getDefaultDisplay().getWidth()) {
            final int distance = view.getChildAt(position).getLeft()
                    - view.getChildAt(0).getLeft();
            handler.post(new ScrollToChildRunnable(this, view, distance));
        }

    }

    /**
     * A new handler is created on every call. When offline, the network notice is shown instead.
     */
    protected void updateAddress() {
        if (!NetworkUtils.isNetworkAvailable(this)) {

            NetworkUtils.showNetworkUnavailable(this);

        } else {
            addressHandler = new AddressUpdateHandler();
            AddressLoader.loadAddress(this, addressHandler, addressPreferences,
                    new AddressLoadCallback(this, context));
        }
    }

    protected void setupWebView(SelreLorCustomWebView webView) {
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
        // On return from the background, the "ad/page" cache entry gets an expiry of 1800, counted
        // from the server time.
        CacheManager.getInstance().setExpireTime(CacheRules.urlKeys.get("ad/page"), 1800L, AdClosedRecord.getInstance(this).getServerTime().getTime());
    }

    public void checkAppPackage() {
        if ("com.jm.android.selrelor".equals(getPackageName())&&!fromPush) {
        }
    }


    public void showHeaderImage() {
        // The banner is shown only for this package and when the page was not opened from a push.
        // fromPush stays false until setPageReady sets it.
        if ("com.jm.android.selrelor".equals(getPackageName())&&!fromPush) {
            bannerImage.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Compares the stored uid with the last seen one and then moves the baseline forward, so each
     * change is reported once. A second call returns false until the uid changes again.
     */
    private boolean isUserChanged() {
        String uid = cachePrefs.getString("uid", "");
        Logger.getInstance().debug("SpecialTimeSaleActivity", "isLoginFromGuestOrChangeLogin()->isLoginFromGuestOrChangeLogin:" + currentUid + "CurrentUserId:" + uid);
        boolean t = !currentUid.equals(cachePrefs.getString("uid", ""));
        currentUid = cachePrefs.getString("uid", "");
        return t;
    }

    protected void setPageReady(boolean fromPush) {
        this.fromPush = fromPush;
    }

    private boolean destroyed;
    /**
     * The destroyed flag makes this run at most once per instance. Only the main page (empty
     * currentPage) also shows prize info and checks unpaid orders. A currentPageId of "home" is
     * rewritten to "home_main" or "pop" before tracking. "search_draw" only changes currentPageId
     * and tracks nothing.
     */
    private void reportTabClick(){
        if (!destroyed) {
                destroyed = true;
                Log.i("cxtest", "click tab");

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
                        currentPageId="categorybrand_mall";
                }
        }
    }
}
