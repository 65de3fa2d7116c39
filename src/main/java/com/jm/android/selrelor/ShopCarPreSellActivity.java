/*
 * Shows the presale shopping cart and drives its checkout. refreshCart reads the current tab's
 * items, postage, notices and server time from cartHandler, splits the items into live and expired
 * lists by end time or group status, and binds them to a ShopCartAdapter. Plus, minus and delete
 * clicks first adjust CartState locally through updateItemQuantity and then rebuild the view.
 * Checkout runs in this order: onSettleClick, a login check, requestCartItems with next 1,
 * checkExpiredGoods, requestPresaleConfirmation, then goToPayCenter, which opens the global or
 * normal pay center. Worker threads post their follow-up work to uiHandler so views are touched
 * from the main thread, and the isGlobal, requesting and skipReload fields carry state between
 * these steps and the lifecycle callbacks.
 */
package com.jm.android.selrelor;

import com.jm.android.jmconfigserver.Listener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.adapter.ShopCartAdapter;
import com.jm.android.selrelor.adapter.SkuAdapter;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.JMAdHandler;
import com.jm.android.selrelor.handler.PresaleShowShopCarHandler;
import com.jm.android.selrelor.handler.ProductSkuLoader;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler;
import com.jm.android.selrelor.handler.SkuInfoHandler;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.net.ApiClient;
import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.PaymentGateWayInfo;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.tools.PriceUtils;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.views.FocusTextView;
import com.jm.android.selrelor.views.TouchStateListView;
import com.jm.android.selrelor.views.UnableQuickClickRelativeLayout;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.selrelor.widget.GlobalNoticeView;
import com.jm.android.selrelor.widget.ShopCartTabLayout;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Many views are given this activity as their click listener in initPages, and the handling for
 * each view id is in onClickListener(View). The DialogInterface.OnClickListener callback
 * implemented here has an empty body.
 */
public class ShopCarPreSellActivity extends SelreLorBaseActivity implements DialogInterface.OnClickListener {

    private UnableQuickClickRelativeLayout goodsListAction;
    private TextView goodsNumText;
    private TextView hoverGoodsNumText;
    private FocusTextView postageTipsText;
    private LinearLayout postageTipsLayout;
    private TextView gotoTopText;
    private TextView expiredText;
    private LinearLayout emptyLayout;
    private FrameLayout topLayout;
    private RelativeLayout topEmptyLayout;
    private JMAdHandler jmAdHandler;
    /**
     * List for the shown tab, taken from cartHandler.getCartObjs in refreshCart; it is the source
     * that gets split into normalCartList and expiredCartList.
     */
    List<PresaleShowShopCarHandler.CartObj> cartList;
    /**
     * The list handed to the adapter: live items first, then the expired ones appended after the
     * classification loop in refreshCart.
     */
    private List<PresaleShowShopCarHandler.CartObj> normalCartList;
    /**
     * Items judged expired in refreshCart (end time reached, or a combo whose group status is
     * "0"). They are flagged selected, named in the expiry dialog at checkout and zeroed by
     * clearExpiredGoods.
     */
    private List<PresaleShowShopCarHandler.CartObj> expiredCartList;
    private TextView hoverPriceText;
    private TextView noInfoText;
    private TextView contentText;
    private TextView backToText;
    private List<ShopCarSubmitHandler.ItemDetail> itemDetailList;
    List<ShopCarSubmitHandler.ItemDetail> itemDetails;
    List<ShopCarSubmitHandler.CartOrder> cartOrders;
    JSONObject cartJson;
    AddressListHandler.Adds address;
    ShopCarSubmitHandler.Invoices invoices;
    private TextView presellTimeText;
    private TextView presellLastPriceText;
    ShopCarSubmitHandler.InvoiceInfo invoiceInfo;
    private ShopCartAdapter cartAdapter;
    SkuInfoHandler skuInfoHandler;
    /**
     * Quantity the plus button reads from the tapped item and then raises by one before calling
     * updateItemQuantity.
     */
    private int addQuantity;
    /**
     * Quantity the minus button reads from the tapped item; when parsing fails it keeps the value
     * from the previous click.
     */
    int quantity;
    private TextView todayPopularLine,categoryHotLine;
    SelreLorDialog dialog;
    private ShopCartTabLayout tabLayout;
    private View normalGoodsTab,globalGoodsTab;
    private TextView globalGoodsPriceText;
    private TextView normalGoodsPriceText;
    private ShopCartTabLayout hoverTabLayout;
    private View hoverNormalGoodsTab,hoverGlobalGoodsTab;
    private TextView hoverGlobalPriceText;
    private TextView hoverNormalPriceText;
    private LinearLayout noticeLayout;
    /**
     * Which tab is shown: false for normal goods, true for global goods. refreshCart stores its
     * argument here, and the CartState lookups, the totals and the checkout path all read it.
     */
    boolean isGlobal = false;
    private boolean hasGlobalItem = false;
    private boolean hasSelrelorItem = false;
    private boolean hasComboItem = false;
    public String shareContent;
    public String shareImageUrl;
    public String shareUrl;
    public String useBalanceFirst;
    public String serverTime;
    public String logisticMessage;
    public ShopCarSubmitHandler.CartSummary cartSummary;
    private LayoutInflater inflater;
    TouchStateListView goodsListView;
    LinearLayout adLayout;
    private LinearLayout adContainer;
    private LinearLayout expiredLayout;
    private RelativeLayout shopcartLayout;
    private TextView cartNumText;
    private LinearLayout goodsListLayout;
    RelativeLayout contentLayout;
    private RelativeLayout priceLayout;
    private TextView titleText;
    private UnableQuickClickTextView actionButton;
    private TextView priceText;
    /**
     * Copied from the argument of requestPresaleConfirmation and read by goToPayCenter to choose
     * between GlobalPayCenterActivity and PayCenterActivity.
     */
    private boolean globalPay = false;

    /**
     * Item being acted on. Click handlers set it from the view's tag and the confirm-delete
     * callbacks read it later. The loop in refreshCart also overwrites it while classifying items,
     * so handlers take it from the tag rather than relying on an earlier value.
     */
    PresaleShowShopCarHandler.CartObj currentItem = null;

    /**
     * Request parameters written by fillGroupParams on a worker thread. The map is kept between
     * calls, so keys from an earlier request stay until they are overwritten.
     */
    protected Map<String, String> cartParams = new HashMap<String, String>();
    protected PresaleShowShopCarHandler cartHandler = new PresaleShowShopCarHandler();
    /**
     * Created in initPages. It receives the presale confirmation response and is later read for
     * the authorize URL, the logistic message and the notify mobile.
     */
    protected ShopCarSubmitHandler submitHandler = null;
    ShopCarSubmitHandler.GiftCard giftCard = null;
    ShopCarSubmitHandler.TotalAmountInfo totalAmountInfo = null;
    List<PaymentGateWayInfo> paymentGateways = null;
    String invoiceRemark = null;
    boolean destroyed = false;

    /**
     * 当前选中的tab索引
     */
    private int tabIndex = 0;

    /**
     * 当前选中的Gift
     */
    PresaleShowShopCarHandler.GiftItems currentGift = null;
    private int giftIndex = 0;

    /**
     * Reads the "confirm_id" extra from the launching intent. When the intent is missing or the
     * extra is empty, it shows a toast and returns "". requestPresaleConfirmation and
     * goToPayCenter each call it, so a missing id shows the toast on each call.
     */
    final String getConfirmId(){
        Intent intent = getIntent();
        String confirmId;
        if(intent != null){
            confirmId = intent.getStringExtra("confirm_id");
            if (TextUtils.isEmpty(confirmId)) {
                showToastMsg("产品状态异常");
                confirmId = "";
            }
        }else{
            showToastMsg("产品状态异常");
            confirmId = "";
        }
        return confirmId;
    }

    // 推荐商品key前缀
    private String recommendKeyPrefix = "shopcar_detail_desc_recommend_";

    /**
     * Per-tab cart state kept on the client: item counts and totals as strings, plus lists of
     * items whose quantity was changed locally by updateItemQuantity. Each accessor takes isGlobal
     * and picks the global or the normal member.
     */
    class  CartState{
        // 普通商品
        private String normalCount;
        // 全球购
        private String globalCount;
        /**
         * Tab totals shown with R.string.total_amount_Y. updateItemQuantity rewrites them in
         * "#.##" format, and resetCartData sets both to "".
         */
        String normalTotal;
        String globalTotal;
        /**
         * Filled by updateItemQuantity. When the current tab's list is non-empty, onResume and
         * checkout send it through requestCartItems instead of doing a plain reload.
         */
        public List<PresaleShowShopCarHandler.CartObj> normalCarts = new ArrayList<PresaleShowShopCarHandler.CartObj>();
        public List<PresaleShowShopCarHandler.CartObj> globalCarts = new ArrayList<PresaleShowShopCarHandler.CartObj>();

        private CartState() {
        }

        public List<PresaleShowShopCarHandler.CartObj> getCartList(boolean isGlobal){
            return isGlobal ? globalCarts : normalCarts;
        }
        public String getCount(boolean isGlobal) {
            return isGlobal ? globalCount:normalCount;
        }

        /**
         * The first parameter is stored into whichever count isGlobal selects, despite its name.
         */
        public void setCount(String normalCount,boolean isGlobal) {
            if(isGlobal){
                this.globalCount = normalCount;
            }else{
                this.normalCount = normalCount;
            }
        }
    }
    CartState cartState = new CartState();

