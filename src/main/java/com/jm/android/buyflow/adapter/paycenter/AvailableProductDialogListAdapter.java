/*
 * List adapter on BaseListAdapter2 whose rows show a product image, short name, quantity and
 * formatted price taken from a DisableCardItemDetail. createItemView inflates the row layout,
 * createViewHolder hands out a ViewHolder through newViewHolder, and the holder's bind fills the
 * four views. ViewHolder is an inner class so bind can reach the adapter's context for image
 * loading.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.buyflow.adapter.payprocess.BaseListAdapter2;
import com.jm.android.buyflow.bean.paycenter.DisableCardItemDetail;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflowbiz.R;

public class AvailableProductDialogListAdapter extends BaseListAdapter2 {
    /**
     * Set once by the constructor; used both to inflate rows and to load images in bind.
     */
    Context context;

    @Override
    protected BaseListViewHolder createViewHolder(int position) {
        return newViewHolder(position);
    }

    public AvailableProductDialogListAdapter(Context mContext) {
        this.context = mContext;
    }

    @Override
    protected View createItemView(int position) {
        // Inflated with no parent, so layout_ attributes on the row layout's root element are
        // ignored.
        return LayoutInflater.from(context).inflate(R.layout.bf_item_available_product_dialog_layout, null);
    }

    /**
     * createViewHolder delegates here; the position argument is not used.
     */
    protected ViewHolder newViewHolder(int position) {
        return new ViewHolder();
    }

    public class ViewHolder extends BaseListViewHolder {
        @BindView(2131493365)
        CompactImageView goodsIcon;
        @BindView(2131493503)
        TextView itemTitle;
        @BindView(2131493505)
        TextView itemTip;
        @BindView(2131493498)
        TextView itemPrice;


        @Override
        public void bind(Object object, int position) {
            // A null item leaves the row's views unchanged.
            if(object != null) {
                DisableCardItemDetail itemDetail = (DisableCardItemDetail)object;
                ImageLoader2.getInstance().display(context, itemDetail.image, goodsIcon);
                itemTitle.setText(itemDetail.item_short_name);
                // Example: quantity "2" shows "x2"; a null or empty quantity clears the text so no
                // earlier count stays on the row.
                if(!TextUtils.isEmpty(itemDetail.quantity)) {
                    itemTip.setText("x" + itemDetail.quantity);
                }else {
                    itemTip.setText(null);
                }
                // Price text comes from BuyflowUtils.formatPrice with its boolean flag set to
                // true.
                itemPrice.setText(BuyflowUtils.formatPrice(itemDetail.item_price, true));
            }
        }
    }
}
