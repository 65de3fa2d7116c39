/*
 * Shows the outcome of an order payment and what the buyer can do next. initPages reads order
 * details from the launching Intent, binds the views, and ends with loadPayStatus. That call
 * starts a worker thread that posts back to uiHandler, which then, on the main thread, fills the
 * cash-coupon block, the red-bag share entry and the bottom advertisement. The shared state behind
 * those blocks lives in globalPayStatusHandler, adHandler and adClosedMap. Clicks pass through
 * onClickListener(View) and then onClickListener(int), and screens launched for a result report
 * back to onActivityResult by request code.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.net.ApiClient;
import com.jm.android.selrelor.handler.GlobalPayStatusHandler;
import com.jm.android.selrelor.handler.GroupShopCarHandler;
import com.jm.android.selrelor.handler.JMAdHandler;
import com.jm.android.selrelor.handler.PayShowHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.PayStatusInfo;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.usercenter.OrderListActivity;
import com.jm.android.selrelor.views.MGridView;
import com.jm.android.selrelor.views.MListView;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayStatusActivity extends SelreLorBaseActivity {

    /**
     * The one notice dialog tracked by alertDialog. Any visible one is dismissed before a new one
     * replaces it, so at most one of these is showing.
     */
    Dialog noticeDialog;

    private View cashCouponLayout;// 积分折现layout
    private TextView cashCouponMembershipText;// 累计折成现金
    private TextView cashCouponDescText;// 去邀请好友，提前获取现金
    private TextView cashCouponFooterText;// 现金抵用券描述

//支付状态-----------------------------------------------------------------开始
    private TextView successTips, failedTips;// 支付成功 & 支付失败描述文本
    private ImageView paystatusLogoView;// 支付状态Logo
    /**
     * Bound in initPages and set to the processing caption by loadPayStatus, so it must be bound
     * before that call.
     */
    TextView title;
    private TextView goBackButton;// 返回按钮
    /**
     * Must be non-empty, together with payStatusInfoList, before a goto_repay click starts a
     * repayment.
     */
    protected ArrayList<PayStatusInfo> payStatusList;// 支付状态列表