    /**
     * Created while the activity is constructed on the main thread, so runnables posted here from
     * worker threads run on the main thread.
     */
    Handler uiHandler = new Handler();

    /**
     * Group key of the last usable item seen by fillGroupParams, used when the parameter map ends
     * up without a group key.
     */
    private String lastGroupKey = "";
    /**
     * Guard against sending the presale confirmation twice. It is set when the request starts and
     * cleared on success, on failure, when the authorize page opens, on tab switches and in
     * onResume.
     */
    boolean requesting = false;
    private int lastSkuCount = 0;
    private int lastPriceIndex = 0;
    /**
     * Set by goToPayCenter so that the next onResume skips reloadCart once; onResume clears it
     * afterwards.
     */
    private boolean skipReload = false;
    /**
     * Lets updateTabs fire the global-only cart page event at most once per onResume.
     */
    private boolean presellRecorded = false;

    /**
     * Binds the views, resets the shared ShopCartAdapter.editMode so the cart opens outside edit
     * mode, creates the list holders and submitHandler, and sets the tracking page name.
     * hideAllContent needs noticeLayout, priceLayout, goodsListLayout, topLayout, emptyLayout and
     * topEmptyLayout to be bound first, so it runs after them. Both tab layouts inflate
     * shop_cart_tab_layout_2 and therefore share the same ids, so the hover copies are looked up
     * through hoverTabLayout.findViewById to get views distinct from those found at activity
     * level.
     */
    @Override
    public void initPages() {
        PageTracker.getInstance().trackPage(SdkConfig.PAGE_TRACK_PREFIX+"cart");
        inflater = LayoutInflater.from(this);
        // Stays hidden until refreshCart makes it visible.
        findViewById(R.id.content_body).setVisibility(View.GONE);
        shopcartLayout = (RelativeLayout) findViewById(R.id.shopcart_layout);
        shopcartLayout.setOnClickListener(this);
        cartNumText = (TextView) findViewById(R.id.shopcar_number_tv);
        cartNumText.setOnClickListener(this);

        ShopCartAdapter.editMode = false;
        expiredCartList = new ArrayList<>();
        normalCartList = new ArrayList<>();
        submitHandler = new ShopCarSubmitHandler(this);

        eagleEyeCrrentPage = "shop_car_presale";
        // Appends the presale marker to the page attribute used in tracking and passed to the
        // authorize page.
        eagleEyeCrrentPageAttri = eagleEyeCrrentPageAttri + "&sell_form=presale";

        topLayout = (FrameLayout) findViewById(R.id.top);
        topEmptyLayout = (RelativeLayout) findViewById(R.id.top_empty);
        priceLayout = (RelativeLayout) findViewById(R.id.lay_price);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_lay);
        gotoTopText = (TextView) findViewById(R.id.gototop);
        noInfoText = (TextView) findViewById(R.id.noInfo_text);
        contentLayout = (RelativeLayout) findViewById(R.id.shopcontent_layout);
        contentText = (TextView) findViewById(R.id.shopcontent);

        adLayout = (LinearLayout) findViewById(R.id.ad_linearlayout);
        adContainer = (LinearLayout) findViewById(R.id.ll_ad);
        postageTipsLayout = (LinearLayout) findViewById(R.id.rl_postage_tips);
        postageTipsText = (FocusTextView) findViewById(R.id.tv_postage_tips);

        presellTimeText = (TextView) findViewById(R.id.presell_time_disc);
        presellTimeText.setText("");

        presellLastPriceText = ( TextView ) findViewById(R.id.presell_last_price);

