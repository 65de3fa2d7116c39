/*
 * Shows one 口碑 (review) detail page and, below it, a buy or wish button for the product passed in
 * through the intent. initPages reads the extras, requests the review by report_id and renders the
 * product's prices, sizes and button state. Network callbacks do not touch views themselves; they
 * post numbered messages to uiHandler, which renders or reacts on the main thread while isAlive is
 * true. renderProduct fills soldOut, hasSingleSku, selectedSku, allSizes and inStockSizes, and the
 * cart, wish, lottery and subscription paths all read these flags and lists. Results from the
 * login and subscription-settings screens come back through onActivityResult, which retries those
 * actions.
 */
package com.jm.android.selrelor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.api.SubscriptionApi;
import com.jm.android.selrelor.api.WishRequests;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.CheckLotteryHandler;
import com.jm.android.selrelor.handler.IsWishedHandler;
import com.jm.android.selrelor.handler.PraiseDetailsHandler;
import com.jm.android.selrelor.handler.SubscribeHandler;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.LotteryInfo;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.response.LotteryAddressResponse;
import com.jm.android.selrelor.statistics.EagleEyeEvent;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.selrelor.tools.TrackManager;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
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

/**
 * 口碑详情
 */
@Instrumented
@NBSInstrumented
public class PraiseDetailsActivity extends SelreLorBaseActivity {
    private TextView titleView;
    private TextView valuableView;
    private TextView nicknameView;
    private RatingBar ratingBar;
    private WebView contentWebView;
    private TextView leftButton;
    /**
     * A new handler is created before each review request and handed to the request as its
     * response object. The callbacks and renderPraiseDetail then read title, is_valuable,
     * nickname, rating, content, code and message from it.
     */
    private PraiseDetailsHandler praiseDetailsHandler;
    private SubscribeHandler subscribeHandler;
    CheckLotteryHandler checkLotteryHandler;
    private AddWishDealHandler addWishDealHandler;
    private final String logTag = "PraiseDetailsActivity";
    /**
     * onDestroy clears this flag, and uiHandler ignores every message once it is false, so a late
     * network reply cannot reach the views of a destroyed page.
     */
    private boolean isAlive = true;
    private ProductInfo2 product;
    private String reportId = "";
    private String[] sizeNames = null;
    /**
     * Index into inStockSizes or allSizes picked in a size dialog. addToCartByType resets it to 0
     * each time it starts, so it matches the dialog's pre-checked first item.
     */
    public int selectedSizeIndex = 0;
    /**
     * Activity phase set by updateSeckillState: -1 ended, 0 not started, 1 running. It stays -1
     * unless requestType is 0 and the product carries current and end times. While it is -1,
     * renderProduct never preselects a single size for non-mall products.
     */
    public int seckillState = -1;
    private UnableQuickClickTextView addShopcarView;
    /**
     * Comes from the request_code extra. 0 turns on the type-by-type buy dispatch and the phase
     * calculation, and 1 sends every buy click straight to addToCart. handleRequestType also has
     * branches for 2 and 3, and a successful lottery check sets 3.
     */
    private int requestType = -1;
    private String itemHashId;
    /**
     * renderProduct sets this together with hasSingleSku when exactly one usable size remains.
     * addToCart and the wish buttons can then skip the size dialog.
     */
    String selectedSku;
    boolean hasSingleSku = false;
    /**
     * True when no usable or in-stock size exists, when a mall product cannot be bought, or when a
     * running activity reports the product not buyable. Lottery products always end with false.
     * While it is true, addToCart only shows a toast.
     */
    private boolean soldOut = false;
    /**
     * Every size that has the required fields, whatever its stock, is kept here; it is filled only
     * for non-mall products and feeds the wish dialog. inStockSizes keeps only sizes whose
     * has_stock is not "0" and feeds the cart dialog.
     */
    ArrayList<SizesBean> allSizes;
    private ArrayList<SizesBean> inStockSizes;
    private TextView buyingPriceView;
    private TextView marketPriceView;
    private Map<String, String> paramMap = new HashMap<String, String>();
    private IsWishedHandler isWishedHandler = new IsWishedHandler();
    private String activityType;

