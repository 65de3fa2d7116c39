/*
 * Renders the navigation bar row. NavPage.CardList items of type "set_navigation_bar" are claimed
 * at any position, inflated from ls_active_nav into a ShoppeNavViewHolder, and bound by passing
 * the card list to that holder.
 */
package com.selrelor.list.shoppe.adapter.adapterdelegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.shoppe.adapter.ShoppeAdapterDelegateController;
import com.selrelor.list.shoppe.model.DataEntity;
import com.selrelor.list.shoppe.model.NavPage;
import com.selrelor.list.shoppe.viewholder.ShoppeNavViewHolder;

public class ShoppeNavAdapterDelegate extends ShoppeAdapterDelegate {

    public ShoppeNavAdapterDelegate(ShoppeAdapterDelegateController controller) {
        super(controller);
    }

    @Override
    public boolean isExistViewType(DataEntity mData, int position) {
        return isExistViewType(mData, "set_navigation_bar");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.ls_active_nav, parent, false);
        return new ShoppeNavViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, DataEntity mData, int position) {
        // Checking the holder and type again before the casts means a null holder or another kind
        // of item is left unbound instead of throwing.
        if (holder != null && isExistViewType(mData, position)) {
            ShoppeNavViewHolder navHolder = (ShoppeNavViewHolder) holder;
            navHolder.onBindViewHolder((NavPage.CardList) mData);
        }
    }
}
