/*
 * Base list adapter for sale deals that turns a row tap into a cart or wish-list action. A tap
 * records the deal and row position and checks login. It may show a direct-mail notice, then calls
 * handleBuy, which starts an asynchronous SKU or combination load whose listener is bound to this
 * adapter. selectSku later reads the loaded product and skuInfoHandler and either adds the product
 * straight to the cart, files a wish-list request, or opens a SkuDialog. Nearly all steps share
 * the mutable fields dealEntity, product, skuInfoHandler, position and the size lists, so they
 * assume one selection in progress at a time.
 */
package com.jm.android.selrelor.adapter;

import android.widget.BaseAdapter;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.jm.android.selrelor.SaleLabelView;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.RedEnvelopeSMSVerifyActivity;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.selrelor.buy.SelreLorBuyListBaseActivity;
import com.jm.android.selrelor.listener.CombinationWishCallback;
import com.jm.android.selrelor.listener.TitledItem;
import com.jm.android.selrelor.controls.SaleRuleManager;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.selrelor.handler.CheckLotteryHandler;
import com.jm.android.selrelor.handler.CombinationSkuInfoHandler;
import com.jm.android.selrelor.handler.IsWishedHandler;
import com.jm.android.selrelor.handler.ProductSkuLoader;
import com.jm.android.selrelor.handler.SkuInfoHandler;
import com.jm.android.selrelor.handler.SpecialSellingDealHandler;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.CommonEntity;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.SellStatistics;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.pojo.WishDeals;
import com.jm.android.selrelor.statistics.EagleEyeEvent;
import com.jm.android.selrelor.tools.ActivityUtils;
import com.jm.android.selrelor.baselib.tools.TimeFormatUtils;
import com.jm.android.selrelor.tools.LoginGuard;
import com.jm.android.selrelor.tools.GOODS_STATUS;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.selrelor.views.DirectMailDialog;
import com.jm.android.selrelor.views.SkuDialog;
import com.jm.android.selrelor.views.UnableQuickClickLinearLayout;
import com.jm.android.selrelor.views.UnableQuickClickRelativeLayout;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.LoginHelper;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Being abstract, the class reports no rows itself: its getCount, getItem, getItemId and getView
 * return 0, null or 0L, so any visible rows come from subclass overrides.
 */
public abstract class DealListAdapter extends BaseAdapter {
    /**
     * Looked up by row position in flyToCart; the ImageView found there is passed to the
     * activity's setTransLateView.
     */
    protected final HashMap<Integer, ImageView> imageViews = new HashMap();
    protected SelreLorBaseActivity activity;
    public SellStatistics sellStatistics;
    /**
     * Assigned in ItemClickListener.onClick from the clicked view's tag, so every click target
     * must carry its ActiveDealsEntity as its tag.
     */
    ActiveDealsEntity selectedDeal;
    SizesBean selectedSize;
    SaleRuleManager saleRuleManager;
    ProductInfo2 product;
    CombinationSkuInfoHandler combinationSkuHandler;
    CheckLotteryHandler lotteryHandler;
    SkuInfoHandler skuInfoHandler;
    /**
     * Refreshed before every SKU or combination load. It uses
     * SpecialSellingDealHandler.currentServerTime, or the stored server seconds from preferences
     * while that value is still 0.
     */
    private String serverTimeText;
    protected List<ActiveDealsEntity> deals = new ArrayList();
    protected Handler uiHandler;
    protected String pageName = "";
    protected String extraInfo = "";
    protected String placeholderText = "";
    protected IsWishedHandler isWishedHandler = new IsWishedHandler();
    AddWishDealHandler addWishHandler = new AddWishDealHandler();
    /**
     * The deal the buy flow acts on. It starts as an empty CommonEntity and is replaced through
     * setDeal on a row click; showSkuDialog casts it to ActiveDealsEntity.
     */
    protected CommonEntity dealEntity = new CommonEntity();
    /**
     * Wall-clock milliseconds of the last setDeal call; it stays 0 until a row is clicked.
     */
    protected long selectTime = 0;
    private List<SizesBean> availableSizes = new ArrayList();
    private List<SizesBean> allSizes;
    /**
     * Set only by updateTimeState: 0 before start_time, 1 while end_time is still ahead, -1
     * otherwise.
     */
    protected int timeState = -1;
    protected String timeTip = "";
    protected boolean isReady = false;
    /**
     * Reset to 0 at the start of every selectSku call.
     */
    protected int selectMode = 0;
    /**
     * Maps a product's item id to the selrelor_price recorded just before that product goes to the
     * cart.
     */
    protected Map<String, String> priceMap = new HashMap();
    /**
     * Static, so a single callback is shared by every adapter instance; selectSku notifies it when
     * a one-size product is added to the wish list.
     */
    public static CombinationWishCallback wishCallback = null;
    private List<SizesBean> sizeBeans;
    /**
     * Written by each ItemClickListener when it is constructed and again when it is clicked. After
     * a click it holds the clicked row's position and feeds the pos= tracking attribute.
     */
    int position = -1;
    String shortName;

