/*
 * Renders NavPage.CardList items of type "set_rollnotice". onCreateViewHolder inflates
 * ls_shoppe_notice into a ShoppeNoticeViewHolder, and onBindViewHolder hands the matched card list
 * to it.
 */
package com.selrelor.list.shoppe.adapter.adapterdelegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.shoppe.adapter.ShoppeAdapterDelegateController;
import com.selrelor.list.shoppe.model.DataEntity;
import com.selrelor.list.shoppe.model.NavPage;
import com.selrelor.list.shoppe.viewholder.ShoppeNoticeViewHolder;

public class ShoppeNoticeAdapterDelegate extends ShoppeAdapterDelegate {

    public ShoppeNoticeAdapterDelegate(ShoppeAdapterDelegateController controller) {
        super(controller);
    }

    @Override
    public boolean isExistViewType(DataEntity mData, int position) {
        return isExistViewType(mData, "set_rollnotice");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.ls_shoppe_notice, parent, false);
        return new ShoppeNoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, DataEntity mData, int position) {
        // The null and type checks keep the cast below from failing. An item of any other type is
        // simply not bound, so the row keeps whatever it showed before.
        if (holder != null && isExistViewType(mData, position)) {
            ShoppeNoticeViewHolder areaViewHolder = (ShoppeNoticeViewHolder) holder;
            areaViewHolder.onBindViewHolder((NavPage.CardList) mData);
        }
    }
}
