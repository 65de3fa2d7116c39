/*
 * Binds a brand row in a RecyclerView list: name, logo or default logo, an optional first-letter
 * header and a selected marker. Each bind refreshes a per-holder analytics map and replaces the
 * row's click listener. That listener reports the item to the hosting context when it implements
 * HolderListener and sends a click_material event. Attach and detach hooks schedule and cancel a
 * delayed view_material event that reads the same map.
 */
package com.selrelor.list.shoppe.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.list.R;
import com.selrelor.list.shoppe.model.BrandItem;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class BrandViewHolder extends RecyclerView.ViewHolder {
    private TextView tv_brand_name;
    private CompactImageView ci_brand_bg;
    private ImageView iv_sel_brand;
    /**
     * Reused across binds, and all six keys are overwritten in setBrandItem, so an event carries
     * the item from the most recent bind.
     */
    private Map<String, String> params = new HashMap<>();
    private TextView tv_letter;

    public BrandViewHolder(View itemView) {
        super(itemView);
        iv_sel_brand = (ImageView) UIUtils.find(itemView, R.id.iv_sel_brand);
        ci_brand_bg = (CompactImageView) UIUtils.find(itemView, R.id.brand_bg);
        tv_brand_name = (TextView) UIUtils.find(itemView, R.id.brand_name);
        tv_letter = (TextView) UIUtils.find(itemView, R.id.tv_letter);
    }

    public void setBrandItem(final BrandItem brandItem) {
        tv_brand_name.setText(brandItem.brand_name);
        if (!TextUtils.isEmpty(brandItem.brand_logo)) {
            ImageLoader2.getInstance().load(brandItem.brand_logo, ci_brand_bg);
        } else {
            ci_brand_bg.setImageResource(R.drawable.brand_default_logo);
        }
        tv_letter.setText(brandItem.first_word);
        // Rows not flagged isShowFirstWord use GONE, so the header takes no space instead of
        // leaving a blank gap.
        tv_letter.setVisibility(brandItem.isShowFirstWord ? View.VISIBLE : View.GONE);
        iv_sel_brand.setSelected(brandItem.isSelect);
        params.put("card_type", "call_brand_wall");
        params.put("material_position", "call_brand_wall");
        params.put("material_page", "shoppe");
        params.put("material_id", brandItem.brand_id);
        params.put("material_name", brandItem.brand_name);
        // Captured once at bind time as a string, for example "4" for the fifth row; it is not
        // updated if rows move without a rebind.
        params.put("material_order", getAdapterPosition() + "");
        // A new listener per bind captures this brandItem, so a recycled row reports the item it
        // currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Selection is handled by the context rather than this holder; if the context does
                // not implement HolderListener, only the analytics event is sent.
                if (itemView.getContext() instanceof HolderListener) {
                    HolderListener holderListener = (HolderListener) itemView.getContext();
                    holderListener.selectedChanged(brandItem);
                }
                AnalyticsTracker.trackSensorsEvent("click_material", params, itemView.getContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface HolderListener {
        void selectedChanged(BrandItem brandItem);
    }

    /**
     * Sends the exposure event with whatever params hold at the moment it runs.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            AnalyticsTracker.trackSensorsEvent("view_material", params, itemView.getContext());
        }
    };

    /**
     * Delays the exposure by 2000 ms; a detach within that window removes the callback, so only
     * rows that stay attached for two seconds are reported.
     */
    public void onViewAttachedToWindow() {
        itemView.postDelayed(runnable, 2000);
    }

    public void onViewDetachedFromWindow() {
        itemView.removeCallbacks(runnable);
    }
}
