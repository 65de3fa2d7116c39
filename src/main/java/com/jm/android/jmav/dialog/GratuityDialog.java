/*
 * Shows a recharge dialog: a grid of top-up amounts and Alipay and WeChat buttons. A pay tap
 * disables its button and sends an order for the selected product through AvApi.
 * GratuityRequestCallback posts the order result to messageHandler. GratuityMessageHandler then
 * enables the buttons again and, if the order succeeded, hands the order to the pay tool.
 * PaymentCallback reports the payment outcome back through the same handler. All of these share
 * the dialog's package-private fields.
 */
package com.jm.android.jmav.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.entity.GratuityRsp;
import com.jm.android.jmav.entity.GratuitySettingsRsp;
import com.jm.android.jmav.social.PayCallback;
import com.jm.android.jmav.social.RewardPrefs;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.DelayedTaskRunner;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public final class GratuityDialog extends Dialog implements View.OnClickListener {
    /**
     * Message codes posted to messageHandler. GratuityMessageHandler switches on these values by
     * number, so changing one here means changing its case there too.
     */
    public final int MSG_ORDER_OK = 1;
    public final int MSG_ORDER_FAILED = 2;
    public final int MSG_PAY_OK = 3;
    public final int MSG_PAY_CANCEL = 4;
    public final int MSG_PAY_UNKNOWN = 5;
    public final int MSG_PAY_FAILED = 6;
    Activity activity;
    GratuityListener listener;
    /**
     * Results from network and payment callbacks arrive through this runner and are handled by
     * GratuityMessageHandler.
     */
    DelayedTaskRunner messageHandler = new DelayedTaskRunner(new GratuityMessageHandler(this));
    DenominationAdapter adapter;
    /**
     * Set only when an order succeeds, by parsing the selected amount. It is passed to the
     * listener's start and success calls.
     */
    float selectedAmount = 0f;
    List<GratuitySettingsRsp.TopupDenominationEntity> denominations;
    GratuitySettingsRsp.TopupDenominationEntity selectedDenomination;
    PayCallback payCallback = new PaymentCallback(this);
    TextView alipayButton;
    TextView wechatButton;
    /**
     * Filled in by GratuityRequestCallback on success and read when MSG_ORDER_OK is handled.
     */
    GratuityRsp gratuity = null;
    private GridView gridView;
    private TextView rewardMoneyText;
    private String balanceText = "";
    /**
     * Set on each pay tap, before the order request that sends it.
     */
    private String payType = "";

    public GratuityDialog(Context context, List<GratuitySettingsRsp.TopupDenominationEntity> entries, GratuityListener gratuityListener) {
        super(context);
        this.denominations = entries;
        this.listener = gratuityListener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.social_reward_balance_view);
        // 点击外部不可消失
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // 按屏幕尺寸设置对话框大小
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        int screenHeight = DisplayUtils.getScreenHeight(getContext());
        float myDensity = getContext().getResources().getDisplayMetrics().density;
        // 根据屏幕方向定义不同的UI样式
        int mOrientantion = getContext().getResources().getConfiguration()
                .orientation;
        // Example in portrait: a 1080-wide screen at density 3 gives a width of 1080 - 90 = 990,
        // and a 1920-high screen gives a height of 1248. Landscape builds width and height from
        // the other screen dimension.
        if (mOrientantion == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            params.width = (int) (screenWidth-myDensity*30);
            params.height = (int) (screenHeight*0.65);
        } else {
            params.width = (int) (screenHeight-myDensity*30);
            params.height = (int) (screenWidth*0.65);
        }
        window.setAttributes(params);

        rewardMoneyText = (TextView) findViewById(R.id.reward_money);
        gridView = (GridView) findViewById(R.id.grid_rewview_money);
        //        返回
        findViewById(R.id.btn_back).setOnClickListener(this);
//        关闭对话框
        findViewById(R.id.btn_close).setOnClickListener(this);

        alipayButton = (TextView) findViewById(R.id.reward_alpay);
        alipayButton.setOnClickListener(this);

        wechatButton = (TextView) findViewById(R.id.reward_wx);
        wechatButton.setOnClickListener(this);

        // Marks the entries whose defaultX is "1" before the adapter first draws. If several
        // match, all are flagged but the last one becomes selectedDenomination. If none match, the
        // selection stays null until a tap.
        if (denominations != null) {
            for (GratuitySettingsRsp.TopupDenominationEntity item : denominations) {
                if (!TextUtils.isEmpty(item.defaultX) && item.defaultX.equals("1")) {
                    item.isSelected = true;
                    selectedDenomination = item;
                } else {
                    item.isSelected = false;
                }
            }
        }
        adapter = new DenominationAdapter(getContext());
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new DenominationClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The balance is read again from RewardPrefs on each start. An empty value leaves the
        // label's current text in place.
        balanceText = RewardPrefs.getInstance(getContext().getApplicationContext()).getBalance();
        if (rewardMoneyText != null && !TextUtils.isEmpty(balanceText)) {
            rewardMoneyText.setText(balanceText);
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Close and back act the same way: they dismiss and notify the listener.
        if (view.getId() == R.id.btn_close || view.getId() == R.id.btn_back) {
            dismissWithCallback();
        } else {
            if (view.getId() == R.id.reward_alpay) {
                payType = "AlipayMobileApp";
                // The button stays unclickable until an order result or a missing selection makes
                // it clickable again, so repeated taps do not send a second order while one is
                // pending.
                alipayButton.setClickable(false);
                submitPayment();
            } else if (view.getId() == R.id.reward_wx) {
                payType = "TenpayWeixinMobile";
                // The install check runs before the button is disabled. It returns early, so it
                // calls onClickEventExit itself to keep the trace calls paired.
                if (!isWeixinInstalled(getContext())) {
                    messageHandler.sendEmptyMessage(MSG_PAY_FAILED);
                    Toast.makeText(getContext(), "需要安装微信客户端充值", Toast.LENGTH_SHORT).show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                wechatButton.setClickable(false);
                submitPayment();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Used by close and back, and by the pay-success message. Dismissing first means the listener
     * sees the dialog already gone.
     */
    final void dismissWithCallback() {
        dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void submitPayment() {
        // Both buttons are enabled again here because either one may have been disabled by the
        // tap.
        if (selectedDenomination == null) {
            // 未选择金额时恢复支付按钮可点击
            alipayButton.setClickable(true);
            wechatButton.setClickable(true);
            Toast.makeText(getContext(), "请选择充值金额", Toast.LENGTH_LONG).show();
        } else {
            requestPayOrder();
        }
    }

    /**
     * The order result goes to GratuityRequestCallback. It posts MSG_ORDER_OK after storing the
     * response in gratuity, or MSG_ORDER_FAILED.
     */
    private void requestPayOrder() {
        // 创建支付请求订单
        AvApi.creditBalance(new GratuityRequestCallback(this), payType, selectedDenomination.productId);
    }

    /**
     * onRechargeStart is called only for WeChat orders. onRechargeSuccess is called after the
     * dialog has been dismissed.
     */
    public interface GratuityListener {
        void onDismiss();

        void onRechargeSuccess(float selectedAmount);

        void onRechargeStart(float selectedAmount);
    }

    /**
     * Reads the outer denominations list directly, so changes to that list show up after
     * notifyDataSetChanged.
     */
    class DenominationAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public DenominationAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Out-of-range positions are ignored. Clearing every flag before setting one leaves
         * exactly one entry selected, even after several defaults were marked.
         */
        public void selectPosition(int position) {
            int count = getCount();
            if (position >= 0 && position < count) {
                for (int i = 0; i < count; i++) {
                    denominations.get(i).isSelected = false;
                }
                denominations.get(position).isSelected = true;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // A null list shows an empty grid.
            return denominations != null ? denominations.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            if (denominations != null && denominations.size() > position) {
                return denominations.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View rowView, ViewGroup viewGroup) {
            DenominationHolder holder;
            if (rowView == null) {
                holder = new DenominationHolder();
                rowView = inflater.inflate(R.layout.social_rewview_adapter, null);
                holder.amountText = (TextView) rowView.findViewById(R.
                        id.tv_rewview_adapter_money);
                holder.container = (RelativeLayout) rowView.findViewById(R.
                        id.rel_rewview_adapter_money);
                rowView.setTag(holder);
            } else {
                holder = (DenominationHolder) rowView.getTag();
            }

            Object item = getItem(position);
            if (item != null) {
                GratuitySettingsRsp.TopupDenominationEntity entity =
                        (GratuitySettingsRsp.TopupDenominationEntity) item;
                holder.amountText.setText(entity.amount + "元");
                if (entity.isSelected) {
                    holder.amountText.setTextColor(context.getResources().getColor(R.color.reward_item_click));
                    holder.container.setBackgroundResource(R.drawable.social_reward_balance_item_back_click);
                } else {
                    holder.amountText.setTextColor(context.getResources().getColor(R.color.reward_item_unclick));
                    holder.container.setBackgroundResource(R.drawable.social_reward_balance_item_back_unclick);
                }
            } else {
                // A position with no entry gets blank text and the unselected background, so a
                // recycled row does not show its old amount.
                holder.amountText.setText("");
                holder.container.setBackgroundResource(R.drawable.social_reward_balance_item_back_unclick);
            }
            return rowView;
        }

        class DenominationHolder {
            RelativeLayout container;
            TextView amountText;
        }
    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWeixinInstalled(Context context) {
        // Scans every installed package for "com.tencent.mm". A null list counts as not installed.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm"))
                    return true;
            }
        }
        return false;
    }
}
