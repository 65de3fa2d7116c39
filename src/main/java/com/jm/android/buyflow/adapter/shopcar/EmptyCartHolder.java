/*
 * Renders the empty-cart row: a message from the cart data, a button that opens the home page, and
 * sizes that depend on whether the adapter shows recommendations. Custom button text and a color
 * come from a global constant when it is set. The layout params are rebuilt on every bind, so both
 * the recommend and non-recommend modes stay correct after recycling.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.AppConstants;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EmptyCartHolder extends BaseShopCarHolder<ShowShopCarData> {

    public EmptyCartHolder(Context context, ShopCarAdapter adapter){
        super(context, R.layout.bf_shopcar_empty_content, adapter);
    }

    @Override
    protected void renderContent(){
        TextView message = findView(R.id.empty_text);
        // With an empty message, the text from the layout is kept.
        if(!TextUtils.isEmpty(dataItem.getEmptyMessage())) {
            message.setText(dataItem.getEmptyMessage());
        }
        TextView jump = findView(R.id.goto_main);
        // The button keeps its layout text and color unless a custom label is configured. The
        // color is only changed when the context is still reachable.
        if(!TextUtils.isEmpty(AppConstants.emptyCartButtonText)){
            jump.setText(AppConstants.emptyCartButtonText);
            if(contextRef.get() != null) {
                jump.setTextColor(contextRef.get().getResources().getColor(R.color.bf_jumeifen));
            }
        }
        jump.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // If the soft-referenced context is gone, the click does nothing except the
                // monitoring hooks.
                if (contextRef.get() != null) {
                    AnalyticsTracker.trackEvent(contextRef.get(), "new_购物车_为空_去逛逛");
                    Router.create("jumeimall://page/app-main?type=home")
                            .start(contextRef.get());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // With recommendations on, the container only wraps its content and the message sits 16dp
        // from the top. Without them, the container fills the parent and the message sits 120dp
        // down. In both cases the message is centred horizontally.
        RelativeLayout.LayoutParams lp;
        RelativeLayout.LayoutParams lpMessage = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpMessage.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        if (shopCarAdapter.isRecommendEnabled()) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lpMessage.topMargin = ScreenUtils.dpToPx(16);
        } else {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lpMessage.topMargin = ScreenUtils.dpToPx(120);
        }
        // The container's params replace whatever the inflated layout had, because the inflation
        // had no parent to supply them.
        findView(R.id.empty_content).setLayoutParams(lp);
        message.setLayoutParams(lpMessage);
    }
}
