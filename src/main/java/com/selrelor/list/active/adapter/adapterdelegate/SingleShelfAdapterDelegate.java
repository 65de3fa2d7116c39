/*
 * Shows "singleShelfPlace" rows of the special list as full-width card views held by
 * SingleBackHolder, filling each card from the row's ShelvesContent. It has no presenter, so these
 * rows are never fetched on demand and their content must already be in the model when they are
 * bound.
 */
package com.selrelor.list.active.adapter.adapterdelegate;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.active.adapter.SpecialAdapterDelegateController;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.active.model.ShelvesContent;
import com.selrelor.list.active.presenter.SpecialListAsyncPresenter;
import com.selrelor.list.active.viewholder.SingleBackHolder;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.viewholder.SingleItemCardView;

/**
 * des:搭配单列列表Adapter代理
 */

public class SingleShelfAdapterDelegate extends SpecialAdapterDelegate {

    public SingleShelfAdapterDelegate(SpecialAdapterDelegateController controller) {
        super(controller);
    }

    @Override
    protected SpecialListAsyncPresenter getPresenter() {
        // Returning null makes the base class's asyncLoadData skip any request, though it still
        // removes the page id from the shared map.
        return null;
    }

    @Override
    public boolean isExistViewType(ModelInfo data, int position) {
        return data != null && TextUtils.equals(data.getModel_type(), "singleShelfPlace");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The card is built in code, not inflated against a parent, so its layout params are set
        // here: as wide as the RecyclerView and as tall as its content.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        SingleItemCardView cardView = new SingleItemCardView(context);
        cardView.setLayoutParams(layoutParams);
        return new SingleBackHolder(cardView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ModelInfo item, int position) {
        // The cast holds because isExistViewType pairs these rows only with holders made in
        // onCreateViewHolder.
        SingleBackHolder singleBackHolder = (SingleBackHolder) holder;
        singleBackHolder.setModelId(item.getPage_id());
        // The holder is tagged "normalShelf" whatever the row's own model type is.
        singleBackHolder.setModel("normalShelf");
        ShelvesContent shelvesContent = (ShelvesContent) item.getModelContent();
        // With null or empty content nothing is bound, so the recycled holder is hidden rather
        // than showing its previous item.
        if (shelvesContent != null && shelvesContent.isHaveData()) {
            singleBackHolder.itemView.setVisibility(View.VISIBLE);
            ModuleItemData moduleItemData = shelvesContent.getItemData();
            // The list-wide login flag is written onto the item data on every bind, changing the
            // shared item object before the card reads it.
            moduleItemData.need_login = controller.getNeedLogin();
            singleBackHolder.bindData(moduleItemData);
        } else {
            singleBackHolder.itemView.setVisibility(View.INVISIBLE);
        }
    }


}