    // Lets the helper classes of this package reach the private methods below.
    static void callRequestLottery(DealListAdapter adapter, String hashId) {
        adapter.requestLottery(hashId);
    }

    static void callAddToCartDirectly(DealListAdapter adapter) {
        adapter.addToCartDirectly();
    }

    /**
     * A null activity is rejected with IllegalArgumentException before any field besides uiHandler
     * and shortName is set. A buy-list activity also gets this adapter registered with it.
     */
    public DealListAdapter(SelreLorBaseActivity activity, List<ActiveDealsEntity> deals) {
        this.uiHandler = new ResultHandler(this);
        this.shortName = "";
        if (activity == null) {
            throw new IllegalArgumentException("参数不正确，缺少JuMeiBaseActivity");
        } else {
            this.activity = activity;

            if (activity instanceof SelreLorBuyListBaseActivity) {
                SelreLorBuyListBaseActivity buyActivity = (SelreLorBuyListBaseActivity)activity;
                if (buyActivity != null) {
                    buyActivity.registerAdapter(this);
                }
            }

            this.saleRuleManager = new SaleRuleManager(activity);
            // The argument replaces the field's initial empty list, so the one-argument
            // constructor leaves deals null.
            this.deals = deals;
        }
    }

    public DealListAdapter(SelreLorBaseActivity activity) {
        this(activity, (List)null);
    }

    /** Hands a row's label holder to the promotion labels that notifyHolderChanged refreshes. */
    protected void registerHolder(SaleLabelView holder) {
        saleRuleManager.addHolder(holder);
    }

