/*
 * Shows a popup with a title, a text body and a close button for a delivery method label's
 * description. The views are found in onCreate, so setDescription only works once the dialog has
 * been created, for example after show.
 */
package com.jm.android.selrelor.detail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.bean.DeliveryMethodLabel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * function: 处理pop层售货服务的展示逻辑
 */
public class CountersServiceDialog extends Dialog {

    private Activity activity;
    private TextView titleView;
    private ImageView closeView;
    private TextView contentView;

    public CountersServiceDialog(Activity context) {
        super(context, R.style.sku_dialog);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.counters_service_layout);
        titleView = (TextView) this.findViewById(R.id.title);
        closeView = (ImageView) this.findViewById(R.id.close);
        contentView = (TextView) this.findViewById(R.id.content);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A null desc leaves the current texts unchanged; otherwise the title and text are copied from
     * it.
     */
    public void setDescription(DeliveryMethodLabel.Desc desc) {
        if (desc != null) {
            titleView.setText(desc.title);
            contentView.setText(desc.text);
        }
    }

}
