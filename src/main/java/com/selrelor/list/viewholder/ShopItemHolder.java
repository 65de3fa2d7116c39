/*
 * Shows one shop row. bindViewData fills the logo, the name and two optional description lines,
 * and wires a click that records a click event and then routes to the shop's link. The adapter
 * calls onViewAttachedToWindow and onViewDetachedFromWindow; together they report a view event
 * only when the row stays attached for two seconds. Both events carry the same material position,
 * taken from the shop tab entry of the analytics constants.
 */
package com.selrelor.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.list.R;
import com.selrelor.list.handler.ShopHandler;
import com.selrelor.list.statistics.SASearchConstant;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class ShopItemHolder extends RecyclerView.ViewHolder {

    CompactImageView icon;
    TextView name;
    TextView attention_count;
    TextView product_count;
    private ShopHandler.ShopItem shopItem;

    public ShopItemHolder(View itemView) {
        super(itemView);

        // Views are looked up once here and reused on every rebind.
        icon = (CompactImageView)UIUtils.find(itemView, R.id.iv_shop_img);
        name = (TextView)UIUtils.find(itemView, R.id.tv_shop_name);
        attention_count = (TextView)UIUtils.find(itemView, R.id.tv_attention_count);
        product_count = (TextView)UIUtils.find(itemView, R.id.tv_product_count);
    }

    public void bindViewData(ShopHandler.ShopItem shopItem) {
        this.shopItem = shopItem;
        ImageLoader2.getInstance().load(itemView.getContext(), shopItem.img, icon);
        name.setText(shopItem.store_name);

        // Each optional line is shown only when its text is non-empty. Otherwise it is set to
        // GONE, so a recycled row neither keeps the previous shop's text nor reserves its space.
        if (!TextUtils.isEmpty(shopItem.fav_desc)) {
            attention_count.setVisibility(View.VISIBLE);
            attention_count.setText(shopItem.fav_desc);
        } else {
            attention_count.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(shopItem.product_desc)) {
            product_count.setVisibility(View.VISIBLE);
            // The product description gets a fixed label prefix.
            product_count.setText("相关商品: " + shopItem.product_desc);
        } else {
            product_count.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on every bind, so a click always routes to the shop
        // bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);

                //神策数据统计
                Map<String, String> params = getParamsForSA();
                // The click event is recorded before routing starts.
                AnalyticsTracker.trackSensorsEvent("click_material", params, itemView.getContext());

                Router.create(shopItem.link).start(itemView.getContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private Map<String, String> getParamsForSA() {
        //神策数据统计
        Map<String, String> params = new HashMap<>();
        params.put("material_position", SASearchConstant.tabMap.get(SASearchConstant.TAB.SHOP).material_position);
        return params;
    }

    /**
     * Holds the pending view-event task so that detach can cancel the one posted on attach.
     */
    protected Runnable mRunnableForSABrowse;

    public void onViewAttachedToWindow() {
        mRunnableForSABrowse = new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = getParamsForSA();
                AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", params, itemView.getContext());
            }
        };
        // If detach runs within 2000 ms, the task is removed and no view event is sent.
        icon.postDelayed(mRunnableForSABrowse, 2000);
    }

    public void onViewDetachedFromWindow() {
        if (mRunnableForSABrowse != null) {
            icon.removeCallbacks(mRunnableForSABrowse);
        }
    }
}