    /**
     * Refreshes every label holder handed over through registerHolder or addHolder.
     */
    public void notifyHolderChanged() {
        saleRuleManager.notifyHolders();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * The result is not returned here. It arrives later through the SkuInfoLoadListener bound to
     * this adapter, after the progress dialog has been shown. A null entity or item_id only shows
     * a data-error toast, and an unavailable login state only shows the login tip.
     */
    protected void loadSku(final CommonEntity entity) {
        if (entity != null && entity.item_id != null) {
            if (!LoginHelper.isAvailable(this.activity)) {
                LoginHelper.showUnavailableTip(this.activity, false);
            } else {
                // A zero currentServerTime counts as not yet known, so the time stored in
                // preferences is used instead.
                if (SpecialSellingDealHandler.currentServerTime == 0L) {
                    this.serverTimeText = String.valueOf(AppPreferences.getInstance(this.activity).getServerTimeSeconds());
                } else {
                    this.serverTimeText = String.valueOf(SpecialSellingDealHandler.currentServerTime);
                }

                this.activity.showProgressDialog();
                // Kept on the adapter because the load finishes asynchronously, after this method
                // has returned.
                shortName = entity.short_name;
                ProductSkuLoader.loadSku("", this.activity, new SkuInfoLoadListener(this), entity.item_id,GOODS_TYPE.getJumpTypeByText(entity.type));
            }
        } else {
            ToastHelper.makeToast(this.activity, "小美提示：抱歉，数据异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same guards and server-time step as loadSku. It loads by combination_id,
     * combination_type and the account forms, and passes source (the status from handleBuy) on to
     * CombinationLoadListener.
     */
    protected void loadCombinationSku(final CommonEntity entity,String source) {
        if (entity != null && entity.item_id != null) {
            if (!LoginHelper.isAvailable(this.activity)) {
                LoginHelper.showUnavailableTip(this.activity, false);
            } else {
                if (SpecialSellingDealHandler.currentServerTime == 0L) {
                    this.serverTimeText = String.valueOf(AppPreferences.getInstance(this.activity).getServerTimeSeconds());
                } else {
                    this.serverTimeText = String.valueOf(SpecialSellingDealHandler.currentServerTime);
                }

                this.activity.showProgressDialog();
                ProductSkuLoader.loadCombinationSku(this.activity, new CombinationLoadListener(this, source), entity.combination_id, entity.combination_type,
                        entity.getSetting_account_forms());
            }
        } else {
            ToastHelper.makeToast(this.activity, AppConstants.TIP_TITLE + "：抱歉，数据异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing while product is null. It clears the selected SKU to an empty string and adds
     * quantity 1 with a tracking event. For example, page attribute "a=1" with position 3 gives
     * "a=1&pos=3", and an empty attribute gives "pos=3". Helpers reach it through
     * callAddToCartDirectly.
     */
    private void addToCartDirectly() {
        if (this.product != null) {
            // Records the deal's selrelor_price under the product's item id before the product is
            // added to the cart.
            this.priceMap.put(this.product.getItemId(), this.dealEntity.selrelor_price);
            this.product.setSelectedSku("");
            EagleEyeEvent eagleEvent = new EagleEyeEvent();
            eagleEvent.eagleEventPage = this.activity.eagleEyeCrrentPage;
            if (TextUtils.isEmpty(this.activity.eagleEyeCrrentPageAttri)) {
                eagleEvent.eagleEventPageAttri = "pos=" + this.position;
            } else {
                eagleEvent.eagleEventPageAttri = this.activity.eagleEyeCrrentPageAttri + "&pos=" + this.position;
            }
            this.product.setEyeEvent(eagleEvent);
            this.activity.addToShopcar(this.product, 1);
        }

    }

    /**
     * Same as handleBuy with an empty status.
     */
    public void buy() {
        this.handleBuy("");
    }

    /**
     * Both login checks must pass, and LoginGuard runs only after checkPreSellLogin has passed. An
     * is_combination value of "1" selects the combination loader; any other value, including null,
     * selects the plain SKU loader.
     */
    public void handleBuy(String status) {
        if (this.dealEntity == null) {
            this.activity.showToastMsg("产品信息错误");
        } else {

            if (ActivityUtils.getInstance().checkPreSellLogin(this.activity, this.dealEntity) && LoginGuard.checkLogin(this.activity, this.dealEntity)){
                if ("1".equals(this.dealEntity.is_combination)) {
                    this.loadCombinationSku(this.dealEntity, status);
                } else {
                    this.loadSku(this.dealEntity);
                }
            }

        }
    }

    /**
     * Sends the deal's item_id as hash_id and starts the verify screen with request code 2017, so
     * the activity's onActivityResult receives the outcome.
     */
    public void openRedEnvelopeVerify() {
        if (this.dealEntity == null) {
            ToastHelper.makeToast(this.activity, AppConstants.TIP_TITLE + "：抱歉，数据异常", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this.activity, RedEnvelopeSMSVerifyActivity.class);
            intent.putExtra("hash_id", this.dealEntity.item_id);
            this.activity.startActivityForResult(intent, 2017);
        }

    }

    /**
     * Needs both product and skuInfoHandler to be loaded; if either is null it shows a toast and
     * returns. The mode value chooses the path: 0 adds to the cart, 1 adds to the wish list.
     */
    protected void selectSku(int mode) {
        if (this.product == null) {
            ToastHelper.makeToast(this.activity, "暂时无法获取商品信息，请稍后再试", Toast.LENGTH_SHORT).show();
        } else if (this.skuInfoHandler == null) {
            ToastHelper.makeToast(this.activity, "暂时无法获取商品库存信息，请稍后再试", Toast.LENGTH_SHORT).show();
        } else {

            // Each skuList entry is copied into a SizesBean carrying sku, name, stock flag and
            // price.
            this.sizeBeans = new ArrayList();

            if (this.skuInfoHandler.skuList != null) {
                for (int index = 0; index < this.skuInfoHandler.skuList.size(); ++index) {
                    SizesBean bean = new SizesBean();
                    bean.setSku((this.skuInfoHandler.skuList.get(index)).sku);
                    bean.setName((this.skuInfoHandler.skuList.get(index)).name);
                    bean.setHas_stock((this.skuInfoHandler.skuList.get(index)).stock);
                    bean.setSalePrice((this.skuInfoHandler.skuList.get(index)).selrelor_price);
                    this.sizeBeans.add(bean);
                }
            }

            // allSizes and availableSizes are rebuilt on every call, so an empty SKU list leaves
            // them empty rather than holding the previous deal's sizes.
            this.allSizes = new ArrayList();
            this.availableSizes = new ArrayList();
            if (this.sizeBeans != null && this.sizeBeans.size() != 0) {

                for (int index = 0; index < this.sizeBeans.size(); ++index) {
                    SizesBean bean = this.sizeBeans.get(index);
                    this.allSizes.add(bean);
                    // A size counts as in stock when its stock value is non-null and not "0". For
                    // example, stocks "5", "0" and null give allSizes 3 and availableSizes 1.
                    if (bean.getHas_stock() != null && !"0".equals(bean.getHas_stock())) {
                        this.availableSizes.add(bean);
                    }
                }
            }

            this.selectMode = 0;
            if (mode == 0) {
                // An is_sellable value of "0" means a sold-out alert whatever the stock, shown
                // only while the activity is still running.
                if ("0".equals(this.skuInfoHandler.is_sellable)) {
                    if (this.activity != null && !this.activity.isFinishing()) {
                        this.activity.alertDialog("此商品已抢光");
                    }
                } else if (this.availableSizes != null) {

                    // Exactly one size that is also in stock goes straight to the cart with no
                    // dialog. One size out of stock gives counts 1 and 0 and the sold-out alert;
                    // two or more in-stock sizes open the picker. The price comes from the static
                    // SelreLorBaseActivity.selectSpecialSellingGood.
                    if (availableSizes.size() == 1 && this.allSizes.size() == 1) {
                        priceMap.put(product.getItemId(), SelreLorBaseActivity.selectSpecialSellingGood.selrelor_price);
                        this.product.setSelectedSku(this.availableSizes.get(0).getSku());
                        EagleEyeEvent eagleEvent = new EagleEyeEvent();
                        eagleEvent.eagleEventPage = this.activity.eagleEyeCrrentPage;
                        if (TextUtils.isEmpty(this.activity.eagleEyeCrrentPageAttri)) {
                            eagleEvent.eagleEventPageAttri = "pos=" + this.position;
                        } else {
                            eagleEvent.eagleEventPageAttri = this.activity.eagleEyeCrrentPageAttri + "&pos=" + this.position;
                        }
                        this.product.setEyeEvent(eagleEvent);
                        // Order of the selltype/selllabel source: a TitledItem activity's title
                        // and subtitle first, then sellStatistics when its sellType is non-empty,
                        // else a plain add with no extra attributes.
                        if (this.activity instanceof TitledItem) {
                            String s1 = "&selltype=" + ((TitledItem)this.activity).getTitle() + "&selllabel=" + ((TitledItem)this.activity).getSubtitle();
                            this.activity.addToShopcar(this.product, 1, "", s1);
                        } else if (sellStatistics != null && !TextUtils.isEmpty(sellStatistics.sellType)) {
                            String s1 = "&selltype=" + sellStatistics.sellType + "&selllabel=" + sellStatistics.sellLabel;
                            this.activity.addToShopcar(this.product, 1, "", s1);
                        } else {
                            this.activity.addToShopcar(this.product, 1);
                        }
                    } else if (availableSizes.size() < 1) {
                        activity.alertDialog("此商品已抢光");
                    } else {
                        String[] ss = new String[availableSizes.size()];
                        for (int index = 0; index < availableSizes.size(); ++index) {
                            ss[index] = availableSizes.get(index).getName();
                        }
                        // showSkuPicker only delegates to showSkuDialog, so global and non-global
                        // goods reach the same dialog.
                        if (SelreLorBaseActivity.selectSpecialSellingGood.is_global) {
                            showSkuPicker(mode);
                        } else {
                            this.showSkuDialog(mode);
                        }
                    }
                }
            } else if (mode == 1 && this.allSizes != null && this.allSizes.size() != 0) {
                if (this.allSizes.size() == 1) {
                    String itemId = this.product.getItemId();
                    // A null item id is sent as an empty string to both the callback and the
                    // request.
                    if (itemId == null) {
                        itemId = "";
                    }

                    String sku = this.allSizes.get(0).getSku();
                    WishDeals deals;

                    deals = new WishDeals();
                    deals.sku = sku;
                    deals.itemId = itemId;
                    deals.quantity = 1;
                    // The shared callback is told before the activity's wish-list request is
                    // issued.
                    if (wishCallback != null) {
                        wishCallback.onWishDealSelected(deals);
                    }
                    this.activity.requestDealToWishList(sku, itemId, 1, this.product);
                    if (this.activity != null && !this.activity.isFinishing()) {
                        // The push check runs only while the activity is still running.
                        this.activity.checkPushAndShowAlertDialog(this.activity.getClass().getSimpleName());
                    }
                } else {
                    String[] ss = new String[this.allSizes.size()];

                    for (int index = 0; index < this.allSizes.size(); ++index) {
                        ss[index] = this.allSizes.get(index).getName();
                    }

                    if (SelreLorBaseActivity.selectSpecialSellingGood.is_global) {
                        showSkuPicker(mode);
                    } else {
                        showSkuDialog(mode);
                    }
                }
            }
        }
    }

    /**
     * end_time, start_time and the stored server time are parsed as int seconds. A failed parse
     * sets curTime to 0, so a parsed end_time above 0 then yields state 1. Without a non-empty
     * end_time nothing changes.
     */
    public void updateTimeState() {

        long startTime = 0L;
        if (!TextUtils.isEmpty(String.valueOf(AppPreferences.getInstance(this.activity).getServerTimeSeconds())) && !TextUtils.isEmpty(this.dealEntity.end_time)) {

            long endTime = 0L;
            long curTime;
            try {
                endTime = (long)Integer.parseInt(this.dealEntity.end_time);
                curTime = (long)Integer.parseInt(String.valueOf(AppPreferences.getInstance(this.activity).getServerTimeSeconds()));
            } catch (Exception e) {
                curTime = 0L;
            }

            // Initial state from the end time alone; a usable start_time below may override it.
            if (endTime > curTime) {
                this.timeState = 1;
            } else {
                this.timeState = -1;
            }

            if (this.dealEntity.start_time != null && !"".equals(this.dealEntity.start_time)) {
                try {
                    // An unparsable start_time leaves startTime at 0, so the not-started branch is
                    // skipped and only end_time decides.
                    startTime = (long)Integer.parseInt(this.dealEntity.start_time);
                } catch (Exception e) {
                }
                // Example: start 1800, current 1500, end 2000 gives state 0, and the tip formats
                // (1800 - 1500) * 1000 = 300000 ms. Current 2100 gives state -1 with the expired
                // tip.
                if (curTime < startTime) {
                    timeState = 0;
                    timeTip = "该宝贝" + TimeFormatUtils.formatDuration(this.activity, (startTime - curTime) * 1000L, R.color.jumeired, false) + "后开始抢购，请耐心等待额~";
                } else if (endTime > curTime) {
                    timeState = 1;
                } else {
                    timeState = -1;
                    timeTip = "该宝贝售卖时间已过";
                }
            }

        }
    }

    private void showSkuPicker(int operateType) {
        showSkuDialog(operateType);
    }

    /**
     * The dialog lists allSizes, out-of-stock ones included, under the product's short name and
     * the deal price prefixed with ￥. Its listeners handle size choice, reset on dismiss, and
     * confirmation for the given operation type.
     */
    private void showSkuDialog(int operateType) {

        SkuDialog skuDialog = new SkuDialog(activity);
        ActiveDealsEntity entity = (ActiveDealsEntity)getDeal();
        skuDialog.setPrice("￥"+ entity.selrelor_price);
        skuDialog.setSizeSelectListener(new SizeSelectListener(this,operateType,skuDialog,entity));
        skuDialog.setOnDismissListener(new DismissResetListener(this));
        skuDialog.setConfirmListener(new AddToCartClickListener(this,skuDialog,operateType));
        skuDialog.showSkus(product.getProductShortName(),operateType,allSizes);
    }

    /**
     * A null hashId is ignored. Each call makes a new CheckLotteryHandler, which parses the POST
     * response, and ApiResultListener receives the result with the default error toast turned off.
     */
    void requestLottery(String hashId) {
        if (hashId != null) {
            if (!LoginHelper.isAvailable(this.activity)) {
                LoginHelper.showUnavailableTip(this.activity, false);
            } else {
                this.lotteryHandler = new CheckLotteryHandler();
                this.activity.showProgressDialog("正在加载，请稍侯...");
                // Forces the https scheme on the configured API host before the request path is
                // appended.
                String url = AppConfig.API_HOST.replace("http://", "https://");
                Map<String, String> params = new HashMap();
                params.put("hash_id", hashId);
                (new ApiBuilder(url, "lottery/user_lottery_stage.json")).setMethod(ApiTool.MethodType.POST).setParams(params).setDefaultErrorToast(false).setTag("SelreLorBuyLogicAdapter").setListener(new ApiResultListener(this)).setParser(this.lotteryHandler).build().execute();
            }
        }

    }

    /**
     * Each call starts a separate MessageThread bound to this adapter.
     */
    public void startLotteryRefresh() {
        (new MessageThread(this)).start();
    }

    /**
     * Unlike registerHolder, this creates the SaleRuleManager on demand when the field is null.
     */
    protected void addHolder(SaleLabelView holder) {
        if (this.saleRuleManager == null) {
            this.saleRuleManager = new SaleRuleManager(this.activity);
        }

        this.saleRuleManager.addHolder(holder);
    }

    /**
     * Also stamps selectTime, which getSelectTime reports.
     */
    private void setDeal(ActiveDealsEntity entity) {
        this.dealEntity = entity;

        this.selectTime = System.currentTimeMillis();
    }

    public CommonEntity getDeal() {
        return this.dealEntity;
    }

    public long getSelectTime() {
        return this.selectTime;
    }

    @NBSInstrumented
    public class ItemClickListener implements View.OnClickListener {
        private int position = 0;

        public ItemClickListener(int pos) {
            this.position = pos;
           DealListAdapter.this.position = this.position;
        }

        @Override
        public void onClick(View v) {
            // Every path after this call, early returns included, reaches onClickEventExit exactly
            // once.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Only these three view types are throttled: a click they report as too fast shows a
            // toast and goes no further.
            if (v instanceof UnableQuickClickRelativeLayout) {
                if (((UnableQuickClickRelativeLayout)v).isClickTooFast()) {
                    DealListAdapter.this.activity.showToastMsg("正在提交，不要心急哟");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            } else if (v instanceof UnableQuickClickLinearLayout) {
                if (((UnableQuickClickLinearLayout)v).isClickTooFast()) {
                    DealListAdapter.this.activity.showToastMsg("正在提交，不要心急哟");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            } else if (v instanceof UnableQuickClickTextView && ((UnableQuickClickTextView)v).isClickTooFast()) {
                DealListAdapter.this.activity.showToastMsg("正在提交，不要心急哟");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            DealListAdapter.this.position = this.position;
            DealListAdapter.this.selectedDeal = (ActiveDealsEntity)v.getTag();
            // Wish, sold-out and expired deals need a logged-in user; other statuses go ahead at
            // once. For example, a sold-out row tapped while logged out opens the login screen.
            if (!GOODS_STATUS.WISH.getTypeText().equals(DealListAdapter.this.selectedDeal.status) && !GOODS_STATUS.SOLDOUT.getTypeText().equals(DealListAdapter.this.selectedDeal.status) && !GOODS_STATUS.EXPIRED.getTypeText().equals(DealListAdapter.this.selectedDeal.status) || SelreLorBaseActivity.isLogin(DealListAdapter.this.activity)) {
                if (GOODS_STATUS.WISH.getTypeText().equals(DealListAdapter.this.selectedDeal.status)) {
                    // The tag_3 and tag_2 markers make the red background change happen only once
                    // per view.
                    if (v.getTag(R.id.tag_3) == null) {
                        v.setBackgroundResource(R.drawable.add_wish_red);
                        v.setTag(R.id.tag_3, "1");
                    }
                } else if ((GOODS_STATUS.SOLDOUT.getTypeText().equals(DealListAdapter.this.selectedDeal.status) || GOODS_STATUS.EXPIRED.getTypeText().equals(DealListAdapter.this.selectedDeal.status)) && v.getTag(R.id.tag_2) == null) {
                    v.setBackgroundResource(R.drawable.add_timer_red);
                    v.setTag(R.id.tag_2, "1");
                }

               setDeal(DealListAdapter.this.selectedDeal);
                if (DealListAdapter.this.dealEntity != null && !TextUtils.isEmpty(DealListAdapter.this.dealEntity.item_id)) {
                    PrefsHelper prefs = PrefsHelper.getInstance(DealListAdapter.this.activity);
                    // The direct-mail notice appears when is_dm is "true" and the "notip"
                    // preference is not set; otherwise the flow goes straight to flyToCart.
                    prefs.init(DealListAdapter.this.activity, "notip");
                    if (DealListAdapter.this.dealEntity.is_dm != null && DealListAdapter.this.dealEntity.is_dm.equals("true") && !prefs.getBoolean("notip", false)) {
                        DirectMailDialog dialog = new DirectMailDialog(DealListAdapter.this.activity);
                        dialog.setListener(new TipCallbackListener(this,v, prefs), "列表页");
                        dialog.show();
                    } else {
                        this.flyToCart(v);
                    }

                    NBSEventTraceEngine.onClickEventExit();
                } else {
                    ToastHelper.makeToast(DealListAdapter.this.activity, AppConstants.TIP_TITLE + "：抱歉，数据异常", Toast.LENGTH_SHORT).show();
                    NBSEventTraceEngine.onClickEventExit();
                }
            } else {
                LoginActivity.toLoginActivity(DealListAdapter.this.activity);
                NBSEventTraceEngine.onClickEventExit();
            }

        }

        /**
         * The image is looked up with this listener's own position. Red-envelope and promo-card
         * deals need login and open the verify screen; a logged-out user goes to login with
         * request code 2016. Every other deal goes through the pre-sell login check and then
         * handleBuy, which runs that check again.
         */
        final void flyToCart(View v) {
            ImageView child = DealListAdapter.this.imageViews.get(position);
            int[] array = new int[2];
            if (child != null) {
                child.getLocationInWindow(array);
                if (array[0] == 0 && array[1] == 0) {
                    v.getLocationInWindow(new int[2]);
                }

                DealListAdapter.this.activity.setTransLateView(child);
            }

            String type = DealListAdapter.this.dealEntity.type;
            if ("promo_cards".equals(type) || "red_envelope".equals(type)) {
                if (SelreLorBaseActivity.isLogin(DealListAdapter.this.activity)) {
                     DealListAdapter.this.openRedEnvelopeVerify();
                } else {
                    Toast.makeText(DealListAdapter.this.activity, "购买红包必须登录", Toast.LENGTH_SHORT).show();
                    LoginActivity.toLoginActivity(DealListAdapter.this.activity, 2016);
                }
            } else {
                if (ActivityUtils.getInstance().checkPreSellLogin(DealListAdapter.this.activity, DealListAdapter.this.dealEntity)){
                     // The deal status becomes the source passed to loadCombinationSku for
                     // combination deals.
                     DealListAdapter.this.handleBuy(DealListAdapter.this.dealEntity.status);
                }
            }

        }
    }
}
