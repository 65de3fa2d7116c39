/*
 * RecyclerView holder that finds its one tv_address TextView once, at construction, and exposes it
 * publicly so an adapter can set its text.
 */
package com.selrelor.addcart.skudialog.address.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.addcart.R;

public class AddressCurrViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_address;

    public AddressCurrViewHolder(View itemView) {
        super(itemView);
        tv_address = (TextView) ViewUtils.findView(itemView, R.id.tv_address);
    }
}
