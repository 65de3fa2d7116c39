/*
 * Renders one product row from a GirlsStayItem and handles two tap targets. A tap on the action
 * icon logs a goto_comment event and opens the item's action scheme. A tap on the row itself logs
 * a material click and opens the item's scheme. saStatistics supplies the row's tracking fields,
 * using the banner flag from the adapter to report a zero-based product order.
 */
package com.selrelor.girls.stay;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.girls.R;
import com.selrelor.girls.base.GirlsBaseHolder;
import com.selrelor.girls.stay.data.GirlsStayItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class GirlsStayHolder extends GirlsBaseHolder<GirlsStayItem> implements View.OnClickListener {
    /**
     * Set by the adapter before each bind; when a banner occupies position 0, material_order is
     * shifted down by one.
     */
    private boolean hasBanner;

    public GirlsStayHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_holder_girls_stay, parent, false));
        // The icon and the row share this holder as their listener, and onClick tells them apart
        // by view id.
        bindClickListener(R.id.action_icon, this);
        bindClickListener(itemView, this);
    }

    public void hasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
    }

    @Override
    public void bindData(GirlsStayItem data) {
        super.bindData(data);
        // Each show call returns the holder so the calls chain, and the row listener is attached
        // again once the fields are filled.
        showText(R.id.tv_product_title, data.title)
                .showText(R.id.tv_product_mark, data.attribute)
                .showText(R.id.tv_product_price, data.price)
                .showText(R.id.tv_buy_date, data.buy_date)
                .showImg(R.id.iv_product_icon, data.img)
                .showImg(R.id.action_icon, data.action_icon)
                .bindClickListener(itemView, this);
    }

    @Override
    protected void saStatistics(GirlsStayItem data, Map<String, String> saParams) {
        saParams.put("material_id", data.item_id);
        saParams.put("material_name", data.title);
        saParams.put("material_page", "wait_comment");
        saParams.put("card_type", "product_list");
        // Example: with a banner, the first product sits at adapter position 1 and is reported as
        // 0; without a banner it is already at 0.
        int position = getAdapterPosition();
        if (hasBanner) {
            position = position - 1;
        }
        saParams.put("material_order", String.valueOf(position));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Before any data is bound there is nothing to open, but the exit and tracking calls still
        // run so each enter call is matched.
        if (data == null) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        // An icon tap logs the comment entry with a fixed position of product, then opens the
        // action scheme.
        if (id == R.id.action_icon) {
            Map<String, String> saParams = new HashMap<>();
            saParams.put("position", "product");
            AnalyticsTracker.trackSensorsEvent("goto_comment", saParams, getContext());
            Router.create(data.action_scheme).start(itemView.getContext());
        } else {
            // A row tap does nothing, not even the material click event, when the item has no
            // scheme.
            if (!TextUtils.isEmpty(data.scheme)) {
                onSAMaterialClick();
                Router.create(data.scheme).start(itemView.getContext());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
