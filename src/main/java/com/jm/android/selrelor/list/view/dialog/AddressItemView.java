/*
 * A list row that inflates its own layout with one text and one icon, shows a formatted address,
 * and changes its color and icon with its selected state. It also carries a position and an
 * address item set by its owner. The item's address is the fallback text when setAddressText gets
 * an empty string.
 */
package com.jm.android.selrelor.list.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.bean.AddressResp;

public class AddressItemView extends LinearLayout {

	private TextView textView;
	private ImageView iconView;
	
	private int position;
	private AddressResp.AddressItem addressItem;
	
	public AddressItemView(Context context) {
		this(context, null);
	}

	public AddressItemView(Context context, AttributeSet attrs) {
		// Both shorter constructors funnel into the three-argument one, so every path inflates the
		// layout.
		this(context, attrs, -1);
	}

	public AddressItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	private void initViews(Context context) {
		// attachToRoot is true, so the inflated views become children of this LinearLayout and the
		// findViewById calls below can reach them.
		LayoutInflater.from(context).inflate(R.layout.address_item_view, this, true);
		textView = (TextView) this.findViewById(R.id.text);
		iconView = (ImageView) this.findViewById(R.id.icon);
	}
	
	public void setAddressText(String address) {
		if (!TextUtils.isEmpty(address)) {
			this.textView.setText(AddressFormatter.format(address));
		} else if (addressItem != null && !TextUtils.isEmpty(addressItem.address)){
			this.textView.setText(AddressFormatter.format(this.addressItem.address));
		} else {
			this.textView.setText("");
		}
	}
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if (selected) {
			this.textView.setTextColor(this.getContext().getResources().getColor(R.color.color_fe4070));
			this.iconView.setImageResource(R.drawable.local_address_icon_selected);
		} else {
			this.textView.setTextColor(this.getContext().getResources().getColor(R.color.cor_666666));
			this.iconView.setImageResource(R.drawable.local_address_icon_normal);
		}
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return this.position;
	}

	public AddressItemView setAddressItem(AddressResp.AddressItem addressItem) {
		this.addressItem = addressItem;
		// Returns this so setting the item can be chained with other calls on the row.
		return this;
	}
	
}
