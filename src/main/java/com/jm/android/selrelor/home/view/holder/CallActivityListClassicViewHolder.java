/*
 * Shows a MixItemCard as a title view bound in "PLAN_C" mode, passing true as the sixth argument
 * where the A and B holders pass false. It shows a divider only when the card asks for one and is
 * last. onBind and onRecycle start and stop the title's view statistics, and sourceTag and
 * presenter must be set before setHomeCard2 because binding passes them to the title view.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.MixItemCard;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.view.CallActivityListATitleView;
import com.jm.android.selrelor.pojo.Card;

public class CallActivityListClassicViewHolder extends AbstractCardHolder {

    @BindView(R.id.classic_title_view)
    CallActivityListATitleView mTitleView;

    private String cardId;
    private String sourceTag;

    private HomeCardListPresenter presenter;

    public CallActivityListClassicViewHolder(SelreLorBaseActivity selreLorBaseActivity, View itemView) {
        super(selreLorBaseActivity, itemView);
        ButterKnife.bind(this, itemView);
        initView();
    }

    /**
     * Held until the next setHomeCard2, which passes it to the title view.
     */
    @Override
    public void setCurrentValue(String currentValue) {
        this.sourceTag = currentValue;
    }

    private void initView() {
    }

    @Override
    public void onInit() {
    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);
        // For a null or wrong-type card this returns early, leaving the title and divider as the
        // last bind set them.
        if (homeCard == null || !(homeCard instanceof MixItemCard)) {
            return;
        }
        final MixItemCard classicCardBean = (MixItemCard) homeCard;

        final ActivityListHandler.MixItem mixItem = classicCardBean.getMixItem();
        final boolean isFirst = classicCardBean.isFirst();
        final Card card = classicCardBean.getCard();
        if (card != null) {
            cardId = card.getId();
        }

        if (mixItem != null) {
            int holderPosition = getAdapterPosition();
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setPlanAOrB("PLAN_C");
            // The adapter position is read before the bind and may be RecyclerView.NO_POSITION
            // while the holder is not tied to a position.
            mTitleView.bindData(homeCard, mixItem, isFirst, sourceTag, cardId, true, holderPosition, presenter);
        } else {
            mTitleView.setVisibility(View.GONE);
        }
        // Both flags must hold: showDivider true on a card that is not last gives no divider. The
        // divider is set even when the mix item is missing.
        setDividerVisible(homeCard.showDivider && homeCard.isLast);
    }

    /**
     * The start here pairs with the stop in onRecycle, so statistics run only while the card is
     * bound.
     */
    @Override
    public void onBind() {
        super.onBind();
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
