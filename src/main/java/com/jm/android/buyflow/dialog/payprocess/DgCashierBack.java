/*
 * Confirmation dialog shown when the user backs out of the cashier, with an optional HTML footer
 * tip. Building the dialog fills the tip and reports an exposure event when the tip is present.
 * Each of the three clicks reports its own analytics. Cancel routes to the merchant page or the
 * order list and finishes the host activity. Ok only closes the dialog. The tip routes to
 * foot_link. Before routing, the two routing branches pass the target to AtCashier.setNextPage
 * when the host is that activity.
 */
package com.jm.android.buyflow.dialog.payprocess;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.buyflow.activity.payprocess.AtCashier;
import com.jm.android.buyflow.bean.payprocess.EtCashier;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class DgCashierBack extends BaseTranslucentDialog {

    private Context context;
    private EtCashier.BackTipInfo backTipInfo;
    @BindView(R.id.beauty_tv)
    TextView beauty;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.ok)
    Button ok;

    public DgCashierBack(Context context, EtCashier.BackTipInfo backTipInfo) {
        super(context);
        this.context = context;
        this.backTipInfo = backTipInfo;
        canShowDialog();
    }

    /**
     * Called once from the constructor, so the exposure event is sent once per dialog instance,
     * not once per show. The tip is visible only when foot_tip is non-empty.
     */
    private void canShowDialog() {
        reportTipExposure();
        beauty.setVisibility(backTipInfo != null && !TextUtils.isEmpty(backTipInfo.foot_tip) ? View.VISIBLE : View.GONE);
        beauty.setText(backTipInfo != null && !TextUtils.isEmpty(backTipInfo.foot_tip) ? Html.fromHtml(backTipInfo.foot_tip) : "");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bf_cashier_back_dialog;
    }

    @OnClick({R.id.cancel, R.id.ok, R.id.beauty_tv})
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.cancel:
                //去意已决
                AnalyticsTracker.trackSensorsEvent("app_pay_cashier_back_confirm", null, context);

                AnalyticsTracker.trackEvent(context, "new_取消支付_去意已决");
                AnalyticsTracker.trackEvent(context, "new_取消支付_跳转订单列表");
                // Uses merchant_url when it is set and otherwise the fixed order-list route. The
                // String.format call yields that route unchanged.
                String url;
                if(backTipInfo != null && !TextUtils.isEmpty(backTipInfo.merchant_url)){
                    url = backTipInfo.merchant_url;
                }else{
                    url = String.format("%s", "jumeimall://page/account/order/type");
                }

                // The next page is handed to the cashier activity before routing and before it is
                // finished below.
                if(context instanceof AtCashier){
                    ((AtCashier) context).setNextPage(url);
                }
                Router.create(url).start(context);
                dismiss();
                // Finishing the host ends the cashier after routing away. The ok branch leaves it
                // open.
                if(context instanceof  Activity){
                    ((Activity) context).finish();
                }
                break;
            case R.id.ok:
                //本宫再想想
                AnalyticsTracker.trackSensorsEvent("app_pay_cashier_back_cancel", null, context);
                AnalyticsTracker.trackEvent(context, "new_取消支付_本宫再想想");
                dismiss();
                break;
            case R.id.beauty_tv:
                reportTipClick();

                // next is null when foot_link is empty, and that null is passed on to setNextPage
                // and Router.
                String next = backTipInfo != null && !TextUtils.isEmpty(backTipInfo.foot_link) ? backTipInfo.foot_link : null;

                if (context instanceof AtCashier) {
                    ((AtCashier) context).setNextPage(next);
                }
                Router.create(next).start(context);
                dismiss();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //上报发送曝光
    private void reportTipExposure() {
        // Uses the same condition as the tip's visibility, so exposure is reported only when the
        // tip is actually shown.
        if (backTipInfo == null || TextUtils.isEmpty(backTipInfo.foot_tip)) {
            return;
        }

        Map<String, String> propertyMap = new HashMap<String, String>();
        propertyMap.put("material_page", "app_pay_cashier");
        propertyMap.put("material_position", "app_pay_cashier_back_yzd");
        AnalyticsTracker.trackSensorsEvent("view_material", propertyMap, context);
    }

    //上报发送点击
    private void reportTipClick() {
        // Same guard as the exposure report, so a click is reported under the same material
        // position only when a tip was shown.
        if (backTipInfo == null || TextUtils.isEmpty(backTipInfo.foot_tip)) {
            return;
        }

        Map<String, String> propertyMap = new HashMap<String, String>();
        propertyMap.put("material_page", "app_pay_cashier");
        propertyMap.put("material_position", "app_pay_cashier_back_yzd");
        AnalyticsTracker.trackSensorsEvent("click_material", propertyMap, context);
    }
}
