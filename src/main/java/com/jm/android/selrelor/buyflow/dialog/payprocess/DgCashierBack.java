/*
 * Shows a dialog on the cashier when the user backs out of paying, with an optional HTML foot tip
 * and two buttons. The constructor stores the context and tip data and fills the tip view at once,
 * recording a view event if a tip is shown. Each click reports analytics, passes the target page
 * to an AtCashier host through setNextPage, opens it as a URL scheme and dismisses the dialog. The
 * cancel button also finishes an Activity host. backTipInfo may be null, and every read of it is
 * guarded.
 */
package com.jm.android.selrelor.buyflow.dialog.payprocess;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.activity.payprocess.AtCashier;
import com.jm.android.selrelor.buyflow.bean.payprocess.EtCashier;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class DgCashierBack extends BaseDialog {
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.ok)
    Button ok ;
    @BindView(R.id.beauty_tv)
    TextView beauty ;
    /**
     * Used to open schemes and, when it is an AtCashier or an Activity, as the host page as well.
     */
    private Context context ;
    private EtCashier.BackTipInfo backTipInfo ;

    public DgCashierBack(Context context, EtCashier.BackTipInfo footTipInfo) {
        super(context);
        this.context = context;
        this.backTipInfo = footTipInfo ;
        // beauty must already be bound when super(context) returns, because showFootTip writes to
        // it here.
        showFootTip();
    }


    /**
     * 尾部标语
     */
    private void showFootTip() {
        // Records a view event only when a tip exists, which is the same rule that makes the view
        // visible below.
        trackFootTipView();
        beauty.setVisibility(backTipInfo != null && !TextUtils.isEmpty(backTipInfo.foot_tip) ? View.VISIBLE : View.GONE);
        // A hidden tip gets empty text; a present tip is parsed as HTML, so markup in foot_tip
        // renders instead of showing as tags.
        beauty.setText(backTipInfo != null && !TextUtils.isEmpty(backTipInfo.foot_tip) ? Html.fromHtml(backTipInfo.foot_tip) : "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fatherson_order_dialog;
    }

    @OnClick({R.id.cancel, R.id.ok,R.id.beauty_tv})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.beauty_tv:
                trackFootTipClick();
                String url = null ;
                if (backTipInfo != null && !TextUtils.isEmpty(backTipInfo.foot_link)) {
                    url = backTipInfo.foot_link ;
                } else {
                    url = null ;
                }
                // The host is told the next page before the scheme opens; any other host just
                // opens it.
                if (context instanceof AtCashier) {
                    AtCashier atCashier = (AtCashier)context ;
                    atCashier.setNextPage(url);
                }
                URLSchemeEngine.openScheme(context, url);
                dismiss();
                break;
            case R.id.ok:
                StatisticsTracker.trackEvent("app_pay_cashier_back_cancel", null, context);
                StatisticsTracker.onEvent(context,"new_取消支付_本宫再想想");
                dismiss();
                break;
            case R.id.cancel:
                // This button leaves the cashier: after the events it opens the merchant url, then
                // closes the dialog and its Activity host.
                StatisticsTracker.trackEvent("app_pay_cashier_back_confirm", null, context);
                StatisticsTracker.onEvent(context,"new_取消支付_去意已决");
                StatisticsTracker.onEvent(context,"new_取消支付_跳转订单列表");
                String urlCancel = null ;
                // fall back to the order list when no merchant url is given
                if (backTipInfo == null || TextUtils.isEmpty(backTipInfo.merchant_url)) {
                    urlCancel = String.format("%s", "jumeimall://page/account/order/type");
                } else {
                    urlCancel = backTipInfo.merchant_url ;
                }
                if (context instanceof AtCashier) {
                    AtCashier atCashier = (AtCashier)context ;
                    atCashier.setNextPage(urlCancel);
                }
                URLSchemeEngine.openScheme(context, urlCancel);
                dismiss();
                // Finishing after dismiss closes the hosting page as well as the dialog.
                if (context instanceof Activity) {
                    ((Activity)context).finish();
                }
                break;
        }
        // Reached after every branch, since each case ends in break rather than return.
        NBSEventTraceEngine.onClickEventExit();
    }

    private void trackFootTipView() {
        if (backTipInfo != null && !TextUtils.isEmpty(backTipInfo.foot_tip)) {
            Map<String, String> materialInfo = new HashMap<String, String>();
            materialInfo.put("material_page", "app_pay_cashier");
            materialInfo.put("material_position", "app_pay_cashier_back_yzd");
            StatisticsTracker.trackEvent("view_material", materialInfo, context);
        }
    }

    /**
     * Sends the same material map as the view event, but as a click; nothing is sent when there is
     * no tip.
     */
    private void trackFootTipClick(){
        if (backTipInfo != null && !TextUtils.isEmpty(backTipInfo.foot_tip)) {
            Map<String, String> materialInfo = new HashMap<String, String>();
            materialInfo.put("material_page", "app_pay_cashier");
            materialInfo.put("material_position", "app_pay_cashier_back_yzd");
            StatisticsTracker.trackEvent("click_material", materialInfo, context);
        }
    }

}
