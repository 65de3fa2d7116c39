/*
 * Shows the payment result for one order. initPages reads the order id from the launching Intent,
 * binds the views, fills the table of payment-method display names and calls requestData.
 * requestData starts a PaymentStatusTask on a background thread, and a PaymentStatusHandler bound
 * to this activity is created for the UI thread. The static accessors give those outside classes
 * read and write access to the page's private fields and views, and isActive reports whether
 * onDestroy has run. The two buttons open the order list or the sale screen and then close this
 * page.
 */
package com.jm.android.selrelor;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.handler.PayStatusHandler;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.GATracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.PaymentStatusHandler;
import unnamed.PaymentStatusTask;
import unnamed.NoOpDialogListener;
import unnamed.PayChannelDialogListener;

/**
 * 支付状态结果
 */
public class PaySatatusActivity extends SelreLorBaseActivity {

    private TextView viewOrderButton;

    private TextView shopButton;

    /**
     * Holds the last status-request thread started by requestData; each call replaces it.
     */
    private Thread requestThread;

    /**
     * Stays null until initPages copies the "order_id" extra from the Intent, so it is also null
     * if the launching Intent had no such extra.
     */
    private String orderId = null;

    private PayStatusHandler payStatusHandler = new PayStatusHandler();

    private Map statusMap = new HashMap();

    /**
     * Set to false in onDestroy so isActive can tell outside code that the page has been torn
     * down.
     */
    private boolean active = true;

    private String statusText;

    private ArrayList itemList = new ArrayList();

    private ListView payListView;

    private ImageView statusImage;

    private View footerView;

    /**
     * Maps payment-method codes such as "COD" to the Chinese names shown to the user; it is filled
     * once in initPages.
     */
    private HashMap payMethodNames = new HashMap();

    private String payMethod;

    /**
     * Created with this activity so that results from the worker thread can be handled on the UI
     * thread.
     */
    private Handler uiHandler = new PaymentStatusHandler(this);

    // 供外部回调类访问页面状态的静态方法
    public static String setStatusText(PaySatatusActivity activity, String value) {
        activity.statusText = value;
        return value;
    }

    public static boolean isActive(PaySatatusActivity activity) {
        return activity.active;
    }

    public static String setPayMethod(PaySatatusActivity activity, String value) {
        activity.payMethod = value;
        return value;
    }

    public static ArrayList getItemList(PaySatatusActivity activity) {
        return activity.itemList;
    }

    public static PayStatusHandler getPayStatusHandler(PaySatatusActivity activity) {
        return activity.payStatusHandler;
    }

    public static View getFooterView(PaySatatusActivity activity) {
        return activity.footerView;
    }

    public static ListView getPayListView(PaySatatusActivity activity) {
        return activity.payListView;
    }

    public static ImageView getStatusImage(PaySatatusActivity activity) {
        return activity.statusImage;
    }

    public static TextView getViewOrderButton(PaySatatusActivity activity) {
        return activity.viewOrderButton;
    }

    public static HashMap getPayMethodNames(PaySatatusActivity activity) {
        return activity.payMethodNames;
    }

    /**
     * Exposes the private height adjustment, so code outside the class can resize the list after
     * its adapter data changes.
     */
    public static void updateListViewHeight(PaySatatusActivity activity) {
        activity.adjustListViewHeight();
    }

    public static String getPayMethod(PaySatatusActivity activity) {
        return activity.payMethod;
    }

    public static Map getStatusMap(PaySatatusActivity activity) {
        return activity.statusMap;
    }

    public static String getOrderId(PaySatatusActivity activity) {
        return activity.orderId;
    }

    public static Handler getUiHandler(PaySatatusActivity activity) {
        return activity.uiHandler;
    }

