/*
 * Drives the order confirmation screen: it loads a confirmation model from the server, shows it
 * through a RecyclerView adapter and a bottom totals bar, and lets the user change delivery
 * options, delivery day, invoice, mobile, pick-up person, ID data, coupons and quantities before
 * creating the order. Each confirmation reply arrives in ConfirmationResponseCallback, which
 * carries the user's earlier local choices over from the old model into the new one, swaps
 * confirmationData and posts message 2 to the handler. On the main thread the handler sends
 * analytics and builds the views on the first success; later it only refreshes the adapter, totals
 * and submit bar. Most user actions come back through the PayCenterView callbacks, change
 * confirmationData in place or trigger a reload, and results from other screens return through
 * onActivityResult by request code. initViews must read the intent extras before the first load.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.adapter.paycenter.PayCenterAdapter;
import com.jm.android.buyflow.adapter.paycenter.PayCenterNewApiOrderDiscountAdapter;
import com.jm.android.buyflow.adapter.paycenter.PayCenterSuitDetailAdapter;
import com.jm.android.buyflow.adapter.paycenter.PayCenterUnreachableProductListAdapter;
import com.jm.android.buyflow.adapter.paycenter.PaycenterDeliveryDayAdapter;
import com.jm.android.buyflow.adapter.paycenter.UnSupportDialogListNewApiAdapter;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.PostDelay;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.bean.paycenter.DeliveryInfo;
import com.jm.android.buyflow.bean.paycenter.DialogInfo;
import com.jm.android.buyflow.bean.paycenter.GoodsTaxInfo;
import com.jm.android.buyflow.bean.paycenter.OrderItem;
import com.jm.android.buyflow.bean.paycenter.PayCenterCreateOrder;
import com.jm.android.buyflow.bean.paycenter.ProductItem;
import com.jm.android.buyflow.bean.usercenter.AddressItem;
import com.jm.android.buyflow.callback2.IndexListener;
import com.jm.android.buyflow.callback2.PayCenterView;
import com.jm.android.buyflow.callback2.Refreshable;
import com.jm.android.buyflow.dialog.BaseDialog;
import com.jm.android.buyflow.dialog.ListDialog;
import com.jm.android.buyflow.dialog.paycenter.KnowMoreDialog;
import com.jm.android.buyflow.dialog.paycenter.LeaveDialog;
import com.jm.android.buyflow.dialog.paycenter.PayCenterTicketDialog;
import com.jm.android.buyflow.dialog.paycenter.PointsRuleDialog;
import com.jm.android.buyflow.network.ConfirmApi;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflow.util.ConfirmLogHelper;
import com.jm.android.buyflow.util.PayCenterItemAnimator;
import com.jm.android.buyflow.views.paycenter.PayCenterAddressView;
import com.jm.android.buyflow.views.paycenter.PayCenterFloatingTextView;
import com.jm.android.buyflow.views.paycenter.TaxDialogContentView;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.UCPipe;
import com.selrelor.protocol.pipe.core.CommonResponse;
import com.selrelor.protocol.pipe.core.PipeCallback;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.uiwidget.UnableQuickClickTextView;
import com.lzh.compiler.parceler.Parceler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The PayCenterView methods are the callbacks the adapter invokes; several carry generic names
 * but, as their bodies show, open specific pickers and dialogs, so read each body rather than its
 * name.
 */
@NBSInstrumented
public class PayCenterActivity extends BuyFlowBaseActivity implements PayCenterView {

