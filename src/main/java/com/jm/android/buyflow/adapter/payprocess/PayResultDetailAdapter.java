/*
 * Lists the items of a paid order, one row per ETPayStatus.PayResultItemDetails, with picture,
 * short name, sale type, quantity and price. bind casts the row object to that type and writes
 * every view on each call, so a reused row keeps nothing from its last item.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflowbiz.R;

public class PayResultDetailAdapter extends BaseListAdapter2 {
    private Context context;

    public PayResultDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View createItemView(int index) {
        return LayoutInflater.from(context).inflate(R.layout.bf_payresult_detail_item, null);
    }

    @Override
    protected BaseListViewHolder createViewHolder(int type) {
        return createHolder(type);
    }

    protected PayResultDetailVH createHolder(int type) {
        return new PayResultDetailVH();
    }

    public class PayResultDetailVH extends BaseListViewHolder {
        @BindView(R.id.deal_icon) CompactImageView dealIcon;
        @BindView(R.id.pcogi_goodname) TextView pcogi_goodname;
        @BindView(R.id.pcogi_typename) TextView pcogi_typename;
        @BindView(R.id.pcogi_price) TextView pcogi_price;
        @BindView(R.id.pcogi_amount) TextView pcogi_amount;

        @Override
        public void bind(Object data, int position) {
            ETPayStatus.PayResultItemDetails good = (ETPayStatus.PayResultItemDetails) data;
            // The image loader gets the application context rather than the adapter's own context.
            ImageLoader2.getInstance().displayImage( context.getApplicationContext(), good.image, dealIcon);
            pcogi_goodname.setText(good.deal_short_name);
            // String concatenation turns sale_type into text whatever its type.
            pcogi_typename.setText(good.sale_type+"");
            // A quantity of "2" shows as "x2". An empty or null quantity clears the amount.
            if(!TextUtils.isEmpty(good.quantity)){
                pcogi_amount.setText("x" + good.quantity);
            }else{
                pcogi_amount.setText("");
            }
            // "-1" blanks the price field. Any other value goes through BuyflowUtils.formatPrice.
            if("-1".equals(good.deal_price)){
                pcogi_price.setText("");
            }else{
                pcogi_price.setText(BuyflowUtils.formatPrice(good.deal_price));
            }
        }
    }
}