    /**
     * Request code 9 runs the subscription check again. Request code 10 is the one uiHandler's 555
     * branch uses for login and subscription settings, and only result 1001 retries the wish
     * request with the remembered selectedSku and itemHashId, quantity 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9) {
            checkSubscription();
        }
        if (requestCode == 10 && resultCode == 1001) {
            requestAddToCart(selectedSku, itemHashId, 1);
        }

    }

    @Override
    public void initPages() {
        eagleEyeCrrentPage = "praise_detail";
        TrackManager.getInstance().track(ServerUrls.imageUploadPath + "koubei-content");
        // request_code must be read before renderProduct runs, because it decides whether the
        // activity phase is calculated at all.
        requestType = getIntent().getIntExtra("request_code", -1);
        product = (ProductInfo2) getIntent().getSerializableExtra("product_info");
        reportId = getIntent().getStringExtra("report_id");
        isPreSell = getIntent().getBooleanExtra("isPreSell", false);
        titleView = (TextView) findViewById(R.id.praise_title);
        valuableView = (TextView) findViewById(R.id.praise_valuable);
        nicknameView = (TextView) findViewById(R.id.praise_nickname);
        ratingBar = (RatingBar) findViewById(R.id.praise_rating);
        contentWebView = (WebView) findViewById(R.id.praise_content);
        addShopcarView = (UnableQuickClickTextView) findViewById(R.id.add_shopcar);
        buyingPriceView = (TextView) findViewById(R.id.buying_price);
        marketPriceView = (TextView) findViewById(R.id.market_price);

        leftButton = (TextView) findViewById(R.id.left_bt);
        leftButton.setOnClickListener(this);

        // The review request and the product render do not depend on each other. A missing
        // report_id only shows a toast, and the product part is still drawn when product_info is
        // present.
        if (!TextUtils.isEmpty(reportId)) {
            loadPraiseDetail();
        } else {
            ToastHelper.makeToast(PraiseDetailsActivity.this, "没有口碑详情信息", Toast.LENGTH_SHORT).show();
        }

        if (product != null) {
            renderProduct();
        }
    }

    @Override
    public int setModelId() {
        // The modelId extra is used when present; when it is absent (-1) the value falls back to
        // R.id.index.
        int moduleId = getIntent().getIntExtra("modelId", -1);
        if (moduleId == -1) moduleId = R.id.index;
        return moduleId;
    }

    @Override
    public int setLayoutId() {
        return R.layout.praise_details_layout;
    }

    /**
     * 渲染口碑详情
     */
    public void renderPraiseDetail() {
        // Called on the main thread from message 222 after a successful review request. A null
        // handler only shows the no-details toast.
        if (praiseDetailsHandler != null) {
            titleView.setText(praiseDetailsHandler.title);

            // The "valuable" badge shows only when is_valuable is exactly "1"; null, empty or any
            // other value hides it.
            if (!TextUtils.isEmpty(praiseDetailsHandler.is_valuable) && "1".equals(praiseDetailsHandler.is_valuable)) {
                valuableView.setVisibility(View.VISIBLE);
            } else {
                valuableView.setVisibility(View.GONE);
            }
            nicknameView.setText(praiseDetailsHandler.nickname);

            // A rating that Float cannot parse, such as "4星", leaves the bar at its previous value
            // and does not stop the render. A value like "4.5" sets 4.5 stars.
            try {
                ratingBar.setRating(Float.valueOf(praiseDetailsHandler.rating));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (praiseDetailsHandler.content != null && !"".equals(praiseDetailsHandler.content)) {
                // The review HTML is shown with scripting off and automatic window opening
                // blocked. Zoom controls, overview mode and the single-column layout make wide
                // markup fit the screen width.
                contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
                contentWebView.getSettings().setSupportZoom(true);
                contentWebView.getSettings().setBuiltInZoomControls(true);
                contentWebView.getSettings().setJavaScriptEnabled(false);
                contentWebView.getSettings().setLoadWithOverviewMode(true);
                contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                // 直接加载 HTML 内容
                if (!(contentWebView instanceof WebView)) {
                    contentWebView.loadDataWithBaseURL(null, praiseDetailsHandler.content, "text/html", "utf-8", null);
                } else {
                    // A null base URL and a null history URL mean relative links in the review
                    // HTML have no server to resolve against. The content is read as UTF-8
                    // text/html.
                    WebviewInstrumentation.loadDataWithBaseURL(contentWebView, null, praiseDetailsHandler.content, "text/html", "utf-8", null);
                }
                SensorsDataAutoTrackHelper.loadDataWithBaseURL2(contentWebView, null, praiseDetailsHandler.content, "text/html", "utf-8", null);
            } else {
                // Empty or null content counts as a failed request. Message 333 only logs, so the
                // title, badge, nickname and rating already set stay on screen.
                uiHandler.sendEmptyMessage(333);
            }
        } else {
            ToastHelper.makeToast(PraiseDetailsActivity.this, "没有口碑详情信息", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 点击事件
     */
    @Override
    protected void onClickListener(int viewId) {

        // The left button closes the page. For add_shopcar, a click that comes too soon after the
        // previous one only shows a toast.
        if (viewId == R.id.left_bt) {
            PraiseDetailsActivity.this.finish();
        } else if (viewId == R.id.add_shopcar) {// 加入购物车
            if (addShopcarView.isClickTooFast()) {
                showToastMsg("正在提交，不要心急哟");
            } else {
                // With requestType 0 the product type picks the route. Lottery items need a login
                // and then a lottery-stage check, seckill items are gated by seckillState, and
                // deal, promo-card, pop, luxury and all other types go to addToCart. A requestType
                // other than 0 or 1 ignores the click.
                if (requestType == 0) {
                    if (product.getTypeEnum().isDeal()) {
                        addToCart();
                    } else if (product.getTypeEnum().isPromoCard()) {
                        addToCart();
                    } else if (product.getTypeEnum().isLottery()) {
                        if (isLogin(PraiseDetailsActivity.this)) {
                            checkLottery(product.getHashId());
                        } else {
                            alertDialog(AppConstants.tipTitle, "您还没有登录，请登录", LoginActivity.class);
                        }
                    } else if (product.getTypeEnum().isPop()) {
                        addToCart();
                    } else if (product.getTypeEnum().isSecKill()) {
                        // Example: the end time is later than the current time but the start time
                        // is still ahead, so updateSeckillState gives 0. The click then shows
                        // "活动未开始" and nothing is added.
                        if (seckillState == -1) {
                            ToastHelper.makeToast(PraiseDetailsActivity.this, "活动已结束", Toast.LENGTH_SHORT).show();
                        } else if (seckillState == 0) {
                            ToastHelper.makeToast(PraiseDetailsActivity.this, "活动未开始", Toast.LENGTH_SHORT).show();
                        } else {
                            addToCart();
                        }
                    } else if (product.getTypeEnum().isLuxury()) {
                        addToCart();
                    } else {
                        addToCart();
                    }
                } else if (requestType == 1) {
                    addToCart();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the page dead so queued uiHandler messages are ignored, then closes any progress
        // dialog left open by a pending request.
        isAlive = false;
        cancelProgressDialog();
    }

    /**
     * 加载口碑详情
     */
    public void loadPraiseDetail() {
        // Without a connection nothing is requested and no progress dialog appears; only the
        // no-network notice is shown.
        if (NetworkUtils2.isNetworkAvailable(PraiseDetailsActivity.this)) {
            showProgressDialog("正在加载，请稍候...");
            String base_url = ServerUrls.koubeiAjaxDefaultUrl;
            // The configured review host is switched from http to https before the request is
            // built.
            base_url = base_url.replace("http://", "https://");
            String uri = "report_info.json";
            Map<String, String> apiParamsMap = new HashMap<String, String>();
            // The POST body carries report_id and from=mobile, and caching is disabled, so every
            // visit fetches fresh data.
            apiParamsMap.put("report_id", reportId);
            apiParamsMap.put("from","mobile");
            LogManager.getInstance().logInfo("reportId", "" + reportId);
            // A fresh handler for each call means a repeated request never renders fields left
            // over from an earlier response.
            praiseDetailsHandler = new PraiseDetailsHandler();
            new ApiBuilder(base_url, uri).setMethodType(ApiTool.MethodType.POST)
                    .setParams(apiParamsMap).setUseCache(false)
                    .setTag(logTag).setListener(new ApiListener() {
                @Override
                public void onSuccess() {
                    // Replies that arrive after the page has begun finishing are dropped, so no
                    // message or dialog reaches a closing activity.
                    if (PraiseDetailsActivity.this != null && uiHandler != null && !PraiseDetailsActivity.this.isFinishing()) {
                        m_sMessage = praiseDetailsHandler.message;
                        // Only response code "1" leads to rendering (222). Any other code posts
                        // 333, while onFail and onError post 444. All three copy the server
                        // message into m_sMessage first.
                        if (!TextUtils.isEmpty(praiseDetailsHandler.code) && "1".equals(praiseDetailsHandler.code)) {
                            uiHandler.sendMessage(uiHandler.obtainMessage(222));
                        } else
                            uiHandler.sendMessage(uiHandler.obtainMessage(333));
                        cancelProgressDialog();
                    }
                }

                @Override
                public void onFail() {
                    if (PraiseDetailsActivity.this != null && uiHandler != null && !PraiseDetailsActivity.this.isFinishing()) {
                        m_sMessage = praiseDetailsHandler.message;
                        uiHandler.sendMessage(uiHandler.obtainMessage(444));
                        cancelProgressDialog();
                    }
                }

                @Override
                public void onError() {
                    if (PraiseDetailsActivity.this != null && uiHandler != null && !PraiseDetailsActivity.this.isFinishing()) {
                        m_sMessage = praiseDetailsHandler.message;
                        uiHandler.sendMessage(uiHandler.obtainMessage(444));
                        cancelProgressDialog();
                    }
                }
            }).setNetResponse(praiseDetailsHandler).build().signRequest();
        } else {
            NetworkUtils2.notifyNoNetwork(PraiseDetailsActivity.this);
        }
    }

    /**
     * Main-thread dispatcher for network results, keyed by message code. 444 and 333 only log, 222
     * renders the review, 7 plays the wish-added animation, 8 shows the server message in a
     * dialog, 4 shows a toast and runs handleRequestType, and 555 routes to login or subscription
     * settings.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The progress dialog is closed before the isAlive check, so it closes for every
            // message, even on a dead page.
            cancelProgressDialog();
            if (isAlive) {
                switch (msg.what) {
                    case 444:
                        LogManager.getInstance().logError(logTag, "网络异常错误");
                        break;

                    case 333:
                        LogManager.getInstance().logError(logTag, "请求失败");
                        break;
                    case 4:
                        // The toast text depends on activityType. "subscription" says the item is
                        // no longer valid; anything else, including null, says its details were
                        // not found.
                        if (activityType != null && !activityType.equals("")
                                && activityType.equals("subscription")) {
                            ToastHelper.makeToast(PraiseDetailsActivity.this,
                                    AppConstants.tipTitle + ":该商品已失效.", Toast.LENGTH_SHORT).show();
                        } else
                            ToastHelper.makeToast(PraiseDetailsActivity.this,
                                    AppConstants.tipTitle + ":暂时没有找到该商品详情.", Toast.LENGTH_SHORT).show();

                        handleRequestType(requestType);
                        break;
                    case 222:
                        renderPraiseDetail();
                        LogManager.getInstance().logInfo(logTag, "请求成功");
                        break;

                    case 7:
                        showAddWishDealAnim();
                        break;
                    case 8:
                        alertCustomeDialog(PraiseDetailsActivity.this,
                                AppConstants.tipTitle, m_sMessage, "确定",
                                new SelreLorDialog.OnClickListener() {

                                    @Override
                                    public void onClick() {
                                    }
                                }, null, null);
                        break;
                    case 555:
                        // Branches are checked in order. The shared code 40000 opens login for
                        // request 10. Otherwise a wish handler code of 31400, or a subscription
                        // reply of 31500, opens subscription settings for request 10, and the
                        // second also passes phone=false. Any other code does nothing.
                        if (code == 40000) {
                            LoginActivity.toLoginActivity(
                                    PraiseDetailsActivity.this, 10);
                        } else if ((addWishDealHandler != null && addWishDealHandler.code == 31400)) {
                            Intent intent = new Intent(PraiseDetailsActivity.this, SubSetActivity.class);
                            intent.putExtra("ifshowDialog", false);
                            startActivityForResult(intent, 10);
                        } else if ((subscribeHandler) != null && code != 0
                                && code == 31500) {
                            Intent intent = new Intent(PraiseDetailsActivity.this, SubSetActivity.class);
                            intent.putExtra("ifshowDialog", false);
                            intent.putExtra("phone", false);
                            startActivityForResult(intent, 10);
                        }
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before and ends after the base onCreate, so the measurement covers the
        // whole of creation.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        // The analytics session resumes inside the performance timing window for the resume step.
        super.onResume();
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the analytics session that onResume started.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        // The state monitor learns the page started before the base onStart runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Comes from the isPreSell extra and defaults to false.
     */
    private boolean isPreSell = false;

    private void renderProduct() {
        // The status layout is hidden first. The prices, the size lists, the sold-out and
        // preselection flags, and finally the button are then set from the product.
        findViewById(R.id.status_layout).setVisibility(View.GONE);
        // The phase is calculated only for requestType 0. For other request types seckillState
        // stays -1, so non-mall products never get a preselected size.
        if (requestType == 0) {
            updateSeckillState();
        }

        // Only WISH, EXPIRED and ONSELL set the sale price text; other statuses keep what the
        // layout holds. For WISH the price shows only when isPublishedPrice is "1". Otherwise a
        // placeholder appears, at 14sp on screens with a density below 2.0.
        switch (product.getStatus()) {
            case WISH:

                /**
                 * 未出售，但已公布价格，显示售价
                 */
                if ("1".equals(product.getIsPublishedPrice())) {
                    buyingPriceView.setText(formatPriceWithYuan(product.getSalePrice()));
                } else if (metrics.density < 2.0f) {//低密度屏幕
                    buyingPriceView.setTextSize(14);
                    buyingPriceView.setText("售价即将揭晓");
                } else {//高密度屏幕
                    buyingPriceView.setText("售价即将揭晓");
                }

                break;
            case EXPIRED:
            case ONSELL:
                buyingPriceView.setText(formatPriceWithYuan(product.getSalePrice()));
                break;
        }

        String producedPrice = formatPriceWithYuan(product.getMarketPrice());
        SpannableStringBuilder style = new SpannableStringBuilder(producedPrice);
        // The span covers the whole formatted market price, so the full text, including the
        // currency suffix, is struck through.
        style.setSpan(new StrikethroughSpan(), 0, producedPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        marketPriceView.setText(style);

        /**
         * 售价或市场价为 -1 时隐藏价格
         */
        if (product.getSalePrice().contains("-1") || product.getMarketPrice().contains("-1")) {
            // The test is a substring match. A sale or market price of "-1" or "-1.00" hides both
            // prices, and so does any value that contains "-1", such as "-12".
            marketPriceView.setVisibility(View.GONE);
            buyingPriceView.setVisibility(View.GONE);
        }

        // Non-mall products build both an all-size list and an in-stock list. Mall products build
        // only the in-stock list and are handled here only when canBuy is true.
        if (!product.getTypeEnum().isMall()) {
            List<SizesBean> sizes = product.getSizes();
            if (sizes == null || sizes.size() == 0) {
                soldOut = true;
            } else {
                boolean needs2RowsSize = false;
                allSizes = new ArrayList<SizesBean>();
                inStockSizes = new ArrayList<SizesBean>();
                SizesBean size;
                for (int i = 0; i < sizes.size(); i++) {
                    size = sizes.get(i);
                    // With a single size the name may be blank; with several, each size also needs
                    // a name. has_stock must be non-empty either way. Example: {sku "a", name "",
                    // has_stock "3"} is kept when alone but skipped when it sits among two sizes.
                    if (sizes.size() == 1) {
                        if (TextUtils.isEmpty(size.getSku()) || TextUtils.isEmpty(size.getHas_stock())) {
                            continue;
                        }
                    } else {
                        if (TextUtils.isEmpty(size.getSku()) || TextUtils.isEmpty(size.getName()) || TextUtils.isEmpty(size.getHas_stock())) {
                            continue;
                        }
                    }
                    allSizes.add(size);
                    // Any has_stock value other than "0" counts as in stock, so "1", "5" and "yes"
                    // all qualify.
                    if (size.getHas_stock() != null && !"0".equals(size.getHas_stock())) {
                        inStockSizes.add(size);
                    }
                    String sizeName = size.getName();
                    // needs2RowsSize becomes true once any kept name is longer than 4 characters.
                    // "XXXXXL" (6 characters) turns it on; "XXL" does not.
                    if (!TextUtils.isEmpty(sizeName) && sizeName.length() > 4) {
                        needs2RowsSize = true;
                    }
                    // Each kept size has its choice flag cleared, so no earlier selection carries
                    // over into the size layout.
                    size.setChoice(false);
                }

                if (null == inStockSizes || inStockSizes.size() < 0) {
                    // nothing
                } else {
                    // While the activity is running and the product reports it cannot be bought,
                    // every kept size has its has_stock set to "0" and the product is marked sold
                    // out. inStockSizes was built before this step.
                    if (seckillState == 1 && !product.canBuy()) {// 活动进行时而且不可购买
                        markSizesOutOfStock(allSizes);
                        soldOut = true;
                    }
                }

                // For WISH every kept size counts and stock is ignored, because the wish path
                // offers allSizes. A single size is preselected only when the phase is not -1.
                // Statuses other than WISH and ONSELL leave soldOut as it is.
                if (product.getStatus().isWish()) {
                    if (allSizes == null || allSizes.size() == 0) {
                        soldOut = true;
                    } else {
                        soldOut = false;
                        sizeNames = new String[allSizes.size()];
                        for (int i = 0; i < allSizes.size(); i++) {
                            sizeNames[i] = allSizes.get(i).getName();
                        }

                        /**
                         * 活动未结束时，只有一个规格则直接选中
                         */
                        if (seckillState != -1) {
                            if (allSizes.size() == 1) {
                                hasSingleSku = true;
                                selectedSku = allSizes.get(0).getSku();
                            } else {
                                applySizeLayout(allSizes, needs2RowsSize);
                            }
                        }
                    }
                } else if (product.getStatus().isOnSell()) {
                    // For ONSELL only in-stock sizes count. Example: S with has_stock "0" and M
                    // with "5" give inStockSizes [M]. With seckillState 1, M's sku is preselected
                    // and addToCart skips the dialog.
                    if (inStockSizes == null || inStockSizes.size() == 0) {
                        soldOut = true;
                    } else {
                        soldOut = false;
                        sizeNames = new String[inStockSizes.size()];
                        for (int i = 0; i < inStockSizes.size(); i++) {
                            sizeNames[i] = inStockSizes.get(i).getName();
                        }

                        /**
                         * 活动未结束时，只有一个有货规格则直接选中
                         */
                        if (seckillState != -1) {
                            if (inStockSizes.size() == 1) {
                                hasSingleSku = true;
                                selectedSku = inStockSizes.get(0).getSku();
                            } else {
                                applySizeLayout(allSizes, needs2RowsSize);
                            }
                        }
                    }
                }
            }
        } else if (product.getTypeEnum().isMall() && product.canBuy()) {
            // Mall products use the same field filter but depend only on stock. A single in-stock
            // size is preselected whatever seckillState is.
            List<SizesBean> sizes = product.getSizes();
            if (sizes == null || sizes.size() == 0) {
                soldOut = true;
            } else {
                boolean needs2RowsSize = false;

                inStockSizes = new ArrayList<SizesBean>();
                SizesBean size;
                for (int i = 0; i < sizes.size(); i++) {
                    size = sizes.get(i);
                    if (sizes.size() == 1) {
                        if (TextUtils.isEmpty(size.getSku()) || TextUtils.isEmpty(size.getHas_stock())) {
                            continue;
                        }
                    } else {
                        if (TextUtils.isEmpty(size.getSku()) || TextUtils.isEmpty(size.getName()) || TextUtils.isEmpty(size.getHas_stock())) {
                            continue;
                        }
                    }

                    if (size.getHas_stock() != null && !"0".equals(size.getHas_stock())) {
                        inStockSizes.add(size);
                    }
                    String sizeName = size.getName();
                    if (!TextUtils.isEmpty(sizeName) && sizeName.length() > 4) {
                        needs2RowsSize = true;
                    }
                    size.setChoice(false);
                }

                if (inStockSizes == null || inStockSizes.size() == 0) {
                    soldOut = true;
                } else {
                    soldOut = false;
                    sizeNames = new String[inStockSizes.size()];
                    for (int i = 0; i < inStockSizes.size(); i++) {
                        sizeNames[i] = inStockSizes.get(i).getName();
                    }

                    if (inStockSizes.size() == 1) {
                        hasSingleSku = true;
                        selectedSku = inStockSizes.get(0).getSku();
                    } else {
                        applySizeLayout(allSizes, needs2RowsSize);
                    }
                }
            }
        } else { // 商城商品不可购买时显示已抢光
            // A mall product that cannot be bought is sold out, whatever its sizes.
            soldOut = true;
        }

        if (product.getTypeEnum().isLottery()) {
            // Lottery products always end here with soldOut false, whatever their sizes say.
            soldOut = false;
        }

        // The button is bound last so that it reflects the final type and status.
        bindBuyButton(addShopcarView);
    }

    private void markSizesOutOfStock(List<SizesBean> allSizes) {
        // Sets has_stock to "0" on every size in the given list; the parameter name hides the
        // allSizes field.
        for (SizesBean sizesBean : allSizes) {
            sizesBean.setHas_stock("0");
        }
    }

    /**
     * 根据时间计算活动状态：-1 已结束，0 未开始，1 进行中
     */
    public void updateSeckillState() {
        // Needs a non-empty current time and end time; otherwise seckillState is left unchanged.
        // Values are parsed as int, and a failed parse leaves them at 0. Example: current 100, end
        // 200, start 150 gives 0; current 160 gives 1; current 250 gives -1.
        if (product.getCurrentTime() != null && !"".equals(product.getCurrentTime()) && product.getEndTime() != null
                && !"".equals(product.getEndTime())) {

            long currentTime = 0;
            long endTime = 0;
            long startTime = 0;
            try {
                // The end time is parsed first. If it cannot be parsed, the current time is never
                // parsed either, both stay 0, and the state becomes -1.
                endTime = Integer.parseInt(product.getEndTime());
                currentTime = Integer.parseInt(product.getCurrentTime());
            } catch (Exception e) {
            }
            if (endTime > currentTime) {// 结束时间大于当前时间：1 仍在活动时间内，否则 -1 已结束
                seckillState = 1;
            } else {
                seckillState = -1;
            }

            // A non-empty start time can change the state to 0. Seckill products take
            // getSecondKillTime as their start instead of getStartTime. If that value fails to
            // parse, the start stays 0 and only the end comparison counts.
            if (product.getStartTime() != null && !"".equals(product.getStartTime())) {
                try {
                    if (product.getTypeEnum().isSecKill()) {
                        startTime = Integer.parseInt(product.getSecondKillTime());
                    } else {
                        startTime = Integer.parseInt(product.getStartTime());
                    }
                } catch (Exception e) {
                }
                if (currentTime < startTime) { // 当前时间小于开始时间：0 未开始
                    seckillState = 0;
                } else {
                    if (endTime > currentTime) {
                        seckillState = 1;
                    } else {
                        seckillState = -1;
                    }
                }
            }
        }
    }


    public void applySizeLayout(List<SizesBean> sizes, boolean needs2RowsSize) {
    }


    /**
     * 加入购物车
     */
    private void addToCart() {
        // A null product does nothing, and a sold-out product only shows a toast. A preselected
        // single sku goes into the cart at once with quantity 1, tagged with this page for event
        // tracking; otherwise the in-stock size path decides.
        if (product != null) {
            if (soldOut) {
                showToastMsg("此商品已抢光");
            } else {
                if (hasSingleSku && selectedSku != null) {
                    String hashId = product.getHashId();
                    product.setSelectedSku(selectedSku);
                    EagleEyeEvent eagleEyeEvent = new EagleEyeEvent();
                    eagleEyeEvent.eagleEventPage = eagleEyeCrrentPage;
                    product.setEyeEvent(eagleEyeEvent);
                    addToShopcar(product, 1);
                } else {
                    addToCartByType(0);
                }
            }
        }
    }

    private void addToCartByType(int choiced) {
        // Reset so that confirming the dialog without tapping uses index 0, the item that
        // setSingleChoiceItems pre-checks.
        selectedSizeIndex = 0;
        if (choiced == 0) {
            // A null inStockSizes, as left by a product without usable sizes or one that was never
            // rendered, makes this path do nothing.
            if (inStockSizes != null) {
                if (inStockSizes.size() == 1) {
                    String hashId = product.getHashId();
                    product.setSelectedSku(inStockSizes.get(0).getSku());
                    EagleEyeEvent eagleEyeEvent = new EagleEyeEvent();
                    eagleEyeEvent.eagleEventPage = eagleEyeCrrentPage;
                    product.setEyeEvent(eagleEyeEvent);
                    addToShopcar(product, 1);
                } else {
                    // The dialog lists in-stock size names in list order. The chosen index maps
                    // back to the same position in inStockSizes when 完成 is pressed, and 取消 only
                    // closes the dialog.
                    final String[] items = new String[inStockSizes.size()];
                    for (int i = 0; i < inStockSizes.size(); i++) {
                        items[i] = inStockSizes.get(i).getName();
                    }

                    new AlertDialog.Builder(this).setTitle("选择种类")
                            .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    selectedSizeIndex = which;
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }).setPositiveButton("完成", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int whichButton) {
                            String productId = product.getHashId();
                            product.setSelectedSku(inStockSizes.get(selectedSizeIndex).getSku());
                            EagleEyeEvent eagleEyeEvent = new EagleEyeEvent();
                            eagleEyeEvent.eagleEventPage = "praise_detail";
                            product.setEyeEvent(eagleEyeEvent);
                            addToShopcar(product, 1);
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
        } else if (choiced == 1) {
            // Wish path over allSizes. A lone size is requested at once. The item id falls back to
            // "" when null, because requestAddToCart passes it on as the hash id.
            if (allSizes.size() == 1) {
                String productId = product.getItemId();
                if (productId == null) {
                    productId = "";
                }
                requestAddToCart(allSizes.get(0).getSku(), productId, 1);
            } else {
                // Same dialog pattern as the cart path, but it lists every size, in stock or not,
                // and confirming sends a wish request rather than a cart add.
                final String[] items = new String[allSizes.size()];
                for (int i = 0; i < allSizes.size(); i++) {
                    items[i] = allSizes.get(i).getName();
                }

                new AlertDialog.Builder(this).setTitle("选择种类")
                        .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                selectedSizeIndex = which;
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String productId = product.getItemId();
                        if (productId == null) {
                            productId = "";
                        }
                        requestAddToCart(allSizes.get(selectedSizeIndex).getSku(), productId, 1);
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

    /**
     * 底部购买状态
     */
    private void bindBuyButton(TextView buyBt) {
        GOODS_TYPE mProductType = product.getTypeEnum();

        // Deal and Pop products: WISH gets an add-to-wish button, and ONSELL, EXPIRED, SOLDOUT and
        // OFFSHELF go to bindExpiredButton. Other statuses leave the button as the layout set it.
        if (mProductType.isDeal() || mProductType.isPop()) {// Deal 或 Pop 商品
            switch (product.getStatus()) {
                case WISH: // 心愿单 加入心愿单
                    // Combination products hide the button, but the text, background and listener
                    // below are still applied to it.
                    if (product.isCombination()) {// 套餐商品不显示按钮
                        buyBt.setVisibility(View.GONE);
                    }

                    buyBt.setEnabled(true);
                    buyBt.setText("加入心愿单");
                    buyBt.setBackgroundResource(R.drawable.product_detail_buy_button_bg_selector);

                    buyBt.setOnClickListener(new View.OnClickListener() {// 加入心愿单监听器

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View arg0) {
                            NBSActionInstrumentation.onClickEventEnter(arg0, this);
                            // The fast-click guard applies only when the view is an
                            // UnableQuickClickTextView. Both tracking exit calls run before the
                            // early return so that every enter call gets its matching exit.
                            if (arg0 instanceof UnableQuickClickTextView) {
                                UnableQuickClickTextView buyBt = (UnableQuickClickTextView) arg0;
                                if (buyBt.isClickTooFast()) {
                                    showToastMsg("正在提交，不要心急哟");
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                                    return;
                                }

                            }

                            // A preselected single sku is sent as a wish straight away; otherwise
                            // the all-size wish dialog opens.
                            if (hasSingleSku && selectedSku != null) {
                                String productId = product.getItemId();
                                if (productId == null) {
                                    productId = "";
                                }
                                requestAddToCart(selectedSku, productId, 1);
                            } else {
                                addToCartByType(1);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                        }

                    });
                    break;
                case ONSELL:
                case EXPIRED:
                case SOLDOUT:
                case OFFSHELF:
                    bindExpiredButton(buyBt);
                    break;
            }
        } else { /* 其他类型 */
            // Types other than Deal and Pop only distinguish unavailable (sold out, off shelf,
            // expired), which gets a disabled grey 已抢光 button, from anything else.
            if (product.getStatus().isSoldOut() || product.getStatus().isOffShelf() || product.getStatus().isExpired()) { // 已抢光
                buyBt.setText("已抢光");
                buyBt.setEnabled(false);
                buyBt.setBackgroundResource(R.drawable.product_detail_buy_button_bg_disable);
                buyBt.setTextColor(0xFF5A5A5A);
            } else { // 在售：立即抢购
                buyBt.setEnabled(true);
                buyBt.setText("立即抢购");
                // Passing the activity as the listener sends the click through onClickListener's
                // add_shopcar branch, because this is addShopcarView.
                buyBt.setOnClickListener(this);
                buyBt.setBackgroundResource(R.drawable.product_detail_buy_button_bg_selector);
            }
        }
    }

    /**
     * 在售、已过期、已抢光、已下架状态的按钮处理
     */
    private void bindExpiredButton(TextView buyBt) {
        // When the discount extra is true, the button is hidden for every status.
        if (getIntent().getExtras().getBoolean("discount", false)) {// discount 为 true 时隐藏按钮
            buyBt.setVisibility(View.GONE);
        } else {
            buyBt.setVisibility(View.VISIBLE);
            // requestType 0 gets buttons specific to each status. Any other request type only
            // separates unavailable from buyable. Under requestType 0, an OFFSHELF status matches
            // none of the branches and keeps the button's previous setup.
            if (requestType == 0) {
                if (product.getStatus().isWish()) { // 未开售，加入心愿单
                    buyBt.setEnabled(true);
                    buyBt.setText("加入心愿单");
                    buyBt.setBackgroundResource(R.drawable.product_detail_buy_button_bg_selector);

                    buyBt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View arg0) {
                            NBSActionInstrumentation.onClickEventEnter(arg0, this);
                            if (arg0 instanceof UnableQuickClickTextView) {
                                UnableQuickClickTextView buyBt = (UnableQuickClickTextView) arg0;
                                if (buyBt.isClickTooFast()) {
                                    showToastMsg("正在提交，不要心急哟");
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                                    return;
                                }

                            }

                            if (hasSingleSku && selectedSku != null) {
                                String productId = product.getItemId();
                                if (productId == null) {
                                    productId = "";
                                }
                                requestAddToCart(selectedSku, productId, 1);
                            } else {
                                addToCartByType(1);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                        }

                    });

                } else if (product.getStatus().isOnSell()) {// 在售： 立即抢购
                    // The same cart route as the non-Deal buy button: the click goes to
                    // onClickListener.
                    buyBt.setEnabled(true);
                    buyBt.setText("立即抢购");
                    buyBt.setOnClickListener(this);
                    buyBt.setBackgroundResource(R.drawable.product_detail_buy_button_bg_selector);
                } else if (product.getStatus().isSoldOut()) { // 已抢光
                    buyBt.setText("已抢光");
                    buyBt.setEnabled(false);
                    buyBt.setBackgroundResource(R.drawable.product_detail_buy_button_bg_disable);
                    buyBt.setTextColor(0xFF5A5A5A);
                } else if (product.getStatus().isExpired()) { // 已过期：Deal 商品且非全球购、非套餐时显示开售提醒

                    // An expired product gets a sale-reminder button only when it is a deal item
                    // that is neither global nor a combination. The reminder runs
                    // checkSubscription; all other expired products show the disabled sold-out
                    // look.
                    if (product.getTypeEnum().isDeal() && !product.isGlobal() && !product.isCombination()) {
                        buyBt.setEnabled(true);
                        buyBt.setText("开售提醒");
                        buyBt.setBackgroundResource(R.drawable.product_detail_buy_button_bg_selector);
                        buyBt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View arg0) {
                                NBSActionInstrumentation.onClickEventEnter(arg0, this);
                                if (arg0 instanceof UnableQuickClickTextView) {
                                    UnableQuickClickTextView buyBt = (UnableQuickClickTextView) arg0;
                                    if (buyBt.isClickTooFast()) {
                                        showToastMsg("正在提交，不要心急哟");
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                                        return;
                                    }

                                }
                                checkSubscription();
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                            }

                        });
                    } else {
                        buyBt.setText("已抢光");
                        buyBt.setEnabled(false);
                        buyBt.setBackgroundResource(R.drawable.product_detail_buy_button_bg_disable);
                        buyBt.setTextColor(0xFF5A5A5A);
                    }
                }
            } else {
                if (product.getStatus().isSoldOut() || product.getStatus().isOffShelf() || product.getStatus().isExpired()) { // 已抢光
                    buyBt.setText("已抢光");
                    buyBt.setEnabled(false);
                    buyBt.setBackgroundResource(R.drawable.product_detail_buy_button_bg_disable);
                    buyBt.setTextColor(0xFF5A5A5A);
                } else { // 在售：立即抢购
                    buyBt.setEnabled(true);
                    buyBt.setText("立即抢购");
                    buyBt.setOnClickListener(this);
                    buyBt.setBackgroundResource(R.drawable.product_detail_buy_button_bg_selector);
                }
            }
        }
    }

    /**
     * 加入心愿单
     */
    private void requestAddToCart(String sku, String hashId, final int quantity) {
        // Adds the sku to the wish list through WishRequests.addWishForItem; nothing happens when
        // the product id is null. The handler is created once and reused, so uiHandler's 555
        // branch can still read its code after an error.
        final String productId = product.getProductId();
        if (null != productId) {
            if (null == addWishDealHandler) {
                addWishDealHandler = new AddWishDealHandler();
            }
            // Success posts 7, fail posts 333 and error posts 555. Each is posted only while
            // isHandlerValid(uiHandler) holds, and the handler's code and message are first copied
            // into m_code and m_sMessage.
            ApiRequest.ApiWithParamListener listener = new ApiRequest.ApiWithParamListener() {

                @Override
                public void onSuccess(BaseJsonData response) {
                    if (isHandlerValid(uiHandler)) {
                        m_code = addWishDealHandler.code + "";
                        m_sMessage = addWishDealHandler.message;
                        uiHandler.sendMessage(uiHandler.obtainMessage(7));
                    }

                }

                @Override
                public void onFail(BaseJsonData response) {
                    if (isHandlerValid(uiHandler)) {
                        m_code = addWishDealHandler.code + "";
                        m_sMessage = addWishDealHandler.message;
                        uiHandler.sendMessage(uiHandler.obtainMessage(333));
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (isHandlerValid(uiHandler)) {
                        m_code = addWishDealHandler.code + "";
                        m_sMessage = addWishDealHandler.message;
                        uiHandler.sendMessage(uiHandler.obtainMessage(555));
                    }
                }
            };
            WishRequests.addWishForItem(this, addWishDealHandler, sku, hashId, quantity,
                    listener);
        }
    }

    /**
     * 查看是否订阅了
     */
    private void checkSubscription() {
        if (product != null) {
            // Reads the isSub flag from the "subset" preferences.
            SharedPreferences subPreferences = getSharedPreferences("subset", 32768);
            if (subPreferences != null) {
                boolean ifSubPhone = subPreferences.getBoolean("isSub", false);
                // A true flag submits the subscription at once. False or missing opens
                // subscription settings with phone=false; that screen is started without asking
                // for a result, so nothing runs again on its own when it closes.
                if (ifSubPhone) {
                    subscribeProduct(product.getProductId());
                } else {
                    Intent intend = new Intent(
                            PraiseDetailsActivity.this, SubSetActivity.class);
                    intend.putExtra("phone", false);
                    startActivity(intend);
                }
            }
        }
    }

    /**
     * 查询抽奖状态
     */
    private void checkLottery(String hashId) {
        // A null hash id does nothing, and without a connection only the no-network alert appears.
        // Otherwise lottery/user_lottery_stage.json is posted over https with hash_id.
        if (hashId != null) {
            if (!NetworkUtils2.isNetworkAvailable(PraiseDetailsActivity.this)) {
                NetworkUtils2.alertNoNetwork(PraiseDetailsActivity.this, false);
            } else {
                checkLotteryHandler = new CheckLotteryHandler();
                showProgressDialog("正在加载，请稍侯...");
                String base_url = ServerUrls.defaultMobileApiUrl;
                base_url = base_url.replace("http://", "https://");
                String uri = "lottery/user_lottery_stage.json";
                Map<String, String> apiParamsMap = new HashMap<String, String>();
                apiParamsMap.put("hash_id", hashId);
                new ApiBuilder(base_url, uri).setMethodType(ApiTool.MethodType.POST)
                        .setParams(apiParamsMap).setUseCache(false)
                        .setTag(logTag).setListener(new ApiListener() {
                    @Override
                    public void onSuccess() {
                        if (PraiseDetailsActivity.this != null && uiHandler != null && !PraiseDetailsActivity.this.isFinishing()) {
                            // Code 1 sets requestType to 3 and posts 222, which renders the review
                            // again. Any other code, and every fail or error, posts 444.
                            if (1 == checkLotteryHandler.getCode()) {
                                requestType = 3;
                                uiHandler.sendMessage(uiHandler.obtainMessage(222));
                            } else
                                uiHandler.sendMessage(uiHandler.obtainMessage(444));
                        }
                    }

                    @Override
                    public void onFail() {
                        if (PraiseDetailsActivity.this != null && uiHandler != null && !PraiseDetailsActivity.this.isFinishing()) {
                            m_sMessage = checkLotteryHandler.getMessage();
                            uiHandler.sendMessage(uiHandler.obtainMessage(444));
                        }
                    }

                    @Override
                    public void onError() {
                        if (PraiseDetailsActivity.this != null && uiHandler != null && !PraiseDetailsActivity.this.isFinishing()) {
                            m_sMessage = checkLotteryHandler.getMessage();
                            uiHandler.sendMessage(uiHandler.obtainMessage(444));
                        }
                    }
                }).setNetResponse(checkLotteryHandler).build().signRequest();
            }
        }
    }

    /**
     * 提交订阅商品的id
     */
    private void subscribeProduct(String productId) {
        // A null product id does nothing, and without a connection only the alert appears. Success
        // shows the server message through 8, fail logs through 444, and error goes to 555, where
        // code 31500 opens subscription settings. Each callback sets the shared code and message
        // before posting.
        if (productId != null) {
            if (!NetworkUtils2.isNetworkAvailable(PraiseDetailsActivity.this)) {
                NetworkUtils2.alertNoNetwork(PraiseDetailsActivity.this, false);
            } else {
                subscribeHandler = new SubscribeHandler();
                showProgressDialog("正在加载，请稍侯...");
                SubscriptionApi.subscribe(PraiseDetailsActivity.this, subscribeHandler, productId,
                        new ApiRequest.ApiWithParamListener() {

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
                                uiHandler.sendMessage(uiHandler.obtainMessage(444));
                            }

                            @Override
                            public void onError(NetError error) {
                                m_sMessage = error.getMessage();
                                code = error.getCode();
                                uiHandler.sendMessage(uiHandler.obtainMessage(555));
                            }
                        });

            }
        }
    }

    /**
     * 根据请求码进行页面处理
     */
    private void handleRequestType(int resquestCode) {
        // Runs from message 4. Branches on the requestType field.
        if (requestType == 0) {
            if (product != null) {
                if (product.getSalePrice() != null && !product.getSalePrice().equals("") && product.getSalePrice().equals("null")) {

                }
                if (product.getMarketPrice() != null && !product.getMarketPrice().equals("") && product.getMarketPrice().equals("null")) {
                }
            }
        } else if (requestType == 1) {
            if (product != null) {
                if (product.getSalePrice() != null && !product.getSalePrice().equals("") && product.getSalePrice().equals("null")) {
                }
                if (product.getMarketPrice() != null && !product.getMarketPrice().equals("") && product.getMarketPrice().equals("null")) {
                }
            }
        } else if (requestType == 2) {
            // requestType 2: code 40000 opens login. Any other code shows the server message, and
            // confirming it with code 31500 opens subscription settings with phone=false.
            if (code == 40000) {
                LoginActivity.toLoginActivity(PraiseDetailsActivity.this);
            } else {
                alertCustomeDialog(PraiseDetailsActivity.this,
                        AppConstants.tipTitle, m_sMessage, "确定", new SelreLorDialog.OnClickListener() {

                            @Override
                            public void onClick() {
                                if (code == 31500) {
                                    Intent intend = new Intent(PraiseDetailsActivity.this, SubSetActivity.class);
                                    intend.putExtra("phone", false);
                                    PraiseDetailsActivity.this.startActivity(intend);
                                }
                            }
                        }, null, null);
            }
        } else if (requestType == 3) { // 抽奖申请
            // The lottery flow needs the stage result "1". Entry then needs allowJoin "1" and a
            // result of ever_validated or need_validation, and it opens LotteryActivity with the
            // lottery info, the address and the product hash id. Any other combination shows the
            // server's message, and a stage result other than "1" shows a generic network-failure
            // notice.
            String result = checkLotteryHandler.getResponseData().getResultData().getResult();
            if ("1".equals(result)) {
                LotteryAddressResponse lotteryAddressResponse = checkLotteryHandler.getResponseData();

                if (lotteryAddressResponse != null) {
                    LotteryInfo lotteryInfo = lotteryAddressResponse.getLotteryInfo();
                    AddressListHandler.Adds addressInfo = lotteryAddressResponse.getAddressInfo();
                    if (lotteryInfo != null) {
                        String allowJoin = lotteryInfo.getAllowJoin();
                        String result1 = lotteryInfo.getResult();
                        String msg = lotteryInfo.getMessage();
                        if ("1".equals(allowJoin) && ("ever_validated".equals(result1) || "need_validation".equals(result1))) {
                            LogManager.getInstance().logInfo("ProductDetailsActivity", "跳转参加抽奖");
                            Intent intent = new Intent(this, LotteryActivity.class);
                            intent.putExtra("info", true);
                            intent.putExtra("lotteryInfo", lotteryInfo);
                            intent.putExtra("addressInfo", addressInfo);
                            intent.putExtra("hashid", product.getHashId());
                            startActivity(intent);
                        } else {
                            alertDialog(this, AppConstants.tipTitle, msg);
                        }
                    }
                }
            } else {
                alertDialog(this, AppConstants.tipTitle, "请求数据失败.您的网络不给力呀，请稍后刷新！");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Each key press is reported to the performance agent, and default key handling is kept.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The performance agent's restart timing wraps the base onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        // The state monitor learns the page stopped before the base onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
