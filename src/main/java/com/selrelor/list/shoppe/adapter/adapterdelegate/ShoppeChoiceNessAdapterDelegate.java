/*
 * Renders NavPage.CardList items of type "set_choiceness", whatever their position. It inflates
 * them from ls_shoppe_choiceness into a ShoppeChoiceNessViewHolder and binds them by handing the
 * card list to that holder.
 */
package com.selrelor.list.shoppe.adapter.adapterdelegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.shoppe.adapter.ShoppeAdapterDelegateController;
import com.selrelor.list.shoppe.model.DataEntity;
import com.selrelor.list.shoppe.model.NavPage;
import com.selrelor.list.shoppe.viewholder.ShoppeChoiceNessViewHolder;

public class ShoppeChoiceNessAdapterDelegate extends ShoppeAdapterDelegate {

    public ShoppeChoiceNessAdapterDelegate(ShoppeAdapterDelegateController controller) {
        super(controller);
    }

    @Override
    public boolean isExistViewType(DataEntity data, int position) {
        return isExistViewType(data, "set_choiceness");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.ls_shoppe_choiceness, parent, false);
        return new ShoppeChoiceNessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, DataEntity mData, int position) {
        // The holder null check and the type match guard the two casts below. When either fails,
        // nothing is bound and no ClassCastException can arise from a mismatched item.
        if (holder != null && isExistViewType(mData, position)) {
            ShoppeChoiceNessViewHolder choiceNessViewHolder = (ShoppeChoiceNessViewHolder) holder;
            choiceNessViewHolder.onBindViewHolder((NavPage.CardList) mData);
        }
    }

}
