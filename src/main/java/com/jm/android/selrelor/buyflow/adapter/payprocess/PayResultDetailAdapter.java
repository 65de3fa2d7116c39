/*
 * Lists purchased items on the payment-result screen, one row per PayResultItemDetails. The holder
 * loads the item image, then fills in the name, sale type, quantity and price. It blanks the
 * quantity when empty and the price when it equals the string "-1". Holders are inner instances
 * made by createViewHolder, which is how they reach the adapter's context.
 */
package com.jm.android.selrelor.buyflow.adapter.payprocess;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.payprocess.ETPayStatus;

public class PayResultDetailAdapter extends PayProcessBaseAdapter {


    public class PayResultDetailVH extends BaseViewHolder {

        @BindView(R.id.deal_icon)
        CompactImageView dealIcon;

        @BindView(R.id.pcogi_goodname)
        TextView pcogi_goodname;

        @BindView(R.id.pcogi_typename)
        TextView pcogi_typename;

        @BindView(R.id.pcogi_price)
        TextView pcogi_price;

        @BindView(R.id.pcogi_amount)
        TextView pcogi_amount;

        @Override
        public void bindItem(Object item, int position) {
            // Any other item type throws ClassCastException, and a null item throws
            // NullPointerException on the next line.
            ETPayStatus.PayResultItemDetails data = (ETPayStatus.PayResultItemDetails) item;

            // The application context is passed to the image loader rather than the adapter's
            // context.
            ImageLoader.getInstance().loadImage(context.getApplicationContext(), data.image, dealIcon);

            pcogi_goodname.setText(data.deal_short_name);
            // Appending an empty string turns sale_type into a String whatever its declared type.
            pcogi_typename.setText(data.sale_type + "");
            // A quantity of "3" shows as x3; null or empty shows nothing.
            if (!TextUtils.isEmpty(data.quantity)) {
                pcogi_amount.setText("x" + data.quantity);
            } else {
                pcogi_amount.setText("");
            }

            // Comparing from the literal side keeps a null deal_price from throwing here. Only the
            // exact string "-1" blanks the price; everything else, null included, goes to
            // formatPriceWithY.
            if ("-1".equals(data.deal_price)) {
                pcogi_price.setText("");
            } else {
                pcogi_price.setText(SelreLorBaseActivity.formatPriceWithY(data.deal_price));
            }


        }
    }

    private Context context;

    public PayResultDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View createItemView(int type) {
        return LayoutInflater.from(context)
                .inflate(R.layout.payresult_detail_item, null);
    }

    protected PayResultDetailVH createViewHolder(int viewType) {
        return new PayResultDetailVH();
    }

    @Override
    protected BaseViewHolder onCreateHolder(int type) {
        return createViewHolder(type);
    }

}
