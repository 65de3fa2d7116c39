/*
 * Shows a fixed-width modal that lists PointsMessage entries in a RecyclerView and closes through
 * an image button. The constructor keeps the list. onCreate, which runs on the first show,
 * inflates the layout, sizes the window, attaches an adapter built from that list and wires the
 * close button. dismiss swallows failures from the base class.
 */
package com.jm.android.buyflow.dialog.paycenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jm.android.buyflow.adapter.paycenter.PayCenterPointsRuleAdapter;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.util.PayCenterItemAnimator;
import com.jm.android.buyflowbiz.R;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PointsRuleDialog extends Dialog {

    private Context context;
    private List<ConfirmationShowBean.PointsMessage> points;

    public PointsRuleDialog(Context context, List<ConfirmationShowBean.PointsMessage> points) {
        super(context, R.style.bf_dialog_translucent);
        this.context = context;
        this.points = points;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.bf_paycenter_points_dialog, null);
        setContentView(layout);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // 290dp converted to pixels by the tracking package's DisplayUtils; the height wraps the
        // list.
        layoutParams.width = DisplayUtils.dipToPx(context, 290.0F);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);

        // The adapter receives the list given to the constructor, and this class does not read the
        // list again afterwards.
        PayCenterPointsRuleAdapter adapter = new PayCenterPointsRuleAdapter(context, this.points);
        RecyclerView rv_points = (RecyclerView) layout.findViewById(R.id.rv_points);
        // The RecyclerView lays out no rows until it has a layout manager, which here is a
        // vertical LinearLayoutManager; PayCenterItemAnimator animates item changes.
        rv_points.setLayoutManager(new LinearLayoutManager(context));
        rv_points.setItemAnimator(new PayCenterItemAnimator());
        rv_points.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        ImageView iv_close_points_dialog = (ImageView) layout.findViewById(R.id.iv_close_points_dialog);
        iv_close_points_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Analytics hooks bracket the dismiss, and then the click is reported for
                // tracking.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                PointsRuleDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void dismiss() {
        // Any exception from the base dismiss is caught and dropped, so a close click never
        // throws.
        try {
            super.dismiss();
        } catch (Exception e) {
            return;
        }
    }
}
