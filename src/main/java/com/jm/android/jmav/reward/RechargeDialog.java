/*
 * Shows a recharge dialog where the user types an amount and picks Alipay or WeChat. A payment
 * click records the gateway and queries the phone-binding state. RechargeHandler then acts on
 * message 13 (continue), 14 (query failed) or 15 (binding needed). Message 13 validates the amount
 * and requests an order through AvApi, and message 1 hands dialog.order to the payment client.
 * Outcome messages dismiss the dialog and report to ResultCallback, and setActivity must be called
 * before clicks, payment or dismiss use the activity.
 */
package com.jm.android.jmav.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.api.AvApi;
import com.jm.android.jmav.bottombar.BottomBarController;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.BindInfoRsp;
import com.jm.android.jmav.entity.GratuityRsp;
import com.jm.android.jmav.entity.UserBalanceRsp;
import com.jm.android.jmav.net.PageStateListener;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class RechargeDialog extends Dialog implements View.OnClickListener {
    /**
     * RechargeHandler switches on these same numbers as literals, not on these fields, so a
     * changed value here must be matched there.
     */
    public final int MSG_START_PAY = 1;
    public final int MSG_ORDER_FAILED = 2;
    public final int MSG_ALIPAY_SUCCESS = 3;
    public final int MSG_ALIPAY_CANCEL = 4;
    public final int MSG_HIDE_PROGRESS = 5;
    public final int MSG_ALIPAY_FAILED = 6;
    public final int MSG_WEIXIN_SUCCESS = 10;
    public final int MSG_WEIXIN_FAILED = 11;
    public final int MSG_WEIXIN_CANCEL = 12;
    private final int MSG_CHECK_BIND = 13;
    private final int MSG_BIND_QUERY_FAILED = 14;
    private final int MSG_NEED_BIND = 15;

    public static interface ResultCallback {
        void onRechargeSuccess(float amount);
        void onRechargeFailed();
        void onRechargeCancelled();
    }

    private View closeButton;
    private TextView alipayButton;
    private TextView weixinButton;
    TextView totalView;
    private EditText amountInput;

    View progressBar;
    Context context;
    ResultCallback callback;
    GratuityRsp order = null;
    /**
     * Set only when checkAmount accepts the input, then sent as the order amount and reported on
     * success.
     */
    int amount = 0;
    Activity activity;

    /**
     * The handler, receiver and relay are built with this during field initialization and read the
     * dialog's package-private fields directly.
     */
    Handler handler = new RechargeHandler(this);

    private BroadcastReceiver resultReceiver = new RechargeResultReceiver(this);
    String payMessage = "";
    PageStateListener payCallback = new RechargeMessageRelay(this);

    /**
     * Holds AlipayMobileApp or TenpayWeixinMobile from the last payment click; createOrder sends
     * it with the amount.
     */
    private String gateway = "";

    /**
     * The context must be an Activity, since show and dismiss cast it to one.
     */
    public RechargeDialog(Context context) {
        super(context, R.style.dialog_translucent);
        this.context = context;
    }

    /**
     * Uses activity, so setActivity must have been called first; the phone extra is false.
     */
    final void openSubSettings() {
        Intent intent = new Intent("com.jm.android.selrelor.ACTION.SUB.SET");
        Bundle bundle = new Bundle();
        bundle.putBoolean("phone", false);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * No payment starts here; validateAndPay runs only when RechargeHandler handles message 13.
     */
    private void queryBindInfo() {
        FastJsonCommonHandler<BindInfoRsp> rspHandler = new FastJsonCommonHandler<BindInfoRsp>(BindInfoRsp.class);
        BindPhoneHandler avRspHandler = new BindPhoneHandler(this, rspHandler);
        AvApi.getBindInfo(context, avRspHandler, rspHandler);
    }

    /**
     * The positive button goes to ConfirmClickListener; cancel just closes the prompt and leaves
     * the recharge dialog open.
     */
    final void showBindPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("为了保证您的资金安全,需要先绑定手机才能进行红包打赏或余额充值");
        builder.setPositiveButton("确定", new ConfirmClickListener(this));
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflater.inflate(R.layout.recharge_dialog, null));
        // Outside taps do not close the dialog; btn_close is the button that closes it and reports
        // cancellation.
        setCanceledOnTouchOutside(false);

        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        alipayButton = (TextView) findViewById(R.id.tv_alipay);
        alipayButton.setOnClickListener(this);
        weixinButton = (TextView) findViewById(R.id.tv_weixin);
        weixinButton.setOnClickListener(this);
        totalView = (TextView) findViewById(R.id.tv_total);
        totalView.setOnClickListener(this);
        amountInput = (EditText) findViewById(R.id.et_recharge);
        amountInput.setOnClickListener(this);
        progressBar = findViewById(R.id.progressBar);
    }

    private void loadBalance() {
        UserBalanceHandler handler = new UserBalanceHandler(this);
        AvApi.getUserBalance(context, handler, VideoMemberRegistry.selfMemberInfo.getUserId(), UserBalanceRsp.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The balance is reloaded each time the dialog starts, for the user id in
        // VideoMemberRegistry.selfMemberInfo.
        loadBalance();
    }

    public void setActivity(Activity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        // Rapid repeat taps return early, still calling onClickEventExit so every enter is paired
        // with an exit.
        if (DialogNetworkUtil.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (id == R.id.tv_alipay) {
            gateway = "AlipayMobileApp";
            // The progress bar stays visible until a handler message hides it or checkAmount
            // rejects the input.
            progressBar.setVisibility(View.VISIBLE);
            queryBindInfo();
        } else if (id == R.id.tv_weixin) {
            gateway = "TenpayWeixinMobile";
            // Without the WeChat package the click stops here: gateway is already set, but no
            // progress or bind query starts.
            if (!isAppInstalled(activity, "com.tencent.mm")) {
                Toast.makeText(getContext(), "需要安装微信客户端充值", Toast.LENGTH_SHORT).show();
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            queryBindInfo();
        } else if (id == R.id.btn_close) {
            // Close reports cancellation before dismissing; callback may be null.
            if (callback != null) {
                callback.onRechargeCancelled();
            }
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The order of the checks matters. For example, "00123" strips to 3 digits and yields 123,
     * while "123456" fails the digit count. "0" strips to empty, then parses to 0 and is rejected,
     * and "10001" passes the count but exceeds 10000. amount changes only on success.
     */
    private boolean checkAmount(String amountStr) {
        boolean ok = false;
        if (TextUtils.isEmpty(amountStr) || !TextUtils.isDigitsOnly(amountStr)) {
            Toast.makeText(getContext(), "请正确填写金额", Toast.LENGTH_SHORT).show();
        } else if (amountStr.replaceFirst("^0+", "").length() > 5) {
            // Rejecting more than five significant digits also keeps Integer.parseInt below from overflowing.
            Toast.makeText(getContext(), "充值最大金额为10000元", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(amountStr) == 0) {
            Toast.makeText(getContext(), "充值金额不能为0", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(amountStr) > 10000) {
            Toast.makeText(getContext(), "充值最大金额为10000元", Toast.LENGTH_SHORT).show();
        } else {
            amount = Integer.parseInt(amountStr);
            ok = true;
        }
        return ok;
    }

    /**
     * Runs from RechargeHandler message 13. On bad input it hides the progress shown by onClick;
     * otherwise progress stays up while the order request runs.
     */
    final void validateAndPay() {
        if (!checkAmount(amountInput.getText().toString())) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        createOrder();
    }

    /**
     * Returns true when PackageManager finds the package; a missing one throws
     * NameNotFoundException, which is printed and gives false.
     */
    private boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;

        try {
            pi = pm.getPackageInfo(uri, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (pi != null);
    }

    private void createOrder() {
        GratuityHandler handler = new GratuityHandler(this);
        // The response goes to GratuityHandler rather than back to this method; the amount is sent
        // as its decimal string.
        AvApi.creditSelrelorBalanceWithMoney(getContext(), handler, gateway, String.valueOf(amount), null);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration on attach is paired with unregistration on detach, so the receiver is live
        // only while the dialog is in a window.
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish_reward");
        filter.addAction("finish_recharge");
        context.registerReceiver(resultReceiver, filter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (resultReceiver != null) {
            context.unregisterReceiver(resultReceiver);
        }
    }

    @Override
    public void dismiss() {
        // Skips dismissal for a finishing Activity; otherwise also calls setSoftInputVisible with
        // false for amountInput.
        if (context != null && !((Activity) context).isFinishing()) {
            super.dismiss();
            BottomBarController.setSoftInputVisible(activity, amountInput, false);
        }
    }

    @Override
    public void show() {
        // Nothing is shown when the Activity is finishing.
        if (context != null && !((Activity) context).isFinishing()) {
            super.show();
        }
    }
}
