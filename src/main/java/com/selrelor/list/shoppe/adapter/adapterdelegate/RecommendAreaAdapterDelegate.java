/*
 * Shows the recommended area of the list. It claims NavPage.CardList items whose type is
 * "set_tj_shoppe" and inflates ls_recommend_area into a RecommendAreaViewHolder, which also
 * receives the controller. On bind it hands the card list to that holder.
 */
package com.selrelor.list.shoppe.adapter.adapterdelegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.shoppe.adapter.ShoppeAdapterDelegateController;
import com.selrelor.list.shoppe.model.DataEntity;
import com.selrelor.list.shoppe.model.NavPage;
import com.selrelor.list.shoppe.viewholder.RecommendAreaViewHolder;

/**
 * 功能描述：推荐类商品列表的展示
 **/

public class RecommendAreaAdapterDelegate extends ShoppeAdapterDelegate {
    @Override
    public boolean isExistViewType(DataEntity mData, int position) {
        return isExistViewType(mData, "set_tj_shoppe");
    }

    public RecommendAreaAdapterDelegate(ShoppeAdapterDelegateController controller) {
        super(controller);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.ls_recommend_area, parent, false);
        return new RecommendAreaViewHolder(controller, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, DataEntity mData, int position) {
        // The type is checked again before the cast. A null holder or an item of another kind is
        // then left unbound instead of raising a ClassCastException.
        if (holder != null && isExistViewType(mData, position)) {
            RecommendAreaViewHolder areaHolder = (RecommendAreaViewHolder) holder;
            areaHolder.onBindViewHolder((NavPage.CardList) mData);
        }
    }
}
