/*
 * Placeholder holder that hides its item view whenever a card is bound to it.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.view.View;

import com.jm.android.selrelor.home.bean.HomeCard;

public class EmptyCardHolder extends AbstractCardHolder {

    private View view;

    public EmptyCardHolder(View itemView) {
        super(itemView);
    }

    /**
     * Only this constructor records the item view. With the one-argument constructor, view stays
     * null and binding leaves the row visible.
     */
    public EmptyCardHolder(Context context, View itemView) {
        super(context, itemView);
        this.view = itemView;
    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);
        if(view != null){
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInit() {

    }
}
