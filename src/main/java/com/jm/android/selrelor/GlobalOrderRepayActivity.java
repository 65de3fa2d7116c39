/*
 * Shows the repayment screen for an existing global order and launches the chosen way to pay it.
 * initPages reads the order, address, gateway list, balance and total from the intent extras, then
 * builds the gateway rows and picks a default payment. showPrices decides whether the balance
 * alone covers the total. Taps go through onClickListener; submitOrder checks its preconditions
 * and then either asks for an order confirmation (cash on delivery), which may lead to a bind-info
 * query and a verify or bind screen, or requests a signature before goToPayment opens the matching
 * payment activity. The selectedPayment, submitting and destroyed fields are shared by the UI
 * thread, the worker thread and the network callbacks.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jm.android.selrelor.alipay.AliPayActivity;
import com.jm.android.selrelor.alipay.GlobalWapPayActivity;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.handler.BindinfoQueryHandler;
import com.jm.android.selrelor.handler.CartSignLoader;
import com.jm.android.selrelor.handler.GlobalPayHandler;
import com.jm.android.selrelor.handler.PayHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler;
import com.jm.android.selrelor.net.ApiClient;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.pojo.GlobalPayment;
import com.jm.android.selrelor.pojo.PaymentGateWayInfo;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.tools.PriceUtils;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.views.UnableQuickClickButton;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalOrderRepayActivity extends SelreLorBaseActivity{

    private TextView orderIdView, orderTitleView, sumMoneyView, freeMoneyView, selrelorTipsView, submitTitleView, idNumView,
            submitSuccessInfoView, submitSuccessTitleView, balancePayTextView;
    private LinearLayout balanceLayout,userInfoLayout,alipayClientLayout;
    boolean preSell;
    private TextView backButton;
    private UnableQuickClickButton submitButton;
    GlobalPayHandler globalPayHandler;
    private LinearLayout quitePayLayout;
    private CheckBox balanceCheckBox;
    /**
     * Placeholder until initPages parses the "balance" extra, which sets it to 0 if that extra is
     * missing or unparseable.
     */
    private double balance = 10000; //余额
    private TextView consigneeView,addressView,phoneView;
    double totalPrice = 0;
    /**
     * Set only by showPrices, and true when the balance is within 0.00001 of the total or above
     * it. A balance-row tap then switches straight to GlobalBalance instead of showing the gateway
     * list.
     */
    private boolean balanceCoversTotal = false;
    public List<PayHandler.OrderPay> orderPays;
    /**
     * Set in onDestroy so network callbacks that arrive later skip their alert dialogs.
     */
    boolean destroyed = false;
    /**
     * Set from the confirmation response. verifyOrBindMobile acts only while it is true.
     */
    Boolean needBindMobile = false;
    private BindinfoQueryHandler bindinfoQueryHandler = new BindinfoQueryHandler();
    String orderId;

    Boolean unusedFlag = false;

    /**
     * Holds only the gateways initPages keeps from the intent. resolveDefaultPayment uses its
     * indexes as child indexes of paymentLayout.
     */
    private List<PaymentGateWayInfo> paymentGateWayInfos = new ArrayList<PaymentGateWayInfo>(); //支付网关列表

    /**
     * Maps a gateway's text id to its row. Clicks, showPaymentGateways and resolveDefaultPayment
     * all look rows up by that text.
     */
    private HashMap<String,LinearLayout> paymentLayoutMap = new HashMap<String,LinearLayout>();

    private LinearLayout alipayGlobalClientLayout;
    private LinearLayout paymentLayout,mspAlipayLayout,codLayout,
            tencentPayLayout,alipayWebLayout,weixinLayout;

    private TextView aliGlobalPayButton,mspAlipayButton,tencentPayButton, alipayWebButton,alipayClientButton,weixinPayButton;
    /**
     * Starts as NONE, which goToPayment's switch has no case for, so submitting with NONE launches
     * nothing.
     */
    GlobalPayment selectedPayment = GlobalPayment.NONE;

    /**
     * Message codes: 0 re-applies the current selection to the buttons, 1 selects the union-pay
     * button, and any other code deselects it. showPrices sends 2, so the union-pay button ends up
     * unselected after prices are drawn.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    selectPaymentView(selectedPayment);
                    break;
                case 1:
                    tencentPayButton.setSelected(true);
                    break;
                default:
                    tencentPayButton.setSelected(false);
                    break;
            }
        };
    };

    // 点击支付方式时选中对应的支付网关
    private View.OnClickListener paymentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A row matches when the tapped view is the row itself or its child tagged
            // "payment_btn", so both the row and its button select the same gateway.
            for (Map.Entry<String, LinearLayout> entry : paymentLayoutMap.entrySet()) {
                LinearLayout layout = entry.getValue();
                if (layout == v || layout.findViewWithTag("payment_btn") == v) {
                    // The map key is the gateway text, so it converts straight back to the enum
                    // value that goToPayment switches on.
                    selectedPayment = GlobalPayment.getPaymentByText(entry.getKey());
                    selectPaymentView(selectedPayment);
                    return;
                }
            }
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.global_orderrepay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the order summary, address, balance and submit views and reads the presale extras.
     * initPages calls it first, because the later steps write into these views.
     */
    private void initViews() {
        balancePayTextView = (TextView) findViewById(R.id.cb_pay_balance_textview);
        //已发支付页面订单一览
        quitePayLayout = (LinearLayout) findViewById(R.id.quite_pay);
        orderIdView = (TextView) quitePayLayout.findViewById(R.id.order_id);
        orderTitleView = (TextView) quitePayLayout.findViewById(R.id.order_title);
        consigneeView = (TextView) findViewById(R.id.consignee);
        addressView = (TextView) findViewById(R.id.address);
        phoneView = (TextView) findViewById(R.id.phone);
        sumMoneyView = (TextView) quitePayLayout.findViewById(R.id.sum_money);
        freeMoneyView = (TextView) quitePayLayout.findViewById(R.id.free_money);
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        submitTitleView = (TextView) findViewById(R.id.submit_title);
        idNumView = (TextView) findViewById(R.id.id_num_tv);
        // 支付页面的几个TextView
        selrelorTipsView = (TextView) findViewById(R.id.selrelor_tips);
        selrelorTipsView.setText(AppConfig.tipsText);
        submitSuccessInfoView = (TextView) findViewById(R.id.submitordersuccess_buttominfo);
        submitSuccessTitleView = (TextView) findViewById(R.id.submitordersuccess_title);

        // 支付方式的选择
        balanceLayout = (LinearLayout) findViewById(R.id.balance_lay);
        balanceLayout.setOnClickListener(this);
        balanceCheckBox = (CheckBox) findViewById(R.id.cb_pay_Balance);
        // The balance box starts checked. showPrices unchecks it again when the balance is
        // effectively zero.
        balanceCheckBox.setChecked(true);
        // 支付方式
        userInfoLayout = (LinearLayout) findViewById(R.id.userinfo_lay);
        submitButton = (UnableQuickClickButton) findViewById(R.id.gosubmit_order);
        submitButton.setOnClickListener(this);

        preSell = getIntent().getBooleanExtra("isPreSell", false);
        fromPreSell = getIntent().getBooleanExtra("isFromPreSell", false);
        // Presale orders add a sell-form attribute to the page attributes before the page-view
        // event below is sent.
        if (preSell) {
            eagleEyeCrrentPageAttri += "&sell_form=presale";
        }

        // 预售支付方式标记
        phase = getIntent().getStringExtra("phase");
        // A missing phase becomes "", so goToPayment and gotoPayStatus never forward null.
        if(TextUtils.isEmpty(phase))
            phase = "";

        eagleEyeCrrentPage = "global_repay_center";
        EventTracker.trackPageView(eagleEyeCrrentPage, eagleEyeFromPage, eagleEyeFromType, eagleEyeFromId, System.currentTimeMillis(), eagleEyeCrrentPageAttri, eagleEyeFromPageAttri);
    }

    /**
     * Binds every gateway row and its button to paymentClickListener, registers the six rows in
     * paymentLayoutMap, and tags each row with its gateway text. That tag is what
     * resolveDefaultPayment reads back to get the enum.
     */
    private void initPaymentViews() {
        paymentLayout = (LinearLayout) findViewById(R.id.payment_layout);
        codLayout = (LinearLayout) findViewById(R.id.payment_cod_layout);
        codLayout.setOnClickListener(paymentClickListener);
        // The cash-on-delivery row starts hidden. showPaymentGateways can add it back into the
        // list, but the hidden visibility stays.
        codLayout.setVisibility(View.GONE);
        tencentPayLayout = (LinearLayout) findViewById(R.id.payment_tencentpay_layout);
        tencentPayLayout.setOnClickListener(paymentClickListener);
        mspAlipayLayout = (LinearLayout) findViewById(R.id.msp_alipay_layout);
        mspAlipayLayout.setOnClickListener(paymentClickListener);
        alipayWebLayout = (LinearLayout) findViewById(R.id.payment_alipay_web_layout);
        alipayWebLayout.setOnClickListener(paymentClickListener);
        alipayClientLayout = (LinearLayout) findViewById(R.id.payment_alipay_client_layout);
        alipayClientLayout.setOnClickListener(paymentClickListener);
        weixinLayout = (LinearLayout) findViewById(R.id.payment_weixin_layout);
        weixinLayout.setOnClickListener(paymentClickListener);

        tencentPayButton = (TextView) findViewById(R.id.payment_tencentpay_btn);
        tencentPayButton.setOnClickListener(paymentClickListener);
        alipayWebButton = (TextView) findViewById(R.id.payment_alipay_web_btn);
        alipayWebButton.setOnClickListener(paymentClickListener);
        mspAlipayButton = (TextView) findViewById(R.id.msp_payment_alipay_btn);
        mspAlipayButton.setOnClickListener(paymentClickListener);
        aliGlobalPayButton = (TextView) findViewById(R.id.payment_aliglobal_btn);
        aliGlobalPayButton.setOnClickListener(paymentClickListener);
        alipayClientButton = (TextView) findViewById(R.id.payment_alipay_client_btn);
        alipayClientButton.setOnClickListener(paymentClickListener);
        weixinPayButton = (TextView) findViewById(R.id.payment_weixin_btn);
        weixinPayButton.setOnClickListener(paymentClickListener);
        alipayGlobalClientLayout = (LinearLayout) findViewById(R.id.payment_alipay_global_client_layout);
        alipayGlobalClientLayout.setOnClickListener(paymentClickListener);

        paymentLayoutMap.put(GlobalPayment.GlobalCOD.getText(), codLayout); //货到付款
        paymentLayoutMap.put(GlobalPayment.GlobalAlipayMobileQuick.getText(),  mspAlipayLayout); //支付宝快捷支付（免注册）
        paymentLayoutMap.put(GlobalPayment.AlipayGlobalMobileWap.getText(), alipayWebLayout); // 支付宝WAP
        paymentLayoutMap.put(GlobalPayment.GlobalAlipayMobileApp.getText(), alipayClientLayout); // 支付宝手机快捷支付（跳转支付宝钱包）
        paymentLayoutMap.put(GlobalPayment.GlobalTenpayWeixinMobile.getText(), weixinLayout); //微信支付
        paymentLayoutMap.put(GlobalPayment.GlobalUnionpayMobileApp.getText(), tencentPayLayout); // 银联在线支付

        // resolveDefaultPayment turns a row back into a GlobalPayment through these tags, so a tag
        // must match the map key for the same row.
        codLayout.setTag(GlobalPayment.GlobalCOD.getText());
        mspAlipayLayout.setTag(GlobalPayment.GlobalAlipayMobileQuick.getText());
        alipayWebLayout.setTag(GlobalPayment.AlipayGlobalMobileWap.getText());
        alipayClientLayout.setTag(GlobalPayment.GlobalAlipayMobileApp.getText());
        weixinLayout.setTag(GlobalPayment.GlobalTenpayWeixinMobile.getText());
        tencentPayLayout.setTag(GlobalPayment.GlobalUnionpayMobileApp.getText());
    }

    /**
     * Selects exactly one of the six gateway buttons and clears the other five. Null leaves the
     * buttons as they are.
     */
    private void selectPaymentView(GlobalPayment payment) {
        if (payment != null) {
            switch (payment) {
                case GlobalUnionpayMobileApp:
                    tencentPayButton.setSelected(true);
                    alipayWebButton.setSelected(false);
                    alipayClientButton.setSelected(false);
                    weixinPayButton.setSelected(false);
                    mspAlipayButton.setSelected(false);
                    aliGlobalPayButton.setSelected(false);
                    break;
                case GlobalAlipayMobileQuick:
                    tencentPayButton.setSelected(false);
                    alipayWebButton.setSelected(false);
                    alipayClientButton.setSelected(false);
                    weixinPayButton.setSelected(false);
                    mspAlipayButton.setSelected(true);
                    aliGlobalPayButton.setSelected(false);
                    break;
                case AlipayGlobalMobileWap:
                    tencentPayButton.setSelected(false);
                    alipayWebButton.setSelected(true);
                    alipayClientButton.setSelected(false);
                    weixinPayButton.setSelected(false);
                    mspAlipayButton.setSelected(false);
                    aliGlobalPayButton.setSelected(false);
                    break;
                case GlobalAlipayMobileApp:
                    tencentPayButton.setSelected(false);
                    alipayWebButton.setSelected(false);
                    alipayClientButton.setSelected(true);
                    weixinPayButton.setSelected(false);
                    mspAlipayButton.setSelected(false);
                    aliGlobalPayButton.setSelected(false);
                    break;
                case GlobalTenpayWeixinMobile:
                    tencentPayButton.setSelected(false);
                    alipayWebButton.setSelected(false);
                    alipayClientButton.setSelected(false);
                    weixinPayButton.setSelected(true);
                    mspAlipayButton.setSelected(false);
                    aliGlobalPayButton.setSelected(false);
                    break;
                // NONE, GlobalBalance, GlobalCOD and any other value highlight the Alipay client
                // button.
                default: //默认选择支付宝是客户端
                    tencentPayButton.setSelected(false);
                    alipayWebButton.setSelected(false);
                    alipayClientButton.setSelected(true);
                    weixinPayButton.setSelected(false);
                    mspAlipayButton.setSelected(false);
                    aliGlobalPayButton.setSelected(false);
                    break;
            }
        }
    }

    @Override
    public void initPages() {
        // Without extras nothing is set up, and the page keeps its layout defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            initViews();
            // The address is read unchecked, so the caller has to supply "addressObj".
            this.address = (PayHandler.Address) bundle.getSerializable("addressObj");

            //收获人地址
            if (!TextUtils.isEmpty(address.receiver_name)) {
                consigneeView.setVisibility(View.VISIBLE);
                consigneeView.setText("收货人：" + address.receiver_name);
            }else{
                consigneeView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(address.detail_address)) {
                addressView.setText(address.detail_address);
            }

            if (!TextUtils.isEmpty(address.phone)) {
                phoneView.setVisibility(View.VISIBLE);
                phoneView.setText(DimenUtils.maskMobile(address.phone));
            }else{
                phoneView.setVisibility(View.GONE);
            }

            // The ID-number line is shown only when SdkConfig.showIdNumber is "1". The masked
            // number is filled only under that flag and only when an identity is present.
            if (SdkConfig.showIdNumber.equals("1")) {
                findViewById(R.id.id_num_tv).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.id_num_tv).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(address.identity) && SdkConfig.showIdNumber.equals("1")) {
                idNumView.setText("身份证：" + DimenUtils.maskIdentity(address.identity));
            }

            //订单状态部分的处理
            findViewById(R.id.submitordersuccess_scroll).scrollTo(0, 0);
            quitePayLayout.setVisibility(View.VISIBLE);
            submitSuccessTitleView.setVisibility(View.GONE);
            submitTitleView.setText("立即支付");
            backButton.setVisibility(View.VISIBLE);
            selrelorTipsView.setVisibility(View.GONE);
            submitSuccessInfoView.setVisibility(View.GONE);

            orderId = bundle.getString("order_id");
            orderIdView.setText(orderId);

            // The title is shown unless it equals the order id, in which case it is blanked. A
            // missing or empty title leaves the view as the layout set it.
            if (!TextUtils.isEmpty(bundle.getString("order_title"))) {
                if (orderId.equals(bundle.getString("order_title"))) {
                    orderTitleView.setText("");
                } else {
                    orderTitleView.setText(bundle.getString("order_title"));
                }
            }

            try{
                // Only the AlipayGlobalMobileWap gateway is kept from the list passed in. If the
                // extra is missing or of the wrong type, the exception is caught and the list
                // stays empty.
                List<PaymentGateWayInfo> gatewayInfo = (List<PaymentGateWayInfo>) bundle.getSerializable("paymentGateWayInfoList");
                for (PaymentGateWayInfo paymentGateWayInfo : gatewayInfo) {
                    if (paymentGateWayInfo.getId().equals(GlobalPayment.AlipayGlobalMobileWap.getText())) {
                        paymentGateWayInfos.add(paymentGateWayInfo);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            // Gives the caller result code 1100 even if the user leaves without paying.
            setResult(1100);

            // The rows must exist before showPaymentGateways and restrictToAliPayApp, which
            // rearrange and hide them.
            initPaymentViews();

            showPaymentGateways(paymentGateWayInfos);  //显示支付网关列表
            // The selection this sets is replaced on the next line. Its hidden rows still matter,
            // because resolveDefaultPayment checks row visibility.
            restrictToAliPayApp();                  //只允许支付宝快捷客户端支付
            selectedPayment = resolveDefaultPayment();


            try {
                // A missing extra throws on trim(), and it is caught like a parse error, leaving
                // 0.
                balance = PriceUtils.parseDouble(bundle.getString("balance").trim());
            } catch (Exception e) {
                balance = 0;
            }

            try {
                totalPrice = PriceUtils.parseDouble(bundle.getString("total_price").trim());

            } catch (Exception e) {
                totalPrice = 0;

            }

            // Runs after both amounts are parsed. It may override the selection with
            // GlobalBalance.
            showPrices();
        }
    }

    /**
     * Shows balance and total with at most two fraction digits in the default locale (99.999 shows
     * as "100"), then works out how much the balance covers. The balance-row texts append the raw
     * doubles instead, so a total of 200 reads "200.0".
     */
    final void showPrices() {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        freeMoneyView.setText("￥" + nf.format(balance));

        sumMoneyView.setText("￥" + nf.format(totalPrice));

        // A balance below 0.0001 counts as none: the row is hidden and the box unchecked, so a tap
        // on it can't select GlobalBalance.
        if (this.balance < 0.0001) {
            balanceLayout.setVisibility(View.GONE);
            balanceCheckBox.setChecked(false);
        } else {
            balanceLayout.setVisibility(View.VISIBLE);
            // Allows for floating error: balance 199.999995 against total 200 gives -0.000005,
            // which passes, so the balance is treated as covering the total.
            if (this.balance - this.totalPrice > -0.00001) {  //balance - totalPrice 比较时考虑浮点误差
                balanceCoversTotal = true;
                String balancePayStr = "使用优品海外购余额支付全部 ￥" + this.totalPrice;
                balancePayTextView.setText(balancePayStr);
                selectedPayment = GlobalPayment.GlobalBalance;
                balanceCheckBox.setChecked(true);
                // Hides the gateway list, since nothing else needs paying.
                userInfoLayout.setVisibility(View.GONE);
            } else {
                balanceCoversTotal = false;
                // Subtracts in whole cents to avoid double drift. Balance 150.5 and total 200 give
                // (20000 - 15050) / 100 = 49.5 left to pay.
                double otherPrice = (Math.round(totalPrice * 100) - Math.round(balance * 100)) * 1.0 / 100;
                String balancePayStr = "使用余额支付 ￥" + this.balance + " ，剩余 ￥" + otherPrice + " 用下列方式支付";
                balancePayTextView.setText(balancePayStr);
                balanceCheckBox.setChecked(true);
            }
        }

        // Closes any progress dialog left open while the page was being set up.
        cancelProgressDialog();

        handler.sendEmptyMessage(2);
    }



    /**
     * 显示支付网关列表
     *
     * @param paymentGateWayInfos List<PaymentGateWayInfo>
     */
    private void showPaymentGateways(List<PaymentGateWayInfo> paymentGateWayInfos) {
        // Unless AppConfig.skipPaymentFilter is set, PayCenterActivity.filterWeixinPayments gets
        // both the list and the row map before anything is drawn.
        if(!AppConfig.skipPaymentFilter){
            PayCenterActivity.filterWeixinPayments(paymentGateWayInfos, paymentLayoutMap);
        }
        if (paymentGateWayInfos != null && paymentGateWayInfos.size() > 0) {
            //当显示支付列表的时候,移除所有子view.
            paymentLayout.removeAllViews();
            for (PaymentGateWayInfo pgw : paymentGateWayInfos) {
                // Gateways whose id has no row in the map are skipped silently.
                LinearLayout layout = paymentLayoutMap.get(pgw.getId());

                if (layout != null) {
                    TextView nameText = (TextView) layout.findViewById(R.id.payment_name);
                    TextView descriptionText = (TextView) layout.findViewById(R.id.payment_description);
                    UrlImageView iconView = (UrlImageView) layout.findViewById(R.id.payment_icon);
                    UrlImageView extIconView = (UrlImageView) layout.findViewById(R.id.payment_ext_icon);

                    // Server name, description and icons override the layout defaults only when
                    // they are non-empty. Otherwise the row keeps what the layout gives it.
                    if (nameText != null && !TextUtils.isEmpty(pgw.getName())) {
                        nameText.setText(pgw.getName());
                    }

                    if (descriptionText != null && !TextUtils.isEmpty(pgw.getDescription())) {
                        descriptionText.setText(pgw.getDescription());
                        descriptionText.setVisibility(View.VISIBLE);
                    }

                    if (iconView != null && !TextUtils.isEmpty(pgw.getIconUrl())) {
                        iconView.setImageUrl(pgw.getIconUrl(), getImageFactory(), false);
                    }

                    if (extIconView != null && !TextUtils.isEmpty(pgw.getExtIcon())) {
                        extIconView.setImageUrl(pgw.getExtIcon(), getImageFactory(), false);
                        extIconView.setVisibility(View.VISIBLE);

                        final String extUrl = pgw.getExtUrl();
                        if (!TextUtils.isEmpty(extUrl)) {
                            extIconView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    // The empty prefix leaves the URL equal to extUrl, which opens
                                    // with a VIEW intent.
                                    String url = stringBuilder
                                            .append("")
                                            .append(extUrl)
                                            .toString();

                                    startActivity(new Intent("android.intent.action.VIEW", Uri
                                            .parse(url)));
                                }
                            });
                        }
                    }

                    // A view can have only one parent, so the row is detached from its layout
                    // position first. Calling addView on a view that still has a parent throws.
                    ViewGroup parent = (ViewGroup) layout.getParent();
                    if (parent != null) {
                        parent.removeView(layout);
                    }
                    paymentLayout.addView(layout);
                }
            }
        }
    }

    /**
     * 设置默认选中的支付方式
     */
    private GlobalPayment resolveDefaultPayment() {
        // Restores the user's saved choice when its row is visible, or when the saved id is in the
        // gateway list but has no row. Otherwise it falls back to the gateway marked isDefault "1"
        // (the last one if several are marked, index 0 if none). Its button is highlighted along
        // the way.
        GlobalPayment globalPayment = GlobalPayment.NONE;
        String chosen = getSavedPayment();
        if (!TextUtils.isEmpty(chosen) && paymentGateWayInfos != null && paymentGateWayInfos.size() > 0) {
            boolean s = false;
            // dp is an index into paymentGateWayInfos, but it is used below as a child index of
            // paymentLayout. That relies on every listed gateway having a row added in the same
            // order.
            int dp = 0;
            for (int i = 0; i < paymentGateWayInfos.size(); ++i) {
                if (chosen.equals(paymentGateWayInfos.get(i).getId())) {
                    s = true;  //找到用户上次选择的支付方式
                }

                if ("1".equals(paymentGateWayInfos.get(i).getIsDefault())) {
                    dp = i;  //找到默认支付方式
                }
            }

            boolean available;
            //判断该支付方式是否在此次可用支付范围内
            if (paymentLayoutMap.get(chosen) != null) {
                // A row hidden by restrictToAliPayApp or initPaymentViews counts as unavailable
                // even when the gateway was listed.
                available = paymentLayoutMap.get(chosen).getVisibility() == View.VISIBLE;
            } else {
                available = s;
            }

            if (available) {
                LinearLayout layout = paymentLayoutMap.get(chosen);
                if (layout != null && layout.getVisibility() == View.VISIBLE) {//首选支付网关可用
                    TextView paymentBtn = (TextView) layout.findViewWithTag("payment_btn");
                    if (paymentBtn != null) {
                        paymentBtn.setSelected(true);

                        // The row's tag is the gateway text set in initPaymentViews, so it
                        // converts back to the enum.
                        globalPayment = GlobalPayment.getPaymentByText((String) layout.getTag());

                    }
                }
            } else {
                TextView paymentBtn = (TextView) paymentLayout.getChildAt(dp).findViewWithTag("payment_btn");
                paymentBtn.setSelected(true);
                globalPayment = GlobalPayment.getPaymentByText((String) paymentLayout.getChildAt(dp).getTag());
            }
        } else if (paymentGateWayInfos != null && paymentGateWayInfos.size() > 0) {
            int s = 0;
            for (int i = 0; i < paymentGateWayInfos.size(); ++i) {
                if ("1".equals(paymentGateWayInfos.get(i).getIsDefault())) {
                    s = i;
                }
            }
            TextView paymentBtn = (TextView) paymentLayout.getChildAt(s).findViewWithTag("payment_btn");
            paymentBtn.setSelected(true);
            globalPayment = GlobalPayment.getPaymentByText((String) paymentLayout.getChildAt(s).getTag());
        }

        return globalPayment;
    }

    /**
     * Reads the saved gateway text from AdClosedRecord under a key equal to the nickname stored in
     * the "httphead" preferences, with "" as the nickname when none is stored.
     */
    private String getSavedPayment() {     //获得用户上次的选择
        SharedPreferences pref = getSharedPreferences("httphead", MODE_PRIVATE);

        String username = pref.getString("nickname", "");
        String payway = AdClosedRecord.getInstance(this).getString(username);

        return payway;
    }

    //只允许支付宝客户端支付
    private void restrictToAliPayApp() {
        // When SdkConfig.aliPayAppOnly is set, every row except the Alipay client row is hidden
        // and that client is selected. onClickListener repeats this after each balance toggle so a
        // re-resolved default can't override it.
        if (SdkConfig.aliPayAppOnly) {
            codLayout.setVisibility(View.GONE);
            tencentPayLayout.setVisibility(View.GONE);
            alipayWebLayout.setVisibility(View.GONE);
            alipayClientLayout.setVisibility(View.VISIBLE);
            weixinLayout.setVisibility(View.GONE);
            selectedPayment = GlobalPayment.GlobalAlipayMobileApp;
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public int setModelId() {
        return R.id.shopcar;
    }

    /**
     * Guards submitOrder against a second submission while one is in flight. It is reset on the UI
     * thread or in the confirmation callbacks.
     */
    protected boolean submitting = false;
    /*
     * OnClickListener
     */
    @Override
    protected void onClickListener(int id) {

        Intent intent = new Intent();

        // The tap flips the checkbox manually, because the listener is on the surrounding row.
        if (id == R.id.balance_lay) {
            boolean newChecked = !balanceCheckBox.isChecked();
            balanceCheckBox.setChecked(newChecked);

            if (newChecked) {
                // Checked with enough balance: pay everything from balance and hide the gateways.
                // Checked without enough: the gateway list stays visible for the remainder and the
                // current gateway is kept.
                if (balanceCoversTotal) {
                    selectedPayment = GlobalPayment.GlobalBalance;
                    userInfoLayout.setVisibility(View.GONE);
                } else {
                    userInfoLayout.setVisibility(View.VISIBLE);
                }
            } else {

                // Unchecking leaves no gateway to pay with if the selection was NONE, cash on
                // delivery or balance, so the default is resolved again.
                if (selectedPayment == GlobalPayment.NONE || selectedPayment == GlobalPayment.GlobalCOD || selectedPayment == GlobalPayment.GlobalBalance) {
                    selectedPayment = resolveDefaultPayment();
                }

                selectPaymentView(selectedPayment);
                userInfoLayout.setVisibility(View.VISIBLE); //没有用到余额时显示支付网关列表
            }

            restrictToAliPayApp();

        } else if (id == R.id.gosubmit_order) {

            // The button throttles rapid repeat taps. A tap that comes too soon only shows a
            // toast.
            if (submitButton.isClickTooFast()) {
                showToastMsg("正在提交，不要心急哟");
            } else {
                // Sends the selected gateway's text, so with GlobalBalance the payway is the
                // balance text.
                submitOrder(orderId,getSelectedPaymentText(),Boolean.valueOf(this.balanceCheckBox.isChecked()));
                EventTracker.trackEvent("global_submit_orders", eagleEyeCrrentPage, System.currentTimeMillis(), "", "");
                if(preSell)
                {
                    EventTracker.trackClickEvent(this, "提交订单按钮点击数", "预售结算中心点击结算PV（尾款）",
                            "页面底端提交订单按钮");
                    EventTracker.trackClickCount(this, "预售结算中心点击结算PV");
                }
            }

        } else if (id == R.id.submitordersuccess_alipayphone) {

            intent.setClass(GlobalOrderRepayActivity.this, GlobalWapPayActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("is_global", true);
            intent.putExtra("gateway", GlobalPayment.AlipayGlobalMobileWap.getText());
            if (this.paymentGateWayInfos != null) {
                intent.putExtra("paymentGateWayInfoList", (Serializable) this.paymentGateWayInfos);
            }
            startActivity(intent);

        } else if (id == R.id.submitordersuccess_alipay) {

            Intent intent2 = new Intent();
            intent2.setClass(GlobalOrderRepayActivity.this, AliPayActivity.class);
            intent2.putExtra("order_id", orderId);
            startActivity(intent2);

        }
        else if(id == R.id.back){
            this.finish();
        }
    }

    private String getSelectedPaymentText() {
        return selectedPayment.getText();
    }

    /**
     * Checks, in order: a submission already running, the Weixin payway text with a WeChat app too
     * old to support it, and no network. Only when all three pass does it mark itself as
     * submitting and start preparing the payment off the UI thread.
     */
    private void submitOrder(String orderId, String payway, Boolean usebalance) {
        if (submitting) {
            ToastUtil.makeText(this, "订单提交中,请稍候...", Toast.LENGTH_SHORT).show();
        } else if ("WeixinMobileApp".equals(payway) && !isWeixinSupported()) {
            alertDialog("该支付方式需下载微信v5.0或以上版本，请更新到最新版本或者选取其他支付方式");
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetworkTip(this);
        } else {

            submitting = true;
            showProgressDialog("正在加载，请稍候...");

            // Network requests run off the UI thread. Exceptions are caught and reported instead
            // of launching the payment.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    boolean prepared = true;
                    try {
                        // COD orders need a confirmation request, whose answer goes on to the
                        // mobile binding or the payment; every other gateway asks for a signature
                        // first, which loadSign gets on this thread.
                        if (payway.equals(GlobalPayment.GlobalCOD.getText())) {
                            requestConfirmation();
                        } else {
                            requestSignature(payway);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        prepared = false;
                    }
                    final boolean launch = prepared;
                    // A cash-on-delivery confirmation that didn't throw returns here. The dialog
                    // and the submitting flag are then cleared by requestConfirmation's callbacks,
                    // which also decide what opens next.
                    if (launch && payway.equals(GlobalPayment.GlobalCOD.getText())) {
                        return;
                    }

                    // Dismisses the dialog on the UI thread and launches the selected payment
                    // unless preparing it threw.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancelProgressDialog();
                            submitting = false;
                            if (launch) {
                                goToPayment();
                            } else {
                                showToastMsg("订单提交失败，请重试");
                            }
                        }
                    });


                }
            }).start();

        }
    }

    /**
     * 请求订单确认
     */
    final void requestConfirmation() {
        String url;
        Map<String, String> params = new HashMap<String, String>();

        if (preSell) {
            url = "cart/presale_confirmation.json";

        } else {
            url = "global/confirmation.json";

        }

        params.put("order_id", orderId);
        params.put("express", "");

        // The handler is final so the callback can read the is_need_bind_mobile field it parsed
        // from the response.
        final ShopCarSubmitHandler confirmHandler = new ShopCarSubmitHandler(this);
        ApiClient.request(this, confirmHandler, params, url, new ApiCallback(this) {

            @Override
            public void onSuccess(int statusCode, String message) {
                cancelProgressDialog();
                submitting = false;
                // The confirmation tells whether paying needs a bound mobile first. If so, the
                // user's bind info is queried and its answer opens the verify or bind screen;
                // otherwise the payment opens.
                needBindMobile = "1".equals(confirmHandler.is_need_bind_mobile);
                if (needBindMobile) {
                    queryBindInfo(true);
                } else {
                    goToPayment();
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                cancelProgressDialog();
                submitting = false;

                // Once the activity is destroyed, the failure is dropped instead of opening a
                // dialog on a dead window.
                if (destroyed) {
                    return;
                }
                alertDialog(message);
            }
        });
    }

    /**
     * 获取签名
     * @param payway
     */
    protected void requestSignature(final String payway) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetworkTip(this);
        } else {
            showProgressDialog("正在请求签名，请稍侯...");

            CartSignLoader.loadSign(this, new CartSignLoader.SignListener() {
                @Override
                public void onSuccess(int responseCode, Boolean unused) {
                    unusedFlag = unused;
                }

                @Override
                public void onFailure(int responseCode, int errorCode, String errorMessage) {
                    // A positive error code shows the server's message; zero or a negative code
                    // shows a generic network hint.
                    if (errorCode > 0) {
                        showToastMsg(errorMessage);
                    } else {
                        showToastMsg("获取签名失败，请检查网络");
                    }
                }
            }, orderId, payway);
        }
    }


    /**
     * 记下用户选择支付方式选择
     */
    final void savePaymentChoice(String payway) {
        if ((payway != GlobalPayment.NONE.toString()) && payway != GlobalPayment.GlobalBalance.toString()) {
            SharedPreferences pref = getSharedPreferences("httphead", MODE_PRIVATE);
            String username = pref.getString("nickname", "");

            AdClosedRecord.getInstance(this).putString(username + "temp", payway);
        } else {
            SharedPreferences pref = getSharedPreferences("httphead", MODE_PRIVATE);
            String username = pref.getString("nickname", "");

            AdClosedRecord.getInstance(this).putString(username + "temp", "");
        }
    }

    /**
     * 进入到支付
     */
    final void goToPayment() {

        PageTracker.getInstance().record(SdkConfig.pageTrackPrefix+"repay");

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        String paymentText = getSelectedPaymentText();
        if(selectedPayment != null && !TextUtils.isEmpty(selectedPayment.getText())){
            savePaymentChoice(selectedPayment.getText());
        }

        // Each gateway opens its own activity. Balance and cash on delivery use request code 1122,
        // so their results come back to onActivityResult; NONE matches no case and opens nothing.
        switch (selectedPayment){
            case GlobalUnionpayMobileApp:
                intent = new Intent(GlobalOrderRepayActivity.this, TenpayPayActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("is_global", true);
                startActivity(intent);
                break;
            // The wap payment also receives the filtered gateway list this page kept.
            case AlipayGlobalMobileWap:
                Intent intent1 = new Intent(GlobalOrderRepayActivity.this, GlobalWapPayActivity.class);
                intent1.putExtra("order_id", orderId);
                intent1.putExtra("is_global", true);
                intent1.putExtra("gateway", GlobalPayment.AlipayGlobalMobileWap.getText());
                if (this.paymentGateWayInfos != null) {
                    intent1.putExtra("paymentGateWayInfoList", (Serializable) this.paymentGateWayInfos);
                }
                startActivity(intent1);
                break;
            case GlobalAlipayMobileApp:
                Intent intent2 = new Intent();
                intent2.setClass(GlobalOrderRepayActivity.this, AliPayActivity.class);
                intent2.putExtra("order_id", orderId);
                startActivity(intent2);
                break;
            case GlobalTenpayWeixinMobile:
                intent.setClass(GlobalOrderRepayActivity.this, WeixinClientPayActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("is_global", true);
                startActivity(intent);
                break;
            case GlobalBalance:
                bundle.putString("order_id", orderId);
                intent.putExtras(bundle);
                intent.setClass(GlobalOrderRepayActivity.this, GlobalPaySatatusActivity.class);
                intent.putExtra("isPreSell", preSell);
                intent.putExtra("isFromPreSell", false);
                // The phase is forwarded only for presale orders.
                if(preSell)
                    intent.putExtra("phase",phase);
                startActivityForResult(intent, 1122);
                break;
            case GlobalCOD:
                // Cash on delivery passes orderPays together with the payment text so the success
                // page can show the orders.
                bundle.putSerializable("orderlist", (Serializable) orderPays);
                bundle.putString("order_id", orderId);
                bundle.putString("paytype", paymentText);
                intent.putExtras(bundle);
                intent.setClass(GlobalOrderRepayActivity.this, SubmitOrderSuccessActivity.class);
                startActivityForResult(intent, 1122);
                break;
        }
    }

    /**
     * Fills bindinfoQueryHandler from the response, whose answer then opens the verify or bind
     * screen when needBindMobile is set. The confirmation's answer calls it with showLoading true.
     */
    public void queryBindInfo(Boolean showLoading) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetworkTip(this);
        } else {
            if (showLoading) {
                showProgressDialog("正在查询用户绑定信息，请稍候...");
            }

            ApiClient.requestBindInfos(this, bindinfoQueryHandler, new ApiCallback(this) {

                //获得result数据
                @Override
                public void onSuccess(int statusCode, String message) {
                    cancelProgressDialog();
                    // The handler now holds the bind info, so the follow-up screen can be chosen.
                    verifyOrBindMobile();
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    cancelProgressDialog();
                    // A COD order waits on this answer, so a failure is shown while the page lives.
                    if (!destroyed) {
                        alertDialog(message);
                    }
                }
            });
        }
    }

    /**
     * Does nothing unless the confirmation asked for a bound mobile. With a non-empty uid and a
     * phone longer than 10 characters (an 11-digit number passes, a 10-digit one doesn't), it
     * opens SMS verification for that number; otherwise it opens the bind screen. Both use request
     * code 34444.
     */
    final void verifyOrBindMobile() {
        if (needBindMobile) {
            if (bindinfoQueryHandler.uid != null &&
                    bindinfoQueryHandler.uid.length() > 0 &&
                    bindinfoQueryHandler.phone_number != null &&
                    bindinfoQueryHandler.phone_number.length() > 10) {   //身份证已填写，手机号已填写，验证短信
                Intent intent = new Intent(this, GlobalPayVerifyActivity.class);
                intent.putExtra("mobile", bindinfoQueryHandler.phone_number);
                startActivityForResult(intent, 34444);
            } else {  //身份证和手机号未填写，先去填写
                Intent intent = new Intent(this, GlobalPayBindMobileActivity.class);
                startActivityForResult(intent, 34444);
            }

        }
    }


    /**
     * Compares the support level reported by the WeChat SDK for the configured app id against a
     * fixed minimum.
     */
    private boolean isWeixinSupported() {
        return WXAPIFactory.createWXAPI(this, AppConfig.weixinAppId)
                .getWXAppSupportAPI() >= 570425345;
    }

    private PayHandler.Address address;
    private boolean fromPreSell = false;//判断是否从预售过来
    String phase = "";

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Any result carrying data, whatever its request code, is read as an Alipay SDK result. Its
     * resultStatus picks a toast, and any unrecognized status shows the failure toast. The page
     * then always moves on to the pay-status screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付宝sdk的返回值处理
        if (data != null) {
            String action = data.getAction();

            String resultStatus = data.getStringExtra("resultStatus");
            String memo = data.getStringExtra("memo");
            String result = data.getStringExtra("result");

            Log.d("Alipay", "action = [" + action + "], resultStatus = " + resultStatus
                    + ", memo = [" + memo + "]" + ", result = [" + result + "]");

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

            gotoPayStatus();
        }

    }

    /**
     * Opens the pay-status page for this order with the presale flags, and the phase only for
     * presale, then finishes this page so going back doesn't return to the repay form.
     */
    public void gotoPayStatus() {
        Intent intent = new Intent(this, GlobalPaySatatusActivity.class);
        intent.putExtra("isPreSell", preSell);
        intent.putExtra("isFromPreSell", false);
        intent.putExtra("order_id", orderId);
        if (preSell)
            intent.putExtra("phase", phase);

        startActivity(intent);

        finish();
    }
}
