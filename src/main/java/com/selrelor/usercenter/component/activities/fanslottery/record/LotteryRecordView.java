/*
 * Callbacks for the record screen: a first load, the next loaded page, and switching pull-up
 * loading on or off.
 */
package com.selrelor.usercenter.component.activities.fanslottery.record;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

interface LotteryRecordView extends UserCenterBaseView {

    void fetchDataSuccess(LotteryRecord lotteryRecord);

    void fetchMoreDataSuccess(LotteryRecord lotteryRecord);

    void setPullUpEnable(boolean enable);

}
