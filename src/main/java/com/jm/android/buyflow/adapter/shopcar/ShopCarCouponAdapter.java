/*
 * An adapter for a list of cart coupons that picks one of two row layouts per item by the item's
 * style. Items with style "bigsale" become view type 2 and use the plain CouponViewHolder. All
 * other items become type 1 and use CouponPriceViewHolder, which adds the amount. The list is used
 * as passed in, and a null list shows no rows. The click listener stored here is handed to each
 * holder on every bind.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jm.android.buyflow.adapter.coupon.CouponPriceViewHolder;
import com.jm.android.buyflow.adapter.coupon.CouponViewHolder;
import com.jm.android.buyflow.bean.shopcar.ShopCarCollarBean;
import com.jm.android.buyflowbiz.R;

import java.util.List;

public class ShopCarCouponAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ShopCarCollarBean> items;
    private CouponViewHolder.OnCouponClickListener clickListener;

    public ShopCarCouponAdapter(Context context, List<ShopCarCollarBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 2, including the base type returned for a null list, creates a
        // price row.
        if (viewType == 2) {
            return new CouponViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.bf_cash_coupon_item_1, parent, false));
        } else {
            return new CouponPriceViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.bf_cash_coupon_item_2, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items == null) {
            return;
        }
        ShopCarCollarBean bean = items.get(position);
        // Both holder classes are CouponViewHolder, so this check covers every row this adapter
        // creates.
        if (holder instanceof CouponViewHolder) {
            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            couponViewHolder.bind(bean);
            // The listener is set after bind, which works because CouponViewHolder reads it only
            // when clicked. Rows already bound keep the old listener until they are bound again.
            couponViewHolder.setClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null) {
            return super.getItemViewType(position);
        }
        ShopCarCollarBean shopCarCollarBean = items.get(position);
        // A null style compares unequal and falls through to type 1.
        if (TextUtils.equals(shopCarCollarBean.style, "bigsale")) {
            return 2;
        }
        return 1;
    }

    /**
     * Affects only rows bound after this call.
     */
    public void setClickListener(CouponViewHolder.OnCouponClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