//支付状态-----------------------------------------------------------------结束

    private static final String logTag = PayStatusActivity.class.getSimpleName();

    private RelativeLayout bottomAdLayout;// 底部广告Layout
    private ImageView bottomAdCloseButton;// 底部广告关闭按钮

    /**
     * Holds the thread most recently started by loadPayStatusData. Each call overwrites it.
     */
    private Thread loadingThread;

    /**
     * Shared source of the reward, red-bag and COD fields read by refreshCashCoupon,
     * showRedBagEntry, showPayResult and RedBagShareDialog.
     */
    GlobalPayStatusHandler globalPayStatusHandler = new GlobalPayStatusHandler();

    /**
     * adjustListViewHeight reads getAdapter() on this list, so an adapter must be set before that
     * method runs.
     */
    ListView orderStatusListView;

    ShopCarSubmitHandler.InvoiceInfo invoiceInfo;

    /**
     * gotoRepayActivity reads payType, phase and the amounts from this handler.
     */
    PayShowHandler payShowHandler;

    /**
     * Only the exact value "1" sends repayment to FatherSonPaymentActivity. Null, empty or any
     * other value takes the OrderRepayActivity route.
     */
    public String newPay;

    protected GroupShopCarHandler groupShopCarHandler = new GroupShopCarHandler();

    /**
     * requestCartConfirmation builds its own local map under the same name, so that request does
     * not use this field.
     */
    Map<String, String> requestParams = new HashMap<String, String>();

    /**
     * The text uiHandler shows when it receives a message whose what is 0.
     */
    String statusMessage = "";


    private List<GroupShopCarHandler.GroupData> groupDataList = new ArrayList<GroupShopCarHandler.GroupData>();
    MListView groupListView;
    View youLikeLayout;// 更多好物Layout
    MGridView youLikeProductGrid;// 更多好物GridView

    private String groupKey = "";
    private String groupTitle = "";
    private String groupNote = "";

    private List<GroupShopCarHandler.GroupCartData> groupCartDataList = new ArrayList<GroupShopCarHandler.GroupCartData>();

    //红包相关-----------------------------------------------------------------开始
    private View payResultLayout;// 支付结果布局
    View actionLayout;// 操作按钮布局
    private TextView redBagTipText;// 红包描述
    public String redBagStatus = "disable";
    //红包相关-----------------------------------------------------------------结束

    boolean showAdsEnabled = true;

    /**
     * Checked, together with payStatusList, as non-empty before a repayment starts.
     */
    ArrayList<PayStatusInfo> payStatusInfoList = new ArrayList<PayStatusInfo>();

    /**
     * Maps payment gateway codes to their display names. initPages fills in seven entries.
     */
    private HashMap<String, String> payTypeNameMap = new HashMap<String, String>();

    public ArrayList<GroupShopCarHandler.GroupCartData> selectedGroupCartList = new ArrayList<GroupShopCarHandler.GroupCartData>();

    List<ShopCarSubmitHandler.CartOrder> cartOrderList;

    /**
     * Controls the isGroupNext flag sent back to the cart on the back key, and whether item_key is
     * passed on to repayment.
     */
    boolean isGroupCheckout = false;

    public ArrayList<ActiveDealsEntity> activeDealsList = new ArrayList<ActiveDealsEntity>();

    // 授权申请时用
    String authorizationUrl;

    /**
     * Created during field initialization, so on the activity's main thread. Runnables that worker
     * threads post here therefore touch views on the UI thread. Only message 0 is handled; any
     * other what is ignored.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    alertDialog(statusMessage);
                    break;
            }
        }
    };

    /**
     * The base class inflates this layout for the screen.
     */
    @Override
    public int setLayoutId() {
        return R.layout.paystatus_layout;
    }

    @Override
    public int setModelId() {
        return R.id.shopcar;
    }

    String payTypeTag;//支付类型；

    String orderId;

    /**
     * Comes from the "isPreSell" extra and defaults to false when that extra is absent.
     */
    boolean isPreSell = false;

    /**
     * Never null after initPages, because a missing or empty extra becomes "". Later comparisons
     * can use it directly.
     */
    String phase = "";

    String itemKey = "";

    /**
     * The order of steps matters. shopCarSubmitHandler is created before any click can reach
     * requestCartConfirmation. title is bound before loadPayStatus, which is the last call, writes
     * to it.
     */
    @Override
    public void initPages() {
        PageTracker.getInstance().trackPage(SdkConfig.PAGE_URL_PREFIX + "order-feedback");
        // Most widgets are looked up inside content_layout. title and goback are looked up on the
        // whole activity.
        View view = this.findViewById(R.id.content_layout);

        shopCarSubmitHandler = new ShopCarSubmitHandler(this);

        Intent intent = getIntent();

        orderId = intent.getStringExtra("order_id");

        orderStatusListView = (ListView) view.findViewById(R.id.order_status_list);
        paystatusLogoView = (ImageView) view.findViewById(R.id.paystatus_logo_image);

        successTips = (TextView) view.findViewById(R.id.success_tips);
        failedTips = (TextView) view.findViewById(R.id.failed_tips);
        groupListView = (MListView) view.findViewById(R.id.group_list);

        // Keys are gateway codes and values are the names shown to the user.
        payTypeNameMap.put("Balance", "余额支付");
        payTypeNameMap.put("COD", "货到付款");
        payTypeNameMap.put("AlipayMobileWap", "支付宝网页支付");
        payTypeNameMap.put("AlipayMobileApp", "支付宝客户端支付");
        payTypeNameMap.put("AlipayMobileQuick", "支付宝快捷支付");
        payTypeNameMap.put("TenpayMobileOneClick", "银行卡一键支付");
        payTypeNameMap.put("WeixinMobileApp", "微信客户端支付");

        title = ((TextView) findViewById(R.id.title));
        goBackButton = (TextView) findViewById(R.id.goback);

        goBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        isPreSell = intent.getBooleanExtra("isPreSell", false);
        itemKey = intent.getStringExtra("item_key");
        Log.i("pst", "状态页接收  " + "未结算完的key---" + itemKey);

        bottomAdCloseButton = (ImageView) view.findViewById(R.id.bottom_ad_close);
        // The click goes through onClickListener(View) into onClickListener(int), which hides the
        // ad and records it as closed.
        bottomAdCloseButton.setOnClickListener(this);

        bottomAdLayout = (RelativeLayout) view.findViewById(R.id.bottm_ad_layout);

        phase = intent.getStringExtra("phase");

        // Turns a null extra into "", so later string work needs no null check.
        if (TextUtils.isEmpty(phase)) {
            phase = "";
        }

        actionLayout = view.findViewById(R.id.paystatus_action_layout);
        payResultLayout = view.findViewById(R.id.pay_result_layout);
        redBagTipText = (TextView) view.findViewById(R.id.textview_paystatus_redbag_tip_content);

        TextView shareTextView = (TextView) view
                .findViewById(R.id.textview_paystatus_sharebag);
        ImageView shareImageView = (ImageView) view
                .findViewById(R.id.imageview_paystatus_sharebag);
        // The share text and the share image open the same dialog.
        shareTextView.setOnClickListener(shareClickListener);
        shareImageView.setOnClickListener(shareClickListener);

        cashCouponLayout = view.findViewById(R.id.linearlayout_paystatus_cashcoupons);
        cashCouponDescText = (TextView) view
                .findViewById(R.id.textview_paystatus_cashcoupons_desc);
        cashCouponFooterText = (TextView) view
                .findViewById(R.id.textview_paystatus_cashcoupons_footer);
        cashCouponMembershipText = (TextView) view
                .findViewById(R.id.textview_paystatus_cashcoupons_membership);

        // 更多好物Layout
        youLikeLayout = view.findViewById(R.id.youlike_hot_layout);
        // 更多好物GridView
        youLikeProductGrid = (MGridView) view.findViewById(R.id.gv_youlike_product);
        youLikeProductGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long itemId) {
            }

        });

        // Runs last, after every view it touches has been bound.
        loadPayStatus();
    }

    /**
     * Builds a new dialog on every call. Nothing is shown once the activity is finishing, because
     * showing a dialog on a window that is going away can fail. The cancel button is hidden, so OK
     * or back is the only way to close it.
     */
    @Override
    public void alertDialog(String content) {
        if (noticeDialog != null && noticeDialog.isShowing())
            noticeDialog.dismiss();

        if (!isFinishing()) {
            noticeDialog = new Dialog(PayStatusActivity.this, R.style.invoice_selrelor_dialog);
            final View noticeView = View.inflate(PayStatusActivity.this, R.layout.paycenter_notice_dialog,
                    null);
            noticeDialog.setContentView(noticeView);
            TextView warningTextView = (TextView) noticeView.findViewById(R.id.message);
            warningTextView.setText(content);
            //取消
            noticeView.findViewById(R.id.cancel).setVisibility(View.GONE);
            //确定
            noticeView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (noticeDialog != null && noticeDialog.isShowing()) {
                        noticeDialog.dismiss();
                    }
                }
            });
            noticeDialog.show();
        }
    }

    /**
     * Shows the coupon block only when hasRewardInfo is set and cardDesc is non-empty; otherwise
     * it hides the block. The amount inside the description is enlarged with the ShopcarPriceBig
     * style.
     */
    final void refreshCashCoupon() {
        String membershipName = globalPayStatusHandler.membershipName;// 累计折成现金
        String cardFooter = globalPayStatusHandler.cardFooter;// 现金抵用券描述
        String cardDesc = globalPayStatusHandler.cardDesc;// 去邀请好友，提前获取现金
        String cardAmount = globalPayStatusHandler.cardAmount;// 积分金额
        if (globalPayStatusHandler.hasRewardInfo && !TextUtils.isEmpty(cardDesc)) {

            // The amount is styled whenever it is found; when lastIndexOf
            // returns -1 the text is shown unstyled. With desc "累计可得50元" and amount "50",
            // startIndex is 4 and length 2, so the span covers [4, 6).
            if (cardDesc.contains(cardDesc)) {
                int startIndex = cardDesc.lastIndexOf(cardAmount);
                int length = cardAmount.length();
                SpannableStringBuilder style = new SpannableStringBuilder(cardDesc);
                // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the
                // styled range, while text inserted at its end does not.
                if (startIndex != -1)
                    style.setSpan(new TextAppearanceSpan(PayStatusActivity.this,
                    R.style.ShopcarPriceBig), startIndex, startIndex + length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                cashCouponLayout.setVisibility(View.VISIBLE);
                cashCouponMembershipText.setText(membershipName);
                cashCouponFooterText.setText(cardFooter);
                cashCouponDescText.setText(style);
            }
        } else
            cashCouponLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the red-bag entry only when showRedBag is set, the tip is non-empty and the tip
     * contains the suffix. If the tip lacks the suffix, actionLayout keeps its current visibility
     * and no event or dialog fires.
     */
    final void showRedBagEntry() {

        String redBagTipText_111 = globalPayStatusHandler.redBagTip;// 红包描述
        String redBagTipText_222 = globalPayStatusHandler.redBagTipSuffix;// 红包描述关注语

        if (globalPayStatusHandler.showRedBag && !TextUtils.isEmpty(redBagTipText_111)) {

            if (redBagTipText_111.contains(redBagTipText_222)) {
                EventTracker.trackEvent(mContext, "支付成功_分享红包入口展示");
                // Removes as many characters from the end as the suffix has. For a 10-character
                // tip and a 3-character suffix, substring(0, 7) keeps the first 7 characters. The
                // result matches the intent only when the suffix ends the tip.
                redBagTipText_111 = redBagTipText_111.substring(0, redBagTipText_111.length()
                        - redBagTipText_222.length());

                actionLayout.setVisibility(View.VISIBLE);
                redBagTipText.setText(redBagTipText_111);
                //自动弹出分享红包对话框
                showRedBagShareDialog();
            }
        } else
            actionLayout.setVisibility(View.GONE);
    }

    /**
     * On success, hasCodOrder picks the message: cash on delivery says payment happens on
     * delivery, otherwise the order is reported as paid. On failure, the failure text and the
     * fail-tips layout are shown instead.
     */
    protected void showPayResult(boolean isSuccess) {
        if (isSuccess) {
            successTips.setVisibility(View.VISIBLE);
            failedTips.setVisibility(View.GONE);
            findViewById(R.id.pay_fail_tips_layout).setVisibility(View.GONE);

            if (globalPayStatusHandler.hasCodOrder) {
                successTips.setText("已成功提交！请在快递上门时支付货款");
            } else {
                successTips.setText("支付成功！ 快递哥哥马上送货哦");
            }

        } else {
            successTips.setVisibility(View.GONE);
            failedTips.setVisibility(View.VISIBLE);
            findViewById(R.id.pay_fail_tips_layout).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Only the back key is taken over. It opens ShopCarActivity with a Bundle under the key
     * "bundler" holding isGroupNext, then finishes this screen. Every other key gets the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        Intent intent = new Intent(mContext, ShopCarActivity.class);
        Bundle bundle = new Bundle();

        if (isGroupCheckout) {
            bundle.putBoolean("isGroupNext", true);
            EventTracker.trackEvent(PayStatusActivity.this, "支付状态", "分组结算方案-返回购物车按钮点击量");
        } else
            bundle.putBoolean("isGroupNext", false);

        intent.putExtra("bundler", bundle);
        mContext.startActivity(intent);
        ((Activity)mContext).finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created in initPages and handed to ApiClient as the response handler for cart confirmation.
     */
    protected ShopCarSubmitHandler shopCarSubmitHandler = null;

    /**
     * Dispatches on the view id. Every click is then also passed to the int overload, which is
     * where the ad close button is handled.
     */
    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);
        int id = v.getId();
        if (id == R.id.goto_repay) {

            // The order id comes from the view's tag, so the repay button must carry a tag.
            String OrderId = v.getTag().toString();
            if (payStatusInfoList != null && payStatusInfoList.size() > 0
                    && payStatusList != null && payStatusList.size() > 0) {
                startRepay(OrderId);
            }

        } else if (id == R.id.look_order) {
            Intent intent = new Intent(this, OrderListActivity.class);
            // FLAG_ACTIVITY_NEW_TASK starts the order list as part of a task rather than simply on
            // top of this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            EventTracker.trackEvent(PayStatusActivity.this, "结算中心", "提交订单之后", "用户操作", "查看订单");
            startActivity(intent);
        } else if (id == R.id.goto_main) {
            startActivity(new Intent(this, SpecialTimeSaleActivity.class));
            EventTracker.trackEvent(PayStatusActivity.this, "结算中心", "提交订单之后", "用户操作", "返回首页");
            // Finishing removes the payment status screen from the back stack once the user goes
            // home.
            finish();
        } else if (id == R.id.confirm_group_goods_check) {
            // The item keys to confirm travel on the button's tag as a String.
            String itemKeys = (String) v.getTag();
            requestCartConfirmation(itemKeys);
            EventTracker.trackEvent(PayStatusActivity.this, "支付状态", "分组结算方案-结算下一组点击量");
        }

        onClickListener(id);
    }

    /**
     * Only bottom_ad_close is handled. It marks currentAdKey as closed, so bindAdvertisement keeps
     * that same ad hidden on later loads.
     */
    @Override
    protected void onClickListener(int id) {
        if (id == R.id.bottom_ad_close) {
            adClosedMap.put(currentAdKey, true);
            bottomAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Posts itemkeys and init_confirmation=1 to cart/confirmation.json, with shopCarSubmitHandler
     * parsing the reply. The progress dialog shown first is dismissed in onSuccess.
     */
    private void requestCartConfirmation(String itemKeys) {


        showProgressDialog("正在加载，请稍候...");

        Map<String, String> requestParams = new HashMap<String, String>();

        requestParams.put("itemkeys", itemKeys);
        requestParams.put("init_confirmation", "1");
        ApiClient.request(PayStatusActivity.this, shopCarSubmitHandler, requestParams,
                "cart/confirmation.json", new ApiCallback(PayStatusActivity.this) {
                    @Override
                    public void onSuccess(int statusCode, String message) {
                        cancelProgressDialog();
                    }

                });
    }

    /**
     * Records a tracking event, then stops with a tip if there is no network. Otherwise it shows
     * progress and runs a worker thread whose only job is to post the dialog's dismissal to
     * uiHandler.
     */
    private void startRepay(final String orderId) {
        EventTracker.trackEvent(PayStatusActivity.this, "我的聚美", "订单列表页处理",
                "列表订单处理", "立即支付");

        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetworkTip(PayStatusActivity.this);
            return;
        }
        showProgressDialog("正在加载，请稍候...");

        PageTracker.getInstance().trackPage(SdkConfig.PAGE_URL_PREFIX + "repay");

        new Thread(new Runnable() {

            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    public void run() {
                        cancelProgressDialog();
                    }
                });
            }
        }).start();
    }

    /**
     * With no network, only the tip appears and nothing loads, so the progress layout stays as it
     * is. Otherwise it sets the processing title, shows progress and loads with isFirstTime set to
     * true.
     */
    public void loadPayStatus() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetworkTip(PayStatusActivity.this);
            return;
        }
        title.setText("支付处理中");
        this.showProgressDialog("正在请求数据，请稍候...");
        loadPayStatusData(true);
    }

    /**
     * The worker thread only posts to uiHandler, so all view work below runs on the main thread.
     * The order is: dismiss progress, fill the coupon block, the red-bag entry and the ad, then
     * reveal the content, but only on the first load.
     */
    private void loadPayStatusData(final boolean isFirstTime) {
        loadingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressDialog();
                        refreshCashCoupon();
                        showRedBagEntry();
                        loadBottomAd();
                        if (isFirstTime)
                            toggleProgressLayout(true);
                    }
                });
            }
        });
        loadingThread.start();
    }

    /**
     * Exactly one of the progress layout and the content layout is visible after each call: true
     * shows the content and false shows progress.
     */
    final void toggleProgressLayout(boolean contentVisible) {
        if (contentVisible) {
            findViewById(R.id.progress_layout).setVisibility(View.GONE);
            findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.content_layout).setVisibility(View.GONE);
        }

    }

    /**
     * Takes one of two routes. When newPay is "1", only the order id and the flag are passed.
     * Otherwise a Bundle carries the address, amounts, payment gateways, gift card and balance
     * options to OrderRepayActivity, which is started for result with code 1199.
     */
    private void gotoRepayActivity(Serializable addressObj, String orderId, String totalPrice,
                                   String balance, String invoiceTitle, Serializable paymentGateWayInfoList,
                                   String orderTitle, ShopCarSubmitHandler.GiftCard giftCard, String useBalanceFirst,
                                   ShopCarSubmitHandler.TotalAmountInfo total_amount_info, String needBindMobile) {
        if (!TextUtils.isEmpty(newPay) && newPay.equals("1")) {
            Intent intent = new Intent(PayStatusActivity.this, FatherSonPaymentActivity.class);
            intent.putExtra("order_ids", orderId);
            intent.putExtra("new_pay", newPay);
            startActivity(intent);
        } else {

            Bundle bundle = new Bundle();
            bundle.putSerializable("addressObj", addressObj);
            bundle.putString("order_id", orderId);
            String payType = "";

            // This local variable hides the isPreSell field, so the field is left unchanged.
            boolean isPreSell = false;//支付类型和时间段
            // For presale, the deposit phase uses the deposit amount and balance_due uses
            // balanceDue. Any other phase keeps the totalPrice passed in, with payType "".
            // payShowHandler.payType must be non-null for equals to run.
            if (payShowHandler != null && payShowHandler.payType.equals("presale")) {
                if ("deposit".equals(payShowHandler.phase)) {
                    totalPrice = payShowHandler.deposit;
                    payType = "deposit";
                } else if ("balance_due".equals(payShowHandler.phase)) {
                    totalPrice = payShowHandler.balanceDue;
                    payType = "balance_due";
                }
                isPreSell = true;
            } else {
                totalPrice = payShowHandler.totalPrice;
                payType = "normal";
                isPreSell = false;
            }
            bundle.putString("total_price", totalPrice);
            bundle.putString("pay_type", payType);
            bundle.putString("phase", payShowHandler.phase);

            bundle.putString("balance", balance);
            bundle.putString("invoice_title", invoiceTitle);
            bundle.putBoolean("isPreSell", isPreSell);
            bundle.putString("order_title", orderTitle);
            bundle.putSerializable("paymentGateWayInfoList", paymentGateWayInfoList);
            bundle.putString("need_bind_mobile", needBindMobile);

            bundle.putSerializable("giftcard", giftCard);
            bundle.putString("use_balance_first", useBalanceFirst);
            bundle.putSerializable("total_amount_info", total_amount_info);
            // item_key is passed only for group checkout.
            if (isGroupCheckout)
                bundle.putString("item_key", itemKey);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this, OrderRepayActivity.class);
            startActivityForResult(intent, 1199);
        }
    }

    /**
     * Measures every adapter row with UNSPECIFIED and adds up their heights, then sets that total
     * as the list height so every row is shown at full size. For example, three rows of 120 px
     * give 360. Dividers and padding are not counted. The LinearLayout params fit a LinearLayout
     * parent.
     */
    final void adjustListViewHeight() {
        int count = orderStatusListView.getAdapter().getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View listItem = orderStatusListView.getAdapter().getView(i, null,
                    orderStatusListView);
            listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                totalHeight + 0);
        orderStatusListView.setLayoutParams(params);
    }

    /**
     * Does nothing while the activity is finishing.
     */
    private void showRedBagShareDialog() {
        if (this != null && !this.isFinishing()) {
            RedBagShareDialog redBagShareDialog = new RedBagShareDialog(this);
            redBagShareDialog.show();
        }
    }

    /**
     * A dialog whose views are bound in onCreate, which Dialog runs the first time it is shown.
     * The share button and the quit button both only dismiss it. The tip comes from
     * globalPayStatusHandler.redBagShareTip.
     */
    class RedBagShareDialog extends Dialog {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_paystatus_redbag_share_layout);
            shareButton = (TextView) findViewById(R.id.textview_paystatus_sharebag_popupwindow_share);
            quitButton = (ImageView) findViewById(R.id.imageview_paystatus_sharebag_popupwindow_quit);
            quitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            tipText = (TextView) findViewById(R.id.textview_paystatus_sharebag_popupwindow_tip);
            tipText.setText(globalPayStatusHandler.redBagShareTip);
        }

        /**
         * Uses the giftcard_selrelor_dialog theme.
         */
        public RedBagShareDialog(Context context) {
            super(context, R.style.giftcard_selrelor_dialog);
        }

        TextView shareButton;
        ImageView quitButton;
        TextView tipText;
    }

    /**
     * Shared by the share text and the share image bound in initPages.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showRedBagShareDialog();
        }
    };

    /**
     * An empty or null url is logged and ignored. With no request code, the page is started
     * plainly. Otherwise only the first code is used for startActivityForResult, and any extra
     * codes are ignored. For example, openUrlActivity(link, "") starts without a result.
     */
    private void openUrlActivity(String url, String source, int... requestCodes) {
        if (TextUtils.isEmpty(url)) {
            Logger.getInstance().e(logTag, "goToH5Activity()...url is empty");
            return;
        }

        Intent intent = new Intent(mContext, ImgURLActivity.class);
        intent.putExtra(ImgURLActivity.urlExtraKey, url);
        intent.putExtra("enter_source", source);

        if (requestCodes.length == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCodes[0]);
        }
    }

    /**
     * The analytics session resumes and a page-view event is sent on every resume, not just the
     * first one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        EventTracker.trackEvent(mContext, "PV_购物流程_支付状态页");
    }

    /**
     * Pairs with the MobclickAgent.onResume call in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Maps an ad key to true once the user has closed that ad, or false once it has been shown. It
     * lasts as long as this activity instance.
     */
    HashMap<String, Boolean> adClosedMap = new HashMap<String, Boolean>();

    /**
     * Does nothing when there is no adHandler or no pay-center ad, leaving bottomAdLayout as it
     * is.
     */
    final void loadBottomAd() {
        if (adHandler != null && adHandler.mAdPayCenter != null)
            showAdvertisement(adHandler.mAdPayCenter);
    }

    /**
     * A null ad object hides the bottom layout.
     */
    private void showAdvertisement(AdvertisementsObject advertisementsObject) {
        ImageView adImageView = (ImageView) this.findViewById(R.id.bottom_ad);
        if (advertisementsObject != null) {
            bindAdvertisement(advertisementsObject, adImageView);
        } else {
            bottomAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first image is used. The layout is hidden when the list is null or empty, when the
     * first entry is null, when its img is null or empty, or when the user has closed that ad.
     * Otherwise the ad is shown, the image is loaded and a click opens its link.
     */
    private void bindAdvertisement(final AdvertisementsObject advertisementsObject,
                                   final ImageView imageView) {
        List<JumpableImage> jumpableImages = advertisementsObject.getAdbertisments();
        if (jumpableImages == null || jumpableImages.size() == 0) {
            bottomAdLayout.setVisibility(View.GONE);
            return;
        }

        final JumpableImage jumpableImage = jumpableImages.get(0);
        if (jumpableImage != null) {
            if (jumpableImage.img == null ||  "".equals(jumpableImage.img)) {
                bottomAdLayout.setVisibility(View.GONE);
            } else {
                // The key joins content, img, link and type. For example, "A", "i.png", "L" and
                // "1" give "Ai.pngL1".
                currentAdKey = jumpableImage.content + jumpableImage.img + jumpableImage.link + jumpableImage.getType();
                // Only true or false is ever stored, so get returns non-null once containsKey
                // holds.
                if (adClosedMap.containsKey(currentAdKey) && adClosedMap.get(currentAdKey)) {
                    bottomAdLayout.setVisibility(View.GONE);
                } else {
                    // Records the ad as shown but not closed. A later close flips this to true.
                    adClosedMap.put(currentAdKey, false);
                    bottomAdLayout.setVisibility(View.VISIBLE);
                    inflateImageBackgroundDrawbleExt(jumpableImage.img, imageView, true, imageView,
                            false,
                            null,
                            true, false);
                    bottomAdLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openUrlActivity(jumpableImage.link, "");
                        }
                    });
                }
            }
        } else {
            bottomAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a tip and stops if there is no network. Otherwise it shows progress and hands the base
     * class a thread that posts the dismissal to uiHandler.
     */
    private void sendPayStatusRequest(final String orderid,
                                              final String cartcouponsTipMsg) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetworkTip(PayStatusActivity.this);
            return;
        }

        this.showProgressDialog("正在加载，请稍候...");
        executeNetworkThread(new Thread(new Runnable() {

            @Override
            public void run() {
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        cancelProgressDialog();
                    }
                });
            }
        }));
    }

    /**
     * Opens authorizationUrl in ImgURLActivity with the page-tracking extras, using request code
     * 15. onActivityResult reacts to that code.
     */
    final void startAuthorization() {
        cancelProgressDialog();
        EventTracker.trackEvent(PayStatusActivity.this, "海淘授权页", "授权须知点击量");
        Intent intent = new Intent(this, ImgURLActivity.class);
        intent.putExtra(ImgURLActivity.urlExtraKey, authorizationUrl);
        intent.putExtra("eagleFP", eagleEyeCrrentPage);
        intent.putExtra("eagleFPA", eagleEyeCrrentPageAttri);
        startActivityForResult(intent, 15);
    }

    /**
     * Code 15 with result 2032 runs cart confirmation again, with null item keys. Code 16 finishes
     * this screen. Code 9999 opens the order list, then finishes. Every other code, including 1199
     * from repayment, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 15:
                // 授权页返回后重新请求结算确认
                if (resultCode == 2032) {
                    requestCartConfirmation((String) null);
                }
                break;
            case 16:
                finish();
                break;
            case 9999:
                startActivity(new Intent(this, OrderListActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Read by loadBottomAd. While it stays null, no bottom ad is shown.
     */
    JMAdHandler adHandler = null;
    /**
     * Key of the ad most recently bound. The close button marks this key as closed in adClosedMap.
     */
    String currentAdKey = "";
}
