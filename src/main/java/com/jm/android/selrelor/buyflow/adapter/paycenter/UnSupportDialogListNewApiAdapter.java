/*
 * Lists products that cannot be used, one row per item, showing each item's image, short name and
 * attribute text. createItemView inflates the suit-detail row layout with the adapter's context.
 * onCreateHolder hands back an inner holder whose bindItem fills that row. Because the holder is
 * an inner class, it reads the same context field when loading images.
 */
package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.adapter.payprocess.PayProcessBaseAdapter;
import com.jm.android.selrelor.buyflow.bean.paycenter.PayCenterTicketsBean;

public class UnSupportDialogListNewApiAdapter extends PayProcessBaseAdapter {

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.deal_icon)
        CompactImageView goodsIcon;

        @BindView(R.id.pcogi_goodname)
        TextView itemTitle;

        @BindView(R.id.pcogi_attr)
        TextView itemTip;

        @Override
        public void bindItem(Object data, int position) {
            // Data must be an Items instance from the forbidden-products list; any other type
            // throws ClassCastException.
            PayCenterTicketsBean.ForbiddenProducts.ItemView.Items item = (PayCenterTicketsBean.ForbiddenProducts.ItemView.Items) data;
            // The shared ImageLoader fetches item.image into the icon using the adapter's context
            // rather than an application context.
            ImageLoader.getInstance().loadImage(context, item.image, goodsIcon);
            itemTitle.setText(item.itemShortName);
            itemTip.setText(item.attrDesc);
        }
    }

    private Context context;


    public UnSupportDialogListNewApiAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View createItemView(int type) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.paycenter_suit_detail_item, null);
        return view;
    }

    protected ViewHolder createViewHolder(int viewType) {
        // The new ViewHolder is bound to this adapter instance, which is what gives bindItem
        // access to context.
        return new ViewHolder();
    }

    @Override
    protected BaseViewHolder onCreateHolder(int type) {
        return createViewHolder(type);
    }

}
