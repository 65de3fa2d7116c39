/*
 * Shows a reward picker and pays the chosen amount, either through an external gateway or from the
 * user's stored balance. Intent extras feed initFromIntent, which fills the views, picks a default
 * amount and chooses between gateway mode and balance mode from gatewaySwitch. Gateway taps go
 * startGratuity → submitGratuity → msgStartPay → GratuityHandler, and results return through
 * payCallback or the "finish_reward" broadcast. Balance payment goes checkPhoneBind →
 * ensureBalanceToken → submitBalancePay and reuses a token cached in RewardCache. Network and
 * payment callbacks only post uiHandler messages, and all of them share selectedProduct,
 * userBalance, isPaying and the static isWechatPayPending flag.
 */
package com.jm.android.jmav.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.activity.base.AvBaseActivity;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.reward2.RewardCache;
import com.jm.android.jmav.core.LiveSessionHolder;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.dialog.CustomDialog;
import com.jm.android.jmav.dialog.PhoneVerifyDialog;
import com.jm.android.jmav.dialog.RewardRechargeDialog;
import com.jm.android.jmav.entity.BalanceRewardRsp;
import com.jm.android.jmav.entity.BindInfoRsp;
import com.jm.android.jmav.entity.GratuityRsp;
import com.jm.android.jmav.entity.GratuitySettingsRsp;
import com.jm.android.jmav.entity.UserBalanceRsp;
import com.jm.android.jmav.social.GratuityHandler;
import com.jm.android.jmav.social.PayCallback;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Activity to control reward dialog.
 */
@NBSInstrumented
public class RewardActivity extends AvBaseActivity implements View.OnClickListener {

    /**
     * Message codes for uiHandler: callbacks post one of these and handleMessage does the view
     * work for it.
     */
    public final int msgStartPay = 1;
    public final int msgShowFailure = 2;
    public final int msgPaySuccess = 3;
    public final int msgPayCancel = 4;
    /**
     * Static, so it is not tied to one activity instance. msgStartPay sets it for the
     * TenpayWeixinMobile gateway, the success and cancel callbacks clear it, and onResume treats
     * it still being set as a failed payment.
     */
    public static boolean isWechatPayPending = false;
    RelativeLayout rootLayout;
    private ViewGroup rewardPanel;
    private ProgressBar progressBar;
    private TextView titleText;
    private ViewGroup closeLayout;
    private ViewGroup amountContainer;
    TextView amountText;
    private GridView amountGrid;
    /**
     * Null until setupGatewayOptions picks a default. Its amount string is parsed as a float for
     * balance checks, and its productId is sent with both the gateway and the balance requests.
     */
    GratuitySettingsRsp.RedEnvelopeSettingsEntity.ProductListEntity selectedProduct; // 选中的金额项
    /** 支付方式选择区域 */
    private View alipayOption;
    private View wechatOption;
    private ImageView alipayIcon;
    private TextView alipayLabel;
    private ImageView wechatIcon;
    private TextView wechatLabel;
    private ViewGroup payResultContainer;
    private TextView payResultIcon;
    private TextView payResultTitle;
    private TextView payResultMoney;
    private ViewGroup payContainer;
    RewardAdapter adapter;
    GratuitySettingsRsp rewardSettings;
    private int roomId;
    /**
     * All three come from intent extras. userBalance is a decimal string kept in step with
     * RewardCache and parsed by hasEnoughBalance and addToBalance.
     */
    String payee, errorCode, userBalance;
    /** 关闭页面消息 */
    public final int msgFinish = 5;
    /** 支付异常消息 */
    public final int msgPayError = 6;
    public final int msgCode7 = 7;
    public final int msgCode8 = 8;
    GratuityRsp gratuityResult;
    /** 用户余额区域 */
    private LinearLayout balanceLayout;
    /** 显示用户余额 */
    private TextView balanceText;
    /** 确认支付 */
    private LinearLayout confirmPayLayout;
    private TextView confirmPayText;
    private TextView rechargeText;
    // message
    public final int msgBalanceUpdated = 9;
    public final int msgRechargeSuccess = 10;
    public final int msgRechargeFailed = 11;
    public final int msgRechargeCancel = 12;
    /**
     * One parser instance is passed to rewardByBalance, and submitBalancePay's listener reads its
     * code and data afterwards, so the listener depends on this same object having been filled.
     */
    final FastJsonCommonHandler<BalanceRewardRsp> balanceRewardHandler = new FastJsonCommonHandler<>(BalanceRewardRsp.class);
    private final int msgCheckPhoneBind = 13;
    private final int msgBindStatusFailed = 14;
    private final int msgBindRequired = 15;
    private final int msgShowRecharge = 16;
    private final int msgShowPhoneBind = 17;
    // 绑定手机检查的来源：充值或确认支付
    private final int typeRecharge = 16;
    private final int typeConfirmPay = 17;
    String boundPhone;
    private PhoneVerifyDialog phoneBindDialog;
    /**
     * onClick sets it to "AlipayMobileApp" or "TenpayWeixinMobile" just before startGratuity, and
     * it goes out as the gateway in sendGratuity. It stays empty on the balance path.
     */
    String selectedGateway = "";//微信,支付宝
    /**
     * True from startGratuity until completePayment or restorePanelAfterFailure. While it is true,
     * close and outside taps are ignored and the delayed auto-finish does nothing.
     */
    boolean isPaying = false;
    /** 红包打赏回调 */
    PayCallback payCallback = new PayCallback() {

        @Override
        public void onPaySuccess() {
            isWechatPayPending = false;
            uiHandler.sendEmptyMessage(msgPaySuccess);
        }

        @Override
        public void onPayCancel() {
            isWechatPayPending = false;
            uiHandler.sendEmptyMessage(msgPayCancel);
        }

        @Override
        public void onPayFailure() {
            // Unlike success and cancel, failure leaves isWechatPayPending unchanged.
            uiHandler.sendEmptyMessage(msgPayError);
        }

        @Override
        public void onPayFinish() {
            uiHandler.sendEmptyMessage(msgFinish);
        }
    };
    /**
     * Set by the recharge dialog's onRechargeStart and added to the balance when a
     * "finish_recharge" broadcast reports pay_code 0.
     */
    float pendingRechargeAmount;
    RewardRechargeDialog rechargeDialog = null;

