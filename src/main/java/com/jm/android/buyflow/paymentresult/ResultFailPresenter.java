/*
 * Fills the payment failure page from a FailData snapshot and handles its buttons and back key. It
 * is built with chained setters, and attach() registers it on the view. onPaymentFailed caches the
 * view's current activity, sends analytics and pushes the message, tip, notice, hint texts and
 * order groups to the view. Each navigation method returns early while that cached activity is
 * null. Otherwise it records the target URL on a PaymentResultActivity, starts the route and
 * finishes the activity.
 */
package com.jm.android.buyflow.paymentresult;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jm.android.buyflow.activity.payprocess.PaymentResultActivity;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.presenter.PaymentResultFailContract;
import com.jm.android.buyflow.presenter.PayCenterPresenter;
import com.jm.android.buyflow.util.ConfirmLogHelper;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultFailPresenter implements PaymentResultFailContract.PaymentResultFailPresenter {
    private PaymentResultFailContract.PaymentResultFailView resultView;
    private PayCenterPresenter paymentRepo;
    /**
     * Assigned only in onPaymentFailed; every navigation method checks it first.
     */
    public Activity activity;
    /**
     * May be null when the owner had no stored status; onPaymentFailed then stops after its first
     * event, and the buttons fall back to fixed routes.
     */
    PaymentResultPresenter.FailData callback;
    /**
     * Replaced by a fresh copy on each onPaymentFailed, so the view gets a list separate from the
     * FailData list.
     */
    private ArrayList<ETPayStatus.PayResultGroup> groups = new ArrayList<>();
    /**
     * When true, an extra presale failure PV event is tracked.
     */
    private boolean isPresale = false;

    public static ResultFailPresenter create() {
        return new ResultFailPresenter();
    }

    public ResultFailPresenter setCallback(PaymentResultPresenter.FailData callback) {
        this.callback = callback;
        return this;
    }

    public ResultFailPresenter setResultView(PaymentResultFailContract.PaymentResultFailView resultView) {
        this.resultView = resultView;
        return this;
    }

    public ResultFailPresenter setRepository(PayCenterPresenter repository) {
        this.paymentRepo = repository;
        return this;
    }

    /**
     * Needs setResultView first, since the view is dereferenced here.
     */
    public ResultFailPresenter attach() {
        resultView.setPresenter(this);
        return this;
    }

    @Override
    public void onPaymentFailed() {
        // Sent before the null checks, so it is tracked even when the activity or data is missing.
        resultView.onEvent("new_支付失败_展示");
        activity = resultView.currentActivity();
        if (activity == null || callback == null) {
            return;
        }
        // 统计代码
        JSONObject jsonObject = new JSONObject();
        // pay_show becomes "true" as soon as any group has a non-empty button_txt. Example: two
        // groups with button_txt "" and "Pay" stop the loop at the second and give "true"; null or
        // empty groups give "false".
        try {
            jsonObject.put("status", "fail");
            jsonObject.put("share_show", "false");

            boolean payShow = false;

            if (callback.groups != null && callback.groups.size() > 0) {
                for (ETPayStatus.PayResultGroup group : callback.groups) {
                    if (!TextUtils.isEmpty(group.button_txt)) {
                        payShow = true;
                        break;
                    }
                }
            }
            jsonObject.put("pay_show", String.valueOf(payShow));

            // 附加日志信息
            ConfirmLogHelper.appendLogInfo(callback.logInfo, jsonObject);
        } catch (JSONException e) {
            // Only logged; the event is still tracked below with whatever keys were added before
            // the failure.
            e.printStackTrace();
        }
        StatisticsHelper.trackJsonEvent(activity, "app_payment_status", jsonObject);

        if (callback.messagePaid != null) {
            resultView.showPaidMessage(callback.messagePaid);
        }
        resultView.setFailTip(callback.statusMessage);
        // The stored show_single_global_layer value picks the PV event: "1" and "0" each send a
        // different one. Any other value, including the empty default when the key is missing,
        // sends neither.
        String submitType = activity.getSharedPreferences("submit_type", Context.MODE_PRIVATE).getString("show_single_global_layer", "");
        if (!TextUtils.isEmpty(submitType) && submitType.equals("1")) {
            StatisticsHelper.trackEventWithValue(activity, "支付状态", "虚拟弹窗方案-支付失败页面PV");
        } else if (!TextUtils.isEmpty(submitType) && submitType.equals("0")) {
            StatisticsHelper.trackEventWithValue(activity, "支付状态", "独立结算方案-支付失败页面PV");
        }
        StatisticsHelper.trackEventWithValue(activity, "支付失败页", "普通订单(含海外购订单)支付失败");

        if (isPresale) {
            //如果是预售,加上自己的
            StatisticsHelper.trackEventWithValue(activity, "支付失败页", "预售结算中心支付失败PV");
        }

        // 显示通知
        showNotice(callback.notice);
        // 显示页面字符
        showOrderHints();

        groups.clear();
        // A null group list becomes an empty list, so the size check below skips showOrderList
        // instead of throwing.
        groups = callback.groups == null ? new ArrayList<ETPayStatus.PayResultGroup>()
                : new ArrayList<ETPayStatus.PayResultGroup>(callback.groups);

        if (groups != null && groups.size() > 0) {
            resultView.showOrderList(groups, paymentRepo);
        }
    }

    private void showOrderHints() {
        // Without urls the view keeps its own order and home texts.
        if (callback.urls != null) {
            resultView.setLookOrderText(callback.urls.view_order_desc);
            resultView.setGotoMainText(callback.urls.index_desc);
        }
    }


    /**
     * Null notices are skipped, so the view is never handed null.
     */
    public void showNotice(ETPayStatus.Notice notice) {
        if (notice != null) {
            resultView.showNotice(notice);
        }
    }

    @Override
    public void onViewOrder() {
        // Without data, urls or view_order, a fixed order-list route is used instead. Both
        // branches send the same two events, record the URL, start the route and finish the
        // activity.
        if (activity == null) {
            return;
        }
        if (callback == null || callback.urls == null || TextUtils.isEmpty(callback.urls.view_order)) {
            StatisticsHelper.trackEventWithCategory(activity, "结算中心", "提交订单之后", "用户操作", "查看订单");
            StatisticsHelper.trackMapEvent("app_payment_status_gotoorder", null, activity);
            // Formatting with a lone %s yields the literal unchanged.
            String url = String.format("%s", "jumeimall://page/account/order/type");

            openUrl(url);

            RouteBuilder.create(url).start(activity);
            activity.finish();
        } else {
            // 后台返回有结果页时跳转
            StatisticsHelper.trackEventWithCategory(activity, "结算中心", "提交订单之后", "用户操作", "查看订单");
            StatisticsHelper.trackMapEvent("app_payment_status_gotoorder", null, activity);
            openUrl(callback.urls.view_order);

            RouteBuilder.create(callback.urls.view_order).start(activity);
            activity.finish();
        }
    }

    @Override
    public void onBackHome() {
        if (activity == null) {
            return;
        }
        // Same pattern as onViewOrder, but with urls.index and a fixed homepage route as the
        // fallback.
        if (callback == null || callback.urls == null || TextUtils.isEmpty(callback.urls.index)) {
            String url = "jumeimall://page/homepage";
            openUrl(url);

            RouteBuilder.create(url).start(activity);
            StatisticsHelper.trackEventWithCategory(activity, "结算中心", "提交订单之后", "用户操作", "返回首页");
            StatisticsHelper.trackMapEvent("app_payment_status_gotohomepage", null, activity);
            activity.finish();
        } else {
            // 后台返回结果页时跳转
            StatisticsHelper.trackEventWithCategory(activity, "结算中心", "提交订单之后", "用户操作", "返回首页");
            StatisticsHelper.trackMapEvent("app_payment_status_gotohomepage", null, activity);
            openUrl(callback.urls.index);

            RouteBuilder.create(callback.urls.index).start(activity);
            activity.finish();
        }
    }

    @Override
    public void onBackPressed(int keyCode) {
        if (activity == null) {
            return;
        }
        // Only KEYCODE_BACK is tracked and finishes the activity; other key codes are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StatisticsHelper.trackMapEvent("app_payment_status_back", null, activity);
            activity.finish();
        }
    }

    @Override
    public void onClose() {
    }

    /**
     * Only a PaymentResultActivity records the URL; any other activity type is ignored.
     */
    private void openUrl(String url) {
        if (activity == null) {
            return;
        }

        if (activity instanceof PaymentResultActivity) {
            ((PaymentResultActivity) activity).recordJumpUrl(url);
        }
    }
}
