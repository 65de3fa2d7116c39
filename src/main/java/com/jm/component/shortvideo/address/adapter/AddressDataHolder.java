/*
 * Shows one POI as a title and a detail line and, when tapped, returns it to the hosting activity.
 * The activity receives it as a RESULT_OK result and then closes. The click sends whatever item
 * bind set last, because RecyclerView reuses holders for other positions.
 */
package com.jm.component.shortvideo.address.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.component.shortvideo.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddressDataHolder extends RecyclerView.ViewHolder {
    /**
     * Layout the adapter inflates for data rows.
     */
    public static final int layoutRes = R.layout.sv_layout_address_item;
    private TextView titleView;
    private TextView detailView;
    private PoiItem poiItem;

    public AddressDataHolder(View itemView) {
        super(itemView);
        titleView = (TextView) ViewUtils.findView(this, R.id.tv_address_name);
        detailView=(TextView) ViewUtils.findView(this,R.id.tv_address_detail);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The cast works because the adapter inflates rows with the activity passed to its
                // constructor as context.
                Activity activity= (Activity)itemView.getContext();
                Intent data=new Intent();
                // The chosen PoiItem is stored under the key poiItem, which the caller reads to
                // get the selected place.
                data.putExtra("poiItem",poiItem);
                activity.setResult(Activity.RESULT_OK,data);
                activity.finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void bind(PoiItem poiItem) {
        // Kept so the click listener sends the item this holder currently shows.
        this.poiItem=poiItem;
        titleView.setText(poiItem.getTitle());
        // The city name, getAdName and snippet (street address) are joined with no separator.
        detailView.setText(poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet());
    }
}
