/*
 * Shows the banner carousel row. It claims NavPage.CardList items of type "set_flow_banner" at any
 * position and inflates ls_shoppe_banner into a ShoppeBannerViewHolder. On bind it passes the card
 * list to the holder.
 */
package com.selrelor.list.shoppe.adapter.adapterdelegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.shoppe.adapter.ShoppeAdapterDelegateController;
import com.selrelor.list.shoppe.model.DataEntity;
import com.selrelor.list.shoppe.model.NavPage;
import com.selrelor.list.shoppe.viewholder.ShoppeBannerViewHolder;

/**
 * 功能描述：轮播图列表的展示
 **/

public class ShoppeBannerAdapterDelegate extends ShoppeAdapterDelegate {
    @Override
    public boolean isExistViewType(DataEntity mData, int position) {
        return isExistViewType(mData, "set_flow_banner");
    }

    public ShoppeBannerAdapterDelegate(ShoppeAdapterDelegateController controller) {
        super(controller);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.ls_shoppe_banner, parent, false);
        return new ShoppeBannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, DataEntity mData, int position) {
        // The type is re-checked before casting, so a null holder or a non-banner item is skipped
        // rather than cast. When that happens, the row keeps whatever it showed before.
        if (holder != null && isExistViewType(mData, position)) {
            ShoppeBannerViewHolder bannerViewHolder = (ShoppeBannerViewHolder) holder;
            bannerViewHolder.onBindViewHolder((NavPage.CardList) mData);
        }
    }
}
