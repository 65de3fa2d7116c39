/*
 * Shows the page after an order is submitted and offers the next step: pay through Alipay, open
 * the order list or return home. initPages reads the intent bundle. In isQuitePay mode it fills
 * address, order id and amounts from the bundle and hides the order list; otherwise it shows the
 * list. It then sets titles, hints and button visibility from the payment method and posts message
 * 2 to SubmitOrderSuccessHandler, which reaches the adapter, list view and configureList through
 * the static accessors. onClickListener sends each button to its next screen.
 */
package com.jm.android.selrelor;

import unnamed.SubmitOrderSuccessHandler;
import unnamed.PayOrderAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.alipay.AliPayActivity;
import com.jm.android.selrelor.alipay.WapPayActivity;
import com.jm.android.selrelor.handler.PayHandler;
import com.jm.android.selrelor.handler.PayHandler.OrderPay;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.tools.NumberParser;
import com.jm.android.selrelor.usercenter.OrderListActivity;
import com.jm.android.jumeisdk.AppConfig;

import java.text.NumberFormat;
import java.util.List;

public class SubmitOrderSuccessActivity extends SelreLorBaseActivity {

    private TextView tipsView;
    private TextView titleView;
    private TextView bottomInfoView;
    private TextView gotoOrderView;
    private TextView shopAgainView;
    private TextView alipayPhoneView;
    private TextView alipayView;
    ListView successListView;
    PayOrderAdapter adapter;
    /** The screen's display metrics, handed to configureList with the order list. */
    public DisplayMetrics metrics;

    public  List<OrderPay> orderList;
    /**
     * Empty until initPages; chooses the UI branch, matched case-insensitively against Balance,
     * COD and three Alipay values.
     */
    private String payType = "";
    /**
     * Taken from the "order_id" extra in both modes and passed on to the Alipay screens.
     */
    private String orderId;

    private PayHandler.Address address;
    private TextView consigneeView;
    private TextView phoneView;
    private TextView addressView;
    private TextView orderIdView;
    private TextView payTypeView;
    private TextView sumMoneyView;
    private TextView freeMoneyView;
    private TextView onlinePayMoneyView;
    /**
     * Read from "isquitepay"; true shows the quitePayLayout summary instead of the order list.
     */
    private boolean isQuitePay;
    private LinearLayout quitePayLayout;
    private TextView backView;
    private TextView submitTitleView;
    ImageView statusLogo;

    @Override
    public int setLayoutId() {
        return R.layout.submitordersuccess;
    }

    @Override
    public int setModelId() {
        return R.id.shopcar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.i.a.f_2.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.i.a.f_2.a(this);
    }

    @Override
    public void initPages() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.isQuitePay = bundle.getBoolean("isquitepay");
            // This code stays the result only if an exception stops initPages before the
            // setResult(1100) below.
            setResult(9900);
            // initViews must run before any text view below is used, since it is what assigns
            // them.
            initViews();
            metrics = getResources().getDisplayMetrics();
            statusLogo = (ImageView) findViewById(R.id.paystatus_logo_image);
            statusLogo.setBackgroundResource(R.drawable.new_paystatus_success_logo);
            if (this.isQuitePay) {
                // The address object is required in this mode; its receiver name, detail address
                // and phone fill the summary.
                this.address = (PayHandler.Address) bundle.getSerializable("addressObj");
                this.consigneeView.setText(this.address.receiver_name);
                this.addressView.setText(this.address.detail_address);
                this.phoneView.setText(this.address.phone);
                orderList = (List<OrderPay>) bundle.getSerializable("orderlist");
                double balance = 0.0D;
                try {
                    // A missing or unparsable balance leaves 0.0, because trim on a null string
                    // throws inside this try.
                    balance = NumberParser.parseDouble(bundle.getString("balance").trim());
                } catch (Exception e) {
                }
                double total_price = 0.0D;
                try {
                    total_price = NumberParser.parseDouble(bundle.getString("total_price").trim());
                } catch (Exception e) {
                }
                // The raw doubles are shown as they are, so 12.5 shows as ￥12.5, while the online
                // amount below is limited to two decimals.
                this.sumMoneyView.setText("￥" + total_price);
                this.freeMoneyView.setText("￥" + balance);
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(2);
                format.format(balance);
                format.format(total_price);
                // The online amount is total minus balance, or ￥0 when the balance covers it:
                // total 100 and balance 30.5 give ￥69.5, and balance 120 gives ￥0.
                if (balance - total_price >= 0.0D) {
                    this.onlinePayMoneyView.setText("￥0");
                } else {
                    this.onlinePayMoneyView.setText("￥" + format.format(total_price - balance));
                }
                // Payment method and the displayed order id come from the first order, so
                // orderList must hold at least one entry in this mode.
                this.payType = this.orderList.get(0).payment_method;
                this.orderId = bundle.getString("order_id");

                this.orderIdView.setText(this.orderList.get(0).order_id);
                System.out.println("ddd");
                this.successListView.setVisibility(View.GONE);
                this.quitePayLayout.setVisibility(View.VISIBLE);
            } else {
                this.quitePayLayout.setVisibility(View.GONE);
                this.successListView.setVisibility(View.VISIBLE);
                orderList = (List<OrderPay>) bundle.getSerializable("orderlist");
                this.orderId = bundle.getString("order_id");
                // In list mode the payment method comes from the "paytype" extra rather than from
                // the orders.
                this.payType = bundle.getString("paytype");
            }

