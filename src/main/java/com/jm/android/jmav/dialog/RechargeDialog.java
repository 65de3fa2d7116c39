/*
 * Lets the user top up an account balance by Alipay or Weixin. When the dialog starts, it loads
 * and shows the current balance. Tapping a payment channel records the channel, shows the progress
 * bar and first checks that a phone number is bound. It then validates the typed amount, asks the
 * server for an order and hands that order to the session's payment tool. Bind, order and payment
 * callbacks each post a message code to messageDispatcher, which updates the UI and reports to
 * rechargeListener. Results from payCallback use the Alipay codes, while Weixin results arrive as
 * a broadcast that rechargeReceiver handles while the dialog is attached.
 */
package com.jm.android.jmav.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.reward2.RewardCache;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.LiveSessionHolder;
import com.jm.android.jmav.entity.BindInfoRsp;
import com.jm.android.jmav.entity.GratuityRsp;
import com.jm.android.jmav.entity.UserBalanceRsp;
import com.jm.android.jmav.avroom.AvRoomOverlay;
import com.jm.android.jmav.social.GratuityHandler;
import com.jm.android.jmav.social.PayCallback;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RechargeDialog extends AvBaseDialog implements View.OnClickListener {

    /**
     * Set through setActivity, and it must be set before the dialog starts. The balance text, the
     * Weixin install check, the bind settings screen, the payment tool and dismiss all use it.
     */
    Activity ownerActivity;

    /**
     * Context from the constructor. Toasts, the bind prompt and receiver registration use it, and
     * show and dismiss cast it to Activity, so it must be an Activity.
     */
    Context hostContext;

    /**
     * Last balance string from the server; it stays empty until loadBalance succeeds.
     */
    String balance = "";
    /**
     * Optional note for tipView; empty or null hides tipView in onCreate.
     */
    private String balanceTip;

    TextView totalView;

    EditText amountInput;

    /**
     * Gateway name sent with the order request, set by the channel tapped: AlipayMobileApp or
     * TenpayWeixinMobile.
     */
    String payChannel = "";

    View progressBar;

    /**
     * Order returned by requestRechargeOrder; it is assigned before MSG_ORDER_CREATED is sent, so
     * the handler always finds it set.
     */
    GratuityRsp gratuityResult = null;

    /**
     * Validated amount in whole units. Only checkAmount writes it, and only when the input passes,
     * so a failed check leaves the previous value.
     */
    int amount = 0;

    /**
     * Turns every result code posted by the bind, order and payment callbacks into UI work, such
     * as hiding progress, toasting, dismissing and notifying rechargeListener.
     */
    LeakSafeHandler messageDispatcher = new LeakSafeHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ORDER_CREATED:
                    // Without a payment tool in the session, the flow stops here with the progress
                    // bar hidden and no toast.
                    GratuityHandler pay = LiveSessionHolder.getPayTool();
                    if (pay != null) {
                        // Tags the order as a recharge before it goes to the payment tool.
                        gratuityResult.phase = "recharge";
                        // For the Weixin gateway, the progress bar is hidden after 4000 ms
                        // whatever the outcome; the Weixin result itself is handled through
                        // rechargeReceiver's MSG_WEIXIN codes.
                        if (gratuityResult.gateway.equals("TenpayWeixinMobile")) {
                            messageDispatcher.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }, 4000);
                        }
                        // amount is the value checkAmount stored, so input "50" is sent as "50".
                        // payCallback reports back through the MSG_ALIPAY codes and
                        // MSG_HIDE_PROGRESS.
                        pay.startGratuity(ownerActivity, String.valueOf(amount), gratuityResult, payCallback);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                    break;
                case MSG_ORDER_FAILED:
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "生成订单失败", Toast.LENGTH_LONG).show();
                    break;
                // Each success, cancel and failure case first closes the dialog, then notifies
                // rechargeListener when one is set, then shows a toast.
                case MSG_ALIPAY_SUCCESS:
                    dismiss();
                    if (rechargeListener != null) {
                        rechargeListener.onRecharged(amount);
                    }
                    Toast.makeText(getContext(), "支付宝充值成功", Toast.LENGTH_LONG).show();
                    break;
                case MSG_ALIPAY_CANCEL:
                    dismiss();
                    if (rechargeListener != null) {
                        rechargeListener.onCancel();
                    }
                    Toast.makeText(getContext(), "已取消支付宝充值", Toast.LENGTH_LONG).show();
                    break;
                case MSG_HIDE_PROGRESS:
                    progressBar.setVisibility(View.GONE);
                    break;
                case MSG_ALIPAY_FAILURE:
                    dismiss();
                    if (rechargeListener != null) {
                        rechargeListener.onFailure();
                    }
                    Toast.makeText(getContext(), "支付宝充值失败", Toast.LENGTH_LONG).show();
                    break;
                case MSG_WEIXIN_SUCCESS:
                    dismiss();
                    if (rechargeListener != null) {
                        rechargeListener.onRecharged(amount);
                    }
                    Toast.makeText(hostContext, "微信充值成功", Toast.LENGTH_LONG).show();
                    break;
                case MSG_WEIXIN_FAILURE:
                    dismiss();
                    if (rechargeListener != null) {
                        rechargeListener.onFailure();
                    }
                    Toast.makeText(hostContext, "微信充值失败", Toast.LENGTH_LONG).show();
                    break;
                case MSG_WEIXIN_CANCEL:
                    dismiss();
                    if (rechargeListener != null) {
                        rechargeListener.onCancel();
                    }
                    Toast.makeText(hostContext, "已取消微信充值", Toast.LENGTH_LONG).show();
                    break;
                // Phone check passed, so the flow moves on to amount validation and order
                // creation.
                case MSG_PHONE_BOUND:
                    submitRecharge();
                    break;
                case MSG_BIND_INFO_FAILED:
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(hostContext, "获取绑定手机号状态失败", Toast.LENGTH_LONG).show();
                    break;
                // No bound phone: hide progress and prompt for binding; no recharge is attempted.
                case MSG_PHONE_NOT_BOUND:
                    progressBar.setVisibility(View.GONE);
                    showBindDialog();
                    break;
            }
            return false;
        }
    });

    /**
     * Passed to the payment tool. Each outcome is forwarded to messageDispatcher, so the UI work
     * happens in handleMessage. All four outcomes map to the Alipay codes, whichever gateway was
     * used.
     */
    PayCallback payCallback = new PayCallback() {
        @Override
        public void onPaySuccess() {
            messageDispatcher.sendEmptyMessage(MSG_ALIPAY_SUCCESS);
        }

        @Override
        public void onPayCancel() {
            messageDispatcher.sendEmptyMessage(MSG_ALIPAY_CANCEL);
        }

        @Override
        public void onPayFailure() {
            messageDispatcher.sendEmptyMessage(MSG_ALIPAY_FAILURE);
        }

        @Override
        public void onPayFinish() {
            messageDispatcher.sendEmptyMessage(MSG_HIDE_PROGRESS);
        }
    };

    /**
     * Message codes for messageDispatcher; the codes from 13 upward are sent only by
     * requestBindInfo.
     */
    public final int MSG_ORDER_CREATED = 1;
    public final int MSG_ORDER_FAILED = 2;
    public final int MSG_ALIPAY_SUCCESS = 3;
    public final int MSG_ALIPAY_CANCEL = 4;
    public final int MSG_HIDE_PROGRESS = 5;
    public final int MSG_ALIPAY_FAILURE = 6;
    public final int MSG_WEIXIN_SUCCESS = 10;
    public final int MSG_WEIXIN_FAILURE = 11;
    public final int MSG_WEIXIN_CANCEL = 12;
    private final int MSG_PHONE_BOUND = 13;
    private final int MSG_BIND_INFO_FAILED = 14;
    private final int MSG_PHONE_NOT_BOUND = 15;
    private TextView tvAlipay;
    private TextView tvWeixin;
    private View closeView;
    TextView tipView;

    /**
     * Receives payment result broadcasts while the dialog is attached to its window.
     */
    private BroadcastReceiver rechargeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action) && action.equals("finish_recharge")) {
                    // pay_code 0 means success, -1 failure and -2 cancel. A missing extra reads as
                    // -1000 and, like any other code, is ignored. Intents with the finish_reward
                    // action also reach this receiver but fail the action check.
                    int code = intent.getIntExtra("pay_code", -1000);
                    if (code == 0) {
                        messageDispatcher.sendEmptyMessage(MSG_WEIXIN_SUCCESS);
                    } else if (code == -1) {
                        messageDispatcher.sendEmptyMessage(MSG_WEIXIN_FAILURE);
                    } else if (code == -2) {
                        messageDispatcher.sendEmptyMessage(MSG_WEIXIN_CANCEL);
                    }
                }
            }
        }
    };

    /**
     * balanceTip may be empty or null, which hides tipView once onCreate runs.
     */
    public RechargeDialog(Context context, String balanceTip) {
        super(context, R.style.dialog_translucent);
        this.hostContext = context;
        this.balanceTip = balanceTip;
    }

    /**
     * 跳转到绑定手机号界面
     */
    void openBindSettings() {
        // Starts the settings screen through an implicit action with the phone extra set to false,
        // launched from ownerActivity.
        Intent mIntent = new Intent("com.jm.android.selrelor.ACTION.SUB.SET");
        Bundle bundle = new Bundle();
        bundle.putBoolean("phone", false);
        mIntent.putExtras(bundle);
        ownerActivity.startActivity(mIntent);
    }

    /**
     * 获取用户绑定的手机号
     * 1）如果未绑定，弹出绑定手机号对话框
     */
    void requestBindInfo() {
        // The handler parses the response and also holds the server code read in each callback
        // below.
        final FastJsonCommonHandler<BindInfoRsp> handler = new FastJsonCommonHandler<>(BindInfoRsp.class);
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                // Code 31500 is routed to the bind prompt even on an error; any other code shows
                // the bind-info failure toast.
                int code = handler.getCode();
                if (31500 == code) {
                    messageDispatcher.sendEmptyMessage(MSG_PHONE_NOT_BOUND);
                } else {
                    messageDispatcher.sendEmptyMessage(MSG_BIND_INFO_FAILED);
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                int code = handler.getCode();
                if (31500 == code) {
                    messageDispatcher.sendEmptyMessage(MSG_PHONE_NOT_BOUND);
                } else {
                    messageDispatcher.sendEmptyMessage(MSG_BIND_INFO_FAILED);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                int code = handler.getCode();
                // On success, missing data, an empty phoneNumber or code 31500 all count as not
                // bound; only a non-empty number lets the recharge continue.
                if (handler.getData() == null) {
                    messageDispatcher.sendEmptyMessage(MSG_PHONE_NOT_BOUND);
                } else {
                    String mobile = handler.getData().phoneNumber;
                    if (31500 == code || TextUtils.isEmpty(mobile)) {
                        messageDispatcher.sendEmptyMessage(MSG_PHONE_NOT_BOUND);
                    } else {
                        messageDispatcher.sendEmptyMessage(MSG_PHONE_BOUND);
                    }
                }
            }
        };
        SocialLiveApi.getBindInfo(hostContext, listener, handler);
    }

    /**
     * Confirm opens the bind settings screen; cancel closes only this prompt and leaves the
     * recharge dialog open with progress already hidden.
     */
    void showBindDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
        builder.setTitle("提示");
        builder.setMessage("为了保证您的资金安全,需要先绑定手机才能进行红包打赏或余额充值");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openBindSettings();
            }
        });
        builder.setNegativeButton("取消",null);
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the host context's inflater and no parent, then set as the whole content
        // view.
        LayoutInflater inflater = (LayoutInflater) hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.recharge_dialog, null);
        setContentView(layout);
        // Outside touches don't close the dialog; it closes through btn_close or the result
        // handling.
        setCanceledOnTouchOutside(false);
        closeView = findViewById(com.selrelor.girls.R.id.btn_close);
        closeView.setOnClickListener(this);
        tvAlipay = (TextView) findViewById(R.id.tv_alipay);
        tvAlipay.setOnClickListener(this);
        tvWeixin = (TextView) findViewById(R.id.tv_weixin);
        tvWeixin.setOnClickListener(this);
        totalView = (TextView) findViewById(R.id.tv_total);
        tipView = (TextView) findViewById(R.id.textview_tip);
        if (!TextUtils.isEmpty(balanceTip)) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(balanceTip);
        } else {
            tipView.setVisibility(View.GONE);
        }
        // totalView and amountInput also get this listener, but their ids match no branch in
        // onClick, so tapping them starts nothing.
        totalView.setOnClickListener(this);
        amountInput = (EditText) findViewById(R.id.et_recharge);
        amountInput.setOnClickListener(this);
        progressBar = findViewById(com.selrelor.girls.R.id.progressBar);
    }

    /**
     * Fetches the signed-in member's balance. On success it caches the value in RewardCache and
     * shows it through the usage_balance HTML string. Errors, failures and a null response leave
     * totalView unchanged.
     */
    void loadBalance() {
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                UserBalanceRsp rsp = (UserBalanceRsp) getRsp(data);
                if (rsp != null) {
                    UserBalanceRsp userBalanceRsp = rsp;
                    balance = userBalanceRsp.balance;
                    RewardCache.getInstance(hostContext).setUserBalance(balance);
                    totalView.setText(Html.fromHtml(ownerActivity.getResources().getString(R.string.usage_balance, balance)));
                }
            }
        };
        SocialLiveApi.getUserBalance(listener, VideoMemberRegistry.selfMemberInfo.getUserId(), UserBalanceRsp.class);
    }

    /**
     * Runs on every start, so reopening the dialog refreshes the balance.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadBalance();
    }

    public void setActivity(Activity activity) {
        ownerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps that DialogNetworkUtil reports as too fast are dropped before any branch, so a
        // double tap doesn't start two bind checks.
        if (DialogNetworkUtil.isFastClick()) {
            return;
        }
        if (id == R.id.tv_alipay) {
            payChannel = "AlipayMobileApp";
            progressBar.setVisibility(View.VISIBLE);
            requestBindInfo();
        } else if (id == R.id.tv_weixin) {
            payChannel = "TenpayWeixinMobile";
            // Weixin needs its client installed. The check comes before the progress bar is shown,
            // so a missing app leaves the dialog idle apart from the toast.
            if (!isAppInstalled(ownerActivity, "com.tencent.mm")) {
                Toast.makeText(getContext(), "需要安装微信客户端充值", Toast.LENGTH_SHORT).show();
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            requestBindInfo();
        } else if (id == com.selrelor.girls.R.id.btn_close) {
            // Closing counts as a cancel for the listener.
            if (rechargeListener != null) {
                rechargeListener.onCancel();
            }
            dismiss();
        }
    }

    /**
     * Validates the input and stores it in amount. Empty or non-digit text fails. Digits too large
     * for an int, such as "99999999999", fail parseInt and show the maximum message. 0 fails, and
     * 1 to 10000 pass, so "10000" passes and "10001" fails.
     */
    boolean checkAmount(String s) {
        boolean isCheck = false;
        if (TextUtils.isEmpty(s) || !TextUtils.isDigitsOnly(s)) {
            Toast.makeText(getContext(), "请正确填写金额", Toast.LENGTH_SHORT).show();
            return isCheck;
        }
        int amt;
        try {
            amt = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            Toast.makeText(getContext(), "充值最大金额为10000元", Toast.LENGTH_SHORT).show();
            return isCheck;
        }
        if (amt == 0){
            Toast.makeText(getContext(), "充值金额不能为0", Toast.LENGTH_SHORT).show();
        }else if(amt <= 10000){
            amount = amt;
            isCheck = true;
        }else{
            Toast.makeText(getContext(), "充值最大金额为10000元", Toast.LENGTH_SHORT).show();
        }
        return isCheck;
    }

    /**
     * Reached after the phone check. On invalid input the progress bar shown by onClick is hidden;
     * otherwise it stays visible while the order is requested.
     */
    void submitRecharge() {
        String s = amountInput.getText().toString();
        if (!checkAmount(s)) {
            progressBar.setVisibility(View.GONE);
        } else {
            requestRechargeOrder();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which turns into false.
     */
    private boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Asks the server for an order with the chosen channel and validated amount. A non-null
     * response is stored in gratuityResult before MSG_ORDER_CREATED is sent. An error, a failure
     * or a null response sends MSG_ORDER_FAILED.
     */
    void requestRechargeOrder() {
        RspRequestListener listener = new RspRequestListener() {

            @Override
            public void onError(JMNewError error) {
                messageDispatcher.sendEmptyMessage(MSG_ORDER_FAILED);
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                messageDispatcher.sendEmptyMessage(MSG_ORDER_FAILED);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                GratuityRsp rsp = (GratuityRsp) getRsp(data);
                if (null == rsp) {
                    messageDispatcher.sendEmptyMessage(MSG_ORDER_FAILED);
                } else {
                    gratuityResult = rsp;
                    messageDispatcher.sendEmptyMessage(MSG_ORDER_CREATED);
                }
            }
        };
        SocialLiveApi.creditBalanceWithMoney(listener, payChannel, String.valueOf(amount), null);
    }

    /**
     * Optional; every notification checks it for null first.
     */
    RechargeListener rechargeListener;

    public void setRechargeListener(RechargeListener rechargeListener) {
        this.rechargeListener = rechargeListener;
    }

    /**
     * Registering here and unregistering in onDetachedFromWindow tie the receiver to the window,
     * so each register has a matching unregister. On Android 13 and later it is registered as not
     * exported, so broadcasts from other apps don't reach it.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish_reward");
        filter.addAction("finish_recharge");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hostContext.registerReceiver(rechargeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            hostContext.registerReceiver(rechargeReceiver, filter);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != rechargeReceiver) {
            hostContext.unregisterReceiver(rechargeReceiver);
        }
    }

    @Override
    public void dismiss() {
        // Skipped while the host activity is finishing. Otherwise the dialog is dismissed and the
        // soft keyboard for amountInput is hidden.
        if (hostContext != null && !((Activity) hostContext).isFinishing()) {
            super.dismiss();
            AvRoomOverlay.toggleSoftKeyboard(ownerActivity, amountInput, false);
        }
    }

    @Override
    public void show() {
        // Not shown if the host activity is already finishing.
        if (hostContext != null && !((Activity) hostContext).isFinishing()) {
            super.show();
        }
    }

    public interface RechargeListener {
        /**
         * Receives the int stored by checkAmount, widened to float.
         */
        public void onRecharged(float amount);

        public void onFailure();

        public void onCancel();
    }
}