        goodsListLayout = (LinearLayout) findViewById(R.id.goods_listview_layout);
        goodsListView = (TouchStateListView) findViewById(R.id.goods_listview);
        // Returning true consumes long presses on rows so they are not handled any further.
        goodsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return true;
            }
        });
        findViewById(R.id.action_close).setOnClickListener(this);
        expiredLayout = (LinearLayout) findViewById(R.id.shopcart_expired_layout);
        expiredText = (TextView) findViewById(R.id.shopcart_expired_text);

        todayPopularLine = (TextView) findViewById(R.id.today_popular_product_line);
        categoryHotLine = (TextView) findViewById(R.id.category_hot_product_line);

        titleText = (TextView) findViewById(R.id.title);
        actionButton = (UnableQuickClickTextView) findViewById(R.id.action);
        goodsListAction = (UnableQuickClickRelativeLayout) findViewById(R.id.goods_listview_action);
        RelativeLayout contentBody = (RelativeLayout) findViewById(R.id.content_body_lay);
        backToText = ( TextView ) findViewById(R.id.back_to);

        backToText.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        goodsListAction.setOnClickListener(this);
        gotoTopText.setOnClickListener(this);
        titleText.setText("购物车");

        noticeLayout = ((LinearLayout) findViewById(R.id.notice_layout));

        hideAllContent();

        tabLayout = ( ShopCartTabLayout ) findViewById(R.id.tabLayout);

        tabLayout.setContentLayout(R.layout.shop_cart_tab_layout_2);

        normalGoodsTab = findViewById(R.id.normal_goods_tab);
        globalGoodsTab = findViewById(R.id.global_goods_tab);
        globalGoodsPriceText = (TextView) findViewById(R.id.GlobalGoodsPrice);
        normalGoodsPriceText = (TextView) findViewById(R.id.normalGoodsPrice);

        normalGoodsTab.setOnClickListener(this);
        globalGoodsTab.setOnClickListener(this);
        globalGoodsPriceText.setOnClickListener(this);
        normalGoodsPriceText.setOnClickListener(this);

        hoverTabLayout = (ShopCartTabLayout) findViewById(R.id.tabLayout_hover);
        hoverTabLayout.setContentLayout(R.layout.shop_cart_tab_layout_2);
        hoverTabLayout.setVisibility(View.GONE);
        hoverNormalGoodsTab = hoverTabLayout.findViewById(R.id.normal_goods_tab);
        hoverGlobalGoodsTab = hoverTabLayout.findViewById(R.id.global_goods_tab);
        hoverGlobalPriceText = (TextView) hoverTabLayout.findViewById(R.id.GlobalGoodsPrice);
        hoverNormalPriceText = (TextView) hoverTabLayout.findViewById(R.id.normalGoodsPrice);
        hoverNormalGoodsTab.setOnClickListener(this);
        hoverGlobalGoodsTab.setOnClickListener(this);

        goodsNumText = (TextView) findViewById(R.id.goods_num);
        goodsNumText.setFocusable(true);
        goodsNumText.setFocusableInTouchMode(true);
        goodsNumText.requestFocus();
        hoverGoodsNumText = (TextView) hoverTabLayout.findViewById(R.id.goods_num);
        hoverGoodsNumText.setFocusable(true);
        hoverGoodsNumText.setFocusableInTouchMode(true);
        hoverGoodsNumText.requestFocus();
        priceText = (TextView) findViewById(R.id.goods_price);
        hoverPriceText = (TextView) hoverTabLayout.findViewById(R.id.goods_price);
    }


    /**
     * Shows the cart badge from the "KEY_SHOPCARTNUM" value in the "user" preferences. A count of
     * 0, which is also the default when the key is absent, makes the badge INVISIBLE, so it keeps
     * its space in the layout. Runs from onStart and onRestart.
     */
    @Override
    public void drawShopCarNum() {
        final SharedPreferences preference = getSharedPreferences("user", Context.MODE_PRIVATE);
        int num = preference.getInt("KEY_SHOPCARTNUM", 0);
        if (num == 0) {
            cartNumText.setVisibility(View.INVISIBLE);
        } else {
            cartNumText.setVisibility(View.VISIBLE);
            cartNumText.setText("" + num);
        }
    }
    /**
     * Builds a SizesBean list from skuInfoHandler.skuList (an empty list when skuList is null) and
     * shows it in a grid dialog titled with currentGift.title. skuInfoHandler and currentGift must
     * be set first, which the gift click and loadGiftSku do. Picking any size dismisses the dialog
     * and calls addGiftToCart(currentGift); the chosen position is not passed on.
     */
    protected void showSkuDialog() {
        List<SizesBean> sizesList = new ArrayList<SizesBean>();
        if(skuInfoHandler.skuList !=null) {
            for (int i = 0; i < skuInfoHandler.skuList.size(); i++) {
                SizesBean sizes = new SizesBean();
                sizes.setSku(skuInfoHandler.skuList.get(i).sku);
                sizes.setName(skuInfoHandler.skuList.get(i).name);
                sizes.setHas_stock(skuInfoHandler.skuList.get(i).hasStock);
                sizes.setSalePrice(skuInfoHandler.skuList.get(i).salePrice);
                sizesList.add(sizes);
            }
        }
        final Dialog dialog = new Dialog(mContext,
                R.style.selrelor_dialog);
        dialog.setContentView(R.layout.goods_moresku_dialog);
        final TextView title = (TextView) dialog.findViewById(R.id.dialog_sku_title);
        ImageView closeDialog = (ImageView) dialog.findViewById(R.id.dialog_sku_closedialog);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        SkuAdapter skuAdapter = new SkuAdapter(mContext, sizesList, 0);
        final GridView gridview = (GridView) dialog.findViewById(R.id.dialog_gridview);
        skuAdapter.setOnItemClickListener(new SkuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dialog.dismiss();
                addGiftToCart(currentGift);
            }
        });
        gridview.setAdapter(skuAdapter);
        title.setText(currentGift.title);
        dialog.show();
    }

    /**
     * Initial layout state: only the empty header is visible, and refreshCart later decides which
     * sections to show.
     */
    private void hideAllContent(){
        noticeLayout.setVisibility(View.GONE);//notice layout
        priceLayout.setVisibility(View.GONE);//bottom price layout
        goodsListLayout.setVisibility(View.GONE);//goods list
        topLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        topEmptyLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Clears local cart data and then calls refreshCart for the current tab through a worker
     * thread that only posts back to uiHandler, so the view is rebuilt from whatever cartHandler
     * holds. When offline, it opens network settings and dismisses the progress dialog instead.
     */
    final void reloadCart(){
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkSettings(this);
            cancelProgressDialog();
        } else {
            // clear data
            resetCartData();
            executeNetworkThread(new Thread(new Runnable() {

                @Override
                public void run() {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshCart(isGlobal);
                        }
                    });
                }
            }));
        }
    }

    /**
     * 重置购物车数据
     */
    final void resetCartData(){
        // Rows stop taking touches here; refreshCart turns them back on only when the tab has
        // items.
        goodsListView.setTouchEnabled(false);
        if (itemDetailList != null) itemDetailList.clear();
        if (cartList != null && !cartList.isEmpty()) cartList.clear();
        if (expiredCartList != null && !expiredCartList.isEmpty()) expiredCartList.clear();
        // Only the current tab's local list and count are cleared, while both totals are reset.
        if (cartState.getCartList(isGlobal)!= null &&!cartState.getCartList(isGlobal).isEmpty())
            cartState.getCartList(isGlobal).clear();
        cartState.globalTotal = "";
        cartState.normalTotal = "";
        cartState.setCount("",isGlobal);
    }

    /**
     * 提交购物车商品，next 为 1 时继续结算
     */
    final void requestCartItems(final List<PresaleShowShopCarHandler.CartObj> cartObjs, final int next, final String src){
        // Sends the edited items, then either continues checkout through checkExpiredGoods (next
        // == 1) or just redraws through refreshCart (any other value). fillGroupParams runs on the
        // worker thread and the follow-up is posted to the main thread. A src of "group" dismisses
        // the progress dialog and any other value shows it. src must be non-null, since equals is
        // called on it.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkSettings(this);
            cancelProgressDialog();
        } else {
            if(!src.equals("group")) {
                showProgressDialog("正在加载，请稍候...");
            }else{
                cancelProgressDialog();
            }
            executeNetworkThread(new Thread(new Runnable() {

                @Override
                public void run() {
                    fillGroupParams(cartParams, cartObjs);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (next == 1) {
                                checkExpiredGoods(isGlobal);
                            } else {
                                refreshCart(isGlobal);
                            }
                        }
                    });
                }
            }));
        }
    }

    /**
     * An item is usable when it is non-null and has a non-empty itemKey and quantity. Each usable
     * item writes group_key and quantity, so only the last usable one remains in the map. Example:
     * items (g1, 2), one with an empty itemKey, then (g3, 1) give group_key g3 and quantity 1. A
     * null or empty list, or a null map, leaves everything untouched. If no group key is set
     * afterwards, lastGroupKey from an earlier call is used.
     */
    private void fillGroupParams(Map<String,String> params,List<PresaleShowShopCarHandler.CartObj> cartObjs){
        if(cartObjs == null || cartObjs.size() == 0 || params == null){
            return;
        } else {
            int size = cartObjs.size();
            for (int i = 0; i < size; i++) {
                PresaleShowShopCarHandler.CartObj obj = cartObjs.get(i);
                if (obj == null) continue;
                if (TextUtils.isEmpty(obj.itemKey) ||TextUtils.isEmpty(obj.quantity) ){
                    continue;
                }

                params.put("group_key", obj.groupKey);
                params.put("quantity", obj.quantity);
                this.lastGroupKey = obj.groupKey;
            }
            // 没有可用的分组时沿用上一次的 group_key
            if (TextUtils.isEmpty(params.get("group_key"))){
                params.put("group_key",lastGroupKey);
            }
        }
    }

    /**
     * Shows the network tip only when the device is offline.
     */
    private void showNetworkError() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkTip(this);
        }
    }

    /**
     * 提示过期商品，否则请求预售确认信息
     * @param isGlobal
     */
    private void checkExpiredGoods(boolean isGlobal) {
        // Runs after the cart items have been sent. If expired items exist, it builds a message
        // and stops checkout at a dialog whose OK button does nothing; otherwise it asks for the
        // presale confirmation. The call forwards the field this.isGlobal, not the isGlobal
        // parameter.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkSettings(this);
        } else {
            showProgressDialog("正在加载，请稍候...");
            if (expiredCartList != null && expiredCartList.size() > 0) {
                StringBuilder expiredTitle = new StringBuilder();
                expiredTitle.append("抱歉来晚一步\n");
                // At most three names go into the message. Example: with five expired items, three
                // lines are added and the third ends with "等".
                int listCount = Math.min(expiredCartList.size(), 3);
                for (int i = 0; i < listCount; i++) {
                    try {
                        // A combo item is named by its first sub-item followed by "...".
                        if (expiredCartList.get(i).hasSubItems && expiredCartList.get(i).subItems != null && expiredCartList.get(i).subItems.size() > 0) {
                            expiredTitle.append(expiredCartList.get(i).subItems.get(0).name + "...");
                        } else {
                            expiredTitle.append(expiredCartList.get(i).title);
                        }

                        if ((i == listCount - 1) && expiredCartList.size() > 3) {
                            expiredTitle.append("等");
                        }
                        expiredTitle.append("\n");
                    } catch (IndexOutOfBoundsException e) {
                        Logger.getInstance().debug(ShopCarPreSellActivity.class.getName(), "过期商品数组越界");
                    }
                }
                expiredTitle.append("团购已经结束啦下次早些来哦~");
                dialog = getCustomeDialogUnLimit(mContext, AppConfig.APP_NAME,
                        expiredTitle.toString(),
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, null, null);
                // The progress dialog shown above is dismissed before the expiry dialog appears.
                cancelProgressDialog();
                dialog.show();
            } else {
                requestPresaleConfirmation(this.isGlobal);
            }
        }
    }

    /**
     * 打开授权窗口
     */
    final void openAuthorizePage() {
        // Opens the authorize URL from submitHandler in ImgURLActivity with request code 0xf (15).
        // onActivityResult has no branch for 15 beyond dismissing the progress dialog. requesting
        // is cleared so checkout can be started again afterwards.
        cancelProgressDialog();
        EventTracker.onEvent(this, "海淘授权页", "授权须知点击量");
        Intent intent = new Intent(this, ImgURLActivity.class);
        intent.putExtra(ImgURLActivity.urlExtraKey, getAuthUrl());
        intent.putExtra("eagleFP", eagleEyeCrrentPage);
        intent.putExtra("eagleFPA", eagleEyeCrrentPageAttri);
        startActivityForResult(intent, 0xf);
        requesting  = false;
    }
    private String getAuthUrl() {
        return submitHandler.getAuthorizeUrl();
    }

    /**
     * request presale
     * @param isGlobal
     */
    private void requestPresaleConfirmation(boolean isGlobal){
        // globalPay is stored before the guard, so even a rejected repeat call changes which pay
        // center goToPayCenter later opens.
        this.globalPay = isGlobal;
        // While a request is in flight, a toast is shown and nothing is sent.
        if(requesting){
            ToastUtil.makeText(this,"正在跳转,请稍候...",Toast.LENGTH_SHORT).show();
        }else {
            Map<String, String> params = new HashMap<String, String>();
            requesting = true;
            params.put("confirm_id", getConfirmId());
            // Posts only confirm_id. submitHandler parses the reply; success goes straight to
            // goToPayCenter, and failure only clears the flag.
            ApiClient.post(this, submitHandler, params,
                    "cart/presale_confirmation.json",
                    new ApiClient.ResponseListener() {
                        @Override
                        public void onSuccess() {
                            requesting  = false;
                            goToPayCenter();
                        }

                        @Override
                        public void onFailure() {
                            requesting  = false;
                        }
                    });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        drawShopCarNum();
    }

    /**
     * Rebuilds the whole view for one tab from cartHandler and the local CartState, and stores the
     * tab in isGlobal. The order matters: the tab bar is hidden and then shown again by
     * updateTabs, counts and totals are drawn before the list, and the items are sorted into live
     * and expired before the adapter receives them.
     */
    final void refreshCart(boolean isGlobal) {
        findViewById(R.id.content_body).setVisibility(View.VISIBLE);
        cancelProgressDialog();
        this.isGlobal = isGlobal;
        // updateTabs below sets the tab bar visible again.
        tabLayout.setVisibility(View.GONE);
        logisticMessage = cartHandler.getPostage(isGlobal);
        cartList = cartHandler.getCartObjs(isGlobal);
        serverTime = this.cartHandler.getServerCurrentTime(isGlobal);

        List<String> explains = cartHandler.getExplainMessages(isGlobal);
        if (explains!=null && explains.size()>0){
            noticeLayout.setVisibility(View.VISIBLE);
            final GlobalNoticeView noticeView = (GlobalNoticeView) noticeLayout.findViewById(R.id.noticeView);
            // Reuses existing notice rows, adds rows for extra messages and hides the rest.
            // Example: four rows and two messages update rows 0 and 1 and hide rows 2 and 3; one
            // row and three messages update row 0 and add two. Once i passes the last message,
            // maxCount equals the child count, so noticeChild is non-null there.
            int maxCount = Math.max(noticeView.getChildCount(),explains.size());
            for (int i=0;i<maxCount;i++){
                TextView noticeChild = null;
                if (i<noticeView.getChildCount()){
                    noticeChild = (TextView) noticeView.getChildAt(i);
                }
                if (i<explains.size()){
                    if (null == noticeChild){
                        noticeView.addNotice(explains.get(i));
                    }else {
                        noticeChild.setVisibility(View.VISIBLE);
                        noticeChild.setText(explains.get(i));
                    }
                }else {
                    noticeChild.setVisibility(View.GONE);
                }
            }

            tabLayout.setTopShadow(false);
            tabLayout.setBottomShadow(true);

            hoverTabLayout.setTopShadow(false);
            hoverTabLayout.setBottomShadow(true);
        }else {
            noticeLayout.setVisibility(View.GONE);
        }
        updateTabs();
        // 商品数量
        String normalCount = cartState.getCount(this.isGlobal);
        // The badge shows the sum of both tabs' counts, while the tab header shows only this tab's
        // string. Example: normal "3" and global "2" give a badge of 5 and a header of "3". Empty
        // or "null" strings add nothing, and a parse error sets the sum to 0.
        String otherCount = cartState.getCount(!this.isGlobal);
        int totalCount = 0;
        try {
            if (normalCount != null && !"".equals(normalCount) && !"null".equals(normalCount)) {
                totalCount += Integer.parseInt(normalCount);
            }
            if (otherCount != null && !"".equals(otherCount) && !"null".equals(otherCount)) {
                totalCount += Integer.parseInt(otherCount);
            }

        } catch (Exception e) {
            e.printStackTrace();
            totalCount = 0;
        }
        setShopNum(totalCount);
        goodsNumText.setText(normalCount);
        hoverGoodsNumText.setText(normalCount);
        // 总金额展示
        if(this.isGlobal){
            priceText.setText(getString(R.string.total_amount_Y,cartState.globalTotal));
            hoverPriceText.setText(getString(R.string.total_amount_Y,cartState.globalTotal));
        }else {
            priceText.setText(getString(R.string.total_amount_Y,cartState.normalTotal));
            hoverPriceText.setText(getString(R.string.total_amount_Y,cartState.normalTotal));
        }
        globalGoodsPriceText.setText(getString(R.string.total_amount_Y,cartState.globalTotal));
        hoverGlobalPriceText.setText(getString(R.string.total_amount_Y,cartState.globalTotal));

        normalGoodsPriceText.setText(getString(R.string.total_amount_Y,cartState.normalTotal));
        hoverNormalPriceText.setText(getString(R.string.total_amount_Y,cartState.normalTotal));

        // 邮费信息
        if (logisticMessage == null || "".equals(logisticMessage) || "null".equals(logisticMessage)) {
            postageTipsLayout.setVisibility(View.GONE);
        } else {
            // When SHOW_POSTAGE_TIPS is off, the text is still set but the layout's visibility is
            // left as it was.
            if (SdkConfig.SHOW_POSTAGE_TIPS) {
                postageTipsLayout.setVisibility(View.VISIBLE);
                postageTipsText.setText(this.logisticMessage);
            } else {
                postageTipsText.setText(this.logisticMessage);
            }
        }

        contentLayout.setVisibility(View.GONE);
        // clearShopNum is inherited; it runs when cartHandler reports no quantity at all.
        if (cartHandler.getTotalQuantity() <= 0) {
            clearShopNum();
        }
        if (cartHandler.isCartEmpty()) {
            contentLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
        }
        if (cartList != null && cartList.size() >= 1) {
            if (expiredCartList != null && !expiredCartList.isEmpty()) {
                expiredCartList.clear();
            }
            if (normalCartList != null && !normalCartList.isEmpty()) {
                normalCartList.clear();
            }
            int size = cartList.size();
            for (int i = 0; i < size; i++) {
                currentItem = cartList.get(i);
                //分割线
                if("1".equals(currentItem.isCb)){
                    // The divider is set per item, so the last item's isCb value decides it for
                    // the whole list.
                    goodsListView.setDivider(getResources().getDrawable(R.color.dividing_line_cc));
                }else{
                    goodsListView.setDivider(null);
                }
                // A plain item with an end time is expired once isExpired says so, provided there
                // is a server time. A combo is expired when groupStatus is "0". A plain item with
                // no end time is live and keeps its selected value. A plain item with an end time
                // but no server time goes into neither list. selected marks expiry here, and the
                // product1_layout and product2_layout handlers use it to refuse the detail page.
                if(currentItem!=null && !currentItem.hasSubItems && !TextUtils.isEmpty(currentItem.endTime) && !TextUtils.isEmpty(serverTime)) {
                    if (isExpired(currentItem.endTime)) {
                        currentItem.selected = true;
                        expiredCartList.add(currentItem);
                    } else {
                        currentItem.selected = false;
                        normalCartList.add(currentItem);
                    }
                }
                else  if(currentItem!=null && currentItem.hasSubItems ){
                    if(currentItem.groupStatus.equals("0")){
                        currentItem.selected = true;
                        expiredCartList.add(currentItem);
                    }else{
                        currentItem.selected = false;
                        normalCartList.add(currentItem);
                    }
                }else if(currentItem!=null && TextUtils.isEmpty(currentItem.endTime)){
                    normalCartList.add(currentItem);
                }
            }
            // 过期商品排在列表末尾
            normalCartList.addAll(expiredCartList);

            // By now the expired items sit at the end of normalCartList, while expiredCartList
            // still holds them for the expiry dialog and clearExpiredGoods.
            if (this.isGlobal) {
                EventTracker.onEventLabel(this, "购物车", "购物车PV", "海外直邮");
            } else {

                // The two flags are set only here and in onSettleClick and are not cleared
                // anywhere in this class, so once a global or selrelor item has been seen, the
                // matching event fires on later refreshes too.
                for (int i = 0; i < normalCartList.size(); i++) {
                    PresaleShowShopCarHandler.CartObj cartItem = normalCartList.get(i);
                    if (!cartItem.hasSubItems && cartItem.getType().contains("global")) {
                        hasGlobalItem = true;
                    }
                    if (!cartItem.hasSubItems && cartItem.getType().contains("selrelor")) {
                        hasSelrelorItem = true;
                    }
                }


                if (hasGlobalItem) {
                    EventTracker.onEventLabel(this, "购物车", "购物车PV","海外购");
                }
                if (hasSelrelorItem) {
                    EventTracker.onEventLabel(this, "购物车", "购物车PV","普通商品");
                }
            }

            if (normalCartList.size() > 0) {
                int count = goodsListView.getCount();
                if (count > 0) {
                    // Old row views are dropped before the data changes.
                    goodsListView.removeAllViewsInLayout();
                }
                // The adapter is created once with the presell flag and is later only given new
                // data for the current tab.
                cartAdapter = (ShopCartAdapter) goodsListView.getAdapter();
                if (null == cartAdapter) {
                    cartAdapter = new ShopCartAdapter(this, normalCartList, goodsListView,true);
                    cartAdapter.setPresell(true);
                    goodsListView.setAdapter(cartAdapter);

                } else {
                    cartAdapter.setPresell(true);
                    cartAdapter.setData(normalCartList, this.isGlobal);
                }
                cartAdapter.notifyDataSetChanged();
                // fitListHeight measures every row so the list takes its full content height.
                fitListHeight(cartAdapter);
                goodsListLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                topEmptyLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                onCartListShown();
            } else {

                priceLayout.setVisibility(View.GONE);
                goodsListLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                if (cartHandler != null&& !TextUtils.isEmpty(cartHandler.getCartTips(this.isGlobal))) {
                    noInfoText.setText(cartHandler.getCartTips(this.isGlobal));
                }
                topEmptyLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
            }

            if (cartHandler.getGiftTabTitles(this.isGlobal) != null && cartHandler.getGiftTabTitles(this.isGlobal).size() != 0
                    && cartHandler.getGiftItemsTabs(this.isGlobal) != null && cartHandler.getGiftItemsTabs(this.isGlobal).size() != 0) {
                int height = (int) (cartHandler.getGiftItemsTabs(this.isGlobal).size() * 128 * metrics.density);
            }

            // A non-empty balance reminder replaces the notice tip with a highlighted notice and
            // is also shown in presellTimeText, colored by tab.
            String balanceText = cartHandler.getBalanceRemindText(isGlobal);
            if(!TextUtils.isEmpty(balanceText)){
                noticeLayout.findViewById(R.id.notice_view_tip).setVisibility(View.GONE);
                GlobalNoticeView warningNoticeView = (GlobalNoticeView) noticeLayout.findViewById(R.id.noticeView);
                warningNoticeView.addHighlightNotice(balanceText,true);
                presellTimeText.setText(balanceText);
                presellTimeText.setVisibility(View.VISIBLE);
                if (isGlobal) {
                    presellTimeText.setTextColor(getResources().getColor(R.color.jumeipurple));
                } else {
                    presellTimeText.setTextColor(getResources().getColor(R.color.jumeired));
                }
            }else {
                presellTimeText.setVisibility(View.GONE);
            }

            // Remaining balance shown to the user: the balance price from cartHandler multiplied
            // by totalCount divided by the parsed presale total. Example: a balance price of 50
            // with totalCount 2 and a presale total of 2 gives 50. The line is hidden unless the
            // result is positive.
            float itemBalancePrice = (float) PriceUtils.parseDouble(cartHandler.getItemBalancePrice(isGlobal));
            float lastTotal = Math.round(0.0F * 100.0F) / 100.0F;
            float lastPrice = itemBalancePrice * (totalCount / PriceUtils.parseCount(cartHandler.getPresaleTotal(isGlobal)));
            if (lastPrice > 0.0) {
                presellLastPriceText.setText("商品结算尾款时付款" + getString(R.string.total_amount_Y,lastPrice));
                presellLastPriceText.setVisibility(View.VISIBLE);
            } else {
                presellLastPriceText.setVisibility(View.GONE);
            }
            // Touch is turned back on only on this path, after resetCartData turned it off.
            goodsListView.setTouchEnabled(true);
        } else {
            // No items at all for this tab: the empty state is shown, with cartHandler's tip if it
            // has one.
            priceLayout.setVisibility(View.GONE);
            goodsListLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            if (cartHandler != null&& !TextUtils.isEmpty(cartHandler.getCartTips(this.isGlobal))) {
                noInfoText.setText(cartHandler.getCartTips(this.isGlobal));
            }
            topEmptyLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
            expiredLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the ad strip from jmAdHandler.adObject; does nothing when the handler or the
     * container is null.
     */
    final void refreshAds() {
        if (jmAdHandler != null && adContainer != null) {
            adContainer.removeAllViews();
            if (null != jmAdHandler.adObject) {
                showAds(jmAdHandler.adObject);
            }
        }
    }

    /**
     * Adds one row per ad that has an image. Ads whose key AdClosedRecord marks as closed are
     * skipped. The close button only removes the row from the container. adLayout becomes visible
     * once at least one row is added.
     */
    private void showAds(AdvertisementsObject adObj) {
        List<JumpableImage> imageList = adObj.getAdbertisments();
        if (imageList != null && imageList.size() != 0) {
            int size = imageList.size();
            for (int i = 0; i < size; i++) {
                final JumpableImage jumpImg = imageList.get(i);
                if (jumpImg == null || jumpImg.img == null || "".equals(jumpImg.img)) {
                    continue;
                }
                final RelativeLayout adView;
                ImageView adImage;
                ImageView adCloseBtn;
                // The key is the ad's content, image, link and type joined with nothing between
                // them, and it is the lookup key for AdClosedRecord.
                final String adKey = jumpImg.content + jumpImg.img + jumpImg.link + jumpImg.getType();

                if (!AdClosedRecord.getInstance(this).isClosed(adKey)) {
                    adLayout.setVisibility(View.VISIBLE);
                    adView = (RelativeLayout) inflater.inflate(R.layout.product_detail_activity_ad_item, null);
                    adImage = (ImageView) adView.findViewById(R.id.ad);
                    adCloseBtn = (ImageView) adView.findViewById(R.id.ad_close);
                    inflateImageBackgroundDrawbleExt(jumpImg.img, adImage, true, adImage, false, null, true, false);
                    //AD点击
                    adView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    //AD关闭
                    adCloseBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adContainer.removeView(adView);
                        }
                    });
                    adContainer.addView(adView);
                }
            }
        }
    }

    private void onCartListShown() {
    }

    /**
     * Compares endTime and serverTime as plain longs in the same unit, and a remaining time of
     * zero or less counts as expired. Example: endTime 1000 and serverTime 1000 give 0, so the
     * item is expired; an endTime of 1001 gives 1, so it is live. Empty, "0", "null" and any value
     * that fails to parse, including a null serverTime, count as not expired.
     */
    private boolean isExpired(String endTime) {
        if (!TextUtils.isEmpty(endTime) && !"0".equals(endTime) && !"null".equals(endTime)) {
            try {
                long leftTime = Long.parseLong(endTime) - Long.parseLong(serverTime);
                if (leftTime <= 0) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;

    }

    /**
     * Dispatches clicks by view id. List row views carry their CartObj in the tag, and super gets
     * the click first.
     */
    @Override
    public void onClickListener(final View v) {
        super.onClickListener(v);
        final int id = v.getId();
        // The icon opens the product page only outside edit mode and only for items whose type is
        // not "redeem"; "media" items also get the brand-discount flag.
        if (R.id.shopcart_item_goods_icon == id) {
            currentItem = (PresaleShowShopCarHandler.CartObj) v.getTag();
            // 非编辑状态下才可跳转，赠品不跳转
            if (!ShopCartAdapter.editMode && currentItem != null
                    && (currentItem.type == null || !"redeem".equals(currentItem.type))) {
                final Intent intent = new Intent(this, ProductDetailsActivity.class);
                EventTracker.onEvent(this, "购物车", "到商品详情页的点击");
                List<String> idList = new ArrayList<>();
                List<String> typeList = new ArrayList<>();
                idList.add(currentItem.getItemId());
                typeList.add(currentItem.getType());
                intent.putExtra("idList", (ArrayList<String>) idList);
                intent.putExtra("type", (ArrayList<String>) typeList);
                intent.putExtra("point", "0");
                intent.putExtra("modelid", R.id.shopcar);
                intent.putExtra("sourcetype", "购物车");
                intent.putExtra("fromPage", eagleEyeCrrentPage);
                intent.putExtra("fromType", "list");
                intent.putExtra("fromId", "");
                intent.putExtra("fromPageAttri", "");

                if ("media".equals(currentItem.type)){
                    intent.putExtra("is_brand_discount",true);
                }
                startActivity(intent);
            }
        } else if (R.id.product1_layout == id) {
            // The first product of a combo: the page receives the group id plus the first
            // sub-item's id and type. selected is true for expired combos (set in refreshCart),
            // and those get a toast instead.
            currentItem = (PresaleShowShopCarHandler.CartObj) v.getTag();
            if (!currentItem.selected) {
                final Intent intent = new Intent(this, ProductDetailsActivity.class);
                EventTracker.onEvent(this, "购物车", "到商品详情页的点击");
                List<String> idList = new ArrayList<>();
                List<String> typeList = new ArrayList<>();
                idList.add(currentItem.groupId);
                typeList.add(currentItem.getType());
                List<String> currentList = new ArrayList<>();
                List<String> currentTypeList = new ArrayList<>();
                if(currentItem.subItems!=null && currentItem.subItems.size()!=0) {
                    currentList.add(currentItem.subItems.get(0).getItemId());
                    currentTypeList.add(currentItem.subItems.get(0).getType());
                }
                intent.putExtra("idList", (ArrayList<String>) idList);
                intent.putExtra("type", (ArrayList<String>) typeList);
                intent.putExtra("point", "0");
                intent.putExtra("modelid", R.id.shopcar);
                intent.putExtra("sourcetype", "购物车");
                intent.putExtra("currentitemid", (ArrayList<String>)currentList);
                intent.putExtra("currentitemtype", (ArrayList<String>)currentTypeList);
                intent.putExtra("fromPage", eagleEyeCrrentPage);
                intent.putExtra("fromType", "list");
                intent.putExtra("fromId", "");
                intent.putExtra("fromPageAttri", "");
                startActivity(intent);

            }else{
                showToastMsg("抱歉，组合商品失效后暂无法查看商品详情");
            }

        } else if (R.id.product2_layout == id) {
            // Same as product1_layout, but with the second sub-item, which is added only when the
            // combo has at least two.
            currentItem = (PresaleShowShopCarHandler.CartObj) v.getTag();
            if (!currentItem.selected) {
                final Intent intent = new Intent(this, ProductDetailsActivity.class);
                EventTracker.onEvent(this, "购物车", "到商品详情页的点击");
                List<String> idList = new ArrayList<>();
                List<String> typeList = new ArrayList<>();
                idList.add(currentItem.groupId);
                typeList.add(currentItem.getType());
                List<String> currentList = new ArrayList<>();
                List<String> currentTypeList = new ArrayList<>();
                if(currentItem.subItems!=null && currentItem.subItems.size()!=0 && currentItem.subItems.size()>1) {
                    currentList.add(currentItem.subItems.get(1).getItemId());
                    currentTypeList.add(currentItem.subItems.get(1).getType());
                }
                intent.putExtra("idList", (ArrayList<String>) idList);
                intent.putExtra("type", (ArrayList<String>) typeList);
                intent.putExtra("point", "0");
                intent.putExtra("modelid", R.id.shopcar);
                intent.putExtra("sourcetype", "购物车");
                intent.putExtra("currentitemid", (ArrayList<String>)currentList);
                intent.putExtra("currentitemtype", (ArrayList<String>)currentTypeList);
                intent.putExtra("fromPage", eagleEyeCrrentPage);
                intent.putExtra("fromType", "list");
                intent.putExtra("fromId", "");
                intent.putExtra("fromPageAttri", "");
                startActivity(intent);

            }else{
                showToastMsg("抱歉，组合商品失效后暂无法查看商品详情");
            }

        } else if (R.id.product_num_lower == id) {
            currentItem = (PresaleShowShopCarHandler.CartObj) v.getTag();
            // Redeem items are gifts and cannot be changed. Combo items are expected to have at
            // least two sub-items, since the step string reads indexes 0 and 1.
            if(!currentItem.hasSubItems && currentItem.type.equals("redeem")){
                showToastMsg("此商品为赠品");
            }else{
                try {
                    quantity = Integer.parseInt(currentItem.quantity);
                } catch (Exception e) {
                }
                String step = "";
                if(currentItem.hasSubItems){
                    step = "items=cb,"+currentItem.groupId+","+currentItem.subItems.get(0).sku+"-"+currentItem.subItems.get(0).getItemId()+"^"+currentItem.subItems.get(1).sku+"-"+currentItem.subItems.get(1).getItemId()+","+quantity;
                }else {
                    step = "itemId=" + currentItem.getItemId() + "&sku=" + currentItem.skuNo + "&type=" + currentItem.getType();
                }
                EventTracker.trackClick("click_shopcar_decrease_product", eagleEyeCrrentPage, System.currentTimeMillis(), step, "");
                // A quantity of 1 asks to delete the item instead of going to 0: confirming sets
                // the quantity to "0" and sends the item to deleteItems.
                if (quantity == 1) {
                    alertCustomeDialog(this, AppConfig.APP_NAME, "您确定要删除此款商品吗？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            currentItem.quantity = "0";
                            List<PresaleShowShopCarHandler.CartObj> deleteList = new ArrayList<PresaleShowShopCarHandler.CartObj>();
                            deleteList.add(currentItem);
                            deleteItems(deleteList);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                } else {
                    // updateItemQuantity adjusts local state first. Combos then go through
                    // requestCartItems, which also redraws, while plain items redraw directly.
                    try {
                        quantity = quantity - 1;
                        updateItemQuantity(currentItem, quantity);
                        if(currentItem.hasSubItems){
                            requestCartItems(cartState.getCartList(isGlobal), 0, "");
                            step = "cb,"+currentItem.getItemId()+","+currentItem.subItems.get(0).sku+"-"+currentItem.subItems.get(0).getItemId()+"^"+currentItem.subItems.get(1).sku+"-"+currentItem.subItems.get(1).getItemId()+","+addQuantity;
                        }else {
                            refreshCart(isGlobal);
                            EventTracker.onEventParam(this, "购物车", (isGlobal ? "海淘" : "") + "修改商品数操作", "操作结果", "商品数-1");
                            step = String.format("itemId=%s&sku=%s&type=%s", currentItem.getItemId(), currentItem.skuNo, currentItem.getType());
                        }
                        EventTracker.onEvent(this,"购物车","预售购物车点击减号PV");
                        EventTracker.reportEvent(this, "购物车", "预售购物车点击减号PV");

                        EventTracker.trackClick("click_shopcar_decrease_product", eagleEyeCrrentPage, System.currentTimeMillis(), step, eagleEyeCrrentPageAttri);

                    } catch (Exception e) {
                        Logger.getInstance().error("ShopCarPreSellexception", e.getMessage());
                    }
                }

            }

        } else if (R.id.product_num_add == id) {
            currentItem = (PresaleShowShopCarHandler.CartObj) v.getTag();
            if(!currentItem.hasSubItems && currentItem.type.equals("redeem")){
                showToastMsg("此商品为赠品");
            }else{
                try {
                    addQuantity = Integer.parseInt(currentItem.quantity);
                    String step = "";
                    if(currentItem.hasSubItems){
                        step = "items=cb,"+currentItem.groupId+","+currentItem.subItems.get(0).sku+"-"+currentItem.subItems.get(0).getItemId()+"^"+currentItem.subItems.get(1).sku+"-"+currentItem.subItems.get(1).getItemId()+","+addQuantity;
                    }else {
                        step = "itemId=" + currentItem.getItemId() + "&sku=" + currentItem.skuNo + "&type=" + currentItem.getType();
                    }
                    EventTracker.trackClick("click_shopcar_increase_product", eagleEyeCrrentPage, System.currentTimeMillis(), step, "");
                    // Plain items stop at their user purchase limit. Example: a limit of 3 with
                    // quantity 3 shows the limit toast and returns. The limit is parsed inside the
                    // try, so a non-numeric limit ends the click silently in the catch.
                    if(!currentItem.hasSubItems) {
                        int purchaseLimit = Integer.parseInt(currentItem.userPurchaseLimit);
                        if (addQuantity == purchaseLimit) {
                            EventTracker.onEventParam(ShopCarPreSellActivity.this, "购物车", (isGlobal ? "海淘" : "") + "修改商品数操作", "操作结果", "限购商品无法继续增加");
                            showToastMsg("此款商品为限购商品，您最多可以购买" + purchaseLimit + "件");
                            return;
                        }
                    }
                    // This cap applies to every item: at 10 or more the increase is refused, so 9
                    // can go to 10 but 10 stays at 10.
                    if (addQuantity >= 10) {
                        EventTracker.onEventParam(ShopCarPreSellActivity.this, "购物车", (isGlobal ? (currentItem.hasSubItems ? "组合购" : "海淘") : "") + "修改商品数操作", "操作结果", "超过限购数量无法继续增加");
                        showToastMsg("超过限购数量");
                    } else {
                        addQuantity = addQuantity + 1;
                        updateItemQuantity(currentItem, addQuantity);
                        if(currentItem.hasSubItems){
                            requestCartItems(cartState.getCartList(isGlobal), 0, "");
                            step = "cb,"+currentItem.getItemId()+","+currentItem.subItems.get(0).sku+"-"+currentItem.subItems.get(0).getItemId()+"^"+currentItem.subItems.get(1).sku+"-"+currentItem.subItems.get(1).getItemId()+","+addQuantity;
                        }else {
                            refreshCart(isGlobal);
                            EventTracker.onEventParam(ShopCarPreSellActivity.this, "购物车", (isGlobal ? "海淘" : "") + "修改商品数操作", "操作结果", "商品数+1");
                            step = String.format("itemId=%s&sku=%s&type=%s", currentItem.getItemId(), currentItem.skuNo, currentItem.getType());
                        }
                        EventTracker.onEvent(this,"购物车","预售购物车点击加号PV");

                        EventTracker.reportEvent(this, "购物车", "预售购物车点击加号PV");

                        EventTracker.trackClick("click_shopcar_increase_product", eagleEyeCrrentPage, System.currentTimeMillis(), step, eagleEyeCrrentPageAttri);

                    }
                }catch (Exception e){

                }

            }

        } else if (R.id.back == id) {
            // back is not handled here
        } else if (R.id.goods_listview_action == id || R.id.action == id) {
            // If either settle view reports a quick click, a toast is shown instead of settling.
            if (goodsListAction.isQuickClick()){
                showToastMsg("正在提交，不要心急哟");
            } else if (actionButton.isQuickClick()){
                showToastMsg("正在提交，不要心急哟");
            } else {
                onSettleClick(v);
            }
        } else if(R.id.product_delete == id || R.id.delete_goods == id){//移除
            currentItem = (PresaleShowShopCarHandler.CartObj) v.getTag();
            alertCustomeDialog(this, AppConfig.APP_NAME, "您确定要删除？", "确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    currentItem.quantity = "0";
                    List<PresaleShowShopCarHandler.CartObj> deleteList = new ArrayList<PresaleShowShopCarHandler.CartObj>();
                    deleteList.add(currentItem);
                    deleteItems(deleteList);
                }

            }, "取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }else if (R.id.gototop == id) {//首页
            Intent intent = new Intent(this,HomeActivity.class);
            startActivity(intent);
        }else if(R.id.back_to == id){
            finish();
        }
        else if(R.id.shopcart_expired_layout == id){
            Intent i = new Intent(this, ShopCartExpiredActivity.class);
            i.putExtra("cartExpiredList", (Serializable) expiredCartList);
            i.putExtra("global", isGlobal);
            startActivity(i);
        }else if(R.id.gift_add_shopcar == id){
            // The gift is loaded only when it has both an item id and product info.
            currentGift = (PresaleShowShopCarHandler.GiftItems)v.getTag();
            if(currentGift.itemId!=null && currentGift.productInfo!=null) {
                loadGiftSku(currentGift);
            }
        }else if(R.id.rl_tab_today_popular == id){//tab
            // tabIndex is only stored here.
            tabIndex = 0;
        }else if(R.id.rl_tab_category_hot == id){//tab
            tabIndex = 1;
        }else if(R.id.normal_goods_tab == id || R.id.normalGoodsPrice == id){
            // Tab switches are ignored while the progress dialog is showing. requesting is cleared
            // so checkout can start again on the new tab.
            if(!isProgressLoading()){
                requesting = false;
                refreshCart(false);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                EventTracker.onEventParam(this,"购物车","海淘/普通商品切换tab点击量","切换到","普通商品");
            }
        }else if(R.id.global_goods_tab == id || R.id.GlobalGoodsPrice == id){
            if(!isProgressLoading()){
                requesting= false;
                refreshCart(true);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                EventTracker.onEvent(this, "购物车", "海淘购物车pv");
                EventTracker.onEventParam(this,"购物车","海淘/普通商品切换tab点击量","切换到","海淘商品");
            }
        }else if(R.id.action_close == id){

            EventTracker.onEvent(this,"购物车","预售购物车点击关闭PV");
            EventTracker.reportEvent(this,"购物车","预售购物车点击关闭PV");
            finish();
        }
        else if(R.id.shopcart_layout == id || R.id.shopcar_number_tv == id){
            backToShopCar();
        }
    }

    /**
     * Opens the full cart with a fade transition and closes this activity.
     */
    private void backToShopCar(){
        final Intent intent = new Intent(this, ShopCarActivity.class);
        startActivityForResult(intent,0);
        finish();
        this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

    }

    /**
     * Loads SKU data for the gift; once it is loaded, stores the handler and calls showSkuDialog.
     * When offline, it shows a network dialog; a null gift or item id shows a data-error toast.
     */
    private void loadGiftSku(PresaleShowShopCarHandler.GiftItems giftItem){
        if(giftItem != null && giftItem.itemId != null){
            if(!NetworkUtils.isNetworkAvailable(mContext)){
                NetworkUtils.showNetworkDialog(mContext, false);
            }else{
                showProgressDialog("正在加载，请稍候...");
                ProductSkuLoader.load("", this, new ProductSkuLoader.Listener() {
                    @Override
                    public void onLoaded(SkuInfoHandler handler) {
                        cancelProgressDialog();
                        skuInfoHandler = handler;
                        showSkuDialog();
                    }
                }, giftItem.itemId, GOODS_TYPE.getJumpTypeByText(giftItem.type));
            }
        }else{
            ToastUtil.makeText(mContext,AppConfig.APP_NAME + "：抱歉，数据异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adjusts the current tab's count and total locally by the change in quantity, then saves the
     * item into the tab's CartState list, replacing it in place if present or appending it. The
     * unit price is cartHandler's presale price for plain items and groupItemPrice for combos.
     * Example: count "3", total "120", unit price 40, old quantity 1 and new quantity 2 give delta
     * 1, count "4" and total "160". Nothing changes, not even obj.quantity, unless the count,
     * total, unit price and both quantities are all non-zero. A parse error zeroes the price,
     * total and count, so it changes nothing either.
     */
    private void updateItemQuantity(PresaleShowShopCarHandler.CartObj obj, int quantity) {
        int currentCount = 0;
        String total ="";
        if(isGlobal){
            total = cartState.globalTotal;
        }else {
            total = cartState.normalTotal;
        }
        float  totalAmount = 0;
        float singlePrice = 0;
        int singleQuantity = 0;
        try {
            String countStr =cartState.getCount(isGlobal);
            if (countStr != null && !"".equals(countStr) && !"null".equals(countStr)) {
                currentCount = Integer.parseInt(countStr);

            }
            if(!TextUtils.isEmpty(total) && !"null".equals(total)){
                totalAmount = Float.parseFloat(total);
            }

            // For plain items, itemPrice only gates the branch; the price used is the tab-wide
            // presale price.
            if (!obj.hasSubItems && !TextUtils.isEmpty(obj.itemPrice) && !"null".equals(obj.itemPrice)) {
                singlePrice = Float.parseFloat(cartHandler.getPresalePrice(isGlobal));
            } else if(obj.hasSubItems && !TextUtils.isEmpty(obj.groupItemPrice) && !"null".equals(obj.groupItemPrice)){
                singlePrice = Float.parseFloat(obj.groupItemPrice);
            }
            if (!TextUtils.isEmpty(obj.quantity) && !"null".equals(obj.quantity)) {
                singleQuantity = Integer.parseInt(obj.quantity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            singlePrice = 0;
            totalAmount = 0;
            currentCount = 0;
        }
        if(currentCount != 0 && totalAmount !=0 && singlePrice != 0 && singleQuantity != 0 && quantity != 0){
            int delta = quantity - singleQuantity;
            currentCount += delta;
            String newCount = String.valueOf(currentCount);
            cartState.setCount(newCount, isGlobal);

            // Results get at most two decimals and no trailing zeros; for example, 160.0 becomes
            // "160".
            DecimalFormat df = new DecimalFormat("#.##");

            String newPrice =  df.format(totalAmount + (delta * singlePrice));


            if(isGlobal) {
                cartState.globalTotal = newPrice;
            }else{
                cartState.normalTotal = newPrice;
            }

            obj.quantity = String.valueOf(quantity);
            if(cartState.getCartList(isGlobal).indexOf(obj) != -1) {
                cartState.getCartList(isGlobal).set(cartState.getCartList(isGlobal).indexOf(obj), obj);
            }else{
                cartState.getCartList(isGlobal).add(obj);
            }
        }
    }

    /**
     * 跳转支付中心
     */
    final void goToPayCenter() {
        // Sets skipReload, tracks the confirmation page and opens the pay center chosen by
        // globalPay with request code 1199, passing the data collected for checkout; this activity
        // then finishes. The normal pay center also receives invoice, gift card, balance, COD and
        // mobile-binding extras that the global one does not.
        skipReload = true;
        showNetworkError();
        PageTracker.getInstance().trackPage(SdkConfig.PAGE_TRACK_PREFIX+"cart-confirmation");
        Intent intent = new Intent();
        if(globalPay) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cartSummary", cartSummary);
            bundle.putSerializable("addressObj", address);
            bundle.putSerializable("carList_submit", (Serializable) cartOrders);
            bundle.putSerializable("itemDetailList_submit", (Serializable) itemDetails);
            bundle.putSerializable("paymentGateWayInfoList", (Serializable) paymentGateways);
            bundle.putString("shareContent", shareContent);
            bundle.putString("shareImageUrl", shareImageUrl);
            bundle.putString("share_url", shareUrl);
            bundle.putString("share_url", shareUrl);
            bundle.putString("logisticMessage", submitHandler.getLogisticMessage());
            bundle.putBoolean("isPreSell",true);
            bundle.putString("confirm_id",getConfirmId());
            bundle.putString("notify_mobile",submitHandler.notifyMobile);
            intent.putExtras(bundle);
            intent.setClass(this, GlobalPayCenterActivity.class);
            startActivityForResult(intent, 1199);
            finish();
        }else{
            Bundle bundle = new Bundle();
            bundle.putSerializable("cartSummary", cartSummary);
            bundle.putSerializable("addressObj", address);
            bundle.putSerializable("invoiceObj", invoices);
            bundle.putSerializable("invoice_info", invoiceInfo);
            bundle.putSerializable("carList_submit", (Serializable) cartOrders);
            bundle.putSerializable("itemDetailList_submit", (Serializable) itemDetails);
            bundle.putSerializable("paymentGateWayInfoList", (Serializable) paymentGateways);
            bundle.putBoolean("show_cod", show_cod);
            bundle.putString("need_bind_mobile", need_bind_mobile);
            bundle.putString("shareContent", shareContent);
            bundle.putString("shareImageUrl", shareImageUrl);
            bundle.putString("share_url", shareUrl);
            bundle.putString("invoice_remark",invoiceRemark);
            bundle.putBoolean("isPreSell",true);
            bundle.putString("confirm_id",getConfirmId());
            bundle.putString("notify_mobile",submitHandler.notifyMobile);
            bundle.putSerializable("giftcard",giftCard);
            bundle.putString("use_balance_first",useBalanceFirst);
            bundle.putSerializable("total_amount_info", totalAmountInfo);
            intent.putExtras(bundle);
            intent.setClass(this, PayCenterActivity.class);
            startActivityForResult(intent, 1199);
            finish();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.dialog_productdetail_shopcar;
    }

    @Override
    public int setModelId() { return R.id.shopcar; }

    @Override
    protected void setWindowTheme(){}

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onClickListener(int id) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    /**
     * Reloads the cart through a plain thread started here, not through executeNetworkThread, that
     * posts back to the main thread; the giftItem argument is not read in this method. When
     * offline, it opens network settings.
     */
    public void addGiftToCart(final PresaleShowShopCarHandler.GiftItems giftItem) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkSettings(this);
        } else {
            showProgressDialog("正在加载，请稍候...");
            new Thread(new Runnable() {

                @Override
                public void run() {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cancelProgressDialog();
                            reloadCart();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * The progress dialog is dismissed for every result. Request 1199 is the pay center. Request
     * 1111 with result 1001 is a return from LoginActivity: if the user is now logged in, checkout
     * resumes by sending the local items with next 1, and the soft keyboard is kept hidden.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        cancelProgressDialog();
        if (requestCode == 1199) {
            this.finish();
        } else if (requestCode == 1111 && resultCode == 1001) {
            if (isLogin(this)) {
                EventTracker.onEvent(mContext,"购物车","登陆成功返回到购物车次数");
                requestCartItems(cartState.getCartList(isGlobal), 1, "");
                View view = getCurrentFocus();
                //隐藏软键盘
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                //不弹出软键盘
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        drawShopCarNum();
    }

    /**
     * Hides the keyboard, shows progress, resets the per-visit flags and disables row touches. It
     * then either sends the tab's locally edited items, which also redraws, or reloads the cart,
     * unless goToPayCenter asked to skip the reload once. The tracking page name is set to
     * "shop_car" here, replacing the presale name set in initPages for later events.
     */
    @Override
    protected void onResume() {
        // 隐藏软键盘
        View view = getCurrentFocus();
        InputMethodManager inputMethodManager;
        if (view != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        showProgressDialog("正在加载，请稍候...");
        EventTracker.onEvent(mContext, "购物车", "预售商品详情页购物车弹出PV");
        EventTracker.reportEvent(mContext, "购物车", "预售商品详情页购物车弹出PV");
        presellRecorded = false;
        requesting = false;

        goodsListView.setTouchEnabled(false);
        if (cartState.getCartList(isGlobal) != null &&!cartState.getCartList(isGlobal).isEmpty()){
            requestCartItems( cartState.getCartList(isGlobal), 0, "");
        }else{
            if(!skipReload) {
                reloadCart();
            }
        }
        skipReload = false;

        super.onResume();

        eagleEyeCrrentPage = "shop_car";
        EventTracker.trackPageView(
                eagleEyeCrrentPage,
                eagleEyeFromPage,
                eagleEyeFromType,
                eagleEyeFromId,
                System.currentTimeMillis(),
                eagleEyeCrrentPageAttri,
                eagleEyeFromPageAttri
        );

        // Paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.reportPageEvent(this,"购物车pv");
    }

    @Override
    protected  void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // Runs before super.onStop. When offline, it prompts for network settings on each stop.
        uploadCartState();
        super.onStop();
    }

    private void uploadCartState() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkSettings(this);
        } else {
            new Thread(new Runnable() {

                @Override
                public void run() {
                }
            }).start();
        }
    }

    /**
     * Sets every expired item's quantity to "0" in place and passes the list to deleteItems; does
     * nothing when no item is expired.
     */
    final void clearExpiredGoods() {
        if (expiredCartList.size() > 0) {
            int expiredCount = expiredCartList.size();
            PresaleShowShopCarHandler.CartObj cartObj;
            for (int i = 0; i < expiredCount; i++) {
                cartObj = expiredCartList.get(i);
                cartObj.quantity = "0";
                expiredCartList.set(expiredCartList.indexOf(cartObj), cartObj);
            }
            EventTracker.onEvent(mContext, "购物车", "清空过期商品");
            deleteItems(expiredCartList);
        }
    }

    /**
     * Skips null or empty lists. Otherwise it shows progress and calls reloadCart through a worker
     * thread that posts to the main thread; reloadCart does its own network check and data reset.
     */
    private void deleteItems(final List<PresaleShowShopCarHandler.CartObj> deleteCartObjs) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkSettings(this);
        } else {
            if (deleteCartObjs != null && !deleteCartObjs.isEmpty()) {
                showProgressDialog("正在加载，请稍候...");
                executeNetworkThread(new Thread(new Runnable() {

                    @Override
                    public void run() {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                reloadCart();
                            }
                        });
                    }
                }));
            }
        }
    }

    /**
     * Tabs are switchable only when both the normal and the global lists are non-empty. With only
     * global items, the global cart page event fires once until onResume resets presellRecorded.
     * With neither, the tabs are hidden.
     */
    public void updateTabs() {
        tabLayout.setVisibility(View.VISIBLE);
        if (cartHandler.getCartObjs(false) != null && !cartHandler.getCartObjs(false).isEmpty()
                && cartHandler.getCartObjs(true) != null && !cartHandler.getCartObjs(true).isEmpty()) {
            tabLayout.setTabsSwitchable(true);
            hoverTabLayout.setTabsSwitchable(true);
        } else {
            tabLayout.setTabsSwitchable(false);
            hoverTabLayout.setTabsSwitchable(false);
            if ((cartHandler.getCartObjs(false) == null || cartHandler.getCartObjs(false).isEmpty())
                    && cartHandler.getCartObjs(true) != null && !cartHandler.getCartObjs(true).isEmpty() && !presellRecorded) {
                EventTracker.onEvent(this, "购物车", "海淘购物车pv");
                presellRecorded = true;
            }
        }
        if ((cartHandler.getCartObjs(false) == null || cartHandler.getCartObjs(false).isEmpty())
                && (cartHandler.getCartObjs(true) == null || cartHandler.getCartObjs(true).isEmpty())) {
            tabLayout.setTabsVisible(false);
            hoverTabLayout.setTabsVisible(false);
        }
    }

    /**
     * Sums each row's height, measured with an unspecified spec (measure(0, 0)), plus one divider
     * height per row, then fixes the list and the adapter to that height. Example: three rows of
     * 200 px with a 1 px divider give 603 px.
     */
    private void fitListHeight(ShopCartAdapter adapter){
        if(adapter != null) {
            int listHeight = 0;
            for (int i = 0; i < goodsListView.getCount(); i++) {
                View listItem = goodsListView.getAdapter().getView(i, null, goodsListView);
                listItem.measure(0, 0);
                listHeight += listItem.getMeasuredHeight() + goodsListView.getDividerHeight();
            }
            adapter.setListHeight(listHeight);
            goodsListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight));
        }
    }
    /**
     * In edit mode, a click only leaves edit mode and redraws. Otherwise it fires tracking that
     * depends on which button was hit and what the list holds, then checks login. When logged in,
     * it sends the tab's locally edited items with next 1, or goes straight to checkExpiredGoods
     * when there are none. When logged out, it opens LoginActivity with request 1111, and
     * onActivityResult resumes checkout from that result.
     */
    public void onSettleClick(View v) {
        if (v == null) {
            return;
        }

        if (ShopCartAdapter.editMode) {
            backToText.setVisibility(View.GONE);
            ShopCartAdapter.editMode = false;
            ((ShopCartAdapter) goodsListView.getAdapter()).notifyDataSetChanged();
        } else if(!ShopCartAdapter.editMode) {
            int id = v.getId();
            if (id == R.id.goods_listview_action) {
                if (isGlobal) {
                    EventTracker.onEventParam(this, "去结算点击数", (isGlobal ? "海外直邮" : "") + "去结算点击总量", "去结算按钮的位置", "点击中间去结算按钮");
                } else {
                    for (int i = 0; i < normalCartList.size(); i++) {
                        PresaleShowShopCarHandler.CartObj cartItem = normalCartList.get(i);
                        if (!cartItem.hasSubItems && cartItem.getType().contains("global")) {
                            hasGlobalItem = true;
                        }
                        if (!cartItem.hasSubItems && cartItem.getType().contains("selrelor")) {
                            hasSelrelorItem = true;
                        }
                        // Only this button's branch records combo items.
                        if (cartItem.hasSubItems) {
                            hasComboItem = true;
                        }
                    }

                    EventTracker.onEvent(this, "购物车", "预售商品点击支付PV");
                    EventTracker.reportEvent(this, "购物车", "预售商品点击支付PV");

                    String step = "";
                    EventTracker.trackClick("click_shopcar_pay_confirm", eagleEyeCrrentPage, System.currentTimeMillis(), step, eagleEyeCrrentPageAttri);
                    if (hasGlobalItem) {
                        EventTracker.onEventParam(this, "去结算点击数", "海外购去结算点击总量", "去结算按钮的位置", "点击中间去结算按钮");
                    }
                    if (hasSelrelorItem) {
                        EventTracker.onEventParam(this, "去结算点击数", "普通去结算点击总量", "去结算按钮的位置", "点击中间去结算按钮");
                    }
                    if(hasComboItem){
                        EventTracker.onEvent(this, "购物车", "购物车种含有组合商品点击结算的事件");
                        EventTracker.reportEvent(this, "购物车", "购物车种含有组合商品点击结算的事件");
                    }
                }
                EventTracker.reportPageEvent(this, "去结算");
            } else if (id == R.id.action) {
                EventTracker.onEvent(this, "购物车", "预售商品点击支付PV");
                EventTracker.reportEvent(this, "购物车", "预售商品点击支付PV");
                String step = "";
                EventTracker.trackClick("click_shopcar_pay_confirm", eagleEyeCrrentPage, System.currentTimeMillis(), step, eagleEyeCrrentPageAttri);
                if (isGlobal) {
                    EventTracker.onEventParam(this, "去结算点击数", (isGlobal ? "海外直邮" : "") + "去结算点击总量", "去结算按钮的位置", "点击右上角去结算按钮");
                } else {
                    for (int i = 0; i < normalCartList.size(); i++) {
                        PresaleShowShopCarHandler.CartObj cartItem = normalCartList.get(i);
                        if (!cartItem.hasSubItems && cartItem.getType().contains("global")) {
                            hasGlobalItem = true;
                        }
                        if (!cartItem.hasSubItems && cartItem.getType().contains("selrelor")) {
                            hasSelrelorItem = true;
                        }
                    }

                    if (hasGlobalItem) {
                        EventTracker.onEventParam(this, "去结算点击数", "海外购去结算点击总量", "去结算按钮的位置", "点击右上角去结算按钮");
                    }
                    if (hasSelrelorItem) {
                        EventTracker.onEventParam(this, "去结算点击数", "普通去结算点击总量", "去结算按钮的位置", "点击右上角去结算按钮");
                    }
                }
                EventTracker.reportPageEvent(this, "去结算");


            }
            ShopCartAdapter.editMode = false;
            ((ShopCartAdapter) goodsListView.getAdapter()).notifyDataSetChanged();

            //结算按钮
            if (isLogin(this)) {
                if(cartState.getCartList(isGlobal) != null &&!cartState.getCartList(isGlobal).isEmpty()){
                    requestCartItems(cartState.getCartList(isGlobal), 1, "");
                }else {
                    checkExpiredGoods(false);
                }
            } else {

                LoginActivity.startForResult(this, 1111);
                EventTracker.onEvent(mContext, "购物车", "购物车到登陆界面点击次数");
            }

        }
    }

    /**
     * Asks for confirmation and then removes all expired items through clearExpiredGoods.
     */
    final void confirmDelete() {
        alertCustomeDialog(this, AppConfig.APP_NAME, "您确定要删除？", "确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearExpiredGoods();
            }
        }, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }
}