    /**
     * The confirm and recharge clicks disable their buttons before checkPhoneBind, so the
     * bind-check replies call this to make both tappable again.
     */
    void setButtonsClickable(boolean isClickable) {
        confirmPayLayout.setClickable(isClickable);
        rechargeText.setClickable(isClickable);
    }

    LeakSafeHandler uiHandler = new LeakSafeHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Posted only after sendGratuity returned a non-null order. It marks the order
                // phase, sets the pending flag for the TenpayWeixinMobile gateway, and hands the
                // amount, the order and payCallback to the pay tool. If there is no pay tool or no
                // product, nothing further happens.
                case msgStartPay:
                    GratuityHandler gratuityHandler = LiveSessionHolder.getPayTool();
                    if (gratuityHandler != null && selectedProduct != null) {
                        gratuityResult.phase = "social";
                        if (selectedGateway.equals("TenpayWeixinMobile")) {
                            isWechatPayPending = true;
                        }
                        if (selectedProduct != null) {
                            gratuityHandler.startGratuity(RewardActivity.this,
                                    selectedProduct.amount,
                                    gratuityResult,
                                    payCallback
                            );
                        }
                    }
                    break;
                case msgShowFailure:
                    restorePanelAfterFailure();
                    break;
                // Reached from gateway success, from balance-pay success and from an intent
                // errCode of "0".
                case msgPaySuccess:
                    setButtonsClickable(true);
                    completePayment();
                    break;
                case msgPayCancel:
                    restorePanelAfterFailure();
                    Toast.makeText(RewardActivity.this, "用户取消支付", Toast.LENGTH_LONG).show();
                    break;
                case msgFinish:
                    finish();
                    break;
                case msgPayError:
                    setButtonsClickable(true);
                    restorePanelAfterFailure();
                    break;
                // Posted by loadUserBalance after it sets userBalance. The value is written to the
                // cache first because refreshBalanceView reads userBalance back from the cache.
                // The pay button is then re-evaluated for the selected amount.
                case msgBalanceUpdated:
                    RewardCache.getInstance(RewardActivity.this).setUserBalance(userBalance);
                    refreshBalanceView();
                    if (selectedProduct != null) {
                        updatePayButton(hasEnoughBalance(Float.parseFloat(selectedProduct.amount)));
                    }
                    break;
                // Shows the root again, which showRechargeDialog hid, and drops the dialog so the
                // next recharge builds a new one.
                case msgRechargeSuccess:
                    rootLayout.setVisibility(View.VISIBLE);
                    if (rechargeDialog != null) {
                        rechargeDialog.dismiss();
                        rechargeDialog = null;
                    }
                    Toast.makeText(RewardActivity.this, "微信充值成功", Toast.LENGTH_LONG).show();
                    break;
                case msgRechargeFailed:
                    Toast.makeText(RewardActivity.this, "微信充值失败", Toast.LENGTH_LONG).show();
                    break;
                case msgRechargeCancel:
                    Toast.makeText(RewardActivity.this, "已取消微信充值", Toast.LENGTH_LONG).show();
                    break;
                // Confirm-pay path with a bound phone: it continues to the token check.
                case msgCheckPhoneBind:
                    setButtonsClickable(true);
                    ensureBalanceToken();
                    break;
                case msgBindStatusFailed:
                    setButtonsClickable(true);
                    Toast.makeText(RewardActivity.this, "获取绑定手机号状态失败", Toast.LENGTH_LONG).show();
                    break;
                case msgBindRequired:
                    setButtonsClickable(true);
                    showBindPhoneDialog();
                    break;
                case msgShowRecharge:
                    setButtonsClickable(true);
                    showRechargeDialog();
                    break;
                // Posted when the balance request answers with code 3 or 4, to get a fresh
                // verification token.
                case msgShowPhoneBind:
                    showPhoneBindDialog();
                    break;
                default:
                    break;
            }
            // Always false, whichever message was handled.
            return false;
        }
    });

    /**
     * 更新打赏窗口
     */
    void restorePanelAfterFailure() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isPaying) {
                    finish();
                }
            }
        }, 5000);
        rewardPanel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        isPaying = false;
        showPayFailedView();
    }

    /**
     * Maps pay_code 0, -1 and -2 to success, failure and cancel. Any other value, including the
     * -1000 default when the extra is missing, is ignored.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)
                        && action.equals("finish_reward")) {
                    if (intent != null) {
                        int payCode = intent.getIntExtra("pay_code", -1000);
                        if (payCode == 0) {
                            // Goes through payCallback so that success and cancel also clear
                            // isWechatPayPending.
                            payCallback.onPaySuccess();
                        }
                        else if (payCode == -1) {
                            payCallback.onPayFailure();
                        }
                        else if (payCode == -2) {
                            payCallback.onPayCancel();
                        }
                    }
                } else if (!TextUtils.isEmpty(action) && action.equals("finish_recharge")) {
                    int payCode = intent.getIntExtra("pay_code", -1000);
                    if (payCode == 0) {
                        uiHandler.sendEmptyMessage(msgRechargeSuccess);
                        // The success message is posted first. addToBalance then updates the
                        // cached and shown balance directly by the amount recorded at
                        // onRechargeStart.
                        addToBalance(pendingRechargeAmount);
                    }
                    else if (payCode == -1) {
                        uiHandler.sendEmptyMessage(msgRechargeFailed);
                    }
                    else if (payCode == -2) {
                        uiHandler.sendEmptyMessage(msgRechargeCancel);
                    }
                }
            }
        }
    };

    /**
     * 更新打赏窗口为支付成功
     */
    void completePayment() {
        isPaying = false;
        rewardPanel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        showPaySuccessView();
        Intent intent = new Intent();
        intent.setAction("com.jm.android.jmav.activity.ACTION.PAY");
        intent.setPackage(getPackageName());
        intent.putExtra("key_money", selectedProduct);
        sendBroadcast(intent);
        LogManager.getInstance().logDebug("morgan",
                "mount:" + (selectedProduct == null ? null : selectedProduct.amount));
        // The 1000 ms delay leaves the success view on screen before the page closes.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Must run before any findViewById, including the ones in initFromIntent.
        setContentView(com.jm.android.selrelor.R.layout.social_reward_view);
        int screenWidth = NetworkUtils2.getScreenWidth(this);
        int screenHeight = NetworkUtils2.getScreenHeight(this);
        float dm = getResources().getDisplayMetrics().density;
        rootLayout = (RelativeLayout) findViewById(com.jm.android.selrelor.R.id.rel_all);
        rewardPanel = (ViewGroup) findViewById(com.jm.android.selrelor.R.id.rel_rewview);
        // This listener takes taps inside the panel so they do not fall through to rel_all, which
        // closes the page. onClick has no branch for this id, so such taps do nothing.
        rewardPanel.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = rewardPanel.getLayoutParams();
        // The panel is 60 dp narrower than the screen and 56.3% of its height. Example: 1080×1920
        // px at density 3 gives a width of 1080 − 180 = 900 and a height of (int) 1080.96 = 1080.
        layoutParams.width = (int) (screenWidth - 60 * dm);
        layoutParams.height = (int) (0.563 * screenHeight);
        // May call finish when the settings are missing. The receiver is still registered
        // afterwards and onDestroy unregisters it.
        initFromIntent();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_reward");
        intentFilter.addAction("finish_recharge");
        // From API 33 a runtime receiver must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from reaching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payResultReceiver, intentFilter);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (isWechatPayPending) {
            isWechatPayPending = false;
            payCallback.onPayFailure();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Creates the order on the server. A non-null response is stored in gratuityResult and leads
     * to msgStartPay, while an error, a failure or a null response leads to msgShowFailure.
     */
    public void submitGratuity() {
        RspRequestListener rspListener = new RspRequestListener() {
            @Override
            public void onError(JMNewError e) {
                uiHandler.sendEmptyMessage(msgShowFailure);
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                uiHandler.sendEmptyMessage(msgShowFailure);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                gratuityResult = (GratuityRsp) getRsp(data);
                if (gratuityResult != null) {
                    uiHandler.sendEmptyMessage(msgStartPay);
                } else {
                    uiHandler.sendEmptyMessage(msgShowFailure);
                }
            }
        };

        // The request is sent only when the first envelope setting has a productType and a product
        // is selected.
        if (rewardSettings.redEnvelopeSettings != null && rewardSettings.redEnvelopeSettings.size() > 0 && rewardSettings.redEnvelopeSettings.get(0) != null && rewardSettings.redEnvelopeSettings.get(0).productType != null) {
            String productQuantity = "";
            if (selectedProduct != null) {
                SocialLiveApi.sendGratuity(
                        rspListener,
                        roomId + "",
                        payee,
                        selectedGateway,
                        selectedProduct.productId,
                        rewardSettings.redEnvelopeSettings.get(0).productType,
                        productQuantity
                );
            }
        }
    }

    private void initFromIntent() {
        // Defaults to 0 when the extra is absent, and is sent as a string.
        roomId = getIntent().getIntExtra("roomid", 0);
        payee = getIntent().getStringExtra("payee");
        rewardSettings = (GratuitySettingsRsp) getIntent().getSerializableExtra("rewardSetHandler");
        errorCode = getIntent().getStringExtra("errCode");
        userBalance = getIntent().getStringExtra("user_balance");

        // The order matters: bindViews creates the adapter, which reads rewardSettings,
        // setupGatewayOptions fills views bound there, and setupListeners assigns rechargeText.
        bindViews();
        setupGatewayOptions();
        setupListeners();

        // gatewaySwitch "0" selects balance mode, and any other non-null value selects gateway
        // mode. A null value ends the page with a toast.
        if (rewardSettings != null && rewardSettings.gatewaySwitch != null) {
            updateGatewayLayout(rewardSettings.gatewaySwitch);
            if (rewardSettings.gatewaySwitch != null && rewardSettings.gatewaySwitch.equals("0")) {
                // The load is asynchronous. refreshBalanceView shows the cached value at once,
                // replacing the user_balance extra, and msgBalanceUpdated brings the server value
                // later.
                loadUserBalance();
                refreshBalanceView();
                if (selectedProduct != null && selectedProduct.amount != null) {
                    updatePayButton(hasEnoughBalance(Float.parseFloat(selectedProduct.amount)));
                }
            }
            // An errCode extra replays a finished payment: "0" gives success, "-1" an error and
            // "-2" a cancel. Other values show the picker.
            if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0")) {
                uiHandler.sendEmptyMessage(msgPaySuccess);
            } else if (!TextUtils.isEmpty(errorCode) && errorCode.equals("-1")) {
                uiHandler.sendEmptyMessage(msgPayError);
            } else if (!TextUtils.isEmpty(errorCode) && errorCode.equals("-2")) {
                uiHandler.sendEmptyMessage(msgPayCancel);
            }
        } else {
            Toast.makeText(this, "宝宝不知道是余额打赏还是支付宝,微信支付", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * The gateway options start hidden, and setupGatewayOptions shows only those listed in the
     * settings.
     */
    private void bindViews() {
        progressBar = (ProgressBar) findViewById(com.jm.android.selrelor.R.id.pgb_rewview);
        titleText = (TextView) findViewById(com.jm.android.selrelor.R.id.tv_rewview_title);
        closeLayout = (ViewGroup) findViewById(com.jm.android.selrelor.R.id.rel_rewview_close);
        amountContainer = (ViewGroup) findViewById(com.jm.android.selrelor.R.id.rel_rewview_money);
        amountText = (TextView) findViewById(com.jm.android.selrelor.R.id.tv_rewview_money);
        amountGrid = (GridView) findViewById(com.jm.android.selrelor.R.id.grid_rewview_money);
        adapter = new RewardAdapter(this);
        amountGrid.setAdapter(adapter);
        payResultContainer = (ViewGroup) findViewById(com.jm.android.selrelor.R.id.rel_rewview_payresult);
        payResultIcon = (TextView) findViewById(com.jm.android.selrelor.R.id.tv_rewview_payresult_icon);
        payResultTitle = (TextView) findViewById(com.jm.android.selrelor.R.id.tv_rewview_payresult_title);
        payResultMoney = (TextView) findViewById(com.jm.android.selrelor.R.id.tv_rewview_payresult_money);
        alipayOption = findViewById(com.jm.android.selrelor.R.id.lin_rewview_alpay);
        wechatOption = findViewById(com.jm.android.selrelor.R.id.lin_rewview_wx);
        alipayIcon = (ImageView) findViewById(com.jm.android.selrelor.R.id.image_rewview_alpay);
        alipayLabel = (TextView) findViewById(com.jm.android.selrelor.R.id.tv_rewview_alpay);
        wechatIcon = (ImageView) findViewById(com.jm.android.selrelor.R.id.image_rewview_wx);
        wechatLabel = (TextView) findViewById(com.jm.android.selrelor.R.id.tv_rewview_wx);
        alipayOption.setVisibility(View.GONE);
        wechatOption.setVisibility(View.GONE);
        payContainer = (ViewGroup) findViewById(com.jm.android.selrelor.R.id.lin_rewview_pay);
        balanceLayout = (LinearLayout) findViewById(com.jm.android.selrelor.R.id.ll_balance);
        balanceText = (TextView) findViewById(com.jm.android.selrelor.R.id.tv_jm_balance);
        confirmPayLayout = (LinearLayout) findViewById(com.jm.android.selrelor.R.id.ll_confirm_pay);
        confirmPayText = (TextView) findViewById(com.jm.android.selrelor.R.id.tv_confirm_pay);
    }

    /**
     * Reveals each listed gateway with its displayName. It then picks the first product whose
     * defaultX is "1" and whose amount is non-null, scanning the envelope settings in order, and
     * otherwise takes the first product of the first setting that has a list. Example: amounts 5,
     * 10 (defaultX "1") and 20 select 10. Only the first setting's list goes into the adapter.
     */
    private void setupGatewayOptions() {
        if (rewardSettings != null) {
            if (rewardSettings.gatewaySettings != null) {
                int count = rewardSettings.gatewaySettings.size();
                for (int i = 0; i < count; i++) {
                    GratuitySettingsRsp.GatewaySettingsEntity gateWay = rewardSettings.gatewaySettings.get(i);
                    if (gateWay != null && !TextUtils.isEmpty(gateWay.gateway)) {
                        if (gateWay.gateway.equals("AlipayMobileApp")) {
                            alipayOption.setVisibility(View.VISIBLE);
                            alipayLabel.setText(gateWay.displayName);
                        } else if (gateWay.gateway.equals("TenpayWeixinMobile")) {
                            wechatOption.setVisibility(View.VISIBLE);
                            wechatLabel.setText(gateWay.displayName);
                        }
                    }
                }
            }

            if (adapter != null) {
                if (rewardSettings.redEnvelopeSettings != null) {
                    if (selectedProduct == null) {
                        int aSize = rewardSettings.redEnvelopeSettings.size();
                        // The outer loop stops at the first setting that yields a selection.
                        for (int j = 0; j < aSize && selectedProduct == null; j++) {
                            GratuitySettingsRsp.RedEnvelopeSettingsEntity redProductEntity = rewardSettings.redEnvelopeSettings.get(j);
                            if (redProductEntity != null) {
                                if (redProductEntity.productList != null) {
                                    for (GratuitySettingsRsp.RedEnvelopeSettingsEntity.ProductListEntity item : redProductEntity.productList) {
                                        if (item.defaultX != null && item.defaultX.equals("1")) { // 1 默认选中
                                            if (item.amount != null) {
                                                item.isSelect = true;
                                                selectedProduct = item;
                                                amountText.setText(selectedProduct.amount);
                                                break;
                                            }
                                        }
                                    }

                                    // Fallback when no item in this setting is marked as the
                                    // default.
                                    if (selectedProduct == null) {
                                        selectedProduct = redProductEntity.productList.get(0);
                                        redProductEntity.productList.get(0).isSelect = true;
                                        amountText.setText(selectedProduct.amount);
                                    }
                                }
                            }
                        }
                    }

                    if (rewardSettings.redEnvelopeSettings != null && rewardSettings.redEnvelopeSettings.size() > 0) {
                        adapter.setProducts(rewardSettings.redEnvelopeSettings.get(0).productList);
                    }
                }
            }
        }

        // On screens under 720 px wide, the icon left margins are set to the dp_16 and dp_11
        // dimensions.
        if (NetworkUtils2.getScreenWidth(this) < 720) {
            LinearLayout.LayoutParams alpayLinearParams = (LinearLayout.LayoutParams) alipayIcon
                    .getLayoutParams();
            LinearLayout.LayoutParams wxLinearParams = (LinearLayout.LayoutParams) wechatIcon.getLayoutParams();
            alpayLinearParams.leftMargin = (int) getResources().getDimension(com.jm.android.selrelor.R.dimen.dp_16);
            wxLinearParams.leftMargin = (int) getResources().getDimension(com.jm.android.selrelor.R.dimen.dp_11);
        }
    }

    private void setupListeners() {
        amountGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                NBSActionInstrumentation.onItemClickEnter(view, arg2, this);
                // Guards against a position beyond the current list.
                if (adapter.getCount() > arg2) {
                    Object item = adapter.getItem(arg2);
                    if (item != null) {
                        selectedProduct = (GratuitySettingsRsp.RedEnvelopeSettingsEntity.ProductListEntity) item;
                        amountText.setText(selectedProduct.amount);
                        adapter.highlightSelected(arg2);
                        // Only balance mode has a pay button that depends on the amount.
                        if (rewardSettings.gatewaySwitch.equals("0")) {
                            updatePayButton(hasEnoughBalance(Float.parseFloat(selectedProduct.amount)));
                        }
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(arg0, view, arg2);
            }
        });
        findViewById(com.jm.android.selrelor.R.id.rel_all).setOnClickListener(this);
        rechargeText = (TextView) findViewById(com.jm.android.selrelor.R.id.tv_recharge);
        rechargeText.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        alipayOption.setOnClickListener(this);
        wechatOption.setOnClickListener(this);
        confirmPayLayout.setOnClickListener(this);
    }

    /**
     * Anchors the amount grid above the balance row in balance mode, or above the gateway row
     * otherwise, and shows only that row.
     */
    private void updateGatewayLayout(String gatewaySwitch) {
        boolean isBalancePay = gatewaySwitch.equals("0");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) amountGrid.getLayoutParams();
        params.addRule(RelativeLayout.ABOVE, isBalancePay ? com.jm.android.selrelor.R.id.ll_balance : com.jm.android.selrelor.R.id.lin_rewview_pay);
        amountGrid.setLayoutParams(params);
        balanceLayout.setVisibility(isBalancePay ? View.VISIBLE : View.GONE);
        payContainer.setVisibility(isBalancePay ? View.GONE : View.VISIBLE);
    }

    /**
     * Example: a balance of "12.5" against 10 returns true, and against 20 returns false.
     */
    boolean hasEnoughBalance(float amount) {
        float balance = Float.parseFloat(userBalance);
        return balance >= amount;
    }

    /**
     * Replaces userBalance with whatever the cache holds, so callers must write the cache before
     * calling this.
     */
    void refreshBalanceView() {
        userBalance = RewardCache.getInstance(this).getUserBalance();
        balanceText.setText(String.format("示例余额: %s元", userBalance));
    }

    /**
     * When the balance is short, the button turns grey, reads "余额不足" and is disabled, so it cannot
     * start a payment.
     */
    void updatePayButton(boolean balanceIsPlenty) {
        confirmPayLayout.setBackgroundResource(balanceIsPlenty ? com.jm.android.selrelor.R.drawable.rectangle_pay_whitesolid : com.jm.android.selrelor.R.drawable.rectangle_cannot_pay_whitesolid);
        confirmPayText.setText(balanceIsPlenty ? "确认支付" : "余额不足");
        confirmPayText.setTextColor(getResources().getColor(balanceIsPlenty ? com.jm.android.selrelor.R.color.red : com.jm.android.selrelor.R.color.gray));
        confirmPayLayout.setEnabled(balanceIsPlenty);
        confirmPayLayout.setClickable(balanceIsPlenty);
    }

    /**
     * Disabling first blocks repeated taps until the bind check replies and re-enables the button.
     */
    private void onConfirmPayClicked() {
        confirmPayLayout.setClickable(false);
        checkPhoneBind(typeConfirmPay);
    }

    /**
     * A code of 31500 leads to the bind-required prompt on error, failure or success, as does a
     * success with an empty phone number. A success with a bound phone then goes to the token
     * check for typeConfirmPay and to the recharge dialog otherwise.
     */
    private void checkPhoneBind(final int type) {
        final FastJsonCommonHandler<BindInfoRsp> handler = new FastJsonCommonHandler<>(BindInfoRsp.class);
        RspRequestListener rspListener = new RspRequestListener() {
            @Override
            public void onError(JMNewError e) {
                int code = handler.getCode();
                if (31500 == code) {
                    uiHandler.sendEmptyMessage(msgBindRequired);
                } else {
                    uiHandler.sendEmptyMessage(msgBindStatusFailed);
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                int code = handler.getCode();
                if (31500 == code) {
                    uiHandler.sendEmptyMessage(msgBindRequired);
                } else {
                    uiHandler.sendEmptyMessage(msgBindStatusFailed);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                int code = handler.getCode();
                BindInfoRsp bindRsp = handler.getData();
                // Kept so the verification dialog can be pre-filled with this number.
                boundPhone = bindRsp.phoneNumber;
                if (code == 31500 || TextUtils.isEmpty(boundPhone)) {
                    uiHandler.sendEmptyMessage(msgBindRequired);
                } else {
                    uiHandler.sendEmptyMessage(type == typeConfirmPay ? msgCheckPhoneBind : msgShowRecharge);
                }
            }
        };
        SocialLiveApi.getBindInfo(this, rspListener, handler);
    }

    /**
     * A cached token is reused. Without one, the verification dialog obtains a token first.
     */
    void ensureBalanceToken() {
        String token = RewardCache.getInstance(this).getRewardToken();
        if (TextUtils.isEmpty(token)) {
            showPhoneBindDialog();
        } else {
            submitBalancePay(token);
        }
    }

    /**
     * Hides the panel while the dialog is up, and both outcomes show it again. A new dialog is
     * built only when none is showing, so repeated calls do not stack dialogs.
     */
    void showPhoneBindDialog() {
        rootLayout.setVisibility(View.GONE);
        if (phoneBindDialog == null || !phoneBindDialog.isShowing()) {
            phoneBindDialog = new PhoneVerifyDialog(this,
                    new PhoneVerifyDialog.VerifyListener() {
                        @Override
                        public void onCancel() {
                            rootLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVerified(String bindToken) {
                            rootLayout.setVisibility(View.VISIBLE);
                            // The token is cached before paying, so later payments skip
                            // verification.
                            RewardCache.getInstance(RewardActivity.this).setRewardToken(bindToken);
                            submitBalancePay(bindToken);
                        }
                    }
            );
            phoneBindDialog.setMobile(boundPhone);
            phoneBindDialog.show();
        }
    }

    /**
     * Opens the screen registered for this action, with the "phone" extra set to false.
     */
    void openBindPhoneSettings() {
        Intent mIntent = new Intent("com.jm.android.selrelor.ACTION.SUB.SET");
        Bundle bundle = new Bundle();
        bundle.putBoolean("phone", false);
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }

    void showBindPhoneDialog() {
        new CustomDialog(this).setTitleText("提示")
                .setContentText("为了保证您的资金安全,需要先绑定手机才能进行红包打赏或余额充值")
                .setPositiveButton("确定", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openBindPhoneSettings();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Codes 3 and 4 ask for a fresh verification on either failure or success. Any other success
     * needs a non-empty token in the response, which replaces the cached one for the next payment;
     * without it the result counts as an error.
     */
    void submitBalancePay(final String token) {
        RspRequestListener rspListener = new RspRequestListener() {
            @Override
            public void onError(JMNewError e) {
                uiHandler.sendEmptyMessage(msgPayError);
            }

            @Override
            public void onFailed(RequestResult data) {
                int retCode = balanceRewardHandler.getCode();
                if (retCode == 3 || retCode == 4) {
                    uiHandler.sendEmptyMessage(msgShowPhoneBind);
                } else {
                    uiHandler.sendEmptyMessage(msgPayError);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                int retCode = balanceRewardHandler.getCode();
                if (retCode == 3 || retCode == 4) {
                    uiHandler.sendEmptyMessage(msgShowPhoneBind);
                } else {
                    if (!TextUtils.isEmpty(balanceRewardHandler.getData().token)) {
                        RewardCache.getInstance(RewardActivity.this).setRewardToken(balanceRewardHandler.getData().token);
                        uiHandler.sendEmptyMessage(msgPaySuccess);
                    } else {
                        uiHandler.sendEmptyMessage(msgPayError);
                    }
                }
            }
        };
        if (selectedProduct != null) {
            SocialLiveApi.rewardByBalance(
                    rspListener,
                    payee,
                    selectedProduct.productId,
                    String.valueOf(roomId),
                    token,
                    balanceRewardHandler, ""
            );
        }
    }

    /**
     * Unlike the success view, this leaves payContainer visible so the gateway options stay
     * available for a retry.
     */
    public void showPayFailedView() {
        titleText.setVisibility(View.GONE);
        amountContainer.setVisibility(View.GONE);
        amountGrid.setVisibility(View.GONE);
        payResultContainer.setVisibility(View.VISIBLE);
        payResultIcon.setBackgroundResource(com.selrelor.web.R.drawable.pay_fail);
        payResultTitle.setText("支付失败，请重试");
        if (selectedProduct != null) {
            payResultMoney.setText(selectedProduct.amount);
        }
    }

    public void showPaySuccessView() {
        titleText.setVisibility(View.GONE);
        amountContainer.setVisibility(View.GONE);
        amountGrid.setVisibility(View.GONE);
        payResultContainer.setVisibility(View.VISIBLE);
        payContainer.setVisibility(View.GONE);
        payResultIcon.setBackgroundResource(com.selrelor.web.R.drawable.pay_success);
        payResultTitle.setText("支付成功");
        if (selectedProduct != null) {
            payResultMoney.setText(selectedProduct.amount);
        }
    }

    /**
     * 加载用户余额
     */
    private void loadUserBalance() {
        RspRequestListener rspListener = new RspRequestListener() {

            @Override
            public void onError(JMNewError e) {
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                UserBalanceRsp userBalanceRsp = (UserBalanceRsp) getRsp(data);
                if (userBalanceRsp != null) {
                    userBalance = userBalanceRsp.balance;
                    uiHandler.sendEmptyMessage(msgBalanceUpdated);
                }
            }
        };
        SocialLiveApi.getUserBalance(
                rspListener,
                VideoMemberRegistry.selfMemberInfo.getUserId(),
                UserBalanceRsp.class
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
    }

    /**
     * Sets isPaying and swaps the panel for the progress bar before the request. A missing amount
     * only shows a toast.
     */
    private void startGratuity() {
        if (selectedProduct == null) {
            Toast.makeText(this, "请选择金额", Toast.LENGTH_SHORT).show();
        } else {
            isPaying = true;
            rewardPanel.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            submitGratuity();
        }
    }

    /**
     * 点击事件响应
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        if (viewId == com.jm.android.selrelor.R.id.lin_rewview_alpay) {
            selectedGateway = "AlipayMobileApp";
            startGratuity();
        } else if (viewId == com.jm.android.selrelor.R.id.lin_rewview_wx) {
            selectedGateway = "TenpayWeixinMobile";
            startGratuity();
        } else if (viewId == com.jm.android.selrelor.R.id.rel_rewview_close || viewId == com.jm.android.selrelor.R.id.rel_all) {
            if (!isPaying) {
                finish();
            }
        } else if (viewId == com.jm.android.selrelor.R.id.tv_recharge) {
            rechargeText.setClickable(false);
            checkPhoneBind(typeRecharge);
        } else if (viewId == com.jm.android.selrelor.R.id.ll_confirm_pay) {
            onConfirmPayClicked();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Takes its amounts from topupDenomination. onRechargeStart records the amount for the
     * broadcast result, and onRechargeSuccess adds the amount it is given.
     */
    void showRechargeDialog() {
        rootLayout.setVisibility(View.GONE);
        if (rechargeDialog == null || !rechargeDialog.isShowing()) {
            rechargeDialog = new RewardRechargeDialog(this,
                    rewardSettings.topupDenomination,
                    new RewardRechargeDialog.RechargeListener() {
                        @Override
                        public void onDismiss() {
                            rootLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onRechargeSuccess(float money) {
                            addToBalance(money);
                        }

                        @Override
                        public void onRechargeStart(float money) {
                            pendingRechargeAmount = money;
                        }
                    });
            rechargeDialog.setActivity(this);
            rechargeDialog.show();
        }
    }

    /**
     * Adds locally, caches and shows the new value, then reloads from the server, which replaces
     * it when it arrives. Example: "12.5" plus 10 gives "22.5".
     */
    void addToBalance(float money) {
        float newBalance = Float.parseFloat(userBalance) + money;
        userBalance = String.valueOf(newBalance);
        RewardCache.getInstance(this).setUserBalance(userBalance);
        refreshBalanceView();
        loadUserBalance();
    }

    /**
     * An inner class, so its constructor reads rewardSettings. It shares the product objects with
     * setupGatewayOptions, so isSelect flags set there show in the grid.
     */
    class RewardAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<GratuitySettingsRsp.RedEnvelopeSettingsEntity.ProductListEntity> products;

        public RewardAdapter(Context context) {

            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.products = rewardSettings != null &&
                    rewardSettings.redEnvelopeSettings != null &&
                    rewardSettings.redEnvelopeSettings.size() > 0 ?
                    rewardSettings.redEnvelopeSettings.get(0).productList :
                    null;
        }

        /**
         * Clears every flag before setting one, so exactly one item is highlighted. An
         * out-of-range index changes nothing.
         */
        public void highlightSelected(int select) {
            int size = getCount();
            if (select >= 0 && select < size) {
                for (int i = 0; i < size; i++) {
                    products.get(i).isSelect = false;
                }
                products.get(select).isSelect = true;
                notifyDataSetChanged();
            }
        }

        /**
         * A null list is ignored and the previous one is kept.
         */
        public void setProducts(List<GratuitySettingsRsp.RedEnvelopeSettingsEntity.ProductListEntity> redProductEntities) {
            if (redProductEntities != null) {
                products = redProductEntities;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return products != null ? products.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return products != null && products.size() > position ? products
                    .get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled views keep their old colours, so each branch sets both the background and the
         * text colour. An empty slot gets a blank label and the normal background.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(com.jm.android.selrelor.R.layout.social_rewview_adapter, null);
                holder.amountText = (TextView) convertView.findViewById(com.jm.android.selrelor.R.id.tv_rewview_adapter_money);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(com.jm.android.selrelor.R.id.rel_rewview_adapter_money);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Object obj = getItem(position);
            if (obj != null) {
                GratuitySettingsRsp.RedEnvelopeSettingsEntity.ProductListEntity bean = (GratuitySettingsRsp.RedEnvelopeSettingsEntity.ProductListEntity) obj;
                holder.amountText.setText(bean.amount + "元");
                if (bean.isSelect) {
                    holder.amountText.setTextColor(context.getResources().getColor(com.jm.android.selrelor.R.color.red_reward));
                    holder.itemLayout.setBackgroundResource(com.jm.android.selrelor.R.drawable.rectangle_whitestoke_select);
                } else {
                    holder.amountText.setTextColor(context.getResources().getColor(com.selrelor.ui.R.color.white));
                    holder.itemLayout.setBackgroundResource(com.jm.android.selrelor.R.drawable.rectangle_whitestoke_normal);
                }
            } else {
                holder.amountText.setText("");
                holder.itemLayout.setBackgroundResource(com.jm.android.selrelor.R.drawable.rectangle_whitestoke_normal);
            }
            return convertView;
        }

        class ViewHolder {
            RelativeLayout itemLayout;
            TextView amountText;
        }
    }

    /**
     * Records the key press for instrumentation, then defers to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
