/*
 * Passes the bottom bar's buy-alone tap straight to GroupDetailActivity.onBuyAloneClick, with no
 * state or checks of its own.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.views.BottomGroupView;

class BottomGroupActionListener implements BottomGroupView.BuyAloneListener {

    final GroupDetailActivity activity;

    BottomGroupActionListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBuyAloneClick() {
        activity.onBuyAloneClick();
    }
}
