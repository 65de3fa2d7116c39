/*
 * Lets the user pick how to pay for a batch of orders, then hands off to the screen for that
 * gateway. initPages reads the order data from the intent extras and then does one of three
 * things: reloads order status, builds one row per PaymentGateWayInfo, or fetches order details.
 * Rows live in layoutByGateway, keyed and tagged by gateway id. The click listeners,
 * chooseDefaultPayment and the balance and gift-card toggles all write the shared selectedPayment,
 * and refreshPaymentSummary recomputes it from TotalAmountInfo. Submission, the uiHandler message
 * codes and startPaymentFlow launch the gateway screen, and onActivityResult routes the returned
 * request codes.
 */
package com.jm.android.selrelor;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.alipay.AliPayActivity;
import com.jm.android.selrelor.alipay.AlipaySignCallback;
import com.jm.android.selrelor.alipay.AlipaySignTask;
import com.jm.android.selrelor.alipay.WapPayActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.controls.SelreLorScrollView;
import com.jm.android.selrelor.handler.AlipaySignHandler;
import com.jm.android.selrelor.handler.CartBindInfosHandler;
import com.jm.android.selrelor.handler.CreateOrdersHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.net.ApiClient;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.GlobalPayment;
import com.jm.android.selrelor.pojo.PAYMENT;
import com.jm.android.selrelor.pojo.PaymentGateWayInfo;
import com.jm.android.selrelor.share.ShareAgent;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.tools.PriceUtils;
import com.jm.android.selrelor.usercenter.OrderListActivity;
import com.jm.android.selrelor.views.UnableQuickClickButton;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FatherSonPaymentActivity extends SelreLorBaseActivity implements AlipaySignCallback {

    public String payTitle;
    public String payTip;
    public int pageStep;
    public String tencentDirPath = "/mnt/sdcard/tencent/";
    public String giftType;
    public String payBanner;
    public String cartSource;
    public String payHint;
    public String payNoteText;
    public String payDescription;
    public String payDisplayName;
    Dialog noticeDialog;
    private TextView goBackButton;
    private RelativeLayout giftCardLayout;
    private TextView giftCardEmptyText;
    private TextView giftCardAmountText;
    private TextView giftCardBalanceText;
    private TextView giftCardUnsupportText;
    CheckBox giftCardCheckBox;
    private RelativeLayout rechargeLayout;
    private TextView rechargeText;
    private RelativeLayout balanceLayout;
    private CheckBox balanceCheckBox;
    private TextView balanceLabelText;
    private TextView balanceTotalText;
    private TextView messageText;
    private LinearLayout userInfoLayout;
    private TextView userInfoRemainText;
    private TextView userInfoAmountText;
    private TextView userInfoElseText;
    private TextView orderPriceText;
    /**
     * Usable gift-card amount, parsed from giftCard.can_used_balance by refreshGiftCardSection. A
     * failed parse keeps the earlier value, so it stays 0.0 until a valid number arrives. Only a
     * value above zero reveals the gift-card checkbox.
     */
    private double giftCardAmount = 0.0D;
    /**
     * Toggle flag read by the cb_pay_gift_card click case. When true, the tap checks the box and
     * clears the flag; when false, the tap unchecks the box and sets the flag. After any tap it
     * therefore holds the opposite of giftCardCheckBox.isChecked(). refreshGiftCardSection sets it
     * true only for a gift card with status "1" and a usable amount above zero.
     */
    private boolean giftCardOn = false;
    /**
     * The current payment choice, shared by payClickListener, chooseDefaultPayment,
     * refreshPaymentSummary, restrictToAlipayClient and startPaymentFlow. Its getText() is the
     * gateway value that the submit button passes to submitOrderAsync. It starts as NONE and
     * becomes BALANCE when balance or gift card covers the whole amount.
     */
    PAYMENT selectedPayment = PAYMENT.NONE;
    /**
     * Maps gateway ids, as returned by PaymentGateWayInfo.getId(), to the row layout that shows
     * them. showPaymentGateways adds a row only for ids with an entry here. removeWeixinGateways
     * can delete entries, so a lookup may return null.
     */
    private HashMap<String, LinearLayout> layoutByGateway = new HashMap<>();
    /**
     * Filled by showPaymentGateways when it builds the full list: the PAYMENT from
     * PAYMENT.getPaymentByText(id) maps to the gateway's display name. onPaymentChosen reads it
     * back for the chosen method.
     */
    private HashMap<PAYMENT, String> gatewayNameByPayment = new HashMap<>();
    ShopCarSubmitHandler.GiftCard giftCard = null;
    ShopCarSubmitHandler.TotalAmountInfo totalAmountInfo = null;
    /**
     * Set by the balance_lay click. Together with the gift-card checkbox state it decides which of
     * the four TotalAmountInfo field groups refreshPaymentSummary reads. It also hides the COD row
     * in setupGatewayPayment.
     */
    public boolean useBalance;
    /**
     * Set by convertOverseaAlipayIds when at least one ALIPAY_OVERSEA id was rewritten to the
     * ALIPAY_CLIENT id. buildAlipayGatewayList uses it to put the oversea id back before the list
     * goes to WapPayActivity.
     */
    boolean hasOverseaAlipay;
    private TextView codButton;
    private TextView alipayMspButton;
    private TextView tenpayButton;
    private TextView alipayWebButton;
    private TextView alipayClientButton;
    private TextView weixinButton;
    private TextView baiduButton;
    private LinearLayout paymentContainerLayout;
    private LinearLayout codLayout;
    private LinearLayout tenpayLayout;
    private LinearLayout alipayWebLayout;
    private LinearLayout alipayClientLayout;
    private LinearLayout alipayMspLayout;
    private LinearLayout alipayGlobalLayout;
    private LinearLayout weixinLayout;
    private LinearLayout weixinPayLayout;
    private LinearLayout baiduLayout;
    private LinearLayout codHeadLayout;
    private LinearLayout tenpayHeadLayout;
    private LinearLayout alipayWebHeadLayout;
    private LinearLayout alipayClientHeadLayout;
    private LinearLayout alipayMspHeadLayout;
    private LinearLayout weixinHeadLayout;
    private LinearLayout baiduHeadLayout;
    SelreLorScrollView paymentScrollView;
    LinearLayout submitPayLayout;
    FrameLayout paymentTopLayout;
    View submitLine;
    private LinearLayout listAllLayout;
    UnableQuickClickButton submitPayButton;
    String orderMessage;
    String orderAmount;
    String codVisible;
    String balanceAmount;
    String extraText;
    String orderIds;
    String channelId;
    public String giftTypeFlag;
    public String batchTradeNo;
    public String ttl;
    public String goToOrdersInfo;
    public String newPay;
    AdClosedRecord cacheStore;
    SharedPreferences httpHeadPrefs;
    /**
     * Each gateway has a flag and URL pair, written by bindPaymentItem from getExtUrl(). On a
     * manual selection, selectPaymentButton opens the URL through openPaymentUrl instead of
     * marking the button, but only when that gateway's flag and extUrlAvailable are both true.
     */
    public boolean alipayMspEnabled = false;
    public String alipayMspUrl = "";
    public boolean alipayClientEnabled = false;
    public String alipayClientUrl = "";
    public boolean alipayWebEnabled = false;
    public String alipayWebUrl = "";
    public boolean weixinClientEnabled = false;
    public String weixinClientUrl = "";
    public boolean codEnabled = false;
    public String codUrl = "";
    public boolean tenpayEnabled = false;
    public String tenpayUrl = "";
    public boolean baiduEnabled = false;
    public String baiduUrl = "";
    /**
     * One flag shared by all gateways. Each bindPaymentItem call for a recognised id overwrites
     * it, so it reflects whichever of those gateways was bound last.
     */
    public boolean extUrlAvailable = false;
    public boolean payTypeFlag = false;
    public boolean cancelFlag = false;
    /**
     * Registered in onCreate for the local broadcast action "finish_payment_center". Any code that
     * sends that action through LocalBroadcastManager closes this screen.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Created on the thread that builds the activity, so it runs on the main looper. The sign
     * callbacks post UI work here from worker threads. Message codes 0, 200 and 400 start the
     * payment flow, 1 and 500 reload order status, and 100 opens the bind or verify screen. Any
     * other code is ignored.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    startPaymentFlow();
                    break;
                case 1:
                    loadOrderStatus();
                    break;
                case 100:
                    goToBindOrVerify();
                    break;
                case 200:
                    startPaymentFlow();
                    break;
                case 400:
                    startPaymentFlow();
                    break;
                case 500:
                    loadOrderStatus();
                    break;
            }
        }
    };
    /**
     * Maps the button, its wrapper layout and its head layout for each gateway to one PAYMENT
     * value. For Baidu the row layout itself also counts, because initPaymentLayouts attaches the
     * listener to baiduLayout. An id that matches no gateway leaves selectedPayment unchanged and
     * just re-applies it.
     */
    private View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.msp_payment_alipay_btn || v.getId() == R.id.msp_payment_alipay_btn_layout || v.getId() == R.id.msp_alipay_head_layout) {
                selectedPayment = PAYMENT.ALIPAY_MSP;
            } else if (v.getId() == R.id.payment_cod_btn || v.getId() == R.id.payment_cod_btn_layout || v.getId() == R.id.payment_cod_head_layout) {
                selectedPayment = PAYMENT.COD;
            } else if (v.getId() == R.id.payment_tencentpay_btn || v.getId() == R.id.payment_tencentpay_btn_layout || v.getId() == R.id.payment_tencentpay_head_layout) {
                selectedPayment = PAYMENT.TENCENT_PAY;
            } else if (v.getId() == R.id.payment_alipay_web_btn || v.getId() == R.id.payment_alipay_web_btn_layout || v.getId() == R.id.payment_alipay_web_head_layout) {
                selectedPayment = PAYMENT.ALIPAY_WEB;
            } else if (v.getId() == R.id.payment_alipay_client_btn || v.getId() == R.id.payment_alipay_client_btn_layout || v.getId() == R.id.payment_alipay_client_head_layout) {
                selectedPayment = PAYMENT.ALIPAY_CLIENT;
            } else if (v.getId() == R.id.payment_weixin_btn || v.getId() == R.id.payment_weixin_btn_layout || v.getId() == R.id.payment_weixin_head_layout) {
                selectedPayment = PAYMENT.WEIXIN_CLIENT;
            } else if (v.getId() == R.id.payment_baidu_btn || v.getId() == R.id.payment_baidu_btn_layout || v.getId() == R.id.payment_baidu_head_layout || v.getId() == R.id.payment_baidu_layout) {
                selectedPayment = PAYMENT.BAIDU_PAY;
            } else if (v.getId() == R.id.payment_listall_layout_ll || v.getId() == R.id.payment_listall_layout) {
                showPaymentGateways(mPaymentGateWayInfoList, null, true);
                return;
            }
            // Passing true as isManual lets selectPaymentButton open the gateway's ext URL when
            // one was configured.
            onPaymentChosen(selectedPayment, true);
        }
    };

    CartBindInfosHandler bindInfosHandler = new CartBindInfosHandler();
    /**
     * goToBindOrVerify does nothing unless bindRequired is true.
     */
    Boolean bindVerifyPending = false;
    Boolean bindRequired = false;

    CreateOrdersHandler createOrdersHandler;
    public List<CreateOrdersHandler.FatherOrder> fatherOrders = new ArrayList<>();
    /**
     * Comes from the "paymentGateWayInfoList" extra. convertOverseaAlipayIds edits its entries in
     * place, and removeWeixinGateways deletes entries from it when Weixin pay is disabled in
     * AppConfig.
     */
    List<PaymentGateWayInfo> mPaymentGateWayInfoList;
    public ArrayList<ActiveDealsEntity> activeDeals = new ArrayList<>();

    /**
     * Registers finishReceiver when the activity is created. onDestroy unregisters it, so the two
     * calls must stay paired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("finish_payment_center"));
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the receiver cannot fire on a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fatherorder_payment_dialog;
    }

    /**
     * Reads all order and gateway data from the intent extras, finds the views, then picks one of
     * three start paths. getExtras() is used without a null check, so the caller must always
     * supply extras.
     */
    @Override
    public void initPages() {
        Bundle intentInfo = getIntent().getExtras();
        orderIds = intentInfo.getString("order_ids");
        channelId = intentInfo.getString("cid");
        ttl = intentInfo.getString("ttl");
        batchTradeNo = intentInfo.getString("batch_trade_no");
        goToOrdersInfo = intentInfo.getString("go_to_orders_info");
        payTypeFlag = intentInfo.getBoolean("type");
        newPay = intentInfo.getString("new_pay");
        cancelFlag = intentInfo.getBoolean("isCancel");
        mPaymentGateWayInfoList = (List<PaymentGateWayInfo>) intentInfo.getSerializable("paymentGateWayInfoList");

        // Must run before any row is built, because rows are looked up by id. An ALIPAY_OVERSEA
        // entry has to carry the ALIPAY_CLIENT id to find alipayClientLayout.
        convertOverseaAlipayIds();
        giftCard = (ShopCarSubmitHandler.GiftCard) intentInfo.getSerializable("mGiftCard");
        orderMessage = intentInfo.getString("mMessage");
        orderAmount = intentInfo.getString("amount");
        codVisible = intentInfo.getString("show_cod");
        balanceAmount = intentInfo.getString("balance");
        totalAmountInfo = (ShopCarSubmitHandler.TotalAmountInfo) intentInfo.getSerializable("mTotalAmountInfo");

        // Fills layoutByGateway and the row fields. setupGatewayPayment depends on both, so this
        // must stay ahead of the start branch below.
        initPaymentLayouts();
        giftCardLayout = (RelativeLayout) findViewById(R.id.gift_card_lay);
        giftCardEmptyText = (TextView) findViewById(R.id.pay_gift_card_not);
        giftCardAmountText = (TextView) findViewById(R.id.pay_gift_card_textview);
        giftCardBalanceText = (TextView) findViewById(R.id.pay_gift_card_balance);
        giftCardUnsupportText = (TextView) findViewById(R.id.pay_gift_card_unsupport);
        giftCardUnsupportText.setOnClickListener(this);
        giftCardCheckBox = (CheckBox) findViewById(R.id.cb_pay_gift_card);
        giftCardCheckBox.setOnClickListener(this);
        rechargeLayout = (RelativeLayout) findViewById(R.id.recharge_lay);
        rechargeText = (TextView) findViewById(R.id.pay_recharge_textview);
        rechargeLayout.setOnClickListener(this);
        balanceLayout = (RelativeLayout) findViewById(R.id.balance_lay);
        balanceLayout.setOnClickListener(this);
        balanceCheckBox = (CheckBox) findViewById(R.id.cb_pay_Balance);
        balanceLabelText = (TextView) findViewById(R.id.cb_pay_balance_textview);
        balanceTotalText = (TextView) findViewById(R.id.pay_balance_total);
        messageText = (TextView) findViewById(R.id.msg_layout);
        paymentScrollView = (SelreLorScrollView) findViewById(R.id.zifu_scrolllayout);
        submitPayLayout = (LinearLayout) findViewById(R.id.gosubmit_pay_layout);
        paymentTopLayout = (FrameLayout) findViewById(R.id.payment_top);
        submitLine = findViewById(R.id.submit_line);
        userInfoLayout = (LinearLayout) findViewById(R.id.userinfo_lay);
        userInfoRemainText = (TextView) findViewById(R.id.userinfolay_Title_shengyu);
        userInfoElseText = (TextView) findViewById(R.id.userinfolay_Title_else);
        userInfoAmountText = (TextView) findViewById(R.id.userinfolay_Title_Text);
        submitPayButton = (UnableQuickClickButton) findViewById(R.id.gosubmit_pay);
        submitPayButton.setOnClickListener(this);
        orderPriceText = (TextView) findViewById(R.id.order_price);
        goBackButton = (TextView) findViewById(R.id.goback);
        goBackButton.setOnClickListener(this);

        // The "type" extra forces a status reload. Otherwise a non-empty gateway list is rendered
        // directly, and with no list the order details are fetched by orderIds.
        if (payTypeFlag) {
            loadOrderStatus();
        } else if (mPaymentGateWayInfoList != null && mPaymentGateWayInfoList.size() > 0) {
            setupGatewayPayment();
        } else {
            fetchOrderDetail(orderIds);
        }
        // These two fields are assigned only after the start branch. getSavedPaymentId and
        // savePaymentMethod therefore look up the preferences and AdClosedRecord themselves.
        httpHeadPrefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
        cacheStore = AdClosedRecord.getInstance(this);
        // The page-view event label differs by entry path: newPay equal to "1" is counted as
        // coming from the order list, anything else as coming from the payment list.
        if (!TextUtils.isEmpty(newPay) && newPay.equals("1")) {
            EventTracker.onEvent(this, "支付方式选择页",
                    "支付方式选择页总PV", "来自于我的订单的PV");
        } else {
            EventTracker.onEvent(this, "支付方式选择页",
                    "支付方式选择页总PV", "来自于支付方式列表页的PV");
        }
    }

    /**
     * Builds the choice screen in a fixed order. Rows are rendered first, then visibility is
     * restricted, the COD row is shown or hidden, and only then is a default chosen, because
     * chooseDefaultPayment reads row visibility. Balance and gift-card sections come after and may
     * change the choice again.
     */
    final void setupGatewayPayment() {
        submitPayButton.setVisibility(View.VISIBLE);
        String savedId = getSavedPaymentId();
        showPaymentGateways(mPaymentGateWayInfoList, savedId, false);
        // With SdkConfig.alipayClientOnly set, this leaves only the ALIPAY_CLIENT row visible. The
        // selection it writes is replaced at the next step, so only the visibility change lasts.
        restrictToAlipayClient();
        // COD is shown only when the "show_cod" extra is exactly "1"; null, empty or any other
        // value hides it.
        if (!TextUtils.isEmpty(codVisible) && codVisible.equals("1")) {
            codLayout.setVisibility(View.VISIBLE);
        } else {
            codLayout.setVisibility(View.GONE);
        }
        selectedPayment = chooseDefaultPayment();
        onPaymentChosen(selectedPayment, false);
        // refreshBalanceSection may call refreshPaymentSummary, which can switch the choice to
        // BALANCE or re-pick a gateway. That is why it runs after the default is chosen.
        refreshBalanceSection();
        orderPriceText.setText("￥" + orderAmount);
        refreshGiftCardSection();
        // COD stays available only while neither the gift card nor the balance is applied.
        if (giftCardCheckBox.isChecked() || useBalance) {
            codLayout.setVisibility(View.GONE);
        }
        observeLayoutChanges();
    }

    /**
     * Finds each gateway's row, head layout and button, and routes every click on them to
     * payClickListener. It then registers the rows in layoutByGateway and tags them with their
     * gateway id.
     */
    private void initPaymentLayouts() {
        paymentContainerLayout = (LinearLayout) findViewById(R.id.payment_layout);
        alipayMspLayout = (LinearLayout) findViewById(R.id.msp_alipay_layout);
        alipayMspHeadLayout = (LinearLayout) findViewById(R.id.msp_alipay_head_layout);
        alipayMspHeadLayout.setOnClickListener(payClickListener);

        codLayout = (LinearLayout) findViewById(R.id.payment_cod_layout);
        codHeadLayout = (LinearLayout) findViewById(R.id.payment_cod_head_layout);
        codHeadLayout.setOnClickListener(payClickListener);

        tenpayLayout = (LinearLayout) findViewById(R.id.payment_tencentpay_layout);
        tenpayHeadLayout = (LinearLayout) findViewById(R.id.payment_tencentpay_head_layout);
        tenpayHeadLayout.setOnClickListener(payClickListener);

        alipayWebLayout = (LinearLayout) findViewById(R.id.payment_alipay_web_layout);
        alipayWebHeadLayout = (LinearLayout) findViewById(R.id.payment_alipay_web_head_layout);
        alipayWebHeadLayout.setOnClickListener(payClickListener);

        alipayClientLayout = (LinearLayout) findViewById(R.id.payment_alipay_client_layout);
        alipayClientHeadLayout = (LinearLayout) findViewById(R.id.payment_alipay_client_head_layout);
        alipayClientHeadLayout.setOnClickListener(payClickListener);

        weixinLayout = (LinearLayout) findViewById(R.id.payment_weixin_layout);
        weixinHeadLayout = (LinearLayout) findViewById(R.id.payment_weixin_head_layout);
        weixinHeadLayout.setOnClickListener(payClickListener);

        baiduLayout = (LinearLayout) findViewById(R.id.payment_baidu_layout);
        baiduHeadLayout = (LinearLayout) findViewById(R.id.payment_baidu_head_layout);
        // The Baidu listener goes on the row layout, not on its head layout. This is why
        // payClickListener also tests payment_baidu_layout.
        baiduLayout.setOnClickListener(payClickListener);

        listAllLayout = (LinearLayout) findViewById(R.id.payment_listall_layout);
        findViewById(R.id.payment_listall_layout_ll).setOnClickListener(payClickListener);
        listAllLayout.setOnClickListener(payClickListener);

        codButton = (TextView) findViewById(R.id.payment_cod_btn);
        codButton.setOnClickListener(payClickListener);
        tenpayButton = (TextView) findViewById(R.id.payment_tencentpay_btn);
        tenpayButton.setOnClickListener(payClickListener);
        alipayWebButton = (TextView) findViewById(R.id.payment_alipay_web_btn);
        alipayWebButton.setOnClickListener(payClickListener);
        alipayClientButton = (TextView) findViewById(R.id.payment_alipay_client_btn);
        alipayClientButton.setOnClickListener(payClickListener);
        alipayMspButton = (TextView) findViewById(R.id.msp_payment_alipay_btn);
        alipayMspButton.setOnClickListener(payClickListener);
        weixinButton = (TextView) findViewById(R.id.payment_weixin_btn);
        weixinButton.setOnClickListener(payClickListener);
        baiduButton = (TextView) findViewById(R.id.payment_baidu_btn);
        baiduButton.setOnClickListener(payClickListener);

        // Each button also sits inside a wrapper layout, so a tap anywhere on the wrapper selects
        // the gateway.
        int[] buttonLayoutIds = {
                R.id.payment_cod_btn_layout,
                R.id.payment_tencentpay_btn_layout,
                R.id.payment_alipay_web_btn_layout,
                R.id.payment_alipay_client_btn_layout,
                R.id.msp_payment_alipay_btn_layout,
                R.id.payment_weixin_btn_layout,
                R.id.payment_baidu_btn_layout
        };
        for (int viewId : buttonLayoutIds) {
            findViewById(viewId).setOnClickListener(payClickListener);
        }

        layoutByGateway.put("COD", codLayout);
        layoutByGateway.put("AlipayMobileQuick", alipayMspLayout);
        layoutByGateway.put("AlipayMobileWap", alipayWebLayout);
        layoutByGateway.put("AlipayMobileApp", alipayClientLayout);
        layoutByGateway.put("WeixinMobileApp", weixinLayout);
        layoutByGateway.put("TenpayMobileOneClick", tenpayLayout);
        layoutByGateway.put("WeiXin", weixinPayLayout);
        layoutByGateway.put("AlipayGlobal", alipayGlobalLayout);
        layoutByGateway.put("BaiduMobileWap", baiduLayout);
        layoutByGateway.put("ListAll", listAllLayout);

        // chooseDefaultPayment turns these tags back into a PAYMENT with PAYMENT.getPaymentByText.
        // A row added to the container without a tag cannot be chosen as default.
        codLayout.setTag("COD");
        alipayMspLayout.setTag("AlipayMobileQuick");
        alipayWebLayout.setTag("AlipayMobileWap");
        alipayClientLayout.setTag("AlipayMobileApp");
        weixinLayout.setTag("WeixinMobileApp");
        tenpayLayout.setTag("TenpayMobileOneClick");
        baiduLayout.setTag("BaiduMobileWap");
    }

    /**
     * Picks one of four TotalAmountInfo field groups by (useBalance, gift card checked):
     * mAllUsed_, mNotUsed_, mUserUsed_ or mGiftUsed_. If the remaining amount is above zero, it
     * shows that amount, hides COD and re-picks a gateway in place of NONE, COD or BALANCE.
     * Otherwise the order is fully covered and the choice becomes BALANCE. No group runs when
     * totalAmountInfo or giftCard is null, but the final onPaymentChosen always does.
     */
    private void refreshPaymentSummary() {
        userInfoLayout.setVisibility(View.VISIBLE);
        if (useBalance && giftCardCheckBox.isChecked() && totalAmountInfo != null && giftCard != null) {
            if (!TextUtils.isEmpty(giftTypeFlag) && giftTypeFlag.equals("gift")) {
            }
            // The remaining amount is a string. Float.parseFloat throws on null or non-numeric
            // text. For example, "12.50" shows "￥12.50" with the remainder labels, while "0" makes
            // BALANCE the choice and hides the summary row.
            if (Float.parseFloat(totalAmountInfo.mAllUsed_total_amount_use_balance) > 0.0F) {
                userInfoLayout.setVisibility(View.VISIBLE);
                userInfoAmountText.setText("￥" + totalAmountInfo.mAllUsed_total_amount_use_balance);
                userInfoAmountText.setTextColor(getResources().getColor(R.color.jumeired));
                userInfoAmountText.setVisibility(View.VISIBLE);
                userInfoRemainText.setText("剩余");
                userInfoRemainText.setVisibility(View.VISIBLE);
                userInfoElseText.setVisibility(View.VISIBLE);

                codLayout.setVisibility(View.GONE);
                if (selectedPayment == PAYMENT.NONE || selectedPayment == PAYMENT.COD || selectedPayment == PAYMENT.BALANCE) {
                    selectedPayment = chooseDefaultPayment();
                }
            } else {
                userInfoLayout.setVisibility(View.GONE);

                // The gift card plus balance covers the whole amount, so no outside gateway is
                // needed.
                selectedPayment = PAYMENT.BALANCE;
            }

            // The balance label shows the usable balance from the same field group, so the figure
            // matches the current toggle combination.
            balanceLabelText.setText("聚美余额支付￥" + totalAmountInfo.mAllUsed_user_can_use);
            if (!TextUtils.isEmpty(totalAmountInfo.mAllUsed_message)) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(totalAmountInfo.mAllUsed_message);
            } else {
                messageText.setVisibility(View.GONE);
            }
        } else if (!useBalance && !giftCardCheckBox.isChecked() && totalAmountInfo != null && giftCard != null) {

            if (!TextUtils.isEmpty(codVisible) && codVisible.equals("1")) {
                codLayout.setVisibility(View.VISIBLE);
            } else {
                codLayout.setVisibility(View.GONE);
            }
            if (selectedPayment == PAYMENT.NONE || selectedPayment == PAYMENT.COD || selectedPayment == PAYMENT.BALANCE) {
                selectedPayment = chooseDefaultPayment();
            }

            userInfoLayout.setVisibility(View.VISIBLE);
            userInfoRemainText.setText("选择支付方式");
            userInfoRemainText.setVisibility(View.VISIBLE);
            userInfoAmountText.setVisibility(View.GONE);
            userInfoElseText.setVisibility(View.GONE);

            balanceLabelText.setText("聚美余额支付￥" + totalAmountInfo.mNotUsed_user_can_use);
            if (!TextUtils.isEmpty(totalAmountInfo.mNotUsed_message)) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(totalAmountInfo.mNotUsed_message);
            } else {
                messageText.setVisibility(View.GONE);
            }
        } else if (useBalance && !giftCardCheckBox.isChecked() && totalAmountInfo != null && giftCard != null) {

            // Balance only: same rule as above, but using the mUserUsed_ fields. An amount above
            // zero keeps a gateway selected; zero means BALANCE.
            if (Float.parseFloat(totalAmountInfo.mUserUsed_total_amount_use_balance) > 0.0F) {
                userInfoLayout.setVisibility(View.VISIBLE);
                userInfoAmountText.setText("￥" + totalAmountInfo.mUserUsed_total_amount_use_balance);
                userInfoAmountText.setTextColor(getResources().getColor(R.color.jumeired));
                userInfoAmountText.setVisibility(View.VISIBLE);
                userInfoRemainText.setText("剩余");
                userInfoRemainText.setVisibility(View.VISIBLE);
                userInfoElseText.setVisibility(View.VISIBLE);

                codLayout.setVisibility(View.GONE);
                if (selectedPayment == PAYMENT.NONE || selectedPayment == PAYMENT.COD || selectedPayment == PAYMENT.BALANCE) {
                    selectedPayment = chooseDefaultPayment();
                }
            } else {
                userInfoLayout.setVisibility(View.GONE);
                selectedPayment = PAYMENT.BALANCE;
            }

            balanceLabelText.setText("聚美余额支付￥" + totalAmountInfo.mUserUsed_user_can_use);
            if (!TextUtils.isEmpty(totalAmountInfo.mUserUsed_message)) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(totalAmountInfo.mUserUsed_message);
            } else {
                messageText.setVisibility(View.GONE);
            }
        } else if (!useBalance && giftCardCheckBox.isChecked() && totalAmountInfo != null && giftCard != null) {

            // Gift card only: same rule, using the mGiftUsed_ fields.
            if (Float.parseFloat(totalAmountInfo.mGiftUsed_total_amount_use_balance) > 0.0F) {
                userInfoLayout.setVisibility(View.VISIBLE);
                userInfoAmountText.setText("￥" + totalAmountInfo.mGiftUsed_total_amount_use_balance);
                userInfoAmountText.setTextColor(getResources().getColor(R.color.jumeired));
                userInfoAmountText.setVisibility(View.VISIBLE);
                userInfoRemainText.setText("剩余");
                userInfoRemainText.setVisibility(View.VISIBLE);
                userInfoElseText.setVisibility(View.VISIBLE);

                codLayout.setVisibility(View.GONE);
                if (selectedPayment == PAYMENT.NONE || selectedPayment == PAYMENT.COD || selectedPayment == PAYMENT.BALANCE) {
                    selectedPayment = chooseDefaultPayment();
                }
            } else {
                userInfoLayout.setVisibility(View.GONE);
                selectedPayment = PAYMENT.BALANCE;
            }

            balanceLabelText.setText("聚美余额支付￥" + totalAmountInfo.mGiftUsed_user_can_use);
            if (!TextUtils.isEmpty(totalAmountInfo.mGiftUsed_message)) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(totalAmountInfo.mGiftUsed_message);
            } else {
                messageText.setVisibility(View.GONE);
            }
        }
        // Re-applies whatever was chosen above with isManual false, so no ext URL page is opened
        // from here.
        onPaymentChosen(selectedPayment, false);
    }

    /**
     * The saved gateway id lives in AdClosedRecord under the key nickname + "temp", with nickname
     * read from the "httphead" preferences. savePaymentMethod writes that same key when keepLast
     * is false.
     */
    final String getSavedPaymentId() {
        SharedPreferences httpHeadPrefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
        AdClosedRecord adRecord = AdClosedRecord.getInstance(this);
        String nickname = httpHeadPrefs.getString("nickname", "");
        String savedId = adRecord.getString(nickname + "temp");
        return savedId;
    }

    /**
     * Renders either the saved gateway plus a "ListAll" row, or every gateway. Saved mode applies
     * only when showAll is false, the saved id is non-empty, and both a row and a list entry match
     * it. With zero or one gateway the full list is always used and the summary row is hidden.
     */
    private void showPaymentGateways(List<PaymentGateWayInfo> gateways, String savedId, boolean showAll) {
        boolean shouldShowAll = true;
        LinearLayout savedLayout = null;
        PaymentGateWayInfo savedGateway = null;
        // When Weixin pay is disabled, the Weixin entries leave both the list and layoutByGateway
        // first, so neither mode can render them.
        if (!AppConfig.weixinPayEnabled) {
            removeWeixinGateways(gateways, layoutByGateway);
        }
        if (showAll) {
            shouldShowAll = true;
        } else if (!TextUtils.isEmpty(savedId)) {
            savedLayout = layoutByGateway.get(savedId);
            // If the id appears more than once, the last matching entry wins.
            for (PaymentGateWayInfo gateway : gateways) {
                if (gateway.getId().equals(savedId)) {
                    savedGateway = gateway;
                }
            }
            shouldShowAll = savedLayout == null || savedGateway == null;
        } else {
            shouldShowAll = true;
        }
        if (gateways != null && gateways.size() <= 1) {
            userInfoLayout.setVisibility(View.GONE);
            shouldShowAll = true;
        } else {
            userInfoLayout.setVisibility(View.VISIBLE);
        }
        LinearLayout listAllButton = layoutByGateway.get("ListAll");
        if (!shouldShowAll) {
            paymentContainerLayout.removeAllViews();
            bindPaymentItem(savedLayout, savedGateway);
            paymentContainerLayout.addView(savedLayout);
            listAllButton.setVisibility(View.VISIBLE);
            listAllButton.setOnClickListener(payClickListener);
            paymentContainerLayout.addView(listAllButton);
            // performClick runs whatever listener the saved row has. onPaymentChosen then
            // re-applies the current selection without opening any URL.
            savedLayout.performClick();
            onPaymentChosen(selectedPayment, false);
        } else if (gateways != null && gateways.size() > 0) {
            paymentContainerLayout.removeAllViews();
            // addedIds is a comma-separated record of rendered ids, which keeps a duplicate id
            // from adding the same row twice. Android throws when a View that already has a parent
            // is added again. For example, after "COD" and "AlipayMobileApp" it reads
            // "COD,AlipayMobileApp,", so a second "COD" entry is skipped.
            String addedIds = "";
            for (PaymentGateWayInfo gateway : gateways) {
                if (!addedIds.contains(gateway.getId() + ",")) {
                    // The name mapping is recorded even for ids that have no row.
                    gatewayNameByPayment.put(PAYMENT.getPaymentByText(gateway.getId()), gateway.getName());
                    LinearLayout gatewayLayout = layoutByGateway.get(gateway.getId());
                    if (gatewayLayout != null) {
                        bindPaymentItem(gatewayLayout, gateway);
                        addedIds = addedIds + gateway.getId() + ",";
                        // With a single gateway, its bottom divider is made invisible.
                        if (gateways.size() == 1) {
                            View bottomLine = gatewayLayout.findViewById(R.id.bottom_line_view);
                            if (bottomLine != null) {
                                bottomLine.setVisibility(View.INVISIBLE);
                            }
                        }
                        paymentContainerLayout.addView(gatewayLayout);
                    }
                }
            }
        } else {
            // An empty list hides the whole gateway container.
            paymentContainerLayout.removeAllViews();
            paymentContainerLayout.setVisibility(View.GONE);
        }
    }

    private void restrictToAlipayClient() {
        if (SdkConfig.alipayClientOnly) {
            codLayout.setVisibility(View.GONE);
            tenpayLayout.setVisibility(View.GONE);
            alipayWebLayout.setVisibility(View.GONE);
            alipayClientLayout.setVisibility(View.VISIBLE);
            weixinLayout.setVisibility(View.GONE);
            selectedPayment = PAYMENT.ALIPAY_CLIENT;
        }
    }

    /**
     * Returns the PAYMENT to preselect and marks its button. A saved gateway wins if it is in the
     * list and its row is visible. Otherwise the scan starts at an isDefault "1" entry and takes
     * the first visible container child. This assumes child i of paymentContainerLayout matches
     * list entry i, and falls back to index 0 when no entry is marked default.
     */
    final PAYMENT chooseDefaultPayment() {
        boolean useSavedLayout = false;
        PAYMENT chosen = PAYMENT.NONE;
        String savedId = getSavedPaymentId();
        int chosenIndex = 0;
        boolean hasSavedGateway = false;

        if (mPaymentGateWayInfoList != null && mPaymentGateWayInfoList.size() > 0) {
            // This loop does not break, so chosenIndex ends at the last entry marked isDefault
            // "1".
            for (int i = 0; i < mPaymentGateWayInfoList.size(); i++) {
                if (savedId.equals(mPaymentGateWayInfoList.get(i).getId())) {
                    hasSavedGateway = true;
                }
                if ("1".equals(mPaymentGateWayInfoList.get(i).getIsDefault())) {
                    chosenIndex = i;
                }
            }
        }
        if (!TextUtils.isEmpty(savedId) && mPaymentGateWayInfoList != null && mPaymentGateWayInfoList.size() > 0 && hasSavedGateway) {
            if (layoutByGateway.get(savedId) != null) {
                if (layoutByGateway.get(savedId).getVisibility() == View.VISIBLE) {
                    useSavedLayout = true;
                }
            } else {
                useSavedLayout = hasSavedGateway;
            }
            if (useSavedLayout) {
                LinearLayout savedLayout = layoutByGateway.get(savedId);
                if (savedLayout != null && savedLayout.getVisibility() == View.VISIBLE) {
                    TextView payButton = (TextView) savedLayout.findViewWithTag("payment_btn");
                    if (payButton != null) {
                        payButton.setSelected(true);
                        return PAYMENT.getPaymentByText((String) savedLayout.getTag());
                    }
                }
            } else {
                // the saved gateway is hidden: take the first visible child from the default one on
                int chosenChild = chosenIndex;
                // The child index moves only past hidden or null children. In saved-only mode the
                // container holds two children, so indexes beyond them return null and are
                // skipped.
                for (int i = chosenIndex; i < mPaymentGateWayInfoList.size(); i++) {
                    LinearLayout childLayout = (LinearLayout) paymentContainerLayout.getChildAt(chosenChild);
                    if (childLayout != null && childLayout.getVisibility() == View.VISIBLE) {
                        TextView payButton = (TextView) paymentContainerLayout.getChildAt(chosenChild).findViewWithTag("payment_btn");
                        if (payButton != null) {
                            payButton.setSelected(true);
                            return PAYMENT.getPaymentByText((String) paymentContainerLayout.getChildAt(chosenChild).getTag());
                        }
                    } else {
                        chosenChild++;
                    }
                }
            }
        } else if (mPaymentGateWayInfoList != null && mPaymentGateWayInfoList.size() > 0) {
            // Unlike the first loop, this one stops at the first isDefault "1" entry. With flags
            // [0, 1, 1], chosenIndex is 2 but defaultIndex becomes 1, so the scan starts at child
            // 1.
            int defaultIndex = chosenIndex;
            for (int i = 0; i < mPaymentGateWayInfoList.size(); i++) {
                if ("1".equals(mPaymentGateWayInfoList.get(i).getIsDefault())) {
                    defaultIndex = i;
                    break;
                }
            }
            int chosenChild = defaultIndex;
            for (int i = defaultIndex; i < mPaymentGateWayInfoList.size(); i++) {
                LinearLayout childLayout = (LinearLayout) paymentContainerLayout.getChildAt(chosenChild);
                if (childLayout != null && childLayout.getVisibility() == View.VISIBLE) {
                    ((TextView) paymentContainerLayout.getChildAt(chosenChild).findViewWithTag("payment_btn")).setSelected(true);
                    return PAYMENT.getPaymentByText((String) paymentContainerLayout.getChildAt(chosenChild).getTag());
                }
                chosenChild++;
            }
        }
        // With no gateways the container is hidden and NONE is returned.
        if (mPaymentGateWayInfoList == null || mPaymentGateWayInfoList.isEmpty()) {
            paymentContainerLayout.setVisibility(View.GONE);
            chosen = PAYMENT.NONE;
        }

        return chosen;
    }

    /**
     * Shows the balance row only for a balance of at least 0.01. An unparsable value counts as 0.
     * For example, "0.005" hides the row and "3.20" shows it. Only the visible case refreshes the
     * payment summary.
     */
    private void refreshBalanceSection() {
        double balance = 0.0D;
        try {
            balance = PriceUtils.parseDouble(balanceAmount);
        } catch (Exception localException) {
        }
        if (balance < 0.01D) {
            balanceLayout.setVisibility(View.GONE);
        } else {
            balanceLayout.setVisibility(View.VISIBLE);
            refreshPaymentSummary();
            balanceTotalText.setText("当前余额共￥" + balanceAmount);
        }
    }

    /**
     * Deletes the two Weixin keys from the layout map, then removes every gateway whose name
     * contains "weixin", ignoring case. It walks an array snapshot so removing from the list does
     * not cause a ConcurrentModificationException. Both arguments are changed in place.
     */
    public static void removeWeixinGateways(List<PaymentGateWayInfo> gateways, HashMap<String, LinearLayout> gatewayLayouts) {
        PaymentGateWayInfo[] gatewayArray = new PaymentGateWayInfo[gateways.size()];
        gateways.toArray(gatewayArray);

        if (gatewayLayouts.containsKey("WeixinMobileApp")) {
            gatewayLayouts.remove("WeixinMobileApp");
        }
        if (gatewayLayouts.containsKey(GlobalPayment.GlobalTenpayWeixinMobile.getText())) {
            gatewayLayouts.remove(GlobalPayment.GlobalTenpayWeixinMobile.getText());
        }
        if (gatewayArray != null) {
            for (PaymentGateWayInfo gateway : gatewayArray) {
                if (gateway.getName().toLowerCase().contains("weixin")) {
                    gateways.remove(gateway);
                }
            }
        }
    }

    /**
     * Stores the gateway's ext URL and enabled flag in the matching field pair, then fills the
     * row's name, description, icon, reserve image and ext icon. Returns the same layout, or null
     * when either argument is null. Fields stay set until the same id is bound again.
     */
    private LinearLayout bindPaymentItem(LinearLayout paymentLayout, PaymentGateWayInfo paymentInfo) {
        if ((paymentLayout != null) && (paymentInfo != null)) {
            if (paymentInfo.getId().equals("AlipayMobileQuick")) {
                if (!TextUtils.isEmpty(paymentInfo.getExtUrl())) {
                    alipayMspEnabled = true;
                    extUrlAvailable = true;
                    alipayMspUrl = paymentInfo.getExtUrl();
                } else {
                    alipayMspEnabled = false;
                    extUrlAvailable = false;
                    alipayMspUrl = "";
                }
            } else if (paymentInfo.getId().equals("AlipayMobileApp")) {
                if (!TextUtils.isEmpty(paymentInfo.getExtUrl())) {
                    alipayClientEnabled = true;
                    extUrlAvailable = true;
                    alipayClientUrl = paymentInfo.getExtUrl();
                } else {
                    alipayClientEnabled = false;
                    extUrlAvailable = false;
                    alipayClientUrl = "";
                }
            } else if (paymentInfo.getId().equals("AlipayMobileWap")) {
                if (!TextUtils.isEmpty(paymentInfo.getExtUrl())) {
                    alipayWebEnabled = true;
                    extUrlAvailable = true;
                    alipayWebUrl = paymentInfo.getExtUrl();
                } else {
                    alipayWebEnabled = false;
                    extUrlAvailable = false;
                    alipayWebUrl = "";
                }
            } else if (paymentInfo.getId().equals(PAYMENT.WEIXIN_CLIENT)) {
                if (!TextUtils.isEmpty(paymentInfo.getExtUrl())) {
                    tenpayEnabled = true;
                    extUrlAvailable = true;
                    tenpayUrl = paymentInfo.getExtUrl();
                } else {
                    tenpayEnabled = false;
                    extUrlAvailable = false;
                    tenpayUrl = "";
                }
            } else if (paymentInfo.getId().equals("COD")) {
                if (!TextUtils.isEmpty(paymentInfo.getExtUrl())) {
                    codEnabled = true;
                    extUrlAvailable = true;
                    codUrl = paymentInfo.getExtUrl();
                } else {
                    codEnabled = false;
                    extUrlAvailable = false;
                    codUrl = "";
                }
            } else if (paymentInfo.getId().equals("TenpayMobileOneClick")) {
                if (!TextUtils.isEmpty(paymentInfo.getExtUrl())) {
                    tenpayEnabled = true;
                    extUrlAvailable = true;
                    tenpayUrl = paymentInfo.getExtUrl();
                } else {
                    tenpayEnabled = false;
                    extUrlAvailable = false;
                    tenpayUrl = "";
                }
            } else if (paymentInfo.getId().equals("BaiduMobileWap")) {
                if (!TextUtils.isEmpty(paymentInfo.getExtUrl())) {
                    baiduEnabled = true;
                    extUrlAvailable = true;
                    baiduUrl = paymentInfo.getExtUrl();
                } else {
                    baiduEnabled = false;
                    extUrlAvailable = false;
                    baiduUrl = "";
                }
            }
            // Each view is optional in a given row, so the setters below first check for null.
            TextView paymentName = (TextView) paymentLayout.findViewById(R.id.payment_name);
            TextView paymentDesc = (TextView) paymentLayout.findViewById(R.id.payment_description);
            UrlImageView paymentIcon = (UrlImageView) paymentLayout.findViewById(R.id.payment_icon);
            UrlImageView extIcon = (UrlImageView) paymentLayout.findViewById(R.id.payment_ext_icon);
            UrlImageView reserveImg = (UrlImageView) paymentLayout.findViewById(R.id.payment_img_icon);

            if ((paymentName != null) && (!TextUtils.isEmpty(paymentInfo.getName()))) {
                paymentName.setText(paymentInfo.getName());
            }
            // The description is only ever shown, never hidden. A row bound once with text keeps
            // it visible on a later bind that has none.
            if ((paymentDesc != null) && (!TextUtils.isEmpty(paymentInfo.getDescription()))) {
                paymentDesc.setText(paymentInfo.getDescription());
                paymentDesc.setVisibility(View.VISIBLE);
            }
            if ((paymentIcon != null) && (!TextUtils.isEmpty(paymentInfo.getIconUrl()))) {
                paymentIcon.setImageUrl(paymentInfo.getIconUrl(), getImageFactory(), false);
            }
            if ((reserveImg != null) && (!TextUtils.isEmpty(paymentInfo.getReserveImgUrl()))) {
                reserveImg.setVisibility(View.VISIBLE);
                reserveImg.setImageUrl(paymentInfo.getReserveImgUrl(), getImageFactory(), false);
            } else {
                reserveImg.setVisibility(View.GONE);
            }
            // The ext icon's listener captures extUrl at bind time and opens it whatever the
            // current selection is.
            if ((extIcon != null) && (!TextUtils.isEmpty(paymentInfo.getExtIcon()))) {
                extIcon.setImageUrl(paymentInfo.getExtIcon(), getImageFactory(), false);
                extIcon.setVisibility(View.VISIBLE);

                final String extUrl = paymentInfo.getExtUrl();
                if (!TextUtils.isEmpty(extUrl)) {
                    extIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPaymentUrl(extUrl);
                        }
                    });
                }
            }
        } else {
            paymentLayout = null;
        }
        return paymentLayout;
    }

    /**
     * For the given PAYMENT, a manual click opens that gateway's ext URL when its flag and
     * extUrlAvailable are set, and leaves every button state alone. Otherwise it marks only that
     * gateway's button as selected. The default case, which covers NONE and BALANCE, marks the
     * ALIPAY_CLIENT button and leaves baiduButton as it was.
     */
    private void selectPaymentButton(PAYMENT payment, boolean isClick) {
        switch (payment) {
            case TENCENT_PAY:
                if (tenpayEnabled && extUrlAvailable && isClick) {
                    openPaymentUrl(tenpayUrl);
                } else {
                    codButton.setSelected(false);
                    tenpayButton.setSelected(true);
                    alipayWebButton.setSelected(false);
                    alipayClientButton.setSelected(false);

                    weixinButton.setSelected(false);
                    alipayMspButton.setSelected(false);
                    baiduButton.setSelected(false);
                }
                break;
            case COD:
                if (codEnabled && extUrlAvailable && isClick) {
                    openPaymentUrl(codUrl);
                } else {
                    codButton.setSelected(true);
                    tenpayButton.setSelected(false);
                    alipayWebButton.setSelected(false);
                    alipayClientButton.setSelected(false);
                    weixinButton.setSelected(false);
                    alipayMspButton.setSelected(false);
                    baiduButton.setSelected(false);
                }
                break;
            case ALIPAY_WEB:
                if (alipayWebEnabled && extUrlAvailable && isClick) {
                    openPaymentUrl(alipayWebUrl);
                } else {
                    codButton.setSelected(false);
                    tenpayButton.setSelected(false);
                    alipayWebButton.setSelected(true);
                    alipayClientButton.setSelected(false);
                    weixinButton.setSelected(false);
                    alipayMspButton.setSelected(false);
                    baiduButton.setSelected(false);
                }
                break;
            case ALIPAY_CLIENT:
                if (alipayClientEnabled && extUrlAvailable && isClick) {
                    openPaymentUrl(alipayClientUrl);
                } else {
                    codButton.setSelected(false);
                    tenpayButton.setSelected(false);
                    alipayWebButton.setSelected(false);
                    alipayClientButton.setSelected(true);
                    weixinButton.setSelected(false);
                    alipayMspButton.setSelected(false);
                    baiduButton.setSelected(false);
                }
                break;
            case ALIPAY_MSP:
                if (alipayMspEnabled && extUrlAvailable && isClick) {
                    openPaymentUrl(alipayMspUrl);
                } else {
                    codButton.setSelected(false);
                    tenpayButton.setSelected(false);
                    alipayWebButton.setSelected(false);
                    alipayClientButton.setSelected(false);
                    weixinButton.setSelected(false);
                    alipayMspButton.setSelected(true);
                    baiduButton.setSelected(false);
                }

                break;
            case BAIDU_PAY:
                if (baiduEnabled && extUrlAvailable && isClick) {
                    openPaymentUrl(baiduUrl);
                } else {
                    codButton.setSelected(false);
                    tenpayButton.setSelected(false);
                    alipayWebButton.setSelected(false);
                    alipayClientButton.setSelected(false);
                    weixinButton.setSelected(false);
                    alipayMspButton.setSelected(false);
                    baiduButton.setSelected(true);
                }
                break;
            case WEIXIN_CLIENT:
                if (weixinClientEnabled && extUrlAvailable && isClick) {
                    openPaymentUrl(weixinClientUrl);
                } else {
                    codButton.setSelected(false);
                    tenpayButton.setSelected(false);
                    alipayWebButton.setSelected(false);
                    alipayClientButton.setSelected(false);
                    weixinButton.setSelected(true);
                    alipayMspButton.setSelected(false);
                    baiduButton.setSelected(false);
                }
                break;
            default:
                codButton.setSelected(false);
                tenpayButton.setSelected(false);
                alipayWebButton.setSelected(false);
                alipayClientButton.setSelected(true);
                weixinButton.setSelected(false);
                alipayMspButton.setSelected(false);
                break;
        }
    }

    /**
     * Opens the URL in ImgURLActivity after recording a click event, and passes the current
     * page-tracking values as "eagleFP" and "eagleFPA".
     */
    public void openPaymentUrl(String url) {
        EventTracker.onEvent(this, "结算中心",
                "支付方式跳转链接点击次数");
        Intent intent = new Intent(this, ImgURLActivity.class);
        intent.putExtra("eagleFP", eagleEyeCrrentPage);
        intent.putExtra("eagleFPA", eagleEyeCrrentPageAttri);
        intent.putExtra(ImgURLActivity.urlExtraKey, url);
        startActivity(intent);
    }

    /**
     * requestAlipaySign runs AlipaySignTask on its own thread, so this callback may arrive off the
     * main thread. The dialog is dismissed through uiHandler for that reason.
     */
    @Override
    public void onSucc(final AlipaySignHandler handler) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressDialog();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    /**
     * On failure or timeout, the progress dialog is closed and a message box is shown, both on the
     * main thread through uiHandler.
     */
    @Override
    public void onFail(AlipaySignHandler handler) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressDialog();
                alertDialog("请求签名失败!请联系客服");
            }
        });
    }

    @Override
    public void onError(AlipaySignHandler handler) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressDialog();
                alertDialog("请求签名超时!请检测网络");
            }
        });
    }

    /**
     * 重写返回键的处理方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key code, not just back. With goToOrdersInfo "1" it asks before leaving;
        // otherwise the activity finishes. The base handler is always called afterwards.
        if (!TextUtils.isEmpty(goToOrdersInfo)) {
            if (goToOrdersInfo.equals("1")) {
                showLeaveConfirmDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives the ids of views that were given this activity as their click listener: back, the
     * gift-card help text and checkbox, recharge, balance and submit.
     */
    @Override
    protected void onClickListener(int id) {
        boolean enabled = true;
        switch (id) {
            case R.id.goback:
                // Same leave rule as onKeyDown: only goToOrdersInfo "1" shows the confirmation
                // dialog.
                if (!TextUtils.isEmpty(goToOrdersInfo)) {
                    if (goToOrdersInfo.equals("1")) {
                        showLeaveConfirmDialog();
                    } else {

                        finish();
                    }
                } else {

                    finish();
                }
                break;
            case R.id.pay_gift_card_unsupport:
                showGiftCardDialog(giftCard);
                EventTracker.onEvent(this, "结算中心",
                        "礼品卡问号点击量", (HashMap) null);
                break;
            case R.id.cb_pay_gift_card:
                // giftCardOn drives the checkbox here, so a tap flips both. Turning the card on
                // hides COD. Turning it off resets the summary prompt and brings COD back under
                // the "show_cod" rule.
                if (giftCardOn) {
                    giftCardCheckBox.setChecked(true);
                    codLayout.setVisibility(View.GONE);
                    giftCardOn = false;
                    EventTracker.onEvent(this, "结算中心",
                            "礼品卡开关-开点击量", (HashMap) null);
                } else {
                    giftCardCheckBox.setChecked(false);
                    giftCardOn = true;
                    userInfoRemainText.setText("选择支付方式");
                    userInfoRemainText.setVisibility(View.VISIBLE);
                    userInfoAmountText.setVisibility(View.GONE);
                    userInfoElseText.setVisibility(View.GONE);

                    EventTracker.onEvent(this, "结算中心",
                            "礼品卡开关-关点击量", (HashMap) null);
                    if (!TextUtils.isEmpty(codVisible) && codVisible.equals("1")) {
                        codLayout.setVisibility(View.VISIBLE);
                    } else {
                        codLayout.setVisibility(View.GONE);
                    }
                }
                // Summary and selection are recomputed from the new checkbox state.
                // refreshPaymentSummary may replace selectedPayment.
                if (giftCardCheckBox.isChecked()) {
                    onPaymentChosen(selectedPayment, false);
                }
                refreshPaymentSummary();
                observeLayoutChanges();
                break;
            case R.id.recharge_lay:
                // The recharge row is shown only when giftCard has status "1", so giftCard is
                // non-null whenever it can be tapped. Request code 666 makes onActivityResult
                // fetch the order details again.
                if (!TextUtils.isEmpty(giftCard.recharge_url)) {
                    Intent intent = new Intent(mContext, ImgURLActivity.class);
                    intent.putExtra(ImgURLActivity.urlExtraKey, giftCard.recharge_url);
                    intent.putExtra("eagleFP", eagleEyeCrrentPage);
                    intent.putExtra("eagleFPA", eagleEyeCrrentPageAttri);
                    startActivityForResult(intent, 666);
                }
                break;
            case R.id.balance_lay:

                // Flips the balance state from the checkbox. A checked box gives useBalance false,
                // an unchecked one gives true, and the box is then set to match.
                if (balanceCheckBox.isChecked()) {
                    enabled = false;
                }
                this.useBalance = enabled;
                if (this.useBalance) {
                    EventTracker.onEvent(this, "结算中心",
                            "余额支付的打开关闭", "打开");
                } else {
                    EventTracker.onEvent(this, "结算中心",
                            "余额支付的打开关闭", "关闭");
                }
                balanceCheckBox.setChecked(this.useBalance);
                refreshPaymentSummary();
                observeLayoutChanges();
                break;
            case R.id.gosubmit_pay:
                // When the button reports a click too soon after the previous one, only a toast
                // appears and nothing is submitted.
                if (submitPayButton.isClickTooFast()) {
                    showToastMsg("正在提交，不要心急哟");
                } else {
                    submitOrderAsync(orderIds, getSelectedPaymentText(), balanceCheckBox.isChecked());
                    EventTracker.onEvent(this, "支付方式选择页",
                            "确认支付按钮点击量");
                    EventTracker.trackEvent("confirm_pay", "pay_mode", System.currentTimeMillis(), "", "");
                }
                break;
            default:
        }
    }

    /**
     * Checks the network, optionally shows a progress dialog, and asks for the user's bind info
     * through ApiClient, which fills bindInfosHandler. Success closes the dialog and goes to the
     * bind or verify step. Failure shows the server's message, or a default one when that is
     * empty.
     */
    public void queryUserBindInfo(Boolean showDialog) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (showDialog) {
                showProgressDialog("正在查询用户绑定信息，请稍候...");
            }
            ApiClient.requestBindInfos(FatherSonPaymentActivity.this, bindInfosHandler,
                    new ApiCallback(mContext) {

                        public void onSuccess(int statusCode, String successArg) {
                            super.onSuccess(statusCode, successArg);
                            cancelProgressDialog();
                            goToBindOrVerify();
                        }

                        public void onFailure(int statusCode, String failureArg) {
                            super.onFailure(statusCode, failureArg);
                            cancelProgressDialog();
                            if (!TextUtils.isEmpty(failureArg)) {
                                showToastMsg(failureArg);
                            } else {
                                showToastMsg("查询用户绑定信息失败");
                            }
                        }
                    });
        } else {
            NetworkUtils.showNetworkError(this);
        }
    }

    /**
     * Only when bindRequired is set: a user with a non-empty uid and a phone number longer than 10
     * characters, such as 11 digits, goes to verification; anyone else goes to phone binding. Both
     * use request code 1000, and onActivityResult resubmits the order when the result is 1002.
     */
    final void goToBindOrVerify() {
        if (this.bindRequired) {
            if ((this.bindInfosHandler.uid != null) && (this.bindInfosHandler.uid.length() > 0)
                    && (this.bindInfosHandler.phone_number != null) && (this.bindInfosHandler.phone_number.length() > 10)) {
                PayVerifyActivity.start3(this, 1000, this.bindInfosHandler);
            } else {
                PayBindMobileActivity.startForResult(this, 1000, this.bindInfosHandler);
            }
        }
    }

    /**
     * Routes results by request code. 1000 resubmits on result 1002; 666 (recharge) refetches the
     * order; 999 (Weixin) shows a cancel message unless the result is RESULT_OK (-1). 888 and 777
     * (the two Alipay screens) start the returned Intent and finish on RESULT_OK with data. 9999
     * opens the order list and finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (1002 == resultCode) {
                submitOrderAsync(orderIds, getSelectedPaymentText(), balanceCheckBox.isChecked());
            }
        } else if (requestCode == 666) {
            fetchOrderDetail(orderIds);
        } else if (requestCode == 999) {
            if (resultCode != -1) {
                alertDialog("用户取消支付");
            }
        } else if ((requestCode == 888) || (requestCode == 777)) {
            if ((resultCode == -1) && (data != null)) {
                startActivity(data);
                finish();
            }
        } else if (requestCode == 9999) {
            startActivity(new Intent(this, OrderListActivity.class));
            finish();
        }
    }

    /**
     * Shows a single-button notice with the default title and a confirm label, and no listener.
     */
    @Override
    public void alertDialog(String msg) {
        alertDialog(this, msg, "确定", null);
    }

    @Override
    public void alertDialog(Context context, String message, String confirm, SelreLorDialog.OnClickListener listener) {
        alertCustomeDialog(context, "小美提示", message, confirm, listener, null, null, null);
    }

    /**
     * Keeps at most one notice on screen by dismissing the previous one first. Nothing is shown
     * once the activity is finishing, since showing a dialog for a finished activity fails in
     * Android. Empty confirm and cancel labels hide their button, and both empty hide the action
     * row. Each button dismisses the dialog before calling its listener.
     */
    @Override
    public void alertCustomeDialog(Context context, String title, String message, String confirm, final SelreLorDialog.OnClickListener confirmListener, String cancel, final SelreLorDialog.OnClickListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
        if ((this.noticeDialog != null) && (this.noticeDialog.isShowing())) {
            this.noticeDialog.dismiss();
        }
        if (!isFinishing()) {
            this.noticeDialog = new Dialog(this, R.style.invoice_selrelor_dialog);
            View view = View.inflate(this, R.layout.paycenter_notice_dialog, null);
            this.noticeDialog.setContentView(view);
            ((TextView) view.findViewById(R.id.title)).setText(title);
            ((TextView) view.findViewById(R.id.message)).setText(message);
            if ((TextUtils.isEmpty(confirm)) && (TextUtils.isEmpty(cancel))) {
                view.findViewById(R.id.action_layout).setVisibility(View.GONE);
            } else {
                TextView cancelButton = (TextView) view.findViewById(R.id.cancel);
                if (TextUtils.isEmpty(cancel)) {
                    cancelButton.setVisibility(View.GONE);
                } else {
                    cancelButton.setText(cancel);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (FatherSonPaymentActivity.this.noticeDialog.isShowing()) {
                                FatherSonPaymentActivity.this.noticeDialog.dismiss();
                            }
                            if (cancelListener != null) {
                                cancelListener.onClick();
                            }
                        }
                    });
                }
                TextView confirmButton = (TextView) view.findViewById(R.id.ok);
                if (TextUtils.isEmpty(confirm)) {
                    confirmButton.setVisibility(View.GONE);
                } else {
                    confirmButton.setText(confirm);
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (FatherSonPaymentActivity.this.noticeDialog.isShowing()) {
                                FatherSonPaymentActivity.this.noticeDialog.dismiss();
                            }
                            if (confirmListener != null) {
                                confirmListener.onClick();
                            }
                        }
                    });
                }
            }
            this.noticeDialog.setOnDismissListener(dismissListener);
            this.noticeDialog.show();
        }
    }

    /**
     * Shows a progress dialog and starts a background thread for the given order ids.
     */
    final void fetchOrderDetail(final String orderIds) {
        showProgressDialog("正在加载，请稍候...");
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    /**
     * This text is what submitOrderAsync receives as the payment type, both from the submit button
     * and from the resubmit after binding.
     */
    private String getSelectedPaymentText() {
        return selectedPayment.getText();
    }

    /**
     * Shows a progress dialog and starts a background thread carrying the order ids, payment type
     * and balance flag.
     */
    private void submitOrderAsync(final String orderIds, final String payType, final boolean useBalancePay) {
        showProgressDialog("正在加载，请稍候...");
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    /**
     * Parses the usable gift-card amount, then shows the gift-card and recharge rows only for
     * status "1". The checkbox and balance text appear only when the amount is above zero;
     * otherwise the empty-card text appears. Any other status hides all three and clears
     * giftCardOn.
     */
    private void refreshGiftCardSection() {
        try {
            if ((giftCard != null) && (!TextUtils.isEmpty(giftCard.can_used_balance))) {
                giftCardAmount = PriceUtils.parseDouble(giftCard.can_used_balance);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        if ((giftCard != null) && (giftCard.status.equals("1"))) {
            giftCardLayout.setVisibility(View.VISIBLE);
            rechargeLayout.setVisibility(View.VISIBLE);
            giftCardAmountText.setText(giftCard.total_title + "￥" + giftCard.total_balance);
            rechargeText.setText(giftCard.recharge_title);
            if (!TextUtils.isEmpty(giftCard.forbidden_message)) {
                giftCardUnsupportText.setText(giftCard.forbidden_message);
                giftCardUnsupportText.setVisibility(View.VISIBLE);
            } else {
                giftCardUnsupportText.setVisibility(View.GONE);
            }
            if (giftCardAmount > 0.0D) {
                giftCardEmptyText.setVisibility(View.GONE);
                giftCardCheckBox.setVisibility(View.VISIBLE);
                giftCardCheckBox.setOnClickListener(this);
                giftCardOn = true;
                giftCardBalanceText.setVisibility(View.VISIBLE);
                giftCardBalanceText.setText("(礼品卡共￥" + giftCard.can_used_balance + ")");
            } else {
                giftCardEmptyText.setVisibility(View.VISIBLE);
                giftCardCheckBox.setVisibility(View.GONE);
                giftCardOn = false;
                giftCardBalanceText.setVisibility(View.GONE);
            }
        } else {
            giftCardLayout.setVisibility(View.GONE);
            giftCardCheckBox.setVisibility(View.GONE);
            rechargeLayout.setVisibility(View.GONE);
            giftCardOn = false;
        }
    }

    /**
     * NONE, BALANCE and COD are not remembered: the saved entry is cleared instead. The check
     * compares each constant's toString() with getText(). Other methods are stored under nickname
     * + "temp" when keepLast is false, or under the bare nickname when true. getSavedPaymentId
     * reads only the "temp" key.
     */
    private void savePaymentMethod(boolean keepLast) {
        if (selectedPayment != null) {
            String paymentText = selectedPayment.getText();
            if ((PAYMENT.NONE.toString().equals(paymentText)) || (PAYMENT.BALANCE.toString().equals(paymentText)) || (PAYMENT.COD.toString().equals(paymentText))) {
                SharedPreferences httpHeadPrefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
                AdClosedRecord.getInstance(this).putString(httpHeadPrefs.getString("nickname", "") + "temp", "");
            } else {
                SharedPreferences httpHeadPrefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
                AdClosedRecord.getInstance(this).putString(httpHeadPrefs.getString("nickname", "") + (keepLast ? "" : "temp"), paymentText);
                Log.i("pay_method", new StringBuilder().append("存储支付方式---").append(paymentText).toString());
            }
        }
    }

    /**
     * Needs a network connection. It runs AlipaySignTask for batchTradeNo on a new thread, and the
     * result comes back through onSucc, onFail or onError.
     */
    protected void requestAlipaySign() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("正在请求签名，请稍侯...");
            new Thread(new AlipaySignTask(FatherSonPaymentActivity.this, FatherSonPaymentActivity.this, batchTradeNo)).start();
        } else {
            NetworkUtils.showNetworkError(this);
        }
    }

    /**
     * Launches the screen for selectedPayment. ALIPAY_CLIENT, ALIPAY_WEB and WEIXIN_CLIENT use
     * request codes 777, 888 and 999, which onActivityResult handles. COD and BALANCE go to the
     * pay status screen, the order screen or a status reload. In every case, including NONE, the
     * cart count in the "user" preferences is then reset to 0.
     */
    final void startPaymentFlow() {
        PageTracker.getInstance().setCurrentPage(SdkConfig.pagePrefix + "pay");
        // Binding sync runs only when the "weibo" preferences report sharing as set, and then
        // separately for each bound account.
        if (isWeiboBound()) {
            if (isBindSina(this)) {
                syncSinaBinding();
            }
            if (isBindQQ(this)) {
                syncQqBinding();
            }
        }
        SharedPreferences memberPrefs = getSharedPreferences("user", Context.MODE_PRIVATE);
        Intent intent = new Intent();
        new Bundle();
        boolean isPreSell = false;
        intent.putExtra("isPreSell", isPreSell);

        switch (selectedPayment) {
            case TENCENT_PAY:
                intent = new Intent(this, TenpayPayActivity.class);
                intent.putExtra("order_id", batchTradeNo);
                startActivity(intent);
                break;
            case COD:
                // newPay "1" goes straight to the pay status screen. Otherwise goToOrdersInfo "1"
                // opens FatherSonOrderActivity with the order extras, and anything else reloads
                // the order status.
                if (!TextUtils.isEmpty(newPay) && newPay.equals("1")) {
                    intent = new Intent(this, PayStatusActivity.class);
                    intent.putExtra("order_id", batchTradeNo);
                    startActivity(intent);
                    finish();
                } else if (!TextUtils.isEmpty(goToOrdersInfo)) {
                    if (goToOrdersInfo.equals("1")) {
                        intent = new Intent(this, FatherSonOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cid", channelId);
                        bundle.putString("batch_trade_no", batchTradeNo);
                        bundle.putString("order_ids", orderIds);
                        bundle.putString("go_to_orders_info", goToOrdersInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        loadOrderStatus();
                    }
                } else {
                    loadOrderStatus();
                }
                break;
            case ALIPAY_CLIENT:
                intent = new Intent(this, AliPayActivity.class);
                intent.putExtra("order_id", batchTradeNo);
                startActivityForResult(intent, 777);
                break;
            case ALIPAY_WEB:
                intent = new Intent(this, WapPayActivity.class);
                intent.putExtra("order_id", batchTradeNo);
                intent.putExtra("mIsPreSell", isPreSell);
                // The copy restores the oversea Alipay id when one was converted at start-up.
                List<PaymentGateWayInfo> gatewayList = buildAlipayGatewayList();
                if (gatewayList != null) {
                    intent.putExtra("paymentGateWayInfoList", (Serializable) gatewayList);
                }
                startActivityForResult(intent, 888);
                break;
            case WEIXIN_CLIENT:
                IWXAPI weixinApi = ShareAgent.getWXApi(this);
                // The Weixin screen opens only when the app is installed and supports the API;
                // otherwise a long toast appears.
                if ((weixinApi.isWXAppInstalled()) && (weixinApi.isWXAppSupportAPI())) {
                    intent = new Intent(mContext, WeixinClientPayActivity.class);
                    intent.putExtra("order_id", "zifu" + batchTradeNo);
                    intent.putExtra("order_ids", orderIds);
                    intent.putExtra("cid", channelId);
                    intent.putExtra("go_to_orders_info", goToOrdersInfo);
                    intent.putExtra("ttl", ttl);
                    intent.putExtra("gateway", selectedPayment.getText());
                    if (!TextUtils.isEmpty(newPay) && newPay.equals("1")) {
                        intent.putExtra("new_pay", newPay);
                    }
                    startActivityForResult(intent, 999);
                } else {
                    Toast.makeText(this, "抱歉，您尚未安装微信", Toast.LENGTH_LONG).show();
                }
                break;
            // Balance covers the whole amount, so the payment is recorded as successful before the
            // status screen or the status reload.
            case BALANCE:
                EventTracker.onEvent(this, "结算中心",
                        "支付成功", "支付方式", "余额支付");
                if (!TextUtils.isEmpty(newPay) && newPay.equals("1")) {
                    intent = new Intent(this, PayStatusActivity.class);
                    intent.putExtra("order_id", batchTradeNo);
                    startActivity(intent);
                    finish();
                } else {
                    loadOrderStatus();
                }
                break;
            default:
                break;
        }
        memberPrefs.edit().putInt("KEY_SHOPCARTNUM", 0).commit();
    }

    /**
     * A progress dialog appears only when ttl is present and the method is neither COD nor
     * BALANCE. A background thread is then started.
     */
    final void loadOrderStatus() {
        if ((!TextUtils.isEmpty(ttl)) && (!selectedPayment.equals(PAYMENT.COD)) && (!selectedPayment.equals(PAYMENT.BALANCE))) {
            showProgressDialog("正在加载，请稍候...");
        }
        new Thread() {
            @Override
            public void run() {
            }
        }.start();
    }

    /**
     * Shows a progress dialog and starts a background thread for the given order ids and gateway.
     */
    private void fetchPaymentOrder(final String orderIds, final String gateway) {
        showProgressDialog("正在加载，请稍候...");

        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    /**
     * Reads "SharedSet_flag" from the "weibo" preferences, which is false when the flag is absent.
     */
    private Boolean isWeiboBound() {
        Boolean.valueOf(false);
        return getSharedPreferences("weibo", 32768).getBoolean("SharedSet_flag", false);
    }

    /**
     * Starts a background thread only while the network is available.
     */
    private void syncSinaBinding() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            new Thread() {
                @Override
                public void run() {
                }
            }.start();
        }
    }

    /**
     * Does nothing unless a SINA_ACCESS_TOKEN is stored. With message text it uploads the picture
     * with the message and logs either the result or the exception message. With an empty message
     * it calls update with the picture URL only.
     */
    final void syncSinaShare(String msg, String picUrl) {
        if (!TextUtils.isEmpty(PrefsHelper.getInstance(mContext).getString("SINA_ACCESS_TOKEN", ""))) {
            if (!TextUtils.isEmpty(msg)) {
                SinaWeiboUtil.getInstance(mContext).uploadPics(msg, picUrl, "", "", new RequestListener() {
					@Override
					public void onComplete(String result) {
						SelrelorLogManager.getInstance().info("SinaShare", "onComplete---result = " + result);
					}

					@Override
					public void onWeiboException(WeiboException e) {
						SelrelorLogManager.getInstance().info("SinaShare", "onWeiboException---e = " + e.getMessage());
					}
				});
            } else {
                SinaWeiboUtil.getInstance(mContext).update(picUrl, "", "");
            }
        }
    }

    //绑定QQ
    private void syncQqBinding() {
        // Starts a background thread only while the network is available.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                }
            }).start();
        }
    }

    /**
     * Button state follows selectedPayment rather than payMethod. Every caller passes
     * selectedPayment, so the two agree. isManual decides whether a configured ext URL opens. The
     * gateway's display name is looked up from the map built by showPaymentGateways.
     */
    private void onPaymentChosen(PAYMENT payMethod, Boolean isManual) {
        selectPaymentButton(selectedPayment, isManual.booleanValue());
        String savedId = gatewayNameByPayment.get(payMethod);
        switch (payMethod) {
            case TENCENT_PAY:
                if (TextUtils.isEmpty(savedId)) {
                }
                break;
            case COD:
                if (TextUtils.isEmpty(savedId)) {
                }
                break;
            case ALIPAY_WEB:
                if (TextUtils.isEmpty(savedId)) {
                }
                break;
            case ALIPAY_CLIENT:
                if (TextUtils.isEmpty(savedId)) {
                }
                break;
            case WEIXIN_CLIENT:
                if (TextUtils.isEmpty(savedId)) {
                }
                break;
            case BAIDU_PAY:
                if (TextUtils.isEmpty(savedId)) {
                }
                break;
            case BALANCE:
                if (TextUtils.isEmpty(savedId)) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * "cancel" finishes the activity and "ok" just dismisses the dialog, so the user stays on the
     * page.
     */
    private void showLeaveConfirmDialog()
    {
        final Dialog leaveConfirmDialog= new Dialog(this,R.style.giftcard_selrelor_dialog);
        leaveConfirmDialog.setContentView(R.layout.fatherson_order_dialog);
        leaveConfirmDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leaveConfirmDialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveConfirmDialog.dismiss();
            }
        });
        leaveConfirmDialog.show();
    }

    /**
     * Records the page-view events on every resume, including returns from gateway screens.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        EventTracker.trackEvent("pay_mode", "", "", "", System.currentTimeMillis(), "", "");

        EventTracker.onEvent(mContext, "PV_购物流程_支付方式选择页");
    }

    /**
     * Rewrites every ALIPAY_OVERSEA id in the list to the ALIPAY_CLIENT id, so these entries use
     * alipayClientLayout and select ALIPAY_CLIENT. hasOverseaAlipay records whether a rewrite
     * happened.
     */
    final void convertOverseaAlipayIds() {
        if (mPaymentGateWayInfoList != null) {
            hasOverseaAlipay = false;
            for (PaymentGateWayInfo info : mPaymentGateWayInfoList) {
                if (PAYMENT.ALIPAY_OVERSEA.getText().equals(info.getId())) {
                    info.setId(PAYMENT.ALIPAY_CLIENT.getText());
                    hasOverseaAlipay = true;
                }
            }
        }
    }

    /**
     * Copies the list so the result can carry the oversea id again. The copy holds the same entry
     * objects, so setId also changes the matching entry in mPaymentGateWayInfoList. Returns null
     * when there is no gateway list.
     */
    private List<PaymentGateWayInfo> buildAlipayGatewayList() {
        List<PaymentGateWayInfo> alipayGatewayList = null;
        if (mPaymentGateWayInfoList != null) {
            alipayGatewayList = new ArrayList<>();
            alipayGatewayList.addAll(mPaymentGateWayInfoList);
            for (PaymentGateWayInfo info : alipayGatewayList) {
                if ((PAYMENT.ALIPAY_CLIENT.getText().equals(info.getId())) && (this.hasOverseaAlipay)) {
                    // only the first matching gateway gets its oversea id back
                    info.setId(PAYMENT.ALIPAY_OVERSEA.getText());
                    break;
                }
            }
        }
        return alipayGatewayList;
    }

    final void observeLayoutChanges() {
        paymentScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
    }
}