            // Replaces the earlier 9900 once the bundle has been read without an exception.
            setResult(1100);
            // A null, empty or unlisted payType skips every branch and leaves the layout's default
            // visibility.
            if ((this.payType != null) && (!"".equals(this.payType))) {
                // Balance payment is already complete, so only the order and shop-again buttons
                // and the pay type stay visible.
                if (this.payType.equalsIgnoreCase("Balance")) {
                    this.titleView.setText("订单已提交！支付成功");
                    this.bottomInfoView.setVisibility(View.GONE);
                    this.tipsView.setVisibility(View.GONE);
                    this.gotoOrderView.setVisibility(View.VISIBLE);
                    this.shopAgainView.setVisibility(View.VISIBLE);
                    this.alipayPhoneView.setVisibility(View.GONE);
                    this.alipayView.setVisibility(View.GONE);
                    this.payTypeView.setVisibility(View.VISIBLE);
                } else if (this.payType.equalsIgnoreCase("COD")) {
                    this.titleView.setText("订单已提交！");
                    this.bottomInfoView.setVisibility(View.VISIBLE);
                    this.tipsView.setVisibility(View.GONE);
                    this.gotoOrderView.setVisibility(View.VISIBLE);
                    this.shopAgainView.setVisibility(View.VISIBLE);
                    this.alipayPhoneView.setVisibility(View.GONE);
                    this.alipayView.setVisibility(View.GONE);
                    this.bottomInfoView.setText("温馨提示:货到付款订单需要客服确认后才能发货，发货前您可以在我的订单中取消");
                    this.payTypeView.setVisibility(View.GONE);
                } else if ((this.payType.equalsIgnoreCase("AlipayMobile")) || (this.payType.equalsIgnoreCase("AlipayMobileWap")) || (this.payType.equalsIgnoreCase("AlipayMobileApp"))) {
                    String bottomInfo = "";
                    if (this.isQuitePay) {
                        this.titleView.setVisibility(View.GONE);
                        this.submitTitleView.setText("立即支付");
                        bottomInfo = "温馨提示:本页面无法使用余额,如需使用余额,请重新下单并在结算中心完成支付.";
                        this.backView.setVisibility(View.VISIBLE);
                    } else {
                        this.titleView.setVisibility(View.VISIBLE);
                        this.titleView.setText("订单已提交，请尽快完成支付！");
                        this.submitTitleView.setText("提交订单");
                        bottomInfo = "温馨提示:您的订单尚未付款，请在特卖结束之前付款，否则订单将会过期。";
                        this.backView.setVisibility(View.GONE);
                    }
                    this.payTypeView.setVisibility(View.VISIBLE);
                    this.bottomInfoView.setVisibility(View.VISIBLE);
                    this.tipsView.setVisibility(View.GONE);
                    this.alipayPhoneView.setVisibility(View.VISIBLE);
                    this.alipayView.setVisibility(View.VISIBLE);
                    this.gotoOrderView.setVisibility(View.GONE);
                    this.shopAgainView.setVisibility(View.GONE);
                    this.bottomInfoView.setText(bottomInfo);
                }
            }
            // Sent for every non-null bundle, whichever branch ran.
            this.handler.sendEmptyMessage(2);
        }
    }

    /**
     * The summary views are looked up inside quitePayLayout rather than the whole window, so they
     * must be children of it.
     */
    private void initViews() {
        this.quitePayLayout = ((LinearLayout)findViewById(R.id.quite_pay));
        this.orderIdView = ((TextView)this.quitePayLayout.findViewById(R.id.order_id));
        this.consigneeView = ((TextView)this.quitePayLayout.findViewById(R.id.consignee));
        this.addressView = ((TextView)this.quitePayLayout.findViewById(R.id.address));
        this.phoneView = ((TextView)this.quitePayLayout.findViewById(R.id.phone));
        this.sumMoneyView = ((TextView)this.quitePayLayout.findViewById(R.id.sum_money));
        this.freeMoneyView = ((TextView)this.quitePayLayout.findViewById(R.id.free_money));
        this.onlinePayMoneyView = ((TextView)this.quitePayLayout.findViewById(R.id.online_pay_money));
        this.payTypeView = ((TextView)findViewById(R.id.pay_type));
        this.backView = ((TextView)findViewById(R.id.back));
        this.backView.setOnClickListener(this);
        this.submitTitleView = ((TextView)findViewById(R.id.submit_title));
        this.tipsView = ((TextView)findViewById(R.id.selrelor_tips));
        // The tips label is prefixed with the app name even though the branches above hide it.
        this.tipsView.setText(AppConfig.APP_NAME + "：");
        this.bottomInfoView = ((TextView)findViewById(R.id.submitordersuccess_buttominfo));
        this.titleView = ((TextView)findViewById(R.id.submitordersuccess_title));
        this.gotoOrderView = ((TextView)findViewById(R.id.submitordersuccess_gotoorder));
        this.shopAgainView = ((TextView)findViewById(R.id.submitordersuccess_shopingagain));
        this.gotoOrderView.setOnClickListener(this);
        this.shopAgainView.setOnClickListener(this);

        this.alipayPhoneView = ((TextView)findViewById(R.id.submitordersuccess_alipayphone));
        this.alipayView = ((TextView)findViewById(R.id.submitordersuccess_alipay));
        this.alipayPhoneView.setOnClickListener(this);
        this.alipayView.setOnClickListener(this);
        this.successListView = ((ListView)findViewById(R.id.submitordersuccess_list));
    }

    // Accessors for the list handler in the unnamed package
    public static PayOrderAdapter getOrderModel(SubmitOrderSuccessActivity activity) {
        return activity.adapter;
    }

    /**
     * Returns the adapter it stored so the caller can use it in the same expression.
     */
    public static PayOrderAdapter setOrderModel(SubmitOrderSuccessActivity activity, PayOrderAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    public static ListView getOrderListView(SubmitOrderSuccessActivity activity) {
        return activity.successListView;
    }

    public static void refreshOrderList(SubmitOrderSuccessActivity activity, ListView listView, DisplayMetrics dm, List<OrderPay> orders) {
        activity.configureList(listView, dm, orders);
    }

    final void configureList(ListView listView, DisplayMetrics dm, List<OrderPay> orders) {
        if ((listView.getAdapter() == null) || (orders == null) || (orders.size() != 0)) {

        }
    }

    /**
     * Public so the handler classes can check it; set to true at the start of onDestroy.
     */
    public boolean isDestroyed = false;
    /**
     * Created in the constructor, so it exists before initPages posts to it.
     */
    private Handler handler = new SubmitOrderSuccessHandler(this);

    @Override
    protected void onClickListener(int viewId) {
        // Built for every click, but only the home and order-list targets use it; isPreSell and
        // phase are copied from the incoming extras, so getExtras() must be non-null here.
        Intent intent = new Intent();
        intent.putExtra("isPreSell", getIntent().getExtras().getString("isPreSell"));
        intent.putExtra("phase", getIntent().getExtras().getString("phase"));
        if (viewId == R.id.submitordersuccess_shopingagain) {
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.submitordersuccess_gotoorder) {
            // pagetag carries the shopcar id to the order list.
            intent.putExtra("pagetag", R.id.shopcar);
            intent.setClass(this, OrderListActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.submitordersuccess_alipayphone) {
            Intent alipayIntent = new Intent(this, WapPayActivity.class);
            // Both Alipay paths pass the bundle's order_id, not the id displayed from orderList.
            alipayIntent.putExtra("order_id", this.orderId);
            startActivity(alipayIntent);
        } else if (viewId == R.id.submitordersuccess_alipay) {
            Intent alipayIntent = new Intent(this, AliPayActivity.class);
            alipayIntent.putExtra("order_id", this.orderId);
            startActivity(alipayIntent);
        } else if (viewId == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so it is already true during teardown.
        this.isDestroyed = true;
        super.onDestroy();
    }

}
