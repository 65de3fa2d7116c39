/*
 * Shows a single mixed activity-list item inside a card list by handing it to a
 * CallActivityListATitleView. setHomeCard2 unpacks a MixItemListCard into its mix item, first-flag
 * and card id, and forwards them to the title view together with the literal "planD", the holder's
 * adapter position, the source tag and the presenter. Callers must set the source tag and
 * presenter before binding, because setHomeCard2 reads both fields when it forwards data. onBind
 * and onRecycle start and stop the title view's view statistics as a pair.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.MixItemListCard;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.view.CallActivityListATitleView;
import com.jm.android.selrelor.pojo.Card;

public class CallActivityListDViewHolder extends AbstractCardHolder {
    /**
     * Forwarded to bindData on each bind, and null until setSourceTag is called.
     */
    private String sourceTag;
    /**
     * Keeps the id from the last card that had a non-null Card, so a MixItemListCard without one
     * reuses the previous id.
     */
    private String cardId;
    private HomeCardListPresenter presenter;

    @BindView(R.id.classic_title_view)
    CallActivityListATitleView mTitleView;

    public CallActivityListDViewHolder(SelreLorBaseActivity homeActivity, View itemView) {
        super(homeActivity, itemView);
        ButterKnife.bind(this, itemView);
        init();
    }

    public void setSourceTag(String tag){
        sourceTag = tag;
    }

    private void init() {
    }

    @Override
    public void onInit() {

    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);
        // Any other card type leaves the title view's visibility and data as the previous bind set
        // them.
        if (homeCard != null && homeCard instanceof MixItemListCard) {
            MixItemListCard cardBean = (MixItemListCard) homeCard;
            ActivityListHandler.MixItem mixItem = cardBean.getMixItem();
            boolean isFirst = cardBean.isFirst();
            Card card = cardBean.getCard();
            if (card != null) {
                cardId = card.getId();
            }

            // A missing mix item hides the whole title view instead of binding partial data.
            if (mixItem != null) {
                int holderPosition = getAdapterPosition();
                mTitleView.setVisibility(View.VISIBLE);
                mTitleView.setPlanAOrB("planD");
                mTitleView.bindData(homeCard, mixItem, isFirst, sourceTag, cardId, true, holderPosition, presenter);
            } else {
                mTitleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        // Started here and stopped in onRecycle. The null check covers a holder whose bindings
        // were cleared.
        if (mTitleView != null) {
            mTitleView.startViewStatistics();
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        if (mTitleView != null) {
            mTitleView.stopViewStatistics();
        }
    }

    public void setPresenter(HomeCardListPresenter presenter) {
        this.presenter = presenter;
    }

    public static int getLayoutId() {
        return R.layout.card_call_activity_list_classic_layout;
    }
}
