/*
 * Shows a list of products, each row with an image, a short name and attribute text. The data
 * comes from the Items entries under the tickets bean's ForbiddenProducts item view.
 * BaseListAdapter2 requests a row view and a holder for each position. The generated binding class
 * fills the holder's three view fields from the ids named in its annotations.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.buyflow.adapter.payprocess.BaseListAdapter2;
import com.jm.android.buyflow.bean.paycenter.PayCenterTicketsBean;
import com.jm.android.buyflowbiz.R;

public class UnSupportDialogListNewApiAdapter extends BaseListAdapter2 {
    private Context context;

    public UnSupportDialogListNewApiAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View createItemView(int position) {
        // Inflated with no parent, as in the delivery-day adapter, so no parent layout params are
        // applied.
        return LayoutInflater.from(context).inflate(R.layout.bf_paycenter_suit_detail_item, null);
    }

    

    @Override
    protected ViewHolder createViewHolder(int position) {
        return new ViewHolder();
    }
    
    public class ViewHolder extends BaseListViewHolder {
        @BindView(R.id.deal_icon)
        CompactImageView goodsIcon;
        @BindView(R.id.pcogi_goodname)
        TextView itemTitle;
        @BindView(R.id.pcogi_attr)
        TextView itemTip;

        @Override
        public void bind(Object object, int position) {
            // Each object passed to bind must be of this Items type, or the cast throws.
            PayCenterTicketsBean.ForbiddenProducts.ItemView.Items data = (PayCenterTicketsBean.ForbiddenProducts.ItemView.Items) object;
            // The image is loaded through the shared ImageLoader2 instance, using the adapter's
            // context and the item's image field.
            ImageLoader2.getInstance().displayImage(context, data.image, goodsIcon);
            itemTitle.setText(data.itemShortName);
            itemTip.setText(data.attrDesc);
        }
    }
}
