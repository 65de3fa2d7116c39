/*
 * RecyclerView holder for a group title row in the counter list. It inflates its own layout
 * without attaching it to the parent, and bindData writes the given text into its only text view.
 */
package com.selrelor.addcart.skudialog.counter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrelor.addcart.R;

public class SkuCounterTitleHolder extends RecyclerView.ViewHolder {
    private TextView tv_title;
    public SkuCounterTitleHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.add_holder_sku_counter_title, parent, false));
        tv_title= (TextView) itemView.findViewById(R.id.tv_title);
    }
    public void bindData(String str) {
        tv_title.setText(str);
    }

}
