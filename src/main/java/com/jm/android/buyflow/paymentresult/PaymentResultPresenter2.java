/*
 * Drives the payment-success screen: a caller builds it with create, setResult, setView and
 * setDataSource, calls bind so the view holds this presenter, and the view then calls showResult.
 * showResult captures the view's activity, fills each section of the view from the SuccessData
 * result, may open a status dialog and sends analytics events, while recommendations arrive later
 * through RecommendLoadCallback. The click and back-key handlers check the activity captured by
 * showResult, so they do nothing until it has run with a live activity. The view-order and
 * back-home handlers route to a URL, hand it to PaymentResultActivity via openUrl, then finish the
 * activity.
 */
package com.jm.android.buyflow.paymentresult;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;

import com.jm.android.buyflow.activity.payprocess.PaymentResultActivity;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.bean.shopcar.RecommendProductObj;
import com.jm.android.buyflow.presenter.PaymentResultContract;
import com.jm.android.buyflow.dialog.PaymentStatusDialog;
import com.jm.android.buyflow.fragment.payprocess.PayResultBenefitFragment;
import com.jm.android.buyflow.presenter.PayCenterPresenter;
import com.jm.android.buyflow.util.ConfirmLogHelper;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.resources.AppResources;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentResultPresenter2 implements PaymentResultContract.PaymentResultListener {

    /**
     * Data for the whole screen, set by setResult; updateCardVisibility and showMembershipCard
     * read it without a null check, so they must only run once it is set.
     */
    PaymentResultPresenter.SuccessData result;
    PaymentResultContract.PaymentResultSuccessView view;
    /**
     * Captured from the view in showResult rather than set by the builder; it stays null until
     * then, and the handlers test it before doing anything.
     */
    Activity activity;
    /**
     * Holds the dialog opened by showResultDialog so that dismissDialog can reach it.
     */
    PaymentStatusDialog dialog;
    private PayCenterPresenter dataSource;

    public static PaymentResultPresenter2 create() {
        return new PaymentResultPresenter2();
    }

    public PaymentResultPresenter2 setResult(PaymentResultPresenter.SuccessData result) {
        this.result = result;
        return this;
    }

    public PaymentResultPresenter2 setView(PaymentResultContract.PaymentResultSuccessView view) {
        this.view = view;
        return this;
    }

    public PaymentResultPresenter2 setDataSource(PayCenterPresenter dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    /**
     * Must run after setView, since it calls into the view to register this presenter.
     */
    public PaymentResultPresenter2 bind() {
        view.setPresenter(this);
        return this;
    }

    /**
     * Replaced wholesale by RecommendLoadCallback when recommendations load; onRecommendClick
     * looks products up here by position.
     */
    public List<RecommendProductObj.RecommendProduct> recommendProducts = new ArrayList<>();

    @Override
    public void showResult() {
        // This event fires on every call, before the activity and result checks that can end the
        // method.
        view.onEvent("new_支付成功_展示");
        activity = view.getActivity();
        if (activity == null) {
            return;
        }
        if (result == null) {
            return;
        }

        // Groups from a previous call are dropped; a non-empty list in the result is copied and
        // shown, and only when it is null or empty are recommended products requested instead, so
        // both are not requested in one call.
        payResultGroups.clear();
        if (result.payResultGroups != null && result.payResultGroups.size() > 0) {
            payResultGroups = new ArrayList<>(result.payResultGroups);
            if (payResultGroups != null && payResultGroups.size() > 0) {
                view.showPayResultGroups(payResultGroups, dataSource);
            }
        } else {
            //加载推荐商品
            if (dataSource != null && result.queryInfo != null && result.queryInfo.enable == 1) {
                // The request is asynchronous and made only when queryInfo.enable is 1; the
                // callback later fills recommendProducts and the view.
                dataSource.getRecommendProducts(result.queryInfo.query_str, new RecommendLoadCallback(this));
            }
        }

        //日志打点
        JSONObject object = new JSONObject();
        try {
            object.put("status", "success");
            // Logged as the string "true" or "false", while pay_show is always "false" here.
            object.put("share_show", String.valueOf(hasRedShareGift(result.benefits)));
            object.put("pay_show", "false");
            ConfirmLogHelper.appendLogInfo(result.logInfo, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent even if a put above threw, in which case the object holds only the fields added
        // before the failure.
        StatisticsHelper.trackJsonEvent(activity, "app_payment_status", object);

        if (result.productList != null) {
            view.showOrderList(result.productList);
        }

        if (result.extraInfo != null) {
            view.showExtraInfo(result.extraInfo);
        }


        SharedPreferences preferences = activity.getSharedPreferences("submit_type", Context.MODE_PRIVATE);
        // Read from the submit_type preferences; "1" and "0" each log their own page-view label,
        // and an empty, missing or other value logs nothing.
        String is_one_price_one_pay = preferences.getString("show_single_global_layer", "");
        if (!TextUtils.isEmpty(is_one_price_one_pay) && is_one_price_one_pay.equals("1")) {
            StatisticsHelper.trackEventWithValue(activity, "支付状态", "虚拟弹窗方案-支付成功页面PV");
        } else if (!TextUtils.isEmpty(is_one_price_one_pay) && is_one_price_one_pay.equals("0")) {
            StatisticsHelper.trackEventWithValue(activity, "支付状态", "独立结算方案-支付成功页面PV");
        }

        // Each of these steps reads result and activity, which the early returns above guarantee
        // are non-null at this point.
        updateCardVisibility();
        showBenefits();
        showUrlParams();
        showResultDialog();
        showMembershipCard();
        showAddress();
        showOrderDesc();
        view.showStatusText(result.statusText);

        StatisticsHelper.trackEventWithValue(activity, "支付成功页", "普通订单(含海外购订单)支付成功");

        if (result.preSale) {
            StatisticsHelper.trackEventWithValue(activity, "支付成功页", "预售结算中心支付成功PV");
        }
        //支付成功打点
        if (result.orders != null && result.orders.size() > 0) {
            ArrayList<ETPayStatus.PayResultOrders> orders = result.orders;
            for (ETPayStatus.PayResultOrders order : orders) {
                if (order != null && order.order_id != null) {
                    // One timed event per order that has an id, stamped with the current time and
                    // tagged orderId=<id>; null orders or ids are skipped.
                    StatisticsHelper.sendTimedEvent("pay_success", "pay_status", System.currentTimeMillis(), "orderId=" + order.order_id, "");
                }
            }
        }
    }

    /**
     * Scans every benefit and returns true if any has gift_type red_share, ignoring case; e.g. a
     * benefit with gift_type "RED_SHARE" gives true, and a null or empty list gives false.
     */
    public boolean hasRedShareGift(ArrayList<ETPayStatus.BenefitInfo> benefits) {
        boolean result = false;
        if (benefits != null && benefits.size() > 0) {
            for (int i = 0; i < benefits.size(); i++) {
                ETPayStatus.BenefitInfo benefit = benefits.get(i);
                if (benefit != null
                        && !TextUtils.isEmpty(benefit.gift_type)
                        && "red_share".equalsIgnoreCase(benefit.gift_type)) {
                    result = true;
                }
            }
        }
        return result;
    }

    private void showBenefits() {
        //展示权益
        if (result.benefits != null && result.benefits.size() > 0) {
            // The whole list goes to the view, while material tracking skips null entries one by
            // one.
            view.showBenefits(result.benefits);
            for (ETPayStatus.BenefitInfo benefit : result.benefits) {
                if (benefit != null) {
                    PayResultBenefitFragment.trackMaterial(benefit, false, activity);
                }
            }
        }
    }

    private void showUrlParams() {
        if (result.urlParams != null && !TextUtils.isEmpty(result.urlParams.params)) {
            String content = result.urlParams.params;
            // The raw params string goes through BuyflowUtils.formatPrice before display; nothing
            // is shown when urlParams is null or its params empty.
            view.showParams(BuyflowUtils.formatPrice(content));
        }
    }

    private void showOrderDesc() {
        if (result.orderInfo != null) {
            // When orderInfo is null neither label is set, so the view keeps its current texts.
            view.setViewOrderText(result.orderInfo.view_order_desc);
            view.setBackHomeText(result.orderInfo.index_desc);
        }
    }

    private void showResultDialog() {
        //展示支付结果弹窗
        if (result.statusDialogInfo != null) {
            dialog = new PaymentStatusDialog(activity, result.statusDialogInfo);
            dialog.show();
            view.onEvent("new_支付结果弹窗_展示");
            StatisticsHelper.trackMapEvent("app_payment_status_dialog_show", null, activity);
        }
    }

    @Override
    public void onBackPressed(int keyCode) {
        if (activity != null) {
            // Only KEYCODE_BACK logs the back events and finishes; other key codes and a null
            // activity do nothing.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                view.onEvent("new_支付成功_返回");
                StatisticsHelper.trackMapEvent("app_payment_status_back", null, activity);
                activity.finish();
            }
        }
    }

    public void updateCardVisibility() {
        boolean hasCard = false;
        // The card shows when there are benefits or a membership description; e.g. an empty
        // benefits list with a null membership sets it GONE.
        boolean hasBenefits = result.benefits != null && result.benefits.size() > 0;
        boolean hasMembershipCard = result.membership != null && !TextUtils.isEmpty(result.membership.card_desc);
        if (hasBenefits || hasMembershipCard) {
            hasCard = true;
        }

        if (hasCard) {
            view.setBenefitCardVisibility(View.VISIBLE);
        } else {
            view.setBenefitCardVisibility(View.GONE);
        }
    }

    private void showAddress() {
        if (result.addressInfo != null) {
            view.setAddressVisibility(View.VISIBLE);
            view.setAddressTitle(result.addressInfo.title);

            try {
                // A null address_info makes this throw; the NullPointerException is caught and
                // printed, leaving the receiver text unset while title, detail and jump arrow
                // still update.
                view.setReceiverInfo(activity.getResources()
                        .getString(AppResources.StringRes.pay_result_receiver_format, result.addressInfo.address_info.receiver_name, result.addressInfo.address_info.hp));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (result.addressInfo.address_info != null) {
                view.setAddressDetail(result.addressInfo.address_info.full_address);
            }

            // An is_jump of 0 hides the change-address arrow and any other value shows it;
            // onAddressChangeClick separately needs a non-empty is_jump_url.
            if (result.addressInfo.is_jump == 0) {
                view.setAddressJumpVisibility(View.GONE);
            } else {
                view.setAddressJumpVisibility(View.VISIBLE);
            }
        } else {
            view.setAddressVisibility(View.GONE);
        }
    }

    public void showMembershipCard() {

        // The card is filled only when card_desc is non-empty and card_amount is non-null and
        // found inside it; otherwise no membership method of the view is called.
        if (result.membership != null && !TextUtils.isEmpty(result.membership.card_desc)) {
            String cardTitle = result.membership.membership_name;
            String cardFooter = result.membership.card_footer;
            String cardContent = result.membership.card_desc;
            String cardAmount = result.membership.card_amount;
            SpannableStringBuilder desc = null;
            if (cardAmount != null && cardContent.contains(cardAmount)) {
                // Only the last occurrence gets the span; e.g. card_desc "Save 20 now, 20 total"
                // with amount "20" gives start 13 and styles characters 13 to 15.
                int start = cardContent.lastIndexOf(cardAmount);
                int length = cardAmount.length();
                desc = new SpannableStringBuilder(cardContent);
                // The amount is styled wherever it is found.
                if (start >= 0) {
                    try {
                        desc.setSpan(new TextAppearanceSpan(activity, AppResources.DialogStyles.membership_amount_text), start, start + length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                view.setMembershipDescVisibility(View.VISIBLE);
                view.setMembershipFooterVisibility(View.VISIBLE);
                view.setMembershipName(cardTitle);
                view.setMembershipFooter(cardFooter);
                view.setMembershipDesc(desc);

                if (!TextUtils.isEmpty(result.membership.footer_link)) {
                    // The listener routes to footer_link through this presenter's activity; with
                    // an empty link no listener is attached.
                    view.setMembershipFooterClickListener(new FooterLinkClickListener(this));
                }
            }
        }
    }

    @Override
    public void onRecommendClick(int index) {
        // index is a zero-based position in recommendProducts; an index at or beyond its size does
        // nothing.
        if (activity != null && recommendProducts.size() > index) {
            RecommendProductObj.RecommendProduct product = recommendProducts.get(index);
            if (product != null && !TextUtils.isEmpty(product.item_url)) {
                StringBuilder itemUrl = new StringBuilder(product.item_url);
                // Each parameter is appended with a leading '&' to item_url as given; e.g.
                // "x?id=1" becomes
                // "x?id=1&frompage=shop_car&fromtype=gridview&fromid=today_popular" and so on
                // through from_where_to_deal_detail.
                itemUrl.append(String.format("&%s=%s", "frompage", "shop_car"))
                        .append(String.format("&%s=%s", "fromtype", "gridview"))
                        .append(String.format("&%s=%s", "fromid", "today_popular"))
                        .append(String.format("&%s=%s", "sourcetype", activity.getString(AppResources.StringRes.pay_result_source_type)))
                        .append(String.format("&%s=%s", "point", "0"))
                        .append(String.format("&%s=%s", "selltype", "app_payment_status_featured_products"))
                        .append(String.format("&%s=%s", "from_where_to_deal_detail", "大家还买了"));
                RouteBuilder.create(itemUrl.toString())
                        .start(activity);
            }
            // Logged for any valid index, even when the product is null or has no URL; the
            // position is one-based, so index 0 logs "1".
            StatisticsHelper.trackEventWithCategory(activity, "支付成功页", "猜你喜欢", "点击位置", String.valueOf(index + 1));
        }
    }

    @Override
    public void onViewOrderClick() {
        if (activity != null) {
            // With no result, orderInfo or view_order, the fixed order-list route is used; both
            // branches log the same events, pass the URL to openUrl before routing, then finish.
            if (result == null || result.orderInfo == null || TextUtils.isEmpty(result.orderInfo.view_order)) {
                StatisticsHelper.trackEventWithCategory(activity, "结算中心", "提交订单之后", "用户操作", "查看订单");
                StatisticsHelper.trackMapEvent("app_payment_status_gotoorder", null, activity);
                view.onEvent("new_支付成功_查看订单");
                openUrl("jumeimall://page/account/order/type");
                RouteBuilder.create(String.format("%s", "jumeimall://page/account/order/type")).start(activity);
                activity.finish();
            } else {
                StatisticsHelper.trackEventWithCategory(activity, "结算中心", "提交订单之后", "用户操作", "查看订单");
                StatisticsHelper.trackMapEvent("app_payment_status_gotoorder", null, activity);
                view.onEvent("new_支付成功_查看订单");
                openUrl(result.orderInfo.view_order);
                RouteBuilder.create(result.orderInfo.view_order).start(activity);
                activity.finish();
            }

        }
    }

    @Override
    public void onBackHomeClick() {
        if (activity != null) {
            // Follows the same pattern as onViewOrderClick: a missing orderInfo or empty index
            // falls back to the fixed homepage route.
            if (result == null || result.orderInfo == null || TextUtils.isEmpty(result.orderInfo.index)) {
                if (activity != null) {
                    openUrl("jumeimall://page/homepage");
                    RouteBuilder.create("jumeimall://page/homepage").start(activity);
                    StatisticsHelper.trackEventWithCategory(activity, "结算中心", "提交订单之后", "用户操作", "返回首页");
                    StatisticsHelper.trackMapEvent("app_payment_status_gotohomepage", null, activity);
                    view.onEvent("new_支付成功_返回首页");
                    activity.finish();
                }
            } else {
                StatisticsHelper.trackEventWithCategory(activity, "结算中心", "提交订单之后", "用户操作", "返回首页");
                StatisticsHelper.trackMapEvent("app_payment_status_gotohomepage", null, activity);
                view.onEvent("new_支付成功_返回首页");
                openUrl(result.orderInfo.index);
                RouteBuilder.create(result.orderInfo.index).start(activity);
                activity.finish();
            }
        }
    }

    @Override
    public void onAddressChangeClick() {
        // Routes only when is_jump_url is non-empty; unlike the order and home handlers it neither
        // calls openUrl nor finishes the activity.
        if (activity != null && result.addressInfo != null && !TextUtils.isEmpty(result.addressInfo.is_jump_url)) {
            RouteBuilder.create(result.addressInfo.is_jump_url).start(activity);
            StatisticsHelper.trackMapEvent("app_payment_status_address_change", null, activity);
        }
    }

    // Hands the target url to the hosting activity before navigating.
    private void openUrl(String url) {
        // Any other Activity type skips the handoff, and the callers still route afterwards.
        if (activity != null && activity instanceof PaymentResultActivity) {
            ( (PaymentResultActivity) activity ).setJumpUrl(url);
        }
    }

    /**
     * Replaced in showResult by a copy of result.payResultGroups, so later changes to the result's
     * list do not reach this field.
     */
    private ArrayList<ETPayStatus.PayResultGroup> payResultGroups = new ArrayList<>();

    @Override
    public void dismissDialog() {
        // Only cancels the dialog's timeout; if no dialog has been opened yet, nothing happens.
        if (dialog != null) {
            dialog.cancelTimeout();
        }
    }
}
