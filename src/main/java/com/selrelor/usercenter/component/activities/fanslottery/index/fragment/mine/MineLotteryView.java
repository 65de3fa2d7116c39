/*
 * Callbacks the lottery record presenter uses to fill, extend or empty the list, and to rewrite
 * one row after its status is fetched again.
 */
package com.selrelor.usercenter.component.activities.fanslottery.index.fragment.mine;

import com.selrelor.usercenter.component.pojo.LotteryRecordListRsp;
import com.selrelor.usercenter.component.pojo.SingleLotteryMineRsp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface MineLotteryView extends UserCenterBaseView {
    void setItems(List<LotteryRecordListRsp.RowlistBean> lotteryRecordListRsp);

    void addItems(List<LotteryRecordListRsp.RowlistBean> lotteryData);

    void showNoMoreDatra();

    void showLotteryEmptyView(boolean show);


    void refreshLocalView(SingleLotteryMineRsp singleLotteryMineRsp);
}
