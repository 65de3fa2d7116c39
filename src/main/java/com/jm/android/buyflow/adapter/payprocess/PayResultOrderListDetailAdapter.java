/*
 * List adapter that shows one image for each goods detail entry of an order. It inflates the
 * detail row layout and binds the icon through the base adapter's holder flow. Every item must be
 * an ETPayStatus.PayResultItemDetails, because the holder casts each item to that type.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflowbiz.R;

public class PayResultOrderListDetailAdapter extends BaseListAdapter2{

    private Context context;
    public PayResultOrderListDetailAdapter(Context context){
        super();
        this.context = context;
    }

    @Override
    protected View createItemView(int position) {
        return LayoutInflater.from(context).inflate(R.layout.bf_payment_result_order_list_item_detail, null);
    }

    @Override
    protected BaseListAdapter2.BaseListViewHolder createViewHolder(int position) {
        // Delegates to createViewHolder4, which a subclass can override to return a different
        // holder.
        return createViewHolder4(position);
    }

    protected PayResultOrderListDetailVH createViewHolder4(int position) {
        return new PayResultOrderListDetailVH();
    }

    /**
     * Declared as an inner class so that bind can reach the adapter's context for the image
     * loader.
     */
    public class PayResultOrderListDetailVH extends BaseListAdapter2.BaseListViewHolder {

        @BindView(R.id.goods_icon)
        CompactImageView goods_icon;

        @Override
        public void bind(Object obj, int position) {
            ETPayStatus.PayResultItemDetails good = (ETPayStatus.PayResultItemDetails) obj;
            // The image url comes from the detail's image field, and the loader receives the
            // application context.
            ImageLoader2.getInstance().displayImage(context.getApplicationContext(), good.image, goods_icon);
        }
    }




}