    /**
     * Submit button; its quick-click check in clickSubmit blocks double submission, and
     * updateSubmitState makes it unclickable while the model reports unreachable delivery.
     */
    @BindView(R.id.gosubmit_order)UnableQuickClickTextView gosubmit_order;
    @BindView(R.id.recycleView)RecyclerView recyclerView;
    @BindView(R.id.rl_submit_Orderlayout)RelativeLayout submitOrderLayout;
    @BindView(R.id.tv_pay_totoalprice)TextView tv_PayTotoalPrice;
    @BindView(R.id.tv_sale_totalprice)TextView tvSaleTotalPrice; //计算优惠的总额
    @BindView(R.id.products_count)TextView mProducts_count;
    @BindView(R.id.auth_agree_checkbox)CheckBox authAgreeCheckBox;
    @BindView(R.id.auth_agree_word)TextView authAgreeWord;
    @BindView(R.id.tv_auth_protocal)TextView authAgreeProtocal;
    @BindView(R.id.auth_agree_layout)View authAgreeLayout;
    /**
     * Overlay made visible over the submit area when delivery is unreachable; see
     * updateSubmitState.
     */
    @BindView(R.id.disable_mask)View disableMask;
    /**
     * Address bar pinned at the top, filled in applyConfirmationData and made visible by the
     * scroll listener from showPopup once the address row has scrolled out of view.
     */
    @BindView(R.id.confirm_address_top)PayCenterFloatingTextView floatingBarAddress;
    /**
     * Set first thing in onDestroy; the handler checks it so messages posted by late network
     * callbacks do nothing after the screen is gone.
     */
    boolean destroyed = false;
    /**
     * Products flagged delivery_unreachable == 1 in the latest model, rebuilt by
     * collectUnreachableProducts and listed by showUnreachableDialog.
     */
    private List<ProductItem> unreachableProducts;
    /**
     * Text handed from network callbacks to the handler: callers set it before sending message 5,
     * and the handler shows it in an alert; codes 9 and 16 use it if already set.
     */
    String toastMessage = "";
    public String pageName = "";
    /**
     * Page-enter tracking values; statExtra1 gets a sell_form suffix appended for presale confirm
     * types in renderConfirmation.
     */
    public String statAttr1 = "";
    public String statAttr2 = "";
    public String statAttr3 = "";
    public String statExtra1 = "";
    public String statExtra2 = "";
    /**
     * Identifies the confirmation session; read from the intent and passed unchanged to the
     * confirm API calls and the coupon dialogs.
     */
    private String confirmId;
    /**
     * Address used for the next request. It starts from the intent, is set from a picked address
     * before a reload, and is reset from the returned or current model ("0" when there is no
     * address) after each response.
     */
    private String addressId;
    /**
     * Inferred from height changes of the submit bar's layout, not queried from the input method.
     */
    private boolean keyboardShown;
    /**
     * Null until the first successful load; the handler uses its nullness to tell the first render
     * from a refresh.
     */
    private PayCenterAdapter confirmAdapter;
    /**
     * Starts as an empty bean so methods that read it before the first response do not meet null;
     * each successful response replaces it after local state has been carried over.
     */
    private ConfirmationShowBean confirmationData = new ConfirmationShowBean(); //结算页面数据模型
    /**
     * Kept across reloads so name and ID number entered on the ID screen survive a refresh;
     * applyConfirmationData decides whether the new model's object replaces it.
     */
    private ConfirmationShowBean.IdVerifyInfo idVerifyInfo = null;//身份证认证信息
    /**
     * Analytics-only value from the intent; a missing extra turns it into null.
     */
    private String autoCard = "0";
    private String cartFrom = "";//来源
    private String nextPageUrl;
    public PostDelay postDelay;
    /**
     * Opaque pass-through parameters: first taken from the intent, then replaced by str_params of
     * each successful response and sent with later loads, quantity changes and order creation.
     */
    private String strParams = "";//需要透传的参数
    private int isSimple;
    @Override
    public void initViews() {
        showNormalView(false);
        readIntentExtras();
        loadConfirmation(false);
    }
    //按返回键 提示
    @Override
    public void onBackPressed() {
        // When the model configures a leave dialog, showLeaveToast consumes the back press;
        // otherwise the back event is tracked and the screen closes normally.
        if (showLeaveToast()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_simple", 0);
            AnalyticsTracker.trackSensorsEventWithJson(this, "app_confirm_back", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }
    /**
     * 返回对话弹出
     */
    private boolean showLeaveToast() {
        // Returns true only when leaveToastInfo.is_show is 1 and the dialog has been shown. Button
        // titles fall back to empty strings when the button objects are missing, and a blank
        // message becomes empty text instead of parsed HTML.
        if (confirmationData != null && confirmationData.leaveToastInfo != null) {
            final ConfirmationShowBean.LeaveToastInfo leaveToastInfo = confirmationData.leaveToastInfo;
            if (leaveToastInfo.is_show == 1) {
                CharSequence message = TextUtils.isEmpty(leaveToastInfo.message) ? "" : Html.fromHtml(leaveToastInfo.message);
                String leftButton = "";
                if (leaveToastInfo.quit_button != null) {
                    leftButton = leaveToastInfo.quit_button.title;
                }
                String rightButton = "";
                if (leaveToastInfo.cancel_button != null) {
                    rightButton = leaveToastInfo.cancel_button.title;
                }
                LeaveDialog.Builder builder = new LeaveDialog.Builder(this);
                builder.setMessage(message).setLeftButton(leftButton, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // The quit button closes the page only when it has no redirect; with a
                        // redirect the target is opened and this page stays in the back stack.
                        if (leaveToastInfo.quit_button == null || TextUtils.isEmpty(leaveToastInfo.quit_button.redirect)) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("is_simple", 0);
                                    AnalyticsTracker.trackSensorsEventWithJson(PayCenterActivity.this, "app_confirm_back", jsonObject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            PayCenterActivity.this.finish();
                        } else {
                            Router.create(leaveToastInfo.quit_button.redirect).start(PayCenterActivity.this);
                        }
                        AnalyticsTracker.trackSensorsEvent("app_confirm_dialog_leave", null, PayCenterActivity.this);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setRightButton(rightButton, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Staying only dismisses the dialog; the page and its data are left
                        // untouched.
                        dialog.dismiss();
                        AnalyticsTracker.trackSensorsEvent("app_confirm_dialog_stay", null, PayCenterActivity.this);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create().show();
                AnalyticsTracker.trackSensorsEvent("app_confirm_dialog_show", null, PayCenterActivity.this);
                return true;
            }
        }
        return false;
    }

    protected void setupViews() {
        // Runs on the first successful load, when no adapter exists yet. If the model is null or
        // any step throws, message 10 starts a fresh load instead of leaving a half-built screen.
        try {
            if (confirmationData != null) {
                updateHeaderAndSubmit();
                // Runs before the adapter is created so the first bind already shows the restored
                // delivery day.
                restoreDeliverySelection();
                confirmAdapter = new PayCenterAdapter(confirmationData, this, this);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setItemAnimator(new PayCenterItemAnimator());
                recyclerView.setAdapter(confirmAdapter);
                recyclerView.setOnTouchListener(new KeyboardHideTouchListener());
                authAgreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The listener also fires for setChecked calls made by refreshSummary;
                        // onAuthCheckedChanged ignores those because the model already holds the
                        // same state.
                        onAuthCheckedChanged(isChecked);
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    }
                });
                // Called last so the totals use the delivery defaults as they stand once the
                // adapter is set up.
                refreshSummary();
            } else {
                handler.sendEmptyMessage(10);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(10);
        }
    }

    private void updateHeaderAndSubmit() {
        // Title and submit text come from the model; missing head or submit info leaves the
        // current texts in place.
        ConfirmationShowBean.HeadInfo headInfo = confirmationData.headInfo;
        if (headInfo != null) {
            setTitle(headInfo.title);
        }
        ConfirmationShowBean.SubmitInfo submitInfo = confirmationData.submitInfo;
        if (submitInfo != null) {
            gosubmit_order.setText(submitInfo.title);
        }
        updateSubmitState();
    }

    private void updateSubmitState() {
        // Submission is allowed only while deliveryUnreachable is null; otherwise the mask covers
        // the bar and the button stops taking clicks.
        if (confirmationData != null) {
            ConfirmationShowBean.DeliveryUnreachable unreachableBean = confirmationData.deliveryUnreachable;
            boolean enabled = (unreachableBean == null);
            disableMask.setVisibility(enabled ? View.GONE : View.VISIBLE);
            gosubmit_order.setClickable(enabled);
        }
    }

    class KeyboardHideTouchListener implements View.OnTouchListener {
        /**
         * Returns false so the RecyclerView still receives the touch and scrolls; the keyboard is
         * hidden only when keyboardShown says it is up.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (keyboardShown) {
                hideKeyboard();
            }
            return false;
        }
    }
    /**
     * 隐藏软键
     */
    public void hideKeyboard() {
        // Needs a focused view for its window token; with none nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 读取意图extras
     */
    public void readIntentExtras() {
        // Expects the launching intent to carry extras; getString yields null for absent keys, so
        // missing extras replace the field defaults with null, and a missing "simple" gives 0.
        Bundle bundle = getIntent().getExtras();
        confirmId = bundle.getString("confirm_id");
        addressId = bundle.getString("address_id");
        autoCard = bundle.getString("auto_card");
        cartFrom = bundle.getString("cart_from");
        isSimple = bundle.getInt("simple", 0);
        strParams = bundle.getString("str_params");
    }

    /**
     * 更新合计数据
     */
    public void refreshSummary() {
        // The agreement row exists only when the model has auth; the checkbox mirrors auth_checked
        // == 1.
        authAgreeLayout.setVisibility(confirmationData.auth == null ? View.GONE : View.VISIBLE);
        if (confirmationData.auth != null) {
            authAgreeWord.setText(confirmationData.auth.auth_word);
            authAgreeProtocal.setText(confirmationData.auth.auth_name);
            authAgreeCheckBox.setChecked((confirmationData.auth.auth_checked == 1));
        }
        int productsCount = 0;
        if (confirmationData.summary != null) {
            productsCount = confirmationData.summary.quantity;
        }
        // calculateTotalAmount also rewrites delivery defaults, so it runs before the adapter next
        // reads them.
        String totalPrice = calculateTotalAmount();
        tv_PayTotoalPrice.setText(BuyflowUtils.formatPrice(totalPrice));
        mProducts_count.setVisibility(View.VISIBLE);
        mProducts_count.setText("共" + productsCount + "件商品");
        // The first time the bar becomes visible a single layout listener is attached; later calls
        // find it visible and add nothing.
        if (submitOrderLayout.getVisibility() == View.GONE) {
            submitOrderLayout.setVisibility(View.VISIBLE);
            submitOrderLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                           int oldRight, int oldBottom) {
                    // A shrinking bottom means the soft keyboard pushed the layout up; a growing
                    // one with a known old bottom means it closed. Example: bottom 1800 to 1100
                    // sets keyboardShown, 1100 back to 1800 clears it and has the adapter refresh
                    // the mobile row. An oldBottom of 0 is the first layout and changes nothing.
                    if (bottom < oldBottom) {
                        keyboardShown = true;
                    } else if (bottom > oldBottom && oldBottom > 0) {
                        keyboardShown = false;
                        if (confirmAdapter != null) {
                            confirmAdapter.notifyMobileChanged();
                        }
                    }
                }
            });
        }
        //有优惠描述时才显示
        tvSaleTotalPrice.setVisibility(confirmationData.summary == null || TextUtils.isEmpty(confirmationData.summary.total_discount_desc) ? View.GONE : View.VISIBLE);
        if (confirmationData.summary != null && !TextUtils.isEmpty(confirmationData.summary.total_discount_desc)) {
            tvSaleTotalPrice.setText(Html.fromHtml(confirmationData.summary.total_discount_desc));
        }
    }

    /**
     * 加载结算数据
     */
    public void loadConfirmation(boolean isSwitchAddress) {
        // isSwitchAddress true skips merging old delivery choices into the new model, since
        // options for another address need not match. isConfirmShow is true here, so the adapter
        // update gets its show flag set.
        ConfirmApi.showConfirm(this, new ApiResponseData<ConfirmationShowBean>(ConfirmationShowBean.class), addressId, confirmId, strParams, new ConfirmationResponseCallback(isSwitchAddress, true));
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry from the error view repeats the load with the current addressId.
        loadConfirmation(false);
    }

    /**
     * 收集不可达商品集合
     *
     * @param orders
     */
    private void collectUnreachableProducts(List<OrderItem> orders) {
        // With null or empty orders it returns before clearing, so the list built from the
        // previous model stays.
        if (orders == null || orders.size() == 0) return;
        if (unreachableProducts == null) {
            unreachableProducts = new ArrayList<>();
        } else {
            unreachableProducts.clear();
        }
        for (OrderItem orderItem : orders) {
            List<ProductItem> items = orderItem.items;
            if (items == null || items.size() == 0) continue;
            for (ProductItem productItem : items) {
                if (productItem.delivery_unreachable == 1) {
                    unreachableProducts.add(productItem);
                }
            }
        }
    }

    public String calculateTotalAmount() {
        // Sums each order's payable amount as BigDecimal: the isDefault option's orderPayAmount
        // when the order has delivery options, else orderAmount. Example: order A with ems
        // (isDefault 1, 10.00) and sf (12.00) and chosenDelivery of type sf makes sf default and
        // adds 12.00; order B without options and orderAmount 5.50 adds 5.50, giving 17.50. An
        // order whose options have no default adds nothing. If parsing throws, the sum built so
        // far is returned.
        BigDecimal totalAmount = new BigDecimal("0");
        try {
            if (confirmationData.orders == null || confirmationData.orders.size() == 0) return "0";
            for (OrderItem orderItem : confirmationData.orders) {
                List<DeliveryInfo> deliveryInfo = orderItem.deliveryInfo;
                if (deliveryInfo != null && deliveryInfo.size() > 0) {
                    // With no choice made yet, a lone option becomes the chosen one.
                    // chosenDelivery is a single field for all orders, so a chosen type is applied
                    // to each order that offers it.
                    if (chosenDelivery == null && deliveryInfo.size() == 1) {
                        chosenDelivery = deliveryInfo.get(0);
                    }
                    markDefaultDelivery(deliveryInfo,chosenDelivery);
                    for (DeliveryInfo defaultDeliveryInfo : deliveryInfo) {
                        if (defaultDeliveryInfo.isDefault == 1) {
                            BigDecimal singleOrderAmount = new BigDecimal(defaultDeliveryInfo.orderPayAmount);
                            totalAmount = totalAmount.add(singleOrderAmount);
                            break;
                        }
                    }
                } else {
                    BigDecimal singleOrderAmount = new BigDecimal(orderItem.orderAmount);
                    totalAmount = totalAmount.add(singleOrderAmount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalAmount.toString();
    }
    /**
     * Makes the option whose type equals the chosen type the only default; if that type is absent
     * from the list, the server's defaults are left as they are.
     */
    public void markDefaultDelivery(List<DeliveryInfo> codList, DeliveryInfo chooseDeliveryInfo) { //根据选定物流类型标记默认项
        if (chooseDeliveryInfo != null && codList.size() > 0 && containsDeliveryType(codList, chooseDeliveryInfo)) {
            for (DeliveryInfo deliveryOptionItem : codList) {
                if (deliveryOptionItem.type.equals(chooseDeliveryInfo.type)) {
                    deliveryOptionItem.isDefault = 1;
                } else {
                    deliveryOptionItem.isDefault = 0;
                }
            }
        }
    }

    //选择物流类型是否在新的传过来的物流列表里，如果在，修改默认值，如果不在，按商品默认的下单
    public boolean containsDeliveryType(List<DeliveryInfo> codList, DeliveryInfo chooseDeliveryInfo) {
        boolean isHas = false;
        if (chooseDeliveryInfo != null && codList.size() > 0) {
            for (DeliveryInfo deliveryOptionItem : codList) {
                if (deliveryOptionItem.type.equals(chooseDeliveryInfo.type)) {
                    isHas = true;
                }
            }
        }
        return isHas;
    }

    void renderConfirmation(ConfirmationShowBean confirmBean) {
        // Only analytics: it reports the shown products, address presence, ID and license state,
        // then the page enter and points exposure. Exceptions are swallowed so reporting cannot
        // block rendering.
        try {
            if (confirmBean.orders != null && confirmBean.orders.size()>0) {
                JSONArray dealIdList = new JSONArray();
                JSONArray productIdList = new JSONArray();
                JSONArray skuList = new JSONArray();
                int normalNum = 0;
                int disableNum = 0;
                for (OrderItem order : confirmBean.orders) {
                    if (order.items != null && order.items.size()>0) {
                        for (ProductItem item : order.items) {
                            dealIdList.put(item.deal_hash_id);
                            productIdList.put(item.product_id);
                            skuList.put(item.sku);
                            if (item.delivery_unreachable == 0) {
                                normalNum++;
                            } else {
                                disableNum++;
                            }
                        }
                    }
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("deal_hash_id_list", dealIdList);
                    jsonObject.put("product_id_list", productIdList);
                    jsonObject.put("sku_list", skuList);
                    jsonObject.put("confirm_type", TextUtils.isEmpty(confirmBean.confirm_type_info) ? "other" : confirmBean.confirm_type_info);
                    if (confirmBean.address != null && confirmBean.address.address_info != null){
                        jsonObject.put("is_addr_empty", "false");
                    } else {
                        jsonObject.put("is_addr_empty", "true");
                    }
                    jsonObject.put("auto_card", autoCard);
                    jsonObject.put("is_simple", isSimple);
                    jsonObject.put("cart_from", cartFrom);
                    String uid = PipeManager.get(LoginPipe.class).getUserId(this);
                    jsonObject.put("uid", uid);
                    if (confirmBean.idVerifyInfo != null) {
                        if (! TextUtils.isEmpty(confirmBean.idVerifyInfo.name)
                                && ! TextUtils.isEmpty(confirmBean.idVerifyInfo.id_num)){
                            jsonObject.put("is_auth_s", "1");
                        } else {
                            jsonObject.put("is_auth_s", "0");
                        }
                    }
                    // Counts reachable versus unreachable items: 3 reachable and 0 unreachable
                    // gives "none", 0 and 2 gives "all", and a mix, or orders that hold no items,
                    // gives "have".
                    if (normalNum > 0 && disableNum == 0) {
                        jsonObject.put("param_from_type", "none");
                    } else if (normalNum == 0 && disableNum > 0) {
                        jsonObject.put("param_from_type", "all");
                    } else {
                        jsonObject.put("param_from_type", "have");
                    }
                    if (confirmBean.auth != null) {
                        jsonObject.put("auth_show", "1");
                        if (confirmBean.auth.auth_checked == 0) {
                            jsonObject.put("auth_choose", "0");
                        } else {
                            jsonObject.put("auth_choose", "1");
                        }
                    } else {
                        jsonObject.put("auth_show", "0");
                    }

                    // The "ab" cookie value carries the test bucket; it is null when no such
                    // cookie exists.
                    jsonObject.put("abtest", HttpCookieManager.getCookiesForHttpHeader(this).get("ab"));
                    ConfirmLogHelper.appendLogInfo(confirmBean.logInfo, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AnalyticsTracker.trackSensorsEventWithJson(this, "app_confirm_show", jsonObject);
            }
            pageName = "pay_center";
            // Presale balance payment is reported as a separate page name; presale deposit only
            // adds sell_form. The handler calls this method on the first successful load only.
            if (confirmBean != null && confirmBean.confirm_type_info != null) {
                if (confirmBean.confirm_type_info.equals("presale_deposit")) { //预售定金页面传参sell_form=presale
                    statExtra1 = statExtra1+"&sell_form=presale";
                } else if (confirmBean.confirm_type_info.equals("presale_balance")) {
                    pageName = "repay_center";
                    statExtra1 = statExtra1+"&sell_form=presale";
                }
            }
            AnalyticsTracker.trackPageEnterWithAbTest(pageName, statAttr1, statAttr2, statAttr3, System.currentTimeMillis(), statExtra1, statExtra2);
            Map<String, String> params = new HashMap<String, String>();
            // Points count as present only with a non-blank points_desc; show_selector is then
            // reported as given.
            if (confirmBean != null && confirmBean.pointsInfo != null && !TextUtils.isEmpty(confirmBean.pointsInfo.points_desc)){
                params.put("have_points", "1");
                params.put("show_selector", confirmBean.pointsInfo.show_selector+"");
            }else {
                params.put("have_points", "0");
                params.put("show_selector", "0");
            }
            AnalyticsTracker.trackSensorsEvent("view_material", params, PayCenterActivity.this);
        } catch (Exception e) {

        }
    }

    private void trackSubmitResult(boolean isSuccess, String code, String msg) {
        // status_desc is added only for a non-empty code and holds [code, message]; success calls
        // pass empty strings and so carry none.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_simple", 0);
            jsonObject.put("confirm_type", TextUtils.isEmpty(confirmationData.confirm_type_info) ? "other" : confirmationData.confirm_type_info);
            jsonObject.put("auto_card", autoCard);
            jsonObject.put("cart_from", cartFrom);
            String uid = PipeManager.get(LoginPipe.class).getUserId(this);
            jsonObject.put("uid", uid);
            if (isSuccess) {
                jsonObject.put("status", "success");
            } else {
                jsonObject.put("status", "fail");
            }
            if (! TextUtils.isEmpty(code)) {
                JSONArray list = new JSONArray();
                list.put(code);
                list.put(msg);
                jsonObject.put("status_desc", list);
            }
            if (confirmationData.idVerifyInfo != null) {
                if (! TextUtils.isEmpty(confirmationData.idVerifyInfo.name)
                        && ! TextUtils.isEmpty(confirmationData.idVerifyInfo.id_num)){
                    jsonObject.put("is_auth_s", "1");
                } else {
                    jsonObject.put("is_auth_s", "0");
                }
            }
            if (confirmationData.auth != null) {
                if (confirmationData.auth.auth_checked == 1){
                    jsonObject.put("auth_choose", "1");
                }else {
                    jsonObject.put("auth_choose", "0");
                }
            }

            jsonObject.put("abtest",HttpCookieManager.getCookiesForHttpHeader(this).get("ab"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackSensorsEventWithJson(this, "app_confirm_submit",jsonObject);
    }

    private void keepOldMobile(ConfirmationShowBean currentConfirmationEntity) {
        // Keeps a number the user typed across a reload: the old mobile is copied into the new
        // model when the new field is editable and the old value is non-empty and not masked with
        // "*". Runs before confirmationData is replaced.
        ConfirmationShowBean.MobileInfo oldMobileInfo = confirmationData.mobileInfo;
        ConfirmationShowBean.MobileInfo mobileInfo = currentConfirmationEntity.mobileInfo;
        if (oldMobileInfo != null && mobileInfo != null) {
            if (mobileInfo.is_disable_edit == 0 && !TextUtils.isEmpty(oldMobileInfo.mobile) && ! oldMobileInfo.mobile.contains("*")) {
                currentConfirmationEntity.mobileInfo.mobile = oldMobileInfo.mobile;
            }
        }
    }


    /**
     * 保持送货时间选择状态
     * @param currentConfirmationEntity
     */
    private void keepDeliveryDaySelection(ConfirmationShowBean currentConfirmationEntity) {
        // If the new model has a locked default day (is_disable_edit 1 and isDefault 1), the
        // server's choice stands. Otherwise the type selected in the old model becomes the
        // default; getSelectedDeliveryDay reads confirmationData, which at this point is still the
        // old model.
        List<ConfirmationShowBean.DeliveryDay> oldDeliveryDays = confirmationData.deliveryDays;
        List<ConfirmationShowBean.DeliveryDay> deliveryDays = currentConfirmationEntity.deliveryDays;
        if (oldDeliveryDays == null || deliveryDays == null) {
            return;
        }
        boolean isKeep = true;
        for (ConfirmationShowBean.DeliveryDay deliveryDay : currentConfirmationEntity.deliveryDays) {
            if (deliveryDay.is_disable_edit == 1 && deliveryDay.isDefault == 1) {
                isKeep = false;
            }
        }
        if (isKeep) {
            String selectedType = getSelectedDeliveryDay();
            for (ConfirmationShowBean.DeliveryDay deliveryDay : currentConfirmationEntity.deliveryDays) {
                // Example: an old selection "weekend" makes the weekend day default and clears the
                // rest; with no old selection, days without a type are all marked default and
                // typed days cleared; a day with an empty type is cleared whenever a selection
                // exists.
                if (!TextUtils.isEmpty(selectedType) || !TextUtils.isEmpty(deliveryDay.type)) {
                    if (!TextUtils.isEmpty(selectedType) && !TextUtils.isEmpty(deliveryDay.type)) {
                        deliveryDay.isDefault = selectedType.equals(deliveryDay.type) ? 1 : 0;
                    } else {
                        deliveryDay.isDefault = 0;
                    }
                } else {
                    deliveryDay.isDefault = 1;
                }
            }
        }
    }

    /**
     * 保持发票选择状态
     * @param currentConfirmationEntity
     */
    private void keepInvoiceSelection(ConfirmationShowBean currentConfirmationEntity) {
        // The old invoice carries over only when both models allow choosing and the old medium
        // appears in the new medium_map with useable "1"; otherwise the server's last_invoice is
        // kept.
        ConfirmationShowBean.Invoice invoice = currentConfirmationEntity.invoice;
        if (invoice == null || invoice.allow_choose == 0) {
            return;
        }
        ConfirmationShowBean.Invoice oldInvoice = confirmationData.invoice;
        if (oldInvoice == null || oldInvoice.last_invoice == null || oldInvoice.allow_choose == 0) {
            return;
        }
        ConfirmationShowBean.Invoice.LastInvoice oldLastInvoice = oldInvoice.last_invoice;
        String selectedMedium = oldLastInvoice.invoice_medium;
        boolean mediumValid = false;
        if (invoice.medium_map != null && invoice.medium_map.size() > 0) {
            for (ConfirmationShowBean.Invoice.InvoiceMedium medium : invoice.medium_map) {
                if (medium.invoice_medium.equals(selectedMedium) && "1".equals(medium.useable)) {
                    mediumValid = true;
                    break;
                }
            }
            if (mediumValid) {
                invoice.last_invoice = oldLastInvoice;
            }
        }
    }



    /**
     * Handles the replies of loads, quantity changes and removal of unreachable items. The
     * one-argument constructor leaves isConfirmShow false.
     */
    class ConfirmationResponseCallback implements ResponseListener{
        private boolean isSwitchAddress;
        private boolean isConfirmShow;
        public ConfirmationResponseCallback(boolean isSwitchAddress){
            this.isSwitchAddress = isSwitchAddress;
        }
        public ConfirmationResponseCallback(boolean isSwitchAddress, boolean isConfirmShow){
            this.isSwitchAddress = isSwitchAddress;
            this.isConfirmShow = isConfirmShow;
        }
        @Override
        public void onSuccess(ApiResponseData reponseData) {
            ConfirmationShowBean currentConfirmationEntity = (ConfirmationShowBean) reponseData.data;
            if (currentConfirmationEntity != null) {
                // postDelay and strParams are taken before the status check, so a special status
                // updates them too.
                postDelay = currentConfirmationEntity.stagger;
                strParams = currentConfirmationEntity.str_params;
                // Special statuses go to the handler without replacing the model: 17 opens an
                // authorization page, 18 mobile binding, 19 closes the screen.
                if (currentConfirmationEntity.status != null && currentConfirmationEntity.status.equals("noauth")) {
                    handler.sendMessage(handler.obtainMessage(17, currentConfirmationEntity));
                } else if (currentConfirmationEntity.status != null && currentConfirmationEntity.status.equals("needbindmobile")) {
                    handler.sendMessage(handler.obtainMessage(18, currentConfirmationEntity));
                } else if (currentConfirmationEntity.status != null && currentConfirmationEntity.status.equals("return")) {
                    handler.sendMessage(handler.obtainMessage(19, currentConfirmationEntity));
                } else {
                    // The model is applied here on the callback and drawn by message 2; msg.obj
                    // only signals isConfirmShow to the adapter.
                    showNormalView(true);
                    applyConfirmationData(currentConfirmationEntity);
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    message.obj = isConfirmShow ? new Object() : null;
                    handler.sendMessage(message);
                }
            } else {
                // A null body restores addressId from the current model and shows an alert.
                updateAddressId(false);
                toastMessage = "数据获取失败";
                handler.sendEmptyMessage(5);
            }
        }

        private void applyConfirmationData(ConfirmationShowBean currentConfirmationEntity) {
            // Order matters: each keep step and the delivery merge read the old confirmationData,
            // which is replaced only near the end.
            keepInvoiceSelection(currentConfirmationEntity);
            keepDeliveryDaySelection(currentConfirmationEntity);
            keepOldMobile(currentConfirmationEntity);
            if (currentConfirmationEntity.idVerifyInfo == null) {
                idVerifyInfo = null;
            } else {
                // For payer authentication the retained object, which may hold locally entered ID
                // data, is kept unless none is held yet or its is_payer_auth differs; other cases
                // take the server's object. The new model then shares the retained object.
                if (currentConfirmationEntity.idVerifyInfo.is_payer_auth == 1) {
                    if (idVerifyInfo == null || idVerifyInfo.is_payer_auth != currentConfirmationEntity.idVerifyInfo.is_payer_auth) {
                        idVerifyInfo = currentConfirmationEntity.idVerifyInfo;
                    }
                } else {
                    idVerifyInfo = currentConfirmationEntity.idVerifyInfo;
                }
                currentConfirmationEntity.idVerifyInfo = idVerifyInfo;
            }

            ConfirmationShowBean.Address currentAddress = currentConfirmationEntity.address;
            // addressId follows the address the server actually used, "0" when it returned none.
            addressId = currentAddress != null && currentAddress.address_info != null ? currentAddress.address_info.address_id : "0";
            // Merging delivery choices is skipped after an address switch and on the first load,
            // when there are no old orders.
            if (!isSwitchAddress
                    && confirmationData.orders != null && confirmationData.orders.size() > 0) {
                mergeDeliverySelection(currentConfirmationEntity.orders);
            }
            // Carries the open policy-description toggle over by item_key so rows keep their state
            // after a refresh; items without a key keep the new value.
            for (ProductItem current: extractProducts(currentConfirmationEntity)) {
                for (ProductItem oldProductItem : extractProducts(confirmationData)) {
                    if (!TextUtils.isEmpty(oldProductItem.item_key) && !TextUtils.isEmpty(current.item_key) &&
                            oldProductItem.item_key.equals(current.item_key)) {
                        //保留用户操作的按钮状态
                        current.isClickOpenPolicyDesc = oldProductItem.isClickOpenPolicyDesc;
                    }
                }
            }

            confirmationData = currentConfirmationEntity;
            // Rebuilt right after the swap so showUnreachableDialog lists products of the current
            // model.
            collectUnreachableProducts(confirmationData.orders);
            if (confirmationData.address != null && confirmationData.address.address_info != null) {
                floatingBarAddress.setSuffix(" "+confirmationData.address.address_info.hp);
                floatingBarAddress.setText(confirmationData.address.address_info.address_raw);
            }
        }

        public List<ProductItem> extractProducts(ConfirmationShowBean currentConfirmationEntity) {
            // Flattens the items of all orders into a new list; null or empty input gives an empty
            // list.
            List<ProductItem> productList = new ArrayList<>();
            if (currentConfirmationEntity != null && currentConfirmationEntity.orders != null && currentConfirmationEntity.orders.size() > 0) {
                for (OrderItem order : currentConfirmationEntity.orders) {
                    if (order.items != null && order.items.size() > 0) {
                        productList.addAll(order.items);
                    }
                }
            }
            return productList;
        }

        @Override
        public void onFail(ApiResponseData reponseData) {
            // addressId is first reset from the current model. An alert is shown only when the
            // response carries no other action (RequextMessageActions.NONE).
            updateAddressId(false);
            if (reponseData.getAction() == RequextMessageActions.NONE){
                if (reponseData != null) {
                    toastMessage = reponseData.message;
                } else {
                    toastMessage = "数据获取失败";
                }
                handler.sendEmptyMessage(5);
            }
        }

        @Override
        public void onError(ResponseListener.ErrorInfo error) {
            // Network errors show a toast; passing true lets updateAddressId show the error view
            // when nothing has been rendered yet.
            updateAddressId(true);
            toastMessage = error.getErrorMessage();
            showToast(error.getErrorMessage());
        }

    }

    private void updateAddressId(boolean isNetworkError) {
        // Reverts addressId to the address in the shown model, "0" if none, so a failed switch
        // does not leave a picked but unloaded id for the next request. The error view appears
        // only before the first successful render.
        ConfirmationShowBean.Address currentAddress = confirmationData.address;
        addressId = currentAddress != null && currentAddress.address_info != null ? currentAddress.address_info.address_id : "0";
        if (confirmAdapter == null && isNetworkError) {
            showErrorView(true);
        }
    }

    /**
     * Main-thread dispatcher for codes posted by network callbacks and dialogs: 2 render, 5 alert,
     * 8 and 15 coupon or red packet cancelled, 9 and 16 their failures, 10 reload, 17 to 19
     * special statuses. Unless the screen is destroyed, loading is hidden before dispatch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) return;
                hideLoading();
            switch (msg.what) {
               case 2://成功
                   // First success: report analytics once and build the views. Later: reapply a
                   // pick-up person chosen on its own screen, which the new model lacks, then
                   // refresh adapter, totals and submit bar.
                   if (confirmAdapter == null) {
                       renderConfirmation(confirmationData);
                       setupViews();
                   } else {
                       if (pickUpInfo != null && confirmationData.pickUpInfo != null) {
                           confirmationData.pickUpInfo.buyerInfo = pickUpInfo.buyerInfo;
                       }
                       confirmAdapter.updateEntity(confirmationData, msg.obj == null? false : true);
                       refreshSummary();
                       updateHeaderAndSubmit();
                   }
                   break;
                case 5://错误提示
                    showAlert(AppConstants.tipTitle, toastMessage);
                    break;
                case 8://取消现金券成功
                    // The reload is started before the alert, so the refreshed amounts arrive
                    // behind it.
                    loadConfirmation(false);
                    toastMessage = "取消现金券成功！";
                    showAlert(AppConstants.tipTitle, toastMessage);
                    break;
                case 9://取消现金券失败
                    // A message already set by the caller is kept; the default text is used only
                    // when it is empty.
                    if (TextUtils.isEmpty(toastMessage)) {
                        toastMessage = "取消现金券失败！";
                    }
                    showAlert(AppConstants.tipTitle, toastMessage);
                    break;
                case 10:
                    loadConfirmation(false);
                    break;
                case 15://取消红包成功
                    loadConfirmation(false);
                    toastMessage = "取消红包成功！";
                    showAlert(AppConstants.tipTitle, toastMessage);
                    break;
                case 16://取消红包失败
                    if (TextUtils.isEmpty(toastMessage)) {
                        toastMessage = "取消红包失败！";
                    }
                    showAlert(AppConstants.tipTitle, toastMessage);
                    break;
                case 17:
                    if (msg.obj != null) {
                        ConfirmationShowBean confirmShowBean = (ConfirmationShowBean) msg.obj;
                        showToast(confirmShowBean.notice);
                        final String schema = confirmShowBean.url;
                        // The request code is appended to the route; onActivityResult reloads for
                        // 6666 with result 2032 and closes the page for any other result.
                        Router.create(schema+"&X-Intent_Request_Code=6666").start(PayCenterActivity.this);
                    }
                    break;
                case 18:
                    if (msg.obj != null) {
                        ConfirmationShowBean bindObj = (ConfirmationShowBean) msg.obj;
                        showToast(bindObj.notice);
                        Bundle mBundle = new Bundle();
                        mBundle.putBoolean("isFromBuyFlow", true);
                        final String schema = "jumeimall://page/login/unified_bind_mobile";
                        // Result RESULT_OK for request 1024 reloads; any other result closes the
                        // page.
                        Router.create(schema).withRequestCode(1024).withExtras(mBundle).start(PayCenterActivity.this);
                        AnalyticsTracker.trackEvent(PayCenterActivity.this, "去结算_唤起绑定手机", "去结算唤起绑定手机页面的次数和人数");
                    }
                    break;
                case 19:
                    if (msg.obj != null) {
                        ConfirmationShowBean returnObj = (ConfirmationShowBean) msg.obj;
                        showToast(returnObj.notice);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化地址，并且开启地址列表页面
     */
    void openAddressList() {
        // Opens the address list in a mode for adding or choosing an address; result codes 3333
        // and 4444 are handled in onActivityResult. Requires confirmationData.address to be
        // non-null.
        Bundle bundle = new Bundle();
        bundle.putBoolean("needCheckCode", true);
        bundle.putBoolean("showDefaultAddr", false);
        bundle.putBoolean("needBackManager", false);
        bundle.putBoolean("defaultIsDefaultMode", true);
        bundle.putBoolean("talkingData", true);
        bundle.putBoolean("isHaitao", confirmationData.address.need_id_num == 1);
        bundle.putBoolean("editIdCard", confirmationData.address.need_id_num == 1);
        bundle.putInt("directActivePage", 18);
        Router.create("jumeimall://page/account/setting/address_list").withRequestCode(3333).withExtras(bundle).start(this);
    }

    private boolean validateInputs() {
        // Pick-up name and phone are checked first, then the mobile number; a missing buyerInfo
        // counts as a missing name. On an empty mobile the list scrolls to the mobile row.
        if (confirmationData.pickUpInfo != null) {//校验必填项
            if (confirmationData.pickUpInfo.buyerInfo == null || TextUtils.isEmpty(confirmationData.pickUpInfo.buyerInfo.buyerName)) {
                JmToast.show("请输入提货人姓名");
                return false;
            }
            if (TextUtils.isEmpty(confirmationData.pickUpInfo.buyerInfo.buyerPhone)) {
                JmToast.show("请输入提货人手机号码");
                return false;
            }
        }
        if (confirmationData.mobileInfo != null) {
            String mobile = confirmationData.mobileInfo.mobile;
            if (TextUtils.isEmpty(mobile)) {
                showToast(confirmationData.mobileInfo.empty_desc);
                recyclerView.smoothScrollToPosition(confirmAdapter.getMobilePosition());
                return false;
            }
        }
        return true;
    }

    /**
     * 提交订单
     */
    private void  submitOrder() {
        // The financial event is reported before validation, so it is sent even when validation
        // stops the submission. Values are copied into finals so the delayed request uses the
        // state at tap time, except strParams, which is read when the request runs.
        Map<String, String> map = new HashMap<>();
        map.put("jr_app_event_type", "ebusiness_create_order");
        PipeManager.get(MainPipe.class).financialPropertyReport("jr_app_ebusiness", map);

        final String confirm_id = confirmId;
        if (!validateInputs()) {
            return;
        }
        final String address_id = addressId;
        final String delivery_day = getSelectedDeliveryDay();
        final Map<String, String> express = buildExpressMap();
        // Reset on each submit and filled only when the invoice is switched on (is_choosed 1);
        // otherwise no invoice is sent.
        lastInvoice = null;
        if (confirmationData.invoice != null
                && confirmationData.invoice.last_invoice != null
                && confirmationData.invoice.last_invoice.is_choosed == 1) {
            lastInvoice = confirmationData.invoice.last_invoice;
        }
        String mobile = null;
        String auth_checked = null;
        String cert_id = null;
        String pickup_name = null;
        // The mobile section wins; the pick-up phone and name are used only when no mobile section
        // exists. Spaces are stripped, so "138 0013 8000" is sent as "13800138000".
        if (confirmationData.mobileInfo != null) {
            mobile = confirmationData.mobileInfo.mobile;
        } else {
            if (confirmationData.pickUpInfo != null && confirmationData.pickUpInfo.buyerInfo != null) {
                mobile = confirmationData.pickUpInfo.buyerInfo.buyerPhone;
                pickup_name = confirmationData.pickUpInfo.buyerInfo.buyerName;
            }
        }
        if (! TextUtils.isEmpty(mobile)) {
            mobile = mobile.replaceAll(" ", "");
        }
        if (confirmationData.auth != null) {
            auth_checked = ""+confirmationData.auth.auth_checked;
        }
        if (confirmationData.idVerifyInfo != null) {
            cert_id = confirmationData.idVerifyInfo.cert_id;
        }
        final String certId = cert_id;
        final String fmobile = mobile;
        final String pickUpName = pickup_name;
        final String authChecked = auth_checked;
        final ResponseListener listener = new ResponseListener<ApiResponseData<PayCenterCreateOrder>>(){
            @Override
            public void onSuccess(ApiResponseData<PayCenterCreateOrder> reponseData) {
                String emptyTip = "获取数据为空";
                hideLoading();
                if (reponseData.data == null) {
                    showAlert(AppConstants.tipTitle, emptyTip);
                } else {
                    // Success is tracked for any non-null body, before its status is looked at.
                    trackSubmitResult(true, "", "");
                    PayCenterCreateOrder payCenterCreateOrder = reponseData.data;
                    if (payCenterCreateOrder == null || payCenterCreateOrder.status == null) {
                        showAlert(AppConstants.tipTitle, emptyTip);
                        return;
                    }
                    // status drives the outcome: success opens the returned URL and closes this
                    // page (without a URL nothing happens), refresh reloads, address_edit and
                    // id_verify_edit send the user to fix the address or ID, invoice_edit opens
                    // invoice settings, and unknown values show the empty tip.
                    switch (payCenterCreateOrder.status) {
                        case "success":
                            if (! TextUtils.isEmpty(payCenterCreateOrder.url)) {
                                nextPageUrl = payCenterCreateOrder.url;
                                Router.create(nextPageUrl).start(PayCenterActivity.this);
                                finish();
                            }
                            break;
                        case "toast"://底部提示
                            showToast(payCenterCreateOrder.notice);
                            break;
                        case "refresh"://下单失败，刷新数据
                            showToast(payCenterCreateOrder.notice);
                            loadConfirmation(false);
                            break;
                        case "address_edit"://地址编辑，弹出提示，点确定进入地址编辑
                            showAlertWithButton(AppConstants.tipTitle, payCenterCreateOrder.notice, "确定", new Refreshable() {
                                @Override
                                public void refresh() {
                                    editAddress(addressId);
                                }
                            });
                            break;
                        case "id_verify_edit"://身份证信息认证
                            showToast(payCenterCreateOrder.notice);
                            // Reopens the ID screen with createOrder true, which that screen and
                            // the analytics receive.
                            setSubmitEnabled(true);
                            break;
                        case "return"://关闭确认页
                            showToast(payCenterCreateOrder.notice);
                            finish();
                            break;
                        case "redirect"://跳转页面
                            if (! TextUtils.isEmpty(payCenterCreateOrder.redirect_url)) {
                                Router.create(payCenterCreateOrder.redirect_url).start(PayCenterActivity.this);
                            }
                            break;
                        case "invoice_edit":
                            ToastUtils.makeToast(PayCenterActivity.this, payCenterCreateOrder.notice, 3000).show();
                            hideEmpty();
                            break;
                        default:
                            showAlert(AppConstants.tipTitle, emptyTip);
                            break;
                    }
                }
            }

            @Override
            public void onFail(ApiResponseData<PayCenterCreateOrder> reponseData) {
                hideLoading();
                // Failures are only tracked, and only when a message exists; no alert is shown
                // here.
                if (reponseData != null && reponseData.getMessage() != null) {
                    trackSubmitResult(false, String.valueOf(reponseData.code), reponseData.message);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                hideLoading();
                if (error != null) {
                    trackSubmitResult(false, String.valueOf(error.getErrorCode()), error.getErrorMessage());
                    toastMessage = error.errorMessage;
                    showAlert(AppConstants.tipTitle, error.getErrorMessage());
                }

            }
        };

        // Loading shows at once; the request is deferred by postDelay.delay_msec when
        // BuyflowUtils.isWithinDelay accepts postDelay, else posted with no delay.
        showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ConfirmApi.createOrder(PayCenterActivity.this, confirm_id, address_id, strParams, delivery_day, express, lastInvoice, null, certId, pickUpName, fmobile, authChecked, listener);
            }
        }, BuyflowUtils.isWithinDelay(postDelay) ? postDelay.delay_msec : 0L);
    }

    /**
     * 查找快递列表
     *
     * @return
     */
    private Map<String, String> buildExpressMap() {
        // Maps orderKey to the type of that order's default delivery option. Orders with
        // needExpress 0, no options or no default are left out; an order whose default option is
        // ems gives {orderKey: ems}.
        Map<String, String> map = new HashMap<>();
        List<OrderItem> orders = confirmationData.orders;
        if (orders == null || orders.size() == 0) return map;
        for (OrderItem orderItem : orders) {
            if (orderItem.needExpress == 0) {
                //不需要配送方式
                continue;
            }
            List<DeliveryInfo> deliveryInfos = orderItem.deliveryInfo;
            if (deliveryInfos == null || deliveryInfos.size() <= 0) continue;
            for (DeliveryInfo deliveryInfo : deliveryInfos) {
                if (deliveryInfo.isDefault == 1) {
                    map.put(orderItem.orderKey, deliveryInfo.type);
                    //已找到一个可以快递类型，跳出当前循环，继续下一循环
                    break;
                }
            }
        }
        return map;
    }

    /**
     * 获取送货日期
     */
    private String getSelectedDeliveryDay() {
        // Returns the type of the first default day, or "" when there are no days, no default, or
        // the default has a null type.
        String checkedDeliveryDay = "";
        List<ConfirmationShowBean.DeliveryDay> deliveryDays = confirmationData.deliveryDays;
        if (deliveryDays == null || deliveryDays.size() == 0) return checkedDeliveryDay;
        for (ConfirmationShowBean.DeliveryDay deliveryDay : deliveryDays) {
            if (deliveryDay.isDefault == 1) {
                checkedDeliveryDay = deliveryDay.type;
                break;
            }
        }
        if (checkedDeliveryDay == null) {
            checkedDeliveryDay = "";
        }
        return checkedDeliveryDay;
    }
    /**
     * 显示送货时间
     */
    @Override
    public void showEmpty() {
        // Opens the delivery-day picker. Nothing happens without days or when the default day is
        // locked. A pick marks that day default, redraws its row and stores index and text in the
        // "user" preferences, which restoreDeliverySelection reads on a later first render.
        final List<ConfirmationShowBean.DeliveryDay> deliveryDays = confirmationData.deliveryDays;
        if(deliveryDays == null || deliveryDays.size() == 0){
            return;
        }
        for (int i=0;i<deliveryDays.size();i++) {
            ConfirmationShowBean.DeliveryDay deliveryDay = deliveryDays.get(i);
            if (deliveryDay.isDefault == 1 && deliveryDay.is_disable_edit == 1) {
                return;
            }
        }

        PaycenterDeliveryDayAdapter deliveryDayAdapter = new PaycenterDeliveryDayAdapter(this);
        deliveryDayAdapter.setItems(deliveryDays);

        showCheckDialog("请选择收货时间", "取消", deliveryDayAdapter, new IndexListener() {
            @Override
            public void onIndexChanged(int position) {
                for (int i = 0; i < deliveryDays.size(); i++) {
                    deliveryDays.get(i).isDefault = i == position ? 1 : 0;
                }
                confirmAdapter.notifyItemChanged(confirmAdapter.getDeliveryDayPosition());
                SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
                sharedPreferences.edit().putInt("paycenter_receive_position", position).putString("paycenter_receive_time",deliveryDays.get(position).desc).apply();
                AnalyticsTracker.trackEvent(PayCenterActivity.this, "结算中心", "选择收货时间", deliveryDays.get(position).desc);
            }
        });
    }

    /**
     * 弹出现金券选择浮层
     */
    @Override
    public void showAddressId(String orderKey) {
        // Opens the cash-coupon sheet for one order; closing it sends message 10, reloading the
        // model so the new discount shows. A blank orderKey does nothing.
        if (!TextUtils.isEmpty(orderKey)) {
            AnalyticsTracker.trackEvent(this, "结算中心", "点击使用现金券");
            trackPromoClick(0,true);

            Bundle bundle = new Bundle();
            bundle.putBoolean("isPromoCardPage", true);
            bundle.putString("orderKey", orderKey);
            bundle.putString("confirmId",confirmId);
            PayCenterTicketDialog dialog = PayCenterTicketDialog.newInstance(bundle);
            dialog.setDismissListener(new PayCenterTicketDialog.DismissListener() {
                @Override
                public void onDismissed() {
                    handler.sendEmptyMessage(10);
                }
            });
            dialog.show(getSupportFragmentManager(), "");

        }
    }

    /**
     * 点击使用红包
     */
    @Override
    public void showCouponCode(String orderKey) {
        // Same flow for red packets, told apart by isPromoCardPage false.
        if (!TextUtils.isEmpty(orderKey)) {
            AnalyticsTracker.trackEvent(this, "结算中心", "点击使用红包");
            trackPromoClick(0,false);

            Bundle bundle = new Bundle();
            bundle.putBoolean("isPromoCardPage", false);
            bundle.putString("orderKey", orderKey);
            bundle.putString("confirmId",confirmId);
            PayCenterTicketDialog dialog = PayCenterTicketDialog.newInstance(bundle);
            dialog.setDismissListener(new PayCenterTicketDialog.DismissListener() {
                @Override
                public void onDismissed() {
                    handler.sendEmptyMessage(10);
                }
            });
            dialog.show(getSupportFragmentManager(), "");// 对话框;
        }
    }

    /**
     * 打开链接
      * @param actionUrl
     */
    @Override
    public void showError(String actionUrl) {
        // Routes to the given link; a blank link does nothing.
        if (!TextUtils.isEmpty(actionUrl)) {
            Router.create(actionUrl).start(PayCenterActivity.this);
        }
    }

    /**
     * 跳转到提货人填写页面
     * @param buyerInfo
     */
    @Override
    public void showPickUpInfo(ConfirmationShowBean.PickUpInfo buyerInfo) {
        // The chosen person returns under KEY_REQUEST and is kept in pickUpInfo.
        PayCenterPickUpPersonActivity.start(PayCenterActivity.this, buyerInfo, KEY_REQUEST);
    }

    /**
     * 选中不同的物流方式
     * @param deliveryInfo
     * @param checkedItem
     */
    @Override
    public void showDeliveryOptions(final List<DeliveryInfo> deliveryInfo, final DeliveryInfo checkedItem) {
        // Ignored when there is nothing to choose between. The choice is kept in chosenDelivery
        // and marked in this order's list; refreshSummary then recomputes the total, and
        // calculateTotalAmount applies the same type to other orders that offer it.
        if (checkedItem == null || deliveryInfo == null || deliveryInfo.size() <= 1) return;
        chosenDelivery = checkedItem;
        chosenDelivery.isDefault = 1;
        AnalyticsTracker.trackEvent(PayCenterActivity.this, "结算中心", "快递选择",checkedItem.title);
        if (deliveryInfo != null && deliveryInfo.size() > 0) {
            for (DeliveryInfo deliveryOptionItem : deliveryInfo) {
                if (deliveryOptionItem.type.equals(checkedItem.type)) {
                    deliveryOptionItem.isDefault = 1;
                } else {
                    deliveryOptionItem.isDefault = 0;
                }
            }
        }
        refreshSummary();
    }

    @Override
    public void showOrderItem(OrderItem orderItem) {
        // Shows the order's discount breakdown; missing discount data or an empty item list opens
        // nothing.
        if(orderItem != null && orderItem.discountInfo != null && orderItem.discountInfo.discount_view != null){
            OrderItem.DiscountInfo.DiscountView discount_view = orderItem.discountInfo.discount_view;
            if(discount_view.items == null || discount_view.items.size() == 0){
                return;
            }

            PayCenterNewApiOrderDiscountAdapter adapter = new PayCenterNewApiOrderDiscountAdapter(this);
            adapter.setItems(discount_view.items);
            showListDialog(discount_view.title, discount_view.footer, adapter, null);
        }
    }

    @Override
    public void showDialog(DialogInfo childInfo) {
        //套装浮层
        if(childInfo != null && childInfo.child_items != null && childInfo.child_items.size() != 0){

            PayCenterSuitDetailAdapter adapter = new PayCenterSuitDetailAdapter(this);
            adapter.setItems(childInfo.child_items);
            showListDialog(childInfo.title, childInfo.footer, adapter, null);

        }
    }

    @Override
    public void setLoading(boolean isChecked) {
        // Invoice toggle: sets is_choosed, redraws the invoice row and, when switched on, scrolls
        // to the last row after 300 ms.
        if (confirmationData.invoice != null && confirmationData.invoice.last_invoice != null) {
            confirmationData.invoice.last_invoice.is_choosed = isChecked? 1 : 0;
        }
        confirmAdapter.notifyItemChanged(confirmAdapter.getInvoicePosition());
        if (isChecked) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(confirmAdapter.getItemCount() - 1);
                }
            }, 300);
        }
    }

    @Override
    public void hideEmpty() {
        // Opens invoice settings with the current invoice, media list, notice and whether the
        // invoice type is hidden (invoice_mix 1). Requires confirmationData.invoice to be
        // non-null; the edited invoice returns under INVOICE_SETTING_REQUEST.
        Intent intent = new Intent(this, PayCenterInvoiceSettingActivity.class);
        Bundle bundle = Parceler.a(new Bundle()).a("INVOICE", confirmationData.invoice.last_invoice)
                                                .a("INVOICE_MEDIUM", confirmationData.invoice.medium_map)
                                                .a("NOTICE", confirmationData.invoice.notice)
                                                .a("HIDE_INVOICE_TYPE", confirmationData.invoice.invoice_mix == 1? true :false).a();
        intent.putExtras(bundle);
        startActivityForResult(intent, INVOICE_SETTING_REQUEST);
    }

    @OnClick({R.id.gosubmit_order,
              R.id.tv_auth_protocal})
    public void clickSubmit(View view) {
        int viewId = view.getId();
        if (viewId == R.id.gosubmit_order) {
            //防止重复提交
            if (gosubmit_order.isFastMultipleClick()) {
                showToast("正在提交，不要心急哟");
                return;
            }
            AnalyticsTracker.trackEventWithAbTest("submit_orders", pageName, System.currentTimeMillis(), "","");
            AnalyticsTracker.trackEvent(this, "结算中心", "提交订单按钮总点击量" ,"页面底端提交订单按钮" );
            // For an enabled invoice the type must be 1 or 2, and type 2 also needs a company
            // name, before submitOrder runs.
            if (confirmationData.invoice != null && confirmationData.invoice.last_invoice != null && confirmationData.invoice.last_invoice.is_choosed == 1) {
                ConfirmationShowBean.Invoice.LastInvoice lastInvoice = confirmationData.invoice.last_invoice;
                if (lastInvoice.invoice_type != 1 && lastInvoice.invoice_type != 2) {
                    showToast("请选择发票类型");
                    return;
                } else if (2 == lastInvoice.invoice_type && TextUtils.isEmpty(lastInvoice.invoice_company_name)) {
                    showToast("请输入发票抬头");
                    return;
                }
            }
            submitOrder();
        } else if (viewId == R.id.tv_auth_protocal) {
            // The protocol link opens auth_url when the model has auth.
            ConfirmationShowBean.Auth auth = confirmationData.auth;
            if (auth != null) {
                Router.create(confirmationData.auth.auth_url).start(PayCenterActivity.this);
            }
        }
    }

    /**
     * 恢复上次选择的收货时间
     */
    private void restoreDeliverySelection() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        // With nothing saved, the first day becomes default. A saved index beyond the list leaves
        // no day marked, and getSelectedDeliveryDay then returns "". Example: a saved 3 with two
        // days marks neither. A default day locked by is_disable_edit is kept.
        int receive_position = sharedPreferences.getInt("paycenter_receive_position", 0);
        if (confirmationData.deliveryDays != null && confirmationData.deliveryDays.size() != 0) {
            for (ConfirmationShowBean.DeliveryDay day : confirmationData.deliveryDays) {
                if (day.isDefault == 1 && day.is_disable_edit == 1) {
                    return;
                }
            }
            for (int i = 0; i < confirmationData.deliveryDays.size(); i++) {
                confirmationData.deliveryDays.get(i).isDefault = i == receive_position ? 1 : 0;
            }
        }
    }

    @Override
    public void showProgress() {
        // Invoice tips: show_type 1 opens the explanation page, 2 the list of items that cannot be
        // invoiced; other values do nothing.
        if(confirmationData.invoice != null && confirmationData.invoice.tips != null){
            if(confirmationData.invoice.tips.show_type == 1){
                openInvoiceTipsUrl();
            }
            else if(confirmationData.invoice.tips.show_type ==2){
                showInvoiceTipsDialog();
            }
        }
    }

    /**
     * 不可配送商品弹框
     */
    @Override
    public void showUnreachableDialog() {
        // Needs both the unreachable info and a non-empty product list. The right button acts on
        // action: "remove" asks the server to drop the items, "redirect_address_list" opens the
        // address picker through showToast().
        if (confirmationData != null && confirmationData.deliveryUnreachable != null
                && unreachableProducts != null && unreachableProducts.size() != 0) {
            final ConfirmationShowBean.DeliveryUnreachable deliveryUnreachable = confirmationData.deliveryUnreachable;
            PayCenterUnreachableProductListAdapter adapter = new PayCenterUnreachableProductListAdapter(this);
            adapter.setItems(unreachableProducts);
            // Any dialog held in the shared dialog field is dismissed before the field is
            // reassigned.
            dismissDialog();
            dialog = new ListDialog.ListDialogBuilder(this).setTitle(deliveryUnreachable.win_title)
                    .setAdapter(adapter).setShowCloseButton(true)
                    .setRightButtonText(deliveryUnreachable.link_label)
                    .setRightButtonListener(new Refreshable() {
                        @Override
                        public void refresh() {
                            dismissDialog();
                            String action = deliveryUnreachable.action;
                            Map<String, String> popMsgsaMap = new HashMap<>();
                            if ("remove".equals(action)) {
                                removeUnreachableProducts();
                                popMsgsaMap.put("position_detail", "delete");
                            } else if ("redirect_address_list".equals(action)) {
                                showToast();
                                popMsgsaMap.put("position_detail", "otheraddr");
                            }
                            AnalyticsTracker.trackSensorsEvent("click_addr_unavailable_dialog", popMsgsaMap, PayCenterActivity.this);
                        }
                    })
                    .setLeftButtonText("取消")
                    .setLeftButtonListener(new Refreshable() {
                        @Override
                        public void refresh() {
                            dismissDialog();
                        }
                    }).create();
            // The dialog shows only when checkAndDismissDialog allows it; the exposure events are
            // tracked only then.
            if (checkAndDismissDialog()) {
                dialog.show();
                Map<String, String> popMsgsaMap = new HashMap<>();
                if ("remove".equals(deliveryUnreachable.action)) {
                    popMsgsaMap.put("type", "part_unavailable");
                } else if ("redirect_address_list".equals(deliveryUnreachable.action)) {
                    popMsgsaMap.put("type", "all_unavailable");
                }
                AnalyticsTracker.trackSensorsEvent("show_addr_unavailable_dialog", popMsgsaMap, PayCenterActivity.this);
                AnalyticsTracker.trackSensorsEvent("click_addr_unavailable", null, PayCenterActivity.this);
            }
        }
    }

    /***
     * 不支持开发票商品弹框
     */
    private void showInvoiceTipsDialog() {
        // Lists products that cannot be invoiced; the subtitle opens the detailed explanation
        // page.
        if(confirmationData.invoice != null && confirmationData.invoice.tips != null){
            ConfirmationShowBean.Invoice.Tip.NotInvoiceInfo not_invoice_info = confirmationData.invoice.tips.not_invoice_info;
            if(not_invoice_info != null && not_invoice_info.lists != null && not_invoice_info.lists.size() >0){
                UnSupportDialogListNewApiAdapter adapter = new UnSupportDialogListNewApiAdapter(this);
                adapter.setItems(not_invoice_info.lists);
                dismissDialog();
                dialog = new ListDialog.ListDialogBuilder(this).setTitle(not_invoice_info.title)
                        .setSubTitle("发票详细说明")
                        .setSubTitleDrawable(ResourcesCompat.getDrawable(this.getResources(),R.drawable.small_arrow_right,null))
                        .setAdapter(adapter).setSubTitleClickListener(new Refreshable() {
                            @Override
                            public void refresh() {
                                openInvoiceTipsUrl();
                            }
                        })
                        .setShowCloseButton(false).setRightButtonText("确定")
                        .setRightButtonListener(new Refreshable() {
                            @Override
                            public void refresh() {
                                dismissDialog();
                            }
                        }).create();
                if (checkAndDismissDialog()) {
                    dialog.show();
                }
            }
        }
    }

    /***
     * 打开电子发票详细说明url
     */
    protected void openInvoiceTipsUrl() {

        // Assumes invoice and tips are present; its callers check them first.
        Router.create(confirmationData.invoice.tips.url).start(PayCenterActivity.this);
    }

    @Override
    public void showGoodsTax(GoodsTaxInfo goodsTaxInfo) {
        // Shows a tax explanation dialog built from goodsTaxInfo; null shows nothing.
        if(goodsTaxInfo != null) {
            TaxDialogContentView contentView = new TaxDialogContentView(PayCenterActivity.this);
            contentView.bindTaxInfo(goodsTaxInfo, null);
            BaseDialog dialog = new BaseDialog.BaseDialogBuilder(this)
                    .setTitle(goodsTaxInfo.title)
                    .setCustomView(contentView).setShowCloseButton(true)
                    .setRightButtonText("知道了").create();
            dialog.show();
        }
    }

    /**
     * 手机号输入满11位后收起键盘
     */
    @Override
    public void onMobileChanged(String phone) {
        // The typed text is stored in the model as is, spaces included; submitOrder strips them.
        // Example: "138 0013 8000" has 11 characters without spaces, so the keyboard closes.
        if (confirmationData.mobileInfo != null) {
            confirmationData.mobileInfo.mobile = phone;
            if (!TextUtils.isEmpty(phone) && phone.replaceAll(" ", "").length() >= 11) {
                hideKeyboard();
            }
        }
    }

    /**
     * Acts only when the checkbox differs from the model, so programmatic updates with the same
     * value do nothing. Stores 1 or 0 and tracks "on" or "off".
     */
    public void onAuthCheckedChanged(boolean isChecked) {
                ConfirmationShowBean.Auth auth = confirmationData.auth;
                if (auth != null && isChecked != (auth.auth_checked == 1)) {
                    auth.auth_checked = isChecked ? 1 : 0;
                    updateSubmitState();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        if (auth.auth_checked == 1) {
                            jsonObject.put("type", "on");
                        } else {
                            jsonObject.put("type", "off");
                        }
                        jsonObject.put("abtest", HttpCookieManager.getCookiesForHttpHeader(this).get("ab"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AnalyticsTracker.trackSensorsEventWithJson(PayCenterActivity.this, "app_confirm_license", jsonObject);
                }
    }

    @Override
    public void setSubmitEnabled(final boolean createOrder) {
        if (confirmationData == null || confirmationData.idVerifyInfo == null) return;
        final ConfirmationShowBean.IdVerifyInfo idVerify = confirmationData.idVerifyInfo;
        if (handler != null && !isFinishing()) {
            showLoading();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BindIdCardPopActivity.start(PayCenterActivity.this, KEY_REQUEST_8888, idVerify, addressId, createOrder);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("from_location_s", createOrder ? "0" : "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AnalyticsTracker.trackSensorsEventWithJson(PayCenterActivity.this, "app_confirm_idcard", jsonObject);
                    hideLoading();
                }
            }, 1500);
        }
    }


    /**
     * 点击收货地址
     */
    @Override
    public void showToast() {
        // Address row click. A locked address is ignored. A fully structured address opens the
        // list with it preselected; otherwise openAddressList runs. Results come back as request
        // code 3333.
        AnalyticsTracker.trackEvent(this, "结算中心", "点击收货地址");
        if (confirmationData.address != null && confirmationData.address.is_disable_edit == 1) {
            return;
        }
        if (confirmationData.address != null && confirmationData.address.address_info != null
                && confirmationData.address.address_info.address_id != null
                && confirmationData.address.address_info.structured_address != null) {
            AnalyticsTracker.trackEvent(this, "new_地址管理_页面展示");
            Bundle bundle = new Bundle();
            bundle.putString("defaultSelectAddrId",confirmationData.address.address_info.address_id);
            bundle.putBoolean("talkingData", true);
            bundle.putBoolean("needCheckCode", true);
            bundle.putBoolean("isHaitao", confirmationData.address.need_id_num == 1);
            bundle.putBoolean("editIdCard", confirmationData.address.need_id_num == 1);
            Router.create("jumeimall://page/account/setting/address_list").withRequestCode(3333).withExtras(bundle).start(PayCenterActivity.this);
        } else {
            openAddressList();
        }
    }

    /**
     * isUsed is passed as 0 by both coupon callers; position tells cash coupon from red packet.
     */
    private void trackPromoClick(int isUsed, boolean isPromoCard) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_used", isUsed);
            jsonObject.put("position", isPromoCard ? "promo_card" : "red_envelope");
        } catch (JSONException e) {
        }
        AnalyticsTracker.trackSensorsEventWithJson(PayCenterActivity.this, "app_confirm_promo_red_click", jsonObject);
    }

