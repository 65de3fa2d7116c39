/*
 * Adds a price line to the base coupon row: after the shared fields are bound, red_title is split
 * into its first character and the remainder, and the two parts are shown at different text sizes.
 */
package com.jm.android.selrelor.detail.product.coupon;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.model.DetailConpon;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.UiUtils;
import com.selrelor.ui.tools.TextSpanUtils;

public class CouponPriceViewHolder extends CouponViewHolder {

    private TextView priceView;

    public CouponPriceViewHolder(View itemView) {
        super(itemView);

        priceView = (TextView) UiUtils.findView(itemView, R.id.tv_coupon_price);
        priceView.setText("");
    }

    @Override
    public void bind(DetailConpon.ConponItem couponItem, String item_id) {
        // The base bind runs first so the title, description, date, status icon and button
        // handling are in place before the price is set.
        super.bind(couponItem, item_id);

        if (!TextUtils.isEmpty(couponItem.red_title)){
            // Example: a title "A12" gives unit "A" at 15dp and count "12" at 26dp; a
            // one-character title gives an empty count.
            String unit = couponItem.red_title.substring(0,1);
            String count = couponItem.red_title.substring(1);

            SpannableStringBuilder builder = TextSpanUtils.getBuilder(itemView.getContext(),unit)
                    .setTextSize(DensityUtils.dpToPx(15.0f)).append(count)
                    .setTextSize(DensityUtils.dpToPx(26.0f)).create();
            priceView.setText(builder);
        }else priceView.setText("");
    }
}
