/*
 * Drives the payment-failure screen: it reports analytics and fills a PayStatusContract.View2 from
 * a PaymentResultPresenter.FailData, then routes the user on button or back-key presses. Callers
 * chain create, setFailData, setView, setDataSource and attach, and the view then calls onRetry to
 * render. onRetry also captures the host Activity into a field that onPayClick, onCloseClick and
 * onItemClick read. Until onRetry has run, those handlers do nothing.
 */
package com.jm.android.buyflow.presenter.payprocess;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jm.android.buyflow.activity.payprocess.PaymentResultActivity;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.callback.PayFlowContract;
import com.jm.android.buyflow.contract.PayStatusContract;
import com.jm.android.buyflow.util.ConfirmLogHelper;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentResultFailPresenter implements PayStatusContract.Presenter {
    private PayFlowContract dataSource;
    private PayStatusContract.View2 payResultFailView;
    public Activity activity;
    private ArrayList<ETPayStatus.PayResultGroup> groups = new ArrayList<>();
    private boolean presell = false;
    /**
     * Holds every value the screen shows. If it is null, onRetry stops after its first event.
     */
    PaymentResultPresenter.FailData failData;

    static public PaymentResultFailPresenter create() {
        return new PaymentResultFailPresenter();
    }

    public PaymentResultFailPresenter setFailData(PaymentResultPresenter.FailData failData) {
        this.failData = failData;
        return this;
    }

    public PaymentResultFailPresenter setView(PayStatusContract.View2 view) {
        this.payResultFailView=view;
        return this;
    }

    public PaymentResultFailPresenter setDataSource(PayFlowContract dataSource) {
        this.dataSource=dataSource;
        return this;
    }

    /**
     * setView must come first, since this dereferences the view to register itself as its
     * presenter.
     */
    public PaymentResultFailPresenter attach() {
        this.payResultFailView.setPresenter(this);
        return this;
    }

    @Override
    public void onRetry() {
        // This fires before the null checks, so it is sent even when nothing else is rendered.
        payResultFailView.onEvent("new_支付失败_展示");
        // The navigation handlers below depend on this assignment.
        activity = payResultFailView.getActivity2();
        if(activity == null || failData == null) return;
        JSONObject jsnsensor = new JSONObject();
        try {
            jsnsensor.put("status", "fail");
            jsnsensor.put("share_show", "" + false);
            // This becomes true once any group has a non-empty button_txt. For groups ["",
            // "Retry"] pay_show is "true"; for null or empty groups it is "false".
            boolean status = false;
            if (failData.groups != null && failData.groups.size() > 0) {
                Iterator<ETPayStatus.PayResultGroup> it = failData.groups.iterator();
                while (it.hasNext()) {
                    ETPayStatus.PayResultGroup group = it.next();
                    if (!TextUtils.isEmpty(group.button_txt)) {
                        status = true;
                        break;
                    }
                }
            }
            jsnsensor.put("pay_show", status + "");
            // Merges the server-supplied log_info into the same sensor payload.
            ConfirmLogHelper.appendLogInfo(failData.log_info, jsnsensor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is still sent if a JSONException stopped the payload part-way, carrying only
        // the keys put so far.
        AnalyticsTracker.trackSensorsEventWithJson(activity, "app_payment_status", jsnsensor);
        if(failData.message_paid != null) {
            payResultFailView.showMessagePaid(failData.message_paid);
        }
        payResultFailView.showText(failData.status_message);
        // A stored value of "1" or "0" in this preference picks which layout label is tracked. A
        // missing or any other value tracks nothing here.
        SharedPreferences sp = activity.getSharedPreferences("submit_type", Context.MODE_PRIVATE);
        String string = sp.getString("show_single_global_layer", "");
        if (!TextUtils.isEmpty(string)) {
            if (string.equals("1")) {
                AnalyticsTracker.trackEvent(activity, "支付状态", "虚拟弹窗方案-支付失败页面PV");
            } else if (string.equals("0")) {
                AnalyticsTracker.trackEvent(activity, "支付状态", "独立结算方案-支付失败页面PV");
            }
        }
        AnalyticsTracker.trackEvent(activity, "支付失败页", "普通订单(含海外购订单)支付失败");
        if(this.presell) {
            AnalyticsTracker.trackEvent(activity, "支付失败页", "预售结算中心支付失败PV");
        }
        showNotice(failData.notice);
        showUrlDescs();
        // A fresh list on each call keeps a repeated onRetry from duplicating entries. Results are
        // shown only when at least one group exists.
        groups = new ArrayList<>();
        if (failData.groups != null) groups.addAll(failData.groups);
        if (groups != null && groups.size() > 0) {
            payResultFailView.showPayResults(groups, dataSource);
        }
        showAdsBanner();
    }

    private void showUrlDescs() {
        // With no urls, neither button label is set.
        if (failData.urls != null) {
            payResultFailView.showLeftButton(failData.urls.view_order_desc);
            payResultFailView.showRightButton(failData.urls.index_desc);
        }
    }


    public  void showNotice(ETPayStatus.Notice notice){
        if(notice != null){
            payResultFailView.showNotice(notice);
        }
    }

    private void showAdsBanner() {
        if (failData.adsBannerInfo != null) {
            payResultFailView.showAdsBanner(failData.adsBannerInfo);
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void onPayClick() {
        // This stays null until onRetry has run, so a click before that is ignored.
        if(activity != null){
            if (failData != null  && failData.urls != null && !TextUtils.isEmpty(failData.urls.view_order)) {
                AnalyticsTracker.trackEventWithParams(activity, "结算中心", "提交订单之后", "用户操作", "查看订单");
                AnalyticsTracker.trackSensorsEvent("app_payment_status_gotoorder",null, activity);
                // The next page is recorded on the host before Router starts it, then the result
                // screen closes.
                openUrl(failData.urls.view_order);
                Router.create(failData.urls.view_order).start(activity);
                activity.finish();
            } else {
                AnalyticsTracker.trackEventWithParams(activity, "结算中心", "提交订单之后", "用户操作", "查看订单");
                AnalyticsTracker.trackSensorsEvent("app_payment_status_gotoorder",null, activity);
                String view_order = String.format("%s", "shopapp://page/account/order/type");
                openUrl(view_order);
                Router.create(view_order).start(activity);
                activity.finish();
            }
        }
    }

    @Override
    public void onCloseClick() {
        if(activity != null) {
            // A server index URL takes precedence over the built-in homepage route.
            if (failData != null  && failData.urls != null && !TextUtils.isEmpty(failData.urls.index)) {
                AnalyticsTracker.trackEventWithParams(activity, "结算中心", "提交订单之后", "用户操作", "返回首页");
                AnalyticsTracker.trackSensorsEvent("app_payment_status_gotohomepage",null, activity);
                openUrl(failData.urls.index);
                Router.create(failData.urls.index).start(activity);
                activity.finish();
            } else {
                //首页
                //立即返回首页
                openUrl("shopapp://page/homepage");
                // Unlike the branch above, the route starts before the events are tracked. Both
                // branches finish the activity.
                Router.create("shopapp://page/homepage").start(activity);
                AnalyticsTracker.trackEventWithParams(activity, "结算中心", "提交订单之后", "用户操作", "返回首页");
                AnalyticsTracker.trackSensorsEvent("app_payment_status_gotohomepage",null, activity);
                activity.finish();
            }
        }
    }

    @Override
    public void onItemClick(int keyCode) {
        if(activity != null){
            // Only the back key is acted on; any other key code is ignored.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                AnalyticsTracker.trackSensorsEvent("app_payment_status_back",null, activity);
                activity.finish();
            }
        }
    }

    /**
     * Only a PaymentResultActivity host receives the next page; any other activity skips it.
     */
    private void openUrl(String nextPage) {
        if(activity !=null && activity instanceof PaymentResultActivity){
            ((PaymentResultActivity)activity).setNextPage(nextPage);
        }
    }
}
