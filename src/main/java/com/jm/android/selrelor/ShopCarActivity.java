/*
 * Shopping cart screen. It loads the cart from cart/show.json, splits the answer into expired and
 * live items, totals the live ones per region, and draws them in an expandable list whose header
 * holds the notice and ads and whose footer holds gifts, recommendation grids and the empty state.
 * Quantity edits and deletions go into a per-region queue in CartTotals, which quickUpdateItems
 * sends as one quick_update request; the answer replaces cartHandler and redraws through
 * loadCartData. Checkout runs submitOrder, then an optional quick update, then checkoutGroup and
 * cart/group.json, then the confirmation request, whose answer is stored in fields and bundled
 * into the pay center intent. isGlobal picks the half of CartTotals and the cart/ or global/ paths
 * used, and each network answer arrives in a static nested listener that holds the activity.
 */
package com.jm.android.selrelor;

import unnamed.AddGiftTask;

import unnamed.AdJumpClickListener;
import unnamed.AdCloseListener;
import unnamed.DeleteCancelListener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jm.android.selrelor.adapter.ActiveDealsAdapter;
import com.jm.android.selrelor.adapter.CartListAdapter;
import com.jm.android.selrelor.adapter.GiftGridAdapter;
import com.jm.android.selrelor.adapter.GiftTabAdapter;
import com.jm.android.buyflow.adapter.shopcar.OptionListAdapter;
import com.jm.android.buyflow.adapter.shopcar.ShopCarAdapter;
import com.jm.android.selrelor.adapter.SkuAdapter;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.controls.MyLinearLayout;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.GroupShopCarHandler;
import com.jm.android.selrelor.handler.JMAdHandler;
import com.jm.android.selrelor.handler.PostageInfoHandler;
import com.jm.android.selrelor.handler.ProductSkuLoader;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler;
import com.jm.android.selrelor.handler.ShowShopCarHandler;
import com.jm.android.selrelor.handler.SingleConfirmHandler;
import com.jm.android.selrelor.handler.SkuInfoHandler;
import com.jm.android.selrelor.net.ApiClient;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.PaymentGateWayInfo;
import com.jm.android.selrelor.pojo.SellStatistics;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.tools.PriceUtils;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.views.GroupDialogs;
import com.jm.android.selrelor.views.MGridView;
import com.jm.android.jmav.dialog.ThemedDialog;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.selrelor.tools.SelreLorPreference;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.request.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import android.widget.AdapterView;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.handler.OnJSONLoadListener;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

