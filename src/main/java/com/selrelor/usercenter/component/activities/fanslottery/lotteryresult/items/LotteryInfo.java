/*
 * Wraps one LotteryResultInfo.LotteryInfo in a final class whose field is set once; the
 * constructor stores the argument without checking it, so null is kept as given.
 */
package com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.items;

import com.selrelor.usercenter.component.pojo.LotteryResultInfo;

public final class LotteryInfo {
    private final LotteryResultInfo.LotteryInfo info;

    public LotteryInfo(LotteryResultInfo.LotteryInfo info) {
        this.info = info;
    }

    public final LotteryResultInfo.LotteryInfo getInfo() {
        return info;
    }

}
