/*
 * RecyclerView holder for a counter promotion title row. The constructor inflates its layout
 * without attaching it to the parent, as RecyclerView requires, and bindData sets the row's single
 * text view.
 */
package com.selrelor.addcart.skudialog.counter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrelor.addcart.R;

public class SkuCounterPromoTitleHolder extends RecyclerView.ViewHolder {
    private TextView counter_promo_title;
    public SkuCounterPromoTitleHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.add_holder_sku_counter_promo_title, parent, false));
        counter_promo_title= (TextView) itemView.findViewById(R.id.counter_promo_title);
    }
    public void bindData(String str) {
        counter_promo_title.setText(str);
    }

}
