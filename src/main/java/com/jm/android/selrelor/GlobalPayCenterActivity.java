/*
 * Runs the cross-border checkout screen: initPages reads orders, price summary, address and
 * gateways from the intent into fields, and refreshView redraws the page from them. Express,
 * balance and gateway changes are recalculated locally by calculateSummary, refreshPaymentState
 * and fillSummary. loadConfirmation fetches a fresh confirmation, and its callback replaces
 * orders, summary and possibly the address before redrawing. Coupon cancels, red-envelope cancels
 * and order submission run on worker threads that set m_sMessage and send a code to uiHandler,
 * which continues on the main thread. After a successful submission dispatchPayment opens the
 * chosen gateway's screen, and results from other screens return through onActivityResult.
 */
package com.jm.android.selrelor;

import unnamed.QqWeiboPicUploader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.adapter.PayCenterOrderAdapter;
import com.jm.android.selrelor.alipay.AlipaySignCallback;
import com.jm.android.selrelor.alipay.AlipaySignTask;
import com.jm.android.selrelor.alipay.AliPayActivity;
import com.jm.android.selrelor.alipay.GlobalWapPayActivity;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.net.AddressLoader;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.net.ApiClient;
import com.jm.android.selrelor.handler.AddressHandler;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.AddressListHandler.Adds;
import com.jm.android.selrelor.handler.AlipaySignHandler;
import com.jm.android.selrelor.handler.BindinfoQueryHandler;
import com.jm.android.selrelor.handler.CancelPromoHandler;
import com.jm.android.selrelor.handler.GlobalPayHandler;
import com.jm.android.selrelor.handler.PayHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.CartOrder;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.CartSummary;
import com.jm.android.selrelor.pojo.GlobalPayment;
import com.jm.android.selrelor.pojo.PaymentGateWayInfo;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.tools.PriceUtils;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.views.UnableQuickClickButton;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import com.jm.android.selrelor.handler.UseAndCancelRedEnvelopeServerDataHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.jumeisdk.request.JsonParser;
import unnamed.PayExecutor;

/**
 * Implements AlipaySignCallback so that an AlipaySignTask started by requestAlipaySign reports
 * back into onSucc, onFail or onError. The task runs on a thread started with new Thread, so those
 * callbacks post their UI work to uiHandler instead of touching views directly.
 */
public class GlobalPayCenterActivity extends SelreLorBaseActivity implements AlipaySignCallback {

    /**
     * The delivery address in use. The intent extra in initPages sets it, and so do address-screen
     * results in onActivityResult, AddressDetailCallback, and the confirmation response unless
     * addressChanged is set. When it is null, showAddress draws the placeholder and
     * loadConfirmation opens the address flow instead of sending a request.
     */
    AddressListHandler.Adds address;
    /**
     * Orders shown in the list, one per cart_key. Click handlers and the default-express helpers
     * write express_selector into these objects in place. SubmitOrderRunnable reads that field to
     * build the express parameter, and the adapter built in refreshView renders the same objects.
     */
    List<ShopCarSubmitHandler.CartOrder> cartOrders;
    /**
     * Price strings for the whole checkout. calculateSummary overwrites total_delivery_fee,
     * total_amount and payment_total_amount from the orgin_* values, and the balance row flips
     * isPayBalanceChecked. Several methods here dereference it without a null check, so it must be
     * set before refreshView runs.
     */
    ShopCarSubmitHandler.CartSummary cartSummary;
    AddressHandler addressHandler;

    private RelativeLayout userAddressLayout;
    private RelativeLayout receiveLayout;
    private RelativeLayout payLayout;
    private RelativeLayout discountLayout;

    private LinearLayout balanceLayout;
    private LinearLayout userInfoLayout;
    private CheckBox balanceCheckBox;
    private TextView balancePayText;

    /**
     * Labels for the receive-time dialog, indexed by receiveIndex. getReceiveTimeKey maps
     * positions 1 and 2 to "weekday" and "weekend", so the order of this array must match that
     * mapping.
     */
    private String[] receiveOptions;
    private PayCenterOrderAdapter orderAdapter;
    private TextView totalPriceText;
    private TextView freightPriceText;
    private TextView accountBalanceText;
    private TextView payableTotalText;
    private TextView promoCardText;
    private TextView discountPriceText;
    public String shareContent;

    private LinearLayout alipayMspLayout;

    private TextView logisticText;
    String logisticMessage;
    private TextView redpacketText;
    public String shareImageUrl;

    private TextView addressText;
    private TextView receiverNameText;
    private TextView receiverTelText;
    private TextView idNumText;
    private TextView receiveTypeText;

    /**
     * Gateway buttons, one per row; highlightPayment keeps exactly one of them selected when it is
     * given a gateway.
     */
    private TextView codButton;
    private TextView tenpayButton;
    private TextView alipayWebButton;
    private TextView alipayClientButton;
    private TextView weixinButton;
    /**
     * paymentListLayout holds the rows currently shown. The other *Layout fields are the rows that
     * showPaymentList removes from it and adds back.
     */
    private LinearLayout paymentListLayout;
    private LinearLayout codLayout;
    private LinearLayout tenpayLayout;
    private LinearLayout alipayWebLayout;
    private LinearLayout alipayClientLayout;
    private LinearLayout alipayGlobalClientLayout;
    private LinearLayout weixinLayout;
    private LinearLayout globalWeixinLayout;
    private LinearLayout listAllLayout;
    private TextView alipayMspButton;
    private TextView alipayGlobalButton;

    private TextView submitOrderText;
    private TextView payTotalText;
    private TextView payStyleText;
    private TextView codIconText;
    private RelativeLayout payStyleLayout;

    public String shareUrl;
    public String shareExtra;
    /**
     * Set by SubmitOrderRunnable from the pay response on its worker thread just before it sends
     * message 12, then read by dispatchPayment. orderPays goes to the COD success screen, and
     * payOrderId goes to each screen dispatchPayment opens.
     */
    public List<PayHandler.OrderPay> orderPays;
    public String payOrderId;
    private ListView orderListView;
    private TextView backText;
    private UnableQuickClickButton submitButton;
    /**
     * The order whose express, coupon or red-envelope control was tapped, taken from the tapped
     * view's tag.
     */
    private ShopCarSubmitHandler.CartOrder selectedOrder;
    public String extraText;
    public JSONObject responseJson;

    /**
     * Assigned in onCreate; the bind-info and address callbacks and the Sina share helper use it
     * as their Context.
     */
    Context activityContext;
    ScrollView scrollView;
    GlobalPayHandler payHandler;
    /**
     * True only between message 701 (the pay answer asked for a mobile check) and the next
     * bind-info answer. verifyMobile clears it and acts only when it was set, so the
     * queryBindInfo(false) issued by updateBalanceRow normally opens no screen.
     */
    Boolean mobileVerified = false;
    /**
     * Parse target shared by queryBindInfo and verifyMobile: the request fills uid and
     * phone_number, and verifyMobile reads them after BindInfoQueryCallback reports success.
     */
    private BindinfoQueryHandler bindinfoHandler = new BindinfoQueryHandler();
    Boolean pendingRefresh = false;

    /**
     * One parse target reused by every CancelPromoRunnable, so its message and result reflect the
     * latest cancel request.
     */
    CancelPromoHandler cancelPromoHandler = new CancelPromoHandler();

    /**
     * Set when a coupon screen returns a non-empty card number; handed to the order adapter on the
     * next refreshView.
     */
    private Boolean promoBound = false;
    /**
     * When true, ConfirmationCallback keeps the local address instead of taking addressObj from
     * the response. It is set after the user picks or loads a new address and cleared when no
     * address comes back.
     */
    private Boolean addressChanged = false;
    /**
     * Paying an existing order. loadConfirmation and SubmitOrderRunnable send orderId as order_id,
     * and the address, receive-time and coupon controls ignore taps.
     */
    Boolean isMyOrder = false;
    Boolean isPreSell = false;
    String orderId = "";
    /**
     * Position in receiveOptions (0 to 2), loaded from the user preferences key
     * paycenter_receive_position and rewritten by the receive-time dialog.
     */
    int receiveIndex = 0;

    public String tencentDir = "/mnt/sdcard/tencent/";

    boolean destroyed = false;
    /**
     * Gateways offered on this screen. initPages keeps only the entries whose id equals
     * AlipayGlobalMobileWap's text, and the list is also forwarded to the wap screen and the
     * balance status screen.
     */
    List<PaymentGateWayInfo> gatewayList = new ArrayList<PaymentGateWayInfo>();

    /**
     * Maps each gateway id text to its row, plus the "ListAll" row. bindPaymentViews fills it, and
     * it is used to find a gateway's row when showing the list or restoring a saved choice.
     */
    private HashMap<String, LinearLayout> paymentLayoutMap = new HashMap<String, LinearLayout>();
    /**
     * Server display names keyed by gateway; showPaymentLabel prefers them over its built-in
     * labels. Only the full-list branch of showPaymentList fills it.
     */
    private HashMap<GlobalPayment, String> paymentNameMap = new HashMap<GlobalPayment, String>();
    /**
     * The chosen gateway. Its getText() is what submitPayment sends as gateway and what
     * calculateSummary compares with "COD"; NONE means nothing is chosen.
     */
    GlobalPayment selectedPayment = GlobalPayment.NONE;
    EditText notifyMobileEdit = null;
    private RelativeLayout notifyMobileLayout = null;

    /**
     * Created while the activity object is constructed on the main thread, so its messages run
     * there. Worker tasks set m_sMessage and then send one of the codes listed on
     * PayCenterUiHandler.
     */
    Handler uiHandler = new PayCenterUiHandler(this);

    private final int requestCodeHigh;
    private final int requestCodeMiddle;
    private final int requestCodeLow;

    public GlobalPayCenterActivity() {
        requestCodeHigh = 3102;
        requestCodeMiddle = 3101;
        requestCodeLow = 3100;
    }

    /**
     * Fills paymentListLayout with either the saved gateway plus the ListAll row, or one row per
     * gateway. The short form needs all of these: reset false, a non-empty savedPaymentId, a row
     * in paymentLayoutMap, a matching list entry, and more than one gateway. With gateways [A, B]
     * and saved id B it shows B and ListAll and clicks B. With [A] alone, or with reset true, it
     * builds the full list. A null or empty list hides the whole block.
     */
    private void showPaymentList(List<PaymentGateWayInfo> gatewayList, String savedPaymentId, boolean reset) {
        View listAll = null;
        boolean showOne = false;
        LinearLayout paymentLayout = null;

        // Lets the pay center's shared weixin filter adjust gatewayList and the row map before
        // anything is drawn; AppConfig.paymentFilterDisabled skips this step.
        if (!AppConfig.paymentFilterDisabled) {
            PayCenterActivity.filterWeixinPayments(gatewayList, paymentLayoutMap);
        }

        PaymentGateWayInfo paymentInfo = null;
        if (reset == false) {
            if (!TextUtils.isEmpty(savedPaymentId)) {
                paymentLayout = paymentLayoutMap.get(savedPaymentId);
                // Keeps the last entry whose id equals the saved id. Every entry checked must have
                // a non-null id, or equals throws.
                for (PaymentGateWayInfo pgi : gatewayList) {
                    if (pgi.getId().equals(savedPaymentId)) {
                        paymentInfo = pgi;
                    }
                }
                showOne = paymentLayout != null && paymentInfo != null;
            } else {
                paymentLayout = null;
                showOne = false;
            }
        } else {
            paymentLayout = null;
            showOne = false;
        }

        // Zero or one gateway does not use the short form, since ListAll would have nothing else
        // to unfold.
        if (gatewayList != null
                && gatewayList.size() <= 1) {
            showOne = false;
        }
        // The ListAll row is registered in bindPaymentViews, and the short form below relies on it
        // being there.
        listAll = paymentLayoutMap.get("ListAll");

        if (showOne) {
            // Only the saved row and the ListAll row are re-added. performClick runs
            // PaymentClickListener, which reads the row's tag and sets selectedPayment before the
            // label is drawn.
            paymentListLayout.removeAllViews();
            fillPaymentView(paymentLayout, paymentInfo);
            paymentListLayout.addView(paymentLayout);
            listAll.setVisibility(View.VISIBLE);
            paymentListLayout.addView(listAll);
            //设置为默认选中
            paymentLayout.performClick();
            showPaymentLabel(selectedPayment);
        } else {
            if (gatewayList != null && gatewayList.size() > 0) {
                paymentListLayout.removeAllViews();
                for (PaymentGateWayInfo gpi : gatewayList) {
                    // Records the server name for the gateway even when no row exists for its id.
                    // Rows are looked up by the same id, and gateways without a row are skipped.
                    paymentNameMap.put(GlobalPayment.getPaymentByText(gpi.getId()), gpi.getName());
                    paymentLayout = paymentLayoutMap.get(gpi.getId());
                    if (paymentLayout != null) {
                        fillPaymentView(paymentLayout, gpi);
                        // With a single row, its bottom divider is made INVISIBLE, so the line
                        // disappears but the row keeps its height.
                        if (gatewayList.size() == 1) {
                            View lineView = paymentLayout.findViewById(R.id.bottom_line_view);
                            if (lineView != null) {
                                lineView.setVisibility(View.INVISIBLE);
                            }
                        }
                        paymentListLayout.addView(paymentLayout);
                    }
                }
            } else {
                // No gateways: the block is emptied and hidden.
                paymentListLayout.removeAllViews();
                paymentListLayout.setVisibility(View.GONE);
            }
        }

    }

