package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;

/**
 * Title row of a CALL_DEAL card list: the card's title, left icon, "more" link and background,
 * bound through the base holder's title binding.
 */
public class ActivityListTitleCard extends AbstractCardHolder {

    public static int getLayoutId() {
        return R.layout.card_cou_tuan_title_layout;
    }

    public ActivityListTitleCard(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);
        if (homeCard != null && homeCard.getCard() != null) {
            bindCard(homeCard);
        }
    }
}
