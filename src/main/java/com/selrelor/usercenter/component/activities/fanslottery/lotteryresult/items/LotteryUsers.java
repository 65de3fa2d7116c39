/*
 * Wraps one LotteryResultInfo.WinnerInfo in a final class whose field is assigned once; a null
 * argument is stored as is.
 */
package com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.items;

import com.selrelor.usercenter.component.pojo.LotteryResultInfo;

public final class LotteryUsers {
    private final LotteryResultInfo.WinnerInfo info;

    public LotteryUsers(LotteryResultInfo.WinnerInfo info) {
        this.info = info;
    }

    public final LotteryResultInfo.WinnerInfo getInfo() {
        return this.info;
    }
}