public class ShopCarActivity extends SelreLorBaseActivity implements DialogInterface.OnClickListener,
        View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Time in milliseconds of the last "submitting" toast. Zero means none has been shown, and
     * showSubmittingToast lets a new one through only when at least 3000 ms have passed since this
     * time.
     */
    private long lastToastTime;
    private RelativeLayout shopContentLayout;
    private RelativeLayout goToPayLayout;
    private TextView editButton;
    private TextView shopContentText;
    private TextView accountPriceText;
    private RelativeLayout accountLayout;
    /**
     * Select-all box. Code that sets it detaches its listener first, so a change made by the code
     * does not run onCheckedChanged and re-check every item.
     */
    CheckBox allChooseBox;
    private UnableQuickClickTextView submitButton;
    private UnableQuickClickTextView deleteButton;
    private TextView shopNumberText;
    private LinearLayout emptyLayout;
    private View headerView;
    /**
     * Ad answer holder. loadAds creates a new one for each request, and AdLoadListener may replace
     * it with a cached parser before refreshAdLayout reads mAdCart.
     */
    public JMAdHandler adHandler;

    /**
     * The single notice dialog shown by alertCustomeDialog. A new call dismisses the one showing,
     * and the Ok and Cancel click listeners dismiss the dialog through this field.
     */
    Dialog customDialog;

    /**
     * Filled by loadCartData with each item whose isExpired is false. loadCartData and submitOrder
     * scan it for statistics flags.
     */
    private List<ShowShopCarHandler.CartObj> unavailableItems;
    /**
     * Filled by loadCartData with the items that have an expire reason. Passed as a Serializable
     * extra to ShopCartExpiredActivity and emptied by clearCartState and by each redraw.
     */
    private List<ShowShopCarHandler.CartObj> expiredItems;
    private List<ShopCarSubmitHandler.ItemDetail> itemDetails;
    /**
     * Item details and orders from the confirmation answer. ConfirmationListener stores them, and
     * goToPayCenter puts them in the pay center bundle.
     */
    List<ShopCarSubmitHandler.ItemDetail> submitItemDetails;
    List<ShopCarSubmitHandler.CartOrder> cartOrders;
    /**
     * "1" or "2", as set by checkoutGroup or by the group-return path in loadCartData. Sent as
     * show_single_global_layer and forwarded to the domestic pay center.
     */
    String singleGlobalFlag;
    /**
     * SKU answer for the gift being added. GiftSkuLoadListener sets it just before showSkuDialog
     * reads skuList.
     */
    SkuInfoHandler skuInfoHandler;
    ShopCarSubmitHandler.GiftCard giftCard;
    AddressListHandler.Adds selectedAddress;
    ShopCarSubmitHandler.Invoices invoice;

    private MyLinearLayout giftTabLayout;
    private GridView giftGridView;
    private GridView giftTabGridView;
    GiftTabAdapter giftAdapter;
    CartListAdapter cartAdapter;

    public String shareContent;
    public String shareImageUrl;
    public String shareUrl;
    public String useBalanceFirst;
    public String payMode;
    public String cartNotice;
    public String priceHint;
    public String cartSubtitle;
    public ShopCarSubmitHandler.CartSummary cartSummary;
    public ShopCarSubmitHandler.InvoiceInfo invoiceInfo;

    private LayoutInflater inflater;
    private ExpandableListView goodsListView;
    LinearLayout adLayout;
    private LinearLayout giftLayout;


    private MGridView hotProductGrid;
    private LinearLayout categoryHotLayout;
    private TextView todayPopularTab;
    private TextView categoryHotTab;
    private MGridView todayPopularGrid;

    /**
     * Region of the last confirmation request. goToPayCenter uses this value, not isGlobal, to
     * choose the pay center and the bundle contents.
     */
    private boolean globalCheckout = false;
    /**
     * Group state per region, read by checkoutGroup: "1" or "2" sends the selection through
     * cart/group.json first, and any other value goes straight to confirmation.
     */
    String groupNumGlobal = "0";
    String groupNumDomestic = "0";
    /**
     * Shown as a toast, and confirmation skipped, when the combine dialog's groups fail
     * GroupDialogs.checkGroups and this text is non-empty.
     */
    String combineMessage = "";

    /**
     * Latest parsed cart answer and the source of everything loadCartData draws. ShowCartListener
     * and QuickUpdateListener replace it only when the answer's result code is 1.
     */
    protected ShowShopCarHandler cartHandler= new ShowShopCarHandler();
    /**
     * Postage answer. CheckSelectListener replaces it, and applyPostage copies its entries into
     * the dispatch groups.
     */
    PostageInfoHandler postageHandler= new PostageInfoHandler();
    /**
     * Reused for each cart/group.json request. GroupCartListener reads the result from this field
     * rather than from getResponse.
     */
    protected GroupShopCarHandler groupCartHandler = new GroupShopCarHandler();

    /**
     * Created in initPages with the activity. Each confirmation request reuses it, and
     * ConfirmationListener reads the result, the auth URL and the order data from it.
     */
    protected ShopCarSubmitHandler submitHandler = null;
    ShopCarSubmitHandler.TotalAmountInfo totalAmountInfo = null;
    List<PaymentGateWayInfo> paymentGateways = null;

    String invoiceRemark = null;
    String redPromoMsg = null;
    boolean destroyedPlaceholder = false;


    /**
     * Recommendation tab shown: 0 is the category-hot grid and 1 is today-popular.
     * updateTabVisibility moves it to the other tab when the current one has no deals.
     */
    private int activeTab = 1;
    ShowShopCarHandler.GiftItems selectedGift = null;
    /**
     * Selected gift tab. loadCartData resets it to 0 when the new tab list is shorter, so a reload
     * keeps the selection where the tab still exists.
     */
    int giftTabIndex = 0;
    /**
     * Region the screen shows. loadCartData writes it, and most requests and CartTotals calls read
     * it to pick their path or half.
     */
    boolean isGlobal = false;
    /**
     * Set only to true, in loadCartData and submitOrder. Once a scan finds such an item, the flag
     * stays on for later statistics calls.
     */
    private boolean hasGlobalItem = false;
    private boolean hasNormalItem = false;
    private boolean hasComboItem = false;

    /**
     * Set by goToPayCenter. The next onResume skips reloading the cart and then clears the flag.
     */
    private boolean fromPayCenter = false;

    /**
     * Per-region counts, amounts and queues of items whose changed quantities wait to be sent by
     * quick_update.
     */
    CartTotals cartTotals = new CartTotals();

    /**
     * Set from the bundle in onNewIntent. After a cart load with items, a true value reopens the
     * group split with the group layer enabled.
     */
    public boolean isGroupNext = false;
    /**
     * Set from the bundle in onNewIntent. "0" makes onResume skip loading the cart when nothing is
     * queued. onStop and onDestroy clear it.
     */
    public String goShopCar = "";
    /**
     * True once quantities change after edit mode began, so exitEditMode re-checks the selection's
     * postage only when something changed.
     */
    boolean needsRefresh = false;
    /**
     * Main-thread handler. quickUpdateItems posts message 10 to it, and onDestroy removes its
     * pending messages.
     */
    public Handler uiHandler = new ShopCarUiHandler(this);
    /**
     * Group chosen in the single-confirm dialog. SingleConfirmListener sends its itemKey to
     * confirmation.
     */
    GroupShopCarHandler.GroupData selectedGroup = null;
    String groupMessage = "";
    List<ShowShopCarHandler.CartObj> groupCartObjs = new ArrayList<ShowShopCarHandler.CartObj>();
    List<GroupShopCarHandler.GroupData> groupDataList = new ArrayList<GroupShopCarHandler.GroupData>();
    String groupText = "";
    String groupHint = "";
    String groupLabel = "";
    List<GroupShopCarHandler.GroupCartData> groupCartDataList = new ArrayList<GroupShopCarHandler.GroupCartData>();
    /**
     * "disable" until a group answer sets it. "enable" adds method=dialog to the checkout click
     * event in trackCenterClick.
     */
    public String groupLayerMode = "disable";
    /**
     * Item keys of the last group or confirmation request. Built from the selection they end with
     * a comma, e.g. "k1,k2,". goToPayCenter and trackCenterClick split this value.
     */
    private String selectedItemKeys = "";
    /**
     * Stops a second confirmation request while one is pending. Set when the request goes out;
     * cleared on refusal, on failure, in openAuthorization and in onResume.
     */
    boolean isConfirming = false;
    ShopCarAdapter shopCarAdapter = null;
    /** The bottom tab this page stands for. */
    String currentBottomTab;

    /**
     * Binds the page's views, the list's header and footer, and their listeners, and creates
     * submitHandler and both item lists. Later methods use these fields without null checks.
     */
    @Override
    public void initPages() {

        eagleEyeCrrentPageAttri = "activitySymbol=shopCarActivity";
        PageTracker.getInstance().trackPage(SdkConfig.pagePrefix + "cart");

        inflater = LayoutInflater.from(this);
        expiredItems = new ArrayList<ShowShopCarHandler.CartObj>();
        unavailableItems = new ArrayList<ShowShopCarHandler.CartObj>();

        submitHandler = new ShopCarSubmitHandler(this);

        eagleEyeCrrentPage = "shop_car";
        FrameLayout topContainer = (FrameLayout) findViewById(R.id.top);
        editButton = (TextView) topContainer.findViewById(R.id.edit);

        goToPayLayout = (RelativeLayout) findViewById(R.id.go_to_pay_rl);
        goodsListView = (ExpandableListView) findViewById(R.id.goods_listview);

        headerView = inflater.inflate(R.layout.shopcar_listview_header, null);
        View footerView = inflater.inflate(R.layout.shopcar_listview_footer, null);
        // Header and footer are added before any adapter is set. The list then wraps its adapter
        // in a HeaderViewListAdapter, which loadCartData relies on when it casts getAdapter().
        goodsListView.addHeaderView(headerView, null, false);
        goodsListView.addFooterView(footerView, null, false);
        // Returning true consumes group clicks, so a tap cannot collapse a dispatch group;
        // loadCartData expands each group instead.
        goodsListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        shopContentLayout = (RelativeLayout) headerView.findViewById(R.id.shopcontent_layout);
        shopContentText = (TextView) headerView.findViewById(R.id.shopcontent);
        adLayout = (LinearLayout) headerView.findViewById(R.id.ll_ad);
        emptyLayout = (LinearLayout) footerView.findViewById(R.id.all_empty_lay);

        giftLayout = (LinearLayout) footerView.findViewById(R.id.shopcart_gift_layout);
        giftTabLayout = (MyLinearLayout) footerView.findViewById(R.id.gift_tab_linearlayout);
        giftTabGridView = (GridView) footerView.findViewById(R.id.gift_tab_gridview);

        giftGridView = (GridView) footerView.findViewById(R.id.gift_gridview);

        giftTabGridView.setOnItemClickListener(new GiftTabItemClickListener(this));

        categoryHotLayout = (LinearLayout) footerView.findViewById(R.id.ll_category_hot_product);
        hotProductGrid = (MGridView) footerView.findViewById(R.id.lv_category_hot_product);
        categoryHotTab = (TextView) footerView.findViewById(R.id.tv_category_hot_product);
        todayPopularTab = (TextView) footerView.findViewById(R.id.tv_today_popular_product);
        todayPopularGrid = (MGridView) footerView.findViewById(R.id.lv_today_popular_product);

        submitButton = (UnableQuickClickTextView) findViewById(R.id.goods_listview_action_submit);
        submitButton.setOnClickListener(this);

        deleteButton = (UnableQuickClickTextView) findViewById(R.id.goods_listview_action_delete);
        deleteButton.setOnClickListener(this);

        // The pay bar, empty state and edit button stay hidden until loadCartData knows whether
        // the cart has items.
        hideEmptyViews();

        shopNumberText = (TextView) findViewById(R.id.shopcar_number_tv);
        accountPriceText = (TextView) findViewById(R.id.shopcar_acount_price);
        accountLayout = (RelativeLayout) findViewById(R.id.shopcar_acount_ll);
        allChooseBox = (CheckBox) findViewById(R.id.all_choose);
        allChooseBox.setOnCheckedChangeListener(this);

        View allChooseWrapper = findViewById(R.id.all_choose_layout);
        // A tap anywhere on the wrapper toggles the box, and the change goes through
        // onCheckedChanged just like a direct tap.
        allChooseWrapper.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                ShopCarActivity.this.allChooseBox.setChecked(!ShopCarActivity.this.allChooseBox.isChecked());
            }
        });

        TextView strollButton = (TextView) footerView.findViewById(R.id.goto_stroll);
        strollButton.setOnClickListener(this);
        // Configured texts replace the layout defaults only when they are non-empty; the stroll
        // button also switches to the highlight color.
        if (!TextUtils.isEmpty(AppConfig.emptyCartTip)) {
            TextView strollTop = (TextView) footerView.findViewById(R.id.goto_stroll_top);
            strollTop.setText(AppConfig.emptyCartTip);
        }
        if (!TextUtils.isEmpty(AppConfig.strollText)) {
            strollButton.setText(AppConfig.strollText);
            strollButton.setTextColor(getResources().getColor(R.color.jumeifen));
        }
    }

    /**
     * Turns skuInfoHandler.skuList into SizesBean options (none when the list is null) and shows
     * them in a grid dialog titled with selectedGift's short name. skuInfoHandler and selectedGift
     * must already be set, as GiftSkuLoadListener and the gift button ensure.
     */
    protected void showSkuDialog() {
        List<SizesBean> skuOptions = new ArrayList<SizesBean>();
        if (skuInfoHandler.skuList != null) {
            for (int i = 0; i < skuInfoHandler.skuList.size(); i++) {
                SizesBean option = new SizesBean();
                option.setSku(this.skuInfoHandler.skuList.get(i).sku);
                option.setName(this.skuInfoHandler.skuList.get(i).name);
                option.setHas_stock(this.skuInfoHandler.skuList.get(i).stock);
                option.setSalePrice(this.skuInfoHandler.skuList.get(i).selrelor_price);
                skuOptions.add(option);
            }
        }
        final ThemedDialog dialog = new ThemedDialog(mContext, R.style.selrelor_dialog);
        dialog.setContentView(R.layout.goods_moresku_dialog);
        TextView titleView = (TextView) dialog.findViewById(R.id.dialog_sku_title);
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.product_detail_activity_progress_logo);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                dialog.cancel();
            }
        });
        SkuAdapter skuAdapter = new SkuAdapter(mContext, skuOptions, 0);
        GridView gridView = (GridView) dialog.findViewById(R.id.dialog_gridview);
        // Choosing an option closes the dialog and adds selectedGift to the cart through
        // addGiftToCart.
        skuAdapter.setOnLayoutClickListener(new SkuItemSelectListener(this, dialog));
        gridView.setAdapter(skuAdapter);
        titleView.setText(selectedGift.shortName);
        dialog.show();
    }

    private void hideEmptyViews() {
        goToPayLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        findViewById(R.id.layout_main).setBackgroundColor(getResources().getColor(R.color.bg_color));
    }

    /**
     * Logs the add-to-cart event under the active tab's name (0 is category-hot, any other value
     * is popular), then reloads the cart so the added item appears.
     */
    public void trackAddedToCart() {
        String statName = null;
        if (activeTab == 0) {
            statName = "购物车大家还买了_加购物车成功PV";
        } else {
            statName = "购物车今日备受欢迎_加购物车成功PV";
        }
        EventTracker.trackEventLabel(this, statName, statName);
        loadCart();
    }

    /**
     * Requests cart/show.json; ShowCartListener then stores the answer and redraws through
     * loadCartData. When offline it only shows the no-network notice and changes nothing.
     */
    public void loadCart() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetwork(this);
            return;
        }
        // Totals and both queues are cleared before the request, so quantity changes not yet sent
        // are dropped by a reload.
        clearCartState();

        String directShopCart = null;
        String cartKey = null;
        Map<String, String> requestParams = new HashMap<String, String>();
        // A fresh handler receives this answer. The listener takes it through getResponse and
        // makes it cartHandler only when the result code is 1.
        ShowShopCarHandler handler = new ShowShopCarHandler();

        if (getIntent() != null) {
            directShopCart = getIntent().getStringExtra("directshopcart");
            // Both extras are removed once read, so they go only with the first load after the
            // intent arrives. The pair is sent only when both values are non-empty.
            getIntent().removeExtra("directshopcart");
            cartKey = getIntent().getStringExtra("cartkey");
            getIntent().removeExtra("cartkey");

            if (!TextUtils.isEmpty(directShopCart) && !TextUtils.isEmpty(cartKey)) {
                Logger.getInstance().logDetail("ShopCarActivity", "From weibo: " + directShopCart + ", " + cartKey);
                requestParams.put("directshopcart", directShopCart);
                requestParams.put("cartkey", cartKey);
            }
        }
        ApiClient.request(this, handler, requestParams, "cart/show.json", new ShowCartListener(this));
    }

    /**
     * Asks cart/group.json how the selected items split into carts. GroupCartListener then opens
     * the group dialog or goes on to confirmation.
     */
    private void requestGroupCart(String showGroupLayer, String showSingleGlobal) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetwork(this);
            return;
        }
        showProgressDialog("正在加载，请稍候...");
        // Keys end with a trailing comma, e.g. "a,b,". The string is also kept in selectedItemKeys
        // for checkout tracking.
        StringBuilder selectedItems = this.buildSelectedItemKeys();
        this.selectedItemKeys = selectedItems.toString();

        // An empty selection stops here with a toast, unless select-all is checked; in that case
        // an empty itemkeys value is sent.
        if (selectedItems.length() < 1 && !this.allChooseBox.isChecked()) {
            this.cancelProgressDialog();
            this.showToastMsg("您还没有选择商品哦");
            return;
        }
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("itemkeys", selectedItems.toString());
        // show_group_layer is sent only for values other than "disable". checkoutGroup passes
        // "disable", while the group-return path in loadCartData passes "enable".
        if (!showGroupLayer.equals("disable")) {
            requestParams.put("show_group_layer", showGroupLayer);
        }
        requestParams.put("show_single_global_layer", showSingleGlobal);
        ApiClient.request(this, this.groupCartHandler, requestParams, "cart/group.json", new GroupCartListener(this));
    }

    /**
     * Remembers the chosen group and asks cart/single_confirmation.json about its item key.
     * SingleConfirmListener then continues to confirmation with that key alone.
     */
    private void requestSingleConfirmation(GroupShopCarHandler.GroupData groupData) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetwork(this);
            return;
        }
        Map<String, String> requestParams;
        GroupDialogs.reset();
        this.selectedGroup = groupData;
        requestParams = new HashMap<String, String>();
        requestParams.put("item_key", groupData.itemKey);
        SingleConfirmHandler confirmHandler = new SingleConfirmHandler();
        ApiClient.request(this, confirmHandler, requestParams, "cart/single_confirmation.json", new SingleConfirmListener(this));
    }

    /**
     * Empties the item details and expired items, zeroes both regions' counts, amounts and queues,
     * and clears the notice.
     */
    final void clearCartState() {
        if (this.itemDetails != null) {
            this.itemDetails.clear();
        }
        if (this.expiredItems != null && !this.expiredItems.isEmpty()) {
            this.expiredItems.clear();
        }
        cartTotals.reset();
        this.cartNotice = "";
    }

    /**
     * Sends the selected keys to cart/check_select.json so CheckSelectListener can write postage
     * text into the dispatch groups. It runs only when the cart's check status for the region is
     * "check" and the network is up; otherwise it just cancels progress and redraws the list.
     */
    public void checkSelectedItems() {
        boolean isLoggedIn = "check".equals(cartHandler.getCheckStatus(this.isGlobal));
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetwork(this);
            isLoggedIn = false;
        }
        if (!isLoggedIn) {
            this.cancelProgressDialog();
            cartAdapter.notifyDataSetChanged();
            return;
        }
        this.showProgressDialog("正在加载,请稍候……");
        List<ShowShopCarHandler.CartObj> selectedItems = cartAdapter.getSelectedItems(false);
        // Keys are joined with commas and no trailing comma, unlike buildSelectedItemKeys; two
        // items give "a,b".
        StringBuilder itemKeys = new StringBuilder("");
        boolean isFirstItem = true;
        for (Iterator<ShowShopCarHandler.CartObj> iterator = selectedItems.iterator(); iterator.hasNext();) {
            ShowShopCarHandler.CartObj item = iterator.next();
            if (isFirstItem) {
                itemKeys.append(item.itemKey);
                isFirstItem = false;
                continue;
            }
            itemKeys.append(",").append(item.itemKey);
        }
        String selectedItemKeys = itemKeys.toString();
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("itemkeys", selectedItemKeys);
        ApiClient.request(this, new PostageInfoHandler(), requestParams, "cart/check_select.json", new CheckSelectListener(this));
    }

    /**
     * Sends the given items as "key,quantity" pairs joined by ";", e.g. "k1,2;k2,0", to the
     * region's quick_update path. A quantity of "0" is how deletions are sent. Null items and
     * items without key or quantity are left out.
     */
    private void quickUpdateItems(List<ShowShopCarHandler.CartObj> cartItems, int updateType) {
        StringBuilder itemsXml;

        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetwork(this);
            this.cancelProgressDialog();
            return;
        }
        this.showProgressDialog("正在加载，请稍候...");
        String path;
        itemsXml = new StringBuilder();
        for (int i = 0; i < cartItems.size(); i++) {
            ShowShopCarHandler.CartObj item = cartItems.get(i);
            if (item == null || TextUtils.isEmpty(item.itemKey) || TextUtils.isEmpty(item.quantity)) {
                continue;
            }
            if (itemsXml.length() > 0) {
                itemsXml.append(";");
            }
            itemsXml.append(item.itemKey).append(",").append(item.quantity);
        }
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("items", itemsXml.toString());
        ShowShopCarHandler handler = new ShowShopCarHandler();


        if (this.isGlobal) {
            path = "global/quick_update.json";
        } else {
            path = "cart/quick_update.json";
        }
        ApiClient.request(this, handler, requestParams, path, new QuickUpdateListener(this, path, updateType));
        // Message 10 carries this same list object, so the handler clears the queue once the pairs
        // are already in the request. It is posted when the request is sent, not when the answer
        // arrives.
        this.uiHandler.sendMessage(this.uiHandler.obtainMessage(10, cartItems));
    }

    /**
     * Sends the queue of the region now shown; updateType is passed on to QuickUpdateListener.
     */
    private void quickUpdateCart(int updateType) {
        this.quickUpdateItems(this.cartTotals.getItems(this.isGlobal), updateType);
    }

    private void showNetworkError() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetworkDialog(this);
        }
    }

    /**
     * Starts checkout from the region's group state. "1" or "2" first asks cart/group.json, and
     * the preference records whether the pay center gets item keys (only for "2"). Any other state
     * goes straight to confirmation. With useGroup false the preference is left as it was.
     */
    private void checkoutGroup(boolean useGroup) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetwork(this);
            return;
        }
        this.showProgressDialog("正在加载，请稍候...");
        String groupState = isGlobal ? groupNumGlobal : groupNumDomestic;
        // The isGroupShopCar flag written here is read back in goToPayCenter to decide whether
        // item_key goes into the bundle.
        SharedPreferences shopCart = mContext.getSharedPreferences("shopcart_group_num", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shopCart.edit();

        if (useGroup) {
            if (groupState.equals("1")) {
                this.singleGlobalFlag = "1";
                requestGroupCart("disable", singleGlobalFlag);
                editor.putBoolean("isGroupShopCar", false);
            } else if (groupState.equals("2")) {
                this.singleGlobalFlag = "2";
                requestGroupCart("disable", singleGlobalFlag);
                editor.putBoolean("isGroupShopCar", true);
            } else {
                this.requestConfirmation(this.isGlobal, this.allChooseBox.isChecked(), null);
                editor.putBoolean("isGroupShopCar", false);
            }
            editor.apply();
        } else {
            this.requestConfirmation(this.isGlobal, this.allChooseBox.isChecked(), null);
        }
    }

    /**
     * Opens the authorization page at the URL from the confirmation answer, with request code 15.
     * onActivityResult retries confirmation when that page returns 2032.
     */
    final void openAuthorization() {
        this.cancelProgressDialog();
        EventTracker.trackEventLabel(this, "海淘授权页","授权须知点击量");
        Intent authActivity = new Intent(this, ImgURLActivity.class);
        authActivity.putExtra(ImgURLActivity.urlExtraKey, getCartParam());
        authActivity.putExtra("eagleFP", this.eagleEyeCrrentPage);
        authActivity.putExtra("eagleFPA", this.eagleEyeCrrentPageAttri);
        startActivityForResult(authActivity, 15);
        // Cleared so the retried confirmation is not refused by the pending-request check.
        isConfirming = false;
    }

    private String getCartParam(){
        return this.submitHandler.getAuthUrl();
    }

    /**
     * Requests the region's confirmation for the given itemKeys or, when they are empty, for the
     * current selection. ConfirmationListener then opens the pay center or the authorization page.
     * While isConfirming is set, a call only shows a "please wait" toast.
     */
    private void requestConfirmation(boolean isGlobal, boolean selectAll, String itemKeys) {
        String path;
        this.globalCheckout = isGlobal;
        this.showProgressDialog("正在加载，请稍候...");
        if (this.isConfirming) {
            ToastUtil.makeText(this, "正在跳转,请稍候...", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(itemKeys)) {
                StringBuilder selectedItems = this.buildSelectedItemKeys();
                this.selectedItemKeys = selectedItems.toString();

                if (selectedItems.length() < 1 && !selectAll) {
                    this.cancelProgressDialog();
                    this.showToastMsg("您还没有选择商品哦");
                    return;
                }
            } else {
                // Explicit keys come from the group dialog's tag or from the single-confirm group.
                // They replace the selection and skip the empty-selection check.
                this.selectedItemKeys = itemKeys;
            }
            Map<String, String> requestParams;
            requestParams = new HashMap<String, String>();
            if (isGlobal) {
                path = "global/confirmation.json";
            } else {
                path = "cart/confirmation.json";
            }
            requestParams.put("itemkeys", this.selectedItemKeys);
            requestParams.put("init_confirmation", "1");
            // Set before sending. ConfirmationListener clears it on refusal or failure, and
            // onResume clears it too.
            this.isConfirming = true;
            ApiClient.request(this, this.submitHandler, requestParams, path, new ConfirmationListener(this, path));
        }
    }

    /**
     * Appends each selected item's key followed by a comma, skipping null items and items without
     * key or quantity. Two items give "k1,k2,"; none give an empty builder, which callers test
     * with length() < 1.
     */
    private StringBuilder buildSelectedItemKeys() {
        StringBuilder itemKeys = new StringBuilder();
        List<ShowShopCarHandler.CartObj> selectedItems = cartAdapter.getSelectedItems(false);
        for (int i = 0; i < selectedItems.size(); i++) {
            ShowShopCarHandler.CartObj item = selectedItems.get(i);
            if (item == null || TextUtils.isEmpty(item.itemKey) || TextUtils.isEmpty(item.quantity))
                continue;

            itemKeys.append(item.itemKey);
            itemKeys.append(",");
        }
        return itemKeys;
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.drawShopCarNum();
    }

    /**
     * Copies the postage line (desc, color, url, icon) from postageHandler into each dispatch
     * group whose groupKey has an entry, and clears it on groups without one. Each changed group
     * is written back into the adapter by index. With no postage data, all groups are cleared.
     */
    final void applyPostage() {
        List<ShowShopCarHandler.DispatchGoods> dispatchList = cartAdapter.getDispatchGoodsList();
        if (dispatchList == null || dispatchList.isEmpty()) {
            return;
        }
        Map<String, PostageInfoHandler.PostageData> postageMap = postageHandler.getPostageDataMap();
        int cartItemCount = dispatchList.size();
        if ((postageMap == null) || (postageMap.isEmpty())) {
            for (int i = 0; i < cartItemCount; i++) {
                ShowShopCarHandler.DispatchGoods dispatchGood = dispatchList.get(i);
                dispatchGood.desc = null;
                dispatchGood.descColor = null;
                dispatchGood.url = null;
                dispatchGood.icon = null;
                cartAdapter.updateDispatchGoods(i, dispatchGood);
            }
            return;
        }

        for (int i = 0; i < cartItemCount; i++) {
            ShowShopCarHandler.DispatchGoods dispatchGood = dispatchList.get(i);
            if (postageMap.containsKey(dispatchGood.groupKey)) {
                PostageInfoHandler.PostageData postageData = postageMap.get(dispatchGood.groupKey);
                if (postageData == null) return;

                dispatchGood.desc = postageData.desc;
                dispatchGood.descColor = postageData.descColor;
                dispatchGood.url = postageData.url;
                dispatchGood.icon = postageData.icon;
                cartAdapter.updateDispatchGoods(i, dispatchGood);
            } else {
                dispatchGood.desc = null;
                dispatchGood.descColor = null;
                dispatchGood.url = null;
                dispatchGood.icon = null;
                cartAdapter.updateDispatchGoods(i, dispatchGood);
            }
        }
    }

    /**
     * Draws cartHandler's data for the given region. It classifies items as expired or live,
     * recomputes the count and amount, then fills the notice, the recommendation grids, the list,
     * the gifts and the ads, or shows the empty state. Runs after each successful show answer and
     * each quick_update answer of type 0 or 1.
     */
    public void loadCartData(boolean isGlobal) {
        this.isGlobal=isGlobal;
        this.cartNotice = cartHandler.getNotice(isGlobal);
        cartSubtitle = cartHandler.getSubtitle(isGlobal);

        if ((expiredItems != null) && (!expiredItems.isEmpty())) {
            expiredItems.clear();
        }
        if ((unavailableItems != null) && (!unavailableItems.isEmpty())) {
            unavailableItems.clear();
        }

        // A new list holding the handler's dispatch groups is given to the adapter; the group
        // objects themselves are shared with the handler.
        List<ShowShopCarHandler.DispatchGoods> goods = new ArrayList<ShowShopCarHandler.DispatchGoods>();
        if (cartHandler.getDispatchGoods() != null && !cartHandler.getDispatchGoods().isEmpty())
            goods.addAll(cartHandler.getDispatchGoods());
        int totalItemCount = 0;
        float totalPrice=0.0f;

        int numberOfGroups = goods.size();
        for (int i = 0; i < numberOfGroups; i++) {
            ShowShopCarHandler.DispatchGoods group = goods.get(i);
            int validItemsInGroup = 0;
            for (int j = 0; j <group.cartObjs.size() ; j++) {
                ShowShopCarHandler.CartObj cartItem = group.cartObjs.get(j);
                boolean anyGlobal;
                // check for invalid item
                if (cartItem.hasSubItems) {
                    // A combo is expired when any of its parts has an expire reason; each part
                    // also keeps its own isExpired flag for the row views.
                    anyGlobal = false;
                    for (int k = 0; k < cartItem.groupObjs.size(); k++) {
                        ShowShopCarHandler.CartGroupObj subItem = cartItem.groupObjs.get(k);
                        subItem.isExpired = (!TextUtils.isEmpty(subItem.expireReason));
                        anyGlobal |= subItem.isExpired;
                    }
                    cartItem.isExpired = anyGlobal;
                } else {
                    cartItem.isExpired = !TextUtils.isEmpty(cartItem.expireReason);
                }

                // Expired items are set aside and left out of the totals. validItemsInGroup counts
                // them, so a group made only of expired items gets allExpired.
                if (cartItem.isExpired) {
                    expiredItems.add(cartItem);
                    validItemsInGroup++;
                } else {
                    // A live combo adds each part's quantity and quantity times price through
                    // CartListAdapter.add and multiply. A single item adds its own quantity times
                    // itemPrice; hasSubItems is false in that branch. E.g. quantity 2 at 9.9 adds
                    // 2 to the count and 19.8 to the amount.
                    if (cartItem.hasSubItems) {
                        for(int k=0;k<cartItem.groupObjs.size();k++){
                            ShowShopCarHandler.CartGroupObj subItem = cartItem.groupObjs.get(k);
                            int purchaseCount = PriceUtils.toInt(subItem.quantity);
                            totalItemCount += purchaseCount;
                            totalPrice = CartListAdapter.add(totalPrice, CartListAdapter.multiply(purchaseCount, PriceUtils.toFloat(subItem.itemPrice).floatValue()));
                        }
                    } else {
                        int purchaseCount = PriceUtils.toInt(cartItem.quantity);
                        totalItemCount += purchaseCount;
                        totalPrice = CartListAdapter.add(totalPrice, CartListAdapter.multiply(purchaseCount, PriceUtils.toFloat(cartItem.hasSubItems ? cartItem.subItemPrice : cartItem.itemPrice).floatValue()));
                    }
                    unavailableItems.add(cartItem);
                }
            }
            if(validItemsInGroup ==  group.cartObjs.size()){
                group.allExpired = true;
            }
        }
        // The region's count and amount are replaced, not added to, on each load; the badge is
        // then drawn from the new count.
        cartTotals.setCount(totalItemCount, this.isGlobal);
        cartTotals.setAmount(totalPrice, this.isGlobal);
        this.setShopNum(cartTotals.getCount(this.isGlobal));
        this.priceHint = cartHandler.getPriceHint(isGlobal);

        // The notice shows only when it is non-empty, not the literal text "null", and the header
        // is not hidden.
        if (this.cartNotice != null && this.cartNotice.length() > 0 && !"null".equals(this.cartNotice) && this.cartHandler != null && !this.cartHandler.isHeaderHidden()) {
            this.shopContentLayout.setVisibility(View.VISIBLE);
            this.shopContentText.setText(this.cartNotice);
        } else {
            this.shopContentLayout.setVisibility(View.GONE);
        }

        if (this.cartHandler.getTotalQuantity() <= 0) {
            this.clearShopNum();
        }

        if (this.cartHandler.isHeaderHidden()) {
            this.shopContentLayout.setVisibility(View.GONE);
            this.adLayout.setVisibility(View.GONE);
        }

        ArrayList<ActiveDealsEntity> categoryHot = cartHandler.getRecommendProducts(this.isGlobal);
        if ((categoryHot != null) && (categoryHot.size() > 0)) {
            ActiveDealsAdapter categoryHotAdapter = new ActiveDealsAdapter(this, categoryHot);
            categoryHotAdapter.sellStatistics = new SellStatistics("shopCart_otherbuy", "");
            hotProductGrid.setAdapter(categoryHotAdapter);
            hotProductGrid.setOnItemClickListener(new OtherBuyItemClickListener(this, categoryHot));
            // Two deals per row: rows = (n - 1) / 2 + 1, so 5 deals give 3 rows, each 252dp tall
            // in pixels.
            int gridRows = (categoryHot.size() - 1) / 2 + 1;
            int itemHeight = NetworkUtils.dipToPx(this, 252.0F);
            setGridHeight(hotProductGrid, gridRows, itemHeight);
            this.todayPopularGrid.setVisibility(View.GONE);
            hotProductGrid.setVisibility(View.VISIBLE);
        }
        ArrayList<ActiveDealsEntity> popularItems = cartHandler.getPopularProducts(this.isGlobal);
        if ((popularItems!=null)&&(popularItems.size()>0)){
              ActiveDealsAdapter popularAdapter = new ActiveDealsAdapter(this,popularItems);
                popularAdapter.sellStatistics = new SellStatistics("shopCart_today","");
                this.todayPopularGrid.setAdapter(popularAdapter);
                this.todayPopularGrid.setOnItemClickListener(new PopularItemClickListener(this, popularItems));
                int gridRows = (popularItems.size()-1)/2+1;
                int gridHeight = NetworkUtils.dipToPx(this,252.0f);
                setGridHeight(this.todayPopularGrid, gridRows, gridHeight);
        }

        boolean hasPopular = (popularItems!=null)&&(popularItems.size()>0);
        boolean hasCategoryHot = (categoryHot!=null)&&(categoryHot.size()>0);

        // Visibility and activeTab are settled first, so updateHotTab colors and shows a tab that
        // has deals.
        updateTabVisibility(hasPopular, hasCategoryHot);
        updateHotTab();


        // Once the first load has set the adapter, the list wraps it, and later loads only swap
        // the data. The first load creates the adapter and asks for postage through
        // checkSelectedItems.
        if (goodsListView.getAdapter() != null && ((HeaderViewListAdapter) goodsListView.getAdapter()).getWrappedAdapter() != null) {
            cartAdapter.setData(goods, isGlobal);
        } else {
            cartAdapter = new CartListAdapter(this, goods);
            goodsListView.setAdapter(cartAdapter);
            checkSelectedItems();
        }
        if (goods.size() >0 ){

            headerView.setVisibility(View.VISIBLE);
            // Every non-null group is expanded, since group clicks are consumed and cannot expand
            // it.
            for(int i=0;i<goods.size();i++){
                if (goods.get(i)!=null){
                    goodsListView.expandGroup(i);
                }
            }
            refreshSelectionSummary();
            goToPayLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
            if (this.cartNotice != null && this.cartNotice.length() > 0
                    && !"null".equals(this.cartNotice)
                    && this.cartHandler != null
                    && !this.cartHandler.isHeaderHidden()) {
                shopContentLayout.setVisibility(View.VISIBLE);
                shopContentText.setText(this.cartNotice);
            } else {
                shopContentLayout.setVisibility(View.GONE);
            }
            loadAds();
            if (isGlobal){
                EventTracker.trackEventAttr(this, "购物车", "购物车PV","海外直邮");
            }else {
                // Domestic view only: flags whether live single items are of global or selrelor
                // type, for page-view statistics.
                for (int i = 0; i < unavailableItems.size(); i++) {
                    ShowShopCarHandler.CartObj temp = unavailableItems.get(i);
                    if (!temp.hasSubItems&&temp.getType().contains("global")){
                        hasGlobalItem=true;
                    }
                    if (!temp.hasSubItems&&temp.getType().contains("selrelor")){
                        hasNormalItem=true;
                    }
                }

                if (hasGlobalItem){
                    EventTracker.trackEventAttr(this,"购物车","购物车PV","海外购");
                }
                if (hasNormalItem){
                    EventTracker.trackEventAttr(this,"购物车","购物车PV","普通商品");
                }
            }

            ArrayList<ShowShopCarHandler.GiftItemsTabContent> giftTab = cartHandler.getGiftItemsTabs(this.isGlobal);
            if ((cartHandler.getGiftTitles(this.isGlobal) != null)
                    && (cartHandler.getGiftTitles(this.isGlobal).size() != 0)
                    && (giftTab != null) && (giftTab.size() != 0)) {

                giftLayout.setVisibility(View.VISIBLE);

                // The gift tab strip is 128dp wide per tab; e.g. 3 tabs at density 2.0 give 768
                // px.
                int TabGridViewWidth = (int) (giftTab.size() * 128 * this.metrics.density);
                giftTabLayout.setWidth(TabGridViewWidth);

                if (this.giftTabIndex >= giftTab.size()) {
                    this.giftTabIndex = 0;
                }
                this.giftAdapter = new GiftTabAdapter(this, cartHandler.getGiftTitles(this.isGlobal), this.giftTabIndex);
                this.giftTabGridView.setAdapter(giftAdapter);

                // When the chosen tab entry is null, the first tab's gifts are shown instead.
                if (giftTab.get(giftTabIndex) != null) {

                    ShowShopCarHandler.GiftItemsTabContent giftItemsTabContent = giftTab.get(giftTabIndex);
                    showGiftItems(giftItemsTabContent);
                } else if (giftTab.size() > 0) {

                    showGiftItems(giftTab.get(0));
                }
            } else {
                giftLayout.setVisibility(View.GONE);
            }
            //从分组关灯页返回

            if (this.isGroupNext || ((GroupDialogs.groupDialog != null) && (GroupDialogs.groupDialog.isShowing() ))){
                // Back from the group page, or with its dialog still showing, the dialog is closed
                // and the split is requested again with the group layer enabled and
                // singleGlobalFlag forced to "2".
                if (GroupDialogs.groupDialog != null) {
                    GroupDialogs.groupDialog.dismiss();
                }
                this.singleGlobalFlag = "2";
                this.requestGroupCart("enable", singleGlobalFlag);
            }
        }else {
            headerView.setVisibility(View.GONE);
            goToPayLayout.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            shopContentLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            View strollTop = emptyLayout.findViewById(R.id.goto_stroll_top);
            LinearLayout.LayoutParams strollParams = (LinearLayout.LayoutParams) strollTop.getLayoutParams();
            // With no recommendations, the empty message sits 120dp down on a white list; with
            // some, it sits 16dp down above them on a transparent list.
            if (!hasPopular && !hasCategoryHot) {
                strollParams.topMargin = DensityUtils.dpToPx(120.0F);
                goodsListView.setBackgroundColor(Color.WHITE);
            } else {
                strollParams.topMargin = DensityUtils.dpToPx(16.0F);
                goodsListView.setBackgroundColor(Color.TRANSPARENT);
            }
            giftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows each tab and its grid only when that tab has deals, and hides the whole block when
     * neither does. activeTab moves to the other tab when the current one is empty and the other
     * is not; e.g. activeTab 1 with only category-hot deals becomes 0.
     */
    private void updateTabVisibility(boolean hasPopular, boolean hasCategoryHot) {
        if (!hasPopular && !hasCategoryHot) {
            categoryHotLayout.setVisibility(View.GONE);
        } else {
            categoryHotLayout.setVisibility(View.VISIBLE);
        }
        todayPopularTab.setVisibility(hasPopular ? View.VISIBLE : View.GONE);
        todayPopularGrid.setVisibility(todayPopularTab.getVisibility());
        categoryHotTab.setVisibility(hasCategoryHot ? View.VISIBLE : View.GONE);
        hotProductGrid.setVisibility(categoryHotTab.getVisibility());
        if ((activeTab == 1) && !hasPopular && hasCategoryHot) {
            activeTab = 0;
        } else if ((activeTab == 0) && !hasCategoryHot && hasPopular) {
            activeTab = 1;
        }
    }

    /**
     * Colors the active tab as selected and shows its grid, then logs a module-view event and a
     * page view named after it. Any activeTab other than 0 is logged as the popular tab.
     */
    private void updateHotTab() {

        if (activeTab == 0) {
            todayPopularTab.setTextColor(getResources().getColor(R.color.selrelor_gray_6));
            categoryHotTab.setTextColor(getResources().getColor(R.color.nav_selected));
            todayPopularGrid.setVisibility(View.GONE);
            hotProductGrid.setVisibility(View.VISIBLE);
        } else if (activeTab == 1) {
            todayPopularTab.setTextColor(getResources().getColor(R.color.nav_selected));
            categoryHotTab.setTextColor(getResources().getColor(R.color.selrelor_gray_6));
            todayPopularGrid.setVisibility(View.VISIBLE);
            hotProductGrid.setVisibility(View.GONE);
        }
        String trackLabel;
        if (activeTab == 0) {
            trackLabel = "购物车大家还买了_模块展现PV";
        } else {
            trackLabel = "购物车今日备受欢迎_模块展现PV";
        }
        EventTracker.trackEventLabel(this, trackLabel, trackLabel);
        String trackCode;
        if (activeTab == 0) {
            trackCode = "shop_car_peoplebuy";
        } else {
            trackCode = "shop_car_popular";
        }
        EventTracker.trackPageView(trackCode, "", "", "", System.currentTimeMillis(), "", "");
    }

    /**
     * Rebuilds the ad row from adHandler's cart ad. Old rows are removed first, so a reload does
     * not stack ads.
     */
    final void refreshAdLayout() {
        if ((this.adHandler != null) && (this.adLayout != null)) {
            this.adLayout.removeAllViews();
            if (this.adHandler.mAdCart != null) {
                showAdvertisements(this.adHandler.mAdCart);
            }
        }
    }

    /**
     * Adds one row per ad that has an image and has not been closed before. Each row opens the ad
     * on click and hides it through its close button.
     */
    private void showAdvertisements(AdvertisementsObject ad) {
        List<JumpableImage> adList = ad.getAdbertisments();


        if (adList == null || adList.size() == 0) {
            return;
        }
        int adCount = adList.size();
        //过滤关闭过的广告
        StringBuilder sb=new StringBuilder();
        for(int i=0;i<adCount;i++){
            JumpableImage itemAd = adList.get(i);
            if (itemAd==null||itemAd.img==null||"".equals(itemAd.img)){
                continue;
            }

            // The builder is reused for each ad, so it is emptied before each id is built.
            sb.delete(0,sb.length());
            sb.append(itemAd.content).append(itemAd.img).append(itemAd.link).append(itemAd.getType());
            // The ad id is content, img, link and type concatenated. AdCloseListener stores this
            // id, and the preference lookup above it skips ids stored earlier.
            String adID=sb.toString();
            if (SelreLorPreference.getInstance(this).hasProductDetailAdColsed(adID)){
                continue;
            }
            // The row becomes visible only when at least one ad passes the filters.
            adLayout.setVisibility(View.VISIBLE);
            RelativeLayout adLayoutItem =(RelativeLayout)inflater.inflate(R.layout.product_detail_activity_ad_item,null);
            ImageView view_ad = (ImageView)adLayoutItem.findViewById(R.id.ad);
            ImageView view_close = (ImageView) adLayoutItem.findViewById(R.id.ad_close);
            inflateImageBackgroundDrawbleExt(itemAd.img, view_ad, true,view_ad, false,null,true,false);

            adLayoutItem.setOnClickListener(new AdJumpClickListener(this, itemAd));
            view_close.setOnClickListener(new AdCloseListener(this, adLayoutItem, adID));
            adLayout.addView(adLayoutItem);
        }
    }

    /**
     * Sends a new JMAdHandler and an empty parser list to ApiClient.requestAds. AdLoadListener
     * uses the list's first entry when one is present, otherwise this handler.
     */
    private void loadAds() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetworkTip(this, false);
            return;
        }
        this.adHandler = new JMAdHandler();
        ArrayList<JsonParser> global = new ArrayList<JsonParser>();
        ApiClient.requestAds(this, this.adHandler, global, new AdLoadListener(this, global));
    }

    /**
     * Height = itemHeightDp × rows × scaledDensity; e.g. 183 × 2 × 2.0 gives 732 px. Zero rows
     * leave the view unchanged. The params are LinearLayout ones, so the grid's parent has to be a
     * LinearLayout.
     */
    private void setGridHeightScaled(View gridView, DisplayMetrics metrics, int numberOfRows, int itemHeightDp) {
        if (numberOfRows != 0) {
            int newHeight = (int) (itemHeightDp * numberOfRows * metrics.scaledDensity);
            LinearLayout.LayoutParams newLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
            gridView.setLayoutParams(newLayoutParams);
        }
    }

    /**
     * rowHeight is already in pixels. The params type has to match the parent, and a parent of any
     * other type is left unchanged.
     */
    private void setGridHeight(View gridView, int rows, int rowHeight) {
        // E.g. 3 rows of 504 px give 1512 px. Zero rows keep the current params.
        if (rows != 0) {
            if ((gridView.getParent() instanceof LinearLayout)) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight * rows);
                gridView.setLayoutParams(layoutParams);
            } else if ((gridView.getParent() instanceof RelativeLayout)) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight * rows);
                gridView.setLayoutParams(layoutParams);
            }
        }
    }

    public void showSubmittingToast() {
        // Lets the toast through at most once per 3 seconds: after one at time t, the next shows
        // no sooner than t + 3000 ms.
        if ((this.lastToastTime == 0) || (System.currentTimeMillis() - this.lastToastTime >= 3000)) {
            this.lastToastTime = System.currentTimeMillis();
            this.showToastMsg("正在提交，不要心急哟");
        }
    }

    /**
     * Click dispatcher for the page's buttons, list rows and dialog views that route their clicks
     * here. The switch is keyed by view id, and many views carry their CartObj, GroupData,
     * DispatchGoods or item keys in the tag.
     */
    @Override
    public void onClickListener(View view) {
        super.onClickListener(view);
        int viewId = view.getId();
        // A repeat click on a guarded button that comes too fast only shows the submitting toast.
        if ((view instanceof UnableQuickClickTextView) && (((UnableQuickClickTextView) view).isClickTooFast())) {
            this.showSubmittingToast();
            return;
        }
        ShowShopCarHandler.CartObj cartItem = null;
        // cartItem stays null unless the tag is a CartObj; the branches that need it check for
        // null or rely on their views carrying one.
        Object viewTag = view.getTag();
        if (viewTag instanceof ShowShopCarHandler.CartObj) {
            cartItem = (ShowShopCarHandler.CartObj) viewTag;
        }
        switch (viewId) {
            case R.id.confirm_product_check:
            case R.id.confirm_goods_check: {
                EventTracker.trackEventLabel(this, "购物车", "虚拟弹窗方案-生成订单按钮点击量");
                // The tag carries the GroupData of the dialog entry and is cast without a check.
                requestSingleConfirmation((GroupShopCarHandler.GroupData) view.getTag());
            }
            break;
            case R.id.combine_order: {
                // Acts only while the combine dialog is showing.
                if ((GroupDialogs.combineDialog == null || !GroupDialogs.combineDialog.isShowing())) {
                    return;
                }
                // When the groups pass checkGroups, or fail with no message, the dialog closes and
                // confirmation runs. A failing check with a message only shows the toast.
                if (GroupDialogs.checkGroups(this.groupDataList)) {
                    GroupDialogs.combineDialog.dismiss();
                } else {
                    if (!TextUtils.isEmpty(this.combineMessage)) {
                        this.showToastMsg(this.combineMessage);
                        return;
                    }
                    GroupDialogs.combineDialog.dismiss();
                }
                EventTracker.trackEventLabel(this, "购物车", "虚拟弹窗方案-去结算按钮点击量");
                requestConfirmation(this.isGlobal, this.allChooseBox.isChecked(), null);
            }
            break;
            case R.id.dialog_group_colse: {
                GroupDialogs.groupDialog.dismiss();
                EventTracker.trackEventLabel(this, "购物车", "分组结算方案-弹窗关闭按钮点击量");
                if (this.isGroupNext) {
                    this.isGroupNext = false;
                }
            }
            break;
            case R.id.product1_icon:
            case R.id.product2_icon: {
                int index = 0;
                // product1_icon opens the combo's first part and product2_icon its second.
                if (viewId == R.id.product1_icon) {
                    index = 0;
                } else {
                    index = 1;
                }
                if ((cartItem == null) || (cartItem.isExpired)) {
                    this.showToastMsg("抱歉，组合商品失效后暂无法查看商品详情");
                    return;
                }
                Intent intent = new Intent(this, ProductDetailsActivity.class);
                EventTracker.trackEventLabel(this, "购物车", "到商品详情页的点击");
                ArrayList itemIds = new ArrayList();
                ArrayList itemTypes = new ArrayList();
                // For a combo, idList carries the groupId and currentitemid carries the chosen
                // part's item id, so the page opens on that part.
                itemIds.add(cartItem.groupId);
                itemTypes.add(cartItem.getType());
                ArrayList groupIds = new ArrayList();
                ArrayList groupTypes = new ArrayList();
                if ((cartItem.groupObjs != null) && (cartItem.groupObjs.size() != 0)) {
                    groupIds.add(cartItem.groupObjs.get(index).getItemId());
                    groupTypes.add(cartItem.groupObjs.get(index).getType());
                }
                intent.putExtra("idList", itemIds);
                intent.putExtra("type", itemTypes);
                intent.putExtra("point", "0");
                intent.putExtra("modelid", R.id.shopcar);
                intent.putExtra("sourcetype", "购物车");
                intent.putExtra("currentitemid", groupIds);
                intent.putExtra("currentitemtype", groupTypes);
                intent.putExtra("fromPage", this.eagleEyeCrrentPage);
                intent.putExtra("fromType", "list");
                intent.putExtra("fromId", "");
                intent.putExtra("fromPageAttri", "");
                this.startActivity(intent);
            }
            break;
            case R.id.shopcart_expired_layout: {
                Intent intent = new Intent(this, ShopCartExpiredActivity.class);
                // expiredItems goes out as a Serializable extra, so its CartObj items must be
                // serializable.
                intent.putExtra("cartExpiredList", (Serializable) expiredItems);
                intent.putExtra("global", isGlobal);
                this.startActivity(intent);
            }
            break;
            case R.id.tv_today_popular_product:
                // Tab taps set activeTab and repaint through updateHotTab, which also logs the
                // module view.
                activeTab = 1;
                this.updateHotTab();
                hotProductGrid.setVisibility(View.GONE);
                this.todayPopularGrid.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_category_hot_product:
                activeTab = 0;
                this.updateHotTab();
                this.todayPopularGrid.setVisibility(View.GONE);
                hotProductGrid.setVisibility(View.VISIBLE);
                break;
            case R.id.gift_add_shopcar: {

                this.selectedGift = (ShowShopCarHandler.GiftItems) view.getTag();
                // Gifts without a hash id or a SKU number are ignored; otherwise the gift is
                // remembered for the SKU dialog and its SKUs are loaded.
                if (this.selectedGift.hashId == null || this.selectedGift.skuNo == null) {
                    return;
                }
                loadGiftSku(this.selectedGift);
            }
            break;
            case R.id.delete_goods:
            case R.id.product_delete:
                this.alertCustomeDialog(this, AppConfig.appTitle, "您确定要删除？",
                        "确定", new DeleteConfirmListener(this, cartItem), "取消", new DeleteCancelListener(this),null);
                break;
            case R.id.product_num_lower:
            case R.id.product_num_add: {
                // Single redeem items cannot change quantity; a toast says so.
                if ((cartItem != null) && (!cartItem.hasSubItems) && ("redeem".equals(cartItem.itemCategory))) {
                    showToastMsg("此商品为赠品");
                    return;
                }
                // From here on cartItem is dereferenced, so these buttons must carry their CartObj
                // in the tag.
                int itemQuantity = PriceUtils.toInt(cartItem.quantity);
                // Event extra: a combo gives "items=cb,GROUP,SKU0-ID0^SKU1-ID1,QTY" and a single
                // item gives "itemId=ID&sku=SKU&type=TYPE".
                StringBuilder cartCookie = new StringBuilder();
                if (cartItem.hasSubItems) {
                    cartCookie.append("items=cb,");
                    cartCookie.append(cartItem.groupId);
                    cartCookie.append(",").append(cartItem.groupObjs.get(0).skuNo).append("-").append(cartItem.groupObjs.get(0).getItemId()).append("^");
                    cartCookie.append(cartItem.groupObjs.get(1).skuNo).append("-").append(cartItem.groupObjs.get(1).getItemId()).append(",").append(itemQuantity);
                } else {
                    cartCookie.append("itemId=");
                    cartCookie.append(cartItem.getItemId());
                    cartCookie.append("&sku=");
                    cartCookie.append(cartItem.skuNo);
                    cartCookie.append("&type=");
                    cartCookie.append(cartItem.getType());

                }
                boolean isIncrement = viewId == R.id.product_num_add;
                String eventId = isIncrement ? "click_shopcar_increase_product" : "click_shopcar_decrease_product";
                EventTracker.trackClick(eventId, this.eagleEyeCrrentPage, System.currentTimeMillis(), cartCookie.toString(), "");

                //点加减号统计
                String operation = isIncrement ? "购物车组合商品点击加号事件数" : "购物车组合商品点击减号事件数";
                EventTracker.trackEventLabel(this, "购物车", operation);
                EventTracker.trackCountLabel(this, "购物车", operation);
                int newQuantity;
                if (isIncrement) {
                    int buyLimit = PriceUtils.toInt(cartItem.userPurchaseLimit);
                    // First the purchase limit is checked for equality, then a cap of 10. E.g.
                    // limit 3 at quantity 3 stops with the limit toast, while quantity 10 with a
                    // different limit stops with the cap toast.
                    if (itemQuantity == buyLimit) {
                        String globalPrefix = "";
                        if (this.isGlobal) {
                            globalPrefix = cartItem.hasSubItems ? "组合购商品" : "海淘";
                        }
                        EventTracker.trackEventKeyValue(this, "购物车", globalPrefix + "修改商品数操作", "操作结果", "限购商品无法继续增加");

                        this.showToastMsg("此款商品为限购商品，您最多可以购买" + buyLimit + "件");
                        return;
                    }
                    if (itemQuantity >= 10) {
                        this.showToastMsg("超过限购数量");
                        return;
                    }
                    newQuantity = itemQuantity + 1;
                } else {
                    // Lowering from 1 asks to delete instead. The button stays unclickable until
                    // that dialog is dismissed.
                    if (itemQuantity <= 1) {
                        view.setClickable(false);
                        this.alertCustomeDialog(this, AppConfig.appTitle, "您确定要删除此款商品吗？", "确定",
                                new DeleteItemConfirmListener(this, cartItem), "取消", null, new DeleteItemDismissListener(this, view));
                        return;
                    }
                    newQuantity = itemQuantity - 1;
                }
                // The count moves by one per part, so a two-part combo changes it by ±2, while the
                // amount moves by one subItemPrice. Expired items leave the totals alone.
                int factor = isIncrement ? 1 : -1;
                if (cartItem.hasSubItems) {
                    factor *= cartItem.groupObjs.size();
                }
                if (!cartItem.isExpired) {
                    cartTotals.setCount(factor + cartTotals.getCount(this.isGlobal), this.isGlobal);
                    cartTotals.setAmount(CartListAdapter.add(cartTotals.getAmount(this.isGlobal), CartListAdapter.multiply(isIncrement ? 1 : -1, PriceUtils.toFloat(cartItem.hasSubItems ?
                            cartItem.subItemPrice : cartItem.itemPrice).floatValue())), this.isGlobal);
                }
                // The quantity changes in place and the item is queued only once. quickUpdateCart
                // then sends the whole queue, and needsRefresh asks exitEditMode for a postage
                // re-check.
                cartItem.quantity = String.valueOf(newQuantity);
                if (!cartTotals.getItems(this.isGlobal).contains(cartItem)) {
                    cartTotals.getItems(this.isGlobal).add(cartItem);
                }
                cartAdapter.updateQuantity(cartItem, isIncrement);
                this.refreshSelectionSummary();

                String tag = this.isGlobal ? "海淘" : "";
                EventTracker.trackEventKeyValue(this, "购物车", tag + "修改商品数操作", "操作结果", isIncrement ? "商品数+1" : "商品数-1");
                needsRefresh = true;
                quickUpdateCart(0);
            }
            break;
            case R.id.product_edit_num:
                if ((cartItem == null) || (cartItem.isExpired)) {
                    this.showToastMsg("抱歉，商品失效后暂无法编辑");
                    return;
                }
               // The dialog preselects index quantity - 1, clamped at 0; e.g. quantity 3
               // preselects "3" at index 2.
               int quantity = PriceUtils.toInt(cartItem.quantity) - 1;
                String[] quantityOptions = this.buildQuantityOptions(cartItem);
                if (quantity <= 0) {
                    quantity = 0;
                }
                this.showQuantityDialog(view, quantityOptions, quantity, cartItem);
                break;
            case R.id.clear_expired_goods:
                // The button's tag is the dispatch group whose expired items are offered for
                // clearing.
                this.clearExpiredGoods((ShowShopCarHandler.DispatchGoods) view.getTag());
                break;
            case R.id.goods_listview_action_submit:
                this.submitCheckout(view);
                break;
            case R.id.goods_listview_action_delete:
                this.confirmDeleteSelected();
                break;
            case R.id.confirm_group_global_goods_check:
            case R.id.confirm_group_goods_check: {
                EventTracker.trackEventLabel(this, "购物车", "分组结算方案-弹窗中去结算按钮点击量");
                // The tag holds the item keys of the group chosen in the split dialog; they
                // replace the selection in the confirmation request.
                String itemKeys = (String) view.getTag();
                requestConfirmation(this.isGlobal, this.allChooseBox.isChecked(), itemKeys);

                if (isGroupNext) {
                    isGroupNext = false;
                }

            }
            break;
            case R.id.shopcart_item_goods_icon: {
                // No product page opens in edit mode, for a missing item, or for a redeem item.
                if ((this.cartAdapter.isEditMode()) || (cartItem == null) || ((cartItem.itemCategory != null) && ("redeem".equals(cartItem.itemCategory)))) {
                    return;
                }
                Intent intent = new Intent(this, ProductDetailsActivity.class);
                EventTracker.trackEventLabel(this, "购物车", "到商品详情页的点击");
                ArrayList itemIds = new ArrayList();
                ArrayList itemTypes = new ArrayList();
                itemIds.add(cartItem.getItemId());
                itemTypes.add(cartItem.getType());
                intent.putExtra("idList", itemIds);
                intent.putExtra("type", itemTypes);
                intent.putExtra("point", "0");
                intent.putExtra("modelid", R.id.shopcar);
                intent.putExtra("sourcetype", "购物车");
                intent.putExtra("fromPage", this.eagleEyeCrrentPage);
                intent.putExtra("fromType", "list");
                intent.putExtra("fromId", "");
                intent.putExtra("fromPageAttri", "");
                if ("media".equals(cartItem.itemCategory)) {
                    intent.putExtra("is_brand_discount", true);
                }
                this.startActivity(intent);
            }
            break;
            case R.id.goto_stroll: {
               Intent intent = new Intent(this, SpecialTimeSaleActivity.class);
                this.startActivity(intent);
            }
            break;
            case R.id.edit: {
                // Toggles edit mode; the edit-click event is logged only when leaving it.
                if (this.cartAdapter.isEditMode()) {
                    EventTracker.trackEventLabel(this, "购物车", "点击编辑的次数");
                    exitEditMode();
                }
                else{
                    enterEditMode();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Leaves edit mode, brings back the submit button and total, and re-checks postage only when
     * quantities changed while editing.
     */
    public void exitEditMode(){
        if(cartAdapter!=null&&cartAdapter.isEditMode()){
            cartAdapter.setEditMode(false);
            submitButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            accountLayout.setVisibility(View.VISIBLE);
            editButton.setText("编辑");
            if(needsRefresh){
                checkSelectedItems();
            }
        }
    }

    /**
     * Enters edit mode, shows the delete button instead of submit, hides the total, and resets
     * needsRefresh so only changes made while editing count.
     */
    public void enterEditMode(){
        if(cartAdapter!=null&&cartAdapter.isEditMode()==false){
            cartAdapter.setEditMode(true);
            submitButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            accountLayout.setVisibility(View.INVISIBLE);
            editButton.setText("完成");
            needsRefresh = false;
        }
    }

    /**
     * Takes the adapter's selection with the flag true (checkout passes false) and asks to delete
     * it. A null or empty selection only shows a toast.
     */
    private void confirmDeleteSelected(){
        List<ShowShopCarHandler.CartObj> selectedItemsList;
        selectedItemsList = cartAdapter.getSelectedItems(true);
        if (selectedItemsList!=null&&selectedItemsList.size()!=0){
            alertCustomeDialog(this, AppConfig.appTitle, "确认删除所选商品？", "确定", new DeleteSelectedListener(this, selectedItemsList), "取消", null);
        }
        else{
            this.showToastMsg("请先选中要删除的商品");
        }
    }

    /**
     * Goes on to submitOrder only when the adapter's checkout selection (flag false) is non-empty.
     */
    private void submitCheckout(View view){
        List<ShowShopCarHandler.CartObj> itemsTobeDeleted = null;
        if(cartAdapter!=null){
            itemsTobeDeleted = cartAdapter.getSelectedItems(false);
        }
        if ((itemsTobeDeleted != null) && (itemsTobeDeleted.size() != 0)) {
            submitOrder(view);
        } else {
            this.showToastMsg("您还没有选择商品哦");
        }
    }

    /**
     * Marks one item for removal with quantity "0", queues it once and sends the queue.
     */
    private void clearItemQuantity(ShowShopCarHandler.CartObj itemToClear) {
        itemToClear.quantity = "0";
        if (!cartTotals.getItems(this.isGlobal).contains(itemToClear)) {
            cartTotals.getItems(this.isGlobal).add(itemToClear);
        }
        needsRefresh = true;
        quickUpdateCart(0);
    }

    /**
     * Several items at once: each quantity goes to "0" and is queued, then one update sends them.
     */
    final void queueRemoval(List<ShowShopCarHandler.CartObj> items) {
        for (ShowShopCarHandler.CartObj item : items) {
            item.quantity = "0";
            if (!cartTotals.getItems(this.isGlobal).contains(item)) {
                cartTotals.getItems(this.isGlobal).add(item);
            }
        }
        needsRefresh = true;
        quickUpdateCart(0);
    }

    /**
     * Logs the clear event and asks for confirmation; ClearExpiredListener then queues the group's
     * expired items for removal.
     */
    private void clearExpiredGoods(ShowShopCarHandler.DispatchGoods expiredGoodsGroup) {
        EventTracker.trackEventLabel(this, "购物车_失效分组展示", "购物车_失效分组_清空失效商品");
        this.alertCustomeDialog(this, AppConfig.appTitle, "确认清除所有失效商品？", "确定",
                new ClearExpiredListener(this, expiredGoodsGroup), "取消", null,null);
    }

    @Override
    public void alertDialog(String message) {
        alertDialog(this, message, "确定", null);
    }

    @Override
    public void alertDialog(Context context, String message, String okText, SelreLorDialog.OnClickListener okListener) {
        // Single-button notice with a fixed title; a null listener only closes it.
        alertCustomeDialog(context, "小美提示", message, okText, okListener, null, null,null);
    }

    @Override
    public void alertCustomeDialog(Context context, String title, String message, String okText, SelreLorDialog.OnClickListener okListener, String cancelText, SelreLorDialog.OnClickListener cancelListener, DialogInterface.OnDismissListener onDismissListener) {
        if ((this.customDialog != null) && (this.customDialog.isShowing())) {
            this.customDialog.dismiss();
        }
        // Checked after dismissing the old dialog, so nothing new is attached to a finishing
        // window.
        if (isFinishing()) return;
        {
            this.customDialog = new Dialog(this, R.style.invoice_selrelor_dialog);
            View view = View.inflate(this, R.layout.paycenter_notice_dialog, null);
            this.customDialog.setContentView(view);
            ((TextView)view.findViewById(R.id.title)).setText(title);
            ((TextView)view.findViewById(R.id.message)).setText(message);
            if ((TextUtils.isEmpty(okText)) && (TextUtils.isEmpty(cancelText))) {
                view.findViewById(R.id.action_layout).setVisibility(View.GONE);
            } else {
                TextView cancelView = (TextView)view.findViewById(R.id.cancel);
                if (TextUtils.isEmpty(cancelText)) {
                    cancelView.setVisibility(View.GONE);
                } else {
                    cancelView.setText(cancelText);
                    cancelView.setOnClickListener(new DialogCancelClickListener(this, cancelListener));
                }
                TextView okView = (TextView)view.findViewById(R.id.ok);
                if (TextUtils.isEmpty(okText)) {
                    okView.setVisibility(View.GONE);
                } else {
                    okView.setText(okText);
                    okView.setOnClickListener(new DialogOkClickListener(this, okListener));
                }
            }
            this.customDialog.setOnDismissListener(onDismissListener);
       this.customDialog.show();
        }
    }

    private void showQuantityDialog(final View anchorView, String[] quantityOptions, int selectIdx, ShowShopCarHandler.CartObj itemOption) {
        // Disable view to prevent click
        anchorView.setEnabled(false);
        // The options list shows selectIdx highlighted, and QuantitySelectListener applies the
        // pick. The dismiss listener enables the anchor again however the dialog closes.
        View dialogView = View.inflate(this, R.layout.paycenter_list_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.invoice_selrelor_dialog);
        dialog.setContentView(dialogView);
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((TextView)dialogView.findViewById(R.id.title)).setText("请选择数量");
        ListView listView = (ListView)dialogView.findViewById(R.id.list);
        OptionListAdapter optionAdapter = new OptionListAdapter(this, Arrays.asList(quantityOptions), selectIdx);
        listView.setAdapter(optionAdapter);
        listView.setOnItemClickListener(new QuantitySelectListener(this, dialog, quantityOptions, selectIdx, itemOption));
       ((LinearLayout.LayoutParams)listView.getLayoutParams()).bottomMargin = DensityUtils.dpToPx(3.0f);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dismissedDialog) {
                anchorView.setEnabled(true);
            }
        });
        dialog.show();
    }

    /**
     * Checks the gift and the network, then loads its SKUs by hash id and jump type;
     * GiftSkuLoadListener opens showSkuDialog with the result.
     */
    private void loadGiftSku(ShowShopCarHandler.GiftItems itemGift) {
        if ((itemGift == null) || (itemGift.hashId == null)) {
            ToastUtil.makeText(this.mContext, AppConfig.appTitle + "：抱歉，数据异常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this.mContext)) {
            NetworkUtils.showNoNetworkTip(this.mContext, false);
            return;
        }
        this.showProgressDialog("正在加载，请稍候...");
        ProductSkuLoader.loadSku("", this, new GiftSkuLoadListener(this), itemGift.hashId, GOODS_TYPE.getJumpTypeByText(itemGift.type));
    }

    /**
     * Syncs select-all, the selected count and the selected price with the adapter, and the badge
     * with the region's total count. The box's listener is detached while it is set, so setChecked
     * does not re-run onCheckedChanged and re-check every item.
     */
    public void refreshSelectionSummary() {
        allChooseBox.setOnCheckedChangeListener(null);
        allChooseBox.setChecked(cartAdapter.isAllChecked());
        allChooseBox.setOnCheckedChangeListener(this);

        shopNumberText.setText("共" + cartAdapter.getSelectedCount() + "件");
        String strText=SelreLorBaseActivity.formatPriceWithY(String.valueOf(cartAdapter.getSelectedPrice()));
        accountPriceText.setText(strText);

        this.setShopNum(cartTotals.getCount(isGlobal));
    }

    /**
     * Same box sync as refreshSelectionSummary, without touching the count and price texts.
     */
    public void syncAllChooseCheckbox() {
        this.allChooseBox.setOnCheckedChangeListener(null);
        this.allChooseBox.setChecked(this.cartAdapter.isAllChecked());
        this.allChooseBox.setOnCheckedChangeListener(this);
    }

    /**
     * Logs the click_to_center checkout event, with method=dialog when the group layer was
     * enabled. For a single key, the extra describes the cart item with that key.
     */
    private void trackCenterClick(){
        //1.中间jump结算的点击
        StringBuilder sb=new StringBuilder("");
        String eventExtra = "";
        if (groupLayerMode != null && groupLayerMode.equals("enable")) {
            eventExtra = "method=dialog";
        }
        // Keys built from the selection end with a comma, and String.split drops trailing empty
        // strings, so "k1," gives one key.
        String[] keys = this.selectedItemKeys.split(",");
            if(keys!=null){
                //遍历购物车内全部数据
                List<ShowShopCarHandler.CartObj> allItem = cartHandler.getCartObjs(false);
                String itemKey,count;
                if(keys.length==1){
                    // A key may carry a count after ":"; "k1:3" gives key k1 and count 3, and a
                    // missing or empty count counts as 1.
                    String[] singleKey = keys[0].split(":");
                    itemKey=singleKey[0];
                    count=singleKey.length>1 && !TextUtils.isEmpty(singleKey[1])?singleKey[1]:"1";
                    if (!TextUtils.isEmpty(itemKey)){
                        for(ShowShopCarHandler.CartObj item:allItem){
                            if (itemKey.equals(item.itemKey)){
                                sb.delete(0, sb.length());
                                // isCb "1" marks a combo, whose extra uses the same format as the
                                // quantity click events plus the success result.
                                if("1".equals(item.isCb)){
                                    sb.append("items=cb,").append(item.groupId).append(",");
                                    sb.append(item.groupObjs.get(0).skuNo).append("-").append(item.groupObjs.get(0).getItemId()).append("^");
                                    sb.append(item.groupObjs.get(1).skuNo).append("-").append(item.groupObjs.get(1).getItemId()).append(",");
                                    sb.append(count).append("&result=").append(EventTracker.TrackResult.SUCC.getValue());
                                }else{
                                    sb.append("itemId=").append(item.getItemId()).append("&sku=");
                                    sb.append(item.skuNo).append("&result=").append(EventTracker.TrackResult.SUCC.getValue()).append("&type=");
                                    sb.append(item.getType());
                                }
                            }
                        }
                    }
                }
                //多选状态
                else if(keys.length>1){
                    for(String key:keys){
                        String[] mulKey = key.split(":");
                        itemKey=mulKey[0];
                        count=mulKey.length>1 && !TextUtils.isEmpty(mulKey[1])?mulKey[1]:"1";
                        if(TextUtils.isEmpty(itemKey)) continue;
                    }
                }
                EventTracker.trackClick("click_to_center", this.eagleEyeCrrentPage,
                        System.currentTimeMillis(),sb.toString(),eventExtra);

            }

    }

    /**
     * Bundles the confirmation data that ConfirmationListener stored and opens a pay center with
     * request code 1199: the global one after a global confirmation, otherwise the father-order
     * center when payMode is "zifu" or the normal one. fromPayCenter keeps the next onResume from
     * reloading the cart.
     */
    final void goToPayCenter(){
        this.fromPayCenter = true;
        showNetworkError();
        PageTracker.getInstance().trackPage(SdkConfig.pagePrefix + "cart-confirmation");

        trackCenterClick();
        // Strips the ":count" parts; e.g. "k1:2,k2," becomes "k1,k2,".
        String[] allNeedSubmitItems= this.selectedItemKeys.split(",");
        StringBuilder allItemKey=new StringBuilder();
        for (String item:allNeedSubmitItems){
            allItemKey.append(item.split(":")[0]);
            allItemKey.append(",");
        }
        Intent goToPayIntent=new Intent();
         if(this.globalCheckout) {
                // The global bundle has no invoice object, invoice remark, promo message, gift
                // card, mobile binding flag or group flag.
                Bundle bundle=new Bundle();
                bundle.putSerializable("cartSummary",this.cartSummary);
                bundle.putSerializable("invoice_info", this.invoiceInfo);
                bundle.putSerializable("addressObj", this.selectedAddress);
                bundle.putSerializable("carList_submit", (Serializable) this.cartOrders);
                bundle.putSerializable("itemDetailList_submit", (Serializable) this.submitItemDetails);
                bundle.putSerializable("paymentGateWayInfoList", (Serializable) this.paymentGateways);
                bundle.putString("shareContent",shareContent);
                bundle.putString("shareImageUrl",shareImageUrl);
                bundle.putString("share_url", this.shareUrl);
                bundle.putString("logisticMessage", submitHandler.getLogisticMessage());
                bundle.putBoolean("show_cod", this.submitHandler.show_cod);
                bundle.putString("use_balance_first", this.useBalanceFirst);
                bundle.putSerializable("total_amount_info", this.totalAmountInfo);
                goToPayIntent.putExtras(bundle);
                goToPayIntent.setClass(this, GlobalPayCenterActivity.class);
                this.startActivityForResult(goToPayIntent, 1199);
         }
         else{
                Bundle bundle=new Bundle();
                bundle.putSerializable("cartSummary",this.cartSummary);
                bundle.putSerializable("invoice_info", this.invoiceInfo);
                bundle.putSerializable("addressObj", this.selectedAddress);
                bundle.putSerializable("invoiceObj", this.invoice);
                bundle.putSerializable("carList_submit", (Serializable) this.cartOrders);
                bundle.putSerializable("itemDetailList_submit", (Serializable) this.submitItemDetails);
                bundle.putSerializable("paymentGateWayInfoList", (Serializable) this.paymentGateways);
                bundle.putString("shareContent",shareContent);
                bundle.putString("shareImageUrl",shareImageUrl);
                bundle.putString("share_url", this.shareUrl);
                bundle.putString("invoice_remark",this.invoiceRemark);
                bundle.putBoolean("show_cod",this.submitHandler.show_cod);
                bundle.putString("need_bind_mobile", this.submitHandler.need_bind_mobile);
                bundle.putString("red_and_promo_msg", this.redPromoMsg);
                bundle.putSerializable("giftcard",this.giftCard);
                bundle.putString("use_balance_first", this.useBalanceFirst);
                bundle.putSerializable("total_amount_info", this.totalAmountInfo);
                bundle.putString("show_single_global_layer", this.singleGlobalFlag);

                SharedPreferences settings= mContext.getSharedPreferences("shopcart_group_num", Context.MODE_PRIVATE);
                boolean isGroupShopCar=settings.getBoolean("isGroupShopCar",false);

                // item_key is added only when checkoutGroup stored isGroupShopCar true, which
                // happens for group state "2".
                if (isGroupShopCar){
                    bundle.putString("item_key", allItemKey.toString());
                    Logger.getInstance().log("shopcart", "只有分组结算 去结算中心才传的item_key---"+allItemKey.toString());
                }
                bundle.putString("flag_source", "0");
                goToPayIntent.putExtras(bundle);
                if (!TextUtils.isEmpty(this.payMode)&& this.payMode.equals("zifu")){
                    goToPayIntent.setClass(this, PayCenterFatherOrderActivity.class);
                }else{
                    goToPayIntent.setClass(this, PayCenterActivity.class);
                }
                this.startActivityForResult(goToPayIntent, 1199);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.shopcar_1_2_layout;
    }

    @Override
    public int setModelId() {
        return R.id.shopcar;
    }

    @Override
    protected void onDestroy() {
        this.destroyedPlaceholder = true;
        this.goShopCar = "";
        // Pending messages are dropped, so a queued message 10 or reload does not run after the
        // page is gone.
        this.uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onClickListener(int viewId) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    /**
     * Builds the labels "1" to max for the quantity dialog. A single item with a purchase limit
     * offers up to that limit, or 10 when the limit parses to 0. A single item with no limit, or a
     * null item, gets only "1". A combo's limit is ignored and it gets 1 to 10. E.g. limit "5"
     * gives "1" to "5".
     */
    private String[] buildQuantityOptions(ShowShopCarHandler.CartObj cartObj) {
        int maxQuantity = 10;
        int maxQuantity2 = 0;
        if ((cartObj == null) || (cartObj.hasSubItems) || (cartObj.userPurchaseLimit == null) ||"".equals(cartObj.userPurchaseLimit)) {
            if ((cartObj == null) || (!cartObj.hasSubItems)) {
                maxQuantity = 1;
            }
        } else {
            try {
                maxQuantity2 = PriceUtils.toInt(cartObj.userPurchaseLimit);
            } catch (Exception e) {
                // 异常忽略
            }
            if (maxQuantity2 != 0) {
                maxQuantity = maxQuantity2;
            }
        }
        String[] quantityOptions = new String[maxQuantity];
        int i = 1;
        while (i <= maxQuantity) {
            quantityOptions[(i-1)] = (i + "");
            i++;
        }
        return quantityOptions;
    }

    /**
     * After the network check, shows progress and runs AddGiftTask with the activity and the gift
     * on a new thread.
     */
    public void addGiftToCart(ShowShopCarHandler.GiftItems giftItems) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetwork(this);
            return;
        }
        showProgressDialog("正在加载，请稍候...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("sellType", "shopCart");
        params.put("sellLabel", "");
        params.put("type", giftItems.type);
        params.put("items", giftItems.skuNo + "," + giftItems.hashId + ",1");
        Thread thread = new Thread(new AddGiftTask(this,giftItems));
        thread.start();
    }

    /**
     * Fills the gift grid for a tab at two gifts per row and 183dp per row; e.g. 3 gifts give 2
     * rows. A null tab or an empty item list leaves the previous grid as it was.
     */
    private void showGiftItems(ShowShopCarHandler.GiftItemsTabContent giftTabContent) {

        if (giftTabContent != null) {

            if (giftTabContent.items.size() > 0) {

                int giftGridRows = (giftTabContent.items.size() - 1) / 2 + 1;
                this.setGridHeightScaled(giftGridView, this.metrics, giftGridRows,183);

                GiftGridAdapter giftGridAdapter = new GiftGridAdapter(this, giftTabContent.items);
                this.giftGridView.setAdapter(giftGridAdapter);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Progress is cancelled whatever returns.
        this.cancelProgressDialog();
        switch(requestCode) {
            // Authorization (request 15) returning 2032 retries confirmation; request 100
            // returning 1001 restarts checkout through checkoutGroup.
            case 15: {
                if (resultCode == 2032) {
                    requestConfirmation(this.isGlobal, this.allChooseBox.isChecked(), null);
                }
            }
            break;
            case 100: {
                if (resultCode == 1001) {
                    checkoutGroup(true);
                }
            }
            break;
            default:
                break;
        }
        // Request 1111 returning 1001 with a logged-in user sends the queue with type 1, and its
        // answer goes on to checkout.
        if ((requestCode == 1111) && (resultCode == 1001)) {
            if (isLogin(this)) {
                EventTracker.trackEventLabel(mContext, "购物车", "登陆成功返回到购物车次数");
                quickUpdateCart(1);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        this.drawShopCarNum();
    }

    @Override
    protected void onResume() {
        // Coming back to the page ends edit mode and hides the keyboard.
        if (this.cartAdapter!=null&&this.cartAdapter.isEditMode()){
            this.exitEditMode();
        }
        View focusView =this.getCurrentFocus();

        if(focusView!=null){
            InputMethodManager imm =(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.cancelProgressDialog();
        // Cleared so that checkout can run again after returning from another page.
        this.isConfirming = false;
        // Queued changes are sent first (type 0 redraws). With none queued, the cart is loaded
        // unless goShopCar is "0" or the user is back from the pay center.
        if (cartTotals.getItems(isGlobal)!=null&&!cartTotals.getItems(isGlobal).isEmpty()){
                this.quickUpdateCart(0);
        }else{
            if (this.goShopCar!=null&& this.goShopCar.equals("0")){
                this.cancelProgressDialog();
            }else{
                if (!this.fromPayCenter){
                    this.showProgressDialog("正在加载，请稍候...");
                    this.loadCart();
                }
            }
        }
        this.fromPayCenter = false;
        super.onResume();

        this.eagleEyeCrrentPage = "shop_car";
        EventTracker.trackPageView(this.eagleEyeCrrentPage, this.eagleEyeFromPage,
                this.eagleEyeFromType, this.eagleEyeFromId, System.currentTimeMillis(),
                this.eagleEyeCrrentPageAttri, this.eagleEyeFromPageAttri);
        EventTracker.trackEvent(mContext, "PV_购物流程_购物车页面");

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.currentBottomTab="cart";
        super.onCreate(savedInstanceState);
        EventTracker.trackCount(this,"购物车pv");
    }
@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the next loadCart read this intent's directshopcart and cartkey extras.
        setIntent(intent);
        if (intent != null) {
            // The "bundler" bundle sets the flags for the group return (read by loadCartData) and
            // for skipping the load (read by onResume).
            Bundle temp = intent.getBundleExtra("bundler");
            if (temp != null) {
                this.isGroupNext = temp.getBoolean("isGroupNext");
                this.goShopCar = temp.getString("go_shopcar");
            }
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onStop() {
        // Sends the queue with type -1, so its answer only replaces cartHandler and draws nothing.
        quickUpdateCart(-1);
        goShopCar = "";
        super.onStop();
    }

    /**
     * Checkout entry. Logs statistics (the region and item kinds only for the bottom submit
     * button), then, when logged in, sends queued quantity changes first with type 1, whose answer
     * continues to checkoutGroup. With nothing queued, checkoutGroup runs now. When not logged in,
     * the login page opens. A null view does nothing.
     */
    public void submitOrder(final View view) {
        if (view != null) {
        //全选和多选的统计
        if (allChooseBox.isChecked()){
           EventTracker.trackEventLabel(this,"购物车","全选状态结算按钮点击量");
        }else {
           EventTracker.trackEventLabel(this,"购物车","部分勾选状态结算按钮点击量");
        }
        if (view.getId() == R.id.goods_listview_action_submit){
            //1.去结算点击次数
            if (this.isGlobal){
                EventTracker.trackEventKeyValue(this,"去结算点击数", new StringBuilder().append(this.isGlobal ? "海外直邮":"").append("去结算点击总量").toString(),"去结算按钮的位置","点击中间去结算按钮");
            }else{
                //1.循环统计是否有海外直邮
                for (int i = 0; i < unavailableItems.size(); i++) {
                    ShowShopCarHandler.CartObj temp = unavailableItems.get(i);
                    if (!temp.hasSubItems&&temp.getType().contains("global")){
                        hasGlobalItem=true;
                    }
                    if (!temp.hasSubItems&&temp.getType().contains("selrelor")){
                        hasNormalItem=true;
                    }
                    if (temp.hasSubItems){
                        hasComboItem=true;
                    }
                }
                if (hasGlobalItem){
                    EventTracker.trackEventKeyValue(this, "去结算点击数", "海外购去结算点击总量", "去结算按钮的位置", "点击中间去结算按钮");
                }
                if (hasNormalItem){

                    EventTracker.trackEventKeyValue(this,"去结算点击数","普通去结算点击总量","去结算按钮的位置","点击中间去结算按钮");
                }
                if (hasComboItem){
                    EventTracker.trackEventLabel(this,"购物车","购物车种含有组合商品点击结算的事件");
                    EventTracker.trackCountLabel(this, "购物车", "购物车种含有组合商品点击结算的事件");
                }
            }
            EventTracker.trackCount(this,"去结算");
        }
            if (this.isLogin(this)) {
                if (this.cartTotals.getItems(this.isGlobal) != null && !this.cartTotals.getItems(this.isGlobal).isEmpty()) {
                    quickUpdateCart(1);
                } else {
                    this.checkoutGroup(true);
                }
            } else {
                LoginActivity.toLoginActivity(this);
                EventTracker.trackEventLabel(this.mContext, "购物车", "购物车到登陆界面点击次数");
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
        case R.id.product1_layout:
        case R.id.product2_layout:
        case R.id.normal_goods_layout: {
            ShowShopCarHandler.CartObj cartItem = (ShowShopCarHandler.CartObj) v.getTag();
            View menuView = View.inflate(this, R.layout.shopcar_new_dialog, null);
            Dialog dialog = new Dialog(this, R.style.invoice_selrelor_dialog);
            dialog.setContentView(menuView);
            int[] menuItems=new int[]{R.id.show,R.id.delete};
            for (int i=0;i<menuItems.length;i++){
              TextView textView = (TextView)menuView.findViewById(menuItems[i]);
              textView.setOnClickListener(new LongClickMenuListener(this, i, viewId, cartItem, dialog));
            }
            dialog.show();
            break;
        }
        default:
            break;
        }
        return true;
    }

    /**
     * Opens the product page of a single item unless it is null or a redeem item; media items also
     * get is_brand_discount.
     */
    final void openProductDetail(ShowShopCarHandler.CartObj cartObj)
    {
       if (cartObj != null && (cartObj.itemCategory == null || !"redeem".equals(cartObj.itemCategory)))
       {
            Intent intent = new Intent(this, ProductDetailsActivity.class);
            EventTracker.trackEventLabel(this, "购物车", "到商品详情页的点击");
            ArrayList itemIds = new ArrayList();
            ArrayList itemTypes = new ArrayList();
            itemIds.add( cartObj.getItemId());
            itemTypes.add( cartObj.getType());
            intent.putExtra("idList", itemIds);
            intent.putExtra("type", itemTypes);
            intent.putExtra("point", "0");
            intent.putExtra("modelid", R.id.shopcar);
            intent.putExtra("sourcetype", "购物车");
            intent.putExtra("fromPage", this.eagleEyeCrrentPage);
            intent.putExtra("fromType", "list");
            intent.putExtra("fromId", "");
            intent.putExtra("fromPageAttri", "");
            if ("media".equals(cartObj.itemCategory))
                intent.putExtra("is_brand_discount", true);
            startActivity(intent);
     }
}

    /**
     * Opens a combo's page focused on part index 0 or 1; an expired combo only shows a toast.
     */
    private void openProductDetailAt(ShowShopCarHandler.CartObj cartObj, int index) {
            if (!cartObj.isExpired) {
                Intent intent = new Intent(this, ProductDetailsActivity.class);
                EventTracker.trackEventLabel(this, "购物车", "到商品详情页的点击");
                ArrayList itemIds = new ArrayList();
                ArrayList itemTypes = new ArrayList();
                itemIds.add(cartObj.groupId);
                itemTypes.add(cartObj.getType());
                ArrayList groupIds = new ArrayList();
                ArrayList groupTypes = new ArrayList();
                if ((cartObj.groupObjs != null) && (cartObj.groupObjs.size() != 0)) {
                    groupIds.add(cartObj.groupObjs.get(index).getItemId());
                    groupTypes.add(cartObj.groupObjs.get(index).getType());
                }
                intent.putExtra("idList", itemIds);
                intent.putExtra("type", itemTypes);
                intent.putExtra("point", "0");
                intent.putExtra("modelid", R.id.shopcar);
                intent.putExtra("sourcetype", "购物车");
                intent.putExtra("currentitemid", groupIds);
                intent.putExtra("currentitemtype", groupTypes);
                intent.putExtra("fromPage", this.eagleEyeCrrentPage);
                intent.putExtra("fromType", "list");
                intent.putExtra("fromId", "");
                intent.putExtra("fromPageAttri", "");
                startActivity(intent);

            } else {
                this.showToastMsg("抱歉，组合商品失效后暂无法查看商品详情");
            }
        }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
       if (buttonView.getId() == R.id.all_choose) {
           if (cartAdapter != null) {
               EventTracker.trackEventAttr(this,"购物车",isChecked ? "全选按钮点击量" : "取消全选按钮点击量",this.cartAdapter.isEditMode() ? "编辑状态" : "购物状态");
               if (this.cartAdapter.canCheckAll()) {
                   this.cartAdapter.setAllChecked(isChecked);
                   this.refreshSelectionSummary();
               } else {
                   buttonView.setOnCheckedChangeListener(null);
                   buttonView.setChecked(!isChecked);
                   buttonView.setOnCheckedChangeListener(this);
               }
           }
       }
    }
      public static class TaskErrorCallback {
        public void handleTaskError() {}
      }
    /**
     * Two sets of totals, one per region, each with an item count, an amount and a queue of items
     * waiting for quick_update. Each accessor takes isGlobal to pick the set.
     */
    class CartTotals {

        private int normalCount;
        private int globalCount;
        private float normalAmount;
        private float globalAmount;
        /**
         * The queues are the list objects that quickUpdateCart passes in message 10, which lets
         * the handler clear them by identity.
         */
        private List<ShowShopCarHandler.CartObj> normalItems = new ArrayList<ShowShopCarHandler.CartObj>();
        private List<ShowShopCarHandler.CartObj> globalItems = new ArrayList<ShowShopCarHandler.CartObj>();

        private CartTotals() {

        }

        public List<ShowShopCarHandler.CartObj> getItems(boolean isGlobal) {
            return isGlobal ? this.globalItems : this.normalItems;
        }

        public float getAmount(boolean isGlobal) {
            return isGlobal ? this.globalAmount : this.normalAmount;
        }

        public void setAmount(float amount, boolean isGlobal) {
            if (isGlobal) {
                this.globalAmount = amount;
            } else {
                this.normalAmount = amount;
            }
        }

        public int getCount(boolean isGlobal) {
            return isGlobal ?this.globalCount :this.normalCount;
        }

        public void setCount(int count, boolean isGlobal){
            if (isGlobal) {
                this.globalCount = count;
            } else {
                this.normalCount = count;
            }
        }

        /**
         * Called from clearCartState before each cart load, so both queues and totals start empty.
         */
        public void reset(){
            this.normalItems.clear();
            this.globalItems.clear();
            this.normalCount = 0;
            this.globalCount = 0;
            this.normalAmount = 0.0f;
            this.globalAmount = 0.0f;
        }
    }

    /**
     * The page's handler: 10 when a quick update has been sent (its items leave the pending
     * queue), 4 when a gift was added (the cart is loaded again), 5 and 2 when adding failed (the
     * message is shown).
     */
    static class ShopCarUiHandler extends Handler {
        final ShopCarActivity activity;

        ShopCarUiHandler(ShopCarActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving while the activity is finishing are dropped.
            if (activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 10:
                    List<ShowShopCarHandler.CartObj> pending = activity.cartTotals.getItems(activity.isGlobal);
                    // When the message holds the same list object, the whole queue is cleared.
                    // Another list removes only its own items, keeping anything queued separately.
                    if (pending == msg.obj) {
                        pending.clear();
                    } else if (msg.obj instanceof List) {
                        pending.removeAll((List<?>) msg.obj);
                    }
                    break;
                case 4:
                    activity.cancelProgressDialog();
                    activity.loadCart();
                    break;
                case 5:
                case 2:
                    activity.cancelProgressDialog();
                    activity.alertDialog(activity.m_sMessage);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The cart answer (cart/show.json) becomes the screen's cart and is drawn; a refusal or failed
     * request shows the message.
     */
    static final class ShowCartListener extends ApiCallback {
        final ShopCarActivity activity;

        ShowCartListener(ShopCarActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            activity.cancelProgressDialog();
            ShowShopCarHandler handler = (ShowShopCarHandler) getResponse();
            // A result other than 1 shows the message and keeps the old cartHandler.
            if (handler.resultCode != 1) {
                activity.alertDialog(handler.message);
                return;
            }
            activity.cartHandler = handler;
            // Redraws for the region shown before the request.
            activity.loadCartData(activity.isGlobal);
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.cancelProgressDialog();
            activity.alertDialog(message);
        }
    }

    /**
     * The split of the selection into carts (cart/group.json): more than one cart opens the group
     * dialog to check out one of them, else the selection goes to the confirmation.
     */
    static final class GroupCartListener extends ApiCallback {
        final ShopCarActivity activity;

        GroupCartListener(ShopCarActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            activity.cancelProgressDialog();
            GroupShopCarHandler handler = activity.groupCartHandler;
            if (handler.result != 1) {
                activity.alertDialog(handler.message);
                return;
            }
            // Stored for trackCenterClick, which adds method=dialog when it is "enable".
            activity.groupLayerMode = handler.showGroupLayer;
            // Two or more carts open the dialog to check out one group; none or one goes straight
            // to confirmation of the whole selection.
            if (handler.carts != null && handler.carts.size() > 1) {
                GroupDialogs.showGroupDialog(activity, handler);
            } else {
                activity.requestConfirmation(activity.isGlobal, activity.allChooseBox.isChecked(), null);
            }
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.cancelProgressDialog();
            activity.alertDialog(message);
        }
    }

    /**
     * The single-item order check: accepted, the chosen group's item goes to the confirmation; else
     * the message shows.
     */
    static final class SingleConfirmListener extends ApiCallback {
        final ShopCarActivity activity;

        SingleConfirmListener(ShopCarActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            activity.cancelProgressDialog();
            SingleConfirmHandler handler = (SingleConfirmHandler) getResponse();
            // Continues only with result 1 and a remembered group. Select-all is passed as false
            // because the group's key replaces the selection.
            if (handler.resultCode == 1 && activity.selectedGroup != null) {
                activity.requestConfirmation(activity.isGlobal, false, activity.selectedGroup.itemKey);
            } else {
                activity.alertDialog(handler.message);
            }
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.cancelProgressDialog();
            activity.alertDialog(message);
        }
    }

    /**
     * The postage of the selected items (cart/check_select.json) is written into the dispatch groups.
     */
    static final class CheckSelectListener extends ApiCallback {
        final ShopCarActivity activity;

        CheckSelectListener(ShopCarActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            activity.cancelProgressDialog();
            activity.postageHandler = (PostageInfoHandler) getResponse();
            activity.applyPostage();
            // The list is redrawn on success and on failure, so either the new postage or the
            // earlier state shows.
            activity.cartAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.cancelProgressDialog();
            activity.cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The quantity update answer (the updated cart): type 1 (before checkout, after login) goes on to
     * the checkout, type -1 (the screen stopped) only keeps the cart, type 0 draws it.
     */
    static final class QuickUpdateListener extends ApiCallback {
        final ShopCarActivity activity;
        final String path;
        final int updateType;

        QuickUpdateListener(ShopCarActivity activity, String path, int updateType) {
            super(activity);
            this.activity = activity;
            this.path = path;
            this.updateType = updateType;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            activity.cancelProgressDialog();
            ShowShopCarHandler handler = (ShowShopCarHandler) getResponse();
            if (handler.resultCode != 1) {
                // Updates of type -1 never show dialogs, since they are sent from onStop.
                if (updateType != -1) {
                    activity.alertDialog(handler.message);
                }
                return;
            }
            activity.cartHandler = handler;
            if (updateType == -1) {
                return;
            }
            activity.loadCartData(activity.isGlobal);
            // Type 1 redraws first, so checkoutGroup reads the refreshed selection.
            if (updateType == 1) {
                activity.checkoutGroup(true);
            }
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.cancelProgressDialog();
            if (updateType != -1) {
                activity.alertDialog(message);
            }
        }
    }

    /**
     * The confirmation of the selection: a cross-border order without its authorization opens the
     * authorization page; an accepted one keeps its orders, summary, address, invoice, gift card and
     * gateways and opens the pay center; else the message shows.
     */
    static final class ConfirmationListener extends ApiCallback {
        final ShopCarActivity activity;
        final String path;

        ConfirmationListener(ShopCarActivity activity, String path) {
            super(activity);
            this.activity = activity;
            this.path = path;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            activity.cancelProgressDialog();
            ShopCarSubmitHandler submit = activity.submitHandler;
            // On refusal the pending-request check is cleared; a non-empty auth URL means
            // authorization is needed before ordering.
            if (submit.result != 1) {
                activity.isConfirming = false;
                if (!TextUtils.isEmpty(submit.getAuthUrl())) {
                    activity.openAuthorization();
                } else {
                    activity.alertDialog(submit.message);
                }
                return;
            }
            // These fields are read by goToPayCenter right after they are stored.
            activity.cartOrders = submit.carList;
            activity.cartSummary = submit.cartSummary;
            activity.selectedAddress = submit.addressObj;
            activity.invoice = submit.mInvoices;
            activity.invoiceInfo = submit.mInvoiceInfo;
            activity.giftCard = submit.mGiftCard;
            activity.totalAmountInfo = submit.mTotalAmountInfo;
            activity.submitItemDetails = submit.itemDetailList;
            activity.paymentGateways = submit.paymentGateWayInfoList;
            activity.useBalanceFirst = submit.use_balance_first;
            activity.invoiceRemark = submit.invoice_remark;
            activity.redPromoMsg = submit.red_and_promo_msg;
            activity.payMode = submit.type;
            activity.shareContent = submit.shareContent;
            activity.shareImageUrl = submit.shareImageUrl;
            activity.shareUrl = submit.share_url;
            activity.goToPayCenter();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.cancelProgressDialog();
            activity.isConfirming = false;
            activity.alertDialog(message);
        }
    }

    /**
     * The cart ads answer (or the cached one): shown when it came with result 1, else the ad row is
     * hidden.
     */
    static final class AdLoadListener extends ApiCallback {
        final ShopCarActivity activity;
        final List<JsonParser> cached;

        AdLoadListener(ShopCarActivity activity, List<JsonParser> cached) {
            super(activity);
            this.activity = activity;
            this.cached = cached;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            // A cached parser, when the list has one, replaces the handler before the result
            // check.
            if (!cached.isEmpty()) {
                activity.adHandler = (JMAdHandler) cached.get(0);
            }
            if (activity.adHandler != null && activity.adHandler.result == 1) {
                activity.refreshAdLayout();
            } else {
                activity.adLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A gift tab: selected, and its gifts shown.
     */
    static final class GiftTabItemClickListener implements AdapterView.OnItemClickListener {
        final ShopCarActivity activity;

        GiftTabItemClickListener(ShopCarActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ArrayList<ShowShopCarHandler.GiftItemsTabContent> tabs = activity.cartHandler.getGiftItemsTabs(activity.isGlobal);
            // Out-of-range or null tabs are ignored, and the selection stays as it was.
            if (tabs == null || position >= tabs.size() || tabs.get(position) == null) {
                return;
            }
            activity.giftTabIndex = position;
            if (activity.giftAdapter != null) {
                activity.giftAdapter.setSelectedIndex(position);
                activity.giftAdapter.notifyDataSetChanged();
            }
            activity.showGiftItems(tabs.get(position));
        }
    }

    /**
     * A SKU picked for the gift: the dialog closes and the gift goes into the cart.
     */
    static final class SkuItemSelectListener implements SkuAdapter.OnLayoutClickListener {
        final ShopCarActivity activity;
        final Dialog dialog;

        SkuItemSelectListener(ShopCarActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(View view, int position) {
            dialog.dismiss();
            activity.addGiftToCart(activity.selectedGift);
        }
    }

    /**
     * A recommended deal ("大家还买了" or "今日备受欢迎") opens its product page.
     */
    static class DealItemClickListener implements AdapterView.OnItemClickListener {
        final ShopCarActivity activity;
        final List<ActiveDealsEntity> deals;

        DealItemClickListener(ShopCarActivity activity, List<ActiveDealsEntity> deals) {
            this.activity = activity;
            this.deals = deals;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ActiveDealsEntity deal = deals.get(position);
            Intent intent = new Intent(activity, ProductDetailsActivity.class);
            ArrayList<String> itemIds = new ArrayList<String>();
            ArrayList<String> itemTypes = new ArrayList<String>();
            ArrayList<String> idKinds = new ArrayList<String>();
            // The page opens by hash id when one is present, otherwise by item id; typeList tells
            // the page which kind of id it got.
            boolean byHash = !TextUtils.isEmpty(deal.hash_id);
            itemIds.add(byHash ? deal.hash_id : deal.item_id);
            idKinds.add(byHash ? "hash_id" : "product_id");
            itemTypes.add(deal.type);
            intent.putExtra("idList", itemIds);
            intent.putExtra("typeList", idKinds);
            intent.putExtra("type", itemTypes);
            intent.putExtra("point", "0");
            intent.putExtra("modelid", R.id.shopcar);
            intent.putExtra("sourcetype", "购物车");
            intent.putExtra("fromPage", activity.eagleEyeCrrentPage);
            intent.putExtra("fromType", "list");
            activity.startActivity(intent);
        }
    }

    /** "大家还买了" deals. */
    static final class OtherBuyItemClickListener extends DealItemClickListener {
        OtherBuyItemClickListener(ShopCarActivity activity, List<ActiveDealsEntity> deals) {
            super(activity, deals);
        }
    }

    /** "今日备受欢迎" deals. */
    static final class PopularItemClickListener extends DealItemClickListener {
        PopularItemClickListener(ShopCarActivity activity, List<ActiveDealsEntity> deals) {
            super(activity, deals);
        }
    }

    /**
     * "确定" on deleting an item: its quantity goes to 0 and is sent.
     */
    static final class DeleteConfirmListener implements SelreLorDialog.OnClickListener {
        final ShopCarActivity activity;
        final ShowShopCarHandler.CartObj cartItem;

        DeleteConfirmListener(ShopCarActivity activity, ShowShopCarHandler.CartObj cartItem) {
            this.activity = activity;
            this.cartItem = cartItem;
        }

        @Override
        public void onClick() {
            // A view without a CartObj tag passes null, and then nothing happens.
            if (cartItem != null) {
                activity.clearItemQuantity(cartItem);
            }
        }
    }

    /**
     * "确定" on deleting an item whose quantity would drop below 1.
     */
    static final class DeleteItemConfirmListener implements SelreLorDialog.OnClickListener {
        final ShopCarActivity activity;
        final ShowShopCarHandler.CartObj cartItem;

        DeleteItemConfirmListener(ShopCarActivity activity, ShowShopCarHandler.CartObj cartItem) {
            this.activity = activity;
            this.cartItem = cartItem;
        }

        @Override
        public void onClick() {
            activity.clearItemQuantity(cartItem);
        }
    }

    /**
     * The delete question closed: the minus button works again.
     */
    static final class DeleteItemDismissListener implements DialogInterface.OnDismissListener {
        final ShopCarActivity activity;
        final View view;

        DeleteItemDismissListener(ShopCarActivity activity, View view) {
            this.activity = activity;
            this.view = view;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            view.setClickable(true);
        }
    }

    /**
     * "确定" on deleting the selected items: all their quantities go to 0 and are sent at once.
     */
    static final class DeleteSelectedListener implements SelreLorDialog.OnClickListener {
        final ShopCarActivity activity;
        final List<ShowShopCarHandler.CartObj> items;

        DeleteSelectedListener(ShopCarActivity activity, List<ShowShopCarHandler.CartObj> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public void onClick() {
            activity.queueRemoval(items);
        }
    }

    /**
     * "确定" on clearing the expired items of a group: their quantities go to 0 and are sent.
     */
    static final class ClearExpiredListener implements SelreLorDialog.OnClickListener {
        final ShopCarActivity activity;
        final ShowShopCarHandler.DispatchGoods group;

        ClearExpiredListener(ShopCarActivity activity, ShowShopCarHandler.DispatchGoods group) {
            this.activity = activity;
            this.group = group;
        }

        @Override
        public void onClick() {
            List<ShowShopCarHandler.CartObj> expired = new ArrayList<ShowShopCarHandler.CartObj>();
            // Only items flagged expired by loadCartData are queued; live items in the group stay.
            for (ShowShopCarHandler.CartObj item : group.cartObjs) {
                if (item.isExpired) {
                    expired.add(item);
                }
            }
            activity.queueRemoval(expired);
        }
    }

    /**
     * The notice dialog's cancel button: closes the dialog, then runs the caller's listener.
     */
    static final class DialogCancelClickListener implements View.OnClickListener {
        final ShopCarActivity activity;
        final SelreLorDialog.OnClickListener listener;

        DialogCancelClickListener(ShopCarActivity activity, SelreLorDialog.OnClickListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the listener runs, so a listener that opens a new
            // notice does not have it closed by this click.
            activity.customDialog.dismiss();
            if (listener != null) {
                listener.onClick();
            }
        }
    }

    /**
     * The notice dialog's confirm button: closes the dialog, then runs the caller's listener.
     */
    static final class DialogOkClickListener implements View.OnClickListener {
        final ShopCarActivity activity;
        final SelreLorDialog.OnClickListener listener;

        DialogOkClickListener(ShopCarActivity activity, SelreLorDialog.OnClickListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Same order as the cancel button: dismiss first, so a notice opened by the listener
            // stays up.
            activity.customDialog.dismiss();
            if (listener != null) {
                listener.onClick();
            }
        }
    }

    /**
     * A quantity picked in the quantity dialog: the item takes it (count and amount of the cart
     * follow the change), it is queued and sent.
     */
    static final class QuantitySelectListener implements AdapterView.OnItemClickListener {
        final ShopCarActivity activity;
        final Dialog dialog;
        final String[] options;
        final int selectIdx;
        final ShowShopCarHandler.CartObj item;

        QuantitySelectListener(ShopCarActivity activity, Dialog dialog, String[] options, int selectIdx,
                ShowShopCarHandler.CartObj item) {
            this.activity = activity;
            this.dialog = dialog;
            this.options = options;
            this.selectIdx = selectIdx;
            this.item = item;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            dialog.dismiss();
            int oldQuantity = PriceUtils.toInt(item.quantity);
            int newQuantity = PriceUtils.toInt(options[position]);
            // Picking the current quantity closes the dialog and changes nothing.
            if (newQuantity == oldQuantity) {
                return;
            }
            // The count changes by change × parts and the amount by change × price; e.g. a
            // two-part combo going from 1 to 3 adds 4 to the count and 2 × subItemPrice to the
            // amount.
            int parts = item.hasSubItems && item.groupObjs != null ? item.groupObjs.size() : 1;
            int change = newQuantity - oldQuantity;
            if (!item.isExpired) {
                boolean global = activity.isGlobal;
                activity.cartTotals.setCount(activity.cartTotals.getCount(global) + change * parts, global);
                float price = PriceUtils.toFloat(item.hasSubItems ? item.subItemPrice : item.itemPrice).floatValue();
                activity.cartTotals.setAmount(CartListAdapter.add(activity.cartTotals.getAmount(global),
                        CartListAdapter.multiply(change, price)), global);
            }
            item.quantity = String.valueOf(newQuantity);
            if (!activity.cartTotals.getItems(activity.isGlobal).contains(item)) {
                activity.cartTotals.getItems(activity.isGlobal).add(item);
            }
            // The adapter and summary are updated before the request, so the screen shows the new
            // quantity while the queue is sent.
            activity.cartAdapter.updateQuantity(item, change > 0);
            activity.refreshSelectionSummary();
            activity.needsRefresh = true;
            activity.quickUpdateCart(0);
        }
    }

    /**
     * The gift's SKUs loaded: the SKU dialog opens; a message or failure is shown.
     */
    static final class GiftSkuLoadListener implements OnJSONLoadListener {
        final ShopCarActivity activity;

        GiftSkuLoadListener(ShopCarActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadSuccess(JsonParser result) {
            // Both success forms are handled alike: the result is taken as the SKU answer and the
            // dialog opens.
            activity.cancelProgressDialog();
            activity.skuInfoHandler = (SkuInfoHandler) result;
            activity.showSkuDialog();
        }

        @Override
        public void onLoadSuccess(BaseJsonData result) {
            activity.cancelProgressDialog();
            activity.skuInfoHandler = (SkuInfoHandler) result;
            activity.showSkuDialog();
        }

        @Override
        public void onLoadMessage(String msg) {
            activity.cancelProgressDialog();
            activity.showToastMsg(msg);
        }

        @Override
        public void onLoadFailed(String msg) {
            activity.cancelProgressDialog();
            activity.showToastMsg(msg);
        }
    }

    /**
     * The long-press menu of an item: 0 opens its product page (a combo part's page for the combo's
     * first or second part), 1 asks to delete it.
     */
    static final class LongClickMenuListener implements View.OnClickListener {
        final ShopCarActivity activity;
        final int index;
        final int viewId;
        final ShowShopCarHandler.CartObj cartItem;
        final Dialog dialog;

        LongClickMenuListener(ShopCarActivity activity, int index, int viewId, ShowShopCarHandler.CartObj cartItem,
                Dialog dialog) {
            this.activity = activity;
            this.index = index;
            this.viewId = viewId;
            this.cartItem = cartItem;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            // Entry 0 picks the page by which row was pressed: the first or second combo part,
            // otherwise the single item. Any other entry asks to delete the item.
            if (index == 0) {
                if (viewId == R.id.product1_layout) {
                    activity.openProductDetailAt(cartItem, 0);
                } else if (viewId == R.id.product2_layout) {
                    activity.openProductDetailAt(cartItem, 1);
                } else {
                    activity.openProductDetail(cartItem);
                }
            } else {
                activity.alertCustomeDialog(activity, AppConfig.appTitle, "您确定要删除？", "确定",
                        new DeleteConfirmListener(activity, cartItem), "取消", new DeleteCancelListener(activity), null);
            }
        }
    }
}
