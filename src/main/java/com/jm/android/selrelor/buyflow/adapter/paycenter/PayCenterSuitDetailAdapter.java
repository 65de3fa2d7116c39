/*
 * Shows the goods of a suit as non-clickable rows, each with the image_100 picture, short name and
 * attribute text from a DialogGoodInfo. The base adapter hooks inflate the row layout and create a
 * ViewHolder. bindData writes the item into that holder and tolerates a null item or unbound
 * views.
 */
package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.adapter.payprocess.PayProcessBaseAdapter;
import com.jm.android.selrelor.buyflow.bean.paycenter.DialogGoodInfo;

public class PayCenterSuitDetailAdapter extends PayProcessBaseAdapter {
    private Context context;

    public PayCenterSuitDetailAdapter(Context context) {
        if (context != null)
            this.context = context;

    }

    @Override
    protected View createItemView(int i) {
        return LayoutInflater.from(context).inflate(R.layout.paycenter_suit_detail_item, null);
    }

    @Override
    protected BaseViewHolder createViewHolder(int i) {
        return newViewHolder(i);
    }

    protected ViewHolder newViewHolder(int i) {
        return new ViewHolder();
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position marks all rows as not enabled, so list clicks and
        // selection do not apply to them.
        return false;
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.deal_icon)
        CompactImageView dealIcon;

        @BindView(R.id.pcogi_goodname)
        TextView goodName;

        @BindView(R.id.pcogi_attr)
        TextView attr;

        @BindView(R.id.pcogi_quantity)
        TextView quantity;


        @Override
        public void bindData(Object dataObject, int position) {
            DialogGoodInfo goods = (DialogGoodInfo) dataObject;
            // A null item returns before any view is touched, so a reused row keeps its previous
            // contents.
            if (goods == null) {
                return;
            }
            if (dealIcon != null) {
                ImageLoader.getInstance().loadImage(context, goods.image_100, dealIcon);
            }
            if (goodName != null) {
                // isEmpty covers both null and empty names, and both are shown as an empty string.
                goodName.setText(TextUtils.isEmpty(goods.item_short_name) ? "" : goods.item_short_name);
            }
            if (attr != null) {
                attr.setText(TextUtils.isEmpty(goods.attr_desc) ? "" : goods.attr_desc);
            }

        }
    }
}
