/*
 * Response body for the lottery details request: a list of PrizeInfo entries, which
 * LotteryDetailsPresenter flattens into typed rows for display. toString prints only that list.
 */
package com.selrelor.usercenter.component.activities.fanslottery.record;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class AwardDetails extends BaseRsp {
    private List<PrizeInfo> detailInfo;

    public List<PrizeInfo> getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(List<PrizeInfo> detailInfo) {
        this.detailInfo = detailInfo;
    }

    @Override
    public String toString() {
        return "AwardDetails{" +
                "detailInfo=" + detailInfo +
                '}';
    }
}