    /**
     * 切换默认选择并刷新数据
     */
    @Override
    public void addContentView(final int default_select) {
        // Toggles points on the server, then reloads through message 10. The tracked
        // default_select is the flipped value: sending 0 records 1. Failures and errors leave the
        // page as it was.
        ConfirmApi.togglePoints(PayCenterActivity.this,confirmId,default_select,new ResponseListener() {
            @Override
            public void onSuccess(ApiResponseData reponseData) {
                Map<String,String> params = new HashMap<>();
                params.put("default_select",String.valueOf(default_select == 0? 1: 0));
                AnalyticsTracker.trackSensorsEvent("click_material",params,PayCenterActivity.this);
                Message message = handler.obtainMessage();
                message.what = 10;
                handler.sendMessage(message);
            }

            @Override
            public void onFail(ApiResponseData reponseData) {

            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }

    /**
     * 点击了解更多
     */
    @Override
    public void showTips(List<String> knowMores){
        Map<String,String> params = new HashMap<>();
        params.put("material_name","learn_more");
        params.put("material_id","cart_authentication");
        AnalyticsTracker.trackSensorsEvent("click_material",params,PayCenterActivity.this);
        KnowMoreDialog knowMoreDialog = new KnowMoreDialog(PayCenterActivity.this,knowMores);
        knowMoreDialog.show();
    }

    /**
     * 点击积分规则
     * @param message
     */
    @Override
    public void showPointsMessages(List<ConfirmationShowBean.PointsMessage> message) {
        Map<String,String> params = new HashMap<>();
        params.put("material_name","点击积分规则问号弹窗");
        AnalyticsTracker.trackSensorsEvent("click_material",params,PayCenterActivity.this);
        PointsRuleDialog dialog = new PointsRuleDialog(this, message);
        dialog.show();
    }

    @Override
    public void showProduct(String orderKey, ProductItem productItem) {//增加
        changeQuantity(orderKey, productItem, 1);
    }

    @Override
    public void showProductDetail(String orderKey, ProductItem child2) {//减少
        changeQuantity(orderKey, child2, -1);
    }

    /**
     * 合并送货方式
     * @param cur_cart_list
     */
    protected void mergeDeliverySelection(List<OrderItem> cur_cart_list) {
        // For each new order matching an old one by orderKey and orderType, the option that was
        // default in the old order becomes the only default in the new one. Example: old default
        // of type sf, new list [ems, sf] gives index 1, so sf becomes default. Orders without a
        // match keep the server's defaults.
        if (cur_cart_list != null && cur_cart_list.size() > 0) {
            for (int i = 0; i < cur_cart_list.size(); i++) {
                OrderItem cartOrder = cur_cart_list.get(i);
                for (int j = 0; j < confirmationData.orders.size(); j++) {
                    OrderItem cartOrderTmp = confirmationData.orders.get(j);
                    if (cartOrder != null && cartOrderTmp != null && cartOrder.orderKey != null && cartOrderTmp.orderKey != null &&
                            cartOrder.orderType != null && cartOrderTmp.orderType != null && cartOrder.orderKey.equals(cartOrderTmp.orderKey) &&
                            cartOrder.orderType.equals(cartOrderTmp.orderType)) {
                        if (cartOrder.deliveryInfo == null || cartOrderTmp.deliveryInfo == null) continue;
                        int index = findSelectedDeliveryIndex(cartOrder, cartOrderTmp);
                        if (index != -1) {
                            for (int m = 0; m < cartOrder.deliveryInfo.size(); m++) {
                                DeliveryInfo deliveryInfo = cartOrder.deliveryInfo.get(m);
                                deliveryInfo.isDefault = index == m ? 1 : 0;
                            }
                        }
                    }
                }
            }
        }
    }

    private int findSelectedDeliveryIndex(OrderItem cartOrder, OrderItem cartOrderTmp) {
        // Returns the index in the new list of the first option whose title and type match an old
        // default option, or -1 when none does.
        for (int m = 0; m < cartOrder.deliveryInfo.size(); m++) {
            DeliveryInfo deliveryInfo = cartOrder.deliveryInfo.get(m);
            for (int n = 0; n < cartOrderTmp.deliveryInfo.size(); n++) {
                DeliveryInfo tempDeliveryInfo = cartOrderTmp.deliveryInfo.get(n);
                if (deliveryInfo.title.equals(tempDeliveryInfo.title) && deliveryInfo.type.equals(tempDeliveryInfo.type)) {
                    if (tempDeliveryInfo.isDefault == 1) {
                        return m;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 移除不可达商品列表
     */
    public void removeUnreachableProducts() {
        // Acts only for action "remove": deliveryUnreachable.link goes out in a batch quantity
        // update whose reply goes through the normal callback and redraws the page.
        if (confirmationData.deliveryUnreachable != null
                && ! TextUtils.isEmpty(confirmationData.deliveryUnreachable.action)) {
            final String action = confirmationData.deliveryUnreachable.action;
            if ("remove".equals(action)) {
                ConfirmApi.batchUpdateQuantity(this, confirmId, addressId, confirmationData.deliveryUnreachable.link, strParams, new ConfirmationResponseCallback(false));
            }
        }
    }

    /**
     * 更换商品数量
     * @param orderKey
     * @param productItem
     * @param addQuantity
     */
    public void changeQuantity(String orderKey, ProductItem productItem, int addQuantity) {
        // The new quantity must stay within 1..item_limit, otherwise nothing is sent. Example:
        // quantity 3 and limit 3, +1 gives 4 and is dropped; quantity 1, -1 gives 0 and is
        // dropped. The reply replaces the model like any reload, with isConfirmShow false.
        if (productItem == null || TextUtils.isEmpty(orderKey)) return;
        String itemKey = productItem.item_key;
        int quantity = productItem.quantity + addQuantity;
        int limit = productItem.item_limit;
        if (quantity >= 1 && quantity <= limit) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("is_simple", 0);
                jsonObject.put("type", addQuantity > 0 ? "add" : "minus");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsTracker.trackSensorsEventWithJson(PayCenterActivity.this, "app_confirm_changequantity", jsonObject);
            ConfirmApi.updateQuantity(this,  new ApiResponseData<ConfirmationShowBean>(ConfirmationShowBean.class), confirmId, addressId, strParams, orderKey, itemKey, quantity, new ConfirmationResponseCallback(false));
        }

    }

    public void editAddress(String address_id) {
        // An empty or "0" id means no saved address: the list opens to add one (directActivePage
        // 18). Otherwise the address is fetched and the list opens straight to editing it (17)
        // with the address as JSON. Both paths need confirmationData.address.
        if(TextUtils.isEmpty(address_id) || "0".equals(address_id)){
            if (confirmationData.address != null) {
                boolean isHaitao = confirmationData.address.need_id_num == 1;
                Bundle bundle = new Bundle();
                bundle.putBoolean("needCheckCode", true);
                bundle.putBoolean("talkingData", true);
                bundle.putBoolean("isHaitao",isHaitao);
                bundle.putBoolean("editIdCard", isHaitao);
                bundle.putBoolean("showDefaultAddr", false);
                bundle.putBoolean("needBackManager", false);
                bundle.putBoolean("defaultIsDefaultMode", true);
                bundle.putInt("directActivePage", 18);
                Router.create("jumeimall://page/account/setting/address_list").withRequestCode(3333).withExtras(bundle).start(this);
            }
        }else {
            showLoading();
            PipeManager.get(UCPipe.class).getAddress(this, address_id, new PipeCallback<CommonResponse<AddressItem>>() {
                @Override
                public void onResponse(CommonResponse<AddressItem> apiResponseData) {
                    hideLoading();
                        if (confirmationData.address != null && apiResponseData != null && apiResponseData.data != null) {
                            boolean isHaitao = confirmationData.address.need_id_num == 1;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("talkingData", true);
                            bundle.putBoolean("needCheckCode", true);
                            bundle.putBoolean("needBackManager", true);
                            bundle.putBoolean("isHaitao",isHaitao);
                            bundle.putBoolean("editIdCard", isHaitao);
                            bundle.putInt("directActivePage", 17);
                            bundle.putString("resourceInfo", JSON.toJSONString(apiResponseData.data));
                            Router.create("jumeimall://page/account/setting/address_list").withRequestCode(3333).withExtras(bundle).start(PayCenterActivity.this);
                        }
                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                }
            });
        }
    }
    /**
     * 获取地址文字
     */
    private String getAddressText() {
        // Raw address followed by hp, or "" without an address.
        String text = "";
        if (confirmationData != null && confirmationData.address != null && confirmationData.address.address_info != null) {
            ConfirmationShowBean.Address.AddressInfo addressInfo = confirmationData.address.address_info;
            text = addressInfo.address_raw + addressInfo.hp;
        }
        return text;
    }

    @Override
    public void showPopup(View view) {
        // Adds a scroll listener that shows the floating address bar once the address row is
        // scrolled out: any first visible row after it, or, when the address row is first, its top
        // offset exceeding the bottom of the user_address view inside it. Example: row top -180,
        // child top 40 and height 120 gives 180 > 160, so the bar shows. Each call adds another
        // listener.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean show = confirmationData != null && confirmationData.addressInfoAlertSwitch != 0 && ! TextUtils.isEmpty(getAddressText().trim());
                if (show && recyclerView.getLayoutManager() instanceof LinearLayoutManager && confirmAdapter != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int addressPosition = confirmAdapter.getAddressPosition();
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    show = false;
                    if (firstPosition > addressPosition) {
                        show = true;
                    } else if (firstPosition == addressPosition) {
                        View parent = recyclerView.getChildAt(0);
                        if (parent != null && parent instanceof PayCenterAddressView) {
                            View child = parent.findViewById(R.id.user_address);//找到地址位置
                            if (Math.abs(parent.getTop()) > child.getTop() + child.getHeight()) {
                                show = true;
                            } else {
                                show = false;
                            }
                        }
                    }
                }
                floatingBarAddress.setVisibility(! show? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Request codes matched in onActivityResult; address list 3333, authorization 6666 and mobile
     * binding 1024 are written inline.
     */
    private static final int KEY_REQUEST = 9999;//提货人
    private static final int KEY_REQUEST_8888 = 8888;//上传身份证
    private static final int INVOICE_SETTING_REQUEST = 2222;//填写发票的请求码
    /**
     * Invoice sent with the latest submission; set in submitOrder and read by its delayed request.
     */
    ConfirmationShowBean.Invoice.LastInvoice lastInvoice = null;
    /**
     * Pick-up person from its edit screen, reapplied by the handler after each reload.
     */
    ConfirmationShowBean.PickUpInfo pickUpInfo = null;
    /**
     * Delivery option last chosen by the user, shared across all orders; see calculateTotalAmount.
     */
    public DeliveryInfo chosenDelivery = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INVOICE_SETTING_REQUEST && resultCode == RESULT_OK) {//发票返回
            // Replaces the last invoice with the edited one and redraws only that row; no reload
            // follows.
            if (confirmationData == null || confirmationData.invoice == null || data == null || data.getExtras() == null) return;
            confirmationData.invoice.last_invoice = Parceler.a(data.getExtras()).a("INVOICE", ConfirmationShowBean.Invoice.LastInvoice.class);
            confirmAdapter.notifyItemChanged(confirmAdapter.getInvoicePosition());
        } else if (requestCode == 3333 && resultCode == 3333) {//地址列表页面返回
            // A returned address becomes addressId and reloads as an address switch; with none
            // returned but an address already shown, the page reloads the same way with the
            // current addressId.
            if(data == null){
                return;
            }
            ConfirmationShowBean.Address.AddressInfo addressObject = Parceler.a(data.getExtras()).a("addressObj", ConfirmationShowBean.Address.AddressInfo.class);
            if(addressObject != null){
                //选择的地址不为空
                addressId = addressObject.address_id;
                loadConfirmation(true);
            }
            else if(confirmationData.address != null
                    && confirmationData.address.address_info != null
                    && !TextUtils.isEmpty(confirmationData.address.address_info.address_id)
                    && addressObject == null){
                loadConfirmation(true);
            }
        } else if (requestCode == 3333 && resultCode == 4444) {
            // Result 4444 from the address list reloads without treating it as a switch, so old
            // delivery choices are merged.
            loadConfirmation(false);
        } else if (requestCode == 6666) {

            if(resultCode == 2032){
                loadConfirmation(false);
            }else {
                showToast("授权失败！");
                finish();
            }

        } else if (requestCode == 1024) {
            if(resultCode == RESULT_OK){
                loadConfirmation(false);
            }else {
                showToast("绑定手机号失败！");
                finish();
            }
        }
        else if (requestCode == KEY_REQUEST_8888) {
            if(resultCode == RESULT_OK){
                // The returned data is copied into the retained idVerifyInfo so the next reload
                // keeps it. When the page shows the ID entry form and order creation did not fail,
                // it reloads; otherwise the data goes into the current model and the order is
                // submitted again.
                String name = data.getStringExtra("param_name");
                String idNum = data.getStringExtra("param_id_num");
                String certId = data.getStringExtra("param_cert_id");
                boolean createOrderError = data.getBooleanExtra("param_create_order_error", false);
                if (idVerifyInfo == null) {
                    idVerifyInfo = confirmationData.idVerifyInfo;//在没有返回值的情况下，赋值
                }
                if (idVerifyInfo != null) {
                    idVerifyInfo.name = name;
                    idVerifyInfo.id_num = idNum;
                    idVerifyInfo.cert_id = certId;
                }
                if (confirmationData != null && confirmationData.idVerifyInfo != null
                         && confirmationData.idVerifyInfo.is_show == 1//当前在展示输入姓名和身份证号码标签的条件下
                         && !createOrderError) {
                    loadConfirmation(false);
                } else {
                    if( confirmationData.idVerifyInfo == null){
                        confirmationData.idVerifyInfo = new ConfirmationShowBean.IdVerifyInfo();
                    }
                    confirmationData.idVerifyInfo.name = name;
                    confirmationData.idVerifyInfo.id_num = idNum;
                    confirmationData.idVerifyInfo.cert_id = certId;
                    submitOrder();
                }
            }
        } else if (requestCode == KEY_REQUEST) {
            if (resultCode == RESULT_OK) {//提货人页面
                // Kept in pickUpInfo as well, so the handler can reapply it after a reload.
                pickUpInfo = (ConfirmationShowBean.PickUpInfo) data.getSerializableExtra("KEY_PICK_UP");
                confirmationData.pickUpInfo.buyerInfo = pickUpInfo.buyerInfo;
                confirmAdapter.notifyItemChanged(confirmAdapter.getPickUpPosition());
            }
        }
    }



    @Override
    protected void onDestroy() {
        // The flag is set before anything else so queued handler messages are dropped. The
        // duration is in whole seconds by integer division: a difference of 65400 is reported as
        // "65". Tracking errors are swallowed.
        destroyed = true;
        super.onDestroy();
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cart_start_time",BuyflowUtils.formatTime(startTime));
            jsonObject.put("cart_end_time",BuyflowUtils.formatTime(endTime));
            jsonObject.put("cart_duration_time",String.valueOf((endTime - startTime)/1000L));
            jsonObject.put("is_simple",0);
            jsonObject.put("next_page",nextPageUrl);
            AnalyticsTracker.trackSensorsEventWithJson(this,"app_confirm_duration_time",jsonObject);
        }catch(Exception exception){

        }


    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Sets up the layout, background and page-enter tracking; data loading starts later from
        // initViews. The tracing calls bracket the creation for performance monitoring.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        setupCommonLayout(R.layout.bf_content_paycenter_order_layout, "结算中心", true);
        setPageBackground();
        pageName = "pay_center";
        AnalyticsTracker.trackPageEnterWithAbTest(pageName, statAttr1, statAttr2, statAttr3, System.currentTimeMillis(), statExtra1, statExtra2);
        AnalyticsTracker.trackEvent(this, "易飞结算中心PV");
        AnalyticsTracker.trackUmengEvent(this, "结算中心PV");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void setPageBackground() {
        // Paints the window's decor view gray, falling back to the list when no window or decor
        // view is available.
        Window window = getWindow();
        if (window  != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setBackgroundResource(R.color.selrelor_gray_background);
            } else {
                recyclerView.setBackgroundResource(R.color.selrelor_gray_background);
            }
        } else {
            recyclerView.setBackgroundResource(R.color.selrelor_gray_background);
        }
    }
    @Override
    protected void onStop() {
        // Exceptions thrown by the superclass stop are swallowed after the stop has been reported
        // to the monitor.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        try{
            super.onStop();
        }

        catch (Exception e){

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for monitoring; handling stays with the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end hooks surround the superclass restart for timing.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Begin and end hooks surround the superclass resume for timing.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onStart() {
        // The start is reported to the monitor before the superclass runs, the end hook after.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