    private View.OnClickListener paymentClickListener = new PaymentClickListener(this);

    /**
     * Copies name, description and icons from the gateway into the row's child views. Blank fields
     * leave the row's current content, so a row reused across calls keeps older values. Returns
     * the row, or null when either argument is null.
     */
    private LinearLayout fillPaymentView(LinearLayout paymentLayout, PaymentGateWayInfo payment) {
        if (paymentLayout != null && payment != null) {
            TextView name = (TextView) paymentLayout.findViewById(R.id.payment_name);
            TextView description = (TextView) paymentLayout.findViewById(R.id.payment_description);
            UrlImageView icon = (UrlImageView) paymentLayout.findViewById(R.id.payment_icon);
            UrlImageView extIcon = (UrlImageView) paymentLayout.findViewById(R.id.payment_ext_icon);

            if (name != null && !TextUtils.isEmpty(payment.getName())) {
                name.setText(payment.getName());
            }

            if (description != null && !TextUtils.isEmpty(payment.getDescription())) {
                description.setText(payment.getDescription());
                // The description view is made visible only once there is text for it.
                description.setVisibility(View.VISIBLE);
            }

            if (icon != null && !TextUtils.isEmpty(payment.getIconUrl())) {
                icon.setImageUrl(payment.getIconUrl(), getImageFactory(), false);
            }

            if (extIcon != null && !TextUtils.isEmpty(payment.getExtIcon())) {
                // The extra icon is shown whether or not it has a link. A click listener is
                // attached only when the ext url is non-empty, and it opens that url in
                // ImgURLActivity.
                extIcon.setImageUrl(payment.getExtIcon(), getImageFactory(), false);
                extIcon.setVisibility(View.VISIBLE);
                String url = payment.getExtUrl();
                if (!TextUtils.isEmpty(url)) {
                    extIcon.setOnClickListener(new PaymentExtIconClickListener(this, url));
                }
            }
        } else {
            paymentLayout = null;
        }

        return paymentLayout;
    }


