/*
 * Turns delivery-day options into radio-style rows. createItemView inflates one list-item layout
 * per row. The holder writes each option's description and shows a selected or unselected radio
 * drawable at the right edge. onCreateHolder delegates to createViewHolder, which builds an inner
 * holder tied to this adapter instance.
 */
package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.adapter.payprocess.PayProcessBaseAdapter;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConfirmationShowBean;

public class PaycenterDeliveryDayAdapter extends PayProcessBaseAdapter {

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.text)
        TextView textView;

        @Override
        public void bindItem(Object data, int position) {
            // Throws ClassCastException if the list holds anything but DeliveryDay items.
            ConfirmationShowBean.DeliveryDay item = (ConfirmationShowBean.DeliveryDay) data;
            textView.setText(item.desc);
            // Only an isDefault of 1 shows the selected radio; 0, 2 or any other value shows
            // unselected. The drawable goes in the right slot, and the left, top and bottom slots
            // stay empty (0).
            int resId = item.isDefault == 1 ? R.drawable.cs_radio_selected : R.drawable.cs_radio_unselected;
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }
    }

    private Context context;


    public PaycenterDeliveryDayAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View createItemView(int type) {
        // Inflated with no parent, so the row is returned detached for the caller to attach.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.paycenter_list_dialog_item, null);
        return view;
    }

    protected ViewHolder createViewHolder(int viewType) {
        return new ViewHolder();
    }

    @Override
    protected BaseViewHolder onCreateHolder(int type) {
        return createViewHolder(type);
    }

}
