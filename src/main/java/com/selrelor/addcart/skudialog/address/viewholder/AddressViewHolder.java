/*
 * RecyclerView holder for an address row: the constructor finds the name, detail and divider views
 * by id once; name and detail are public for binding, while the divider is private and changed
 * only through hideLine and showLine.
 */
package com.selrelor.addcart.skudialog.address.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.addcart.R;

public class AddressViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_name;
    public TextView tv_detail_address;
    private TextView tv_line;

    public AddressViewHolder(View itemView) {
        super(itemView);
        tv_name = (TextView) ViewUtils.findView(itemView, R.id.tv_name);
        tv_detail_address = (TextView) ViewUtils.findView(itemView, R.id.tv_detail_address);
        tv_line = (TextView) ViewUtils.findView(itemView, R.id.tv_line);
    }

    public void hideLine() {
        // A recycled holder keeps the last visibility set, so a binder that hides the line for one
        // row must call showLine for the others.
        tv_line.setVisibility(View.GONE);
    }

    public void showLine() {
        tv_line.setVisibility(View.VISIBLE);
    }
}
