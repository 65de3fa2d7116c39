/*
 * Renders the header row for NavPage.CardList items of type "call_brand_wall", inflating
 * ls_holder_shoppe_header into a ShoppeHeaderViewHolder. Binding combines the item with the
 * controller's header background, which is read again on every bind.
 */
package com.selrelor.list.shoppe.adapter.adapterdelegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.shoppe.adapter.ShoppeAdapterDelegateController;
import com.selrelor.list.shoppe.model.DataEntity;
import com.selrelor.list.shoppe.model.NavPage;
import com.selrelor.list.shoppe.viewholder.ShoppeHeaderViewHolder;

public class ShoppeHeaderAdapterDelegate extends ShoppeAdapterDelegate {

    public ShoppeHeaderAdapterDelegate(ShoppeAdapterDelegateController controller) {
        super(controller);
    }

    @Override
    public boolean isExistViewType(DataEntity mData, int position) {
        return isExistViewType(mData, "call_brand_wall");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.ls_holder_shoppe_header, parent, false);
        return new ShoppeHeaderViewHolder(view);
    }

    /**
     * This bind has no null or type check. It relies on the adapter passing only this delegate's
     * holders and items that matched isExistViewType; anything else throws ClassCastException at
     * the casts.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, DataEntity mData, int position) {
        NavPage.CardList headerDataEntity = (NavPage.CardList) mData;
        ShoppeHeaderViewHolder headerViewHolder = (ShoppeHeaderViewHolder) holder;
        headerViewHolder.initData(headerDataEntity, controller.getHeaderBackground());
    }

}
