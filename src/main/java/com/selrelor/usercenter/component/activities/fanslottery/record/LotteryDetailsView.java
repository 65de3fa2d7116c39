/*
 * Lets the presenter hand the flattened, typed row list to the screen.
 */
package com.selrelor.usercenter.component.activities.fanslottery.record;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

interface LotteryDetailsView extends UserCenterBaseView {
    void setLotteryDetailsData(List<PrizeItem> awardDetails);
}