    @Override
    protected void onClickListener(int view_id) {
        Intent intent;
        switch (view_id) {
        // 跳转我的订单
        case R.id.againpaybutton:
            intent = new Intent(this, MyOrderActivity.class);
            Statistics.onEvent(PaySatatusActivity.this, "结算中心", "提交订单之后", "用户操作", "查看订单");
            startActivity(intent);
            // Finishing after the jump removes the status page from the back stack, so Back does
            // not return to it.
            finish();
            break;
        // 再去逛逛
        case R.id.qutxbutton:
            intent = new Intent(this, SpecialTimeSaleActivity.class);
            startActivity(intent);
            Statistics.onEvent(PaySatatusActivity.this, "结算中心", "提交订单之后", "用户操作", "再去逛逛");
            finish();
            break;
        // 弹出支付渠道
        case R.id.paychannel:
            // Passes 0 to preselect the first channel in the single-choice list.
            showPayChannelDialog(new String[] { "支付宝手机支付（推荐）", "支付宝安全支付" }, 0, null);
            break;
        }
    }

    // 请求订单状态
    public void requestData() {
        // Without a network connection, no progress dialog or thread is started.
        if (!DefaultTools.isAccessNetwork(this)) {
            DefaultTools.netErrorToBack(this);
        } else {
            showProgressDialog("正在请求数据，请稍候...");
            // Network work runs off the UI thread, and the progress dialog shown just above stays
            // up until other code dismisses it.
            requestThread = new Thread(new PaymentStatusTask(this));
            requestThread.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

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

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so the flag already reads false while teardown runs.
        active = false;
        super.onDestroy();
    }

    // 按所有列表项的高度设置列表高度
    private void adjustListViewHeight() {
        int count = payListView.getFooterViewsCount();
        int listCount = payListView.getAdapter().getCount();
        int height = 0;
        for (int i = 0; i < listCount; i++) {
            // Each item is built with a null convertView and then measured, because the list may
            // not be laid out yet.
            View listItem = payListView.getAdapter().getView(i, null, payListView);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height; for
            // example, three items of 60px give a total height of 180.
            listItem.measure(0, 0);
            height += listItem.getMeasuredHeight();
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height + (0));
        // Margins are given in scaled pixels and converted here; with a scaledDensity of 2.0, this
        // gives a top margin of 10px and side margins of 28px each.
        params.topMargin = (int) (5 * metrics.scaledDensity);
        params.leftMargin = (int) (14 * metrics.scaledDensity);
        params.rightMargin = (int) (14 * metrics.scaledDensity);
        payListView.setLayoutParams(params);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_paystatus;
    }

    @Override
    public int setModelId() {
        return 2131165437;
    }

    @Override
    public void initPages() {
        GATracker.getInstance().trackPageView(Constant.gaDefoult + "order-feedback");
        viewOrderButton = (TextView) findViewById(R.id.againpaybutton);
        viewOrderButton.setOnClickListener(this);
        shopButton = (TextView) findViewById(R.id.qutxbutton);
        shopButton.setOnClickListener(this);

        orderId = getIntent().getStringExtra("order_id");
        payListView = (ListView) findViewById(R.id.payList);
        statusImage = (ImageView) findViewById(R.id.statusImage);
        footerView = getLayoutInflater().inflate(R.layout.item_payfoot, null);

        // The keys must match the method codes as they are stored in payMethod, or no display name
        // is found.
        payMethodNames.put("Balance", "余额支付");
        payMethodNames.put("COD", "货到付款");
        payMethodNames.put("AlipayMobileWap", "支付宝网页支付");
        payMethodNames.put("AlipayMobileApp", "支付宝客户端支付");
        payMethodNames.put("TenpayMobileOneClick", "银行卡一键支付");
        payMethodNames.put("TenpayWeixinMobile", "微信客户端支付");

        // Runs last because the request needs orderId and the views bound above.
        requestData();
    }

    /**
     * The third parameter is not read. The chosen item is handled by PayChannelDialogListener, and
     * the "取消" button by NoOpDialogListener.
     */
    private void showPayChannelDialog(String[] items, int select, TextView mPayChannel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("聚美列表");
        builder.setPositiveButton("取消", new NoOpDialogListener(PaySatatusActivity.this));
        builder.setSingleChoiceItems(items, select, new PayChannelDialogListener(PaySatatusActivity.this));

        builder.show();
    }
}
