/*
 * Supplies SelectAddressResp items to a list and shows each item's name. The selected row gets red
 * text and a visible check image, and every other row gets gray text with the image gone. Row
 * views are reused through a ViewHolder kept as the view tag.
 */
package com.selrelor.login.loginbiz.activities.selectaddress;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.R2;
import com.selrelor.usercenter.lib.widget.BaseListAdapter;
import com.selrelor.login.loginbiz.pojo.SelectAddressResp;

import java.util.List;

public class SelectAddressAdapter extends BaseListAdapter<SelectAddressResp> {
    /**
     * -1 matches no position, so no row is marked until setSelectPos is called.
     */
    private int selectPos = -1;

    public SelectAddressAdapter(Context context, List<SelectAddressResp> list) {
        super(context, list);
    }

    /**
     * Takes effect only when rows are next drawn; nothing here refreshes the list.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lg_item_select_address, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SelectAddressResp item = getItem(position);
        holder.name.setText(item.getName());
        // Both branches set color and visibility because a reused row may still carry the styling
        // of the row it showed before, for example a red name left from a previously selected
        // position.
        if (selectPos == position) {
            holder.name.setTextColor(inflater.getContext().getResources().getColor(R.color.selrelor_red));
            holder.img.setVisibility(View.VISIBLE);
        } else {
            holder.name.setTextColor(inflater.getContext().getResources().getColor(R.color.selrelor_gray_3));
            holder.img.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R2.id.address_name)
        TextView name;
        @BindView(R2.id.address_ok)
        ImageView img;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
