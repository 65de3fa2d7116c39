/*
 * Supplies rows for a list of DisableCardItemDetail products; each row shows an image, a short
 * name, attribute text and a price formatted by SelreLorBaseActivity.formatPriceWithY. Its
 * PayProcessBaseAdapter overrides inflate the row layout and create a ViewHolder whose annotated
 * fields map to views in that layout. bindData then casts each data object and writes its values
 * into those views.
 */
package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.adapter.payprocess.PayProcessBaseAdapter;
import com.jm.android.selrelor.buyflow.bean.paycenter.DisableCardItemDetail;

public class AvailableProductDialogListAdapter extends PayProcessBaseAdapter {
    Context context;

    public AvailableProductDialogListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View createItemView(int i) {
        // The row is inflated with a null parent, so it gets no layout params from a container at
        // this point.
        return LayoutInflater.from(context).inflate(R.layout.item_available_product_dialog_layout, null);
    }

    @Override
    protected BaseViewHolder createViewHolder(int i) {
        return newViewHolder(i);
    }

    protected ViewHolder newViewHolder(int type) {

        return new ViewHolder();
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.goods_icon)
        CompactImageView goodsIcon;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_type)
        TextView itemTip;
        @BindView(R.id.item_price)
        TextView itemPrice;

        @Override
        public void bindData(Object dataObject, int position) {
            // The cast assumes every item handed to this adapter is a DisableCardItemDetail; any
            // other non-null type throws ClassCastException here.
            DisableCardItemDetail disableCardItemDetail = (DisableCardItemDetail) dataObject;
            ImageLoader.getInstance().loadImage(context, disableCardItemDetail.image, goodsIcon);
            itemTitle.setText(disableCardItemDetail.item_short_name);
            itemTip.setText(disableCardItemDetail.attr_desc);
            itemPrice.setText(SelreLorBaseActivity.formatPriceWithY(disableCardItemDetail.item_price, true));
        }
    }
}
