/*
 * Renders each brand option as a row in the filter menu, driven by the option's isChecked flag.
 * Checked rows show the tick and use the highlight text color; unchecked rows hide the tick and
 * use the other color. Each bound row gets a fresh BrandOptionClickListener holding its option, so
 * a tap toggles that flag.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.selrelor.tools.BaseToolsHelper2;

import java.util.List;

/**
 * Brand filter adapter of brand filter view in search
 */
class BrandFilterAdapter extends SimpleTextTickAdapter {

    final ProductSearchView view;

    BrandFilterAdapter(ProductSearchView view, Context context, int resource, List<?> objects) {
        super(context, resource, objects);
        this.view = view;
    }

    @Override
    public void bindContentViewHolder(SimpleTextTickAdapter.SimpleTextViewHolder holder, int position) {
        final XingDianSearchDataRsp.ItemFilterBean.BrandInfoBean.OptionsBean option =
                (XingDianSearchDataRsp.ItemFilterBean.BrandInfoBean.OptionsBean) items.get(position);
        holder.nameView.setText(option.name);
        // INVISIBLE rather than GONE keeps the tick's space, so names line up whether or not they
        // are checked.
        holder.tickView.setVisibility(option.isChecked ? View.VISIBLE : View.INVISIBLE);
        holder.nameView.setTextColor(option.isChecked ? Color.parseColor("#fe4070") : Color.parseColor("#999999"));
        holder.itemView.setPadding(BaseToolsHelper2.dip2px(24.0F), 0, BaseToolsHelper2.dip2px(12.0F), 0);
        holder.itemView.setMinimumHeight(BaseToolsHelper2.dip2px(28.0F));
        holder.itemView.setOnClickListener(new BrandOptionClickListener(this, option));
    }
}
