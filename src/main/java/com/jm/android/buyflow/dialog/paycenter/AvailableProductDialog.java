/*
 * Shows a fixed-width modal that lists DisableCardItemDetail entries under a caller-supplied title
 * and tip, with one button that closes it. The constructor stores the list and title, and setTip
 * stores the tip. onCreate, which runs on the first show, reads all three to build the views, so
 * the tip must be set before then. The list's height is capped once after its first layout, and
 * dismiss swallows failures from the base class.
 */
package com.jm.android.buyflow.dialog.paycenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.buyflow.adapter.paycenter.AvailableProductDialogListAdapter;
import com.jm.android.buyflow.bean.paycenter.DisableCardItemDetail;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AvailableProductDialog extends Dialog {

    private Context context;
    List<DisableCardItemDetail>itemDetails;
    String title;
    /**
     * Read only in onCreate, so a tip set after the dialog is first shown never reaches the
     * TextView.
     */
    String tip;

    public AvailableProductDialog(Context context, List<DisableCardItemDetail> itemDetails, String title) {
        super(context, R.style.bf_dialog_translucent);
        this.context = context;
        this.itemDetails = itemDetails;
        this.title = title;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.bf_paycenter_ticket_available_dialig, null);
        setContentView(layout);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // 315dp converted to pixels for this device, for example 945px at a density of 3; the
        // height wraps the content.
        layoutParams.width = DisplayUtils.dipToPx(context, 315.0F);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);

        final ListView listView = (ListView) layout.findViewById(R.id.lv_available_products);
        // The adapter gets the same list reference held in itemDetails, and notifyDataSetChanged
        // makes the attached ListView draw it.
        AvailableProductDialogListAdapter adapter = new AvailableProductDialogListAdapter(context);
        adapter.setItems(itemDetails);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Measured height is known only after layout, so the cap is applied in a global layout
        // callback.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Caps the list at 280dp: a list measuring 400dp is shrunk to 280dp and scrolls,
                // while one measuring 200dp keeps its height.
                if (listView.getMeasuredHeight() > ScreenUtils.dpToPx(280.0F)) {
                    listView. getLayoutParams().height = ScreenUtils.dpToPx(280.0F);
                    listView.requestLayout();
                }
                // The listener removes itself, so the cap is checked only on the first layout pass
                // and later content changes are not re-capped.
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        TextView buttonCheckAllPendingCard = (TextView) layout.findViewById(R.id.tv_i_know_available);

        buttonCheckAllPendingCard.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Analytics enter and exit calls bracket the dismiss, and then the click is
                // reported to Sensors Data tracking.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                AvailableProductDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView textViewTitle = (TextView) layout.findViewById(R.id.tv_available_title);
        textViewTitle.setText(title);

        TextView textViewTip = (TextView) layout.findViewById(R.id.iv_available_tip);
        textViewTip.setText(tip);

    }

    @Override
    public void dismiss() {
        // Any exception from the base dismiss is caught and dropped, so callers never see it
        // thrown.
        try {
            super.dismiss();
        } catch (Exception e) {
            return;
        }
    }
}
