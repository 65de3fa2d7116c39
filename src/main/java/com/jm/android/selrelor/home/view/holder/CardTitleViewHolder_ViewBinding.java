/*
 * Looks up the required card_title_layout view and assigns it to the holder's mCardTitleView, and
 * unbind clears that field; the lookup throws if the view is missing, and a second unbind throws.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.CardTitleView;

public class CardTitleViewHolder_ViewBinding implements Unbinder {
    private CardTitleViewHolder target;

    public CardTitleViewHolder_ViewBinding(CardTitleViewHolder target, View source) {
        this.target = target;

        target.mCardTitleView = Utils.findRequiredViewAsType(source, R.id.card_title_layout, "field 'mCardTitleView'", CardTitleView.class);
    }

    @Override
    public void unbind() {
        CardTitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardTitleView = null;
    }
}
