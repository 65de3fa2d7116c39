/*
 * Holds the group heading's TextView, found once by id, and writes the given string into it on
 * each bind.
 */
package com.selrelor.list.shop.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selrelor.list.R;

public class GroupItemViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_group_name;
    public GroupItemViewHolder(View itemView) {
        super(itemView);

        tv_group_name = (TextView) itemView.findViewById(R.id.tv_group_name);
    }

    public void bindData(String s) {
        tv_group_name.setText(s);
    }
}
