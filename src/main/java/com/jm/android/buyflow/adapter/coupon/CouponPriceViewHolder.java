/*
 * A coupon row that shows a price line in addition to the base coupon fields. bind first lets
 * CouponViewHolder fill the title, date and button, then styles the amount with two text sizes.
 */
package com.jm.android.buyflow.adapter.coupon;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.buyflow.bean.shopcar.ShopCarCollarBean;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.ui.tools.TextSpanUtils;

public class CouponPriceViewHolder extends CouponViewHolder {

    private TextView priceText;

    public CouponPriceViewHolder(View itemView) {
        super(itemView);
        // The price is cleared here so no layout text shows before the first bind.
        priceText = ViewUtils.findView(itemView, R.id.tv_coupon_price);
        priceText.setText("");
    }

    @Override
    public void bind(ShopCarCollarBean shopCarCollarBean) {
        super.bind(shopCarCollarBean);
        if (!TextUtils.isEmpty(shopCarCollarBean.amount)) {
            // The first character is drawn smaller than the rest of the amount
            String prefix = shopCarCollarBean.amount.substring(0, 1);
            String rest = shopCarCollarBean.amount.substring(1);
            // For the amount "¥50", the prefix "¥" is drawn at 15dp and "50" at 26dp. A
            // one-character amount leaves an empty rest.
            CharSequence span =
                    TextSpanUtils.getBuilder(itemView.getContext(), prefix)
                            .setTextSize(ScreenUtils.dpToPx(15))
                            .append(rest)
                            .setTextSize(ScreenUtils.dpToPx(26))
                            .create();
            priceText.setText(span);
        } else {
            priceText.setText("");
        }
    }
}
