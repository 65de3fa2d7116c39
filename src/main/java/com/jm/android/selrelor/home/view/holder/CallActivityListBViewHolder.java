/*
 * Shows a MixItemGridCard as a title view only, bound in "planB" mode with the card id, first
 * flag, adapter position and presenter. The holder owns no product list and sets no divider.
 * onBind and onRecycle start and stop the title's view statistics, and sourceTag and presenter
 * must be set before setHomeCard2 because they are passed in during binding.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.MixItemGridCard;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.view.CallActivityListATitleView;
import com.jm.android.selrelor.pojo.Card;

public class CallActivityListBViewHolder extends AbstractCardHolder {

    @BindView(R.id.b_title_view)
    CallActivityListATitleView mTitleView;

    private String cardId;
    private String sourceTag;

    private HomeCardListPresenter presenter;

    public CallActivityListBViewHolder(SelreLorBaseActivity selreLorBaseActivity, View itemView) {
        super(selreLorBaseActivity, itemView);
        ButterKnife.bind(this, itemView);
        initView();
    }

    /**
     * Stored for the next setHomeCard2, which hands it to the title view.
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
        // For a null or wrong-type card nothing is rebound, so the holder keeps showing its
        // previous card.
        if (homeCard == null || !(homeCard instanceof MixItemGridCard)) {
            return;
        }
        final MixItemGridCard bCardBean =  (MixItemGridCard) homeCard;

        final ActivityListHandler.MixItem mixItem = bCardBean.getMixItem();
        final boolean isFirst = bCardBean.isFirst();
        final Card card = bCardBean.getCard();
        if(card!=null) {
            cardId= card.getId();
        }

        // Without a mix item the title collapses to GONE; otherwise it becomes visible again in
        // case an earlier bind hid it.
        if (mixItem != null ) {
            mTitleView.setVisibility(View.VISIBLE);
            int holderPosition = getAdapterPosition();
            mTitleView.setPlanAOrB("planB");
            mTitleView.bindData(homeCard,mixItem,isFirst,sourceTag,cardId,false,holderPosition,presenter);
        } else {
            mTitleView.setVisibility(View.GONE);
        }

    }


    /**
     * Statistics run only between onBind and onRecycle, which pair the start and stop calls on the
     * title view.
     */
    @Override
    public void onBind() {
        super.onBind();
        if(mTitleView!=null){
            mTitleView.startViewStatistics();
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        if(mTitleView!=null){
            mTitleView.stopViewStatistics();
        }
    }

    /**
     * Read during setHomeCard2, so a presenter set afterwards reaches only later binds.
     */
    public void setPresenter(HomeCardListPresenter presenter) {
        this.presenter = presenter;
    }

    public static int getLayoutId() {
        return R.layout.card_call_activity_list_b_layout;
    }
}
