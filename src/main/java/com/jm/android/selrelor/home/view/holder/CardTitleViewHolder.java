/*
 * Holds one card-title row: the constructor binds the CardTitleView from the item view, and the
 * bind and update calls hand the card, current value and presenter straight to that view, which
 * does the rendering.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.view.CardTitleView;

public class CardTitleViewHolder extends AbstractCardHolder {
    @BindView(R.id.card_title_layout)
    CardTitleView mCardTitleView;
    public CardTitleViewHolder(SelreLorBaseActivity homeActivity, View v) {
        super(homeActivity,v);
        ButterKnife.bind(this,v);
    }

    @Override
    public void onInit() {

    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);

    }

    /**
     * Records the card through setHomeCard2 first, then lets the title view render it; the null
     * check guards only this call, while getTitlePosition and updateCard use the view unchecked.
     */
    public void bindCardWithValue(HomeCard homeCard, String currentValues, HomeCardListPresenter presenter) {
        setHomeCard2(homeCard);
        if (mCardTitleView != null)
            mCardTitleView.bindCard(homeCard,currentValues,presenter);
    }

    public int[] getTitlePosition(){
        return mCardTitleView.getLocation();
    }

    public static int getLayoutId(){
        return R.layout.card_title_layout;
    }

    public void updateCard(HomeCard homeCard, boolean isTop, HomeCardListPresenter presenter) {
        mCardTitleView.updateTab(homeCard,isTop,presenter);
    }
}
