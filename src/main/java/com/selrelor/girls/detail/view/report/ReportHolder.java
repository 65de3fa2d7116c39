/*
 * Binds one report reason row, a marker view plus its text, and flips the item's isCheck on tap.
 * Turning an item off only repaints this row's marker. Turning it on passes the item's index to
 * the listener, which in ReportAdapter clears the others and redraws the changed rows. The click
 * handler also reports the tap to the two analytics libraries.
 */
package com.selrelor.girls.detail.view.report;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrelor.girls.R;
import com.selrelor.girls.base.GirlsBaseHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ReportHolder extends GirlsBaseHolder<ReportItem> {
    private View icon = findView(R.id.icon);
    private TextView desc = (TextView) findView(R.id.desc);
    private ReportItemListener listener;

    public ReportHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_holder_report_item, parent, false));
        bindClickListener(itemView, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // data is the item from the last bindData call, so the toggle changes that shared
                // item in place.
                data.isCheck = !data.isCheck;
                if (!data.isCheck) {
                    // No listener call is needed here, because unchecking affects no other item.
                    changeCheck(false);
                } else {
                    if (listener != null) {
                        listener.onChecked(data.index);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bindData(ReportItem data) {
        super.bindData(data);
        // The marker follows isCheck: red background when checked, the plain one otherwise.
        changeCheck(data.isCheck);
        desc.setText(data.desc);
    }

    public void bindListener(ReportItemListener onCheckChanged) {
        this.listener = onCheckChanged;
    }

    private void changeCheck(boolean check) {
        if (check) {
            icon.setBackgroundResource(R.drawable.feed_item_bg_red);
        } else {
            icon.setBackgroundResource(R.drawable.feed_item_bg);
        }
    }
}
