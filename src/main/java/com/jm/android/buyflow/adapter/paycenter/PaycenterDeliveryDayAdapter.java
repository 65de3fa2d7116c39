/*
 * Lists delivery-day choices, and each row shows the choice's description with a radio icon on its
 * right that marks the default. BaseListAdapter2 asks for a row view and a holder for each
 * position, and the generated binding class fills the holder's textView from the R.id.text view.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.buyflow.adapter.payprocess.BaseListAdapter2;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflowbiz.R;

public class PaycenterDeliveryDayAdapter extends BaseListAdapter2{
    private Context context;
    public PaycenterDeliveryDayAdapter(Context context) {
        this.context = context;
    }
    @Override
    protected View createItemView(int position) {
        // Inflated without a parent, so the view is not attached here and no parent layout params
        // are applied.
        return LayoutInflater.from(context).inflate(R.layout.bf_paycenter_list_dialog_item, null);
    }

    

    @Override
    protected ViewHolder createViewHolder(int position) {
        return new ViewHolder();
    }
    
    public class ViewHolder extends BaseListViewHolder {
        @BindView(R.id.text)
        TextView textView;

        @Override
        public void bind(Object object, int position) {
            ConfirmationShowBean.DeliveryDay data = (ConfirmationShowBean.DeliveryDay) object;
            textView.setText(data.desc);
            // Only isDefault == 1 counts as selected; 0 or any other value shows the unselected
            // icon.
            int drawableRes = data.isDefault == 1 ? R.drawable.cs_radio_selected : R.drawable.cs_radio_unselected;
            // The icon goes in the right-hand slot, and each 0 leaves that side with no drawable.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        }
    }
}
