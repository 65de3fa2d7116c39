/*
 * Wraps the list title view in a card row. bindWithPage stores the card through setHomeCard2 and
 * hands the card, page flag and presenter to CallPageListTitleView, and the two other public
 * methods pass title positions and the selected sort item between the caller and that view.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.view.CallPageListTitleView;

public class CallPageListTitleViewHolder extends AbstractCardHolder {

    @BindView(R.id.call_page_list_title)
    CallPageListTitleView mTitleView;

    public CallPageListTitleViewHolder(SelreLorBaseActivity homeActivity, View itemView) {
        super(homeActivity, itemView);
        ButterKnife.bind(this, itemView);
    }

    public static int getLayoutId() {
        return R.layout.card_call_page_list_title_layout;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);
    }

    /**
     * setHomeCard2 here adds nothing to the base class, so the title view is filled only through
     * this method.
     */
    public void bindWithPage(HomeCard homeCard, String pageflag, HomeCardListPresenter presenter) {
        setHomeCard2(homeCard);
        mTitleView.setCard(homeCard, pageflag, presenter);
    }

    /**
     * Returns the title view's getTitleLocation result unchanged.
     */
    public int[] getTitleIndices() {
        return mTitleView.getTitleLocation();
    }

    public void setCurrentIndex(int currentIndex) {
        mTitleView.selectSortItem(currentIndex);
    }
}
