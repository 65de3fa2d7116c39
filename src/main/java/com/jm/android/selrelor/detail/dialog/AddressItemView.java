/*
 * Renders one row of the delivery address list. It inflates address_item_view into itself, shows
 * the address with a suffix stripped by AddressDialogTools, and swaps the text color and icon when
 * selected. It also carries the index and AddressItem that AddressListDialog sets, so a click can
 * be mapped back to the row's position.
 */
package com.jm.android.selrelor.detail.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.bean.AddressResp;

/**
 * 收货地址选择界面列表中每一条地址信息
 */

public class AddressItemView extends LinearLayout {

    private TextView textView;
    private ImageView iconView;
    private AddressResp.AddressItem addressItem;
    private int index;

    public AddressItemView(Context context) {
        this(context, null);
    }

    public AddressItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AddressItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated layout to this LinearLayout, so the text and icon lookups below
        // must come after it.
        LayoutInflater.from(context).inflate(R.layout.address_item_view, this, true);
        textView = (TextView) findViewById(R.id.text);
        iconView = (ImageView) findViewById(R.id.icon);
    }

    public void setText(String text) {
        // Non-empty text takes priority. Otherwise it falls back to the bound item's address,
        // which needs setAddressItem to have run first; with neither, the row goes blank.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(AddressDialogTools.stripCitySuffix(text));
        } else {
            if (addressItem != null && !TextUtils.isEmpty(addressItem.address)) {
                textView.setText(AddressDialogTools.stripCitySuffix(addressItem.address));
            } else {
                textView.setText("");
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Calls super first so the view's selected state matches the colors and icon applied here.
        super.setSelected(selected);
        if (selected) {
            textView.setTextColor(getContext().getResources().getColor(R.color.color_fe4070));
            iconView.setImageResource(R.drawable.local_address_icon_selected);
        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.cor_666666));
            iconView.setImageResource(R.drawable.local_address_icon_normal);
        }
    }


    /**
     * Position of this row among the dialog's address rows, read back by the click handlers.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns this so calls can be chained.
     */
    public AddressItemView setAddressItem(AddressResp.AddressItem addressItem) {
        this.addressItem = addressItem;
        return this;
    }
}
