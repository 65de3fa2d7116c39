/*
 * Adapts a list row whose root view is a SingleItemCardView. The holder registers itself as the
 * card's buy listener, and each bind runs the base ListHolder binding before passing the item to
 * the card.
 */
package com.selrelor.list.active.viewholder;

import android.view.View;

import com.selrelor.list.base.ListHolder;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.viewholder.SingleItemCardView;

public class SingleBackHolder extends ListHolder{
    private SingleItemCardView cardView;

    public SingleBackHolder(View itemView) {
        super(itemView);
        cardView = (SingleItemCardView) itemView;
        cardView.setBuyActionListener(this);
    }

    @Override
    public void bindData(ModuleItemData itemData) {
        super.bindData(itemData);
        cardView.onBound(itemData);
    }
}