    /**
     * Starts AlipaySignTask on a new thread while a progress dialog is up. The result arrives
     * through onSucc, onFail or onError, each of which ends the dialog. Both the orderId argument
     * and the payOrderId field are passed to the task.
     */
    protected void requestAlipaySign(String orderId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgressDialog("正在请求签名，请稍侯...");
            new Thread(new AlipaySignTask(this, this, payOrderId).setParams(true, orderId, payOrderId)).start();
        }
    }

    /**
     * Picks the initial gateway and marks its payment_btn child selected. With a saved id and
     * gateways, the saved row wins if it is visible; otherwise the row at the position of the last
     * gateway flagged isDefault "1" is used, or position 0 if none is flagged. Without a saved id,
     * the first flagged gateway is used. For flags at indexes 1 and 3, that branch picks 1 and the
     * saved-id branch picks 3.
     */
    private GlobalPayment resolveDefaultPayment() {

        GlobalPayment defaultPayment = GlobalPayment.NONE;
        String savedPaymentId = getSavedPaymentId();
        //如果没有保存支付方式，要默认选择个推荐支付方式或第一个

        if (!TextUtils.isEmpty(savedPaymentId) && gatewayList != null && gatewayList.size() > 0) {
            int recommendPosition = 0;
            Boolean found = false;
            for (int i = 0; i < gatewayList.size(); i++) {
                if (savedPaymentId.equals(gatewayList.get(i).getId())) {
                    found = true;
                }

                if ("1".equals(gatewayList.get(i).getIsDefault())) {
                    recommendPosition = i;
                }
            }

            // When the saved id has a row, the row's visibility decides, replacing the list match.
            // A visible row is taken even if its id is not in gatewayList. A hidden row, such as
            // the COD row hidden by refreshPaymentState, is not taken.
            if (paymentLayoutMap.get(savedPaymentId) != null) {
                found = paymentLayoutMap.get(savedPaymentId).getVisibility() == View.VISIBLE;
            }

            if (found) {
                LinearLayout savedPayment = paymentLayoutMap.get(savedPaymentId);
                if (savedPayment != null && savedPayment.getVisibility() == View.VISIBLE) {
                    // The button inside the row carries the tag "payment_btn"; the GlobalPayment
                    // comes from the row's own tag, set in bindPaymentViews.
                    TextView tag = (TextView) savedPayment.findViewWithTag("payment_btn");
                    if (tag != null) {
                        tag.setSelected(true);
                        defaultPayment = GlobalPayment.getPaymentByText((String) savedPayment.getTag());
                    }
                }
            } else {
                // Positions index paymentListLayout children, which line up with gatewayList only
                // when every gateway got a row. This branch dereferences the button without a null
                // check, so the row at that position must contain one.
                if (paymentListLayout.getChildAt(recommendPosition) != null) {
                    TextView tag = (TextView) paymentListLayout.getChildAt(recommendPosition).findViewWithTag("payment_btn");
                    tag.setSelected(true);
                    defaultPayment = GlobalPayment.getPaymentByText((String) paymentListLayout.getChildAt(recommendPosition).getTag());
                }
            }
        } else {
            int recommendPosition = 0;
            if (gatewayList != null && gatewayList.size() > 0) {
                for (int i = 0; i < gatewayList.size(); i++) {
                    if ("1".equals(gatewayList.get(i).getIsDefault())) {
                        recommendPosition = i;
                        break;
                    }
                }
                if (paymentListLayout.getChildAt(recommendPosition) != null) {
                    TextView tag = (TextView) paymentListLayout.getChildAt(recommendPosition).findViewWithTag("payment_btn");
                    tag.setSelected(true);
                    defaultPayment = GlobalPayment.getPaymentByText((String) paymentListLayout.getChildAt(recommendPosition).getTag());
                }
            }

        }

        // A null or empty list overrides whatever was picked above: the block is hidden and NONE
        // is returned.
        if (gatewayList == null || gatewayList.isEmpty()) {
            paymentListLayout.setVisibility(View.GONE);
            defaultPayment = GlobalPayment.NONE;
        }

        return defaultPayment;
    }

    /**
     * Writes into AdClosedRecord under the nickname from the httphead preferences plus "temp". The
     * first branch stores an empty string and the second stores paymentName.
     */
    private void savePaymentChoice(String paymentName) {

        if (paymentName == GlobalPayment.NONE.toString() || paymentName == GlobalPayment.GlobalBalance.toString()) {
            SharedPreferences pre = getSharedPreferences("httphead", Context.MODE_PRIVATE);
            String nickName = pre.getString("nickname", "");
            AdClosedRecord.getInstance(this).putString(nickName + "temp", "");
        } else {
            SharedPreferences pre = getSharedPreferences("httphead", Context.MODE_PRIVATE);
            String nickName = pre.getString("nickname", "");
            AdClosedRecord.getInstance(this).putString(nickName + "temp", paymentName);
        }
    }

    /**
     * Reads AdClosedRecord under the plain nickname from the httphead preferences. An empty result
     * sends showPaymentList and resolveDefaultPayment down their no-saved-choice paths.
     */
    private String getSavedPaymentId() {
        SharedPreferences pre = getSharedPreferences("httphead", Context.MODE_PRIVATE);
        String nickName = pre.getString("nickname", "");
        return AdClosedRecord.getInstance(this).getString(nickName);
    }

    /**
     * Binds views, reads the checkout from the intent extras and draws the gateway block.
     * showPaymentList must fill paymentListLayout before applyPresetPayment and
     * resolveDefaultPayment inspect its rows, and express selectors must be set before any price
     * work. The page itself is drawn by message 2, which runs refreshView after this method
     * returns. If reading the extras throws before that, the message is not sent.
     */
    @Override
    public void initPages() {
        // Made here, once the screen has a context: the handler opens the address database with it.
        addressHandler = new AddressHandler(this);
        // Index order is fixed: 0 any day, 1 weekdays only, 2 weekends and holidays only, matching
        // getReceiveTimeKey.
        receiveOptions = new String[]{"收货时间不限", "仅工作日收货", "仅双休与节假日收货"};

        balancePayText = (TextView) this.findViewById(R.id.cb_pay_balance_textview);

        scrollView = (ScrollView) findViewById(R.id.user_lay_sv);
        orderListView = (ListView) findViewById(R.id.order_listview);
        totalPriceText = (TextView) this.findViewById(R.id.total_price);
        //快递费用定义
        freightPriceText = (TextView) this.findViewById(R.id.freight_price);
        //账户余额
        accountBalanceText = (TextView) this.findViewById(R.id.account_balance);
        //应付总额
        payableTotalText = (TextView) findViewById(R.id.totaltotal_price);

        discountPriceText = (TextView) this.findViewById(R.id.pc_order_discount_price);
        promoCardText = (TextView) this.findViewById(R.id.promo_cardno);
        redpacketText = (TextView) this.findViewById(R.id.redpaket_amount_text);

        addressText = (TextView) findViewById(R.id.user_address);
        receiverNameText = (TextView) findViewById(R.id.user_name);
        receiverTelText = (TextView) findViewById(R.id.user_tel);
        idNumText = (TextView) findViewById(R.id.id_num);
        receiveTypeText = (TextView) findViewById(R.id.receive_type);


        userAddressLayout = (RelativeLayout) findViewById(R.id.user_address_layout);
        userAddressLayout.setOnClickListener(this);

        receiveLayout = (RelativeLayout) findViewById(R.id.receive_lay);
        receiveLayout.setOnClickListener(this);

        payLayout = (RelativeLayout) findViewById(R.id.pay_lay);
        payLayout.setOnClickListener(this);

        discountLayout = (RelativeLayout) findViewById(R.id.pc_order_discount_price_lay);

        submitOrderText = (TextView) findViewById(R.id.submit_order);
        submitOrderText.setOnClickListener(this);
        submitButton = (UnableQuickClickButton) findViewById(R.id.gosubmit_order);
        submitButton.setOnClickListener(this);
        backText = (TextView) findViewById(R.id.goback);
        backText.setOnClickListener(this);
        submitOrderText.setFocusable(true);
        submitOrderText.setFocusableInTouchMode(true);
        submitOrderText.requestFocus();

        bindPaymentViews();

        userInfoLayout = (LinearLayout) findViewById(R.id.userinfo_lay);
        // Hidden until refreshPaymentState first runs and decides whether a gateway is needed at
        // all.
        userInfoLayout.setVisibility(View.INVISIBLE);

        balanceLayout = (LinearLayout) findViewById(R.id.balance_lay);
        balanceLayout.setOnClickListener(this);
        balanceCheckBox = (CheckBox) findViewById(R.id.cb_pay_Balance);

        payTotalText = (TextView) findViewById(R.id.tv_PayTotoalPrice);

        payStyleLayout = (RelativeLayout) findViewById(R.id.rl_paystyle);
        payStyleLayout.setOnClickListener(this);

        payStyleText = (TextView) findViewById(R.id.tv_paystyletxt);

        codIconText = (TextView) this.findViewById(R.id.tv_codpayimg);
        codIconText.setVisibility(View.GONE);

        notifyMobileEdit = (EditText) this.findViewById(R.id.tv_notify_mobile);

        // The hint is 11dp (AbsoluteSizeSpan with dip true) and grey #999999 over its whole
        // length. Wrapping it in SpannedString hands setHint an immutable copy.
        SpannableString hint = new SpannableString("填写尾款提醒手机号");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(11, true);
        hint.setSpan(sizeSpan, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        hint.setSpan(colorSpan, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        notifyMobileEdit.setHint(new SpannedString(hint));

        notifyMobileEdit.addTextChangedListener(new NotifyMobileTextWatcher(this));

        notifyMobileEdit.setOnFocusChangeListener(new NotifyMobileFocusListener(this));

        notifyMobileLayout = (RelativeLayout) this.findViewById(R.id.rl_notify_mobile);


        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                shareContent = b.getString("shareContent");
                shareImageUrl = b.getString("shareImageUrl");
                shareUrl = b.getString("share_url");
                cartSummary = (ShopCarSubmitHandler.CartSummary) b.getSerializable("cartSummary");
                address = (Adds) b.getSerializable("addressObj");
                cartOrders = (List<CartOrder>) b.getSerializable("carList_submit");
                isMyOrder = b.getBoolean("isMyOrder");
                orderId = b.getString("orderId");
                isPreSell = b.getBoolean("isPreSell", false);

                // Only presale orders show the reminder mobile row.
                if (isPreSell) {
                    notifyMobileLayout.setVisibility(View.VISIBLE);
                } else {
                    notifyMobileLayout.setVisibility(View.GONE);
                }

                try {
                    // Keeps just the AlipayGlobalMobileWap gateways from the extras. A missing
                    // list makes the loop throw, which this catch absorbs, leaving gatewayList
                    // empty so showPaymentList later hides the block.
                    List<PaymentGateWayInfo> paymentList = (List<PaymentGateWayInfo>) b.getSerializable("paymentGateWayInfoList");
                    for (PaymentGateWayInfo payment : paymentList) {
                        if (payment.getId().equals(GlobalPayment.AlipayGlobalMobileWap.getText())) {
                            gatewayList.add(payment);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                logisticMessage = b.getString("logisticMessage");
                // assignDefaultExpress fills only blank selectors from the shipping type.
                // applyExpressDefaults then overwrites them for orders that carry an itemCODList,
                // so the latter wins where both apply.
                assignDefaultExpress(cartSummary, cartOrders);
                loadReceiveIndex();

                applyExpressDefaults();
                String savedPaymentId = getSavedPaymentId();
                showPaymentList(gatewayList, savedPaymentId, false);
                applyPresetPayment();
                selectedPayment = resolveDefaultPayment();
                showPaymentLabel(selectedPayment);

                // With no summary in the extras, the balance parse fails, the balance counts as
                // zero and the balance row stays hidden. Message 2 then draws the rest of the
                // page.
                updateBalanceRow();
                uiHandler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            Logger.getInstance().error("submit get bundle error ", "exception!!");
        }

        //设置点击表
        eagleEyeCrrentPage = "global_pay_center";

        // Presale pages add sell_form=presale to the page attributes before the page view is
        // tracked.
        if (isPreSell) {
            eagleEyeCrrentPageAttri += "&sell_form=presale";
        }
        EventTracker.trackPage(eagleEyeCrrentPage, eagleEyeFromPage, eagleEyeFromType, eagleEyeFromId, System.currentTimeMillis(), eagleEyeCrrentPageAttri, eagleEyeFromPageAttri);

    }


    /**
     * Returns the confirm_id extra used for presale confirmations. A missing intent or an empty
     * value shows a product-state toast and yields "", which loadConfirmation still sends.
     */
    final String getConfirmId() {
        String confirmId = "";
        Intent intent = getIntent();
        if (intent != null) {
            confirmId = intent.getStringExtra("confirm_id");
            if (TextUtils.isEmpty(confirmId)) {
                showToastMsg("产品状态异常");
                confirmId = "";
            }
        } else {
            showToastMsg("产品状态异常");
        }
        return confirmId;
    }

    /**
     * Finds the gateway rows and buttons and gives each one paymentClickListener. It registers six
     * rows in paymentLayoutMap by gateway id, uses the same id as each row's tag, and adds
     * ListAll. The global client row and the global weixin row get the listener but no tag or map
     * entry.
     */
    private void bindPaymentViews() {
        paymentListLayout = (LinearLayout) this.findViewById(R.id.payment_layout);

        alipayMspLayout = (LinearLayout) this.findViewById(R.id.msp_alipay_layout);
        alipayMspLayout.setOnClickListener(paymentClickListener);
        alipayMspButton = (TextView) this.findViewById(R.id.msp_payment_alipay_btn);
        alipayMspButton.setOnClickListener(paymentClickListener);

        alipayGlobalButton = (TextView) this.findViewById(R.id.payment_aliglobal_btn);
        alipayGlobalButton.setOnClickListener(paymentClickListener);

        codLayout = (LinearLayout) this.findViewById(R.id.payment_cod_layout);
        codLayout.setOnClickListener(paymentClickListener);
        tenpayLayout = (LinearLayout) this.findViewById(R.id.payment_tencentpay_layout);
        tenpayLayout.setOnClickListener(paymentClickListener);
        alipayWebLayout = (LinearLayout) this.findViewById(R.id.payment_alipay_web_layout);
        alipayWebLayout.setOnClickListener(paymentClickListener);
        alipayClientLayout = (LinearLayout) this.findViewById(R.id.payment_alipay_client_layout);
        alipayClientLayout.setOnClickListener(paymentClickListener);
        alipayGlobalClientLayout = (LinearLayout) this.findViewById(R.id.payment_alipay_global_client_layout);
        alipayGlobalClientLayout.setOnClickListener(paymentClickListener);

        weixinLayout = (LinearLayout) this.findViewById(R.id.payment_weixin_layout);
        weixinLayout.setOnClickListener(paymentClickListener);
        globalWeixinLayout = (LinearLayout) this.findViewById(R.id.payment_global_weixin_layout);
        globalWeixinLayout.setOnClickListener(paymentClickListener);
        listAllLayout = (LinearLayout) this.findViewById(R.id.payment_listall_layout);
        findViewById(R.id.payment_listall_layout_ll).setOnClickListener(paymentClickListener);
        listAllLayout.setOnClickListener(paymentClickListener);

        codButton = (TextView) this.findViewById(R.id.payment_cod_btn);
        codButton.setOnClickListener(paymentClickListener);
        tenpayButton = (TextView) this.findViewById(R.id.payment_tencentpay_btn);
        tenpayButton.setOnClickListener(paymentClickListener);
        alipayWebButton = (TextView) this.findViewById(R.id.payment_alipay_web_btn);
        alipayWebButton.setOnClickListener(paymentClickListener);
        alipayClientButton = (TextView) this.findViewById(R.id.payment_alipay_client_btn);
        alipayClientButton.setOnClickListener(paymentClickListener);
        alipayMspButton = (TextView) this.findViewById(R.id.msp_payment_alipay_btn);
        alipayMspButton.setOnClickListener(paymentClickListener);
        weixinButton = (TextView) this.findViewById(R.id.payment_weixin_btn);
        weixinButton.setOnClickListener(paymentClickListener);

        paymentLayoutMap.put(GlobalPayment.GlobalCOD.getText(), codLayout);
        paymentLayoutMap.put(GlobalPayment.GlobalAlipayMobileQuick.getText(), alipayMspLayout);
        paymentLayoutMap.put(GlobalPayment.AlipayGlobalMobileWap.getText(), alipayWebLayout);
        paymentLayoutMap.put(GlobalPayment.GlobalAlipayMobileApp.getText(), alipayClientLayout);
        paymentLayoutMap.put(GlobalPayment.GlobalTenpayWeixinMobile.getText(), weixinLayout);
        paymentLayoutMap.put(GlobalPayment.GlobalUnionpayMobileApp.getText(), tenpayLayout);
        paymentLayoutMap.put("ListAll", listAllLayout);
        // The tag is how PaymentClickListener and resolveDefaultPayment turn a tapped or restored
        // row back into a GlobalPayment. The unionpay id is attached to the tenpay row.
        codLayout.setTag(GlobalPayment.GlobalCOD.getText());
        alipayMspLayout.setTag(GlobalPayment.GlobalAlipayMobileQuick.getText());
        alipayWebLayout.setTag(GlobalPayment.AlipayGlobalMobileWap.getText());
        alipayClientLayout.setTag(GlobalPayment.GlobalAlipayMobileApp.getText());
        weixinLayout.setTag(GlobalPayment.GlobalTenpayWeixinMobile.getText());
        tenpayLayout.setTag(GlobalPayment.GlobalUnionpayMobileApp.getText());

        logisticText = (TextView) this.findViewById(R.id.logistic_message_tv);
    }

    /**
     * Selects exactly one of the seven gateway buttons to match the gateway. The default case,
     * reached by NONE and GlobalBalance among others, selects the alipay client button. A null
     * gateway leaves the buttons as they are.
     */
    private void highlightPayment(GlobalPayment payment) {
        if (payment != null) {
            switch (payment) {
                case GlobalCOD:
                    codButton.setSelected(true);
                    tenpayButton.setSelected(false);
                    alipayWebButton.setSelected(false);
                    alipayClientButton.setSelected(false);
                    weixinButton.setSelected(false);
                    alipayMspButton.setSelected(false);
                    alipayGlobalButton.setSelected(false);
                    break;
                case GlobalUnionpayMobileApp:
                    codButton.setSelected(false);
                    tenpayButton.setSelected(true);
                    alipayWebButton.setSelected(false);
                    alipayClientButton.setSelected(false);
                    weixinButton.setSelected(false);
                    alipayMspButton.setSelected(false);
                    alipayGlobalButton.setSelected(false);
                    break;
                case AlipayGlobalMobileWap:
                    codButton.setSelected(false);
                    tenpayButton.setSelected(false);
                    alipayWebButton.setSelected(true);
                    alipayClientButton.setSelected(false);
                    weixinButton.setSelected(false);
                    alipayMspButton.setSelected(false);
                    alipayGlobalButton.setSelected(false);
                    break;
                case GlobalAlipayMobileApp:
                    codButton.setSelected(false);
                    tenpayButton.setSelected(false);
                    alipayWebButton.setSelected(false);
                    alipayClientButton.setSelected(true);
                    weixinButton.setSelected(false);
                    alipayMspButton.setSelected(false);
                    alipayGlobalButton.setSelected(false);
                    break;
                case GlobalTenpayWeixinMobile:
                    codButton.setSelected(false);
                    tenpayButton.setSelected(false);
                    alipayWebButton.setSelected(false);
                    alipayClientButton.setSelected(false);
                    weixinButton.setSelected(true);
                    alipayMspButton.setSelected(false);
                    alipayGlobalButton.setSelected(false);
                    break;
                case GlobalAlipayMobileQuick:
                    codButton.setSelected(false);
                    tenpayButton.setSelected(false);
                    alipayWebButton.setSelected(false);
                    alipayClientButton.setSelected(false);
                    weixinButton.setSelected(false);
                    alipayMspButton.setSelected(true);
                    alipayGlobalButton.setSelected(false);
                    break;
                default:
                    codButton.setSelected(false);
                    tenpayButton.setSelected(false);
                    alipayWebButton.setSelected(false);
                    alipayClientButton.setSelected(true);
                    weixinButton.setSelected(false);
                    alipayMspButton.setSelected(false);
                    alipayGlobalButton.setSelected(false);
                    break;
            }
        }
    }

    /**
     * Sizes a ListView inside the ScrollView so it shows all its rows at once. Each row is built
     * from the adapter and measured unconstrained, one 13.3dp spacer height is added per row and
     * one is removed, and dividers go between rows. Three 100px rows with a 40px spacer and 1px
     * dividers give 3×140 − 40 + 2 = 382px.
     */
    private void fitListHeight(ListView listItemStyle, DisplayMetrics outMetrics) {

        if (listItemStyle.getAdapter() != null) {
            ListAdapter adapter = listItemStyle.getAdapter();
            if (adapter != null) {
                int height = 0;

                //设置listview起始间隔大小
                View vSpace = new View(this);
                vSpace.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtils.dipToPx(this, 13.3F)));
                vSpace.measure(0, 0);
                int vSpaceh = vSpace.getMeasuredHeight();

                for (int i = 0; i < adapter.getCount(); i++) {
                    View listItem = adapter.getView(i, null, listItemStyle);
                    listItem.measure(0, 0); // 计算子项View 的宽高
                    height += listItem.getMeasuredHeight() + vSpaceh; // 统计所有子项的总高度
                }
                //最后一个间隔不需要
                height = height - vSpaceh;
                ViewGroup.LayoutParams params = listItemStyle.getLayoutParams();
                params.height = height + (listItemStyle.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
                listItemStyle.setLayoutParams(params);
            }
        }
    }


    /**
     * Redraws the page from the current fields: settles the gateway, recomputes prices, fills the
     * summary and balance row, and rebuilds the order adapter. Passing true also redraws the
     * address and reloads the confirmation. A call with no arguments gets an empty array, not
     * null, so it only redraws.
     */
    private void refreshView(Boolean... args) {

        showProgressDialog();

        if (shareUrl == null) {
            shareUrl = "";
        }
        if (shareExtra == null) {
            shareExtra = "";
        }

        // The share text is rebuilt on each redraw from shareUrl and shareExtra, so both are
        // defaulted to "" first to keep the word null out of it.
        shareContent = "刚刚又在 @示例商城 败家啦！100%正品化妆品，拆封了30天都可以退货，贴心更放心~今天主推： " + shareUrl + shareExtra;

        // refreshPaymentState runs first because it can change selectedPayment, and
        // calculateSummary uses that gateway's text to tell COD from the rest.
        refreshPaymentState();
        calculateSummary(cartSummary, cartOrders, selectedPayment.getText());

        fillSummary();
        updateBalanceRow();

        // receiveIndex must be 0 to 2 here; any other stored value throws on the array index.
        receiveTypeText.setText(receiveOptions[receiveIndex]);
        if (args == null || args.length > 0 && args[0]) {
            showAddress(address);
            loadConfirmation(true);

            if (scrollView != null) {
                scrollView.scrollTo(0, 0);
            }
        }

        // A new adapter is built on each call so it sees replaced cartOrders, address and summary
        // objects; fitListHeight then resizes the list for the new rows.
        orderAdapter = new PayCenterOrderAdapter(this, cartOrders, address, cartSummary, promoBound);

        orderAdapter.setPreSell(isPreSell);

        orderListView.setAdapter(orderAdapter);
        fitListHeight(orderListView, metrics);


        if (logisticMessage != null && !TextUtils.isEmpty(logisticMessage)) {
            logisticText.setVisibility(View.GONE);
        } else {
            logisticText.setVisibility(View.GONE);
        }

        cancelProgressDialog();
    }


    /**
     * Writes the summary strings into the price views. Each value is written only when non-empty,
     * so an empty field leaves the previous text in place. The discount row is hidden for an empty
     * or "0" value. The pay total shows the deposit for presale and total_amount otherwise, and is
     * written only when payment_total_amount is present.
     */
    final void fillSummary() {
        if (cartSummary != null) {

            String totalPrice = "0";
            if (cartSummary.total_items_amount != null
                    && !"".equals(cartSummary.total_items_amount)) {
                totalPrice = cartSummary.total_items_amount;
                totalPriceText.setText(formatPriceWithY(totalPrice));

            }

            String freightPrice = "0";
            double freightPriceDouble = 0.0;
            //快递费用
            if (cartSummary.total_delivery_fee != null
                    && !"".equals(cartSummary.total_delivery_fee)) {
                // With a reduction, the shown fee is the fee minus the reduction, followed by a
                // note of the reduction. For example, fee "20" and reduction "5" show the
                // formatted 15.0 and then the formatted 5 in brackets. A parse failure leaves the
                // fee at 0.0.
                if (cartSummary.delivery_fee_reduction != null
                        && !"".equals(cartSummary.delivery_fee_reduction) && !"0".equals(cartSummary.delivery_fee_reduction)) {

                    try {
                        freightPriceDouble = PriceUtils.parseDouble(cartSummary.total_delivery_fee) - PriceUtils.parseDouble(cartSummary.delivery_fee_reduction);
                    } catch (Exception e) {}
                    String freightPricestringFormat = formatPriceWithY(freightPriceDouble + "");
                    freightPrice = freightPricestringFormat + "(已减免" + formatPriceWithY(cartSummary.delivery_fee_reduction) + ")";
                } else {
                    try {
                        freightPriceDouble = PriceUtils.parseDouble(cartSummary.total_delivery_fee);
                    } catch (Exception e) {}
                    String freightPricestringFormat = formatPriceWithY(freightPriceDouble + "");
                    freightPrice = freightPricestringFormat;
                }
                freightPriceText.setText(freightPrice);
            } else {
                freightPriceText.setText("");
            }

            String accountBalance = "0";
            if (cartSummary.balance != null
                    && !"".equals(cartSummary.balance)) {
                accountBalance = cartSummary.balance;
                accountBalanceText.setText(formatPriceWithY(accountBalance));
            }

            String promoCard = "0";
            if (cartSummary.total_promo_card_effect_params != null
                    && !"".equals(cartSummary.total_promo_card_effect_params)) {
                promoCard = cartSummary.total_promo_card_effect_params;
                promoCardText.setText(formatPriceWithY(promoCard));
            }

            if (!TextUtils.isEmpty(cartSummary.total_red_envelope_effect_params)) {
                redpacketText.setText(formatPriceWithY(cartSummary.total_red_envelope_effect_params));
            }

            String discountPrice = "0";
            if (cartSummary.order_discount_price != null
                    && !"".equals(cartSummary.order_discount_price) && !"0".equals(cartSummary.order_discount_price)) {
                discountPrice = cartSummary.order_discount_price;
                discountLayout.setVisibility(View.VISIBLE);
                discountPriceText.setText(formatPriceWithY(discountPrice));
            } else {
                discountLayout.setVisibility(View.GONE);
            }
            String paymentPrice = "0";
            if (cartSummary.payment_total_amount != null
                    && !"".equals(cartSummary.payment_total_amount)) {
                paymentPrice = cartSummary.payment_total_amount;
                payableTotalText.setText(formatPriceWithY(paymentPrice));

                if (isPreSell) {
                    paymentPrice = cartSummary.total_deposit_amount;
                    payTotalText.setText(formatPriceWithY(paymentPrice));
                } else {
                    paymentPrice = cartSummary.total_amount;
                    payTotalText.setText(formatPriceWithY(paymentPrice));
                }

            }

        }
    }

    /**
     * Shows the balance row when the balance is at least 0.01 and words it by whether the balance
     * covers the amount due: the deposit for presale, total_amount otherwise. The shortfall is
     * computed in whole cents: due 120.50 and balance 100 give 12050 − 10000 = 2050 cents, shown
     * as 20.5. A visible row also starts a bind-info query without a dialog.
     */
    private void updateBalanceRow() {
        double balance = 0.0;

        try {
            balance = PriceUtils.parseDouble(cartSummary.balance);
        } catch (Exception e) {}

        // A missing or unparsable balance counts as 0.0 and hides the row.
        if (balance < 0.01) {
            balanceLayout.setVisibility(View.GONE);
        } else {
            balanceLayout.setVisibility(View.VISIBLE);

            if (isPreSell) {
                if (!isAmountCovered(cartSummary.total_deposit_amount, cartSummary.balance)) {
                    Double balanceExceed = 0.0;

                    try {
                        balanceExceed = (Math.round(Double.parseDouble(cartSummary.total_deposit_amount) * 100) - Math.round(PriceUtils.parseDouble(cartSummary.balance.length() > 0 ? cartSummary.balance : "0") * 100)) * 1.0 / 100;
                    } catch (Exception e) {

                    }

                    String nextPayPart = "使用余额支付 ￥" + cartSummary.balance + " ，剩余 ￥" + balanceExceed + " 用下列方式支付";
                    balancePayText.setText(nextPayPart);
                } else {
                    String nextPayPart = "使用示例跨境店余额支付全部 ￥" + cartSummary.total_amount;
                    SpannableStringBuilder style = new SpannableStringBuilder(nextPayPart);
                    // Colours characters 2 to 6 of the text with a colour resource.
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jumeifen)), 2, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    balancePayText.setText(style);
                }

            } else {
                if (!isAmountCovered(cartSummary.total_amount, cartSummary.balance)) {

                    Double balanceExceed = 0.0;

                    try {
                        balanceExceed = (Math.round(PriceUtils.parseDouble(cartSummary.total_amount) * 100) - Math.round(PriceUtils.parseDouble(cartSummary.balance.length() > 0 ? cartSummary.balance : "0") * 100)) * 1.0 / 100;

                    } catch (Exception e) {

                    }

                    String nextPayPart = "使用示例跨境店余额支付 ￥" + cartSummary.balance + " ，剩余 ￥" + balanceExceed + " 用下列方式支付";

                    SpannableStringBuilder style = new SpannableStringBuilder(nextPayPart);
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jumeifen)), 2, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    balancePayText.setText(style);

                    String plainPayPart = "使用余额支付 ￥" + cartSummary.balance + " ，剩余 ￥" + balanceExceed + " 用下列方式支付";
                    balancePayText.setText(plainPayPart);

                } else {

                    String nextPayPart = "使用示例跨境店余额支付全部 ￥" + cartSummary.total_amount;
                    SpannableStringBuilder style = new SpannableStringBuilder(nextPayPart);
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jumeifen)), 2, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    balancePayText.setText(style);
                }
            }

            // Unless a 701 check is pending, the answer only refreshes bindinfoHandler.
            queryBindInfo(false);

        }
    }

    /**
     * Asks for the user's bind info into bindinfoHandler. On success BindInfoQueryCallback ends
     * the dialog and calls verifyMobile; on failure it toasts. Without network it shows the
     * network error instead. activityContext must already be set, which onCreate does.
     */
    public void queryBindInfo(Boolean showProgress) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            if (showProgress) {
                showProgressDialog("正在查询用户绑定信息，请稍候...");
            }
            ApiClient.requestBindInfos(this, bindinfoHandler, new BindInfoQueryCallback(this, activityContext));
        }
    }


    /**
     * Decides which gateways apply and which one is selected. With the balance on, a balance that
     * covers the amount due selects GlobalBalance and hides the gateway block; otherwise COD is
     * hidden. With the balance off, COD is shown only for a cart that allows it. In the
     * non-covered cases, a selection of NONE, COD or GlobalBalance is replaced by
     * resolveDefaultPayment, and any other choice is kept.
     */
    private void refreshPaymentState() {

        // The checkbox follows the summary flag; the balance row's click flips the flag, not the
        // checkbox.
        balanceCheckBox.setChecked(cartSummary.isPayBalanceChecked);
        userInfoLayout.setVisibility(View.VISIBLE);
        //如果开启余额支付
        if (cartSummary.isPayBalanceChecked) {
            if (isPreSell) {
                if (!isAmountCovered(cartSummary.total_deposit_amount, cartSummary.balance)) {
                    codLayout.setVisibility(View.GONE);
                    if (selectedPayment == GlobalPayment.NONE || selectedPayment == GlobalPayment.GlobalCOD || selectedPayment == GlobalPayment.GlobalBalance) {
                        selectedPayment = resolveDefaultPayment();
                    }
                } else {
                    selectedPayment = GlobalPayment.GlobalBalance;
                    // A hidden gateway block also means dispatchPayment will not save the choice,
                    // since it checks this layout's visibility.
                    userInfoLayout.setVisibility(View.GONE);
                }
            } else {
                if (!isAmountCovered(cartSummary.total_amount, cartSummary.balance)) {
                    codLayout.setVisibility(View.GONE);
                    if (selectedPayment == GlobalPayment.NONE || selectedPayment == GlobalPayment.GlobalCOD || selectedPayment == GlobalPayment.GlobalBalance) {
                        selectedPayment = resolveDefaultPayment();
                    }
                } else {
                    selectedPayment = GlobalPayment.GlobalBalance;
                    userInfoLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // COD needs all three: show_cod "1" with only product or product_single orders,
            // non-empty address text, and no order on EMS.
            if (isAllProductType() && hasCodAddress() && isNotEmsOnly()) {
                codLayout.setVisibility(View.VISIBLE);
                if (selectedPayment == GlobalPayment.NONE || selectedPayment == GlobalPayment.GlobalCOD || selectedPayment == GlobalPayment.GlobalBalance) {
                    selectedPayment = resolveDefaultPayment();
                }
                // Recomputed here because the selection may have just become COD, which sets
                // payment_total_amount to the full total.
                calculateSummary(cartSummary, cartOrders, selectedPayment.getText());

            } else {
                codLayout.setVisibility(View.GONE);
                if (selectedPayment == GlobalPayment.NONE || selectedPayment == GlobalPayment.GlobalCOD || selectedPayment == GlobalPayment.GlobalBalance) {
                    selectedPayment = resolveDefaultPayment();
                }
            }
        }

        showPaymentLabel(selectedPayment);
    }

    /**
     * Highlights the selected button and writes the gateway's name into the pay-style label,
     * preferring the server name and falling back to a built-in label. The highlight uses the
     * selectedPayment field while the text uses the argument, so callers pass the current
     * selection. A null argument throws in the switch. This method makes the COD icon visible and
     * does not hide it again.
     */
    private void showPaymentLabel(GlobalPayment payment) {
        highlightPayment(selectedPayment);
        String paymentName = paymentNameMap.get(payment);
        switch (payment) {
            case GlobalCOD:
                codIconText.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(paymentName)) {
                    paymentName = "货到付款";
                }
                break;
            case GlobalUnionpayMobileApp:
                if (TextUtils.isEmpty(paymentName)) {
                    paymentName = "银行卡一键支付";
                }
                break;
            case AlipayGlobalMobileWap:
                if (TextUtils.isEmpty(paymentName)) {
                    paymentName = "支付宝网页支付";
                }
                break;
            case GlobalAlipayMobileApp:
                if (TextUtils.isEmpty(paymentName)) {
                    paymentName = "支付宝客户端支付";
                }
                break;
            case GlobalTenpayWeixinMobile:
                if (TextUtils.isEmpty(paymentName)) {
                    paymentName = "微信客户端支付";
                }
                break;
            case GlobalAlipayMobileQuick:
                if (TextUtils.isEmpty(paymentName)) {
                    paymentName = "海淘支付宝快捷支付";
                }
                break;
            case GlobalBalance:
                if (TextUtils.isEmpty(paymentName)) {
                    paymentName = "余额全额支付";
                }
                break;
            // NONE keeps the server name or null, and null leaves the label empty.
            default:
                break;
        }
        payStyleText.setText(paymentName);

    }

    /**
     * True when both strings are non-empty and the amount is at most the balance: "99.9" against
     * "100" is covered, "100.01" is not. Null, empty or unparsable input gives false, so an
     * unknown amount counts as not covered.
     */
    private Boolean isAmountCovered(String amount, String balance) {
        boolean isCovered = false;

        try {
            if (amount != null && !"".equals(amount)
                    && balance != null && !"".equals(balance)) {
                if (PriceUtils.parseDouble(amount.length() > 0 ? amount : "0") <= PriceUtils.parseDouble(balance)) {
                    isCovered = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isCovered;
    }

    /**
     * True when show_cod is "1" after trimming and every order's shipping_system_type is product
     * or product_single, ignoring case. A null or empty order list, or a single order of another
     * type, gives false.
     */
    private Boolean isAllProductType() {
        boolean isAllCod = false;
        if (cartSummary.show_cod != null
                && "1".equals(cartSummary.show_cod.trim())
                && cartOrders != null
                && cartOrders.size() > 0) {
            isAllCod = true;
            for (int i = 0; i < cartOrders.size(); i++) {
                CartOrder order = new CartOrder();
                order = cartOrders.get(i);
                if (order.shipping_system_type != null
                        && !"".equals(order.shipping_system_type)
                        && ("product".equalsIgnoreCase(order.shipping_system_type) || "product_single".equalsIgnoreCase(order.shipping_system_type))) {

                } else {
                    isAllCod = false;
                    break;
                }

            }
        }
        return isAllCod;
    }

    /**
     * True when the address has non-empty text. The address itself must be non-null or this
     * throws.
     */
    private Boolean hasCodAddress() {
        boolean hasCodAddress = false;
        if (address.address != null
                && !"".equals(address.address)) {
            hasCodAddress = true;
        }
        return hasCodAddress;
    }

    /**
     * False as soon as any order's express is EMS. True when there is at least one order and none
     * is on EMS. A null or empty list gives false, and other selectors leave the running value
     * unchanged.
     */
    private Boolean isNotEmsOnly() {
        boolean isNotEmsOnly = false;
        if (cartOrders != null &&
                cartOrders.size() > 0) {
            isNotEmsOnly = true;
            for (int i = 0; i < cartOrders.size(); i++) {
                CartOrder order = new CartOrder();
                order = cartOrders.get(i);
                if (order.express_selector != null
                        && !"".equals(order.express_selector)
                        && "Express".equalsIgnoreCase(order.express_selector)) {
                    isNotEmsOnly = true;
                } else if ("EMS".equalsIgnoreCase(order.express_selector)) {
                    isNotEmsOnly = false;
                    break;
                } else if ("SfExpress".equalsIgnoreCase(order.express_selector)) {
                    isNotEmsOnly = true;
                }
            }
        }
        return isNotEmsOnly;
    }


    /**
     * Requests a fresh confirmation and lets ConfirmationCallback replace the orders, the summary
     * and possibly the address. Without an address id it opens the address flow instead. The
     * endpoint is global/confirmation.json, the presale one when isPreSell, and
     * cart/direct_confirmation.json for a direct pay, which replaces all parameters with just
     * items. args reach refreshView unchanged.
     */
    private void loadConfirmation(Boolean... args) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {

            if (!hasAddressId(address)) {
                openAddressEditor(address);
            } else {

                showProgressDialog();
                String url = "global/confirmation.json";
                if (isPreSell) {
                    url = "cart/presale_confirmation.json";
                }

                Map<String, String> params = new HashMap<String, String>();
                if (isMyOrder) {
                    params.put("order_id", orderId);
                }
                if (isPreSell) {
                    params.put("confirm_id", getConfirmId());
                }
                // The express parameter is sent empty; the callback sets the express selectors
                // locally afterwards.
                params.put("express", "");
                if (address != null && !TextUtils.isEmpty(address.address_id)) {
                    params.put("address_id", address.address_id);
                }

                boolean is_direct_pay = getIntent().getBooleanExtra("is_direct_pay", false);
                if (is_direct_pay) {
                    url = "cart/direct_confirmation.json";
                    params.clear();
                    params.put("items", getIntent().getStringExtra("items"));
                }

                ApiClient.request(this, new ShopCarSubmitHandler(this), params, url, new ConfirmationCallback(this, url, args));
            }
        }
    }


    /**
     * Cancels an order's cash coupon. As onClickListener passes them, the first argument is the
     * coupon card number and the second the cart key. The runnable answers with message 8, 9 or 3.
     */
    private void startOrderLoading(String lock, String callerOrderId) {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgressDialog("正在加载，请稍候...");
            new Thread(new CancelPromoRunnable(this, lock, callerOrderId)).start();
        }
    }

    /**
     * Cancels an order's red envelope on a new thread; the first argument is the envelope card
     * number and the second the cart key. Unlike startOrderLoading it checks no network and shows
     * no dialog, because its caller does both.
     */
    private void startPaymentTask(String orderIdFromLock, String phone) {
        new CancelRedEnvelopeThread(this, orderIdFromLock, phone).start();
    }


    final void verifyMobileUnused() {
        if (uiHandler != null && this != null && isFinishing()) {
        }
    }

    /**
     * 0 maps to "" (no preference), 1 to "weekday" and 2 to "weekend"; the result is sent as
     * prefer_delivery_day.
     */
    private String getReceiveTimeKey() {
        return receiveIndex == 1 ? "weekday" : (receiveIndex == 2 ? "weekend" : "");
    }

    private String getPaymentText() {
        return selectedPayment.getText();
    }

    final String getPaymentCode() {
        return selectedPayment.getText();
    }

    /**
     * Guards against a second submission. submitPayment sets it, and SubmitOrderRunnable sets it
     * again. Handler messages 12, 701, 3, 9, 13 and 16 clear it, and so does onResume.
     */
    protected boolean submitting = false;

    /**
     * Checks run in this order: a running submission toasts and returns; a WeixinMobileApp gateway
     * without a supported WeChat app shows an update dialog; no network shows the error. Otherwise
     * SubmitOrderRunnable posts cart/pay.json on a new thread and answers through uiHandler.
     */
    private void submitPayment(String addressId, String receiveTime, String paymentType, Boolean cashPaymentFlag) {
        if (submitting) {
            ToastUtil.makeText(this, "订单提交中,请稍候...", Toast.LENGTH_SHORT).show();
            return;
        }

        if ("WeixinMobileApp".equals(paymentType) && !isWeixinSupported()) {
            alertDialog("该支付方式需下载微信v5.0或以上版本，请更新到最新版本或者选取其他支付方式");
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgressDialog("正在加载，请稍候...");
            submitting = true;
            new Thread(new SubmitOrderRunnable(this, addressId, receiveTime, paymentType, cashPaymentFlag)).start();
        }
    }


    /**
     * Runs on the main thread after message 12, with payOrderId set. It shares to Weibo and QQ
     * when the weibo flag and the account bindings allow, and saves the gateway only when the
     * gateway block is visible. It then starts the screen for selectedPayment and clears
     * KEY_SHOPCARTNUM in the user preferences. NONE starts nothing but still clears the count.
     */
    final void dispatchPayment() {
        PageTracker.getInstance().track(SdkConfig.trackPrefix + "pay");
        if (isWeiboBound()) {
            if (isBindSina(this)) {
                shareToSina();
            }

            if (isBindQQ(this)) {
                shareToQq();
            }
        }

        SharedPreferences settings = getSharedPreferences("user", Context.MODE_PRIVATE);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtra("isPreSell", isPreSell);
        if (isPreSell) {
            intent.putExtra("phase", "deposit");
        }


        String paymentName = getPaymentText();
        if (userInfoLayout.getVisibility() == View.VISIBLE) {
            savePaymentChoice(paymentName);
        }

        switch (selectedPayment) {
            case GlobalCOD:
                bundle.putSerializable("orderlist", (Serializable) orderPays);
                bundle.putString("order_id", payOrderId);
                bundle.putString("paytype", paymentName);
                intent.putExtras(bundle);
                intent.setClass(this, SubmitOrderSuccessActivity.class);
                // The COD and balance screens are started for result with 1122, and a 1100 answer
                // makes onActivityResult close this screen with 9900. The other gateway screens
                // are started without a result.
                startActivityForResult(intent, 1122);
                break;
            case GlobalUnionpayMobileApp:
                Intent mIntent = new Intent(this, TenpayPayActivity.class);
                mIntent.putExtra("is_global", true);
                mIntent.putExtra("order_id", payOrderId);
                startActivity(mIntent);
                break;
            case AlipayGlobalMobileWap:
                Intent wapIntent = new Intent(this, GlobalWapPayActivity.class);
                wapIntent.putExtra("is_global", true);
                wapIntent.putExtra("mIsPreSell", isPreSell);
                wapIntent.putExtra("order_id", payOrderId);
                wapIntent.putExtra("gateway", GlobalPayment.AlipayGlobalMobileWap.getText());

                if (gatewayList != null) {
                    wapIntent.putExtra("paymentGateWayInfoList", (Serializable) gatewayList);
                }
                startActivity(wapIntent);
                break;
            case GlobalAlipayMobileApp:
                Intent alipayIntent = new Intent(this, AliPayActivity.class);
                alipayIntent.putExtra("order_id", payOrderId);
                startActivity(alipayIntent);
                break;
            case GlobalTenpayWeixinMobile:
                Intent weixinIntent = new Intent(this, WeixinClientPayActivity.class);
                weixinIntent.putExtra("is_global", true);
                weixinIntent.putExtra("order_id", payOrderId);
                startActivity(weixinIntent);
                break;
            case GlobalBalance:
                EventTracker.onEventWithValue(this, "海淘结算中心", "支付成功", "支付方式", "余额支付");
                bundle.putString("order_id", payOrderId);
                bundle.putSerializable("paymentGateWayInfoList", (Serializable) gatewayList);
                intent.putExtras(bundle);
                intent.setClass(this, GlobalPaySatatusActivity.class);
                startActivityForResult(intent, 1122);
                break;
            default:
                break;
        }

        settings.edit().putInt("KEY_SHOPCARTNUM", 0).commit();
    }

    /**
     * Draws the address block. A null address only resets the address text to the placeholder and
     * leaves the name, phone and identity rows as they were. The mobile is shown masked, while the
     * reminder box gets it unmasked and enabled; without a mobile the box is disabled. The
     * identity row appears when the real-name flag is "1", showing either the masked number or a
     * prompt to verify.
     */
    private void showAddress(Adds initAddress) {

        if (initAddress != null) {
            String addr = "";
            if (initAddress.address != null
                    && !"".equals(initAddress.address)) {
                addr = initAddress.address;
                addressText.setText(addr);
            }
            String name = "";
            if (initAddress.receiver_name != null
                    && !"".equals(initAddress.receiver_name)
                    ) {
                name = "收货人：" + initAddress.receiver_name;
                receiverNameText.setText(name);
                receiverNameText.setVisibility(View.VISIBLE);
            } else {
                receiverNameText.setVisibility(View.GONE);
            }
            String mobile = "";
            if (initAddress.mobile != null
                    && !"".equals(initAddress.mobile)) {
                mobile = initAddress.mobile;
                mobile = DimenUtils.maskMobile(mobile);
                receiverTelText.setText(mobile);
                receiverTelText.setVisibility(View.VISIBLE);

                notifyMobileEdit.setText(initAddress.mobile);
                notifyMobileEdit.setEnabled(true);
            } else {
                receiverTelText.setVisibility(View.GONE);
                notifyMobileEdit.setEnabled(false);

            }
            //如果需要实名认证
            if (SdkConfig.realNameAuthFlag.equals("1")) {
                String idnum = "";
                if ((!TextUtils.isEmpty(initAddress.identity)) && SdkConfig.realNameAuthFlag.equals("1")) {
                    idnum = "身份证: " + DimenUtils.maskIdentity(initAddress.identity);
                } else {
                    idnum = "身份证: " + "请进行实名认证后结算";
                }

                idNumText.setText(idnum);
                idNumText.setVisibility(View.VISIBLE);
            } else {
                idNumText.setVisibility(View.GONE);
            }
        } else {
            addressText.setText("收货地址");
        }
    }

    private void shareToSina() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            new SinaShareThread(this).start();
        }
    }

    /**
     * Runs on SinaShareThread. It does nothing without a stored SINA_ACCESS_TOKEN. With an image
     * URL it uploads the picture with the text and logs the outcome; otherwise it posts the text
     * alone.
     */
    final void shareSinaMessage(String imgUrl, String content) {

        if (!TextUtils.isEmpty(PrefsHelper.getInstance(activityContext).getString("SINA_ACCESS_TOKEN", ""))) {

            if (!TextUtils.isEmpty(imgUrl)) {
                SinaWeiboUtil.getInstance(activityContext).uploadPics(content, imgUrl, "", "", new RequestListener() {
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
                SinaWeiboUtil.getInstance(activityContext).update(content, "", "");
            }
        }
    }

    /**
     * Runs QqWeiboPicUploader on a new thread when the network is up; without network nothing is
     * shared.
     */
    private void shareToQq() {

        if (NetworkUtils.isNetworkAvailable(this)) {
            new Thread(new QqWeiboPicUploader(this)).start();
        }
    }

    /**
     * True when an address exists with a non-empty address_id. The bottom submit button and
     * loadConfirmation use this to choose between sending the request and opening the address
     * flow.
     */
    private boolean hasAddressId(Adds address) {
        return !(address == null || TextUtils.isEmpty(address.address_id));
    }

    final void openAddressEditor(Adds address) {
        openWatchAddress(address);
    }

    /**
     * With no address or no id it only toasts that no address exists. Otherwise it toasts a
     * request to complete the address and opens WatchAddressActitvity for request code 1, passing
     * the address id and IncomeType "glb". A result of 200 with an address comes back through
     * onActivityResult.
     */
    public void openWatchAddress(Adds address) {

        if (address == null || TextUtils.isEmpty(address.address_id)) {
            showToastMsg("您尚未添加收货地址");
        } else {
            if (TextUtils.isEmpty(address.identity)) {
                showToastMsg("请完善地址信息");
            } else {
                showToastMsg("请完善地址信息");
            }

            Intent intent = new Intent(this, WatchAddressActitvity.class);
            Bundle bundle = new Bundle();
            bundle.putString("address_id", address.address_id);
            bundle.putString("IncomeType", "glb");
            bundle.putString("from", "paycenter");
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Dispatches taps by view id after the base class handles them. Order-level controls (express,
     * coupon, red envelope) carry their CartOrder in the view tag. Express changes are applied
     * locally without a server call. Coupon and envelope changes go to other screens or worker
     * threads and come back as results or handler messages.
     */
    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        int tag = v.getId();

        if (tag == R.id.goback) {
            finish();
        } else if (tag == R.id.gosubmit_order) {
            // A tap too soon after the last one only toasts. A slower tap submits when the address
            // has an id and otherwise opens the address flow; tracking is sent in both of those
            // cases.
            if (submitButton.isClickTooFast()) {
                showToastMsg("正在提交，不要心急哟");
            } else {

                if (hasAddressId(address)) {
                    submitPayment(address.address_id, getReceiveTimeKey(), getPaymentText(), cartSummary.isPayBalanceChecked);
                } else {
                    openAddressEditor(address);
                }

                EventTracker.trackClick("submit_orders", eagleEyeCrrentPage, System.currentTimeMillis(), "", "");
                EventTracker.onEventWithValue(this, "海淘结算中心", "海淘直邮提交订单按钮总点击量", "页面底端提交订单按钮");
                EventTracker.onCountEvent(this, "提交订单");
                if (isPreSell) {
                    EventTracker.onEventWithValue(this, "提交订单按钮点击数", "预售结算中心点击结算PV", "页面底端提交订单按钮");
                    EventTracker.onCountEvent(this, "预售结算中心点击结算PV（订金）");
                }
            }

        } else if (tag == R.id.submit_order) {
            // The top submit needs an address object and a summary; without them it asks the user
            // to choose an address.
            if (address != null && cartSummary != null) {
                submitPayment(address.address_id, getReceiveTimeKey(), getPaymentText(), cartSummary.isPayBalanceChecked);
                EventTracker.trackClick("global_submit_orders", eagleEyeCrrentPage, System.currentTimeMillis(), "", "");
                EventTracker.onEventWithValue(this, "海淘结算中心", "海淘直邮提交订单按钮总点击量", "点击右上角提交订单按钮");
                EventTracker.onCountEvent(this, "提交订单");
                if (isPreSell) {
                    EventTracker.onEventWithValue(this, "提交订单按钮点击数", "预售结算中心点击结算PV", "页面底端提交订单按钮");
                    EventTracker.onCountEvent(this, "预售结算中心点击结算PV（订金）");
                }
            } else {
                showToastMsg("请选择地址");
            }
        } else if (tag == R.id.user_address_layout) {
            if (!isMyOrder) {
                // A complete address (id, text and uid) opens the address list with the current
                // address; anything else opens the new-address form. Both use request code 3333,
                // whose results onActivityResult handles.
                if (address != null
                        && address.address_id != null
                        && address.address != null
                        && address.uid != null) {
                    Bundle openAddressbundle;
                    openAddressbundle = new Bundle();
                    openAddressbundle.putString("tag", "1");
                    openAddressbundle.putSerializable("addressObj", address);

                    openAddressbundle.putString("IncomeType", "glb");
                    intent = new Intent(GlobalPayCenterActivity.this, DeliveryAddressActivity.class);
                    intent.putExtra("pagetag", R.id.shopcar);
                    intent.putExtras(openAddressbundle);
                    startActivityForResult(intent, 3333);

                } else {
                    Bundle openAddressbundle;
                    openAddressbundle = new Bundle();
                    openAddressbundle.putString("tag", "1");
                    intent = new Intent(this, NewAddressActivity.class);
                    intent.putExtra("pagetag", R.id.shopcar);
                    intent.putExtra("IncomeType", "glb");
                    intent.putExtras(openAddressbundle);
                    startActivityForResult(intent, 3333);
                }
                EventTracker.onEvent(this, "海淘结算中心", "海淘点击收货地址");
            }
        } else if (tag == R.id.delivery_lay) {

        } else if (tag == R.id.receive_lay) {
            // The receive-time dialog is offered only for new orders, not when paying an existing
            // one.
            if (!isMyOrder) {
                showDeliveryDialog(receiveOptions, receiveIndex, receiveTypeText,
                        22, "请选择收货时间");

            }
        } else if (tag == R.id.pay_lay) {

        } else if (tag == R.id.pco_EXP) {
            EventTracker.onEventWithValue(this, "海淘结算中心", "快递选择", "快递");
            // The tapped order is matched by cart_key, so the copy inside cartOrders is the one
            // changed. Prices are then recalculated, gateways re-evaluated (EMS hides COD through
            // isNotEmsOnly) and the summary redrawn. The adapter is notified rather than rebuilt.
            selectedOrder = (CartOrder) v.getTag();
            if (selectedOrder != null && cartOrders != null && cartOrders.size() > 0) {
                for (int i = 0; i < cartOrders.size(); i++) {
                    CartOrder order = new CartOrder();
                    order = cartOrders.get(i);
                    if (order.cart_key != null && order.cart_key.equals(selectedOrder.cart_key)) {
                        cartOrders.get(i).express_selector = "Express";

                    }
                }


            }
            calculateSummary(cartSummary, cartOrders, getPaymentCode());
            refreshPaymentState();
            fillSummary();

            orderAdapter.notifyDataSetChanged();
        } else if (tag == R.id.pco_EMS) {
            EventTracker.onEventWithValue(this, "海淘结算中心", "快递选择", "EMS");
            selectedOrder = (CartOrder) v.getTag();
            if (selectedOrder != null
                    && cartOrders != null
                    && cartOrders.size() > 0) {
                for (int i = 0; i < cartOrders.size(); i++) {
                    CartOrder order = new CartOrder();
                    order = cartOrders.get(i);
                    if (order.cart_key != null
                            && order.cart_key.equals(selectedOrder.cart_key)) {
                        cartOrders.get(i).express_selector = "EMS";
                    }
                }
            }
            calculateSummary(cartSummary, cartOrders, getPaymentCode());
            refreshPaymentState();
            fillSummary();
            orderAdapter.notifyDataSetChanged();
        } else if (tag == R.id.pco_SF) {
            EventTracker.onEventWithValue(this, "海淘结算中心", "快递选择", "顺丰速运");
            selectedOrder = (CartOrder) v.getTag();
            if (selectedOrder != null
                    && cartOrders != null
                    && cartOrders.size() > 0) {
                for (int i = 0; i < cartOrders.size(); i++) {
                    CartOrder order = new CartOrder();
                    order = cartOrders.get(i);
                    if (order.cart_key != null
                            && order.cart_key.equals(selectedOrder.cart_key)) {
                        cartOrders.get(i).express_selector = "SfExpress";
                    }
                }
            }
            calculateSummary(cartSummary, cartOrders, getPaymentCode());
            refreshPaymentState();
            fillSummary();
            orderAdapter.notifyDataSetChanged();
        } else if (tag == R.id.pco_EXP10Y) {
            orderAdapter.notifyDataSetChanged();
        } else if (tag == R.id.pco_useBtn) {
            if (!isMyOrder) {
                // Opens the coupon chooser for this order's cart key with request code 4444. A
                // 6666 result with a card number sets promoBound and reloads, RESULT_OK reloads,
                // and other results change nothing.
                selectedOrder = (CartOrder) v.getTag();
                bundle.putString("cartKey", selectedOrder.cart_key);
                intent.putExtras(bundle);
                intent.setClass(GlobalPayCenterActivity.this, CashCouponActivity.class);
                intent.putExtra("use_cash_or_envelop", "useCash");
                intent.putExtra("cashType", "global");
                startActivityForResult(intent, 4444);
                EventTracker.onEvent(this, "海淘结算中心", "海淘点击使用现金券");

            }
        } else if (tag == R.id.pco_cash_lay || tag == R.id.pco_cancelBtn) {
            if (!isMyOrder) {
                selectedOrder = (CartOrder) v.getTag();
                // The coupon card number and cart key of the tapped order go to
                // CancelPromoRunnable.
                startOrderLoading(selectedOrder.promocard_card_no, selectedOrder.cart_key);
            }
        } else if (tag == R.id.use_redpaket_btn) {
            // Red-envelope chooser for the tapped order, request code 2014; RESULT_OK or 6666 then
            // reloads the confirmation.
            Intent intentTmp = new Intent(this, CashCouponActivity.class);
            selectedOrder = (CartOrder) v.getTag();
            intentTmp.putExtra("cartKey", selectedOrder.cart_key);
            intentTmp.putExtra("cashType", "global");
            intentTmp.putExtra("use_cash_or_envelop", "useEnvelope");
            startActivityForResult(intentTmp, 2014);

        } else if (tag == R.id.used_redpaket_layout || tag == R.id.cancel_redpaket_btn) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                NetworkUtils.showNetworkError(this);
            } else {
                showProgressDialog("正在加载，请稍候...");
                // The envelope card number and cart key of the tapped order; the reply arrives as
                // message 15, 16 or 3.
                CartOrder clickedOrder = (CartOrder) v.getTag();
                startPaymentTask(clickedOrder.redenvelope_card_no, clickedOrder.cart_key);
            }
        } else if (tag == R.id.rl_paystyle) {
            // Scrolls down by the scroll view's own height toward the gateway block.
            scrollView.scrollBy(0, scrollView.getMeasuredHeight());
        } else if (tag == R.id.balance_lay) {

            // The new flag is the opposite of the checkbox's current state, and
            // refreshPaymentState then copies the flag back into the checkbox. Here the gateway is
            // settled before calculateSummary, so the recalculation uses the gateway the balance
            // change picked.
            cartSummary.isPayBalanceChecked = !balanceCheckBox.isChecked() ? true : false;
            if (cartSummary.isPayBalanceChecked) {
                EventTracker.onEventWithValue(this, "海淘结算中心", "海淘余额支付的打开关闭", "打开");
            } else {
                EventTracker.onEventWithValue(this, "海淘结算中心", "海淘余额支付的打开关闭", "关闭");
            }
            refreshPaymentState();
            calculateSummary(cartSummary, cartOrders, getPaymentCode());
            fillSummary();
        }


    }

    //微信支付环境监测
    private boolean isWeixinSupported() {

        // Asks the WeChat SDK for the installed app's supported API level and compares it with a
        // fixed minimum; below it, submitPayment refuses the WeixinMobileApp gateway.
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig.weixinAppId);
        if (api.getWXAppSupportAPI() >= 0x22000001) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On success the bind info is in bindinfoHandler and verifyMobile picks the next screen; a
     * failure toasts the server's message, or a fixed text when there is none.
     */
    static final class BindInfoQueryCallback extends ApiCallback {
        private final GlobalPayCenterActivity activity;

        BindInfoQueryCallback(GlobalPayCenterActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            activity.cancelProgressDialog();
            activity.verifyMobile();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.cancelProgressDialog();
            activity.showToastMsg(!TextUtils.isEmpty(message) ? message : "查询用户绑定信息失败");
        }
    }

    /**
     * Acts only after a 701 answer set mobileVerified, and clears the flag first so a later
     * bind-info answer does nothing. A known uid plus a phone number longer than 10 characters
     * opens the verification screen with that number; otherwise the bind-mobile screen opens. Both
     * use request code 1000.
     */
    final void verifyMobile() {
        if (mobileVerified) {
            mobileVerified = false;
            if (bindinfoHandler.uid != null
                    && bindinfoHandler.uid.length() > 0
                    && bindinfoHandler.phone_number != null
                    && bindinfoHandler.phone_number.length() > 10) {
                Intent loginIntent = new Intent(this, GlobalPayVerifyActivity.class);
                loginIntent.putExtra("mobile", bindinfoHandler.phone_number);
                startActivityForResult(loginIntent, 1000);
            } else {
                Intent loginIntent = new Intent(this, GlobalPayBindMobileActivity.class);
                startActivityForResult(loginIntent, 1000);
            }
        }
    }


    /**
     * Single-choice dialog over optionArray. Picking an entry updates the target view, stores the
     * index under paycenter_receive_position (read back by loadReceiveIndex) and sets
     * receiveIndex. The positive button, labelled cancel, only dismisses.
     */
    private void showDeliveryDialog(final String[] optionArray, int initIndex, final TextView targetTextView, final int dirtyFlagId, String titleStr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleStr);
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setSingleChoiceItems(optionArray, initIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                targetTextView.setText(optionArray[which]);
                getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("paycenter_receive_position", which).commit();
                receiveIndex = which;

                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public int setLayoutId() {
        return R.layout.global_paycenter_order_layout;
    }

    @Override
    public int setModelId() {
        return R.id.shopcar;
    }

    @Override
    protected void onClickListener(int src) {

    }

    @Override
    protected void onDestroy() {
        // Set before the base call so that handler messages arriving later return early instead of
        // touching destroyed views.
        destroyed = true;
        super.onDestroy();
    }


    /**
     * Routes results from the screens this one starts, keyed by request and result code. The
     * address branches store the chosen address in the user preferences under Last_address_* keys,
     * or blank them when none came back. After most branches, a non-null address triggers
     * queryAddressDetail with bool, which is true only for 3333/3333 with data; true also reloads
     * the confirmation. A null address redraws the empty address block.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        boolean bool = false;
        // Result 1100 for request 2200 passes 8000 up to the caller and closes this screen.
        if (requestCode == 2200 && resultCode == 1100) {
            setResult(8000);
            finish();
        } else if (requestCode == 3333 && resultCode == 3333) {

            if (data != null) {
                Adds savedAddress = (Adds) data.getExtras().getSerializable("addressObj");
                if (savedAddress != null) {
                    // addressChanged stops the next confirmation response from replacing this
                    // choice with the server's address.
                    address = savedAddress;
                    addressChanged = true;

                    getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                            .putString("Last_address_id", address.address_id)
                            .putString("Last_address_uid", address.uid)
                            .putString("Last_address_receiver_name", address.receiver_name)
                            .putString("Last_address_addr", address.address)
                            .putString("Last_address_mobile", address.mobile)
                            .putString("Last_address_idNum", address.identity)
                            .putString("Last_address_phone", address.mobile)
                            .commit();

                    // Express selectors are reset to the itemCODList defaults before the follow-up
                    // load.
                    applyExpressDefaults();
                } else {

                    // No address came back: the block is cleared, the view scrolls to the top, and
                    // the stored last address is blanked.
                    address = null;
                    addressChanged = false;
                    showAddress(address);

                    if (scrollView != null) {
                        scrollView.scrollTo(0, 0);
                    }
                    getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                            .putString("Last_address_id", "")
                            .putString("Last_address_uid", "")
                            .putString("Last_address_receiver_name", "")
                            .putString("Last_address_addr", "")
                            .putString("Last_address_mobile", "")
                            .putString("Last_address_phone", "")
                            .commit();
                }
                bool = true;
            }

        } else if (requestCode == 3333 && resultCode == 4444) {
            // Request 3333 with result 4444 reloads the confirmation through message 10.
            uiHandler.sendEmptyMessage(10);
        } else if (requestCode == 3333 && resultCode == 6666) {
            if (data != null) {
                String bindNo = data.getExtras().getString("cardno");
                if (bindNo != null
                        && !"".equals(bindNo)) {
                    // A non-empty card number marks a coupon as bound and reloads; an empty one
                    // changes nothing.
                    promoBound = true;
                    uiHandler.sendEmptyMessage(10);
                }
            }
        } else if ((requestCode == 4444 && resultCode == 6666)) {
            if (data != null) {
                String bindNo = data.getExtras().getString("cardno");
                if (bindNo != null && !"".equals(bindNo)) {
                    promoBound = true;
                    uiHandler.sendEmptyMessage(10);
                }
            }//红包使用返回
        } else if ((requestCode == 2014 || requestCode == 4444)) {


            // This branch sees 4444 only with results other than 6666, because the branch above
            // takes that pair first.
            if (resultCode == Activity.RESULT_OK || resultCode == 6666) {
                showProgressDialog("正在加载，请稍候...");
                loadConfirmation();
            }

        } else if (requestCode == 1000) {
            // 1002 from the verification or binding screen resubmits with the current address and
            // settings, so address must be non-null here; other results reload the confirmation.
            if (1002 == resultCode) {
                submitPayment(address.address_id, getReceiveTimeKey(), getPaymentText(), cartSummary.isPayBalanceChecked);
            } else {
                uiHandler.sendEmptyMessage(10);
            }
        } else if (requestCode == 1122 && resultCode == 1100) {
            setResult(9900);
            finish();

        } else if (requestCode == 0) {
            // Request 0 carries Alipay's resultStatus. 9000 toasts paid, 8000 processing, 4000
            // failed, 6001 cancelled, 6002 network error, and anything else failed. Whatever the
            // status, the pay status screen then opens and this one finishes; null data returns
            // before any of that.
            if (data == null) {
                return;
            }
            String action = data.getAction();
            String resultStatus = data.getStringExtra("resultStatus");
            String memo = data.getStringExtra("memo");
            String result = data.getStringExtra("result");
            Log.d("Alipay", "action = [" + action + "], resultStatus = " + resultStatus + ", memo = [" + memo + "], result = [" + result + "]");
            if ("9000".equals(resultStatus)) {
                ToastUtil.makeText(this, "订单支付成功", Toast.LENGTH_SHORT).show();
            } else if ("8000".equals(resultStatus)) {
                ToastUtil.makeText(this, "正在处理中", Toast.LENGTH_SHORT).show();
            } else if ("4000".equals(resultStatus)) {
                ToastUtil.makeText(this, "订单支付失败", Toast.LENGTH_SHORT).show();
            } else if ("6001".equals(resultStatus)) {
                ToastUtil.makeText(this, "支付被取消", Toast.LENGTH_SHORT).show();
            } else if ("6002".equals(resultStatus)) {
                ToastUtil.makeText(this, "网络连接出错", Toast.LENGTH_SHORT).show();
            } else {
                ToastUtil.makeText(this, "订单支付失败", Toast.LENGTH_SHORT).show();
            }
            openPaymentStatus();
        } else if (requestCode == 1 && resultCode == 200 && data != null) {
            Adds savedAddress = (Adds) data.getExtras().getSerializable("addressObj");
            if (savedAddress != null) {
                address = savedAddress;
                addressChanged = true;
                getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                        .putString("Last_address_id", address.address_id)
                        .putString("Last_address_uid", address.uid)
                        .putString("Last_address_receiver_name", address.receiver_name)
                        .putString("Last_address_addr", address.address)
                        .putString("Last_address_mobile", address.mobile)
                        .putString("Last_address_phone", address.mobile)
                        .commit();

                applyExpressDefaults();
            } else {
                address = null;
                addressChanged = false;
                showAddress(address);

                if (scrollView != null) {
                    scrollView.scrollTo(0, 0);
                }
                getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                        .putString("Last_address_id", "")
                        .putString("Last_address_uid", "")
                        .putString("Last_address_receiver_name", "")
                        .putString("Last_address_addr", "")
                        .putString("Last_address_mobile", "")
                        .putString("Last_address_phone", "")
                        .commit();
            }

        } else {
            bool = false;
        }

        // A non-null address is loaded again from the server after the branches above; with bool
        // true that load also reloads the confirmation.
        if (address != null) {
            queryAddressDetail(address.address_id, bool);
        } else {
            showAddress(null);
        }

    }

    /**
     * For each order with an itemCODList, sets express_selector to the type of the first entry
     * flagged defaultFlag, or of the first entry when none is flagged. An order with an empty
     * itemCODList throws on get(0). Orders without the list keep their selector.
     */
    final void applyExpressDefaults() {
        CartOrder order = new CartOrder();
        if (cartOrders != null && cartOrders.size() > 0) {
            for (int i = 0; i < cartOrders.size(); i++) {
                order = cartOrders.get(i);
                if (order.itemCODList != null) {
                    boolean exp_found = false;

                    for (int j = 0; j < order.itemCODList.size(); j++) {

                        if (order.itemCODList.get(j).defaultFlag) {
                            cartOrders.get(i).express_selector = order.itemCODList.get(j).type;
                            exp_found = true;
                            break;
                        }
                    }
                    if (exp_found == false) {
                        cartOrders.get(i).express_selector = order.itemCODList.get(0).type;
                    }
                }
            }
        }

    }

    /**
     * Fills only orders whose express_selector is null or empty, based on shipping_system_type:
     * product gives Express, media gives EXP10Y, product_single gives SfExpress, and any other or
     * missing type gives Express. Orders that already have a selector are left alone.
     */
    private void assignDefaultExpress(CartSummary summary, List<CartOrder> cartOrders) {

        if (cartOrders != null
                && cartOrders.size() > 0) {
            for (int i = 0; i < cartOrders.size(); i++) {
                CartOrder order = new CartOrder();
                order = cartOrders.get(i);
                if (order.express_selector != null && !"".equals(order.express_selector.toLowerCase())) {

                } else {

                    if (order.shipping_system_type != null && !"".equals(order.shipping_system_type)) {
                        if (!"product".equalsIgnoreCase(order.shipping_system_type)) {
                            if (!"media".equalsIgnoreCase(order.shipping_system_type)) {
                                if (!"product_single".equalsIgnoreCase(order.shipping_system_type)) {
                                    order.express_selector = "Express";
                                } else {
                                    order.express_selector = "SfExpress";
                                }
                            } else {
                                // This branch writes through the field list rather than the
                                // parameter; callers pass the field, so both are the same list.
                                this.cartOrders.get(i).express_selector = "EXP10Y";
                            }
                        } else {
                            order.express_selector = "Express";
                        }
                    } else {
                        order.express_selector = "Express";
                    }
                }


            }
        }
    }

    /**
     * Returns the add_exp_price of the itemCOD whose type equals the order's selector, parsed as a
     * whole number; the last match wins. A non-integer price such as "5.5" fails to parse and
     * makes the whole fee 0, and so does a null type.
     */
    private int getCodFee(CartOrder order) {
        int codFee = 0;
        String selectedExpress = order.express_selector;

        try {
            if (order.itemCODList != null) {
                for (ShopCarSubmitHandler.ItemCOD codItem : order.itemCODList) {
                    if (codItem.type.equals(selectedExpress)) {
                        codFee = Integer.parseInt(codItem.add_exp_price);
                    }
                }
            }
        } catch (Exception e) {
            return 0;
        }

        return codFee;
    }

    /**
     * Recomputes shipping, total and amount due from the orgin_* strings plus the per-order
     * express surcharges, adding in cents. Example, balance on: orgin_total_amount "100.50",
     * surcharges 10, orgin_total_delivery_fee "12.4", balance "30". Shipping = round(12.4) + 10 =
     * 22, total = (10050 + 1000) / 100 = 110.5, due = (11050 − 3000) / 100 = 80.5. A balance of
     * 200 covers 110.5 and makes due 0.0; a COD gateway makes due the full 110.5.
     */
    private void calculateSummary(CartSummary summary, List<CartOrder> cartOrders, String paymentType) {

        int totalCodFee = 0;
        if (cartOrders != null && cartOrders.size() > 0) {
            for (int i = 0; i < cartOrders.size(); i++) {
                CartOrder order = new CartOrder();
                order = cartOrders.get(i);
                totalCodFee += getCodFee(order);
            }
        }

        int totalShippingFee = 0;
        try {
            // Shipping is rounded to whole units before the surcharges are added, and is stored
            // as, for example, "22.0".
            totalShippingFee = (int) Math.round(PriceUtils.parseDouble(summary.orgin_total_delivery_fee.length() > 0 ? summary.orgin_total_delivery_fee : "0")) + totalCodFee;
        } catch (Exception e) {

        }

        double totalAmount = 0.0;
        try {
            totalAmount = (Math.round(PriceUtils.parseDouble(summary.orgin_total_amount) * 100) + Math.round(totalCodFee * 100)) * 1.0 / 100;
        } catch (Exception e) {

        }

        double exceedAmount = 0.0;
        // This reads the flag on the cartSummary field while the coverage test below reads the one
        // on summary; callers pass the field, so they agree.
        if (cartSummary.isPayBalanceChecked) {
            try {

                exceedAmount = (Math.round(PriceUtils.parseDouble(summary.orgin_total_amount) * 100) + Math.round(totalCodFee * 100) - Math.round(PriceUtils.parseDouble(summary.balance.length() > 0 ? summary.balance : "0") * 100)) * 1.0 / 100;
            } catch (Exception e) {

            }
        } else {
            try {
                long totalAmount_cent = Math.round(PriceUtils.parseDouble(summary.orgin_total_amount) * 100);
                exceedAmount = (totalAmount_cent + Math.round(totalCodFee * 100)) * 1.0 / 100;
            } catch (Exception e) {
            }
        }

        // summary must be non-null: these writes sit outside the try blocks that absorb parse
        // errors.
        summary.total_delivery_fee = Double.toString(totalShippingFee * 1.0);
        summary.total_amount = Double.toString(totalAmount);

        if (summary.isPayBalanceChecked) {
            if ((isAmountCovered(Double.toString(totalAmount), summary.balance))) {
                exceedAmount = 0.0;
            }
        }
        // Only a gateway text equal to "COD", ignoring case, is charged the full total; both
        // non-COD branches store the same due amount.
        if (!"COD".equalsIgnoreCase(paymentType)) {
            if (cartSummary.isPayBalanceChecked) {
                summary.payment_total_amount = Double.toString(exceedAmount);
            } else {
                summary.payment_total_amount = Double.toString(exceedAmount);
            }
        } else {
            summary.payment_total_amount = Double.toString(totalAmount);
        }
    }

    final void loadReceiveIndex() {
        receiveIndex = getSharedPreferences("user", Context.MODE_PRIVATE).getInt("paycenter_receive_position", 0);
    }


    /**
     * Reads SharedSet_flag from the "weibo" preferences; false when it is unset.
     */
    private Boolean isWeiboBound() {
        Boolean isWeiBoBound = false;
        SharedPreferences setting = getSharedPreferences("weibo", Context.MODE_APPEND);
        isWeiBoBound = setting.getBoolean("SharedSet_flag", false);
        return isWeiBoBound;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * activityContext is assigned here, and the bind-info, address and share code paths use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityContext = this;

        EventTracker.onEvent(this, "海淘结算中心", "海淘直邮结算中心PV");
        EventTracker.onCountEvent(this, "海淘结算中心PV");

    }

    /**
     * Clearing submitting on return lets the user submit again after coming back from a payment
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        com.i.a.f_2.b(this);

        submitting = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.i.a.f_2.a(this);
    }


    /**
     * When SdkConfig.forceAlipayClient is set, hides the COD, tenpay, wap and weixin rows, shows
     * the alipay client row and selects that gateway.
     */
    private void applyPresetPayment() {
        if (SdkConfig.forceAlipayClient) {
            codLayout.setVisibility(View.GONE);
            tenpayLayout.setVisibility(View.GONE);
            alipayWebLayout.setVisibility(View.GONE);
            alipayClientLayout.setVisibility(View.VISIBLE);
            weixinLayout.setVisibility(View.GONE);

            selectedPayment = GlobalPayment.GlobalAlipayMobileApp;
        }

    }

    /**
     * Called from the sign task's thread. The dialog is dismissed through uiHandler, and the
     * payment itself starts on another new thread.
     */
    @Override
    public void onSucc(AlipaySignHandler handler) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressDialog();
            }
        });
        new Thread(new AlipaySignSuccessTask(this, handler)).start();
    }

    @Override
    public void onFail(AlipaySignHandler handler) {
        // Both failure paths post to uiHandler, which dismisses the dialog and shows an alert on
        // the main thread.
        uiHandler.post(new AlipaySignFailRunnable(this));
    }

    @Override
    public void onError(AlipaySignHandler handler) {
        uiHandler.post(new AlipaySignErrorRunnable(this));
    }

    /**
     * Opens the global pay status screen for payOrderId, with phase deposit for presale, and
     * finishes this screen so back does not return to the checkout.
     */
    final void openPaymentStatus() {
        Intent intent = new Intent(this, GlobalPaySatatusActivity.class);
        intent.putExtra("isPreSell", isPreSell);
        intent.putExtra("order_id", payOrderId);
        if (isPreSell) {
            intent.putExtra("phase", "deposit");
        }
        startActivity(intent);
        finish();
    }

    /**
     * Loads the address into addressHandler and lets AddressDetailCallback apply it. An empty id
     * does nothing, and no network shows the error.
     */
    protected void queryAddressDetail(String addressId, boolean isNewAddress) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else if (!TextUtils.isEmpty(addressId)) {
            AddressLoader.loadAddress(this, addressHandler, addressId, new AddressDetailCallback(this, activityContext, isNewAddress));
        }
    }

    /**
     * The global pay center's UI handler: 2 draws the page, 10 reloads the confirmation, 12 the order
     * was accepted and its payment starts, 701 checks the mobile binding first, 3/13/9/16 show the
     * message, 8/15 (coupon or envelope dropped) reload the confirmation.
     */
    static final class PayCenterUiHandler extends Handler {
        final GlobalPayCenterActivity activity;

        PayCenterUiHandler(GlobalPayCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The progress dialog is dismissed even for a destroyed activity or an unknown code;
            // codes 8, 10 and 15 open a new one right away.
            activity.cancelProgressDialog();
            if (activity.destroyed) {
                return;
            }
            switch (msg.what) {
                case 2:
                    activity.refreshView();
                    break;
                case 8:
                case 10:
                case 15:
                    activity.showProgressDialog("正在加载，请稍候...");
                    activity.loadConfirmation();
                    break;
                // submitting is cleared before dispatching, so the user can submit again after
                // backing out of a payment screen.
                case 12:
                    activity.submitting = false;
                    activity.dispatchPayment();
                    break;
                // mobileVerified must be set before the query so that verifyMobile opens a screen
                // when the answer arrives.
                case 701:
                    activity.submitting = false;
                    activity.mobileVerified = true;
                    activity.queryBindInfo(true);
                    break;
                // m_sMessage was written by the worker thread before it sent the code.
                case 3:
                case 9:
                case 13:
                case 16:
                    activity.submitting = false;
                    activity.alertDialog(activity.m_sMessage);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A click on a gateway row (or its button) selects that gateway: the row's tag is its id.
     */
    static final class PaymentClickListener implements View.OnClickListener {
        final GlobalPayCenterActivity activity;

        PaymentClickListener(GlobalPayCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Works for rows and their buttons. A view whose own tag is a gateway id is the row; a
            // button tagged "payment_btn", or with no string tag, resolves to its parent. Tapping
            // the COD row's button therefore uses the COD row's tag and selects GlobalCOD.
            View row = v.getTag() instanceof String && !"payment_btn".equals(v.getTag()) ? v : (View) v.getParent();
            GlobalPayment payment = GlobalPayment.getPaymentByText((String) row.getTag());
            // A null result leaves the selection unchanged.
            if (payment != null) {
                activity.selectedPayment = payment;
                activity.showPaymentLabel(payment);
            }
        }
    }

    /**
     * A gateway's extra icon opens its explanation page.
     */
    static final class PaymentExtIconClickListener implements View.OnClickListener {
        final GlobalPayCenterActivity activity;
        final String url;

        PaymentExtIconClickListener(GlobalPayCenterActivity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, ImgURLActivity.class);
            intent.putExtra(ImgURLActivity.urlExtraKey, url);
            activity.startActivity(intent);
        }
    }

    /**
     * The presale reminder mobile box; like the pay center's, it takes no action on edits.
     */
    static final class NotifyMobileTextWatcher implements TextWatcher {
        final GlobalPayCenterActivity activity;

        NotifyMobileTextWatcher(GlobalPayCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * The presale reminder mobile box's focus; like the pay center's, it takes no action.
     */
    static final class NotifyMobileFocusListener implements View.OnFocusChangeListener {
        final GlobalPayCenterActivity activity;

        NotifyMobileFocusListener(GlobalPayCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    }

    /**
     * The confirmation answer: its orders, summary and address replace the screen's and the page is
     * drawn again (args as refreshView takes them); a refusal or failed request shows the message.
     */
    static final class ConfirmationCallback extends ApiCallback {
        final GlobalPayCenterActivity activity;
        final String url;
        final Boolean[] args;

        ConfirmationCallback(GlobalPayCenterActivity activity, String url, Boolean[] args) {
            super(activity);
            this.activity = activity;
            this.url = url;
            this.args = args;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            activity.cancelProgressDialog();
            // The parsed response is the ShopCarSubmitHandler passed to ApiClient.request. It
            // needs result 1 and a non-null carList; anything else shows the server message and
            // leaves the page as it was.
            ShopCarSubmitHandler submit = (ShopCarSubmitHandler) getResponse();
            if (submit.result != 1 || submit.carList == null) {
                activity.alertDialog(submit.message);
                return;
            }
            activity.cartOrders = submit.carList;
            activity.cartSummary = submit.cartSummary;
            // The response address is taken only when the user has not chosen one locally.
            if (!activity.addressChanged && submit.addressObj != null) {
                activity.address = submit.addressObj;
            }
            // Defaults are applied to the new order objects before redrawing, since the response
            // replaced the old ones.
            activity.assignDefaultExpress(activity.cartSummary, activity.cartOrders);
            activity.applyExpressDefaults();
            activity.refreshView(args);
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.cancelProgressDialog();
            activity.alertDialog(message);
        }
    }

    /**
     * Drops the cash coupon of an order (cart/cancel_promo_card.json): 8 reloads, 9 shows the
     * refusal, 3 the failed request.
     */
    static final class CancelPromoRunnable implements Runnable {
        final GlobalPayCenterActivity activity;
        final String cardNo;
        final String cartKey;

        CancelPromoRunnable(GlobalPayCenterActivity activity, String cardNo, String cartKey) {
            this.activity = activity;
            this.cardNo = cardNo;
            this.cartKey = cartKey;
        }

        @Override
        public void run() {
            // Runs on a worker thread. Status 1 means the request went through and
            // cancelPromoHandler was filled; its result of 1 then means the coupon was dropped.
            Map<String, String> param = new HashMap<String, String>();
            param.put("cardno", cardNo);
            param.put("cart_key", cartKey);
            int status = SelreLorConnective.PostRequestAndParse(activity, "cart/cancel_promo_card.json", param,
                    (JsonParser) activity.cancelPromoHandler);
            if (status == 1) {
                activity.m_sMessage = activity.cancelPromoHandler.message;
                activity.uiHandler.sendEmptyMessage(activity.cancelPromoHandler.result == 1 ? 8 : 9);
            } else {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(status);
                activity.uiHandler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Drops the red envelope of an order (cart/cancel_red_envelope.json): 15 reloads, 16 shows the
     * refusal, 3 the failed request.
     */
    static final class CancelRedEnvelopeThread extends Thread {
        final GlobalPayCenterActivity activity;
        final String cardNo;
        final String cartKey;

        CancelRedEnvelopeThread(GlobalPayCenterActivity activity, String cardNo, String cartKey) {
            this.activity = activity;
            this.cardNo = cardNo;
            this.cartKey = cartKey;
        }

        @Override
        public void run() {
            // A fresh parse target for each run, unlike the shared cancelPromoHandler.
            UseAndCancelRedEnvelopeServerDataHandler data = new UseAndCancelRedEnvelopeServerDataHandler();
            Map<String, String> param = new HashMap<String, String>();
            param.put("cardno", cardNo);
            param.put("cart_key", cartKey);
            int status = SelreLorConnective.PostRequestAndParse(activity, "cart/cancel_red_envelope.json", param, data);
            if (status == 1) {
                activity.m_sMessage = data.message;
                activity.uiHandler.sendEmptyMessage(data.result == 1 ? 15 : 16);
            } else {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(status);
                activity.uiHandler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Submits the global order (cart/pay.json, the code's pay request: address, delivery day,
     * gateway, express per order, balance use, and the order id when paying an existing order): 12
     * starts the payment, 701 asks for the mobile check, 13 shows the refusal, 3 the failed request.
     */
    static final class SubmitOrderRunnable implements Runnable {
        final GlobalPayCenterActivity activity;
        final String addressId;
        final String receiveTime;
        final String gateway;
        final Boolean useBalance;

        SubmitOrderRunnable(GlobalPayCenterActivity activity, String addressId, String receiveTime, String gateway,
                Boolean useBalance) {
            this.activity = activity;
            this.addressId = addressId;
            this.receiveTime = receiveTime;
            this.gateway = gateway;
            this.useBalance = useBalance;
        }

        @Override
        public void run() {
            activity.submitting = true;
            Map<String, String> param = new HashMap<String, String>();
            param.put("address_id", addressId);
            param.put("prefer_delivery_day", receiveTime);
            param.put("gateway", gateway);
            // express joins cart_key=selector pairs with &: orders k1 on Express and k2 with no
            // selector give "k1=Express&k2=".
            StringBuilder express = new StringBuilder();
            if (activity.cartOrders != null) {
                for (CartOrder order : activity.cartOrders) {
                    if (express.length() > 0) {
                        express.append('&');
                    }
                    express.append(order.cart_key).append('=').append(order.express_selector == null ? "" : order.express_selector);
                }
            }
            param.put("express", express.toString());
            // A null flag counts as not using the balance.
            param.put("use_balance", useBalance != null && useBalance ? "1" : "0");
            if (activity.isMyOrder) {
                param.put("order_id", activity.orderId);
            }
            PayHandler payHandler = new PayHandler();
            int status = SelreLorConnective.PostRequestAndParse(activity, "cart/pay.json", param, (JsonParser) payHandler);
            if (status != 1) {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(status);
                activity.uiHandler.sendEmptyMessage(3);
                return;
            }
            activity.m_sMessage = payHandler.message;
            // The order id and order list are both stored before message 12, so dispatchPayment
            // sees them when it runs on the main thread.
            if (payHandler.result == 1 && payHandler.objData != null) {
                activity.payOrderId = payHandler.order_id;
                activity.orderPays = payHandler.orderlist;
                activity.uiHandler.sendEmptyMessage(12);
            } else {
                // A refusal that asks for mobile verification goes to 701; other refusals go to 13
                // with the server message.
                activity.uiHandler.sendEmptyMessage(payHandler.isNeedVerifyMobile() ? 701 : 13);
            }
        }
    }

    /**
     * Shares the purchase to the bound Sina Weibo account.
     */
    static final class SinaShareThread extends Thread {
        final GlobalPayCenterActivity activity;

        SinaShareThread(GlobalPayCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Reads shareImageUrl and shareContent at run time, so the text built by the latest
            // refreshView is the one shared.
            activity.shareSinaMessage(activity.shareImageUrl, activity.shareContent);
        }
    }

    /**
     * Pays the signed order through the Alipay SDK (its stand-in PayExecutor answers unpaid) and then
     * opens the pay status.
     */
    static final class AlipaySignSuccessTask implements Runnable {
        final GlobalPayCenterActivity activity;
        final AlipaySignHandler signHandler;

        AlipaySignSuccessTask(GlobalPayCenterActivity activity, AlipaySignHandler signHandler) {
            this.activity = activity;
            this.signHandler = signHandler;
        }

        @Override
        public void run() {
            // PayExecutor gets the signed data, a handler on the main looper, 0 and the activity.
            // Any message on that handler opens the pay status screen, which also finishes this
            // one.
            new PayExecutor().execute(signHandler.data, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(android.os.Message msg) {
                    activity.openPaymentStatus();
                }
            }, 0, activity);
        }
    }

    /**
     * The sign was refused.
     */
    static final class AlipaySignFailRunnable implements Runnable {
        final GlobalPayCenterActivity activity;

        AlipaySignFailRunnable(GlobalPayCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.cancelProgressDialog();
            activity.alertDialog("请求签名失败!请联系客服");
        }
    }

    /**
     * The sign request failed.
     */
    static final class AlipaySignErrorRunnable implements Runnable {
        final GlobalPayCenterActivity activity;

        AlipaySignErrorRunnable(GlobalPayCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.cancelProgressDialog();
            activity.alertDialog("请求签名超时!请检测网络");
        }
    }

    /**
     * The address loaded: it becomes the order's address; a new address (from the editor) reloads
     * the confirmation for its fees, else it is only shown.
     */
    static final class AddressDetailCallback extends ApiCallback {
        final GlobalPayCenterActivity activity;
        final boolean isNewAddress;

        AddressDetailCallback(GlobalPayCenterActivity activity, Context context, boolean isNewAddress) {
            super(context);
            this.activity = activity;
            this.isNewAddress = isNewAddress;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            // A null loaded address keeps the current one.
            if (activity.addressHandler.adds != null) {
                activity.address = activity.addressHandler.adds;
            }
            // For a new address, addressChanged is set before reloading so the confirmation
            // response cannot replace it; otherwise the address is only redrawn.
            if (isNewAddress) {
                activity.addressChanged = true;
                activity.loadConfirmation();
            } else {
                activity.showAddress(activity.address);
            }
        }

        @Override
        public void onFailure(int statusCode, String message) {
            // A failed load only toasts the message and keeps the current address.
            activity.showToastMsg(message);
        }
    }
}
