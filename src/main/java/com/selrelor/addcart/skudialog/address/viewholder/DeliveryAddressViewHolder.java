/*
 * RecyclerView holder for a delivery address row: the constructor finds the receiver name, phone,
 * detail address, ID-card block and text, checked mark and divider by id once. All are public for
 * binding except the divider, which only hideLine and showLine change.
 */
package com.selrelor.addcart.skudialog.address.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.addcart.R;

/**
 * 收货地址
 */

public class DeliveryAddressViewHolder extends RecyclerView.ViewHolder {
	public TextView tv_reciver_name;
	public TextView tv_tel_num;
	public TextView tv_detail_address;
	public TextView tv_idcard;
	public TextView tv_checked;
	private TextView tv_line;
	/**
	 * Kept as a plain View, unlike the TextView fields, so only generic View operations such as
	 * visibility apply to it.
	 */
	public View ll_idcard;

	public DeliveryAddressViewHolder(View itemView) {
		super(itemView);
		tv_reciver_name = (TextView) ViewUtils.findView(itemView, R.id.tv_reciver_name);
		tv_tel_num = (TextView) ViewUtils.findView(itemView, R.id.tv_tel_num);
		tv_detail_address = (TextView) ViewUtils.findView(itemView, R.id.tv_detail_address);
		ll_idcard= ViewUtils.findView(itemView,R.id.ll_idcard);
		tv_idcard = (TextView) ViewUtils.findView(itemView, R.id.tv_idcard);
		tv_checked = (TextView) ViewUtils.findView(itemView, R.id.tv_checked);
		tv_line = (TextView) ViewUtils.findView(itemView, R.id.tv_line);
	}

	public void hideLine() {
		// Visibility persists when the holder is reused, so rows that need the divider must call
		// showLine again.
		tv_line.setVisibility(View.GONE);
	}

	public void showLine() {
		tv_line.setVisibility(View.VISIBLE);
	}
}
