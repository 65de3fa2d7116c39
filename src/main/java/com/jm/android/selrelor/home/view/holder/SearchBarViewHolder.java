/*
 * Wraps a SearchBarView as a home list card; the constructor binds it and builds its layout once,
 * and bindSearchBar passes the name, content and top-divider flag into it.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.view.SearchBarView;

public class SearchBarViewHolder extends AbstractCardHolder {
    @BindView(R.id.card_search_bar_layout)
    SearchBarView mSearchBarView;

    public SearchBarViewHolder(SelreLorBaseActivity homeActivity, View itemView) {
        super(homeActivity, itemView);

        ButterKnife.bind(this, itemView);

        mSearchBarView.buildLayout();
    }

    public static int getLayoutId() {
        return R.layout.card_search_banner_layout;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void setHomeCard2(HomeCard card2) {
        super.setHomeCard2(card2);
    }

    public void bindSearchBar(String cardName, String cardContent,
                              boolean showTopDivider) {
        // No HomeCard backs this card, so null goes to the base class and the view takes its data
        // only from the three arguments.
        setHomeCard2(null);
        mSearchBarView.setCardData(cardName, cardContent, showTopDivider);
    }
}
