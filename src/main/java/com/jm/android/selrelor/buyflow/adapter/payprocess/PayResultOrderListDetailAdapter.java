/*
 * Feeds the icon strip inside each payment-result order row, one cell per PayResultItemDetails
 * showing only the item's image. PayResultOrderListAdapter creates one of these on each bind and
 * hands it the group's items. onCreateHolder returns an inner holder that loads each image,
 * reaching the adapter's context.
 */
package com.jm.android.selrelor.buyflow.adapter.payprocess;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.payprocess.ETPayStatus;

public class PayResultOrderListDetailAdapter extends PayProcessBaseAdapter {


    public class PayResultOrderListDetailVH extends BaseViewHolder {

        @BindView(R.id.goods_icon)
        CompactImageView goods_icon;

        @Override
        public void bindItem(Object item, int position) {
            // Only image is used from the item. The cast fails with ClassCastException for any
            // other type, and a null item throws when image is read.
            ETPayStatus.PayResultItemDetails data = (ETPayStatus.PayResultItemDetails) item;
            //Set Icon
            ImageLoader.getInstance().loadImage(context.getApplicationContext(),data.image,goods_icon);
        }
    }

    private Context context;

    public PayResultOrderListDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View createItemView(int type) {
        // Inflated without a parent, so each cell view comes back detached.
        return LayoutInflater.from(context)
                .inflate(R.layout.payment_result_order_list_item_detail, null);
    }

    protected PayResultOrderListDetailVH createViewHolder(int viewType) {
        return new PayResultOrderListDetailVH();
    }

    @Override
    protected BaseViewHolder onCreateHolder(int type) {
        return createViewHolder(type);
    }

}
